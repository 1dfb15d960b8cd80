/*
 * Robolectric tests of the rides list (YourRideActivity), which is reached from MainActivity
 * either through a no-show launch extra or through the drawer. Each test signs in through
 * TestServer and drives the activities with ActivityController. It then waits in
 * TestServer.waitFor until the rows reflect the loaded trips. row() forces a layout so that rows
 * exist as children, and shown() reduces a row to one status word or button name. Outcomes are
 * checked on screen and in the "roster_trips" array of TestServer.get().data(). Reject and safe
 * drop change that array, so seed() resets it before every test.
 */
package com.prinevex.fmsc.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.ui.activity.MainActivity;
import com.prinevex.fmsc.employee.ui.activity.YourRideActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/** My rides: the rostered rides list, reject (no-show) with a reason, and the safe drop. */
@RunWith(RobolectricTestRunner.class)
public class RidesTest {

    /** The replacement runs before the application makes its queue. */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** Each test starts from the seeded trips, as the reject and the safe drop change them. */
    @Before
    public void seed() throws Exception {
        // Runs before every test method, so the removal of RP9100 and RP9101 in the first test and
        // the status changes in the others never leak into the next test.
        TestServer.reset();
    }

    /** Row i of the list as it is now laid out, or null while the list has no such row. */
    private static View row(YourRideActivity activity, int i) {
        // Robolectric runs no real window layout pass, so the list is measured and laid out here
        // by hand.
        RecyclerView list = activity.findViewById(R.id.share_ride_res_recycler_view);
        // A fixed 1000 by 20000 size is tall enough that every row of these short, unscrolled
        // lists becomes a child, so child index i lines up with adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        // A null result means the adapter has not yet produced that row. This is why
        // waitFor(shown(activity, 6) != null) waits until all seven rows are there.
        return i < list.getChildCount() ? list.getChildAt(i) : null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The status word of row i, or the button the adapter shows instead of it. */
    private static String shown(YourRideActivity activity, int i) {
        View row = row(activity, i);
        if (row == null) {
            return null;
        }
        // The reject button is checked first and the safe drop button second, and only then the
        // status text. A row with a visible button therefore reports the button, whatever
        // txt_status holds.
        if (row.findViewById(R.id.btn_reject).getVisibility() == View.VISIBLE) {
            return "reject";
        }
        return row.findViewById(R.id.btn_safedrop).getVisibility() == View.VISIBLE ? "safe drop" : text(row, R.id.txt_status);
    }

    /**
     * Returns the matching trip object held in data(), or null. Later reads of its fields see
     * whatever the app's requests have changed, as the assertions after reject and safe drop rely
     * on.
     */
    private static JsonObject trip(String rosterPassengerId) throws Exception {
        for (JsonElement e : TestServer.get().data().getAsJsonArray("roster_trips")) {
            if (rosterPassengerId.equals(e.getAsJsonObject().get("roster_passenger_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void noShowExtraOpensTheRidesListOfTheRoster() throws Exception {
        TestServer.signIn("9000000001");
        // The extra is keyed by the string resource str_noshow, with value "1".
        Intent launch = new Intent(AppController.getInstance(), MainActivity.class)
                .putExtra(AppController.getInstance().getString(R.string.str_noshow), "1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // The start of YourRideActivity is awaited rather than checked at once.
        TestServer.waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(YourRideActivity.class.getName(), next.getComponent().getClassName());
        // On this path no fragment is put into content_container, unlike a normal launch.
        assertNull(main.get().getSupportFragmentManager().findFragmentById(R.id.content_container));
        main.pause().stop();

        // Robolectric records the started intent but does not launch the activity, so the intent
        // is replayed into a new controller.
        ActivityController<YourRideActivity> rides = Robolectric.buildActivity(YourRideActivity.class, next).setup();
        YourRideActivity activity = rides.get();
        TestServer.waitFor(() -> shown(activity, 6) != null);
        // The expected row order for user 9000000001's seeded trips: three finished states, one
        // safe drop, two rejectable and one pending.
        String[] expected = {"COMPLETED", "NO SHOW", "CANCELLED", "safe drop", "reject", "reject", "PENDING"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], shown(activity, i));
        }
        RecyclerView list = activity.findViewById(R.id.share_ride_res_recycler_view);
        // The item count matches the seven laid-out rows, so the adapter holds no row beyond them.
        assertEquals(expected.length, list.getAdapter().getItemCount());
        View row = row(activity, 1);
        assertEquals("Tech Park Tower B, Whitefield", text(row, R.id.txt_frm));
        assertEquals("Indiranagar 100 Ft Road", text(row, R.id.txt_to));
        assertEquals("KA01CD5678", text(row, R.id.txt_tripid));
        assertEquals("DROP", text(row, R.id.txt_triptype));
        assertEquals("PICK UP", text(row(activity, 0), R.id.txt_triptype));
        // The expected time is built the same way relative to today: two days back at 18:30 in the
        // device zone, formatted with the pattern the row uses. This keeps the check independent
        // of the run date.
        Date time = Date.from(LocalDate.now().minusDays(2).atTime(18, 30).atZone(ZoneId.systemDefault()).toInstant());
        assertEquals(new SimpleDateFormat("MMM dd, EEE h:mm a").format(time), text(row, R.id.txt_date_time));
        rides.pause().stop().destroy();
        main.destroy();

        JsonArray trips = TestServer.get().data().getAsJsonArray("roster_trips");
        // After these two trips are removed, the test expects user 9000000003 to have no trip
        // left. The empty-state text must then show and the list must be hidden.
        trips.remove(trip("RP9100"));
        trips.remove(trip("RP9101"));
        TestServer.signIn("9000000003");
        ActivityController<YourRideActivity> none = Robolectric.buildActivity(YourRideActivity.class).setup();
        TextView empty = none.get().findViewById(R.id.txtPendingNoBooking);
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.get().findViewById(R.id.share_ride_res_recycler_view).getVisibility());
        none.pause().stop().destroy();
    }

    @Test
    public void rejectFromTheDrawerSendsReasonAndPositionAndReloadsAsNoShow() throws Exception {
        TestServer.signIn("9000000001");
        // Fine location is granted and a GPS last-known fix is set, so the reject can attach a
        // position. It comes back as "12.9784,77.6408" at the end.
        shadowOf(AppController.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) AppController.getInstance().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9784);
        here.setLongitude(77.6408);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The drawer menu is used only after the home fragment is in place.
        TestServer.waitFor(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.content_container) != null);
        ((NavigationView) main.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_myride, 0);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(YourRideActivity.class.getName(), next.getComponent().getClassName());
        main.pause().stop();

        ActivityController<YourRideActivity> rides = Robolectric.buildActivity(YourRideActivity.class, next).setup();
        YourRideActivity activity = rides.get();
        // Row 5 is one of the two rejectable rows in the seeded order.
        TestServer.waitFor(() -> "reject".equals(shown(activity, 5)));
        row(activity, 5).findViewById(R.id.btn_reject).performClick();
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, reasons.getListView().getAdapter().getCount());
        assertEquals("Working from home", reasons.getListView().getAdapter().getItem(1).toString());
        // Choosing list index 1 ("Working from home") is expected to store noshow_reason "2".
        shadowOf(reasons).clickOnItem(1);
        // After the reject, the list reloads and the same row reads NO SHOW, matching trip_sts "N"
        // on RP9003.
        TestServer.waitFor(() -> "NO SHOW".equals(shown(activity, 5)));
        JsonObject trip = trip("RP9003");
        assertEquals("N", trip.get("trip_sts").getAsString());
        assertEquals("2", trip.get("noshow_reason").getAsString());
        assertEquals("12.9784,77.6408", trip.get("noshow_position").getAsString());
        rides.pause().stop().destroy();
        main.destroy();
    }

    @Test
    public void safeDropOfADropUnderWayReloadsAsCompleted() throws Exception {
        TestServer.signIn("9000000001");
        ActivityController<YourRideActivity> rides = Robolectric.buildActivity(YourRideActivity.class).setup();
        YourRideActivity activity = rides.get();
        // Row 3 is the drop under way (RP8995), the only row showing the safe drop button.
        TestServer.waitFor(() -> "safe drop".equals(shown(activity, 3)));
        row(activity, 3).findViewById(R.id.btn_safedrop).performClick();
        TestServer.waitFor(() -> "COMPLETED".equals(shown(activity, 3)));
        JsonObject trip = trip("RP8995");
        assertEquals("C", trip.get("trip_sts").getAsString());
        // Only the presence of safe_drop_time is checked, since its value depends on when the
        // request ran.
        assertNotNull(trip.get("safe_drop_time"));
        rides.pause().stop().destroy();
    }
}
