package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static server.Codes.obj;
import static server.Codes.str;

/**
 * Roster and ad hoc request codes of the transport service replacement: the coming week's shift
 * times (8482), a week's roster (8483), the employee's requests (8480), cancel or edit of one
 * (8484), ad hoc slots and reasons (8478) and an ad hoc request (8481). Requests are kept under
 * "roster_requests" of the state, shift times and ad hoc slots per branch under "branch_rosters".
 * Also holds the small JSON helpers that ShuttleCodes and SupportCodes use.
 */
final class RosterCodes {

    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter LOOSE = DateTimeFormatter.ofPattern("y-M-d H:m:s");
    /** The app's key_roster, key_adhoc and str_na (str_shift_time, str_in_time... are the submit keys below). */
    private static final String ROSTER = "roster", ADHOC = "adhoc", NA = "NA";
    private static final String CANCELLED = "Cancelled";

    private RosterCodes() {
    }

    static void register(TransportServer server) {
        server.on("8482", c -> week(c.data, c.f[0]));
        server.on("8483", c -> submit(c.data, c.f));
        server.on("8480", c -> requests(c.data, c.f[0], c.f[1]));
        server.on("8484", c -> change(c.data, c.f));
        server.on("8478", c -> times(c.data, branch(c.data, c.f[0])));
        server.on("8481", c -> adhoc(c.data, c.f));
    }

    private static JsonObject week(JsonObject data, String branchId) {
        JsonObject b = branch(data, branchId);
        if (b == null || b.getAsJsonArray("shifts").size() == 0) {
            return obj("message", "Roster requests are not open for your branch");
        }
        JsonArray dates = new JsonArray(), enable = new JsonArray();
        for (int i = 1; i <= 7; i++) {
            LocalDate d = LocalDate.now().plusDays(i);
            JsonPrimitive day = new JsonPrimitive(d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            dates.add(obj("dayname", day, "date", d.toString()));
            enable.add(obj("pickup", b.getAsJsonArray("pickup_days").contains(day) ? 1 : 0,
                    "drop", b.getAsJsonArray("drop_days").contains(day) ? 1 : 0));
        }
        return obj("date_details", dates, "shift_details", b.get("shifts"), "roster_enable_details", enable, "message", "");
    }

    private static JsonObject times(JsonObject data, JsonObject b) {
        return b == null ? obj("status", "0") : obj("status", "1", "note", b.get("adhoc_note"),
                "Apiresponse", b.get("adhoc_times"), "adhoc_reason", data.get("adhoc_reasons"));
    }

    /** Fields: branch, emp, home, office, {shift_time: [{in_time, out_time, req_date}]}. */
    private static JsonObject submit(JsonObject data, String[] f) {
        int count = 0;
        for (JsonElement e : JsonParser.parseString(f[4]).getAsJsonObject().getAsJsonArray("shift_time")) {
            JsonObject day = e.getAsJsonObject();
            count += roster(data, f[1], str(day, "req_date"), "P", str(day, "in_time"), f[2], f[3]);
            count += roster(data, f[1], str(day, "req_date"), "D", str(day, "out_time"), f[3], f[2]);
        }
        return count == 0 ? obj("Apiresponse", "false", "status", "0", "message", "No time was chosen")
                : obj("Apiresponse", "true", "status", "1", "message", "Roster requested for " + count + " trip(s)");
    }

    /** Stores one roster trip; an open one of the same day and type is moved to the new time. */
    private static int roster(JsonObject data, String emp, String date, String type, String time, String from, String to) {
        if (time == null || NA.equals(time)) {
            return 0;
        }
        JsonArray requests = list(data, "roster_requests", "estimate_time");
        JsonObject q = null;
        for (JsonElement e : requests) {
            JsonObject o = e.getAsJsonObject();
            if (emp.equals(str(o, "emp")) && ROSTER.equals(str(o, "category")) && type.equals(str(o, "trip_type"))
                    && str(o, "estimate_time").startsWith(date) && !CANCELLED.equals(str(o, "roster_sts"))) {
                q = o;
            }
        }
        if (q == null) {
            requests.add(q = obj("roster_req_id", nextId(requests, "roster_req_id", "RQ"), "emp", emp,
                    "category", ROSTER, "trip_type", type, "roster_sts", "Requested"));
        }
        q.addProperty("s_loc", from);
        q.addProperty("e_loc", to);
        q.addProperty("estimate_time", date + " " + time);
        return 1;
    }

    private static JsonObject requests(JsonObject data, String branchId, String emp) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : list(data, "roster_requests", "estimate_time")) {
            if (emp.equals(str(e.getAsJsonObject(), "emp"))) {
                mine.add(e.getAsJsonObject().deepCopy());
            }
        }
        mine.sort((a, b) -> str(a, "estimate_time").compareTo(str(b, "estimate_time")));
        JsonArray out = new JsonArray();
        for (JsonObject q : mine) {
            boolean open = open(q);
            q.addProperty("edit_option", String.valueOf(open && ROSTER.equals(str(q, "category"))));
            q.addProperty("cancel_option", String.valueOf(open));
            out.add(q);
        }
        JsonObject b = branch(data, branchId);
        return obj("status", "1", "Apiresponse", out, "shift_details", b == null ? new JsonArray() : b.get("shifts"));
    }

    /** Fields: id, datetime, emp, trip type, branch, cancel|edit, reason id, reason. */
    private static JsonObject change(JsonObject data, String[] f) {
        JsonObject q = find(list(data, "roster_requests", "estimate_time"), "roster_req_id", f[0]);
        if (q == null || !f[2].equals(str(q, "emp"))) {
            return obj("Apiresponse", "false", "status", "0", "message", "This request was not found");
        }
        if (!open(q)) {
            return obj("Apiresponse", "false", "status", "0", "message", CANCELLED.equals(str(q, "roster_sts"))
                    ? "This request is already cancelled" : "This request can no longer be changed");
        }
        if ("cancel".equals(f[5])) {
            q.addProperty("roster_sts", CANCELLED);
            q.addProperty("reason_id", f[6]);
            q.addProperty("reason", f[7]);
            return obj("Apiresponse", "true", "status", "1", "message", "Your request has been cancelled");
        }
        LocalDateTime time = LocalDateTime.parse(f[1], LOOSE);
        if (!time.isAfter(LocalDateTime.now())) {
            return obj("Apiresponse", "false", "status", "0", "message", "The new time has already passed");
        }
        q.addProperty("estimate_time", time.format(DT));
        return obj("Apiresponse", "true", "status", "1", "message", "Your request has been moved to " + time.format(DT));
    }

    /** Fields: branch, emp, P|D, from, to, datetime, reason id, reason, send flag 0|1|2. */
    private static JsonObject adhoc(JsonObject data, String[] f) {
        LocalDateTime time = LocalDateTime.parse(f[5], LOOSE);
        // the branch's str_adhoc_buffer_date property (people.json), which the app's date picker uses too
        int buffer = data.getAsJsonObject("branches").getAsJsonObject(f[0]).getAsJsonObject("properties")
                .get("adhoc_buffer_date").getAsInt();
        if (time.isBefore(LocalDateTime.now())) {
            return obj("Apiresponse", "false", "status", "0", "message", "The requested time has already passed");
        }
        if (time.toLocalDate().isAfter(LocalDate.now().plusDays(buffer))) {
            return obj("Apiresponse", "false", "status", "0", "message",
                    "Ad hoc requests can be raised up to " + buffer + " days ahead");
        }
        JsonArray requests = list(data, "roster_requests", "estimate_time");
        String same = null, other = null;
        for (JsonElement e : requests) {
            JsonObject o = e.getAsJsonObject();
            if (f[1].equals(str(o, "emp")) && str(o, "estimate_time").startsWith(time.toLocalDate().toString())
                    && !CANCELLED.equals(str(o, "roster_sts"))) {
                boolean sameType = f[2].equals(str(o, "trip_type"));
                String what = "You already have a" + (ADHOC.equals(str(o, "category")) ? "n ad hoc " : " roster ")
                        + trip(str(o, "trip_type")) + " at " + str(o, "estimate_time").substring(0, 16);
                if (ADHOC.equals(str(o, "category")) && sameType) {
                    same = what + ". Raise another one?";
                } else if (ADHOC.equals(str(o, "category")) || sameType) {
                    other = what + ". Do you want to continue?";
                }
            }
        }
        if (same != null && "0".equals(f[8])) {
            return obj("Apiresponse", "false", "status", "3", "message", same);
        }
        if (other != null && !"2".equals(f[8])) {
            return obj("Apiresponse", "false", "status", "4", "message", other);
        }
        requests.add(obj("roster_req_id", nextId(requests, "roster_req_id", "RQ"), "emp", f[1], "category", ADHOC,
                "trip_type", f[2], "s_loc", f[3], "e_loc", f[4], "estimate_time", time.format(DT),
                "roster_sts", "Requested", "reason_id", f[6], "reason", f[7]));
        return obj("Apiresponse", "true", "status", "1", "message",
                "Your ad hoc " + trip(f[2]) + " for " + time.format(DT).substring(0, 16) + " has been requested");
    }

    private static boolean open(JsonObject q) {
        return !CANCELLED.equals(str(q, "roster_sts"))
                && LocalDateTime.parse(str(q, "estimate_time"), DT).isAfter(LocalDateTime.now());
    }

    private static String trip(String type) {
        return "P".equals(type) ? "pickup" : "drop";
    }

    // ---- helpers shared by the code classes of this package ----

    static JsonObject branch(JsonObject data, String id) {
        return data.getAsJsonObject("branch_rosters").getAsJsonObject(id);
    }

    /**
     * The array under key (made if missing). Seeded entries give their date as a day offset from
     * today ("day") and maybe a "time"; on first read these become the date (and time) under dateKey.
     */
    static JsonArray list(JsonObject data, String key, String dateKey) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        JsonArray a = data.getAsJsonArray(key);
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("day")) {
                String v = LocalDate.now().plusDays(o.remove("day").getAsLong()).toString();
                o.addProperty(dateKey, o.has("time") ? v + " " + o.remove("time").getAsString() : v);
            }
        }
        return a;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** prefix + one more than the highest number among the ids under key. */
    static String nextId(JsonArray a, String key, String prefix) {
        int max = 1000;
        for (JsonElement e : a) {
            max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), key).substring(prefix.length())));
        }
        return prefix + (max + 1);
    }
}
