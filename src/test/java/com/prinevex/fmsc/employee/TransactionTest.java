/*
 * Sends the sign-in and start-up transactions through TestServer.send to the in-process
 * replacement and checks the status strings of the decrypted replies. The single test runs in a
 * set order. It sends a login for a known number and for an unknown one, then an OTP that is
 * refused and one that is accepted using the code the replacement stored under "otps". Last comes
 * an app-version request, sent first without and then with the stored login. The accepted profile
 * supplies the employee, branch and auto ids for the version request.
 */
package com.prinevex.fmsc.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.prinevex.fmsc.employee.model.transaction.TransactionManager.DataType;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.LoginResponse;
import com.prinevex.fmsc.employee.model.transaction.response.OtpResponse;
import com.prinevex.fmsc.employee.model.transaction.response.PropertyResponse;
import com.prinevex.fmsc.employee.model.transaction.response.VersionResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in and start-up transactions as the app sends them, against the service replacement. */
@RunWith(RobolectricTestRunner.class)
public class TransactionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Reseeds the shared replacement, so this class sees the data files and not what an
        // earlier class changed.
        TestServer.reset();
    }

    @Test
    public void signInThenConfiguration() throws Exception {
        String mobile = "9000000002";
        // The seeded mobile gets status "1", and a number the test treats as unknown gets "0".
        assertEquals("1", TestServer.send(DataType.LOGIN, new Param(mobile), LoginResponse.class).getmStatus());
        assertEquals("0", TestServer.send(DataType.LOGIN, new Param("9999999999"), LoginResponse.class).getmStatus());
        // The LOGIN just sent made this code in the replacement's state, so the test reads it
        // there rather than from a reply.
        String otp = TestServer.get().data().getAsJsonObject("otps").get(mobile).getAsString();

        OtpResponse refused = TestServer.send(DataType.OTP,
                new Param(mobile, "wrong", "device", "token", "28", "android"), OtpResponse.class);
        assertEquals("0", refused.getmStatus());

        OtpResponse profile = TestServer.send(DataType.OTP,
                new Param(mobile, otp, "device", "token", "28", "android"), OtpResponse.class);
        assertEquals("1", profile.getmStatus());
        assertEquals("E102", profile.getmEmpId());
        assertNotNull(profile.getmSessionId());

        VersionResponse version = TestServer.send(DataType.APPVERSION,
                new Param(profile.getmEmpId(), profile.getmBranchId(), "28", profile.getmAutoId()), VersionResponse.class);
        // Without the stored session id in the headers the configuration is refused.
        assertEquals("3", version.getmStatus());
        // Stores the accepted profile as LoginActivity does, so the second version request goes
        // out signed in.
        com.prinevex.fmsc.employee.model.storage.LoginShared.login(
                com.prinevex.fmsc.employee.app.AppController.getInstance(), profile);
        version = TestServer.send(DataType.APPVERSION,
                new Param(profile.getmEmpId(), profile.getmBranchId(), "28", profile.getmAutoId()), VersionResponse.class);
        assertEquals("1", version.getmStatus());
        String appVersion = null;
        // Every property is scanned, so the last "app_version" entry wins; if none exists,
        // appVersion stays null and the assertion below fails.
        for (PropertyResponse property : version.getPropertyDetails()) {
            if ("app_version".equals(property.getProperty_name())) {
                appVersion = property.getProperty_value();
            }
        }
        assertEquals("28", appVersion);
    }
}
