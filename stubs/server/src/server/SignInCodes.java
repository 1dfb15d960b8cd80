package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

import static server.Codes.obj;
import static server.Codes.str;

/**
 * Sign-in codes of the transport service replacement: LOGIN (5020) makes an OTP for a known mobile
 * and prints it (it stands in for the SMS gateway), OTP (5010) checks it and opens the employee's
 * only valid session, LOGOUT (9000) ends it. Also the employee lookup the other code files share.
 */
final class SignInCodes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private SignInCodes() {
    }

    static void register(TransportServer server) {
        server.on("5020", call -> {
            if (byMobile(call.data, call.f[0]) == null) {
                return obj("status", "0", "Message", "This mobile number is not registered");
            }
            String otp = String.format("%06d", RANDOM.nextInt(1000000));
            call.data.getAsJsonObject("otps").addProperty(call.f[0], otp);
            System.out.println("OTP for " + call.f[0] + ": " + otp);
            return obj("status", "1", "Message", "OTP sent");
        });
        server.on("5010", call -> {
            JsonObject otps = call.data.getAsJsonObject("otps");
            JsonObject emp = byMobile(call.data, call.f[0]);
            if (emp == null || !call.f[1].equals(str(otps, call.f[0]))) {
                return obj("status", "0", "Message", "The OTP is not valid");
            }
            otps.remove(call.f[0]);
            String session = UUID.randomUUID().toString().replace("-", "");
            call.data.getAsJsonObject("sessions").addProperty(str(emp, "employee_id"), session);
            JsonObject reply = emp.deepCopy();
            reply.addProperty("status", "1");
            reply.addProperty("sessionid", session);
            return reply;
        });
        server.on("9000", call -> {
            JsonObject sessions = call.data.getAsJsonObject("sessions");
            if (call.headers.get("idval") != null && call.headers.get("idval").equals(str(sessions, call.f[0]))) {
                sessions.remove(call.f[0]);
            }
            return obj("status", "true", "Message", "Signed out");
        });
    }

    private static JsonObject byMobile(JsonObject data, String mobile) {
        for (String id : data.getAsJsonObject("employees").keySet()) {
            if (mobile.equals(str(employee(data, id), "mobile"))) {
                return employee(data, id);
            }
        }
        return null;
    }

    static JsonObject employee(JsonObject data, String id) {
        return data.getAsJsonObject("employees").getAsJsonObject(id);
    }
}
