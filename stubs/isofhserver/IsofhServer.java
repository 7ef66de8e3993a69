// Stand-in for the hospital (isofh) API that the com.torrevia.dhy module calls: login, paged doctor and room lists, room queues, computed from isofhserver-data/hospital.json.
package isofhserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Serves under /isofh/ (the base the app derives from the setting aeon.server.url):
 * POST auth/login (any JSON body) gives a new token; GET api/doctors?page=&loaiNhanVien=&ten= and
 * api/rooms?page=&loaiPhong= give one page {data, totalPages} of the matching entries, pages
 * counted from 0; GET api/room-states[?phong=] gives the queue of each room whose code or type is
 * phong (all rooms without it): one entry per number from the number being served on, for the
 * people waiting.
 */
public class IsofhServer {
    private final JsonObject hospital;

    public IsofhServer(File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            hospital = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /**
     * Adds the hospital API to a running server.
     */
    public void register(HttpServer server) {
        server.createContext("/isofh/", this::handle);
    }

    /**
     * Starts it alone on the port of aeon.server.url; args[0] is the data file.
     */
    public static void main(String[] args) throws IOException {
        URI url = URI.create(System.getProperty("aeon.server.url", "http://127.0.0.1:8421"));
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        new IsofhServer(new File(args.length > 0 ? args[0] : "stubs/isofhserver-data/hospital.json")).register(server);
        server.start();
        System.out.println("isofh stand-in on " + url + "/isofh/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject answer;
        try {
            if (path.equals("/isofh/auth/login") && exchange.getRequestMethod().equals("POST")) {
                answer = login(exchange);
            } else if (path.equals("/isofh/api/doctors")) {
                String type = query.getOrDefault("loaiNhanVien", "");
                String name = query.getOrDefault("ten", "").toLowerCase();
                answer = page(hospital.getAsJsonArray("doctors"), query, d -> (type.isEmpty() || type.equals(text(d, "loaiNhanVien")))
                        && text(d, "ten").toLowerCase().contains(name));
            } else if (path.equals("/isofh/api/rooms")) {
                String type = query.getOrDefault("loaiPhong", "");
                answer = page(hospital.getAsJsonArray("rooms"), query, r -> type.isEmpty() || type.equals(text(r, "loaiPhong")));
            } else if (path.equals("/isofh/api/room-states")) {
                answer = roomStates(query.getOrDefault("phong", ""));
            } else {
                send(exchange, 404, "{\"message\":\"not found\"}");
                return;
            }
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("message", String.valueOf(e.getMessage()));
            send(exchange, 400, new Gson().toJson(error));
            return;
        }
        send(exchange, 200, new Gson().toJson(answer));
    }

    private JsonObject login(HttpExchange exchange) {
        JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("token", UUID.randomUUID().toString());
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private JsonObject page(JsonArray all, Map<String, String> query, Predicate<JsonObject> filter) {
        JsonArray matching = new JsonArray();
        for (JsonElement e : all) {
            if (filter.test(e.getAsJsonObject())) {
                matching.add(e);
            }
        }
        int size = hospital.get("pageSize").getAsInt();
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        JsonArray data = new JsonArray();
        for (int i = page * size; i < Math.min(matching.size(), (page + 1) * size); i++) {
            data.add(matching.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("totalPages", (matching.size() + size - 1) / size);
        return answer;
    }

    private JsonObject roomStates(String room) {
        JsonArray data = new JsonArray();
        for (JsonElement e : hospital.getAsJsonArray("rooms")) {
            JsonObject r = e.getAsJsonObject();
            if (!room.isEmpty() && !room.equals(text(r, "ma")) && !room.equals(text(r, "loaiPhong"))) {
                continue;
            }
            int serving = r.get("sttDangThucHien").getAsInt();
            for (int n = serving; n <= serving + r.get("soNguoiCho").getAsInt(); n++) {
                JsonObject state = new JsonObject();
                state.addProperty("maPhong", text(r, "ma"));
                state.addProperty("stt", text(r, "ma") + "." + n);
                state.addProperty("sttDangThucHien", text(r, "ma") + "." + serving);
                data.add(state);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
