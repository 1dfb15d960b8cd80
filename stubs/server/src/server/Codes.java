package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Registers the request codes of each part of the transport service replacement, and holds the
 * JSON helpers they share.
 */
final class Codes {

    private Codes() {
    }

    static void register(TransportServer server) {
        SignInCodes.register(server);
        HomeCodes.register(server);
        ProfileCodes.register(server);
        RosterCodes.register(server);
        ShuttleCodes.register(server);
        SupportCodes.register(server);
    }

    /** The text of a member, or null when the object or the member is missing. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A JSON object from key/value pairs (strings, numbers or JSON elements). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v == null ? null : new JsonPrimitive(v.toString()));
        }
        return o;
    }
}
