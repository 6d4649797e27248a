/* Stand-in for the weather service the weather widgets ask, which can't be had here. It runs on this
   machine (the "weather_server" setting, which WidgetWeatherActivity reads, points the widgets at
   its url()) and computes each forecast from a file it is given:
   {"cities": [{"id", "name", "temperature": mean in Fahrenheit, "range": day-to-night swing,
   "condition", "icon": index into WeatherData.getIconResources()}]}.
   GET /weather?city=<id or name> answers as WidgetWeatherActivity reads it: {"city", "cityId",
   "current": {"temperature", "high", "low", "condition", "summary"} (texts with their unit, "72°F"),
   "icon"}, "hourly": [{"time": seconds, "temperature", "icon"}] for the next 24 hours, "daily": [{"day",
   "high", "low", "icon"}] for today and the next four days (UTC)}; the
   temperature follows the time of day (lowest at 4 h, highest at 16 h, UTC). A city the file lacks is
   404. */
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class WeatherServer {
    private final HttpServer server;
    private final JSONArray cities;

    /** Reads the cities of dataFile and starts on a free port of the loopback address. */
    public WeatherServer(File dataFile) throws IOException, JSONException {
        cities = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getJSONArray("cities");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/weather", this::handle);
        server.start();
    }

    /** What the weather_server setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/weather";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String city = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("city=")) {
                    city = URLDecoder.decode(pair.substring(5), "UTF-8");
                }
            }
        }
        try {
            JSONObject found = find(city);
            if (found == null) {
                answer(exchange, 404, "unknown city");
                return;
            }
            answer(exchange, 200, forecast(found, System.currentTimeMillis() / 1000).toString());
        } catch (JSONException e) {
            answer(exchange, 500, "bad city data");
        }
    }

    private JSONObject find(String city) throws JSONException {
        for (int i = 0; city != null && i < cities.length(); i++) {
            JSONObject c = cities.getJSONObject(i);
            if (city.equals(c.optString("id")) || city.equalsIgnoreCase(c.optString("name"))) {
                return c;
            }
        }
        return null;
    }

    /** The forecast of a city at the given time (seconds). */
    static JSONObject forecast(JSONObject city, long now) throws JSONException {
        double mean = city.getDouble("temperature");
        double range = city.optDouble("range", 10);
        int icon = city.optInt("icon", 0);
        JSONObject current = new JSONObject()
                .put("temperature", degrees(at(mean, range, now)))
                .put("high", degrees(mean + range / 2))
                .put("low", degrees(mean - range / 2))
                .put("condition", city.optString("condition"))
                .put("summary", city.optString("condition") + ", " + degrees(mean - range / 2) + " to "
                        + degrees(mean + range / 2))
                .put("icon", icon);
        JSONArray hourly = new JSONArray();
        long hour = now - now % 3600;
        for (int i = 1; i <= 24; i++) {
            long time = hour + i * 3600L;
            hourly.put(new JSONObject().put("time", time).put("temperature", degrees(at(mean, range, time)))
                    .put("icon", icon));
        }
        JSONArray daily = new JSONArray();
        for (int i = 0; i < 5; i++) {
            daily.put(new JSONObject().put("day", DAYS[(int) ((now / 86400 + 4 + i) % 7)])
                    .put("high", degrees(mean + range / 2)).put("low", degrees(mean - range / 2)).put("icon", icon));
        }
        return new JSONObject().put("city", city.optString("name")).put("cityId", city.optString("id"))
                .put("current", current).put("hourly", hourly).put("daily", daily);
    }

    /** Day 0 of the epoch (1 January 1970) was a Thursday: index 4. */
    private static final String[] DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /** The temperature at a time of day: the mean, half the range lower at 4 h and higher at 16 h (UTC). */
    static double at(double mean, double range, long seconds) {
        double hourOfDay = (seconds % 86400) / 3600.0;
        return mean - range / 2 * Math.cos((hourOfDay - 4) * Math.PI / 12);
    }

    static String degrees(double fahrenheit) {
        return Math.round(fahrenheit) + "°F";
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", code == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
