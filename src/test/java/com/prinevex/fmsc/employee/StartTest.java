/*
 * Robolectric tests of the app's start: the splash routing to login or home, the splash's
 * permission request, signing in with a mobile number and OTP, and the uncaught exception handler.
 * @BeforeClass sets a default handler that rethrows any throwable wrapped in Passed. The test then
 * expects the handler in force during a test to log under the tag AppController and hand the
 * throwable on to that earlier one. @AfterClass puts back the handler that was in place before the
 * class ran. splashOpens() grants the needed permissions, runs the splash's timer and returns the
 * class name of the screen it starts.
 */
package com.prinevex.fmsc.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.storage.LoginShared;
import com.prinevex.fmsc.employee.ui.activity.LoginActivity;
import com.prinevex.fmsc.employee.ui.activity.MainActivity;
import com.prinevex.fmsc.employee.ui.activity.SplashActivity;
import com.prinevex.fmsc.employee.ui.fragment.TrackingFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The app as a new user starts it: splash, sign-in with the OTP, home; and a restart signed in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Thread.UncaughtExceptionHandler sOuterHandler;

    /** An earlier handler that hands the throwable back to the test instead of ending the run. */
    private static class Passed extends RuntimeException {
        Passed(Throwable cause) {
            super(cause);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.reset();
        sOuterHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Throwing instead of ending the process turns the chained call into an exception the test
        // can catch.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            throw new Passed(ex);
        });
    }

    @AfterClass
    public static void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(sOuterHandler);
    }

    @Test
    public void anUncaughtExceptionIsLoggedAndPassedToTheEarlierHandler() {
        Throwable crash = new IllegalStateException("crash");
        // The handler in force during a test must be a different one, which passes the throwable
        // on to the one set above. assertThrows catches it as Passed, with the original as its
        // cause.
        Passed passed = assertThrows(Passed.class, () -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), crash));
        assertSame(crash, passed.getCause());
        // The same throwable must also be the first one logged under the tag AppController.
        assertSame(crash, ShadowLog.getLogsForTag("AppController").get(0).throwable);
    }

    /** Starts the launcher with its permissions granted and returns the screen it opens. */
    private static String splashOpens() {
        shadowOf(AppController.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.VIBRATE, Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // After the first idle, nothing has started yet: the splash waits before moving on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        // Moving the clock 2 s lets the splash finish and start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.get().isFinishing());
        return shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startOpensLoginThenMainOnceSignedIn() throws Exception {
        // With no stored sign-in the splash opens LoginActivity; after signIn it opens
        // MainActivity instead.
        LoginShared.logout(AppController.getInstance());
        assertEquals(LoginActivity.class.getName(), splashOpens());
        TestServer.signIn("9000000003");
        assertEquals(MainActivity.class.getName(), splashOpens());
    }

    @Test
    public void startAsksForThePermissionsAndGoesOnOnceGranted() {
        LoginShared.logout(AppController.getInstance());
        // No permissions are granted here, so the splash requests them.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        shadowOf(AppController.getInstance()).grantPermissions(request.requestedPermissions);
        // A zero-filled array means every permission was granted, since
        // PackageManager.PERMISSION_GRANTED is 0.
        int[] results = new int[request.requestedPermissions.length];
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInOpensHomeWithTheServersEntries() throws Exception {
        LoginShared.logout(AppController.getInstance());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity activity = login.get();
        EditText mobile = activity.findViewById(R.id.login_username);
        EditText otp = activity.findViewById(R.id.otpmessage);

        // Five digits fail validation. A snackbar shows the validation text and the OTP field
        // stays hidden.
        mobile.setText("90000");
        activity.findViewById(R.id.login_submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.str_mobile_validation), snackbar.getText().toString());
        assertEquals(View.GONE, otp.getVisibility());

        mobile.setText("9000000001");
        activity.findViewById(R.id.login_submit_btn).performClick();
        // A valid number makes the OTP field appear and locks the number field.
        TestServer.waitFor(() -> otp.getVisibility() == View.VISIBLE);
        assertFalse(mobile.isEnabled());

        // The OTP is taken from the seeded "otps" object for this number.
        otp.setText(TestServer.get().data().getAsJsonObject("otps").get("9000000001").getAsString());
        activity.findViewById(R.id.login_submit_btn).performClick();
        TestServer.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        login.pause().stop().destroy();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Home is ready once a TrackingFragment fills content_container. The drawer entries
        // checked after that are the ones the signed-in account is expected to show.
        TestServer.waitFor(() -> main.get().getSupportFragmentManager()
                .findFragmentById(R.id.content_container) instanceof TrackingFragment);
        Menu menu = ((NavigationView) main.get().findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(R.id.nav_adhoc).isVisible());
        assertTrue(menu.findItem(R.id.nav_week_roster).isVisible());
        assertTrue(menu.findItem(R.id.nav_shuttle).isVisible());
        main.pause().stop().destroy();
    }
}
