// Stand-in for the app's backend (the sign-in service Api talks to), which can't be had:
// POST /register, /login (email, password -> token, user_id), /claim (token, user_id, coins: the user's
// balance is kept) and /invite (token, code -> bonus, each code once per user, codes from
// stubs/data/backend_invite_codes.txt). Users, passwords and tokens live in memory.
// Requests are form-encoded; answers are JSON, {"error": "..."} with a 4xx status when refused.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendServer {
    private static HttpServer server;

    private static final class User {
        final String userId;
        final String password;
        String coins = "0";
        final Set<String> usedCodes = new HashSet<>();

        User(String userId, String password) {
            this.userId = userId;
            this.password = password;
        }
    }

    private static final Map<String, User> usersByEmail = new HashMap<>();
    private static final Map<String, User> usersByToken = new HashMap<>();
    private static final Map<String, Double> inviteCodes = new HashMap<>();

    /** Starts the server on an ephemeral port of 127.0.0.1 and returns its base URL. */
    public static synchronized String start() throws IOException {
        stop();
        usersByEmail.clear();
        usersByToken.clear();
        inviteCodes.clear();
        for (String line : Files.readAllLines(Paths.get("stubs/data/backend_invite_codes.txt"))) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2 && !line.startsWith("#")) {
                inviteCodes.put(parts[0], Double.parseDouble(parts[1]));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The balance the backend keeps for a user, as last synced. */
    public static synchronized String coinsOf(String email) {
        User user = usersByEmail.get(email);
        return user == null ? null : user.coins;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String answer;
        int status = 200;
        try {
            Map<String, String> form = readForm(exchange.getRequestBody());
            answer = answer(exchange.getRequestURI().getPath(), form);
        } catch (Refused e) {
            status = e.status;
            answer = "{\"error\":" + quote(e.getMessage()) + "}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static synchronized String answer(String path, Map<String, String> form) throws Refused {
        switch (path) {
            case "/register": {
                String email = required(form, "email");
                String password = required(form, "password");
                if (usersByEmail.containsKey(email)) {
                    throw new Refused(409, "This email is already registered");
                }
                User user = new User(String.valueOf(usersByEmail.size() + 1), password);
                usersByEmail.put(email, user);
                return signedIn(user);
            }
            case "/login": {
                User user = usersByEmail.get(required(form, "email"));
                if (user == null || !user.password.equals(required(form, "password"))) {
                    throw new Refused(401, "Wrong email or password");
                }
                return signedIn(user);
            }
            case "/claim": {
                User user = byToken(form);
                if (!user.userId.equals(required(form, "user_id"))) {
                    throw new Refused(403, "This token belongs to another user");
                }
                String coins = required(form, "coins");
                try {
                    Double.parseDouble(coins);
                } catch (NumberFormatException e) {
                    throw new Refused(400, "coins is not a number");
                }
                user.coins = coins;
                return "{\"coins\":" + quote(coins) + "}";
            }
            case "/invite": {
                User user = byToken(form);
                String code = required(form, "code");
                Double bonus = inviteCodes.get(code);
                if (bonus == null) {
                    throw new Refused(404, "Invalid invite code");
                }
                if (!user.usedCodes.add(code)) {
                    throw new Refused(409, "This invite code has already been used");
                }
                return "{\"bonus\":" + bonus + "}";
            }
            default:
                throw new Refused(404, "No such endpoint: " + path);
        }
    }

    private static String signedIn(User user) {
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        return "{\"token\":" + quote(token) + ",\"user_id\":" + quote(user.userId) + "}";
    }

    private static User byToken(Map<String, String> form) throws Refused {
        User user = usersByToken.get(required(form, "token"));
        if (user == null) {
            throw new Refused(401, "Not signed in");
        }
        return user;
    }

    private static String required(Map<String, String> form, String name) throws Refused {
        String value = form.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refused(400, name + " is missing");
        }
        return value;
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static final class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
