package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static server.Codes.obj;
import static server.Codes.str;

/**
 * The replacement of the place search web service that the app's PlacePicker calls with the map
 * key: GET .../autocomplete/json?input=TEXT&key=KEY lists the seeded places whose description
 * contains the text, GET .../details/json?placeid=ID&key=KEY gives one place's address and
 * position; a key other than the data's map key is denied.
 */
final class PlaceSearch {

    private PlaceSearch() {
    }

    static void serve(HttpExchange exchange, JsonObject data) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        JsonObject reply = obj("status", "OK");
        synchronized (data) {
            if (!str(data, "map_key").equals(query.get("key"))) {
                reply = obj("status", "REQUEST_DENIED");
            } else if (path.endsWith("/autocomplete/json")) {
                JsonArray predictions = new JsonArray();
                String input = query.getOrDefault("input", "").toLowerCase(Locale.ROOT);
                for (JsonElement e : data.getAsJsonArray("places")) {
                    JsonObject place = e.getAsJsonObject();
                    if (str(place, "description").toLowerCase(Locale.ROOT).contains(input)) {
                        predictions.add(obj("description", str(place, "description"), "place_id", str(place, "place_id")));
                    }
                }
                // An empty predictions list still goes out with status OK here, whereas the public
                // place autocomplete service answers ZERO_RESULTS; each prediction here holds only
                // description and place_id, without the matched substrings and terms that service
                // adds.
                reply.add("predictions", predictions);
            } else if (path.endsWith("/details/json")) {
                reply = obj("status", "NOT_FOUND");
                for (JsonElement e : data.getAsJsonArray("places")) {
                    JsonObject place = e.getAsJsonObject();
                    if (str(place, "place_id").equals(query.get("placeid"))) {
                        JsonObject location = new JsonObject();
                        location.add("lat", place.get("lat"));
                        location.add("lng", place.get("lng"));
                        JsonObject geometry = new JsonObject();
                        geometry.add("location", location);
                        // The result carries only formatted_address and geometry.location, far
                        // fewer fields than the public service's place details.
                        JsonObject result = obj("formatted_address", str(place, "description"));
                        result.add("geometry", geometry);
                        reply = obj("status", "OK");
                        reply.add("result", result);
                    }
                }
            } else {
                reply = obj("status", "INVALID_REQUEST");
            }
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
