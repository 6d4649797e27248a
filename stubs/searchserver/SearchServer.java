/* Stand-in for the search page's hot-word server, which can't be had here. It runs on this machine (the
   "search_server" setting, which SearchTaskRunnable reads, points the page at its url()) and answers the page's two
   requests, POST or GET, with the files it is given, as they are: /hot/gethotword.php with the hot words
   ({"hotword": [{"title", "title_link", "news_date"}]}) and /hot/gethotsite.php with the top sites (an object keyed by
   site name: facebook, google, ..., each {"icon", "url"}). A missing file, or another path, is an empty 404. */
package searchserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class SearchServer {
    private final HttpServer server;
    private final File hotWords;
    private final File topSites;

    /** Starts on a free port of the loopback address, serving the two files. */
    public SearchServer(File hotWords, File topSites) throws IOException {
        this.hotWords = hotWords;
        this.topSites = topSites;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        File file = "/hot/gethotword.php".equals(path) ? hotWords : "/hot/gethotsite.php".equals(path) ? topSites : null;
        byte[] body = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(file != null && file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
