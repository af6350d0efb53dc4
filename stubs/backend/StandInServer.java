// Stands in for the app's backend servers (the API, the admin API, the OSS STS address and the
// OSS bucket): a loopback HTTP server that answers from the files of a folder.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

/**
 * A request for {@code <path>?<query>}, whatever its method, answers the file
 * {@code <folder>/<path>?<query>} if there is one, else {@code <folder>/<path>}, else 404. A PUT to
 * a path with no file stores the request body there and answers 200.
 */
public final class StandInServer {

    private StandInServer() {
    }

    /** Serves folder on a free loopback port; returns the base URL, e.g. "http://127.0.0.1:40123/". */
    public static String start(String folder) throws IOException {
        return start(folder, 0);
    }

    public static String start(String folder, int port) throws IOException {
        File root = new File(folder);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(root, exchange);
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void answer(File root, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        File plain = new File(root, path);
        File withQuery = query == null ? plain : new File(root, path + "?" + query);
        File file = withQuery.isFile() ? withQuery : plain;
        if (file.isFile()) {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } else if ("PUT".equals(exchange.getRequestMethod())) {
            plain.getParentFile().mkdirs();
            Files.write(plain.toPath(), exchange.getRequestBody().readAllBytes());
            exchange.sendResponseHeaders(200, -1);
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    /** java backend.StandInServer <folder> [port]: serves folder until stopped. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0));
    }
}
