/*
 * Stand-in for the "Cents" offer server of mo.offers.lib (an ad service that can't be had here): the address server
 * (/host.php), the app server (/app_storage.php, /increaser.php) and the images host (/icons/<file>), all in one small
 * HTTP server on 127.0.0.1. It answers in the formats AppConverter and RequestManager read. The offers come from
 * stubs/data/cents_apps.txt, their icons from stubs/data/cents_icons/.
 * Point RequestManager.Companion.setBASE_URL(new String[]{CentsServer.start()}) at it; the host it names is itself.
 */
package offers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CentsServer {
    private static final Path APPS = Paths.get("stubs/data/cents_apps.txt");
    private static final Path ICONS = Paths.get("stubs/data/cents_icons");
    // the separators AppConverter splits on
    private static final String APP_DATA_SPLITTER = "+|-|+";
    private static final String APP_SPLITTER = "||@\\|/@||";

    private static HttpServer server;

    private CentsServer() {
    }

    /** Starts the server on an ephemeral port and returns its base URL. */
    public static synchronized String start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // "app host,images host"
        server.createContext("/host.php", ex -> reply(ex, 200, base + "," + base + "/icons"));
        server.createContext("/app_storage.php", ex -> reply(ex, 200, offersFor(form(ex).get("package"))));
        server.createContext("/increaser.php", ex -> {
            String pkg = form(ex).get("package");
            reply(ex, 200, String.valueOf(offers().stream().anyMatch(app -> app[1].equals(pkg))));
        });
        server.createContext("/icons/", ex -> {
            String file = ex.getRequestURI().getPath().substring("/icons/".length());
            boolean listed = offers().stream().anyMatch(app -> app[4].equals(file));
            if (listed && Files.isRegularFile(ICONS.resolve(file))) {
                reply(ex, 200, Files.readAllBytes(ICONS.resolve(file)));
            } else {
                reply(ex, 404, "no such icon");
            }
        });
        server.start();
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // The offers for the asking app: every offer in the data file but the app itself.
    private static String offersFor(String askingPackage) throws IOException {
        List<String> apps = new ArrayList<>();
        for (String[] app : offers()) {
            if (!app[1].equals(askingPackage)) {
                apps.add(String.join(APP_DATA_SPLITTER, app));
            }
        }
        return String.join(APP_SPLITTER, apps);
    }

    // name, package, keywords, price, icon file: one tab-separated line an offer, '#' starts a comment line
    private static List<String[]> offers() throws IOException {
        List<String[]> offers = new ArrayList<>();
        for (String line : Files.readAllLines(APPS, StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                offers.add(line.split("\t", -1));
            }
        }
        return offers;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange ex, int status, String text) throws IOException {
        reply(ex, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
