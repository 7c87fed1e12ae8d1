// Stand-in for the task server (tasks-host.example), which can't be had here.
// Serves the eleven task files from a local folder to requests made through it as an HTTP proxy.
package app.tasks.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskServer {
    private static final String PREFIX = "/android_data/tsk_cc_lhjw23/";
    private static final Set<String> NAMES = Set.of(
            "version_task.dat",
            "p01task.xml", "p02task.xml", "p03task.xml", "p04task.xml", "p05task.xml",
            "p06task.xml", "p07task.xml", "p08task.xml", "p09task.xml", "p10task.xml");

    private final Path dir;
    private final AtomicInteger served = new AtomicInteger();
    private HttpServer server;

    public TaskServer(Path dir) {
        this.dir = dir;
    }

    /** Binds 127.0.0.1 on an ephemeral port, starts serving and returns the port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Number of file requests answered with 200. */
    public int requests() {
        return served.get();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            // getPath() of an absolute URI (proxy request) is its path alone.
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = null;
            if (("GET".equals(method) || "HEAD".equals(method)) && path != null && path.startsWith(PREFIX)) {
                String name = path.substring(PREFIX.length());
                if (NAMES.contains(name)) {
                    Path file = dir.resolve(name);
                    if (Files.isRegularFile(file)) {
                        body = Files.readAllBytes(file);
                    }
                }
            }
            if (body == null) {
                byte[] msg = "not found\n".getBytes(java.nio.charset.StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
                ex.sendResponseHeaders(404, msg.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(msg);
                }
                return;
            }
            String type = path.endsWith(".xml") ? "text/xml; charset=UTF-8" : "text/plain; charset=UTF-8";
            ex.getResponseHeaders().set("Content-Type", type);
            if ("HEAD".equals(method)) {
                ex.sendResponseHeaders(200, -1);
            } else {
                served.incrementAndGet(); // counted before the body goes out, so a finished read sees it
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
            }
        }
    }
}
