package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static server.Codes.obj;
import static server.Codes.str;
import static server.RosterCodes.DT;
import static server.RosterCodes.list;
import static server.RosterCodes.nextId;

/**
 * Support, notification and feedback codes of the transport service replacement: the branch's help
 * topics (8466), a complaint on one of them (8467), the employee's notifications (8493), the
 * employee's completed rostered trips not yet rated (8475) and a trip's rating (8473). State keys:
 * "support_topics" (a category naming no branch serves every branch), "support_complaints",
 * "notifications" (for one employee, or for a whole branch when they name no employee),
 * "roster_trips" (read) and "trip_ratings".
 */
final class SupportCodes {

    private static final List<String> COMPLETED = Arrays.asList("C", "S");

    private SupportCodes() {
    }

    static void register(TransportServer server) {
        server.on("8466", c -> obj("Apiresponse", topics(c.data, c.f[0])));
        server.on("8467", c -> complain(c.data, c.f));
        server.on("8493", c -> obj("notification", notifications(c.data, c.f[0], c.f[1])));
        server.on("8475", c -> obj("feedback_list", unrated(c.data, c.f[0])));
        server.on("8473", c -> rate(c.data, c.f));
    }

    /** The categories that serve the branch. */
    private static List<JsonObject> categories(JsonObject data, String branch) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("support_topics")) {
            String only = str(e.getAsJsonObject(), "branch");
            if (only == null || only.equals(branch)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The branch's categories, each topic as "title@@#description@@#id". */
    private static JsonArray topics(JsonObject data, String branch) {
        JsonArray out = new JsonArray();
        for (JsonObject e : categories(data, branch)) {
            JsonArray sub = new JsonArray();
            for (JsonElement t : e.getAsJsonArray("topics")) {
                JsonObject topic = t.getAsJsonObject();
                sub.add(str(topic, "title") + "@@#" + str(topic, "description") + "@@#" + str(topic, "id"));
            }
            out.add(obj("category", e.get("category"), "sub_category", sub));
        }
        return out;
    }

    /** Fields: branch, emp, topic id (one of the branch's), remark. */
    private static JsonObject complain(JsonObject data, String[] f) {
        for (JsonObject e : categories(data, f[0])) {
            if (RosterCodes.find(e.getAsJsonArray("topics"), "id", f[2]) != null) {
                JsonArray all = list(data, "support_complaints", "time");
                all.add(obj("complaint_id", nextId(all, "complaint_id", "CP"), "branch", f[0], "emp", f[1],
                        "topic_id", f[2], "remark", f[3], "time", LocalDateTime.now().format(DT)));
                return obj("Apiresponse", "True");
            }
        }
        return obj("Apiresponse", "False");
    }

    /** The employee's notifications and those for the whole branch, newest first. */
    private static JsonArray notifications(JsonObject data, String emp, String branch) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(data, "notifications", "DateTime")) {
            JsonObject o = e.getAsJsonObject();
            if (emp.equals(str(o, "emp")) || str(o, "emp") == null && branch.equals(str(o, "branch"))) {
                found.add(o);
            }
        }
        return newestFirst(found, "DateTime");
    }

    /** The employee's completed rostered trips that have no rating yet, newest first. */
    private static JsonArray unrated(JsonObject data, String emp) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("roster_trips")) {
            JsonObject t = e.getAsJsonObject();
            if (emp.equals(str(t, "emp")) && COMPLETED.contains(str(t, "trip_sts"))
                    && rating(data, str(t, "roster_id"), emp) == null) {
                String cab = str(data.getAsJsonObject("cabs").getAsJsonObject(str(t, "cab_id")), "cab_no");
                found.add(obj("roster_id", str(t, "roster_id"), "sloc", str(t, "pickup_loc"), "eloc", str(t, "drop_loc"),
                        "location_name", str(t, "P".equals(str(t, "trip_type")) ? "pickup_loc" : "drop_loc"),
                        "trip_type", str(t, "trip_type"), "cab_no", cab,
                        "trip_time", LocalDate.now().plusDays(t.get("day").getAsLong()) + " " + str(t, "time")));
            }
        }
        return newestFirst(found, "trip_time");
    }

    private static JsonArray newestFirst(List<JsonObject> found, String dateKey) {
        found.sort((a, b) -> str(b, dateKey).compareTo(str(a, dateKey)));
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }

    private static JsonObject rating(JsonObject data, String rosterId, String emp) {
        for (JsonElement e : list(data, "trip_ratings", "time")) {
            JsonObject r = e.getAsJsonObject();
            if (rosterId.equals(str(r, "roster_id")) && emp.equals(str(r, "emp"))) {
                return r;
            }
        }
        return null;
    }

    /** Fields: roster id, emp, stars "s1|s2|...|"; only a completed trip of that employee, once. */
    private static JsonObject rate(JsonObject data, String[] f) {
        for (JsonElement e : data.getAsJsonArray("roster_trips")) {
            JsonObject t = e.getAsJsonObject();
            if (f[0].equals(str(t, "roster_id")) && f[1].equals(str(t, "emp")) && COMPLETED.contains(str(t, "trip_sts"))
                    && rating(data, f[0], f[1]) == null) {
                list(data, "trip_ratings", "time").add(obj("roster_id", f[0], "emp", f[1], "stars", f[2],
                        "time", LocalDateTime.now().format(DT)));
                return obj("Apiresponse", "true");
            }
        }
        return obj("Apiresponse", "false");
    }
}
