/*
 * Server stand-in: a small working replacement of the app's backend, run in-process by the tests and
 * the start command (JDK com.sun.net.httpserver + Gson). It binds 127.0.0.1 on the port of the
 * "MelmeTixServer" entry in src/main/assets/config_server.xml and serves:
 *   POST /<module>/<area>/<method>  (module "melmetix" for the app's API, "mobilelog" for log uploads)
 *        -> public method <method>(XXX.InParam) of stubserver.api.<Area>Api, reply = its XXX.OutParam;
 *   POST /upload                    multipart/form-data file parts, or a raw body with ?fileName=...;
 *        reply {"successFlg":true,"msgObj":[{"fileId","fileName","fileSize","fileExtName"}]};
 *   GET  /file/...                  a stored file by its fileId (the path under the download address):
 *        an upload, or a seeded file under stubs/server/seed/file/.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stands in for the backend inside the test JVM. API posts are routed by reflection to
 * stubserver.api classes, and each result becomes the JSON reply. Data lives in a Store and an
 * in-memory file map, which reset() rebuilds from the seed files, so nothing persists between
 * tests.
 */
public class StubServer {

    private static final String CONFIG = "src/main/assets/config_server.xml";
    private static final String SEED_DIR = "stubs/server/seed";

    private static HttpServer server;
    private static Store store;
    private static final Map<String, Object> apis = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final AtomicInteger busy = new AtomicInteger();

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            store = new Store(new File(SEED_DIR));
            final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
            http.createContext("/melmetix/", StubServer::route);
            http.createContext("/mobilelog/", StubServer::route);
            http.createContext("/upload", StubServer::upload);
            http.createContext("/file/", StubServer::download);
            http.createContext("/latex", new FormulaImage());
            final ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            // Counts each exchange from hand-off to the pool until it finishes, so awaitIdle can
            // wait for replies still being built.
            http.setExecutor(exchange -> {
                busy.incrementAndGet();
                pool.execute(() -> {
                    try {
                        exchange.run();
                    } finally {
                        busy.decrementAndGet();
                    }
                });
            });
            // The dispatcher thread inherits daemon status from the thread that starts it.
            Thread starter = new Thread(http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = http;
            PushServer.start();
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in failed to start", e);
        }
    }

    /** Puts the store back to its seed and forgets uploads, so that each test starts from the same data. */
    public static synchronized void reset() {
        try {
            store = new Store(new File(SEED_DIR));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        apis.clear();
        files.clear();
    }

    /** Waits until no request is being answered. */
    public static void awaitIdle() throws InterruptedException {
        while (busy.get() > 0) {
            Thread.sleep(5);
        }
    }

    public static Store store() {
        return store;
    }

    /** Bytes of an uploaded file by its fileId, or null. */
    public static byte[] file(String fileId) {
        return files.get(fileId);
    }

    static int port() throws Exception {
        NodeList servers = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(CONFIG)).getElementsByTagName("Server");
        for (int i = 0; i < servers.getLength(); i++) {
            Element server = (Element) servers.item(i);
            if ("MelmeTixServer".equals(server.getAttribute("name"))) {
                return URI.create(server.getAttribute("url")).getPort();
            }
        }
        throw new IllegalStateException("no MelmeTixServer in " + CONFIG);
    }

    private static void route(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        Method method = null;
        Object api = null;
        if ("POST".equals(exchange.getRequestMethod()) && parts.length == 4 && !parts[2].isEmpty()) {
            api = api("stubserver.api." + Character.toUpperCase(parts[2].charAt(0)) + parts[2].substring(1) + "Api");
            method = api == null ? null : method(api.getClass(), parts[3]);
        }
        if (method == null) {
            send(exchange, 404, "text/plain", "no route " + exchange.getRequestURI());
            return;
        }
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        try {
            Object in = store.gson().fromJson(body, method.getParameterTypes()[0]);
            Object out;
            synchronized (store) {
                out = method.invoke(api, in);
            }
            send(exchange, 200, "application/json; charset=utf-8", store.gson().toJson(out));
        } catch (InvocationTargetException | IllegalAccessException | RuntimeException e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            cause.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(cause));
        }
    }

    private static Object api(String className) {
        return apis.computeIfAbsent(className, name -> {
            try {
                return Class.forName(name).getConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                return null;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static Method method(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1) {
                return method;
            }
        }
        return null;
    }

    private static void upload(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonArray msgObj = new JsonArray();
        int boundaryAt = contentType.indexOf("boundary=");
        // Parts are cut at each CRLF plus boundary, and only those whose header names a filename
        // are kept. A non-empty body without a boundary parameter is taken whole as one raw file.
        if (contentType.startsWith("multipart/") && boundaryAt >= 0) {
            String boundary = "--" + contentType.substring(boundaryAt + 9).replace("\"", "");
            // ISO-8859-1 maps each byte to one char, so string offsets are byte offsets.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int start = text.indexOf(boundary);
            while (start >= 0) {
                int next = text.indexOf("\r\n" + boundary, start + boundary.length());
                int headerEnd = text.indexOf("\r\n\r\n", start);
                if (next < 0 || headerEnd < 0 || headerEnd > next) {
                    break;
                }
                String header = new String(text.substring(start, headerEnd).getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8);
                int nameAt = header.indexOf("filename=\"");
                if (nameAt >= 0) {
                    String name = header.substring(nameAt + 10, header.indexOf('"', nameAt + 10));
                    msgObj.add(keep(name, Arrays.copyOfRange(body, headerEnd + 4, next)));
                }
                start = next + 2;
            }
        } else if (body.length > 0) {
            String query = exchange.getRequestURI().getRawQuery();
            String name = query != null && query.startsWith("fileName=")
                    ? URLDecoder.decode(query.substring(9), "UTF-8") : "file";
            msgObj.add(keep(name, body));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("successFlg", msgObj.size() > 0);
        reply.add("msgObj", msgObj);
        send(exchange, 200, "application/json; charset=utf-8", reply.toString());
    }

    /** Keeps data as a stored file, as an upload does; the row holds its fileId. */
    public static JsonObject keep(String fileName, byte[] data) {
        String name = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        int dot = name.lastIndexOf('.');
        String id = store.newId();
        JsonObject row = new JsonObject();
        row.addProperty("fileId", "file/" + id + "/" + name);
        row.addProperty("fileName", name);
        row.addProperty("fileSize", data.length);
        row.addProperty("fileExtName", dot >= 0 ? name.substring(dot + 1) : "");
        files.put(row.get("fileId").getAsString(), data);
        JsonObject stored = row.deepCopy();
        stored.addProperty("id", id);
        store.insert("file", stored);
        return row;
    }

    private static void download(HttpExchange exchange) throws IOException {
        String fileId = exchange.getRequestURI().getPath().substring(1);
        byte[] data = files.get(fileId);
        File seeded = new File(SEED_DIR, fileId);
        if (data == null && seeded.isFile()) {
            data = Files.readAllBytes(seeded.toPath());
        }
        if (data == null || !"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 404, "text/plain", "no file " + fileId);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(fileId);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
