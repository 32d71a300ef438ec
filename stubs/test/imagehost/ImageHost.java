// Stand-in for the image host behind the wallpaper URLs, which can't be reached here: an HTTP server
// on 127.0.0.1 serving the files of a folder laid out as <folder>/<host>/<path> (404 when missing),
// and an https URL handler, installed once per JVM, that sends every https URL to it.
package imagehost;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ImageHost {
    private static final String PORT = "imagehost.port";

    /** Serves folder from now on; earlier servers stop answering https URLs. */
    public static HttpServer start(final Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        // A system property, so that a handler installed from another class loader finds it too.
        boolean installed = System.getProperty(PORT) != null;
        System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));
        if (!installed) {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    int port = Integer.parseInt(System.getProperty(PORT));
                    return new URL("http", "127.0.0.1", port, "/" + u.getHost() + u.getPath()).openConnection();
                }
            });
        }
        return server;
    }
}
