// The stand-in for the app's server (stubs/server). The real server is outside and can't be had;
// this one answers the endpoints that the app calls (api/ApiService) on 127.0.0.1, from records
// kept in memory (Store, loaded from data/*.json) through a table of routes (Routes, one file per
// area of the app). It also takes uploads (the upload signatures name it as the upload host),
// serves them back and serves the media that its records name from one folder.
//
// Run alone: java -cp <classes, Gson and zxing core> stubserver.StubServer [port]   (README says how)
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

    /** The port when it runs alone; the app's own video cache server holds 8080. */
    public static final int DEFAULT_PORT = 8090;
    private static final String SESSION = "SID";

    private final HttpServer http;
    private final Store store;
    private final Routes routes = new Routes();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The SMS codes made, by phone. */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final File mediaDir;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store("127.0.0.1:" + http.getAddress().getPort());
        mediaDir = new File(System.getProperty("stubserver.media", "stubs/server/media"));
        Uploads.register(routes, this);
        AccountRoutes.register(routes, this);
        HomeRoutes.register(routes, this);
        LiveRoutes.register(routes, this);
        ClassRoutes.register(routes, this);
        HomeworkRoutes.register(routes, this);
        MineRoutes.register(routes, this);
        MediaRoutes.register(routes, this);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.log("stand-in server at " + server.url());
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    /** The address the app takes as its server, e.g. http://127.0.0.1:8090/. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    /** What the server wrote to its log (SMS codes among it), oldest first. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[server] " + line);
    }

    /** Every request so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request to the path (with or without its leading "/"), or null. */
    public Request last(String path) {
        String wanted = Routes.strip(path);
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(wanted)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** Starts a session for the user: the cookie's value. */
    String signIn(String userId) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, userId);
        return token;
    }

    void signOut(Request request) {
        sessions.values().removeAll(Collections.singleton(request.userId()));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = Routes.strip(exchange.getRequestURI().getPath());
            Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), read(exchange.getRequestBody()));
            request.store = store;
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            request.userId = sessions.get(cookie(request.header("Cookie")));
            requests.add(request);
            Reply reply = answer(request);
            if (request.session != null) {
                exchange.getResponseHeaders().add("Set-Cookie", SESSION + "=" + request.session + "; Path=/");
            }
            send(exchange, reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, Reply.fail("服务器出错：" + e));
        }
    }

    private Reply answer(Request request) throws Exception {
        if (request.method.equals("GET") && request.path.startsWith("media/")) {
            File file = new File(mediaDir, request.path.substring(6));
            return file.isFile() ? Reply.file(type(file.getName()), Files.readAllBytes(file.toPath())) : Reply.notFound();
        }
        if (request.method.equals("GET") && request.path.startsWith("files/")) {
            byte[] bytes = uploads.get(request.path.substring(6));
            return bytes == null ? Reply.notFound() : Reply.file(type(request.path), bytes);
        }
        Routes.Route route = routes.get(request.path);
        if (route == null) {
            log("no route for " + request);
            return Reply.notFound();
        }
        return route.answer(request, store);
    }

    private static String type(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return type == null ? "application/octet-stream" : type;
    }

    private static String cookie(String header) {
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(SESSION + "=")) {
                return p.substring(SESSION.length() + 1);
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.bytes);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
