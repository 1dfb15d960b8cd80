/*
 * Robolectric tests of the ad hoc screen, MyAdhocActivity, with its Request form tab and its Your
 * Adhoc list tab, run against TestServer's JSON data. Each test resets that data, may edit it to
 * change branch flags, slots or reasons, and then opens the screen through the drawer as employee
 * E101. Helpers drive the form's widgets and poll with TestServer.waitFor until a reply has been
 * shown, idling the paused main looper between steps. Assertions check both what the screen shows
 * and what the server stored in roster_requests. The seed holds eight requests, two of them E101's
 * listed ad hoc rides.
 */
package com.prinevex.fmsc.employee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Checkable;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.ui.activity.MainActivity;
import com.prinevex.fmsc.employee.ui.activity.MyAdhocActivity;
import com.prinevex.fmsc.employee.ui.fragment.AdhocRequestFragment;
import com.prinevex.fmsc.employee.ui.fragment.AdhocRequestedFragment;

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

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/** Ad hoc rides from the drawer: request a pickup or drop, list the requests, cancel one. */
@RunWith(RobolectricTestRunner.class)
public class AdhocTest {

    /**
     * Built by open() or by the background test; close() tears it down after every test, so each
     * test has to build it.
     */
    private ActivityController<MyAdhocActivity> mAdhoc;

    /** The replacement runs before the application makes its queue. */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** Each test starts from the seeded state, as the requests change it. */
    @Before
    public void seed() throws Exception {
        TestServer.reset();
    }

    @After
    public void close() {
        // Runs the rest of the lifecycle so the activity does not carry over into the next test.
        mAdhoc.pause().stop().destroy();
    }

    /** Signs in as E101, lets MainActivity store the flags and reasons, opens the drawer's ad hoc entry. */
    private MyAdhocActivity open() throws Exception {
        Intent next = TestServer.fromDrawer(R.id.nav_adhoc);
        // fromDrawer gives the intent MainActivity starts for the nav_adhoc item; the assertion
        // checks that this item still leads to MyAdhocActivity.
        assertEquals(MyAdhocActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and idle() then runs the
        // work posted in the next half second of looper time.
        mAdhoc = Robolectric.buildActivity(MyAdhocActivity.class, next).setup();
        idle();
        return mAdhoc.get();
    }

    private View form() {
        // Looked up again on every call rather than kept, so it always reads the fragment
        // currently attached.
        return tab(AdhocRequestFragment.class).getView();
    }

    private Fragment tab(Class<?> type) {
        // Returns the first attached fragment of the class, or null, which callers do not check: a
        // missing tab ends in an exception.
        for (Fragment f : mAdhoc.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** The list of the "Your Adhoc" tab once a reply has been shown. */
    private RecyclerView list() throws Exception {
        RecyclerView list = tab(AdhocRequestedFragment.class).getView().findViewById(R.id.share_ride_res_recycler_view);
        // The adapter is set only once the request list reply has been handled, so waiting for it
        // stands for waiting for that reply.
        TestServer.waitFor(() -> list.getAdapter() != null);
        idle();
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds holders only for laid-out rows, so the row is scrolled to and the
        // looper idled first; otherwise findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // The paused main looper runs posted tasks only when told; idleFor also moves the clock
        // on, so posts delayed by up to 500 ms run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The time spinner once the list for the type holds the slot; the slot is then chosen. */
    private void time(String slot) throws Exception {
        Spinner times = form().findViewById(R.id.spin_intime);
        // The spinner is refilled as time replies for the chosen trip type arrive, so the wait is
        // for the slot itself and not just for any adapter.
        TestServer.waitFor(() -> times.getAdapter() != null && index(times, slot) >= 0);
        times.setSelection(index(times, slot));
        idle();
    }

    private static int index(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared with equals as strings; -1 when the slot is absent, a case time()
            // waits out before it selects.
            if (item.equals(spinner.getItemAtPosition(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the date picker, checks it keeps to today ... today + 2 (BR1's buffer) and picks today + days. */
    private void date(int days) {
        form().findViewById(R.id.txt_Date).performClick();
        idle();
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        // The picker keeps its limits as epoch milliseconds, so they are turned into calendar days
        // before being compared.
        assertEquals(LocalDate.now(), day(picker.getMinDate()));
        assertEquals(LocalDate.now().plusDays(2), day(picker.getMaxDate()));
        LocalDate d = LocalDate.now().plusDays(days);
        // DatePicker months are 0-based, hence getMonthValue() - 1: month 3 is passed as 2.
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The form shows the picked day as dd-MM-yyyy, with day and month zero-padded to two
        // digits.
        assertEquals(d.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(form(), R.id.txt_Date));
    }

    private static LocalDate day(long millis) {
        // Epoch milliseconds to the calendar day in the system default zone, the same zone
        // LocalDate.now() uses.
        return new Date(millis).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Taps the reason field and picks the reason from its drop-down. */
    private void reason(String reason) {
        AutoCompleteTextView spin = form().findViewById(R.id.spin_reason);
        // A touch release on the field is what opens its drop-down; the assertion below checks
        // that it opened before an item is chosen.
        spin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertTrue(spin.isPopupShowing());
        for (int i = 0; i < spin.getAdapter().getCount(); i++) {
            // When the reason is not in the list nothing is selected, and the text assertion at
            // the end fails.
            if (reason.equals(spin.getAdapter().getItem(i))) {
                spin.setListSelection(i);
            }
        }
        spin.performCompletion();
        idle();
        assertEquals(reason, spin.getText().toString());
    }

    private String snack() {
        idle();
        // The snackbar is found inside the form's view tree; idling first lets it be shown.
        return text(form(), com.google.android.material.R.id.snackbar_text);
    }

    /** The dialog showing now once it has the view (a reply may still be on its way). */
    private static View dialog(int id) throws Exception {
        // The view id tells the dialogs apart: prompt_positive marks the result prompt and
        // btnPositive the clash question, which show one after the other.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        // The decor view is returned so callers can find any of the dialog's views by id.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Checks the prompt's title and text and clicks its OK. */
    private static void prompt(String title, String content) throws Exception {
        View prompt = dialog(R.id.prompt_positive);
        // Title and content are joined into one assertion so that a failure shows both texts.
        assertEquals(title + ": " + content, text(prompt, R.id.prompt_title) + ": " + text(prompt, R.id.prompt_content));
        prompt.findViewById(R.id.prompt_positive).performClick();
        idle();
    }

    /** Checks the clash question and answers yes. */
    private static void confirm(String content) throws Exception {
        View confirm = dialog(R.id.btnPositive);
        assertEquals(content, text(confirm, R.id.tvContent));
        // No idle follows; the caller's next dialog() wait covers the reply to this answer.
        confirm.findViewById(R.id.btnPositive).performClick();
    }

    /** The fields of a stored request, joined by blanks. */
    private static String fields(JsonElement request, String... keys) {
        StringBuilder b = new StringBuilder();
        for (String key : keys) {
            // The first value gets no leading blank; a missing key ends in an exception from
            // getAsString on null.
            b.append(b.length() == 0 ? "" : " ").append(request.getAsJsonObject().get(key).getAsString());
        }
        return b.toString();
    }

    private static JsonObject properties() throws Exception {
        // BR1's branch properties, where flags such as pickup_adhoc, drop_adhoc and
        // adhoc_buffer_date are stored as strings.
        return TestServer.get().data().getAsJsonObject("branches").getAsJsonObject("BR1").getAsJsonObject("properties");
    }

    private static JsonArray requests() throws Exception {
        // All stored roster requests; the seed holds eight, so a new request lands at index 8.
        return TestServer.get().data().getAsJsonArray("roster_requests");
    }

    @Test
    public void requestDropClashingWithOneAlreadyThereIsConfirmedAndListed() throws Exception {
        MyAdhocActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.shared_sliding_tabs);
        assertEquals("Request", tabs.getTabAt(0).getText().toString());
        assertEquals("Your Adhoc", tabs.getTabAt(1).getText().toString());
        RecyclerView list = list();
        // E101's two seeded ad hoc requests are listed before anything is submitted.
        assertEquals(2, list.getAdapter().getItemCount());
        View form = form();
        String home = "12, 6th Cross, Indiranagar, Bengaluru", office = "Tech Park Tower B, Whitefield, Bengaluru";
        assertEquals(home, text(form, R.id.txt_frm));
        assertEquals("Login", text(form, R.id.txt_req_type));

        // Choosing drop swaps the ends: the office becomes the start and home the end, and the
        // type reads Logout.
        form.findViewById(R.id.radioDrop).performClick();
        assertEquals("Logout", text(form, R.id.txt_req_type));
        assertEquals(office, text(form, R.id.txt_frm));
        assertEquals(home, text(form, R.id.txt_to));
        time("20:00");
        // Once 20:00 is present, the drop slot list holds four entries.
        assertEquals(4, ((Spinner) form.findViewById(R.id.spin_intime)).getCount());
        assertTrue(text(form, R.id.txt_info).startsWith("Ad hoc cabs run at the slots below."));
        // Today + 2 is the furthest day the picker allows, and together with 20:00 it matches the
        // seeded open drop, which brings up the clash question.
        date(2);
        reason("Late working hours");
        form.findViewById(R.id.btn_submit).performClick();

        String day = LocalDate.now().plusDays(2).toString();
        confirm("You already have an ad hoc drop at " + day + " 20:00. Raise another one?");
        // Waiting for the prompt makes sure the submit reply came back before the stored request
        // is read.
        dialog(R.id.prompt_positive);
        assertEquals(9, requests().size());
        // The new request is the ninth, RQ1009; 'Late working hours' is stored as reason id 2, and
        // the time is stored with seconds, so 20:00 becomes 20:00:00.
        assertEquals("RQ1009 E101 adhoc D " + office + " " + home + " " + day + " 20:00:00 2 Late working hours",
                fields(requests().get(8), "roster_req_id", "emp", "category", "trip_type", "s_loc", "e_loc",
                        "estimate_time", "reason_id", "reason"));
        prompt("Adhoc Submitted", "Your ad hoc drop for " + day + " 20:00 has been requested");
        // OK reloads the list from two rows to three; the new drop is the last row and offers
        // cancel.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        View row = row(list, 2);
        assertEquals("DROP", text(row, R.id.txt_triptype));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void listShowsTheEmployeesAdhocRequestsOnly() throws Exception {
        open();
        RecyclerView list = list();
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is a past pickup with no cancel, and row 1 is the open drop two days ahead.
        View past = row(list, 0), open = row(list, 1);
        assertEquals("PICK UP", text(past, R.id.txt_triptype));
        assertEquals(View.GONE, past.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals("DROP", text(open, R.id.txt_triptype));
        assertEquals("Tech Park Tower B, Whitefield, Bengaluru", text(open, R.id.txt_frm));
        assertEquals("12, 6th Cross, Indiranagar, Bengaluru", text(open, R.id.txt_to));
        // The expected text is built in the default zone and locale with the list's pattern, so a
        // 20:00 trip reads as 8:00 PM.
        Date time = Date.from(LocalDate.now().plusDays(2).atTime(20, 0).atZone(ZoneId.systemDefault()).toInstant());
        assertEquals(new SimpleDateFormat("MMM dd, EEE h:mm a").format(time), text(open, R.id.txt_date_time));
        assertEquals(View.VISIBLE, open.findViewById(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void cancelWithAReasonIsStoredAndTheReloadedListOffersNoCancel() throws Exception {
        open();
        RecyclerView list = list();
        // Row 1 is RQ1005, the request stored at index 4 that the assertions below read.
        row(list, 1).findViewById(R.id.btn_cancel).performClick();
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{"Not feeling well", "Working from home", "Travelling in own vehicle", "On leave"},
                shadowOf(reasons).getItems());
        // Item index 2 is stored as reason id 3, one above its position in the list.
        shadowOf(reasons).clickOnItem(2);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog(R.id.prompt_positive);
        assertEquals("RQ1005 Cancelled 3 Travelling in own vehicle",
                fields(requests().get(4), "roster_req_id", "roster_sts", "reason_id", "reason"));
        // The old adapter is kept so the wait below can tell when the list has been replaced by a
        // reloaded one.
        RecyclerView.Adapter<?> before = list.getAdapter();
        prompt("Request updated", "Your request has been cancelled");
        TestServer.waitFor(() -> list.getAdapter() != before);
        idle();
        // Still two rows: the cancelled request stays in the list but loses its cancel button.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.btn_cancel).getVisibility());
    }

    /** With no cancel reason set up, OK still cancels, with "0" for the reason as an edit sends. */
    @Test
    public void cancelWithNoReasonSetUpIsStoredWithoutOne() throws Exception {
        // An empty reasons array replaces the seeded one before the screen loads the reasons.
        TestServer.get().data().add("reasons", new JsonArray());
        open();
        row(list(), 1).findViewById(R.id.btn_cancel).performClick();
        // OK is pressed with no item chosen, since none is offered.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog(R.id.prompt_positive);
        assertEquals("RQ1005 Cancelled 0 0", fields(requests().get(4), "roster_req_id", "roster_sts", "reason_id", "reason"));
    }

    /** Sent to the background while its lists load, the screen asks for the request list again on return. */
    @Test
    public void listLostInTheBackgroundIsAskedForAgainOnReturn() throws Exception {
        Intent next = TestServer.fromDrawer(R.id.nav_adhoc);
        // The replacement answers only once the screen has gone to the background.
        synchronized (TestServer.get().data()) {
            // Inside the lock the activity is built, then paused and stopped, so the list replies
            // can only come once the screen is already in the background.
            mAdhoc = Robolectric.buildActivity(MyAdhocActivity.class, next).setup();
            mAdhoc.pause().stop();
        }
        // Once the lock is released, the replies get a second to arrive while the screen is
        // stopped, and idle() delivers whatever they posted.
        Thread.sleep(1000);
        idle();
        // After start and resume the screen must ask again; list() waits for the new reply, and
        // the last shown dialog must have been dismissed.
        mAdhoc.start().resume();
        assertEquals(2, list().getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** With drop only allowed the form opens on a drop; a submit needs a reason, a time not past and the other text. */
    @Test
    public void dropOnlyFormRefusesMissingReasonPastTimeAndEmptyOtherReason() throws Exception {
        // Turning pickup off leaves drop as the only trip type.
        properties().addProperty("pickup_adhoc", "0");
        // a first slot at 00:00 (the form opens with a few time requests; each reply selects the first slot)
        JsonObject br1 = TestServer.get().data().getAsJsonObject("branch_rosters").getAsJsonObject("BR1");
        JsonArray slots = new JsonArray();
        // The 00:00 slot goes first, so it is the one each time reply selects, and it lies in the
        // past for most of the day.
        slots.add(JsonParser.parseString("{\"IN_TIME\": \"00:00\", \"OUT_TIME\": \"00:00\"}"));
        slots.addAll(br1.getAsJsonArray("adhoc_times"));
        // add replaces the old adhoc_times array under the same key.
        br1.add("adhoc_times", slots);
        open();
        View form = form();
        assertFalse(form.findViewById(R.id.radioPickup).isEnabled());
        assertTrue(((Checkable) form.findViewById(R.id.radioDrop)).isChecked());
        assertEquals("Logout", text(form, R.id.txt_req_type));
        assertEquals("Tech Park Tower B, Whitefield, Bengaluru", text(form, R.id.txt_frm));
        assertEquals("12, 6th Cross, Indiranagar, Bengaluru", text(form, R.id.txt_to));
        time("00:00");
        Spinner times = form.findViewById(R.id.spin_intime);
        // Five entries: the added 00:00, then the four seeded slots starting at 20:00.
        assertEquals(5, times.getCount());
        assertEquals("20:00", times.getItemAtPosition(1));

        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please choose a reason", snack());
        reason("Client meeting");
        // Picking a second reason replaces the first; Others reveals the free-text field.
        reason("Others");
        assertEquals(View.VISIBLE, form.findViewById(R.id.input_other_reason).getVisibility());
        if (LocalTime.now().getHour() >= 1) {
            // today's 00:00 is then more than an hour past (the check counts whole hours)
            form.findViewById(R.id.btn_submit).performClick();
            assertEquals("Please choose a valid date and time", snack());
        }
        // Tomorrow's 00:00 is in the future, so the next refusal can only be for the empty other
        // reason.
        date(1);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter the reason", snack());
        // None of the refused submits stored anything; the seed's eight remain.
        assertEquals(8, requests().size());
    }

    /** Pickup only: a time list that fails offers a retry; a pickup clashing with the roster is confirmed; a refusal fails. */
    @Test
    public void pickupOnlyFormRetriesTimesConfirmsRosterClashAndShowsFailure() throws Exception {
        // Turning drop off leaves pickup as the only trip type.
        properties().addProperty("drop_adhoc", "0");
        JsonObject rosters = TestServer.get().data().getAsJsonObject("branch_rosters");
        // With BR1's roster removed the time request fails and the retry snackbar shows; the
        // roster is put back before the retry is tapped.
        JsonElement br1 = rosters.remove("BR1");
        open();
        View form = form();
        assertFalse(form.findViewById(R.id.radioDrop).isEnabled());
        assertEquals("No network connection. Please try again.", snack());
        rosters.add("BR1", br1);
        form.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        time("06:00");
        date(1);
        reason("Client meeting");
        form.findViewById(R.id.btn_submit).performClick();

        String day = LocalDate.now().plusDays(1).toString();
        // E101's roster pickup tomorrow at 09:00 clashes with the 06:00 ad hoc pickup, so a
        // confirmation is asked first.
        confirm("You already have a roster pickup at " + day + " 09:00. Do you want to continue?");
        prompt("Adhoc Submitted", "Your ad hoc pickup for " + day + " 06:00 has been requested");
        // Client meeting is stored as reason id 1.
        assertEquals("P " + day + " 06:00:00 1", fields(requests().get(8), "trip_type", "estimate_time", "reason_id"));

        // A buffer of 0 days puts tomorrow out of range, so the same form submitted again is
        // refused and the count stays at nine.
        properties().addProperty("adhoc_buffer_date", "0");
        form.findViewById(R.id.btn_submit).performClick();
        prompt("Request Failed", "Ad hoc requests can be raised up to 0 days ahead");
        assertEquals(9, requests().size());
    }
}
