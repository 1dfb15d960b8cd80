package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static server.RosterCodes.DT;
import static server.RosterCodes.list;
import static server.RosterCodes.nextId;
import static server.RosterCodes.obj;
import static server.RosterCodes.s;

/**
 * Support, notification and feedback codes of the transport service replacement: help topics
 * (8466), a complaint on a topic (8467), the employee's notifications (8493), completed trips not
 * yet rated (8475) and a trip's rating (8473). State keys: "support_topics", "support_complaints",
 * "notifications" (for one employee, or for a whole branch when they name no employee) and
 * "feedback_trips" (rated ones carry "stars").
 */
final class SupportCodes {

    private SupportCodes() {
    }

    static void register(TransportServer server) {
        server.on("8466", c -> obj("Apiresponse", topics(c.data)));
        server.on("8467", c -> complain(c.data, c.f));
        server.on("8493", c -> obj("notification", mine(c.data, "notifications", "DateTime", c.f[0], c.f[1])));
        server.on("8475", c -> obj("feedback_list", mine(c.data, "feedback_trips", "trip_time", c.f[0], null)));
        server.on("8473", c -> rate(c.data, c.f));
    }

    /** Categories, each topic as "title@@#description@@#id". */
    private static JsonArray topics(JsonObject data) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("support_topics")) {
            JsonArray sub = new JsonArray();
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("topics")) {
                JsonObject topic = t.getAsJsonObject();
                sub.add(s(topic, "title") + "@@#" + s(topic, "description") + "@@#" + s(topic, "id"));
            }
            out.add(obj("category", e.getAsJsonObject().get("category"), "sub_category", sub));
        }
        return out;
    }

    /** Fields: branch, emp, topic id, remark. */
    private static JsonObject complain(JsonObject data, String[] f) {
        for (JsonElement e : data.getAsJsonArray("support_topics")) {
            if (RosterCodes.find(e.getAsJsonObject().getAsJsonArray("topics"), "id", f[2]) != null) {
                JsonArray all = list(data, "support_complaints", "time");
                all.add(obj("complaint_id", nextId(all, "complaint_id", "CP"), "branch", f[0], "emp", f[1],
                        "topic_id", f[2], "remark", f[3], "time", LocalDateTime.now().format(DT)));
                return obj("Apiresponse", "True");
            }
        }
        return obj("Apiresponse", "False");
    }

    /**
     * The employee's entries (or, with a branch, also those for the whole branch), newest first;
     * feedback trips already rated are left out.
     */
    private static JsonArray mine(JsonObject data, String key, String dateKey, String emp, String branch) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(data, key, dateKey)) {
            JsonObject o = e.getAsJsonObject();
            if ((emp.equals(s(o, "emp")) || branch != null && s(o, "emp") == null && branch.equals(s(o, "branch")))
                    && !o.has("stars")) {
                found.add(o);
            }
        }
        found.sort((a, b) -> s(b, dateKey).compareTo(s(a, dateKey)));
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }

    /** Fields: roster id, emp, stars "s1|s2|...|". */
    private static JsonObject rate(JsonObject data, String[] f) {
        for (JsonElement e : list(data, "feedback_trips", "trip_time")) {
            JsonObject trip = e.getAsJsonObject();
            if (f[0].equals(s(trip, "roster_id")) && f[1].equals(s(trip, "emp")) && !trip.has("stars")) {
                trip.addProperty("stars", f[2]);
                return obj("Apiresponse", "true");
            }
        }
        return obj("Apiresponse", "false");
    }
}
