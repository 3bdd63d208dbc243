/*
 * Stand-in server, not the project's code: one small HTTPS server on 127.0.0.1:443 for the hosts that the
 * app calls and that can't be had here (api.forecast-backend.example, the internal backend; api.tomorrow.io,
 * weather timelines and map tiles; vip.timezonedb.com, time zones; api.coralogix.com, remote logs), told
 * apart by the Host header. Users, organizations, locations, notifications and airports come from
 * stubs/server/data.txt; weather, tiles, METAR observations, lightning and time zones are computed from
 * each request. Its self-signed certificate is made with keytool into .standin/ (truststore.p12).
 *
 * Start (from the project's root, as root for port 443): java stubs/server/StandInServer.java
 * [--until-stdin-closes] [data file] [state dir] [port]
 * The JVM that calls it takes -Djdk.net.hosts.file=stubs/server/hosts
 * -Djavax.net.ssl.trustStore=.standin/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@SuppressWarnings("unchecked")
public final class StandInServer {
    public static final String BACKEND = "api.forecast-backend.example";
    public static final String WEATHER = "api.tomorrow.io";
    public static final String TIME_ZONES = "vip.timezonedb.com";
    public static final String LOGS = "api.coralogix.com";
    public static final String STORE_PASSWORD = "changeit";

    private final List<Map<String, String>> orgs = new ArrayList<>();
    private final List<Map<String, String>> users = new ArrayList<>();
    private final List<Map<String, String>> locations = new ArrayList<>();
    private final List<Map<String, String>> notifications = new ArrayList<>();
    private final List<Map<String, String>> airports = new ArrayList<>();
    /** Settings per user id (units, notificationsMuted), as the patches leave them. */
    private final Map<String, Map<String, Object>> settings = new ConcurrentHashMap<>();
    /** Device id to push token, per user id. */
    private final Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>();
    /** Issued token to user id. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger logEntries = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();
    private final long startMillis = System.currentTimeMillis();

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("--until-stdin-closes")) {
            // Started by a test JVM: ends when that JVM does and its end of the pipe closes.
            args = Arrays.copyOfRange(args, 1, args.length);
            Thread watch = new Thread(() -> {
                try {
                    while (System.in.read() >= 0) {
                        // reads until the end of input
                    }
                } catch (IOException ignored) {
                    // the same end
                }
                System.exit(0);
            }, "standin-stdin");
            watch.setDaemon(true);
            watch.start();
        }
        String data = args.length > 0 ? args[0] : "stubs/server/data.txt";
        String state = args.length > 1 ? args[1] : ".standin";
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        start(data, state, port);
        System.out.println("stand-in server on 127.0.0.1:" + port + ", trust store " + new File(state, "truststore.p12"));
    }

    /** Makes the certificate if it is missing, loads the data file and serves on 127.0.0.1:port. */
    public static HttpsServer start(String dataFile, String stateDir, int port) throws Exception {
        System.setProperty("java.awt.headless", "true");
        final StandInServer standIn = new StandInServer();
        standIn.load(new File(dataFile));
        final File dir = new File(stateDir).getAbsoluteFile();
        final File keyStoreFile = new File(dir, "server.p12");
        final File trustStoreFile = new File(dir, "truststore.p12");
        if (!keyStoreFile.isFile()) {
            dir.mkdirs();
            trustStoreFile.delete();
            keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=Stand-in server", "-ext", "SAN=dns:" + BACKEND + ",dns:" + WEATHER + ",dns:" + TIME_ZONES + ",dns:" + LOGS,
                    "-storetype", "PKCS12", "-keystore", keyStoreFile.getPath(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
        }
        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        if (!trustStoreFile.isFile()) {
            File cer = new File(dir, "server.cer");
            keytool("-exportcert", "-alias", "standin", "-keystore", keyStoreFile.getPath(), "-storepass", STORE_PASSWORD, "-file", cer.getPath());
            keytool("-importcert", "-noprompt", "-alias", "standin", "-file", cer.getPath(),
                    "-storetype", "PKCS12", "-keystore", trustStoreFile.getPath(), "-storepass", STORE_PASSWORD);
        }
        // A clean build deletes target/: the trust store is written again from the certificate in memory.
        final Certificate certificate = keyStore.getCertificate("standin");
        new Timer("standin-truststore", true).schedule(new TimerTask() {
            @Override
            public void run() {
                if (!trustStoreFile.isFile()) {
                    try {
                        dir.mkdirs();
                        KeyStore trust = KeyStore.getInstance("PKCS12");
                        trust.load(null, null);
                        trust.setCertificateEntry("standin", certificate);
                        try (OutputStream out = new FileOutputStream(trustStoreFile)) {
                            trust.store(out, STORE_PASSWORD.toCharArray());
                        }
                    } catch (Exception e) {
                        System.err.println("stand-in server: can't write " + trustStoreFile + ": " + e);
                    }
                }
            }
        }, 2000, 2000);

        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", standIn::handle);
        server.start();
        return server;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
    }

    // ---- data file ----

    private void load(File file) throws IOException {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s*\\|\\s*");
            Map<String, String> record = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                record.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
            switch (parts[0]) {
                case "org": orgs.add(record); break;
                case "user":
                    users.add(record);
                    Map<String, Object> userSettings = new LinkedHashMap<>();
                    userSettings.put("units", pairs(record.get("units"), false));
                    userSettings.put("notificationsMuted", pairs(record.get("muted"), true));
                    settings.put(record.get("id"), userSettings);
                    devices.put(record.get("id"), new ConcurrentHashMap<String, Object>());
                    break;
                case "location": locations.add(record); break;
                case "notification": notifications.add(record); break;
                case "airport": airports.add(record); break;
                default: throw new IOException("unknown record " + parts[0] + " in " + file);
            }
        }
    }

    /** "a:x,b:y" as a JSON object; booleans when asked. */
    private static Map<String, Object> pairs(String text, boolean booleans) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String pair : text.split(",")) {
            int colon = pair.indexOf(':');
            String value = pair.substring(colon + 1);
            map.put(pair.substring(0, colon), booleans ? (Object) Boolean.valueOf(value) : value);
        }
        return map;
    }

    private static Map<String, String> find(List<Map<String, String>> records, String key, String value) {
        for (Map<String, String> record : records) {
            if (value != null && value.equals(record.get(key))) {
                return record;
            }
        }
        return null;
    }

    /** [[lon, lat], ...] of a record's "coordinates". */
    private static List<double[]> points(Map<String, String> record) {
        List<double[]> points = new ArrayList<>();
        for (String point : record.get("coordinates").split(",")) {
            String[] lonLat = point.trim().split("\\s+");
            points.add(new double[]{Double.parseDouble(lonLat[0]), Double.parseDouble(lonLat[1])});
        }
        return points;
    }

    // ---- requests ----

    /** A finished answer: status, content type and body. */
    private static final class Reply extends Exception {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            super(null, null, false, false);
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String message) {
        return json(status, map("error", message, "status", status));
    }

    /** The backend's envelope: {data, meta}. */
    private static Reply data(Object data, Object meta) {
        return json(200, meta == null ? map("data", data) : map("data", data, "meta", meta));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, List<String>> query = query(exchange.getRequestURI().getRawQuery());
            byte[] bytes = readAll(exchange.getRequestBody());
            Object body = bytes.length == 0 ? null : Json.read(new String(bytes, StandardCharsets.UTF_8));
            if (BACKEND.equals(host)) {
                backend(method, path, query, body);
            } else if (WEATHER.equals(host)) {
                weather(method, path, query, body);
            } else if (TIME_ZONES.equals(host)) {
                timeZone(method, path, query);
            } else if (LOGS.equals(host)) {
                logs(method, path, body);
            }
            throw error(404, "no host " + host);
        } catch (Reply r) {
            reply = r;
        } catch (RuntimeException e) {
            reply = error(400, String.valueOf(e));
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host")
                + exchange.getRequestURI().getPath() + " -> " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                query.computeIfAbsent(key, k -> new ArrayList<String>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return query;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static double number(String text, String name) throws Reply {
        try {
            return Double.parseDouble(text);
        } catch (NullPointerException | NumberFormatException e) {
            throw error(400, "bad " + name + ": " + text);
        }
    }

    /** The user of the jwt query parameter; 401 for a token this server did not issue. */
    private Map<String, String> user(Map<String, List<String>> query) throws Reply {
        String userId = tokens.get(String.valueOf(first(query, "jwt")));
        if (userId == null) {
            throw error(401, "unknown token");
        }
        return find(users, "id", userId);
    }

    private String issueToken(String userId) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder("standin.");
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), userId);
        return token.toString();
    }

    // ---- api.forecast-backend.example ----

    private void backend(String method, String path, Map<String, List<String>> query, Object body) throws Reply {
        String route = method + " " + path;
        if (route.equals("POST /v4/auth/sign-in")) {
            Map<?, ?> request = body instanceof Map ? (Map<?, ?>) body : Collections.emptyMap();
            Map<String, String> user = find(users, "email", String.valueOf(request.get("email")).toLowerCase());
            if (user == null || !user.get("password").equals(request.get("password"))) {
                throw error(401, "wrong e-mail or password");
            }
            throw data(map("token", issueToken(user.get("id")), "userId", user.get("id")), null);
        }
        Map<String, String> user = user(query);
        String userId = user.get("id");
        Map<String, String> org = find(orgs, "id", user.get("org"));
        if (route.equals("POST /v4/auth/refresh")) {
            throw data(map("accessToken", issueToken(userId)), null);
        }
        if (route.equals("GET /v4/users/me")) {
            throw data(userJson(user, true), null);
        }
        if (method.equals("GET") && path.startsWith("/v4/users/") && path.indexOf('/', 10) < 0) {
            Map<String, String> other = find(users, "id", path.substring(10));
            if (other == null || !other.get("org").equals(user.get("org"))) {
                throw error(404, "no user " + path.substring(10));
            }
            throw data(userJson(other, true), null);
        }
        if (route.equals("PATCH /v4/users/me/settings")) {
            if (!(body instanceof Map)) {
                throw error(400, "settings expected");
            }
            Map<String, Object> kept = settings.get(userId);
            synchronized (kept) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) body).entrySet()) {
                    Object old = kept.get(entry.getKey());
                    if (old instanceof Map && entry.getValue() instanceof Map) {
                        Map<String, Object> merged = new LinkedHashMap<>((Map<String, Object>) old);
                        for (Map.Entry<?, ?> field : ((Map<?, ?>) entry.getValue()).entrySet()) {
                            merged.put((String) field.getKey(), field.getValue());
                        }
                        kept.put((String) entry.getKey(), merged);
                    } else if (kept.containsKey(entry.getKey())) {
                        kept.put((String) entry.getKey(), entry.getValue());
                    }
                }
                throw data(new LinkedHashMap<>(kept), null);
            }
        }
        if (route.equals("GET /v4/users/me/effective-features")) {
            throw data(map("features", Arrays.asList(user.get("features").split(","))), null);
        }
        if (route.equals("GET /v4/organization/settings")) {
            List<Object> metadata = new ArrayList<>();
            String[] radiuses = org.get("radiuses").split(","), colors = org.get("colors").split(",");
            List<Object> radiusList = new ArrayList<>();
            for (int i = 0; i < radiuses.length; i++) {
                radiusList.add(Double.valueOf(radiuses[i]));
                metadata.add(map("radius", Double.valueOf(radiuses[i]), "color", colors[i]));
            }
            Map<String, Object> perimeters = map("radiuses", radiusList, "metadata", metadata);
            throw data(map("account", map("id", org.get("id"), "name", org.get("name"),
                    "settings", map("lightningPerimeters", perimeters))), null);
        }
        if (route.equals("GET /v4/organization/users")) {
            List<Object> list = new ArrayList<>();
            for (Map<String, String> other : users) {
                if (other.get("org").equals(org.get("id"))) {
                    list.add(userJson(other, false));
                }
            }
            throw data(map("users", list), map("totalItems", list.size()));
        }
        if (route.equals("GET /v4/locations")) {
            int limit = (int) number(first(query, "limit") == null ? "500" : first(query, "limit"), "limit");
            int offset = (int) number(first(query, "offset") == null ? "0" : first(query, "offset"), "offset");
            if (limit < 1 || offset < 0) {
                throw error(400, "limit must be positive and offset not negative");
            }
            List<Object> all = new ArrayList<>();
            for (Map<String, String> location : locations) {
                if (location.get("org").equals(org.get("id"))) {
                    all.add(locationJson(location));
                }
            }
            List<Object> page = all.subList(Math.min(offset, all.size()), Math.min(offset + Math.min(limit, 500), all.size()));
            throw data(map("locations", new ArrayList<>(page)), map("totalItems", all.size()));
        }
        if (route.equals("GET /v4/notifications")) {
            String since = first(query, "since");
            long sinceMillis = since == null ? 0 : parseTime(since);
            List<Map<String, String>> mine = new ArrayList<>();
            for (Map<String, String> notification : notifications) {
                if (notification.get("user").equals(userId) && notificationTime(notification) >= sinceMillis) {
                    mine.add(notification);
                }
            }
            mine.sort((a, b) -> Long.compare(notificationTime(b), notificationTime(a)));
            List<Object> list = new ArrayList<>();
            for (Map<String, String> notification : mine) {
                list.add(notificationJson(notification));
            }
            throw data(map("notifications", list), map("totalItems", list.size()));
        }
        if (method.equals("POST") && path.matches("/v4/notifications/[^/]+/read")) {
            Map<String, String> notification = find(notifications, "id", path.split("/")[3]);
            if (notification == null || !notification.get("user").equals(userId)) {
                throw error(404, "no notification " + path.split("/")[3]);
            }
            synchronized (notification) {
                notification.put("status", "read");
            }
            throw data(notificationJson(notification), null);
        }
        if (path.matches("/v4/users/me/devices/[^/]+")) {
            String deviceId = path.substring(21);
            Map<String, Object> mine = devices.get(userId);
            if (method.equals("POST")) {
                Map<?, ?> request = body instanceof Map ? (Map<?, ?>) body : Collections.emptyMap();
                if (!"ANDROID".equals(request.get("platform")) && !"IOS".equals(request.get("platform"))) {
                    throw error(400, "platform expected");
                }
                mine.put(deviceId, request);
                throw data(map("deviceId", deviceId, "platform", request.get("platform")), null);
            }
            if (method.equals("DELETE")) {
                throw data(map("deviceId", deviceId, "deleted", mine.remove(deviceId) != null), null);
            }
        }
        if (route.equals("GET /v4/aviation/airports/nearest")) {
            requireFeature(user, "METAR");
            double lat = number(first(query, "lat"), "lat"), lon = number(first(query, "lon"), "lon");
            Map<String, String> nearest = null;
            double best = Double.MAX_VALUE;
            for (Map<String, String> airport : airports) {
                double[] p = points(airport).get(0);
                double km = distanceKm(lat, lon, p[1], p[0]);
                if (km < best) {
                    best = km;
                    nearest = airport;
                }
            }
            // No airport within 100 km: the answer holds none.
            throw data(map("airport", best > 100 ? null : airportJson(nearest, best)), null);
        }
        if (method.equals("GET") && path.startsWith("/v4/aviation/metar/")) {
            requireFeature(user, "METAR");
            Map<String, String> airport = find(airports, "code", path.substring(19).toUpperCase());
            if (airport == null) {
                throw error(404, "no airport " + path.substring(19));
            }
            throw data(map("metar", metarJson(airport)), null);
        }
        if (route.equals("GET /lightnings/v1/strikes")) {
            requireFeature(user, "LIGHTNING");
            String since = first(query, "since");
            long now = System.currentTimeMillis();
            long from = Math.max(since == null ? now - 15 * 60000L : parseTime(since), now - 60 * 60000L);
            throw data(map("lightnings", strikes(org.get("id"), from, now)), null);
        }
        if (route.equals("GET /lightnings/v1/clusters")) {
            requireFeature(user, "LIGHTNING");
            throw data(map("clusters", clusters(org.get("id"))), null);
        }
        throw error(404, "no endpoint " + route);
    }

    private static void requireFeature(Map<String, String> user, String feature) throws Reply {
        if (!Arrays.asList(user.get("features").split(",")).contains(feature)) {
            throw error(403, "feature " + feature + " not enabled");
        }
    }

    private Map<String, Object> userJson(Map<String, String> user, boolean withSettings) {
        Map<String, Object> json = map("id", user.get("id"), "email", user.get("email"),
                "firstName", user.get("firstName"), "lastName", user.get("lastName"), "organizationId", user.get("org"));
        if (withSettings) {
            Map<String, Object> kept = settings.get(user.get("id"));
            synchronized (kept) {
                json.put("settings", new LinkedHashMap<>(kept));
            }
        }
        return json;
    }

    private static Map<String, Object> locationJson(Map<String, String> location) {
        List<Object> coordinates = new ArrayList<>();
        for (double[] p : points(location)) {
            coordinates.add(Arrays.asList(p[0], p[1]));
        }
        Object geometry = "Point".equals(location.get("type")) ? coordinates.get(0) : Collections.singletonList(coordinates);
        return map("id", location.get("id"), "name", location.get("name"),
                "geometry", map("type", location.get("type"), "coordinates", geometry));
    }

    private long notificationTime(Map<String, String> notification) {
        return startMillis + Long.parseLong(notification.get("minutes")) * 60000L;
    }

    private Map<String, Object> notificationJson(Map<String, String> n) {
        synchronized (n) {
            List<Object> conditions = new ArrayList<>();
            for (Map.Entry<String, Object> condition : pairs(n.get("conditions"), false).entrySet()) {
                conditions.add(map("name", condition.getKey(), "value", Double.valueOf((String) condition.getValue())));
            }
            Map<String, String> location = find(locations, "id", n.get("location"));
            return map("id", n.get("id"), "title", n.get("title"), "status", n.get("status"), "type", "alert",
                    "notificationTime", iso(notificationTime(n)),
                    "description", n.get("insight") + " at " + location.get("name"),
                    "metadata", map("expectedTime", iso(startMillis + Long.parseLong(n.get("expectedMinutes")) * 60000L),
                            "locationId", n.get("location"), "insightName", n.get("insight"),
                            "insightSeverity", n.get("severity"), "priorNoticeMinutes", n.get("prior"),
                            "type", n.get("alertType"), "triggeredConditions", conditions, "creatorId", n.get("creator")));
        }
    }

    private static Map<String, Object> airportJson(Map<String, String> airport, double km) {
        double[] p = points(airport).get(0);
        return map("airportCode", airport.get("code"), "name", airport.get("name"),
                "latitude", p[1], "longitude", p[0], "distanceKm", Math.round(km * 10) / 10.0);
    }

    /** The last three hourly observations, read from the weather model at the airport. */
    private static Map<String, Object> metarJson(Map<String, String> airport) {
        double[] p = points(airport).get(0);
        long hour = System.currentTimeMillis() / 3600000L * 3600000L;
        List<Object> observations = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            long time = hour - i * 3600000L;
            Map<String, Double> w = Weather.at(p[1], p[0], time);
            double knots = w.get("windSpeed") * 1.94384;
            long temperature = Math.round(w.get("temperature")), dewPoint = Math.round(w.get("dewPoint"));
            String raw = String.format("%s %sZ %03d%02dKT %s %s %s/%s Q%04d", airport.get("code"),
                    DateTimeFormatter.ofPattern("ddHHmm").format(Instant.ofEpochMilli(time).atOffset(ZoneOffset.UTC)),
                    Math.round(w.get("windDirection") / 10) * 10 % 360, Math.round(knots),
                    w.get("visibility") >= 10 ? "9999" : String.format("%04d", Math.round(w.get("visibility") * 1000)),
                    w.get("cloudCover") < 10 ? "SKC" : (w.get("cloudCover") < 50 ? "SCT" : "BKN") + "030",
                    metarTemperature(temperature), metarTemperature(dewPoint), Math.round(w.get("pressureSeaLevel")));
            observations.add(map("rawMetar", raw, "observationTime", iso(time),
                    "temperature", map("value", w.get("temperature"), "unit", "C"),
                    "dewPoint", map("value", w.get("dewPoint"), "unit", "C"),
                    "windSpeed", map("value", Math.round(knots * 10) / 10.0, "unit", "knots"),
                    "altimeter", map("value", Math.round(w.get("pressureSeaLevel") * 100.0), "unit", "Pa")));
        }
        return map("airportCode", airport.get("code"), "name", airport.get("name"), "observations", observations);
    }

    private static String metarTemperature(long celsius) {
        return celsius < 0 ? "M" + String.format("%02d", -celsius) : String.format("%02d", celsius);
    }

    /** Strikes near the organization's locations: each minute a location's storm strength gives its count. */
    private List<Object> strikes(String orgId, long from, long to) {
        List<Object> strikes = new ArrayList<>();
        for (Map<String, String> location : locations) {
            if (!location.get("org").equals(orgId)) {
                continue;
            }
            double[] p = points(location).get(0);
            for (long minute = from / 60000L + 1; minute <= to / 60000L; minute++) {
                double storm = Weather.storm(p[1], p[0], minute * 60000L);
                int count = storm > 0.8 ? (int) ((storm - 0.8) * 15) + 1 : 0;
                // A small cell drifts across the location from west to east at 1.2 km/h, every 90 minutes
                // (the app draws a cluster's ellipse at 2000 px a km, so cells stay well under a km).
                double east = (minute % 90 - 45) * 0.02, north = 0.2 * Math.sin(minute / 30.0);
                for (int k = 0; k < count; k++) {
                    long seed = (minute * 31 + location.get("id").hashCode()) * 17 + k;
                    double bearing = Math.toRadians(Weather.unit(seed) * 360), km = Weather.unit(seed + 7) * 0.2;
                    double lat = p[1] + (north + km * Math.cos(bearing)) / 111.0;
                    double lon = p[0] + (east + km * Math.sin(bearing)) / (111.0 * Math.cos(Math.toRadians(p[1])));
                    strikes.add(map("id", location.get("id") + "-" + minute + "-" + k, "timestamp", iso(minute * 60000L + (long) (Weather.unit(seed + 3) * 59000)),
                            "type", Weather.unit(seed + 5) < 0.8 ? "CG" : "IC",
                            "location", map("type", "Point", "coordinates", Arrays.asList(round(lon, 4), round(lat, 4)))));
                }
            }
        }
        return strikes;
    }

    /** One cluster per location with strikes in the last ten minutes: their spread, drift and growth. */
    private List<Object> clusters(String orgId) {
        long now = System.currentTimeMillis();
        List<Object> clusters = new ArrayList<>();
        Map<String, List<Map<String, Object>>> byLocation = new LinkedHashMap<>();
        for (Object strike : strikes(orgId, now - 10 * 60000L, now)) {
            Map<String, Object> s = (Map<String, Object>) strike;
            String id = (String) s.get("id");
            byLocation.computeIfAbsent(id.substring(0, id.indexOf('-', 4)), k -> new ArrayList<Map<String, Object>>()).add(s);
        }
        for (List<Map<String, Object>> group : byLocation.values()) {
            double[] early = new double[3], late = new double[3];
            double latSum = 0, lonSum = 0;
            for (Map<String, Object> s : group) {
                List<Double> c = (List<Double>) ((Map<String, Object>) s.get("location")).get("coordinates");
                double[] half = parseTime((String) s.get("timestamp")) < now - 5 * 60000L ? early : late;
                half[0] += c.get(1);
                half[1] += c.get(0);
                half[2]++;
                latSum += c.get(1);
                lonSum += c.get(0);
            }
            double lat = latSum / group.size(), lon = lonSum / group.size(), spreadLat = 0, spreadLon = 0;
            for (Map<String, Object> s : group) {
                List<Double> c = (List<Double>) ((Map<String, Object>) s.get("location")).get("coordinates");
                spreadLat = Math.max(spreadLat, Math.abs(c.get(1) - lat) * 111.0);
                spreadLon = Math.max(spreadLon, Math.abs(c.get(0) - lon) * 111.0 * Math.cos(Math.toRadians(lat)));
            }
            double bearing = 0, speed = 0;
            if (early[2] > 0 && late[2] > 0) {
                double dLat = (late[0] / late[2] - early[0] / early[2]) * 111.0;
                double dLon = (late[1] / late[2] - early[1] / early[2]) * 111.0 * Math.cos(Math.toRadians(lat));
                bearing = (Math.toDegrees(Math.atan2(dLon, dLat)) + 360) % 360;
                speed = Math.hypot(dLat, dLon) / (5 / 60.0);
            }
            clusters.add(map("ellipse", map("lat", round(lat, 4), "lon", round(lon, 4), "major", round(Math.max(spreadLat, spreadLon), 2),
                    "minor", round(Math.min(spreadLat, spreadLon), 2), "bearing", spreadLat >= spreadLon ? 0.0 : 90.0),
                    "motionVector", map("bearing", round(bearing, 1), "speed", round(speed, 1)),
                    // growth in one minute: the relative change of the storm strength over the cluster
                    "growthRate", round(Weather.storm(lat, lon, now) / Weather.storm(lat, lon, now - 60000L) - 1, 4)));
        }
        return clusters;
    }

    // ---- api.tomorrow.io ----

    private void weather(String method, String path, Map<String, List<String>> query, Object body) throws Reply {
        // Access rests on a token that this server issued at sign-in, sent as the jwt parameter,
        // and an apikey parameter is never read; tomorrow.io itself checks the apikey parameter.
        user(query);
        if (method.equals("POST") && path.equals("/v4/timelines")) {
            if (!(body instanceof Map)) {
                throw error(400, "timelines request expected");
            }
            throw data(Weather.timelines((Map<?, ?>) body), null);
        }
        String[] parts = path.split("/");
        if (method.equals("GET") && parts.length == 9 && path.startsWith("/v4/map/tile/") && parts[8].endsWith(".png")) {
            int z = (int) number(parts[4], "z"), x = (int) number(parts[5], "x"), y = (int) number(parts[6], "y");
            if (z < 0 || z > 22 || x < 0 || y < 0 || x >= 1 << z || y >= 1 << z) {
                throw error(400, "no tile " + z + "/" + x + "/" + y);
            }
            String time = parts[8].substring(0, parts[8].length() - 4);
            long millis = time.equals("now") ? System.currentTimeMillis() : parseTime(time);
            if (!Weather.RANGES.containsKey(parts[7])) {
                throw error(400, "no layer " + parts[7]);
            }
            throw new Reply(200, "image/png", Weather.tile(parts[7], z, x, y, millis));
        }
        throw error(404, "no endpoint " + method + " " + path);
    }

    // ---- vip.timezonedb.com ----

    private static void timeZone(String method, String path, Map<String, List<String>> query) throws Reply {
        if (!method.equals("GET") || !path.equals("/v2.1/get-time-zone")) {
            throw error(404, "no endpoint " + method + " " + path);
        }
        // Any non-empty key passes here, while TimezoneDB itself rejects a key that belongs to no
        // account.
        if (first(query, "key") == null || first(query, "key").isEmpty()) {
            throw json(401, map("status", "FAILED", "message", "Invalid API key."));
        }
        if (!"position".equals(first(query, "by"))) {
            throw json(400, map("status", "FAILED", "message", "Invalid lookup type."));
        }
        double lat = number(first(query, "lat"), "lat"), lng = number(first(query, "lng"), "lng");
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw json(400, map("status", "FAILED", "message", "Invalid position."));
        }
        // Nautical time zones: one hour for each 15 degrees of longitude.
        int hours = (int) Math.round(lng / 15);
        int offset = hours * 3600;
        long now = System.currentTimeMillis() / 1000;
        String abbreviation = String.format("%s%02d", hours < 0 ? "-" : "+", Math.abs(hours));
        // TimezoneDB answers with the zone of the country at that position, with its real name,
        // country and daylight saving; here dst, zoneStart and zoneEnd are always 0 and the
        // country fields are empty.
        throw json(200, map("status", "OK", "message", "", "countryCode", "", "countryName", "",
                "zoneName", hours == 0 ? "Etc/GMT" : "Etc/GMT" + (hours > 0 ? "-" : "+") + Math.abs(hours),
                "abbreviation", abbreviation, "gmtOffset", offset, "dst", 0, "zoneStart", 0, "zoneEnd", 0,
                "nextAbbreviation", "", "timestamp", now + offset,
                "formatted", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochSecond(now).atOffset(ZoneOffset.ofTotalSeconds(offset)))));
    }

    // ---- api.coralogix.com ----

    private void logs(String method, String path, Object body) throws Reply {
        if (!method.equals("POST") || !path.equals("/api/v1/logs")) {
            throw error(404, "no endpoint " + method + " " + path);
        }
        Map<?, ?> request = body instanceof Map ? (Map<?, ?>) body : Collections.emptyMap();
        // Any non-empty privateKey is accepted here, while Coralogix refuses a key that belongs to
        // no account.
        if (request.get("privateKey") == null || String.valueOf(request.get("privateKey")).isEmpty()) {
            throw error(403, "private key expected");
        }
        Object entries = request.get("logEntries");
        if (entries instanceof String) {
            entries = Json.read((String) entries);
        }
        if (!(entries instanceof List) || request.get("applicationName") == null) {
            throw error(400, "applicationName and logEntries expected");
        }
        int total = logEntries.addAndGet(((List<?>) entries).size());
        System.out.println("logs: " + ((List<?>) entries).size() + " from " + request.get("applicationName") + ", " + total + " in all");
        throw json(200, map("accepted", ((List<?>) entries).size(), "total", total));
    }

    // ---- shared ----

    static String iso(long millis) {
        return DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(millis / 1000 * 1000));
    }

    static long parseTime(String text) {
        try {
            return OffsetDateTime.parse(text).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            return Long.parseLong(text);
        }
    }

    static double round(double value, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A small weather model: smooth fields of position and time, with a day cycle and moving storms. */
    static final class Weather {
        /** Field to [low, high] of its colour ramp on tiles. */
        static final Map<String, double[]> RANGES = new LinkedHashMap<>();

        static {
            RANGES.put("precipitationIntensity", new double[]{0, 10});
            RANGES.put("temperature", new double[]{-20, 45});
            RANGES.put("fireIndex", new double[]{0, 100});
            RANGES.put("windSpeed", new double[]{0, 25});
            RANGES.put("windDirection", new double[]{0, 360});
            RANGES.put("pressureSeaLevel", new double[]{980, 1040});
            RANGES.put("dewpoint", new double[]{-20, 30});
            RANGES.put("humidity", new double[]{0, 100});
            RANGES.put("epaIndex", new double[]{0, 300});
            RANGES.put("severe_weather", new double[]{0, 100});
        }

        /** A repeatable number in [0, 1) from a seed. */
        static double unit(long seed) {
            long h = seed * 0x9E3779B97F4A7C15L;
            h ^= h >>> 31;
            h *= 0xBF58476D1CE4E5B9L;
            h ^= h >>> 29;
            return (h >>> 11) / (double) (1L << 53);
        }

        /** Storm strength in [0, 1]: bands that drift east over hours. */
        static double storm(double lat, double lon, long millis) {
            double hours = millis / 3600000.0;
            double a = Math.sin(0.9 * lon + 0.6 * lat - 0.35 * hours);
            double b = Math.cos(0.7 * lat - 0.4 * lon + 0.12 * hours);
            return 0.5 + 0.5 * a * b;
        }

        static Map<String, Double> at(double lat, double lon, long millis) {
            double hours = millis / 3600000.0;
            double dayOfYear = (millis / 86400000.0) % 365.25;
            double solarHour = ((millis % 86400000L) / 3600000.0 + lon / 15 + 48) % 24;
            double season = Math.cos(2 * Math.PI * (dayOfYear - 200) / 365.25) * Math.signum(lat) * Math.min(1, Math.abs(lat) / 45);
            double storm = storm(lat, lon, millis);
            double temperature = 29 - 0.42 * Math.abs(lat) + 9 * season + 5 * Math.sin(2 * Math.PI * (solarHour - 9) / 24) - 4 * storm;
            double precipitation = storm > 0.62 ? (storm - 0.62) * 26 : 0;
            double humidity = Math.max(8, Math.min(100, 35 + 60 * storm));
            double windSpeed = 1.5 + 6 * storm + 3 * Math.abs(Math.sin(0.3 * lat + 0.2 * lon + hours / 9));
            double cloudCover = Math.max(0, Math.min(100, 130 * storm - 20));
            Map<String, Double> w = new LinkedHashMap<>();
            w.put("temperature", round(temperature, 1));
            w.put("temperatureApparent", round(temperature - (temperature < 10 ? 0.4 * windSpeed : 0) + (temperature > 26 ? (humidity - 40) / 10 : 0), 1));
            w.put("dewPoint", round(temperature - (100 - humidity) / 5, 1));
            w.put("dewpoint", w.get("dewPoint"));
            w.put("humidity", round(humidity, 0));
            w.put("windSpeed", round(windSpeed, 1));
            w.put("windGust", round(windSpeed * 1.45 + 1, 1));
            w.put("windDirection", round((Math.toDegrees(Math.atan2(Math.cos(0.2 * lat + hours / 30), Math.sin(0.2 * lon - hours / 40))) + 360) % 360, 0));
            w.put("pressureSeaLevel", round(1013 + 9 * Math.cos(0.11 * lat + 0.07 * lon - hours / 50) - 10 * storm, 1));
            w.put("precipitationIntensity", round(precipitation, 2));
            w.put("precipitationProbability", round(Math.max(0, Math.min(100, (storm - 0.45) * 220)), 0));
            w.put("precipitationType", precipitation > 0 ? (temperature <= 0 ? 2.0 : 1.0) : 0.0);
            w.put("cloudCover", round(cloudCover, 0));
            w.put("visibility", round(precipitation > 0 ? Math.max(0.8, 16 - 2.2 * precipitation) : (humidity > 95 ? 2 : 16), 1));
            w.put("epaIndex", round(25 + 70 * (1 - storm) * (1 - windSpeed / 15), 0));
            w.put("severe_weather", round(100 * storm, 0));
            w.put("fireIndex", round(Math.max(0, Math.min(100, temperature * 2 - humidity / 2 + windSpeed * 2)), 0));
            w.put("weatherCode", (double) weatherCode(temperature, precipitation, cloudCover, windSpeed, w.get("visibility")));
            return w;
        }

        static int weatherCode(double temperature, double precipitation, double cloudCover, double windSpeed, double visibility) {
            if (precipitation > 7) {
                return 8000;
            }
            if (precipitation > 0) {
                if (temperature <= 0) {
                    return precipitation > 4 ? 5101 : precipitation > 1 ? 5000 : 5100;
                }
                return precipitation > 4 ? 4201 : precipitation > 1 ? 4001 : precipitation > 0.3 ? 4200 : 4000;
            }
            if (visibility < 3) {
                return 2000;
            }
            if (windSpeed > 12) {
                return 3001;
            }
            return cloudCover < 10 ? 1000 : cloudCover < 30 ? 1100 : cloudCover < 60 ? 1101 : cloudCover < 85 ? 1102 : 1001;
        }

        /** The data of POST /v4/timelines: one timeline per time step, values of the fields asked for. */
        static Map<String, Object> timelines(Map<?, ?> request) throws Reply {
            Object location = request.get("location");
            String[] latLon = String.valueOf(location).split(",");
            if (!(request.get("fields") instanceof List) || !(request.get("timesteps") instanceof List) || latLon.length != 2) {
                throw error(400, "location \"lat,lon\", fields and timesteps expected");
            }
            double lat = number(latLon[0].trim(), "latitude"), lon = number(latLon[1].trim(), "longitude");
            long now = System.currentTimeMillis();
            long start = request.get("startTime") == null ? now : parseTime(String.valueOf(request.get("startTime")));
            long end = request.get("endTime") == null ? now + 5 * 86400000L : parseTime(String.valueOf(request.get("endTime")));
            if (end <= start || end - start > 15 * 86400000L) {
                throw error(400, "endTime must follow startTime by at most 15 days");
            }
            List<Object> timelines = new ArrayList<>();
            for (Object step : (List<?>) request.get("timesteps")) {
                long stepMillis, from = start, to = end;
                if ("1m".equals(step)) {
                    // Minutely values reach six hours around now.
                    stepMillis = 60000L;
                    from = Math.max(start, now - 6 * 3600000L);
                    to = Math.min(end, now + 6 * 3600000L);
                } else if ("1h".equals(step)) {
                    stepMillis = 3600000L;
                } else if ("1d".equals(step)) {
                    stepMillis = 86400000L;
                } else {
                    throw error(400, "no timestep " + step);
                }
                from = from / stepMillis * stepMillis;
                List<Object> intervals = new ArrayList<>();
                for (long t = from; t <= to; t += stepMillis) {
                    Map<String, Object> values = new LinkedHashMap<>();
                    Map<String, Object> all = stepMillis == 86400000L ? daily(lat, lon, t) : new LinkedHashMap<String, Object>(at(lat, lon, t));
                    for (Object field : (List<?>) request.get("fields")) {
                        if (all.containsKey(field)) {
                            Object value = all.get(field);
                            boolean code = "weatherCode".equals(field) || "precipitationType".equals(field);
                            values.put((String) field, code ? (Object) ((Double) value).intValue() : value);
                        }
                    }
                    intervals.add(map("startTime", iso(t), "values", values));
                }
                timelines.add(map("timestep", step, "startTime", iso(from), "endTime", iso(to), "intervals", intervals));
            }
            return map("timelines", timelines);
        }

        /** A UTC day: minimum and maximum of its hours, its sunrise and sunset, the code of its worst hour. */
        static Map<String, Object> daily(double lat, double lon, long dayStart) {
            Map<String, Object> day = new LinkedHashMap<>();
            String[] ranged = {"temperature", "temperatureApparent", "precipitationIntensity", "humidity", "windSpeed", "visibility", "pressureSeaLevel"};
            double probability = 0, worstPrecipitation = -1, worstCode = 1000;
            for (int h = 0; h < 24; h++) {
                Map<String, Double> w = at(lat, lon, dayStart + h * 3600000L);
                for (String field : ranged) {
                    Double value = w.get(field);
                    Object min = day.get(field + "Min"), max = day.get(field + "Max");
                    day.put(field + "Min", min == null ? value : Math.min((Double) min, value));
                    day.put(field + "Max", max == null ? value : Math.max((Double) max, value));
                }
                probability = Math.max(probability, w.get("precipitationProbability"));
                if (w.get("precipitationIntensity") > worstPrecipitation || (h == 12 && worstPrecipitation <= 0)) {
                    worstPrecipitation = w.get("precipitationIntensity");
                    worstCode = w.get("weatherCode");
                }
            }
            day.put("precipitationProbability", probability);
            day.put("weatherCode", worstCode);
            // Sunrise and sunset from the sun's declination and the hour angle at the latitude.
            double dayOfYear = (dayStart / 86400000.0) % 365.25;
            double declination = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + dayOfYear) / 365.25);
            double cosHour = -Math.tan(Math.toRadians(lat)) * Math.tan(declination);
            double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHour)))) / 15;
            double noon = 12 - lon / 15;
            day.put("sunriseTime", iso(dayStart + (long) ((noon - halfDay) * 3600000)));
            day.put("sunsetTime", iso(dayStart + (long) ((noon + halfDay) * 3600000)));
            return day;
        }

        /** A 256 pixel PNG tile of a field at a time: one colour per 16 pixel block, from its centre. */
        static byte[] tile(String field, int z, int x, int y, long millis) {
            double[] range = RANGES.get(field);
            BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
            double n = 1 << z;
            for (int by = 0; by < 16; by++) {
                double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (y + (by + 0.5) / 16) / n))));
                for (int bx = 0; bx < 16; bx++) {
                    double lon = (x + (bx + 0.5) / 16) / n * 360 - 180;
                    double value = at(lat, lon, millis).get(field);
                    double f = Math.max(0, Math.min(1, (value - range[0]) / (range[1] - range[0])));
                    int alpha = field.equals("precipitationIntensity") && value <= 0 ? 0 : 150;
                    int red = (int) (255 * Math.min(1, 2 * f)), green = (int) (255 * Math.min(1, 2 - 2 * f)), blue = (int) (255 * Math.max(0, 1 - 3 * f));
                    int argb = alpha << 24 | red << 16 | green << 8 | blue;
                    for (int py = 0; py < 16; py++) {
                        for (int px = 0; px < 16; px++) {
                            image.setRGB(bx * 16 + px, by * 16 + py, argb);
                        }
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return png.toByteArray();
        }
    }

    /** The JSON this server reads and writes: maps, lists, strings, numbers, booleans and null. */
    static final class Json {
        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        private static void write(Object value, StringBuilder out) {
            if (value == null || value instanceof Boolean) {
                out.append(value);
            } else if (value instanceof Number) {
                double d = ((Number) value).doubleValue();
                out.append(d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d));
            } else if (value instanceof Map) {
                out.append('{');
                String separator = "";
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    out.append(separator);
                    write(String.valueOf(entry.getKey()), out);
                    out.append(':');
                    write(entry.getValue(), out);
                    separator = ",";
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                String separator = "";
                for (Object item : (List<?>) value) {
                    out.append(separator);
                    write(item, out);
                    separator = ",";
                }
                out.append(']');
            } else {
                out.append('"');
                for (char c : value.toString().toCharArray()) {
                    if (c == '"' || c == '\\') {
                        out.append('\\').append(c);
                    } else if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                }
                out.append('"');
            }
        }

        static Object read(String text) {
            int[] at = {0};
            Object value = read(text, at);
            skip(text, at);
            if (at[0] != text.length()) {
                throw new IllegalArgumentException("JSON ends at " + at[0]);
            }
            return value;
        }

        private static void skip(String text, int[] at) {
            while (at[0] < text.length() && Character.isWhitespace(text.charAt(at[0]))) {
                at[0]++;
            }
        }

        private static Object read(String text, int[] at) {
            skip(text, at);
            char c = text.charAt(at[0]);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at[0]++;
                skip(text, at);
                while (text.charAt(at[0]) != '}') {
                    String key = (String) read(text, at);
                    skip(text, at);
                    expect(text, at, ':');
                    map.put(key, read(text, at));
                    skip(text, at);
                    if (text.charAt(at[0]) == ',') {
                        at[0]++;
                        skip(text, at);
                    }
                }
                at[0]++;
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at[0]++;
                skip(text, at);
                while (text.charAt(at[0]) != ']') {
                    list.add(read(text, at));
                    skip(text, at);
                    if (text.charAt(at[0]) == ',') {
                        at[0]++;
                    }
                    skip(text, at);
                }
                at[0]++;
                return list;
            }
            if (c == '"') {
                StringBuilder s = new StringBuilder();
                for (at[0]++; text.charAt(at[0]) != '"'; at[0]++) {
                    char ch = text.charAt(at[0]);
                    if (ch == '\\') {
                        char escaped = text.charAt(++at[0]);
                        if (escaped == 'u') {
                            s.append((char) Integer.parseInt(text.substring(at[0] + 1, at[0] + 5), 16));
                            at[0] += 4;
                        } else {
                            s.append("bfnrt".indexOf(escaped) >= 0 ? "\b\f\n\r\t".charAt("bfnrt".indexOf(escaped)) : escaped);
                        }
                    } else {
                        s.append(ch);
                    }
                }
                at[0]++;
                return s.toString();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (text.startsWith(word, at[0])) {
                    at[0] += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = at[0];
            while (at[0] < text.length() && "+-0123456789.eE".indexOf(text.charAt(at[0])) >= 0) {
                at[0]++;
            }
            return Double.valueOf(text.substring(start, at[0]));
        }

        private static void expect(String text, int[] at, char c) {
            if (text.charAt(at[0]) != c) {
                throw new IllegalArgumentException("expected " + c + " at " + at[0]);
            }
            at[0]++;
        }
    }
}
