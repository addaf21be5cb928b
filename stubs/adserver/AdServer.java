// Stand-in for the ad server (a server, not rebuilt here): a small HTTP server on this machine that
// serves each ad position's ad JSON, third-party material and images from stubs/adserver/data, with
// "{base}" in the JSON replaced by its own address, answers tracking hits, and keeps every path it
// was asked for. Tests and the launcher start it on a free port and point the app's AD_SERVER_URL
// setting at it.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {
    private final HttpServer server;
    private final File data;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private AdServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts on a free loopback port, serving the files under data.
     */
    public static AdServer start(File data) throws IOException {
        return new AdServer(data);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The paths asked for so far, in order.
     */
    public List<String> getRequests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        if (path.startsWith("/track/")) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        File json = new File(data, path + ".json");
        File file = json.isFile() ? json : new File(data, path);
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (file == json) {
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", getBaseUrl())
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
