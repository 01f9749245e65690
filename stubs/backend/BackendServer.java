package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the company's server, which cannot be had (not the product's code): a plain local
 * HTTP/HTTPS server (JDK only) that answers every path the app calls from the route table
 * (routes.txt) over record tables seeded from seed.txt, and records every request it gets.
 * The host names in the app all mean this one server: the JVM's hosts file
 * (-Djdk.net.hosts.file, made by certs.sh) points them at 127.0.0.1. The seed's picture addresses on the
 * host img.example all answer one placeholder picture (files/picture.png).
 * Start: java -cp CLASSES backend.BackendServer [httpPorts [httpsPorts [keystore]]]
 * (defaults 80,8080 443 target/backend/backend.p12), from the project's folder.
 */
public class BackendServer {

    /** One request as the app sent it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        /** Parameters from the query string and the form or multipart body (any other body: "body"). */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Uploaded files: part name to file name. */
        public final Map<String, String> files = new LinkedHashMap<>();
        /** What the stand-in answered (e.g. the SMS code it "sent"). */
        public volatile String answer;

        Request(String method, String host, String path) {
            this.method = method;
            this.host = host;
            this.path = path;
        }

        @Override
        public String toString() {
            return method + " " + host + path + " " + params + (files.isEmpty() ? "" : " files " + files);
        }
    }

    private static final String PASSWORD = "changeit";
    /** Path of the files it serves: the uploaded ones, else the seed's pictures in the folder files. */
    private static final String FILES = "/backend-files/";

    private static final List<Request> REQUESTS = Collections.synchronizedList(new ArrayList<>());
    private static final List<HttpServer> SERVERS = new ArrayList<>();
    private static ExecutorService executor;
    private static Routes routes;
    private static Path uploads;

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "80,8080", args.length > 1 ? args[1] : "443",
                args.length > 2 ? args[2] : "target/backend/backend.p12");
        System.out.println("backend stand-in listening; routes " + directory().resolve("routes.txt"));
    }

    /**
     * Starts the stand-in for tests on 80 and 8080, and on 443 with the keystore named by the
     * system property backend.keystore when that file exists. Tests stop it when they are done.
     */
    public static synchronized void start() throws Exception {
        start("80,8080", "443", System.getProperty("backend.keystore", "target/backend/backend.p12"));
    }

    /** Starts the stand-in on the comma-separated ports, fresh from the seed; does nothing when it runs. */
    public static synchronized void start(String httpPorts, String httpsPorts, String keystore) throws Exception {
        if (!SERVERS.isEmpty()) {
            return;
        }
        routes = Routes.load(directory().resolve("routes.txt"), Tables.load(directory().resolve("seed.txt")));
        uploads = Files.createTempDirectory("backend-uploads");
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        });
        try {
            for (String port : httpPorts.split(",")) {
                SERVERS.add(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(port.trim())), 50));
            }
            Path store = Paths.get(keystore);
            if (!httpsPorts.isEmpty() && Files.exists(store)) {
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(store)) {
                    keys.load(in, PASSWORD.toCharArray());
                }
                KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                factory.init(keys, PASSWORD.toCharArray());
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(factory.getKeyManagers(), null, null);
                // Sets up the TLS classes now: under Robolectric, a security provider installed
                // later (Conscrypt) would break the JDK's setting up of its elliptic curves.
                context.createSSLEngine();
                for (String port : httpsPorts.split(",")) {
                    HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(port.trim())), 50);
                    server.setHttpsConfigurator(new HttpsConfigurator(context));
                    SERVERS.add(server);
                }
            }
        } catch (IOException e) {
            stop();
            throw e;
        }
        for (HttpServer server : SERVERS) {
            server.createContext("/", BackendServer::handle);
            server.setExecutor(executor);
            server.start();
        }
    }

    public static synchronized void stop() {
        for (HttpServer server : SERVERS) {
            server.stop(0);
        }
        SERVERS.clear();
        if (executor != null) {
            executor.shutdownNow();
        }
        REQUESTS.clear();
    }

    /** Every request received since the start, oldest first. */
    public static List<Request> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /** The last request whose path ends with the given text (case ignored), or null. */
    public static Request last(String pathEnd) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.toLowerCase().endsWith(pathEnd.toLowerCase())) {
                return all.get(i);
            }
        }
        return null;
    }

    /** The size in bytes of the uploaded file at the address (0: none such). */
    static long size(String url) {
        try {
            return Files.size(uploads.resolve(url.substring(url.lastIndexOf('/') + 1)));
        } catch (IOException e) {
            return 0;
        }
    }

    /** The folder of routes.txt and seed.txt: the system property backend.dir, else stubs/backend. */
    static Path directory() {
        return Paths.get(System.getProperty("backend.dir", "stubs/backend"));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            // an escaped slash (%2F, a path the app put in one path segment) routes as the slash it stands for
            String path = exchange.getRequestURI().getRawPath().replaceAll("(?i)%2F", "/");
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
            if (host.startsWith("img.example") && !path.startsWith(FILES) && exchange.getRequestMethod().equals("GET")) {
                send(exchange, 200, Files.readAllBytes(directory().resolve("files").resolve("picture.png")), "image/png");
                return;
            }
            if (path.startsWith(FILES) && exchange.getRequestMethod().equals("GET")) {
                Path file = uploads.resolve(path.substring(FILES.length()).replace("/", ""));
                if (!Files.exists(file)) {
                    file = directory().resolve("files").resolve(file.getFileName());
                }
                send(exchange, Files.exists(file) ? 200 : 404,
                        Files.exists(file) ? Files.readAllBytes(file) : new byte[0], "application/octet-stream");
                return;
            }
            Request request = new Request(exchange.getRequestMethod(), host, path);
            decodeForm(exchange.getRequestURI().getRawQuery(), request.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            List<String> urls = new ArrayList<>();
            if (type.startsWith("multipart/")) {
                readMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request, host, urls);
            } else if (type.contains("x-www-form-urlencoded")) {
                decodeForm(new String(body, StandardCharsets.UTF_8), request.params);
            } else if (body.length > 0) {
                request.params.put("body", new String(body, StandardCharsets.UTF_8));
            }
            REQUESTS.add(request);
            Routes.Answer answer = routes.answer(path, request.params, urls);
            request.answer = answer.body;
            send(exchange, answer.status, answer.body.getBytes(StandardCharsets.UTF_8), answer.contentType);
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void decodeForm(String text, Map<String, String> params) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts become parameters; file parts are stored and their addresses collected. */
    private static void readMultipart(byte[] body, String boundary, Request request, String host, List<String> urls)
            throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                fileName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                request.files.put(name, fileName);
                String stored = System.nanoTime() + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(uploads.resolve(stored), content.getBytes(StandardCharsets.ISO_8859_1));
                urls.add("http://" + host + FILES + stored);
            }
        }
    }

    private static String attribute(String headers, String name) {
        Matcher matcher = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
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
