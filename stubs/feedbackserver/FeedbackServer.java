/* Stand-in for the feedback client's support server, which can't be had here. It runs on this
   machine (the "feedback_server" setting points the client at its address) and keeps in memory
   the messages it is sent: POST /feedback stores one message (the client's JSON parameters, with
   the time it came in), POST /feedback/replies answers the support's replies (placed with reply())
   newer than the asked "time" as [{content, source, time}] (source 1, the support), POST
   /feedback/state takes the read state, and GET /faq is a plain FAQ page. */
package feedbackserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class FeedbackServer {
    private final HttpServer server;
    /** Every message posted to /feedback, in order. */
    public final List<JSONObject> messages = new ArrayList<>();
    /** The support's replies, in order. */
    public final List<JSONObject> replies = new ArrayList<>();

    /** Starts on a free port of the loopback address; url() is what the setting takes. */
    public FeedbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/feedback", this::handle);
        server.createContext("/faq", exchange -> answer(exchange, 200, "text/html",
                "<html><body><h1>FAQ</h1><p>Write to us from the feedback screen.</p></body></html>"));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The support answers: the client's next poll of /feedback/replies fetches it. */
    public void reply(String content) throws JSONException {
        synchronized (messages) {
            replies.add(new JSONObject().put("content", content).put("time", System.currentTimeMillis()));
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject request;
        try {
            request = new JSONObject(read(exchange.getRequestBody()));
        } catch (JSONException e) {
            answer(exchange, 400, "text/plain", "bad json");
            return;
        }
        try {
            switch (path) {
                case "/feedback":
                    synchronized (messages) {
                        request.put("time", System.currentTimeMillis());
                        messages.add(request);
                    }
                    answer(exchange, 200, "application/json", "{}");
                    return;
                case "/feedback/replies":
                    JSONArray replies = new JSONArray();
                    long since = request.optLong("time", 0);
                    synchronized (messages) {
                        for (JSONObject message : this.replies) {
                            if (message.optLong("time") > since) {
                                replies.put(new JSONObject().put("content", message.optString("content"))
                                        .put("source", "1").put("time", String.valueOf(message.optLong("time"))));
                            }
                        }
                    }
                    answer(exchange, 200, "application/json", replies.toString());
                    return;
                case "/feedback/state":
                    answer(exchange, 200, "application/json", "{}");
                    return;
                default:
                    answer(exchange, 404, "text/plain", "not found");
            }
        } catch (JSONException e) {
            answer(exchange, 500, "text/plain", e.toString());
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        return body.toString(StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
