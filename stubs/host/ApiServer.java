// Stand-in for the app's backend (the game's server, which can't be had): a small HTTP server on
// 127.0.0.1 over a data folder. GET or POST /<path> answers <data>/<path>.json (404 when none),
// any other file under the folder is served as it is; gzipped for a client that takes gzip, as
// a web server with compression on does; each request is printed and kept.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class ApiServer {
    private final HttpServer server;
    private final File dataDir;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private ApiServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(File dataDir) {
        try {
            return new ApiServer(dataDir);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String line = ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                + (body.isEmpty() ? "" : " " + body);
        requests.add(line);
        System.out.println("[server] " + line);

        File file = new File(dataDir, path);
        byte[] answer = null;
        String type = "application/octet-stream";
        File json = new File(dataDir, path + ".json");
        if (json.isFile()) {
            // ${base} in the data stands for this server's base url (download and image links)
            answer = new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8)
                    .replace("${base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else if (file.isFile()) {
            answer = Files.readAllBytes(file.toPath());
            if (path.endsWith(".png")) type = "image/png";
            else if (path.endsWith(".json")) type = "application/json; charset=utf-8";
        }
        if (answer == null) {
            answer = "{\"code\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(404, answer.length);
        } else {
            String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
            if (accept != null && accept.contains("gzip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(answer);
                }
                answer = zipped.toByteArray();
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, answer.length);
        }
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }
}
