/*
 * Robolectric tests of the shuttle screens, covering the route list with search, the stops of a
 * route, booking a seat, live tracking on the map, and the bookings list with paging and cancel.
 * routes() opens the route list from home's drawer and stops() taps a route into WaypointActivity.
 * submit() then confirms a booking and returns the reply's PromptDialog, and booking() finds the
 * stored booking named in that reply. TestServer is reset once for the whole class, so bookings
 * made in one test stay in data() for the others. Screens are chained by replaying each recorded
 * started intent into a new ActivityController.
 */
package com.prinevex.fmsc.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager.DataType;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.ShuttleBookingResponse;
import com.prinevex.fmsc.employee.ui.activity.FixedRouteActivity;
import com.prinevex.fmsc.employee.ui.activity.MainActivity;
import com.prinevex.fmsc.employee.ui.activity.ShuttleBookingsActivity;
import com.prinevex.fmsc.employee.ui.activity.TrackingActivity;
import com.prinevex.fmsc.employee.ui.activity.WaypointActivity;
import com.prinevex.fmsc.employee.ui.dialog.PromptDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Shuttle jobs from their screens: route search, seat booking, tracking, and my bookings with cancel. */
@RunWith(RobolectricTestRunner.class)
public class ShuttleTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Reset once per class, not per test; booking state carries over between the tests here.
        TestServer.reset();
    }

    /** Signs in as E101 and opens the routes from home's drawer once the flags show the entry. */
    private static ActivityController<FixedRouteActivity> routes() throws Exception {
        Intent intent = TestServer.fromDrawer(R.id.nav_shuttle);
        ActivityController<FixedRouteActivity> routes = Robolectric.buildActivity(FixedRouteActivity.class, intent).setup();
        RecyclerView list = routes.get().findViewById(R.id.route_recycler_view);
        // The adapter is set only after the routes reply arrives, so its presence marks the end of
        // loading.
        TestServer.waitFor(() -> list.getAdapter() != null);
        return routes;
    }

    /** The laid-out row at a position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling alone does not lay out the row; idling the main looper runs the pending
        // layout. Without it, findViewByPosition returns null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The position of the row showing the text in the view with the id, or -1. */
    private static int find(RecyclerView list, int id, String text) {
        // Each position is scrolled into view in turn, because only laid-out rows can be read. A
        // -1 result is what proves, at the end of the cancel test, that a booking has left the
        // list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null && row.findViewById(id) != null
                    && text.equals(((TextView) row.findViewById(id)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Taps a route and opens its stops; as on a phone, the routes screen is only paused while the
     * stops load, and its list is still there to go back to.
     */
    private static ActivityController<WaypointActivity> stops(ActivityController<FixedRouteActivity> routes, int position)
            throws Exception {
        RecyclerView list = routes.get().findViewById(R.id.route_recycler_view);
        // The count is taken before the tap so the route list can be shown unchanged after the
        // stops load.
        int count = list.getAdapter().getItemCount();
        row(list, position).performClick();
        Intent intent = shadowOf(routes.get()).getNextStartedActivity();
        // The routes screen is paused, not stopped, while the stops load, and it is stopped only
        // afterwards. Both the route list's visibility and its count must survive that pause and
        // stop.
        routes.pause();
        ActivityController<WaypointActivity> stops = Robolectric.buildActivity(WaypointActivity.class, intent).setup();
        // Loading ends either with a stops adapter or with the no-route layout shown, for a route
        // without a trip.
        TestServer.waitFor(() -> ((RecyclerView) stops.get().findViewById(R.id.point_recycler_view)).getAdapter() != null
                || stops.get().findViewById(R.id.lyt_no_route).getVisibility() == View.VISIBLE);
        routes.stop();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(count, list.getAdapter().getItemCount());
        return stops;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The replacement's booking whose number ends a booking reply's message. */
    private static JsonObject booking(String message) throws Exception {
        // The greedy pattern removes everything up to and including the last space. For example,
        // "Seat booked, number 42" leaves "42", which is compared with booking_no.
        String no = message.replaceAll(".* ", "");
        for (JsonElement e : TestServer.get().data().getAsJsonArray("shuttle_bookings")) {
            if (no.equals(e.getAsJsonObject().get("booking_no").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The PromptDialog that the reply opens, after Submit and Yes on the confirmation. */
    private static PromptDialog submit(WaypointActivity activity) throws Exception {
        activity.findViewById(R.id.Submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        PromptDialog prompt = (PromptDialog) ShadowDialog.getLatestDialog();
        // Clearing the recorded dialogs means a second submit() waits for a new PromptDialog
        // instead of finding this one again.
        ShadowDialog.reset();
        return prompt;
    }

    @Test
    public void searchNarrowsRoutesAndOpensStops() throws Exception {
        ActivityController<FixedRouteActivity> routes = routes();
        RecyclerView list = routes.get().findViewById(R.id.route_recycler_view);
        // Four routes are listed before any search text.
        assertEquals(4, list.getAdapter().getItemCount());

        ((EditText) routes.get().findViewById(R.id.edt_search)).setText("HSR");
        // "HSR" matches R2 although its name does not contain it, so the search also looks beyond
        // the shown route name.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("R2 Tech Park - Koramangala", ((TextView) row(list, 0).findViewById(R.id.txt_route_id)).getText());
        ((EditText) routes.get().findViewById(R.id.edt_search)).setText("R4");
        // The text is checked as well as the count, because after the "HSR" search the count is
        // already 1 and a count-only wait would pass before the new filter applies.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1
                && "R4 Hebbal - Tech Park".equals(((TextView) row(list, 0).findViewById(R.id.txt_route_id)).getText().toString()));

        // R4 has no trip: its stops screen shows the "no route" layout.
        ActivityController<WaypointActivity> stops = stops(routes, 0);
        Intent intent = stops.get().getIntent();
        // The stops screen receives the route's id, ends, name and type as extras keyed by string
        // resources.
        assertEquals("RT104", intent.getStringExtra(routes.get().getString(R.string.key_routeid)));
        assertEquals("Hebbal Flyover", intent.getStringExtra(routes.get().getString(R.string.key_from)));
        assertEquals("Tech Park Tower B", intent.getStringExtra(routes.get().getString(R.string.key_to)));
        assertEquals("R4 Hebbal - Tech Park", intent.getStringExtra(routes.get().getString(R.string.key_routename)));
        assertEquals("P", intent.getStringExtra(routes.get().getString(R.string.key_routetype)));
        assertEquals(View.VISIBLE, stops.get().findViewById(R.id.lyt_no_route).getVisibility());
        assertEquals(View.GONE, stops.get().findViewById(R.id.card_view_stops).getVisibility());
        stops.pause().stop().destroy();
        routes.destroy();
    }

    @Test
    public void bookingASeatAtAStopIsRefusedTwiceAndWhenFull() throws Exception {
        ActivityController<FixedRouteActivity> routes = routes();
        ActivityController<WaypointActivity> stops = stops(routes, 1);
        WaypointActivity activity = stops.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_view_stops).getVisibility());
        assertEquals("KA05MN2202", text(activity, R.id.cab_no));
        assertEquals("Arun Das", text(activity, R.id.driver_name));
        assertEquals("18:15", text(activity, R.id.txt_start_time));
        RecyclerView points = activity.findViewById(R.id.point_recycler_view);
        assertEquals(3, points.getAdapter().getItemCount());
        // Every stop is laid out with its time, 20, 45 and 60 min after the trip starts.
        String[] times = {"18:35", "19:00", "19:15"};
        for (int i = 0; i < times.length; i++) {
            assertEquals(times[i], ((TextView) row(points, i).findViewById(R.id.txt_time)).getText().toString());
        }

        View stop = row(points, 1);
        // The tap is dispatched to the list as a down and up pair 50 ms apart at the centre of row
        // 1, the path a finger takes. The Submit button appears only after a stop is chosen this
        // way.
        float x = stop.getLeft() + stop.getWidth() / 2f, y = stop.getTop() + stop.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        points.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        points.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Submit).getVisibility());

        PromptDialog prompt = submit(activity);
        assertEquals("Success", text(prompt, R.id.prompt_title));
        // Route type "D": from the office to the tapped stop.
        JsonObject booking = booking(text(prompt, R.id.prompt_content));
        // The stored booking ties E101 to trip TR502 and the tapped stop ST202. It runs from the
        // office address to that stop.
        assertEquals("E101", booking.get("emp").getAsString());
        assertEquals("TR502", booking.get("trip_id").getAsString());
        assertEquals("ST202", booking.get("stop_id").getAsString());
        assertEquals("Tech Park Tower B, Whitefield, Bengaluru", booking.get("pickup_point").getAsString());
        assertEquals("HSR Layout", booking.get("drop_point").getAsString());
        prompt.findViewById(R.id.prompt_positive).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The positive button returns to home with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Submitting the same trip again is refused with a Failed prompt.
        prompt = submit(activity);
        assertEquals("Failed", text(prompt, R.id.prompt_title));
        assertEquals("You have already booked a seat on this trip", text(prompt, R.id.prompt_content));
        stops.pause().stop().destroy();
        routes.destroy();

        // Two seats of TR502's three were taken by others: E101's was the last.
        TestServer.signIn("9000000002");
        // A second user books TR502 directly through TestServer.send. With the seeded seats and
        // E101's booking the trip is full, so the reply has status "0".
        ShuttleBookingResponse full = TestServer.send(DataType.SHUTTLE_BOOKING, new Param("Office", "0", "0",
                "HSR Layout", "0", "0", "D", "18:15:00", "19:00:00", "TR502", "ST202"), ShuttleBookingResponse.class);
        assertEquals("0", full.getmStatus());
        assertEquals("No seats are left on this trip", full.getmMessage());
    }

    @Test
    public void trackMovesTheShuttleAlongItsPositions() throws Exception {
        ActivityController<FixedRouteActivity> routes = routes();
        ActivityController<WaypointActivity> stops = stops(routes, 0);
        stops.get().findViewById(R.id.img_track).performClick();
        Intent intent = shadowOf(stops.get()).getNextStartedActivity();
        stops.pause().stop();
        ActivityController<TrackingActivity> track = Robolectric.buildActivity(TrackingActivity.class, intent).setup();
        // A one-element array lets the lambda store the map, and the idle below runs the
        // getMapAsync callback.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) track.get().getSupportFragmentManager().findFragmentById(R.id.tracking_map))
                .getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();

        // CAB21's first two positions, one every 5 s: the screen polls every 5 s of its clock.
        TestServer.waitFor(() -> at(map[0], 12.9783, 77.6387));
        // Each check moves the main looper clock forward 1 s. The screen's 5 s poll then fires
        // within a few checks and moves the camera to the second position.
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return at(map[0], 12.9719, 77.6475);
        });
        track.pause().stop().destroy();
        stops.destroy();
        routes.destroy();
    }

    private static boolean at(GoogleMap map, double lat, double lng) {
        LatLng target = map.getCameraPosition().target;
        // The comparison is exact, so the camera target must equal the position exactly as sent,
        // with no rounding.
        return target.latitude == lat && target.longitude == lng;
    }

    @Test
    public void myBookingsPageAndCancelReloadsTheList() throws Exception {
        ActivityController<FixedRouteActivity> routes = routes();
        // A booking made as the route screen makes it shows among the upcoming ones.
        JsonObject booking = booking(TestServer.send(DataType.SHUTTLE_BOOKING, new Param("ITPL Gate", "12.9860", "77.7310",
                "Office", "0", "0", "P", "08:40:00", "09:00:00", "TR503", "ST302"), ShuttleBookingResponse.class).getmMessage());
        String bookingNo = booking.get("booking_no").getAsString();
        shadowOf(routes.get()).clickMenuItem(R.id.action_my_bookings);
        Intent intent = shadowOf(routes.get()).getNextStartedActivity();
        routes.pause().stop();
        ActivityController<ShuttleBookingsActivity> bookings = Robolectric.buildActivity(ShuttleBookingsActivity.class, intent).setup();
        RecyclerView upcoming = bookings.get().findViewById(R.id.share_ride_res_recycler_view);
        RecyclerView completed = bookings.get().findViewById(R.id.share_ride_req_recycler_view);
        TestServer.waitFor(() -> upcoming.getAdapter() != null && completed.getAdapter() != null);

        // E101's 13 past rides: ten at first, the rest once the list is scrolled to its end.
        assertEquals(10, completed.getAdapter().getItemCount());
        // Scrolling to its last loaded row and idling 2 s loads the remaining three, for 13 in
        // all.
        row(completed, 9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(13, completed.getAdapter().getItemCount());

        int position = find(upcoming, R.id.txt_tripid, bookingNo);
        assertTrue(position >= 0);
        // In this list the btn_reject view serves as the cancel button of an upcoming booking.
        View cancel = row(upcoming, position).findViewById(R.id.btn_reject);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Shuttle Cancelled", text(prompt, R.id.prompt_title));
        // The reload installs a new adapter, so a change in adapter identity marks the end of the
        // reload.
        RecyclerView.Adapter<?> before = upcoming.getAdapter();
        prompt.findViewById(R.id.prompt_positive).performClick();
        TestServer.waitFor(() -> upcoming.getAdapter() != before);
        assertEquals(-1, find(upcoming, R.id.txt_tripid, bookingNo));
        // The booking object is the one held in data(), so it now shows the status that the cancel
        // set.
        assertEquals("Cancelled", booking.get("booking_status").getAsString());
        bookings.pause().stop().destroy();
        routes.destroy();
    }
}
