package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.Codes.obj;
import static server.Codes.str;
import static server.SignInCodes.employee;

/**
 * Home codes of the transport service replacement: APPVERSION (3000, configuration, session check
 * and today's trip to track), TRACKING (8472, the cab's positions along its seeded route as they
 * come due), PANIC (8471), NOSHOW (8469), RIDES (8463) and SAFE_DROP (8476) on the rostered trips.
 */
final class HomeCodes {

    private static final List<String> ENDED = Arrays.asList("C", "S", "CN", "N", "CAN");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    private HomeCodes() {
    }

    static void register(TransportServer server) {
        server.on("3000", HomeCodes::version);
        server.on("8472", HomeCodes::track);
        server.on("8471", call -> {
            JsonObject alert = obj("emp", call.f[0], "cab_id", call.f[1], "roster_id", call.f[2], "lat", call.f[3],
                    "lng", call.f[4], "address", call.f[5], "branch", call.f[6], "time", LocalDateTime.now().format(STAMP));
            call.data.getAsJsonArray("panic_alerts").add(alert);
            return obj("status", "1");
        });
        server.on("8469", call -> {
            JsonObject trip = trip(call.data, "roster_passenger_id", call.f[1], call.f[0]);
            if (trip == null || !Arrays.asList("E", "U", "A").contains(str(trip, "trip_sts"))) {
                return obj("Apiresponse", "false", "status", "0", "Message", "This trip can no longer be rejected");
            }
            trip.addProperty("trip_sts", "N");
            trip.addProperty("noshow_reason", call.f[4]);
            trip.addProperty("noshow_position", call.f[2] + "," + call.f[3]);
            return obj("Apiresponse", "true", "status", "1", "Message", "No show recorded");
        });
        server.on("8463", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("roster_trips")) {
                JsonObject t = e.getAsJsonObject();
                if (call.f[0].equals(str(t, "emp"))) {
                    list.add(obj("roster_passenger_id", str(t, "roster_passenger_id"), "roster_id", str(t, "roster_id"),
                            "cab_id", str(t, "cab_id"), "cab_no", cabNo(call.data, t), "trip_type", str(t, "trip_type"),
                            "trip_sts", str(t, "trip_sts"), "pickup_datetime", when(t).format(STAMP),
                            "pickup_loc", str(t, "pickup_loc"), "drop_loc", str(t, "drop_loc")));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("booking_list", list);
            return reply;
        });
        server.on("8476", call -> {
            JsonObject trip = trip(call.data, "roster_passenger_id", call.f[0], null);
            if (trip == null || !"OS".equals(str(trip, "trip_sts")) || !"D".equals(str(trip, "trip_type"))) {
                return obj("Apiresponse", "false", "status", "0", "Message", "No drop in progress");
            }
            trip.addProperty("trip_sts", "C");
            trip.addProperty("safe_drop_time", LocalDateTime.now().format(STAMP));
            return obj("Apiresponse", "true", "status", "1", "Message", "Safe drop recorded");
        });
    }

    /** 3000: emp, branch, app version code, mid; the header idval must be the employee's session. */
    private static Object version(TransportServer.Call call) {
        JsonObject emp = employee(call.data, call.f[0]);
        String session = str(call.data.getAsJsonObject("sessions"), call.f[0]);
        if (emp == null || session == null || !session.equals(call.headers.get("idval"))) {
            return obj("status", "3", "Message", "Your session has expired");
        }
        JsonObject branch = call.data.getAsJsonObject("branches").getAsJsonObject(str(emp, "branch_id"));
        JsonObject reply = obj("status", "1", "GOOGLE_MAP_API_KEY", str(call.data, "map_key"),
                "emp_notification_time", str(emp, "buffer_time"), "sms_status", str(emp, "sms_status"),
                "sms_optimization", str(branch, "sms_optimization"),
                "home_addr_edit_option", str(branch, "home_addr_edit_option"));
        JsonArray times = new JsonArray();
        for (JsonElement t : branch.getAsJsonArray("buffer_times")) {
            times.add(obj("mints", t.getAsString()));
        }
        reply.add("property_notification_time", times);
        JsonArray properties = new JsonArray();
        for (Map.Entry<String, JsonElement> p : branch.getAsJsonObject("properties").entrySet()) {
            properties.add(obj("property_name", p.getKey(), "property_value", p.getValue().getAsString()));
        }
        reply.add("property_details", properties);
        reply.add("reason_list", call.data.get("reasons"));
        JsonObject today = null;
        for (JsonElement e : call.data.getAsJsonArray("roster_trips")) {
            JsonObject t = e.getAsJsonObject();
            if (today == null && call.f[0].equals(str(t, "emp")) && t.get("day").getAsInt() == 0
                    && !ENDED.contains(str(t, "trip_sts")) && call.data.getAsJsonObject("routes").has(str(t, "roster_id"))) {
                today = t;
            }
        }
        boolean pickup = today != null && "P".equals(str(today, "trip_type"));
        String[] track = today == null ? new String[]{"0", "0", "0", "0", "0", "0", "0", "0"}
                : new String[]{str(today, "roster_id"), str(today, "cab_id"), str(today, "pickup_loc"),
                str(today, pickup ? "pickup_loc" : "drop_loc"), str(today, "trip_type"),
                str(today, "roster_passenger_id"), when(today).format(STAMP), cabNo(call.data, today)};
        String[] keys = {"track_roster_id", "track_cab_id", "track_sloc", "track_emp_loc", "track_trip_type",
                "track_passenger_id", "track_start_time", "track_cab_no"};
        for (int i = 0; i < keys.length; i++) {
            reply.addProperty(keys[i], track[i]);
        }
        return reply;
    }

    /**
     * 8472: rosterId, cabId, emp, last GPS time. Point i of the roster's route comes due at the
     * tracking start (the first TRACKING call of that roster) + i steps, plus a wait at each stop
     * passed (each passenger's stop on a pickup, the boarding point 0 on a drop).
     */
    private static Object track(TransportServer.Call call) {
        JsonObject data = call.data;
        JsonObject trip = trip(data, "roster_id", call.f[0], call.f[2]);
        JsonArray route = data.getAsJsonObject("routes").getAsJsonArray(call.f[0]);
        JsonObject messages = data.getAsJsonObject("trip_messages");
        JsonObject reply = new JsonObject();
        JsonArray details = new JsonArray();
        JsonArray drivers = new JsonArray();
        JsonArray riders = new JsonArray();
        reply.addProperty("status", "1");
        reply.addProperty("message", "");
        reply.add("details", details);
        reply.add("DriverDetails", drivers);
        reply.add("empdetails", riders);
        if (trip == null || route == null || ENDED.contains(str(trip, "trip_sts"))) {
            reply.addProperty("status", "0");
            reply.addProperty("message", str(messages, trip == null || route == null ? "none" : str(trip, "trip_sts")));
            return reply;
        }
        long now = Instant.now().getEpochSecond();
        JsonObject starts = data.getAsJsonObject("tracking_starts");
        if (!starts.has(call.f[0])) {
            starts.addProperty(call.f[0], now);
        }
        long start = starts.get(call.f[0]).getAsLong();
        long step = data.get("tracking_step_seconds").getAsLong();
        long wait = data.get("tracking_wait_seconds").getAsLong();
        boolean pickup = "P".equals(str(trip, "trip_type"));
        List<JsonObject> aboard = new ArrayList<>();
        List<Integer> stops = new ArrayList<>();
        if (!pickup) {
            stops.add(0);
        }
        for (JsonElement e : data.getAsJsonArray("roster_trips")) {
            JsonObject t = e.getAsJsonObject();
            if (call.f[0].equals(str(t, "roster_id")) && !ENDED.contains(str(t, "trip_sts"))) {
                aboard.add(t);
                if (pickup) {
                    stops.add(t.get("stop").getAsInt());
                }
            }
        }
        long[] due = new long[route.size()];
        for (int i = 0; i < due.length; i++) {
            due[i] = start + i * step;
            for (int s : stops) {
                due[i] += s < i ? wait : 0;
            }
        }
        long last;
        try {
            last = LocalDateTime.parse(call.f[3], STAMP).atZone(ZoneId.systemDefault()).toEpochSecond();
        } catch (RuntimeException e) {
            last = 0;
        }
        int current = 0;
        for (int i = 0; i < due.length && due[i] <= now; i++) {
            current = i;
            if (due[i] > last) {
                details.add(position(route, i, due[i]));
            }
        }
        if (details.size() == 0) {
            details.add(position(route, current, due[current]));
        }
        long reach = due[trip.get("stop").getAsInt()];
        long leave = pickup ? reach + wait : due[0] + wait;
        String status;
        if (pickup) {
            status = now < reach ? "1" : now < leave ? "2" : "3";
        } else {
            status = now < leave ? "1" : now < reach ? "2" : "3";
        }
        JsonObject cab = data.getAsJsonObject("cabs").getAsJsonObject(str(trip, "cab_id"));
        JsonObject driver = obj("TripStatus", status, "TripMsg", str(messages, str(trip, "trip_type") + status),
                "ETA", now < reach ? clock(reach) : "NA", "DriverMobile", str(cab, "driver_mobile"),
                "CabNo", str(cab, "cab_no"), "DriverImage", "--");
        driver.addProperty("waiting_time", now < leave && (!pickup || now >= reach) ? leave - now : 0);
        drivers.add(driver);
        for (JsonObject t : aboard) {
            JsonObject emp = employee(data, str(t, "emp"));
            riders.add(obj("empid", str(t, "emp"), "empname", str(emp, "name"),
                    "emplocation", str(t, pickup ? "pickup_loc" : "drop_loc"),
                    "pickuptime", LocalTime.parse(str(t, "time")).format(CLOCK),
                    "emplat", str(emp, "homelat"), "emplong", str(emp, "homelong")));
        }
        return reply;
    }

    /** The rostered trip whose member key has the value (and of that employee, unless null). */
    private static JsonObject trip(JsonObject data, String key, String value, String emp) {
        for (JsonElement e : data.getAsJsonArray("roster_trips")) {
            JsonObject t = e.getAsJsonObject();
            if (value.equals(str(t, key)) && (emp == null || emp.equals(str(t, "emp")))) {
                return t;
            }
        }
        return null;
    }

    private static LocalDateTime when(JsonObject trip) {
        return LocalDate.now().plusDays(trip.get("day").getAsInt()).atTime(LocalTime.parse(str(trip, "time")));
    }

    private static String cabNo(JsonObject data, JsonObject trip) {
        return str(data.getAsJsonObject("cabs").getAsJsonObject(str(trip, "cab_id")), "cab_no");
    }

    private static JsonObject position(JsonArray route, int i, long due) {
        return obj("POSITION", route.get(i).getAsString(), "GPS_DATE", stamp(due).format(STAMP));
    }

    private static LocalDateTime stamp(long second) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(second), ZoneId.systemDefault());
    }

    private static String clock(long second) {
        return stamp(second).format(CLOCK);
    }
}
