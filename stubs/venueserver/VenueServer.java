// Stand-in for the venue API server the app calls (ConfigOfData.Server.SERVER_MAP): answers every request from the data folder.
package venueserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Data folder layout: one folder per venue id holding venue.json (the venue as GET /venue answers
 * it, file links relative to the folder) and the files it links to; private-keys.json maps the id
 * of each private venue to its key; outdoor.json holds the outdoor nodes and the edges between
 * them. Everything under one base URL:
 * GET /venue?id=, /venues (the venue list, any path starting with it, e.g. /venues2?token=),
 * /route?vid=&start|startnode=&end|endnode=, /routes?origin_venue_id=&destination_venue_id= (or
 * origin_poi_id=&destination_poi_id=), /outdoorNodes, /pois/{id}, /files/{venueId}/{name},
 * /packages/{venueId}.tar.bz2 (GET and HEAD, byte ranges); POST /venue/{id}/checkKey and the form
 * posts /user/log, /user/log-location, /loyalty/addlog, which are recorded (see posts).
 */
public class VenueServer {
    private static final double WALK_METERS_PER_MINUTE = 63.4;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final File dataDir;
    private final HttpServer http;
    private final ExecutorService executor;
    private final String url;
    private final Map<String, List<Map<String, String>>> posts = new ConcurrentHashMap<>();
    private final Map<Long, byte[]> packages = new ConcurrentHashMap<>();

    private VenueServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "venue-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        // The hospital API stand-in answers under /isofh/ of the same base URL.
        new isofhserver.IsofhServer(new File(dataDir.getParentFile(), "isofhserver-data/hospital.json")).register(http);
        url = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort();
    }

    /** Starts serving dataDir on the loopback address; port 0 takes a free port. */
    public static VenueServer start(File dataDir, int port) throws IOException {
        VenueServer server = new VenueServer(dataDir, port);
        server.http.start();
        return server;
    }

    /** The base URL the server is bound to, e.g. http://127.0.0.1:8421 */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The form posts received on path so far, oldest first. */
    public List<Map<String, String>> posts(String path) {
        List<Map<String, String>> list = posts.get(path);
        if (list == null) {
            return Collections.emptyList();
        }
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/venueserver-data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8421;
        VenueServer server = start(dir, port);
        System.out.println("Venue server on " + server.url() + " serving " + dir.getAbsolutePath());
    }

    // ---- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            if ("POST".equals(method)) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                if (path.matches("/venue/\\d+/checkKey")) {
                    checkKey(ex, Long.parseLong(path.split("/")[2]), body);
                } else if (path.equals("/user/log") || path.equals("/user/log-location") || path.equals("/loyalty/addlog")) {
                    record(ex, path, query, body);
                } else {
                    sendError(ex, 404, "Not found");
                }
                return;
            }
            if (path.equals("/venue")) {
                JsonObject venue = venueForApi(parseId(query.get("id")));
                if (venue == null) {
                    sendError(ex, 404, "Venue not found");
                } else {
                    sendJson(ex, 200, venue);
                }
            } else if (path.startsWith("/venues")) {
                sendJson(ex, 200, venueList());
            } else if (path.equals("/route")) {
                route(ex, query);
            } else if (path.equals("/routes")) {
                routes(ex, query);
            } else if (path.equals("/outdoorNodes")) {
                JsonObject answer = ok();
                answer.add("nodes", readJson(new File(dataDir, "outdoor.json")).getAsJsonObject().get("nodes"));
                sendJson(ex, 200, answer);
            } else if (path.matches("/pois/\\d+")) {
                poiInfo(ex, Long.parseLong(path.substring("/pois/".length())));
            } else if (path.matches("/packages/\\d+\\.tar\\.bz2")) {
                long id = Long.parseLong(path.substring("/packages/".length(), path.indexOf('.')));
                byte[] pkg = venueFolder(id) == null ? null : packageOf(id);
                if (pkg == null) {
                    sendError(ex, 404, "Venue not found");
                } else {
                    sendBytes(ex, pkg, "application/x-bzip2");
                }
            } else if (path.matches("/files/\\d+/[^/]+")) {
                String[] parts = path.split("/");
                File folder = venueFolder(Long.parseLong(parts[2]));
                File file = folder == null ? null : new File(folder, parts[3]);
                if (file == null || !file.isFile() || parts[3].equals("venue.json")) {
                    sendError(ex, 404, "File not found");
                } else {
                    sendBytes(ex, Files.readAllBytes(file.toPath()), contentType(parts[3]));
                }
            } else {
                sendError(ex, 404, "Not found");
            }
        } catch (RuntimeException e) {
            sendError(ex, 400, String.valueOf(e.getMessage()));
        } finally {
            ex.close();
        }
    }

    // ---- venues

    private File venueFolder(long id) {
        File folder = new File(dataDir, String.valueOf(id));
        return new File(folder, "venue.json").isFile() ? folder : null;
    }

    private List<Long> venueIds() {
        List<Long> ids = new ArrayList<>();
        File[] files = dataDir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().matches("\\d+") && venueFolder(Long.parseLong(f.getName())) != null) {
                    ids.add(Long.parseLong(f.getName()));
                }
            }
        }
        Collections.sort(ids);
        return ids;
    }

    private JsonObject rawVenue(long id) {
        File folder = venueFolder(id);
        return folder == null ? null : readJson(new File(folder, "venue.json")).getAsJsonObject();
    }

    /** The venue with its file links made absolute and its package link, size and time. */
    private JsonObject venueForApi(long id) {
        JsonObject venue = linkedVenue(id);
        if (venue == null) {
            return null;
        }
        venue.addProperty("venuedatapackagelink", url + "/packages/" + id + ".tar.bz2");
        venue.addProperty("venuedatasize", packageOf(id).length);
        venue.addProperty("venuedatapackagetime", venue.has("venuepublishedtime") ? venue.get("venuepublishedtime").getAsLong() : 0);
        return venue;
    }

    /** The venue with its file links made absolute, without the package fields. */
    private JsonObject linkedVenue(long id) {
        JsonObject venue = rawVenue(id);
        if (venue == null) {
            return null;
        }
        String files = url + "/files/" + id + "/";
        absolutize(venue, files, "venuelogo", "venuecover", "venuesplashurl", "venueimageurl");
        for (JsonObject floor : each(venue.getAsJsonArray("floorData"))) {
            absolutize(floor, files, "bgsvg", "pathsvg", "tilesurl", "previewurl");
            for (JsonObject poi : each(floor.getAsJsonArray("floorpois"))) {
                absolutize(poi, files, "poiimglogourl", "poiimgcoverurl");
            }
        }
        return venue;
    }

    private static void absolutize(JsonObject object, String base, String... keys) {
        for (String key : keys) {
            if (object.has(key) && !object.get(key).isJsonNull()) {
                String value = object.get(key).getAsString();
                if (!value.isEmpty() && !value.startsWith("http")) {
                    object.addProperty(key, base + value);
                }
            }
        }
    }

    /** Every venue without its floors and graph, as the venue list carries them. */
    private JsonArray venueList() {
        JsonArray list = new JsonArray();
        for (long id : venueIds()) {
            JsonObject venue = venueForApi(id);
            for (String heavy : Arrays.asList("floorData", "nbs", "fns", "stairs", "routes")) {
                venue.remove(heavy);
            }
            list.add(venue);
        }
        return list;
    }

    /**
     * The offline package: <id>/venue.json with offline paths relative to the folder that holds
     * <id>/, and the files it links to under <id>/.
     */
    private byte[] packageOf(long id) {
        return packages.computeIfAbsent(id, key -> {
            try {
                File folder = venueFolder(id);
                JsonObject venue = linkedVenue(id);
                String prefix = id + "/";
                Set<String> linked = new TreeSet<>();
                copyOffline(venue, prefix, linked, "venuelogo", "offlinevenuelogo", "venuecover", "offlinevenuecover", "venuesplashurl", "offlinevenuesplash");
                for (JsonObject floor : each(venue.getAsJsonArray("floorData"))) {
                    copyOffline(floor, prefix, linked, "bgsvg", "offlinebgsvg", "pathsvg", "offlinepathsvg");
                    for (JsonObject poi : each(floor.getAsJsonArray("floorpois"))) {
                        copyOffline(poi, prefix, linked, "poiimglogourl", "offlinepoiimglogourl", "poiimgcoverurl", "offlinepoiimgcoverurl");
                    }
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new BZip2CompressorOutputStream(bytes))) {
                    addEntry(tar, prefix + "venue.json", GSON.toJson(venue).getBytes(StandardCharsets.UTF_8));
                    for (String name : linked) {
                        addEntry(tar, prefix + name, Files.readAllBytes(new File(folder, name).toPath()));
                    }
                }
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** For each (online key, offline key) pair, the offline key gets "<id>/<file name>". */
    private static void copyOffline(JsonObject object, String prefix, Set<String> linked, String... keyPairs) {
        for (int i = 0; i < keyPairs.length; i += 2) {
            if (object.has(keyPairs[i]) && !object.get(keyPairs[i]).isJsonNull()) {
                String link = object.get(keyPairs[i]).getAsString();
                String name = link.substring(link.lastIndexOf('/') + 1);
                if (!name.isEmpty()) {
                    object.addProperty(keyPairs[i + 1], prefix + name);
                    linked.add(name);
                }
            }
        }
    }

    private static void addEntry(TarArchiveOutputStream tar, String name, byte[] content) throws IOException {
        TarArchiveEntry entry = new TarArchiveEntry(name);
        entry.setSize(content.length);
        tar.putArchiveEntry(entry);
        tar.write(content);
        tar.closeArchiveEntry();
    }

    private void checkKey(HttpExchange ex, long venueId, String body) throws IOException {
        JsonElement keys = readJson(new File(dataDir, "private-keys.json"));
        String expected = keys.getAsJsonObject().has(String.valueOf(venueId))
                ? keys.getAsJsonObject().get(String.valueOf(venueId)).getAsString() : null;
        String given = null;
        try {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            given = request.has("key") ? request.get("key").getAsString() : null;
        } catch (RuntimeException ignored) {
        }
        JsonObject answer = new JsonObject();
        if (expected != null && expected.equals(given)) {
            answer.addProperty("status_code", 200);
            answer.addProperty("message", "Key accepted");
        } else {
            answer.addProperty("status_code", 403);
            answer.addProperty("message", "Wrong key");
        }
        sendJson(ex, 200, answer);
    }

    private void record(HttpExchange ex, String path, Map<String, String> query, String body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>(query);
        fields.putAll(parseForm(body));
        List<Map<String, String>> list = posts.computeIfAbsent(path, p -> new ArrayList<>());
        synchronized (list) {
            list.add(fields);
        }
        System.out.println("POST " + path + " " + fields);
        sendJson(ex, 200, ok());
    }

    private void poiInfo(HttpExchange ex, long poiId) throws IOException {
        for (long id : venueIds()) {
            JsonObject venue = linkedVenue(id);
            for (JsonObject floor : each(venue.getAsJsonArray("floorData"))) {
                for (JsonObject poi : each(floor.getAsJsonArray("floorpois"))) {
                    if (poi.get("poiid").getAsLong() == poiId) {
                        JsonObject answer = ok();
                        answer.add("data", poi);
                        sendJson(ex, 200, answer);
                        return;
                    }
                }
            }
        }
        sendError(ex, 404, "POI not found");
    }

    // ---- indoor routing

    /** The indoor graph of one or more venues: nodes with floor and position, weighted edges. */
    private static class Graph {
        final Map<Long, double[]> position = new HashMap<>();
        final Map<Long, Long> floorOfNode = new HashMap<>();
        final Map<Long, Integer> levelOfFloor = new HashMap<>();
        final Map<Long, String> typeOfPoi = new HashMap<>();
        final Map<Long, List<Long>> poisOfNode = new HashMap<>();
        final Map<Long, List<Edge>> edges = new HashMap<>();
        /** POI id to the nodes it is reached from, with the walk from the POI to each. */
        final Map<Long, Map<Long, Double>> accessOfPoi = new HashMap<>();

        void addEdge(long a, long b, double length, String connector) {
            edges.computeIfAbsent(a, k -> new ArrayList<>()).add(new Edge(b, length, connector));
            edges.computeIfAbsent(b, k -> new ArrayList<>()).add(new Edge(a, length, connector));
        }
    }

    private static class Edge {
        final long to;
        final double length;
        final String connector;

        Edge(long to, double length, String connector) {
            this.to = to;
            this.length = length;
            this.connector = connector;
        }
    }

    private Graph graphOf(List<Long> venueIds) {
        Graph g = new Graph();
        for (long venueId : venueIds) {
            JsonObject venue = rawVenue(venueId);
            if (venue == null) {
                continue;
            }
            for (JsonObject floor : each(venue.getAsJsonArray("floorData"))) {
                long floorId = floor.get("floorid").getAsLong();
                g.levelOfFloor.put(floorId, floor.get("floorlevel").getAsInt());
                for (JsonObject node : each(floor.getAsJsonArray("floornodes"))) {
                    long nodeId = node.get("nodeid").getAsLong();
                    g.position.put(nodeId, new double[]{node.get("nodelat").getAsDouble(), node.get("nodelong").getAsDouble()});
                    g.floorOfNode.put(nodeId, floorId);
                    List<Long> refs = new ArrayList<>();
                    String ids = node.has("nodepois") ? node.get("nodepois").getAsString() : "";
                    for (String s : ids.split(",")) {
                        if (!s.trim().isEmpty()) {
                            refs.add(Long.parseLong(s.trim()));
                        }
                    }
                    g.poisOfNode.put(nodeId, refs);
                }
                for (JsonObject poi : each(floor.getAsJsonArray("floorpois"))) {
                    g.typeOfPoi.put(poi.get("poiid").getAsLong(), poi.get("poitype").getAsString());
                }
            }
            for (JsonObject nb : each(venue.getAsJsonArray("nbs"))) {
                long n = nb.get("n").getAsLong();
                long nn = nb.get("nn").getAsLong();
                long p = nb.has("p") ? nb.get("p").getAsLong() : 0;
                double d = nb.has("d") ? nb.get("d").getAsDouble() : -1;
                if (p > 0) {
                    for (long node : new long[]{n, nn}) {
                        if (node > 0) {
                            g.accessOfPoi.computeIfAbsent(p, k -> new HashMap<>()).put(node, Math.max(d, 0));
                        }
                    }
                } else if (n > 0 && nn > 0) {
                    g.addEdge(n, nn, d >= 0 ? d : distance(g.position.get(n), g.position.get(nn)), null);
                }
            }
            for (JsonObject fn : each(venue.getAsJsonArray("fns"))) {
                long n = fn.get("n").getAsLong();
                long nn = fn.get("nn").getAsLong();
                if (g.position.containsKey(n) && g.position.containsKey(nn)) {
                    g.addEdge(n, nn, distance(g.position.get(n), g.position.get(nn)), connectorType(fn.get("t").getAsLong()));
                }
            }
        }
        return g;
    }

    private static String connectorType(long code) {
        if (code == 9) {
            return "poi-elevator";
        } else if (code == 11) {
            return "poi-escalator";
        }
        return "poi-staircase";
    }

    /** Cost of changing one floor level, by connector, on top of the walk. */
    private static double levelCost(String connector) {
        switch (connector) {
            case "poi-elevator":
                return 30;
            case "poi-escalator":
                return 10;
            default:
                return 50;
        }
    }

    /** Meters between two positions on the sphere. */
    private static double distance(double[] a, double[] b) {
        double r = 6371009;
        double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]);
        double dLat = la2 - la1, dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The starting or ending nodes of a route end: a POI's access nodes, or a node itself. */
    private static Map<Long, Double> endpoints(Graph g, Map<String, String> query, String poiKey, String nodeKey) {
        Map<Long, Double> nodes = new HashMap<>();
        if (query.containsKey(poiKey)) {
            Map<Long, Double> access = g.accessOfPoi.get(Long.parseLong(query.get(poiKey)));
            if (access != null) {
                nodes.putAll(access);
            }
        } else if (query.containsKey(nodeKey)) {
            long node = Long.parseLong(query.get(nodeKey));
            if (g.position.containsKey(node)) {
                nodes.put(node, 0.0);
            }
        }
        return nodes;
    }

    /** Dijkstra from the start nodes to the cheapest end node; null when none is reachable. */
    private static List<Long> shortestPath(Graph g, Map<Long, Double> starts, Map<Long, Double> ends) {
        Map<Long, Double> cost = new HashMap<>();
        Map<Long, Long> previous = new HashMap<>();
        PriorityQueue<double[]> queue = new PriorityQueue<>((x, y) -> Double.compare(x[1], y[1]));
        for (Map.Entry<Long, Double> s : starts.entrySet()) {
            cost.put(s.getKey(), s.getValue());
            queue.add(new double[]{s.getKey(), s.getValue()});
        }
        Long best = null;
        double bestCost = Double.MAX_VALUE;
        while (!queue.isEmpty()) {
            double[] top = queue.poll();
            long node = (long) top[0];
            if (top[1] > cost.get(node) || top[1] >= bestCost) {
                continue;
            }
            if (ends.containsKey(node) && top[1] + ends.get(node) < bestCost) {
                best = node;
                bestCost = top[1] + ends.get(node);
            }
            for (Edge e : g.edges.getOrDefault(node, Collections.emptyList())) {
                double c = top[1] + e.length;
                if (e.connector != null) {
                    int from = g.levelOfFloor.get(g.floorOfNode.get(node));
                    int to = g.levelOfFloor.get(g.floorOfNode.get(e.to));
                    c += Math.abs(from - to) * levelCost(e.connector);
                }
                if (c < cost.getOrDefault(e.to, Double.MAX_VALUE)) {
                    cost.put(e.to, c);
                    previous.put(e.to, node);
                    queue.add(new double[]{e.to, c});
                }
            }
        }
        if (best == null) {
            return null;
        }
        List<Long> path = new ArrayList<>();
        for (Long n = best; n != null; n = previous.get(n)) {
            path.add(0, n);
        }
        return path;
    }

    private void route(HttpExchange ex, Map<String, String> query) throws IOException {
        List<Long> venues = new ArrayList<>();
        for (String s : String.valueOf(query.get("vid")).split(",")) {
            long id = parseId(s);
            if (venueFolder(id) != null) {
                venues.add(id);
            }
        }
        if (venues.isEmpty()) {
            sendError(ex, 404, "Venue not found");
            return;
        }
        Graph g = graphOf(venues);
        Map<Long, Double> starts = endpoints(g, query, "start", "startnode");
        Map<Long, Double> ends = endpoints(g, query, "end", "endnode");
        List<Long> path = starts.isEmpty() || ends.isEmpty() ? null : shortestPath(g, starts, ends);
        JsonObject answer = new JsonObject();
        JsonArray legs = new JsonArray();
        if (path == null) {
            answer.addProperty("status_code", 404);
            answer.addProperty("message", "Route not found");
            answer.add("paths", legs);
            sendJson(ex, 200, answer);
            return;
        }
        long startPoi = query.containsKey("start") ? Long.parseLong(query.get("start")) : 0;
        long endPoi = query.containsKey("end") ? Long.parseLong(query.get("end")) : 0;
        double total = 0;
        // One leg per floor: a leg ends at the connector node before a floor change.
        List<Long> leg = new ArrayList<>();
        long legStartMarker = startPoi;
        double legLength = startPoi > 0 ? starts.get(path.get(0)) : 0;
        for (int i = 0; i < path.size(); i++) {
            long node = path.get(i);
            leg.add(node);
            boolean last = i == path.size() - 1;
            if (!last && !g.floorOfNode.get(node).equals(g.floorOfNode.get(path.get(i + 1)))) {
                String connector = connectorBetween(g, node, path.get(i + 1));
                long nextNode = path.get(i + 1);
                legs.add(leg(leg, legStartMarker, connectorPoi(g, node, connector), node, legLength));
                total += legLength;
                leg = new ArrayList<>();
                legStartMarker = connectorPoi(g, nextNode, connector);
                legLength = 0;
            } else if (!last) {
                legLength += distance(g.position.get(node), g.position.get(path.get(i + 1)));
            } else {
                if (endPoi > 0) {
                    legLength += ends.get(node);
                }
                legs.add(leg(leg, legStartMarker, endPoi, 0, legLength));
                total += legLength;
            }
        }
        answer.addProperty("status_code", 200);
        answer.addProperty("distance", round(total));
        answer.addProperty("time", round(total / WALK_METERS_PER_MINUTE));
        answer.add("paths", legs);
        sendJson(ex, 200, answer);
    }

    private static String connectorBetween(Graph g, long a, long b) {
        for (Edge e : g.edges.getOrDefault(a, Collections.emptyList())) {
            if (e.to == b && e.connector != null) {
                return e.connector;
            }
        }
        return "poi-staircase";
    }

    /** The POI of the connector type that the node refers to, or 0. */
    private static long connectorPoi(Graph g, long node, String connector) {
        for (long poi : g.poisOfNode.getOrDefault(node, Collections.emptyList())) {
            if (connector.equals(g.typeOfPoi.get(poi))) {
                return poi;
            }
        }
        return 0;
    }

    private static JsonObject leg(List<Long> nodes, long startMarker, long endMarker, long neighbour, double length) {
        JsonObject leg = new JsonObject();
        JsonArray ids = new JsonArray();
        for (long n : nodes) {
            ids.add(n);
        }
        leg.add("nodes", ids);
        JsonObject markers = new JsonObject();
        markers.addProperty("start", startMarker);
        markers.addProperty("end", endMarker);
        leg.add("markers", markers);
        leg.addProperty("neighbour", neighbour);
        leg.addProperty("distance", round(length));
        leg.addProperty("time", round(length / WALK_METERS_PER_MINUTE));
        return leg;
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    // ---- outdoor and POI-to-POI routes

    private void routes(HttpExchange ex, Map<String, String> query) throws IOException {
        JsonArray list = new JsonArray();
        if (query.containsKey("origin_venue_id")) {
            JsonObject outdoor = readJson(new File(dataDir, "outdoor.json")).getAsJsonObject();
            Graph g = new Graph();
            Map<Long, Double> starts = new HashMap<>();
            Map<Long, Double> ends = new HashMap<>();
            for (JsonObject node : each(outdoor.getAsJsonArray("nodes"))) {
                long id = node.get("id").getAsLong();
                g.position.put(id, new double[]{node.get("latitude").getAsDouble(), node.get("longitude").getAsDouble()});
                List<String> linked = Arrays.asList(node.get("venues").getAsString().split(","));
                if (linked.contains(query.get("origin_venue_id"))) {
                    starts.put(id, 0.0);
                }
                if (linked.contains(query.get("destination_venue_id"))) {
                    ends.put(id, 0.0);
                }
            }
            for (JsonElement e : outdoor.getAsJsonArray("edges")) {
                long a = e.getAsJsonArray().get(0).getAsLong();
                long b = e.getAsJsonArray().get(1).getAsLong();
                g.addEdge(a, b, distance(g.position.get(a), g.position.get(b)), null);
            }
            List<Long> path = shortestPath(g, starts, ends);
            if (path != null) {
                list.add(routeEntry(g, path, 0));
            }
        } else {
            // origin_poi_id / destination_poi_id: an indoor route over every venue
            Graph g = graphOf(venueIds());
            Map<String, String> ids = new HashMap<>();
            ids.put("start", query.get("origin_poi_id"));
            ids.put("end", query.get("destination_poi_id"));
            Map<Long, Double> starts = endpoints(g, ids, "start", "-");
            Map<Long, Double> ends = endpoints(g, ids, "end", "-");
            List<Long> path = starts.isEmpty() || ends.isEmpty() ? null : shortestPath(g, starts, ends);
            if (path != null) {
                list.add(routeEntry(g, path, starts.get(path.get(0)) + ends.get(path.get(path.size() - 1))));
            }
        }
        JsonObject answer = list.size() > 0 ? ok() : new JsonObject();
        if (list.size() == 0) {
            answer.addProperty("status_code", 404);
            answer.addProperty("message", "Route not found");
        }
        answer.add("routes", list);
        sendJson(ex, 200, answer);
    }

    private static JsonObject routeEntry(Graph g, List<Long> path, double extra) {
        double length = extra;
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < path.size(); i++) {
            ids.append(i == 0 ? "" : ",").append(path.get(i));
            if (i > 0) {
                length += distance(g.position.get(path.get(i - 1)), g.position.get(path.get(i)));
            }
        }
        JsonObject route = new JsonObject();
        route.addProperty("origin_node_id", path.get(0));
        route.addProperty("destination_node_id", path.get(path.size() - 1));
        route.addProperty("node_list", ids.toString());
        route.addProperty("distance", round(length));
        route.addProperty("est", round(length / WALK_METERS_PER_MINUTE));
        return route;
    }

    // ---- helpers

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status_code", 200);
        return answer;
    }

    private static Iterable<JsonObject> each(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonElement readJson(File file) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private static long parseId(String value) {
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return fields;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String contentType(String name) {
        if (name.endsWith(".svg")) {
            return "image/svg+xml";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".json")) {
            return "application/json";
        }
        return "application/octet-stream";
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendError(HttpExchange ex, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("status_code", status);
        body.addProperty("message", message);
        sendJson(ex, status, body);
    }

    /** A whole file, or the byte range the Range header asks for; HEAD sends the headers only. */
    private static void sendBytes(HttpExchange ex, byte[] content, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int from = 0;
        int to = content.length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d*-\\d*")) {
            String[] bounds = range.substring("bytes=".length()).split("-", -1);
            if (bounds[0].isEmpty()) {
                from = Math.max(0, content.length - Integer.parseInt(bounds[1]));
            } else {
                from = Integer.parseInt(bounds[0]);
                if (!bounds[1].isEmpty()) {
                    to = Math.min(to, Integer.parseInt(bounds[1]));
                }
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + content.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
        }
        int length = to - from + 1;
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(content, from, length);
        }
    }
}
