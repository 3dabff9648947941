// Stand-in for the veldavex offers and surveys server, which can't be had here: a small HTTP server on
// 127.0.0.1 answering each com.veldavex.sdk.net.url.UrlBuilder URL in the JSON shape the SDK's parsers read,
// from stubs/data/veldavex_data.json (apps, walls, offers, profile questions, surveys) and from the requests
// (answers punched, events reported, credits computed from the "complete" events, feedback counted).
package veldavex;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class VeldavexServer {

    private static HttpServer server;
    private static JSONObject data;
    private static final List<Map<String, String>> events = new ArrayList<>();
    private static final Map<String, JSONObject> profiles = new HashMap<>();
    private static final Map<String, Double> creditsPaid = new HashMap<>();
    private static int feedbackCount;

    /** Starts the server on an ephemeral port; returns its base URL (for SdkConfig.setServerUrl). */
    public static synchronized String start() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/veldavex_data.json")), StandardCharsets.UTF_8));
        events.clear();
        profiles.clear();
        creditsPaid.clear();
        feedbackCount = 0;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", VeldavexServer::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                q.putAll(form(exchange));
            }
            answer = answer(exchange.getRequestURI().getPath(), q);
        } catch (Exception e) {
            answer = null;
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static synchronized JSONObject answer(String path, Map<String, String> q) throws Exception {
        JSONObject app = data.getJSONObject("apps").optJSONObject(String.valueOf(q.get("app_id")));
        if (path.equals("/json")) {
            return app == null ? error("Unknown app " + q.get("app_id"))
                    : new JSONObject(app.toString()).put("status", "Success").put("walls", data.getJSONArray("walls"));
        }
        boolean pubChecked = !path.equals("/survey/questions") && !path.equals("/location") && !path.equals("/feedback");
        if (app == null || (pubChecked && !app.getString("pub_id").equals(q.get("pub_id")))) {
            return error("Unknown app or publisher");
        }
        String user = path.equals("/event") ? q.get("pub_user_id") : q.get("user_id");
        JSONObject response = new JSONObject().put("currency_name", app.getString("currency_name"));
        switch (path) {
            case "/offers/info":
            case "/offers":
                JSONArray offers = new JSONArray();
                for (int i = 0; i < data.getJSONArray("offers").length(); i++) {
                    JSONObject offer = data.getJSONArray("offers").getJSONObject(i);
                    if ("1".equals(q.get("all")) || offer.getString("platform").equals("android")) {
                        offers.put(offer);
                    }
                }
                response.put("offers_count", offers.length());
                return success(path.equals("/offers") ? response.put("offers", offers) : response);
            case "/reports":
                JSONArray results = new JSONArray();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                for (Map<String, String> event : events) {
                    if (event.get("pub_user_id").equals(user)) {
                        JSONObject offer = offer(Long.parseLong(event.get("offer_id")));
                        results.put(new JSONObject().put("offer_id", offer.getLong("offer_id"))
                                .put("offer_name", offer.getString("offer_name"))
                                .put("default_payout", offer.getDouble("payout")).put("amount", offer.getDouble("amount"))
                                .put("click_status", event.get("event_name"))
                                .put("timestamp", format.format(new Date(Long.parseLong(event.get("time")))))
                                .put("sec_token", Integer.toHexString((user + event.get("offer_id") + event.get("time")).hashCode())));
                    }
                }
                return success(response.put("results", results));
            case "/survey/questions":
            case "/profile":
                JSONArray open = openQuestions(user);
                if (open.length() > 0) {
                    JSONObject out = new JSONObject().put("questions", open);
                    return path.equals("/profile") ? out.put("intro", data.getJSONObject("intro")) : out;
                }
                if (path.equals("/survey/questions")) {
                    return new JSONObject().put("redirect_url", data.getString("redirect_url") + "?user_id=" + user);
                }
                return new JSONObject().put("surveys", data.getJSONArray("surveys"))
                        .put("currency", app.getString("currency_name")).put("default_icon", data.getString("default_icon"));
            case "/punch":
                return punch(user, new JSONObject(q.get("data")));
            case "/location":
                int wall = Integer.parseInt(q.get("wall"));
                for (int i = 0; i < data.getJSONArray("walls").length(); i++) {
                    if (data.getJSONArray("walls").getInt(i) == wall) {
                        return new JSONObject().put("status", "Success");
                    }
                }
                return error("There are no offers of this kind for your location");
            case "/credits":
                double total = 0;
                for (Map<String, String> event : events) {
                    if (event.get("pub_user_id").equals(user) && event.get("event_name").equals("complete")) {
                        total += offer(Long.parseLong(event.get("offer_id"))).getDouble("amount");
                    }
                }
                double paid = creditsPaid.containsKey(user) ? creditsPaid.get(user) : 0;
                creditsPaid.put(user, total);
                return success(new JSONObject().put("results", new JSONArray()
                        .put(new JSONObject().put("new_amount", total - paid).put("total_amount", total))));
            case "/event":
                if (offer(Long.parseLong(q.get("offer_id"))) == null) {
                    return error("Unknown offer " + q.get("offer_id"));
                }
                Map<String, String> event = new HashMap<>(q);
                event.put("time", String.valueOf(System.currentTimeMillis()));
                events.add(event);
                return new JSONObject().put("status", "Success");
            case "/feedback":
                if (q.getOrDefault("description", "").trim().isEmpty() || !q.getOrDefault("email", "").contains("@")) {
                    return error("Please give a valid email and a description");
                }
                feedbackCount++;
                return new JSONObject().put("status", "Success").put("error_desc", "Thank you, feedback #" + feedbackCount
                        + " on offer " + q.get("offer_id") + " was received with " + q.get("photos") + " photo(s)");
            default:
                return null;
        }
    }

    /** Checks and keeps the user's answers ({"questionId":["answerId",...]}); answers with the questions left or the surveys' link. */
    private static JSONObject punch(String user, JSONObject punches) throws Exception {
        JSONObject profile = profiles.computeIfAbsent(user, u -> new JSONObject());
        JSONObject given = new JSONObject();
        for (java.util.Iterator<String> ids = punches.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONObject question = null;
            for (int i = 0; i < data.getJSONArray("questions").length(); i++) {
                if (data.getJSONArray("questions").getJSONObject(i).getString("questionId").equals(id)) {
                    question = data.getJSONArray("questions").getJSONObject(i);
                }
            }
            JSONArray answers = punches.getJSONArray(id);
            if (question == null) {
                return error("Unknown question " + id);
            }
            if (answers.length() == 0 || (question.getInt("answerType") != 3 && answers.length() > 1)) {
                return error("Question " + id + " takes " + (answers.length() == 0 ? "an answer" : "one answer"));
            }
            for (int j = 0; j < answers.length(); j++) {
                if (!question.getJSONArray("answer").toString().contains("\"answerId\":\"" + answers.getString(j) + "\"")) {
                    return error("Unknown answer " + answers.getString(j) + " to question " + id);
                }
            }
            given.put(id, answers);
        }
        for (java.util.Iterator<String> ids = given.keys(); ids.hasNext(); ) {
            String id = ids.next();
            profile.put(id, given.get(id));
        }
        JSONArray open = openQuestions(user);
        return open.length() > 0 ? new JSONObject().put("questions", open)
                : new JSONObject().put("redirect_url", data.getString("redirect_url") + "?user_id=" + user);
    }

    private static JSONArray openQuestions(String user) throws Exception {
        JSONObject profile = profiles.getOrDefault(user, new JSONObject());
        JSONArray open = new JSONArray();
        for (int i = 0; i < data.getJSONArray("questions").length(); i++) {
            JSONObject question = data.getJSONArray("questions").getJSONObject(i);
            if (!profile.has(question.getString("questionId"))) {
                open.put(question);
            }
        }
        return open;
    }

    private static JSONObject offer(long id) throws Exception {
        for (int i = 0; i < data.getJSONArray("offers").length(); i++) {
            if (data.getJSONArray("offers").getJSONObject(i).getLong("offer_id") == id) {
                return data.getJSONArray("offers").getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject success(JSONObject response) throws Exception {
        return new JSONObject().put("status", "Success").put("response", response);
    }

    private static JSONObject error(String text) throws Exception {
        return new JSONObject().put("status", "Error").put("error_desc", text);
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return map;
    }

    /** The text fields of a multipart/form-data body, and "photos": how many file parts came with it. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        int photos = 0;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            if (part.substring(0, split).contains("filename=")) {
                photos++;
                continue;
            }
            String value = part.substring(split + 4).replaceAll("(\r\n)+$", "");
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        fields.put("photos", String.valueOf(photos));
        return fields;
    }
}
