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
import java.util.List;

import static server.Codes.obj;
import static server.Codes.str;
import static server.RosterCodes.DT;
import static server.RosterCodes.find;
import static server.RosterCodes.list;
import static server.RosterCodes.nextId;

/**
 * Shuttle codes of the transport service replacement: a branch's fixed routes (8485), a route's
 * next trip with its cab and stops (8486), the cab's positions (8488), booking a seat (8489), the
 * employee's bookings (8490) and cancelling one (8491). State keys: "shuttle_routes",
 * "shuttle_trips" (a daily run of a route: cab, times, seats), "shuttle_cabs" (with a GPS route),
 * "shuttle_bookings" and "shuttle_gps_start" (when each cab was first tracked).
 */
final class ShuttleCodes {

    private static final String CANCELLED = "Cancelled";
    private static final long GPS_STEP_MS = 5000;
    private static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");

    private ShuttleCodes() {
    }

    static void register(TransportServer server) {
        server.on("8485", c -> routes(c.data, c.f[0]));
        server.on("8486", c -> trip(c.data, c.f[1]));
        server.on("8488", c -> track(c.data, c.f[1], c.f[2]));
        server.on("8489", c -> book(c.data, c.f));
        server.on("8490", c -> rides(c.data, c.f[0]));
        server.on("8491", c -> cancel(c.data, c.f[0]));
    }

    private static JsonObject routes(JsonObject data, String branch) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("shuttle_routes")) {
            if (branch.equals(str(e.getAsJsonObject(), "branch"))) {
                JsonObject route = e.getAsJsonObject().deepCopy();
                route.add("waypoint_details", stops(route.remove("stops").getAsJsonArray(),
                        find(data.getAsJsonArray("shuttle_trips"), "route_id", str(route, "route_id"))));
                out.add(route);
            }
        }
        return obj("status", out.size() > 0 ? "1" : "0", "Route", out);
    }

    /** The route's stops, each with its time on the trip (trip start + the stop's minutes). */
    private static JsonArray stops(JsonArray stops, JsonObject trip) {
        JsonArray out = new JsonArray();
        for (JsonElement e : stops) {
            JsonObject stop = e.getAsJsonObject().deepCopy();
            long min = stop.remove("min").getAsLong();
            stop.addProperty("status", "1");
            stop.addProperty("approx_time", trip == null ? "" : LocalTime.parse(str(trip, "start_time")).plusMinutes(min).format(HMS));
            out.add(stop);
        }
        return out;
    }

    /** The day of a trip's next run: today if it has not started yet, else tomorrow. */
    private static LocalDate next(JsonObject trip) {
        return LocalTime.now().isBefore(LocalTime.parse(str(trip, "start_time"))) ? LocalDate.now() : LocalDate.now().plusDays(1);
    }

    private static JsonObject trip(JsonObject data, String routeId) {
        JsonObject route = find(data.getAsJsonArray("shuttle_routes"), "route_id", routeId);
        JsonObject trip = find(data.getAsJsonArray("shuttle_trips"), "route_id", routeId);
        if (route == null || trip == null) {
            return obj("status", "0", "message", "No trip runs on this route");
        }
        JsonObject cab = data.getAsJsonObject("shuttle_cabs").getAsJsonObject(str(trip, "cab_id")).deepCopy();
        cab.remove("gps");
        cab.addProperty("cabid", str(trip, "cab_id"));
        return obj("status", "1", "trip_details", obj("trip_id", str(trip, "trip_id"), "trip_date", next(trip).toString(),
                "start_time", str(trip, "start_time"), "end_time", str(trip, "end_time")),
                "cab_details", cab, "stopping_points", stops(route.getAsJsonArray("stops"), trip));
    }

    /** Point i of the cab's route is due 5 s × i after the cab was first tracked. */
    private static JsonObject track(JsonObject data, String cabId, String last) {
        JsonObject cab = data.getAsJsonObject("shuttle_cabs").getAsJsonObject(cabId);
        if (!data.has("shuttle_gps_start")) {
            data.add("shuttle_gps_start", new JsonObject());
        }
        JsonObject starts = data.getAsJsonObject("shuttle_gps_start");
        if (!starts.has(cabId)) {
            starts.addProperty(cabId, System.currentTimeMillis());
        }
        String after = last.matches("\\d{4}-.*") ? last : "";
        JsonArray out = new JsonArray();
        JsonArray gps = cab == null || !cab.has("gps") ? new JsonArray() : cab.getAsJsonArray("gps");
        for (int i = 0; i < gps.size(); i++) {
            long at = starts.get(cabId).getAsLong() + i * GPS_STEP_MS;
            if (at > System.currentTimeMillis()) {
                break;
            }
            String date = LocalDateTime.ofInstant(Instant.ofEpochMilli(at), ZoneId.systemDefault()).format(DT);
            if (date.compareTo(after) > 0) {
                out.add(obj("POSITION", gps.get(i), "GPS_DATE", date));
            }
        }
        return obj("RESULT", out);
    }

    /** Bookings; seeded ones marked "next" are on their trip's next run. */
    private static JsonArray bookings(JsonObject data) {
        JsonArray a = list(data, "shuttle_bookings", "start_date");
        for (JsonElement e : a) {
            JsonObject b = e.getAsJsonObject();
            if (b.has("next")) {
                b.remove("next");
                b.addProperty("start_date", next(find(data.getAsJsonArray("shuttle_trips"), "trip_id", str(b, "trip_id"))).toString());
            }
        }
        return a;
    }

    /**
     * Fields: emp, pickup point, lat, lng, drop point, lat, lng, route type, pickup time, drop time,
     * trip id, stop id, branch.
     */
    private static JsonObject book(JsonObject data, String[] f) {
        JsonObject trip = find(data.getAsJsonArray("shuttle_trips"), "trip_id", f[10]);
        if (trip == null) {
            return obj("status", "0", "Message", "This trip was not found");
        }
        String date = next(trip).toString();
        JsonArray bookings = bookings(data);
        int taken = 0;
        for (JsonElement e : bookings) {
            JsonObject b = e.getAsJsonObject();
            if (f[10].equals(str(b, "trip_id")) && date.equals(str(b, "start_date")) && !CANCELLED.equals(str(b, "booking_status"))) {
                if (f[0].equals(str(b, "emp"))) {
                    return obj("status", "0", "Message", "You have already booked a seat on this trip");
                }
                taken++;
            }
        }
        if (taken >= trip.get("seats").getAsInt()) {
            return obj("status", "0", "Message", "No seats are left on this trip");
        }
        String no = nextId(bookings, "booking_no", "BK");
        bookings.add(obj("booking_no", no, "emp", f[0], "trip_id", f[10], "stop_id", f[11], "route_type", f[7],
                "start_date", date, "pickup_point", f[1], "drop_point", f[4], "start_time", f[8], "end_time", f[9],
                "booking_status", "Booked"));
        return obj("status", "1", "Message", "Your seat is booked on " + date + ", booking number " + no);
    }

    private static JsonObject rides(JsonObject data, String emp) {
        List<JsonObject> up = new ArrayList<>(), done = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement e : bookings(data)) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            if (!emp.equals(str(b, "emp"))) {
                continue;
            }
            b.addProperty("end_date", str(b, "start_date"));
            boolean cancelled = CANCELLED.equals(str(b, "booking_status"));
            if (!cancelled && now.isBefore(at(b, "end_time"))) {
                b.addProperty("cancel_status", String.valueOf(now.isBefore(at(b, "start_time"))));
                up.add(b);
            } else {
                b.addProperty("cancel_status", "false");
                if ("Booked".equals(str(b, "booking_status"))) {
                    b.addProperty("booking_status", "Completed");
                }
                done.add(b);
            }
        }
        up.sort((a, b) -> at(a, "start_time").compareTo(at(b, "start_time")));
        done.sort((a, b) -> at(b, "start_time").compareTo(at(a, "start_time")));
        JsonArray upcoming = new JsonArray(), completed = new JsonArray();
        up.forEach(upcoming::add);
        done.forEach(completed::add);
        return obj("status", "1", "message", "", "booking_details",
                obj("upcoming_booking_details", upcoming, "completed_booking_details", completed));
    }

    private static LocalDateTime at(JsonObject booking, String time) {
        return LocalDateTime.parse(str(booking, "start_date") + " " + str(booking, time), DT);
    }

    private static JsonObject cancel(JsonObject data, String bookingNo) {
        JsonObject b = find(bookings(data), "booking_no", bookingNo);
        if (b == null) {
            return obj("status", "0", "message", "This booking was not found");
        }
        if (CANCELLED.equals(str(b, "booking_status"))) {
            return obj("status", "0", "message", "This booking is already cancelled");
        }
        if (!LocalDateTime.now().isBefore(at(b, "start_time"))) {
            return obj("status", "0", "message", "This ride can no longer be cancelled");
        }
        b.addProperty("booking_status", CANCELLED);
        return obj("status", "1", "message", "Booking " + bookingNo + " has been cancelled");
    }
}
