/*
 * Robolectric tests of the support complaint flow, notifications and trip feedback, each opened
 * from the signed-in home screen's drawer through TestServer.fromDrawer. The complaint test walks
 * categories to topics to the update screen. It checks the validation snackbar and the complaint
 * stored in data(). Another test checks that the categories screen fills its list when resumed
 * after being stopped while the categories reply was posted. The feedback test rates one completed
 * trip, skips another and checks the stored stars. Its helpers rate() and back() move between the
 * list and the rating screen. TestServer is reset only once, so stored complaints and ratings stay
 * for the whole class.
 */
package com.prinevex.fmsc.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager.DataType;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsResponse;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.activity.FeedbackActivity;
import com.prinevex.fmsc.employee.ui.activity.NotificationActivity;
import com.prinevex.fmsc.employee.ui.activity.RatingActivity;
import com.prinevex.fmsc.employee.ui.activity.SupportCategoryActivity;
import com.prinevex.fmsc.employee.ui.activity.SupportSubCategoryActivity;
import com.prinevex.fmsc.employee.ui.activity.SupportUpdateActivity;
import com.prinevex.fmsc.employee.ui.dialog.PromptDialog;
import com.squareup.otto.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/** Support complaint, notifications and trip rating, each opened from the signed-in home screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SupportFeedbackTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.reset();
    }

    /** The list laid out, with its rows as children. */
    private static ViewGroup laidOut(ViewGroup list) {
        // A fixed tall size gives every row of these short lists a child view, so child index i is
        // row i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps row i of the list as a finger does and returns the screen that the tap starts. */
    private static Intent tap(Activity activity, RecyclerView list, int i) {
        View row = laidOut(list).getChildAt(i);
        // The tap lands 10 px inside the row's left edge, halfway down, and goes through the
        // list's touch dispatch as a finger's would.
        float x = row.getLeft() + 10;
        float y = (row.getTop() + row.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return text(activity, com.google.android.material.R.id.snackbar_text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void complaintOnATopicIsStoredAndConfirmed() throws Exception {
        Intent next = TestServer.fromDrawer(R.id.nav_support);
        ActivityController<SupportCategoryActivity> categories = Robolectric.buildActivity(SupportCategoryActivity.class, next).setup();
        RecyclerView list = categories.get().findViewById(R.id.support_recycler_view);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Cab and driver", ((TextView) laidOut(list).getChildAt(0)).getText().toString());
        // The tap on row 0 returns the intent for the topics of that category.
        next = tap(categories.get(), list, 0);
        categories.pause().stop();

        ActivityController<SupportSubCategoryActivity> topics = Robolectric.buildActivity(SupportSubCategoryActivity.class, next).setup();
        RecyclerView sub = topics.get().findViewById(R.id.support_subname_recycler_view);
        assertEquals("Vehicle condition", ((TextView) laidOut(sub).getChildAt(2)).getText().toString());
        next = tap(topics.get(), sub, 2);
        // The topics screen finishes itself as soon as a topic is chosen.
        assertTrue(topics.get().isFinishing());
        topics.pause().stop().destroy();

        ActivityController<SupportUpdateActivity> update = Robolectric.buildActivity(SupportUpdateActivity.class, next).setup();
        Activity activity = update.get();
        assertEquals("Vehicle condition", text(activity, R.id.description_head));
        assertEquals("The cab was not clean or its air conditioning did not work.", text(activity, R.id.description));
        ((EditText) activity.findViewById(R.id.mailmessage)).setText("   ");
        activity.findViewById(R.id.Submit).performClick();
        assertEquals(activity.getString(R.string.str_Please_enter_remarks), snackbar(activity));
        // The clock is moved 5 s before the second submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        ((EditText) activity.findViewById(R.id.mailmessage)).setText(" AC did not work ");
        activity.findViewById(R.id.Submit).performClick();
        // The Submit button is disabled once the complaint is sent.
        TestServer.waitFor(() -> !activity.findViewById(R.id.Submit).isEnabled());
        assertEquals(activity.getString(R.string.str_complaint_msg), snackbar(activity));
        assertEquals(1, TestServer.get().data().getAsJsonArray("support_complaints").size());
        JsonObject complaint = TestServer.get().data().getAsJsonArray("support_complaints").get(0).getAsJsonObject();
        // The stored remark is trimmed ("AC did not work"), and it is tied to branch BR1, employee
        // E101 and the chosen topic SP103.
        assertEquals("BR1|E101|SP103|AC did not work", complaint.get("branch").getAsString() + "|"
                + complaint.get("emp").getAsString() + "|" + complaint.get("topic_id").getAsString() + "|"
                + complaint.get("remark").getAsString());
        // The snackbar's action closes the update screen.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(activity.isFinishing());
        update.pause().stop().destroy();
        categories.destroy();
    }

    @Test
    public void topicsThatCameWhileAwayAreAskedForAgainOnReturn() throws Exception {
        Intent next = TestServer.fromDrawer(R.id.nav_support);
        // The screen is created and then stopped at once, before its categories reply is handled.
        ActivityController<SupportCategoryActivity> categories = Robolectric.buildActivity(SupportCategoryActivity.class, next)
                .create().start().resume().pause().stop();
        boolean[] passed = {false};
        // This subscriber only signals that a CsResponse has been posted on SBus while the screen
        // is stopped. It is unregistered before the screen returns.
        Object away = new Object() {
            @Subscribe
            public void on(CsResponse response) {
                passed[0] = true;
            }
        };
        SBus.INST.register(away);
        TestServer.waitFor(() -> passed[0]);
        SBus.INST.unRegister(away);
        // After restart and resume, the screen must still end up with all three categories.
        categories.restart().resume();
        RecyclerView list = categories.get().findViewById(R.id.support_recycler_view);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        categories.pause().stop().destroy();
    }

    @Test
    public void notificationsShowTheEmployeesAndBranchsNewestFirst() throws Exception {
        Intent next = TestServer.fromDrawer(R.id.notification);
        ActivityController<NotificationActivity> screen = Robolectric.buildActivity(NotificationActivity.class, next).setup();
        RecyclerView list = screen.get().findViewById(R.id.notification_recycler_view);
        TestServer.waitFor(() -> list.getAdapter() != null);
        // Expected order, newest first, mixing the employee's and the branch's notifications.
        String[] headings = {"Roster request received", "Shuttle seat booked", "Holiday schedule", "Cab running late"};
        assertEquals(headings.length, list.getAdapter().getItemCount());
        for (int i = 0; i < headings.length; i++) {
            assertEquals(headings[i], text(laidOut(list).getChildAt(i), R.id.txt_head));
        }
        View row = list.getChildAt(2);
        assertEquals("Cabs run on the holiday schedule this Friday.", text(row, R.id.txt_message));
        // The holiday notice's time is built relative to today (three days back at 12:00) with the
        // same pattern as the row, so the check holds on any run date.
        Date time = Date.from(LocalDate.now().minusDays(3).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant());
        assertEquals(new SimpleDateFormat("MMM dd, EEE h:mm a").format(time), text(row, R.id.txt_date_time));
        screen.pause().stop().destroy();
    }

    /** Opens the rating of feedback row i and returns its started screen; the list is stopped. */
    private static ActivityController<RatingActivity> rate(ActivityController<FeedbackActivity> feedback, int i) {
        RecyclerView list = feedback.get().findViewById(R.id.feedback_recycler_view);
        // The row's btn_track button opens the rating screen for that trip.
        laidOut(list).getChildAt(i).findViewById(R.id.btn_track).performClick();
        Intent next = shadowOf(feedback.get()).getNextStartedActivity();
        // The list screen is paused and stopped, as when another screen covers it.
        feedback.pause().stop();
        return Robolectric.buildActivity(RatingActivity.class, next).setup();
    }

    /** Back from the rating: the list reloads until it has the expected rows (or shows that it has none). */
    private static void back(ActivityController<FeedbackActivity> feedback, int expected) throws Exception {
        RecyclerView list = feedback.get().findViewById(R.id.feedback_recycler_view);
        View none = feedback.get().findViewById(R.id.txt_no_data);
        // Restarting triggers the reload. An expected count of 0 is satisfied by the "no data"
        // view instead of the adapter count.
        feedback.restart().resume();
        TestServer.waitFor(() -> expected == 0 ? none.getVisibility() == View.VISIBLE
                : list.getAdapter().getItemCount() == expected);
    }

    private static String stars(String rosterId) throws Exception {
        for (JsonElement e : TestServer.get().data().getAsJsonArray("trip_ratings")) {
            JsonObject rating = e.getAsJsonObject();
            // The match is on both roster id and employee E101. The result is null when no rating
            // is stored.
            if (rosterId.equals(rating.get("roster_id").getAsString()) && "E101".equals(rating.get("emp").getAsString())) {
                return rating.get("stars").getAsString();
            }
        }
        return null;
    }

    @Test
    public void completedTripsAreRatedOrSkippedOnceAndLeaveTheList() throws Exception {
        // Marking RP8995 completed with a SAFE_DROP request gives the list its second trip to
        // rate.
        TestServer.send(DataType.SAFE_DROP, new Param("RP8995"), Object.class);
        Intent next = TestServer.fromDrawer(R.id.feedback);
        ActivityController<FeedbackActivity> feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup();
        RecyclerView list = feedback.get().findViewById(R.id.feedback_recycler_view);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = laidOut(list).getChildAt(0);
        assertEquals("KA01CD5678", text(row, R.id.txt_tripid));
        assertEquals("Tech Park Tower B, Whitefield", text(row, R.id.txt_frm));

        ActivityController<RatingActivity> rating = rate(feedback, 0);
        Activity activity = rating.get();
        assertEquals("KA01CD5678", text(activity, R.id.txt_tripid));
        assertEquals("Tech Park Tower B, Whitefield", text(activity, R.id.txt_frm));
        assertEquals("Indiranagar 100 Ft Road", text(activity, R.id.txt_to));
        ListView reasons = (ListView) laidOut(activity.findViewById(R.id.listView));
        assertEquals(4, reasons.getCount());
        assertEquals("Driver behaviour", text(reasons.getChildAt(0), R.id.rating_name));
        // Submitting with no stars set only shows a toast asking for a rating.
        activity.findViewById(R.id.btnsubmit).performClick();
        assertEquals(activity.getString(R.string.str_apply_rating_msg), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) {
            ((RatingBar) reasons.getChildAt(i).findViewById(R.id.rate_img)).setRating(5 - i);
        }
        activity.findViewById(R.id.btnsubmit).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("Thank you", ((TextView) thanks.findViewById(R.id.prompt_title)).getText().toString());
        assertEquals("5.0|4.0|3.0|2.0|", stars("R480"));
        thanks.findViewById(R.id.prompt_positive).performClick();
        assertTrue(activity.isFinishing());
        rating.pause().stop().destroy();
        // The rated trip leaves the list, leaving one row.
        back(feedback, 1);

        rating = rate(feedback, 0);
        activity = rating.get();
        // The second trip runs the other way, so its from and to are swapped.
        assertEquals("Indiranagar 100 Ft Road", text(activity, R.id.txt_frm));
        assertEquals("Tech Park Tower B, Whitefield", text(activity, R.id.txt_to));
        activity.findViewById(R.id.btnskip).performClick();
        // The thanks dialog from the first rating is excluded, since it would otherwise still
        // count as the latest dialog.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog && ShadowDialog.getLatestDialog() != thanks);
        // Skipping stores zero for all four reasons.
        assertEquals("0|0|0|0|", stars("R470"));
        rating.pause().stop().destroy();
        // After the skip the list is empty and shows its "no data" view.
        back(feedback, 0);
        feedback.pause().stop().destroy();
    }
}
