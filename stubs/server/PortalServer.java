/*
 * Stand-in for the app's backend, which is not available here: the remote-config host, the One Stream portal
 * (auth), the online account service (add a playlist to an online account) and the cloud favourites service.
 * Plain JDK (com.sun.net.httpserver), no dependencies. Start it from the repository root with
 *     java stubs/server/PortalServer.java [port] [data folder]      (defaults: 8089, stubs/server/data)
 * Data (read at start): config.json (the remote config; "${base}" becomes this server's address as the client
 * reached it), accounts.csv (username,password,expiry as ISO-8601 or "none"), online_users.csv (one user id a line).
 * Endpoints:
 *   GET  /config                 the remote config, Base64-encoded enc_level times (enc_level from config.json)
 *   POST /play/b2c/v1/auth       form fields username, password -> {"auth_token", "exp"}; wrong password -> 401, no token
 *   POST /online/add_xstream     form fields userid, url, name, pwd, username -> adds the playlist to that online user
 *   POST /cloud/recent_fav       the favourites form (user, url, connectionId, stream_id, series_id, reqtype add|del, ...)
 * Online playlists and cloud favourites are kept in memory while the server runs.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PortalServer {

    static final DateTimeFormatter EXP_FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.000000'Z'").withZone(ZoneOffset.UTC);

    final String configTemplate;
    final Map<String, String[]> accounts = new HashMap<>();   // username -> {password, expiry or "none"}
    final Set<String> onlineUsers = new LinkedHashSet<>();
    final Map<String, List<String>> onlinePlaylists = new HashMap<>();   // userid -> "name|url|username"
    final Map<String, Set<String>> favourites = new HashMap<>();          // user@url#connectionId -> ids

    PortalServer(Path dataDir) throws IOException {
        configTemplate = Files.readString(dataDir.resolve("config.json"));
        for (String line : Files.readAllLines(dataDir.resolve("accounts.csv"))) {
            String[] f = line.trim().split(",");
            if (f.length == 3 && !line.startsWith("#")) {
                accounts.put(f[0].trim(), new String[]{f[1].trim(), f[2].trim()});
            }
        }
        for (String line : Files.readAllLines(dataDir.resolve("online_users.csv"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                onlineUsers.add(line.trim());
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        PortalServer portal = new PortalServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", portal::handle);
        server.start();
        System.out.println("PortalServer listening on http://127.0.0.1:" + port + "/config");
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            System.out.println(method + " " + path);
            if (path.equals("/config") && method.equals("GET")) {
                send(ex, 200, config(ex));
            } else if (path.equals("/play/b2c/v1/auth") || path.equals("/online/add_xstream")
                    || path.equals("/cloud/recent_fav")) {
                if (!method.equals("POST")) {
                    send(ex, 405, "{\"error\":\"method not allowed\"}");
                    return;
                }
                Map<String, String> form = readForm(ex);
                if (path.equals("/play/b2c/v1/auth")) {
                    auth(ex, form);
                } else if (path.equals("/online/add_xstream")) {
                    onlineAdd(ex, form);
                } else {
                    cloudFavourite(ex, form);
                }
            } else {
                send(ex, 404, "{\"error\":\"not found\"}");
            }
        } catch (RuntimeException e) {
            send(ex, 400, "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    String config(HttpExchange ex) {
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        String json = configTemplate.replace("${base}", base);
        Matcher m = Pattern.compile("\"enc_level\"\\s*:\\s*\"?(\\d+)").matcher(json);
        int level = m.find() ? Integer.parseInt(m.group(1)) : 0;
        String out = json;
        for (int i = 0; i < level; i++) {
            out = Base64.getEncoder().encodeToString(out.getBytes(StandardCharsets.UTF_8));
        }
        return out;
    }

    synchronized void auth(HttpExchange ex, Map<String, String> form) throws IOException {
        String user = required(form, "username");
        String password = required(form, "password");
        String[] account = accounts.get(user);
        if (account == null || !account[0].equals(password)) {
            send(ex, 401, "{\"error\":\"invalid username or password\"}");
            return;
        }
        String exp = account[1].equals("none") ? "null"
                : "\"" + EXP_FORMAT.format(Instant.parse(account[1])) + "\"";
        String token = sha256(user + ":" + password + ":" + System.nanoTime());
        send(ex, 200, "{\"auth_token\":\"" + token + "\",\"exp\":" + exp + "}");
    }

    synchronized void onlineAdd(HttpExchange ex, Map<String, String> form) throws IOException {
        String userId = required(form, "userid");
        String entry = required(form, "name") + "|" + required(form, "url") + "|" + required(form, "username");
        required(form, "pwd");
        if (!onlineUsers.contains(userId)) {
            send(ex, 200, "{\"error\":true,\"status\":\"unknown user " + userId + "\"}");
            return;
        }
        List<String> list = onlinePlaylists.computeIfAbsent(userId, k -> new ArrayList<>());
        if (list.contains(entry)) {
            send(ex, 200, "{\"error\":true,\"status\":\"playlist already added\",\"count\":" + list.size() + "}");
            return;
        }
        list.add(entry);
        send(ex, 200, "{\"error\":false,\"status\":\"playlist added\",\"count\":" + list.size() + "}");
    }

    synchronized void cloudFavourite(HttpExchange ex, Map<String, String> form) throws IOException {
        String key = required(form, "user") + "@" + required(form, "url") + "#" + required(form, "connectionId");
        String reqType = required(form, "reqtype");
        String id = form.getOrDefault("series_id", "").isEmpty() ? required(form, "stream_id") : form.get("series_id");
        Set<String> set = favourites.computeIfAbsent(key, k -> new LinkedHashSet<>());
        boolean changed;
        if (reqType.equals("add")) {
            changed = set.add(id);
        } else if (reqType.equals("del")) {
            changed = set.remove(id);
        } else {
            throw new IllegalArgumentException("reqtype must be add or del");
        }
        StringBuilder ids = new StringBuilder();
        for (String s : set) {
            ids.append(ids.length() == 0 ? "" : ",").append('"').append(s).append('"');
        }
        String status = !changed ? "unchanged" : reqType.equals("add") ? "added" : "removed";
        send(ex, 200, "{\"error\":false,\"status\":\"" + status + "\",\"favorites\":[" + ids + "]}");
    }

    static String required(Map<String, String> form, String name) {
        String value = form.get(name);
        if (value == null) {
            throw new IllegalArgumentException("missing field " + name);
        }
        return value;
    }

    /** Form fields of a multipart/form-data or application/x-www-form-urlencoded body. */
    static Map<String, String> readForm(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/form-data") && b >= 0) {
            String boundary = "--" + type.substring(b + 9).replace("\"", "");
            for (String part : body.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find() || name.start() > split) {
                    continue;
                }
                String value = part.substring(split + 4);
                form.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", text.startsWith("{") ? "application/json" : "text/plain");
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }
}
