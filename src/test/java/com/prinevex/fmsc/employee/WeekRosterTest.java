/*
 * Drives the week roster screen under Robolectric against the shared replacement, which is
 * reseeded before every test. Each test reaches the screen through TestServer.fromDrawer signed in
 * as E101 and reads a tab's RecyclerView once its reply is bound. It clicks rows and dialogs,
 * waits for the reply's PromptDialog, then checks the replacement's "roster_requests" data
 * directly. The helpers list, row and prompt all idle the main looper so that replies and rebinds
 * land before a view is read. mRoster holds the screen under test and is torn down after each
 * test.
 */
package com.prinevex.fmsc.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.ui.activity.MainActivity;
import com.prinevex.fmsc.employee.ui.activity.WeekRosterActivity;
import com.prinevex.fmsc.employee.ui.dialog.PromptDialog;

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
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The week roster screen opened from the drawer: request a week's shifts, cancel or edit a request. */
@RunWith(RobolectricTestRunner.class)
public class WeekRosterTest {

    /**
     * Stays null until open() or the background test builds the screen; close() tears it down.
     */
    private ActivityController<WeekRosterActivity> mRoster;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.reset();
    }

    /** Each test changes E101's requests, so each starts from the seeded state. */
    @Before
    public void seed() throws Exception {
        TestServer.reset();
    }

    @After
    public void close() {
        // A test that fails before the screen is built leaves this null.
        if (mRoster != null) {
            mRoster.pause().stop().destroy();
        }
    }

    /** Signs in as E101, lets MainActivity store its configuration, opens the roster from the drawer. */
    private WeekRosterActivity open() throws Exception {
        // fromDrawer asserts the entry is visible and returns the intent with home already
        // destroyed, so only the roster screen runs.
        Intent next = TestServer.fromDrawer(R.id.nav_week_roster);
        mRoster = Robolectric.buildActivity(WeekRosterActivity.class, next).setup();
        return mRoster.get();
    }

    /** The list of a tab (0 request, 1 your roster) once its reply has been shown. */
    private RecyclerView list(int tab) throws Exception {
        // Tabs are looked up by fragment index, which assumes fragment order matches tab order;
        // both tabs use the same list id.
        RecyclerView list = mRoster.get().getSupportFragmentManager().getFragments().get(tab).getView()
                .findViewById(R.id.share_ride_res_recycler_view);
        // The adapter is set only when the tab's reply arrives; the idle that follows lets the
        // rows bind.
        TestServer.waitFor(() -> list.getAdapter() != null);
        idle();
        return list;
    }

    /** The row at position as now bound (a rebind may move rows to other views). */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the row is scrolled into view first.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean shown(View row, int id) {
        // The button's own visibility is not enough, because isShown on lin_action also requires
        // every ancestor of that container to be visible.
        return row.findViewById(id).getVisibility() == View.VISIBLE && row.findViewById(R.id.lin_action).isShown();
    }

    private static void idle() {
        // Advancing the clock by 100 ms also runs delayed tasks, which a plain idle() would leave
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static JsonObject request(String id) throws Exception {
        // This is a linear scan of the live state; a missing id returns null, so callers would
        // fail with a NullPointerException.
        for (JsonElement e : TestServer.get().data().getAsJsonArray("roster_requests")) {
            if (id.equals(e.getAsJsonObject().get("roster_req_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The offset is counted from today, so day(1) is tomorrow's full English weekday name,
     * matching the first row.
     */
    private static String day(int days) {
        return LocalDate.now().plusDays(days).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    /** Waits for the reply's prompt, checks its title and text and clicks its OK. */
    private static void prompt(String title, String content) throws Exception {
        // Both checks are needed because an older dialog can remain the latest one after it has
        // closed.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) prompt.findViewById(R.id.prompt_title)).getText().toString());
        assertEquals(content, ((TextView) prompt.findViewById(R.id.prompt_content)).getText().toString());
        prompt.findViewById(R.id.prompt_positive).performClick();
        idle();
    }

    /** Clicks OK on the reasons dialog of a row's cancel with the reason at index chosen. */
    private static String cancel(View row, int reason) {
        row.findViewById(R.id.btn_cancel).performClick();
        // The reasons list is an AlertDialog; clickOnItem selects an entry before OK is pressed.
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(reasons).clickOnItem(reason);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returns the chosen label so the caller can compare it with the reason the replacement
        // stored.
        return shadowOf(reasons).getItems()[reason].toString();
    }

    @Test
    public void requestWeek() throws Exception {
        // BR1 picks up on every day but the third from today, and drops on every day.
        JsonObject branch = TestServer.get().data().getAsJsonObject("branch_rosters").getAsJsonObject("BR1");
        // The days are set before the screen opens, so its reply carries them. Rows run from
        // tomorrow (i = 1) to a week ahead, and row index 2 (i = 3) gets no pickup.
        JsonArray pickupDays = new JsonArray(), dropDays = new JsonArray();
        for (int i = 1; i <= 7; i++) {
            dropDays.add(day(i));
            if (i != 3) {
                pickupDays.add(day(i));
            }
        }
        branch.add("pickup_days", pickupDays);
        branch.add("drop_days", dropDays);
        WeekRosterActivity activity = open();
        RecyclerView rows = list(0);
        // One row per day across the seven days.
        assertEquals(7, rows.getAdapter().getItemCount());

        // Nothing chosen on the first row, repeated on every row: the submit is refused.
        row(rows, 0).findViewById(R.id.radioPickup).performClick();
        row(rows, 0).findViewById(R.id.radioDrop).performClick();
        row(rows, 0).findViewById(R.id.check_repeat).performClick();
        idle();
        activity.findViewById(R.id.btn_submit).performClick();
        // The refusal is shown only as a toast, with no transaction sent.
        assertEquals(activity.getString(R.string.error_msg_week_roster_req), ShadowToast.getTextOfLatestToast());

        // A 10:00 pickup on the first row, repeated onto the days that allow a pickup.
        row(rows, 0).findViewById(R.id.radioPickup).performClick();
        ((Spinner) row(rows, 0).findViewById(R.id.spin_intime)).setSelection(2);
        idle();
        // The box reads unchecked here, so the click below turns repeat on rather than off.
        assertFalse(((Checkable) row(rows, 0).findViewById(R.id.check_repeat)).isChecked());
        row(rows, 0).findViewById(R.id.check_repeat).performClick();
        idle();
        List<String> expected = new ArrayList<>();
        // Trace: row i shows day(i + 1). Row 2 has pickup disabled and unchecked, and the other
        // six copy the 10:00 pickup, giving six expected entries of the form "P <ISO date>
        // 10:00:00".
        for (int i = 0; i < 7; i++) {
            View row = row(rows, i);
            assertEquals(day(i + 1), ((TextView) row.findViewById(R.id.txt_req_day)).getText().toString());
            assertEquals(i != 2, row.findViewById(R.id.radioPickup).isEnabled());
            assertEquals(i != 2, ((Checkable) row.findViewById(R.id.radioPickup)).isChecked());
            assertEquals("10:00", ((Spinner) row.findViewById(R.id.spin_intime)).getSelectedItem());
            assertFalse(((Checkable) row.findViewById(R.id.radioDrop)).isChecked());
            if (i != 2) {
                expected.add("P " + LocalDate.now().plusDays(i + 1) + " 10:00:00");
            }
        }

        activity.findViewById(R.id.btn_submit).performClick();
        // The six trips are the seven days less the one without a pickup.
        prompt("Roster Request", "Roster requested for 6 trip(s)");
        assertTrue(activity.isFinishing());
        List<String> stored = new ArrayList<>();
        for (JsonElement e : TestServer.get().data().getAsJsonArray("roster_requests")) {
            JsonObject q = e.getAsJsonObject();
            String time = q.get("estimate_time").getAsString();
            // Keeps E101's roster requests that are not cancelled and are timed at 10:00, in the
            // same "trip_type estimate_time" form as expected.
            if ("E101".equals(q.get("emp").getAsString()) && "roster".equals(q.get("category").getAsString())
                    && !"Cancelled".equals(q.get("roster_sts").getAsString()) && time.endsWith(" 10:00:00")) {
                stored.add(q.get("trip_type").getAsString() + " " + time);
            }
        }
        // The entries share the "P " prefix, and ISO dates sort lexically in date order, so
        // natural order matches how expected was built.
        stored.sort(null);
        assertEquals(expected, stored);
    }

    /** Sent to the background while its lists load, the screen asks for the requests again on return. */
    @Test
    public void requestsLostInTheBackgroundAreAskedForAgainOnReturn() throws Exception {
        Intent next = TestServer.fromDrawer(R.id.nav_week_roster);
        // The replacement answers only once the screen has gone to the background.
        synchronized (TestServer.get().data()) {
            mRoster = Robolectric.buildActivity(WeekRosterActivity.class, next).setup();
            mRoster.pause().stop();
        }
        // Once the lock is released, the replacement's answers can arrive; the idle delivers them
        // while the screen is stopped.
        Thread.sleep(1000);
        idle();
        // Returning to the foreground triggers a new request, and tab 1 must then show all four of
        // E101's requests.
        mRoster.start().resume();
        assertEquals(4, list(1).getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelRequest() throws Exception {
        open();
        RecyclerView rows = list(1);
        // E101's roster requests by time: RQ1004 (yesterday), RQ1001, RQ1002 (tomorrow), RQ1003 (cancelled).
        assertEquals(4, rows.getAdapter().getItemCount());
        // The past request (row 0) and the cancelled one (row 3) offer no cancel, while the
        // upcoming RQ1001 offers both edit and cancel.
        assertFalse(shown(row(rows, 0), R.id.btn_cancel));
        assertTrue(shown(row(rows, 1), R.id.btn_edit) && shown(row(rows, 1), R.id.btn_cancel));
        assertFalse(shown(row(rows, 3), R.id.btn_cancel));

        // Entry 1 in the reasons list reads "Working from home", and the replacement stores it
        // with reason_id "2".
        assertEquals("Working from home", cancel(row(rows, 1), 1));
        // The screen reloads the list after a change; the adapter is captured to detect the
        // replacement being set.
        RecyclerView.Adapter<?> before = rows.getAdapter();
        prompt("Request updated", "Your request has been cancelled");
        assertEquals("Cancelled", request("RQ1001").get("roster_sts").getAsString());
        assertEquals("2", request("RQ1001").get("reason_id").getAsString());
        assertEquals("Working from home", request("RQ1001").get("reason").getAsString());
        TestServer.waitFor(() -> rows.getAdapter() != before);
        assertFalse(shown(row(rows, 1), R.id.btn_cancel));
    }

    @Test
    public void editRequest() throws Exception {
        open();
        RecyclerView rows = list(1);
        // Row 2 is RQ1002 in the time order noted above.
        row(rows, 2).findViewById(R.id.btn_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        Spinner date = edit.findViewById(R.id.spin_date);
        Spinner time = edit.findViewById(R.id.spin_time);
        // RQ1002 is a drop: the day after tomorrow at 19:00.
        assertEquals("19:00", time.getAdapter().getItem(2));
        // Index 2 in each spinner is the day after tomorrow and 19:00.
        date.setSelection(2);
        time.setSelection(2);
        idle();
        edit.findViewById(R.id.btnPositive).performClick();
        // LocalDate prints as ISO yyyy-MM-dd, the same form the replacement stores in
        // estimate_time.
        String moved = LocalDate.now().plusDays(2) + " 19:00:00";
        RecyclerView.Adapter<?> before = rows.getAdapter();
        prompt("Request updated", "Your request has been moved to " + moved);
        assertEquals(moved, request("RQ1002").get("estimate_time").getAsString());
        TestServer.waitFor(() -> rows.getAdapter() != before);
        // Now after RQ1003, the last row.
        String shown = new SimpleDateFormat("MMM dd, EEE h:mm a")
                .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(moved));
        // The pattern uses the default locale and gives the month abbreviation, a two-digit day,
        // the weekday and 12-hour time.
        assertEquals(shown, ((TextView) row(rows, 3).findViewById(R.id.txt_date_time)).getText().toString());
        assertTrue(shown(row(rows, 3), R.id.btn_edit));
    }

    @Test
    public void cancelWithNoReasonSetUpIsStoredWithoutOne() throws Exception {
        // With an empty reasons array, the dialog lists no entries, so OK is pressed with nothing
        // chosen.
        TestServer.get().data().add("reasons", new JsonArray());
        open();
        row(list(1), 1).findViewById(R.id.btn_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        prompt("Request updated", "Your request has been cancelled");
        // The three fields are joined into one string, so a single assertion shows all of them;
        // "0" stands for both the id and the text.
        assertEquals("Cancelled 0 0", request("RQ1001").get("roster_sts").getAsString() + " "
                + request("RQ1001").get("reason_id").getAsString() + " " + request("RQ1001").get("reason").getAsString());
    }

    @Test
    public void changeRefusedOnceTheRequestCannotChange() throws Exception {
        open();
        RecyclerView rows = list(1);
        // RQ1001 is cancelled elsewhere while this list still offers its cancel.
        request("RQ1001").addProperty("roster_sts", "Cancelled");
        cancel(row(rows, 1), 0);
        prompt("Cancel Request Failed", "This request is already cancelled");
        // The refused cancel leaves the stored request without any reason property.
        assertFalse(request("RQ1001").has("reason"));
    }
}
