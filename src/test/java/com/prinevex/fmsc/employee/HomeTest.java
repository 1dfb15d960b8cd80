/*
 * Robolectric tests of the home screen, MainActivity with TrackingFragment, run against
 * TestServer's JSON data. Each test resets that data and grants location and call permissions;
 * home() then signs in by mobile number, builds MainActivity and waits until the tracking status
 * has left its searching text. Helpers read TrackingFragment's private cab marker and the map's
 * marker list by reflection, idle the paused main looper for set spans and read the title of a
 * showing PromptDialog. Assertions check what the screen shows or starts and what the server data
 * holds afterwards, such as a trip's status or a stored panic alert.
 */
package com.prinevex.fmsc.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.entity.EmployeeListView;
import com.prinevex.fmsc.employee.model.storage.LoginShared;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager.DataType;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsTrackingResponse;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.activity.LoginActivity;
import com.prinevex.fmsc.employee.ui.activity.MainActivity;
import com.prinevex.fmsc.employee.ui.activity.WebviewActivity;
import com.prinevex.fmsc.employee.ui.dialog.PromptDialog;
import com.prinevex.fmsc.employee.ui.fragment.TrackingFragment;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

/**
 * Home (MainActivity with TrackingFragment) on the replacement's data: live tracking of today's
 * cab, no-show, panic, the calls and cab policy, the update and session prompts, and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Null when a test fails before building the activity, the case close() checks for.
     */
    private ActivityController<MainActivity> mMain;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** Each test starts from the seeded state. */
    @Before
    public void seed() throws Exception {
        TestServer.reset();
        // Granted on the application, so location lookups and the call intents are not stopped by
        // permission checks.
        shadowOf(AppController.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    @After
    public void close() {
        if (mMain != null) {
            mMain.pause().stop().destroy();
        }
    }

    /** Signs in, opens home and waits until the tracking screen has its first answer. */
    private TrackingFragment home(String mobile) throws Exception {
        TestServer.signIn(mobile);
        // setup() runs create to resume; the tracking reply comes later, so the wait holds until
        // the fragment shows and its status has changed.
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        String searching = mMain.get().getString(R.string.str_track_search);
        TestServer.waitFor(() -> tracking() != null && !text(R.id.status).equals(searching));
        return tracking();
    }

    private TrackingFragment tracking() {
        Fragment f = mMain.get().getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Null until the fragment sits in the content container and has its view, so a wait keeps
        // polling instead of failing.
        return f instanceof TrackingFragment && f.getView() != null ? (TrackingFragment) f : null;
    }

    private String text(int id) {
        return ((TextView) mMain.get().findViewById(id)).getText().toString();
    }

    private static JsonObject data() throws Exception {
        return TestServer.get().data();
    }

    private static JsonObject trip(String passengerId) throws Exception {
        for (JsonElement e : data().getAsJsonArray("roster_trips")) {
            // Returns the trip's object inside the server data, so edits to it change that data;
            // null when no trip has the passenger id.
            if (passengerId.equals(e.getAsJsonObject().get("roster_passenger_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The index on the roster's route where the cab marker stands (-1 if none). */
    private int cabAt(TrackingFragment fragment) throws Exception {
        // runMarker is private to TrackingFragment, so it is read by reflection; renaming the
        // field breaks this helper.
        Field field = TrackingFragment.class.getDeclaredField("runMarker");
        field.setAccessible(true);
        Marker marker = (Marker) field.get(fragment);
        JsonArray route = data().getAsJsonObject("routes").getAsJsonArray("R501");
        for (int i = 0; marker != null && i < route.size(); i++) {
            // Route points are 'lat,lng' strings; the marker stands on a point when both
            // coordinates lie within 1e-6 degrees of it.
            String[] p = route.get(i).getAsString().split(",");
            if (Math.abs(marker.getPosition().latitude - Double.parseDouble(p[0])) < 1e-6
                    && Math.abs(marker.getPosition().longitude - Double.parseDouble(p[1])) < 1e-6) {
                return i;
            }
        }
        return -1;
    }

    private static GoogleMap map(TrackingFragment fragment) {
        // getMapAsync answers through a callback, so the map is caught in a one-element array and
        // the looper is idled to run it; map[0] stays null if the callback never ran.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.userLocationMap))
                .getMapAsync(googleMap -> map[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** The markers on the map (the stand-in keeps them in a list). */
    private static List<?> markers(TrackingFragment fragment) throws Exception {
        // GoogleMap has no public marker list, so the field is read by reflection.
        Field field = GoogleMap.class.getDeclaredField("mMarkers");
        field.setAccessible(true);
        return (List<?>) field.get(map(fragment));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String promptTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null unless the latest dialog is a showing PromptDialog, so a wait on the title also
        // waits for the dialog itself.
        return dialog instanceof PromptDialog && dialog.isShowing()
                ? ((TextView) dialog.findViewById(R.id.prompt_title)).getText().toString() : null;
    }

    /** Opens the floating menu by its menu button (added last by FloatingActionMenu). */
    private void openMenu() {
        ViewGroup menu = mMain.get().findViewById(R.id.menu_dialog);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
    }

    @Test
    public void trackingFollowsTodaysCabAsItMoves() throws Exception {
        // Set before home opens, so the cab moves along the route fast enough to be seen within
        // the test.
        data().addProperty("tracking_step_seconds", 1);
        TrackingFragment fragment = home("9000000001");
        JsonObject data = data();
        // The status for a trip in state P comes from trip_messages, so the check follows the
        // seed.
        assertEquals(data.getAsJsonObject("trip_messages").get("P1").getAsString(), text(R.id.status));
        long start = data.getAsJsonObject("tracking_starts").get("R501").getAsLong();
        // E101 is the route's stop 6, after E102's stop 3 and its wait.
        long reach = start + 6 + data.get("tracking_wait_seconds").getAsLong();
        // Formatted in the default zone as an English 12-hour clock: with start 1000 and a 30 s
        // wait, reach is 1036 and shows as that second's local hh:mm a.
        assertEquals(LocalDateTime.ofInstant(Instant.ofEpochSecond(reach), ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)), text(R.id.reachedtimeview));
        assertEquals(View.VISIBLE, mMain.get().findViewById(R.id.bookingDriverInfoWidget).getVisibility());
        assertEquals("KA01AB1234", text(R.id.track_booking_driver_vehicle));
        ListView list = mMain.get().findViewById(R.id.list);
        // Two fellow passengers are listed, checked by name in order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Vikram Shetty", ((EmployeeListView) list.getAdapter().getItem(0)).getEmpName());
        assertEquals("Asha Rao", ((EmployeeListView) list.getAdapter().getItem(1)).getEmpName());

        // Three seconds of looper time let the first animation place the cab marker on a route
        // point.
        idle(3000);
        int first = cabAt(fragment);
        assertTrue(first >= 0);
        // Real time passes, later points come due; the next poll goes out 5 s after the animation.
        Thread.sleep(2000);
        // Each try idles 250 ms so that delayed polls and animation steps run, until the marker
        // stands on a later point; reflection errors are rethrown unchecked because the lambda
        // cannot throw checked ones.
        TestServer.waitFor(() -> {
            idle(250);
            try {
                return cabAt(fragment) > first;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The cab and the two riders, however many polls have come.
        assertEquals(3, markers(fragment).size());
    }

    @Test
    public void homeWhileTrackingPollsStartsNoSecondPoll() throws Exception {
        home("9000000001");
        // An array so the anonymous subscriber can count into it.
        int[] replies = {0};
        // Registered on the app's bus, it counts every tracking reply delivered while the menu is
        // tapped.
        Object counter = new Object() {
            @Subscribe
            public void on(CsTrackingResponse response) {
                replies[0]++;
            }
        };
        SBus.INST.register(counter);
        try {
            // Home asks for the whole track again; a second tap while that request is out asks nothing.
            openMenu();
            mMain.get().findViewById(R.id.emp_home).performClick();
            openMenu();
            mMain.get().findViewById(R.id.emp_home).performClick();
            TestServer.waitFor(() -> replies[0] >= 1);
            // The extra sleep and idle give a second reply time to arrive, so a count of 1 shows
            // that the second tap sent nothing.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, replies[0]);
            // One poll goes on: the next comes 5 s later, in place of the one posted before home.
            idle(5000);
            TestServer.waitFor(() -> replies[0] >= 2);
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, replies[0]);
        } finally {
            // Unregistered in finally, so the counter stays off the shared bus for later tests.
            SBus.INST.unRegister(counter);
        }
    }

    @Test
    public void noTripTodayShowsNoTrackingPollsNothingAndHasNoCallOrPolicy() throws Exception {
        home("9000000003");
        String noTrack = mMain.get().getString(R.string.str_no_track);
        assertEquals(noTrack, text(R.id.status));
        // Six seconds is more than the 5 s poll interval, so an unwanted poll would have had time
        // to go out.
        idle(6000);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(noTrack, text(R.id.status));
        // tracking_starts stays empty: no route's tracking was started.
        assertEquals(0, data().getAsJsonObject("tracking_starts").size());
        mMain.get().findViewById(R.id.cabpolicy_info).performClick();
        // With no trip, the policy link starts nothing.
        assertNull(shadowOf(mMain.get()).getNextStartedActivity());
        // No cab, so no driver to call.
        openMenu();
        mMain.get().findViewById(R.id.call_driver).performClick();
        assertNull(shadowOf(mMain.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mMain.get().getString(R.string.str_no_contact_msg),
                text(com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void noShowFromTheMenuMarksTheTrip() throws Exception {
        home("9000000002");
        openMenu();
        assertEquals(View.VISIBLE, mMain.get().findViewById(R.id.emp_noshow).getVisibility());
        mMain.get().findViewById(R.id.emp_noshow).performClick();
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // Four reasons; tapping index 1 is stored as noshow_reason 2, one above its position.
        assertEquals(4, shadowOf(reasons).getItems().length);
        assertEquals("Working from home", shadowOf(reasons).getItems()[1].toString());
        shadowOf(reasons).clickOnItem(1);
        String marked = mMain.get().getString(R.string.str_noshow_msg);
        TestServer.waitFor(() -> marked.equals(promptTitle()));
        assertEquals("N", trip("RP9002").get("trip_sts").getAsString());
        assertEquals("2", trip("RP9002").get("noshow_reason").getAsString());
        // The rides list is fetched directly to check that the no-show also shows in E102's
        // bookings; rides other than RP9002 are not checked.
        JsonObject rides = TestServer.send(DataType.RIDES, new Param("E102"), JsonObject.class);
        for (JsonElement ride : rides.getAsJsonArray("booking_list")) {
            if ("RP9002".equals(ride.getAsJsonObject().get("roster_passenger_id").getAsString())) {
                assertEquals("N", ride.getAsJsonObject().get("trip_sts").getAsString());
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_positive).performClick();
        // After OK the screen shows no tracking and hides the driver card.
        assertEquals(mMain.get().getString(R.string.str_no_track), text(R.id.status));
        assertEquals(View.GONE, mMain.get().findViewById(R.id.bookingDriverInfoWidget).getVisibility());
    }

    @Test
    public void refusedNoShowShowsItsError() throws Exception {
        home("9000000001");
        // Meanwhile the trip was rejected from the rides list.
        trip("RP9001").addProperty("trip_sts", "N");
        openMenu();
        mMain.get().findViewById(R.id.emp_noshow).performClick();
        // The trip is already N, so the no-show is refused and no noshow_reason is stored.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String error = mMain.get().getString(R.string.error_no_show);
        TestServer.waitFor(() -> {
            TextView bar = mMain.get().findViewById(com.google.android.material.R.id.snackbar_text);
            return bar != null && error.equals(bar.getText().toString());
        });
        assertEquals("N", trip("RP9001").get("trip_sts").getAsString());
        assertFalse(trip("RP9001").has("noshow_reason"));
        // The re-poll 5 s later finds the trip ended.
        idle(5000);
        String ended = data().getAsJsonObject("trip_messages").get("N").getAsString();
        TestServer.waitFor(() -> ended.equals(text(R.id.status)));
    }

    @Test
    public void menuCallsRecentreAndCabPolicy() throws Exception {
        TrackingFragment fragment = home("9000000001");
        MainActivity activity = mMain.get();
        openMenu();
        activity.findViewById(R.id.call_driver).performClick();
        // getNextStartedActivity takes the started intents in order, so each check reads the one
        // its own click started.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000011", call.getDataString());
        activity.findViewById(R.id.emp_call).performClick();
        assertEquals("tel:08040001234", shadowOf(activity).getNextStartedActivity().getDataString());

        GoogleMap map = map(fragment);
        // The camera is moved away first, so the home tap has to bring it back to 12.9784,
        // 77.6408.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(1, 1), 5));
        activity.findViewById(R.id.emp_home).performClick();
        assertEquals(12.9784, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(77.6408, map.getCameraPosition().target.longitude, 1e-9);

        String policy = data().getAsJsonObject("branches").getAsJsonObject("BR1").getAsJsonObject("properties")
                .get("cab_policy").getAsString();
        activity.findViewById(R.id.cabpolicy_info).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(policy, page.getStringExtra("webUrl"));
        // Tapping the vehicle number opens the same policy page.
        activity.findViewById(R.id.track_booking_driver_vehicle).performClick();
        assertEquals(policy, shadowOf(activity).getNextStartedActivity().getStringExtra("webUrl"));
    }

    @Test
    public void panicSendsTheCabRosterAndPosition() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9784);
        here.setLongitude(77.6408);
        LocationManager locations = (LocationManager) AppController.getInstance()
                .getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled with a last known fix before home opens, so the alert can carry that
        // position.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        home("9000000001");
        // Panic asks first; the positive button of that dialog sends the alert.
        mMain.get().findViewById(R.id.panic).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String sent = mMain.get().getString(R.string.str_panic_alert);
        TestServer.waitFor(() -> sent.equals(promptTitle()));
        // The first stored alert holds the employee, cab, roster, branch and position, the
        // coordinates as strings.
        JsonObject alert = data().getAsJsonArray("panic_alerts").get(0).getAsJsonObject();
        assertEquals("E101", alert.get("emp").getAsString());
        assertEquals("C11", alert.get("cab_id").getAsString());
        assertEquals("R501", alert.get("roster_id").getAsString());
        assertEquals("12.9784", alert.get("lat").getAsString());
        assertEquals("77.6408", alert.get("lng").getAsString());
        assertEquals("BR1", alert.get("branch").getAsString());
    }

    @Test
    public void newerAppVersionShowsTheUpdatePrompt() throws Exception {
        // app_version is raised in BR1's properties before home opens.
        data().getAsJsonObject("branches").getAsJsonObject("BR1").getAsJsonObject("properties")
                .addProperty("app_version", "29");
        TestServer.signIn("9000000001");
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        String update = mMain.get().getString(R.string.str_app_update);
        TestServer.waitFor(() -> update.equals(promptTitle()));
        // No fragment is placed in the content container while the update prompt is up.
        assertNull(mMain.get().getSupportFragmentManager().findFragmentById(R.id.content_container));
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_positive).performClick();
        Intent store = shadowOf(mMain.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
    }

    @Test
    public void sessionOpenedElsewhereSignsOut() throws Exception {
        TestServer.signIn("9000000001");
        // The same employee signs in on another phone: this phone's session id is no longer valid.
        TestServer.send(DataType.LOGIN, new Param("9000000001"), Object.class);
        String otp = data().getAsJsonObject("otps").get("9000000001").getAsString();
        // The code the server stored for the number completes a second sign-in with different
        // device details.
        TestServer.send(DataType.OTP, new Param("9000000001", otp, "other", "token", "28", "android"), Object.class);
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        String expired = mMain.get().getString(R.string.str_session_alert);
        TestServer.waitFor(() -> expired.equals(promptTitle()));
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_positive).performClick();
        Intent login = shadowOf(mMain.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // OK opens login, finishes home and clears the stored session.
        assertTrue(mMain.get().isFinishing());
        assertNull(LoginShared.getLoginSession(AppController.getInstance()));
    }

    /** Nothing draws under Robolectric: the drawer's slide settles as the next frames would settle it. */
    private static void settle(DrawerLayout drawer) {
        idle(1000);
        // computeScroll moves the slide on once the clock has advanced; the idle after it runs
        // whatever that posts.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backClosesTheDrawerThenAsksToQuit() throws Exception {
        home("9000000003");
        DrawerLayout drawer = mMain.get().findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first Back only closes the drawer and leaves the activity running.
        mMain.get().onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(mMain.get().isFinishing());
        // The second Back asks the quit question and still does not finish.
        mMain.get().onBackPressed();
        androidx.appcompat.app.AlertDialog quit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        assertEquals(mMain.get().getString(R.string.str_quit),
                ((TextView) quit.findViewById(android.R.id.message)).getText().toString());
        assertFalse(mMain.get().isFinishing());
    }
}
