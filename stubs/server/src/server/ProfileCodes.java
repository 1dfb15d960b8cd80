package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.Codes.obj;
import static server.Codes.str;
import static server.SignInCodes.employee;

/**
 * Profile codes of the transport service replacement: PROFILEUPDATE (8492) changes the employee's
 * record (seen by the next sign-in and APPVERSION), PICKUP_POINT (4000) lists the pickup points
 * near a position, nearest first.
 */
final class ProfileCodes {

    private ProfileCodes() {
    }

    static void register(TransportServer server) {
        // eMobile, homeText, homeLat, homeLng, bufferTime, smsStatus, emp, branch, locationId
        server.on("8492", call -> {
            JsonObject emp = employee(call.data, call.f[6]);
            JsonObject point = null;
            for (JsonElement e : call.data.getAsJsonArray("pickup_points")) {
                if (call.f[8].equals(str(e.getAsJsonObject(), "location_id"))) {
                    point = e.getAsJsonObject();
                }
            }
            if (emp == null || point == null) {
                return obj("status", "0", "Message", "Choose a pickup point from the list");
            }
            // a buffer time not among the branch's choices (none shown yet) keeps the stored one
            JsonArray times = call.data.getAsJsonObject("branches").getAsJsonObject(str(emp, "branch_id"))
                    .getAsJsonArray("buffer_times");
            if (!times.contains(new JsonPrimitive(call.f[4]))) {
                call.f[4] = str(emp, "buffer_time");
            }
            String[] keys = {"emergency_contact_no", "homeaddress", "homelat", "homelong", "buffer_time", "sms_status"};
            for (int i = 0; i < keys.length; i++) {
                emp.addProperty(keys[i], call.f[i]);
            }
            emp.addProperty("location_id", call.f[8]);
            emp.addProperty("location_name", str(point, "location_name"));
            return obj("status", "1", "Message", "Profile updated");
        });
        // mid, lat, lng
        server.on("4000", call -> {
            List<JsonObject> near = new ArrayList<>();
            double radius = call.data.get("pickup_radius_km").getAsDouble();
            for (JsonElement e : call.data.getAsJsonArray("pickup_points")) {
                try {
                    JsonObject p = e.getAsJsonObject();
                    double km = km(Double.parseDouble(call.f[1]), Double.parseDouble(call.f[2]),
                            p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
                    if (km <= radius) {
                        JsonObject row = obj("location_id", str(p, "location_id"), "location_name", str(p, "location_name"));
                        row.addProperty("km", km);
                        near.add(row);
                    }
                } catch (NumberFormatException ignored) {
                    // no position, no points
                }
            }
            near.sort(Comparator.comparingDouble(o -> o.get("km").getAsDouble()));
            JsonArray locations = new JsonArray();
            near.forEach(locations::add);
            JsonObject reply = obj("status", "1");
            reply.add("locations", locations);
            return reply;
        });
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }
}
