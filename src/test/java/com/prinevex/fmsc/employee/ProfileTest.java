/*
 * Robolectric tests for the employee profile screen, run against TestServer and checked both on
 * screen and in the server's stored data. Most tests sign in through TestServer and run
 * MainActivity until its version reply stores the branch's flags. They then open ProfileActivity,
 * or the map and place picker it leads to, act on its views, and read back what the server saved.
 * PinGeocoder stands in for Android's Geocoder so reverse lookups give predictable text, or fail
 * while its static flag is set. Preferences are cleared at each sign-in, but the server data is
 * reset only once, before the first test of the class.
 */
package com.prinevex.fmsc.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.storage.LoginShared;
import com.prinevex.fmsc.employee.model.storage.PrefUtils;
import com.prinevex.fmsc.employee.ui.PlacePicker.PlacePicker;
import com.prinevex.fmsc.employee.ui.activity.LocationActivity;
import com.prinevex.fmsc.employee.ui.activity.LoginActivity;
import com.prinevex.fmsc.employee.ui.activity.MainActivity;
import com.prinevex.fmsc.employee.ui.activity.ProfileActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The profile: update, home on the map with the place search, pickup point, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProfileTest.PinGeocoder.class)
public class ProfileTest {

    /** Android's Geocoder as the test gives it: one address naming the position asked about, or offline. */
    @Implements(Geocoder.class)
    public static class PinGeocoder {
        /**
         * Static, so it is shared by every Geocoder instance and every test; a test that sets it
         * must clear it again, as the try/finally in the lookup-failure test does.
         */
        static boolean sOffline;

        /**
         * Callers that check isPresent() always see a geocoder available, so their lookups go on
         * to getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Every call returns a single address and ignores max, unless sOffline is set.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
            if (sOffline) {
                // Stands for a failed network lookup, which the caller has to survive.
                throw new IOException("offline");
            }
            Address address = new Address(Locale.ENGLISH);
            // Locale.ROOT keeps the dot as the decimal separator, and %.4f pads to four places, so
            // 12.901, 80.2279 becomes "Pin 12.9010 80.2279".
            address.setAddressLine(0, String.format(Locale.ROOT, "Pin %.4f %.4f", lat, lng));
            return Collections.singletonList(address);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test here, so changes one test saves to the server are still there
        // in later tests.
        TestServer.reset();
    }

    /** Signs in afresh and lets MainActivity's version reply store the branch's flags. */
    private static void signInWithFlags(String mobile) throws Exception {
        // Without clearing, the buffer time and map key from an earlier sign-in would already be
        // set, and the wait below would return before this sign-in's reply arrived.
        PrefUtils.clearShare();
        TestServer.signIn(mobile);
        // setup() takes MainActivity through create, start and resume, which sends the version
        // request whose reply stores the flags.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Polls until both values are stored, meaning the version reply has been handled.
        TestServer.waitFor(() -> PrefUtils.getBufferTime() != null && PrefUtils.getMapKey() != null);
        // MainActivity is only needed for its reply, so it is torn down before the test opens its
        // own screens.
        main.pause().stop().destroy();
    }

    private static JsonObject employee(String id) throws Exception {
        // Reads the record the server holds, so a test can check what an update request actually
        // wrote.
        return TestServer.get().data().getAsJsonObject("employees").getAsJsonObject(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the latest PromptDialog and returns its content text. */
    private static String prompt() throws Exception {
        // The content view is checked too, so the wait only ends on a dialog that has a
        // prompt_content view.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.prompt_content) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.prompt_content)).getText().toString();
    }

    /** Presses OK on the prompt and opens the profile it restarts. */
    private static ActivityController<ProfileActivity> reopen(ActivityController<ProfileActivity> profile) {
        // OK on the success prompt starts a fresh ProfileActivity; the test builds that one itself
        // from the started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_positive).performClick();
        Intent next = shadowOf(profile.get()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        // The old controller is destroyed here, so callers must go on with the returned
        // controller.
        profile.pause().stop().destroy();
        return Robolectric.buildActivity(ProfileActivity.class, next).setup();
    }

    @Test
    public void updateRefusesOwnMobileThenSavesNewValues() throws Exception {
        signInWithFlags("9000000001");
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity activity = profile.get();
        // The values loaded for E101 at sign-in, joined with "|" so one assertion shows every
        // field that differs.
        assertEquals("9000000001|Asha Rao|asha.rao@example.com|9000000091|12, 6th Cross, Indiranagar, Bengaluru"
                        + "|Tech Park Tower B, Whitefield, Bengaluru|Indiranagar 100 Ft Road",
                String.join("|", text(activity, R.id.contact_txt), text(activity, R.id.name_txt),
                        text(activity, R.id.email_txt), text(activity, R.id.econtact_txt), text(activity, R.id.home_txt),
                        text(activity, R.id.office_txt), text(activity, R.id.pickup_txt)));
        Spinner buffer = activity.findViewById(R.id.buffer_spinner);
        // The stored buffer time of 15 preselects "15 min" among three choices.
        assertEquals("15 min", buffer.getSelectedItem());
        assertEquals(3, buffer.getCount());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.sms_switch)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sms_card_view).getVisibility());

        activity.findViewById(R.id.editcontact).performClick();
        EditText emergency = activity.findViewById(R.id.econtact_txt);
        // Typing the employee's own mobile number as the emergency contact must be refused with a
        // snackbar.
        emergency.setText("9000000001");
        activity.findViewById(R.id.btn_profile).performClick();
        // Idling the main looper lets the posted snackbar appear before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.str_dif_mobile_msg),
                text(activity, com.google.android.material.R.id.snackbar_text));

        emergency.setText("9000000081");
        // The option is picked by its label, so the test does not rely on the order of the
        // choices.
        for (int i = 0; i < buffer.getCount(); i++) {
            if ("30 min".equals(buffer.getItemAtPosition(i))) {
                buffer.setSelection(i);
            }
        }
        // Tapping the SMS row turns the switch from checked to off, which the server then stores
        // as sms_status "2".
        activity.findViewById(R.id.sms_rlyt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_profile).performClick();
        assertEquals(activity.getString(R.string.str_success_update), prompt());
        JsonObject emp = employee("E101");
        // The pickup location stays "L11" because only the contact, buffer and SMS values were
        // changed.
        assertEquals("9000000081|30|2|L11", String.join("|", emp.get("emergency_contact_no").getAsString(),
                emp.get("buffer_time").getAsString(), emp.get("sms_status").getAsString(),
                emp.get("location_id").getAsString()));

        profile = reopen(profile);
        assertEquals("9000000081", text(profile.get(), R.id.econtact_txt));
        assertEquals("30 min", ((Spinner) profile.get().findViewById(R.id.buffer_spinner)).getSelectedItem());
        assertFalse(((SwitchCompat) profile.get().findViewById(R.id.sms_switch)).isChecked());
        profile.pause().stop().destroy();
        // A new sign-in shows that the login reply itself now carries the updated values.
        signInWithFlags("9000000001");
        assertEquals("9000000081|30|2", LoginShared.getLoginEmobile(AppController.getInstance()) + "|"
                + PrefUtils.getNotificationBufferTime() + "|" + PrefUtils.getSmsStatus());
    }

    /** Signs in the employee who may edit home, with the location permission and a last known fix. */
    private static void signInWithAFix() throws Exception {
        // This employee's profile shows the home edit icon, which the test below asserts.
        signInWithFlags("9000000002");
        AppController app = AppController.getInstance();
        // With both location permissions granted, the map can use the last known fix instead of
        // waiting for updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9352);
        here.setLongitude(77.6245);
        // This fix reverse-geocodes to "Pin 12.9352 77.6245", the text the map is expected to show
        // first.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void homeFromTheMapAndPlaceSearchIsSavedAndSearchedForPickupPoints() throws Exception {
        signInWithAFix();
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        assertEquals(View.VISIBLE, profile.get().findViewById(R.id.home_edit_img).getVisibility());
        profile.get().findViewById(R.id.home_edit_img).performClick();
        // Robolectric only records the started intent, so the test builds LocationActivity from it
        // by hand.
        Intent toMap = shadowOf(profile.get()).getNextStartedActivityForResult().intent;
        ActivityController<LocationActivity> map = Robolectric.buildActivity(LocationActivity.class, toMap).setup();
        // The map adds a trailing period to the geocoded line.
        TestServer.waitFor(() -> text(map.get(), R.id.adressText).equals("Pin 12.9352 77.6245."));
        assertEquals(View.VISIBLE, map.get().findViewById(R.id.submit_btn).getVisibility());

        map.get().findViewById(R.id.adressText).performClick();
        Intent toPicker = shadowOf(map.get()).getNextStartedActivityForResult().intent;
        // The place picker must receive the map_key the server sent.
        assertEquals(TestServer.get().data().get("map_key").getAsString(),
                toPicker.getStringExtra("place_picker_api_key"));
        ActivityController<PlacePicker> picker = Robolectric.buildActivity(PlacePicker.class, toPicker).setup();
        ((EditText) picker.get().findViewById(R.id.place_search)).setText("sholing");
        ListView places = picker.get().findViewById(R.id.place_list);
        // The search for "sholing" is answered with exactly one suggestion.
        TestServer.waitFor(() -> places.getCount() == 1);
        assertEquals("Sholinganallur, Chennai, Tamil Nadu, India", places.getItemAtPosition(0));
        places.performItemClick(null, 0, 0);
        // Picking a row finishes the picker with a result, which is delivered to the map by hand
        // next.
        TestServer.waitFor(picker.get()::isFinishing);
        // The request intent passed back is the one the map used to start the picker.
        shadowOf(map.get()).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        picker.pause().stop().destroy();
        // The picked place's point, 12.9010, 80.2279, is reverse-geocoded in turn and replaces the
        // shown address.
        TestServer.waitFor(() -> text(map.get(), R.id.adressText).equals("Pin 12.9010 80.2279."));

        map.get().findViewById(R.id.submit_btn).performClick();
        // The map's result is delivered to the profile the same way the picker's was delivered to
        // the map.
        shadowOf(profile.get()).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map.get()).getResultIntent());
        map.pause().stop().destroy();
        assertEquals("Pin 12.9010 80.2279.", text(profile.get(), R.id.home_txt));
        profile.get().findViewById(R.id.btn_profile).performClick();
        prompt();
        JsonObject emp = employee("E102");
        // The coordinates come back as "12.901" without the trailing zero, while the address keeps
        // the four places from %.4f.
        assertEquals("Pin 12.9010 80.2279.|12.901|80.2279", emp.get("homeaddress").getAsString() + "|"
                + emp.get("homelat").getAsString() + "|" + emp.get("homelong").getAsString());

        profile = reopen(profile);
        assertEquals("Pin 12.9010 80.2279.", text(profile.get(), R.id.home_txt));
        profile.get().findViewById(R.id.pickup_edit_img).performClick();
        // No pickup points lie near the new home, so the pickup button shows this prompt instead
        // of a list.
        assertEquals("No Pickup Point Found", prompt());
        profile.pause().stop().destroy();
    }

    @Test
    public void placePickedWhileTheLookupFailsIsReturnedWithItsOwnPoint() throws Exception {
        signInWithAFix();
        // AsyncTasks now run inline on the thread that starts them, so lookups finish within the
        // call that triggers them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Opened directly, without coming from the profile, to test the map on its own.
        ActivityController<LocationActivity> map = Robolectric.buildActivity(LocationActivity.class).setup();
        TestServer.waitFor(() -> text(map.get(), R.id.adressText).equals("Pin 12.9352 77.6245."));
        map.get().findViewById(R.id.adressText).performClick();
        Intent toPicker = shadowOf(map.get()).getNextStartedActivityForResult().intent;
        ActivityController<PlacePicker> picker = Robolectric.buildActivity(PlacePicker.class, toPicker).setup();
        ((EditText) picker.get().findViewById(R.id.place_search)).setText("sholing");
        ListView places = picker.get().findViewById(R.id.place_list);
        TestServer.waitFor(() -> places.getCount() == 1);
        places.performItemClick(null, 0, 0);
        TestServer.waitFor(picker.get()::isFinishing);
        // Going offline only after the picker has finished means only the lookup for the picked
        // place fails.
        PinGeocoder.sOffline = true;
        try {
            shadowOf(map.get()).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
            // Idling runs the result handling, including the failing lookup, before the flag is
            // cleared.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            PinGeocoder.sOffline = false;
        }
        picker.pause().stop().destroy();
        map.get().findViewById(R.id.submit_btn).performClick();
        Intent back = shadowOf(map.get()).getResultIntent();
        // With the lookup failed, the map returns the picker's own description and latitude 12.901
        // rather than a "Pin" line.
        assertEquals("Sholinganallur, Chennai, Tamil Nadu, India|12.901", back.getStringExtra("place_picker_place_desc")
                + "|" + back.getDoubleExtra("place_picker_place_latitude", 0));
        map.pause().stop().destroy();
    }

    @Test
    public void pickupPointNearHomeIsListedFilteredAndSaved() throws Exception {
        // E101's home has three pickup points nearby.
        signInWithFlags("9000000001");
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        profile.get().findViewById(R.id.pickup_edit_img).performClick();
        // Waits for the pickup dialog rather than any dialog, by checking for its list view.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.loc_recycler_view) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.loc_recycler_view);
        assertEquals(3, rows.getAdapter().getItemCount());
        ((EditText) dialog.findViewById(R.id.search_loc)).setText("metro");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        // A RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Indiranagar Metro Station", ((TextView) row.findViewById(R.id.Txt_Loc_Name)).getText());
        // The row is selected before the dialog's positive button is pressed.
        row.performClick();
        dialog.findViewById(R.id.btnPositive).performClick();
        assertEquals("Indiranagar Metro Station", text(profile.get(), R.id.pickup_txt));

        profile.get().findViewById(R.id.btn_profile).performClick();
        prompt();
        // Saving stores the chosen point's id, "L13", as the employee's location.
        assertEquals("L13", employee("E101").get("location_id").getAsString());
        profile = reopen(profile);
        assertEquals("Indiranagar Metro Station", text(profile.get(), R.id.pickup_txt));
        profile.pause().stop().destroy();
    }

    @Test
    public void logoutOnAFreshSignInEndsTheSessionAndOpensLogin() throws Exception {
        // No MainActivity runs after this sign-in, so no version reply stores the branch's flags
        // before the profile opens.
        PrefUtils.clearShare();
        TestServer.signIn("9000000003");
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity activity = profile.get();
        // In this state the buffer time card is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.buffertime_card_view).getVisibility());
        assertEquals("Adyar Signal", text(activity, R.id.pickup_txt));

        // The server holds a session for E103 before logout, so its removal below can be seen.
        assertTrue(TestServer.get().data().getAsJsonObject("sessions").has("E103"));
        // Runs the activity's menu handler as if the logout item had been tapped.
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.str_logout_alert),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // Confirming the alert performs the logout; cancelling would leave the session in place.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Logout ends with the activity finishing after it has started LoginActivity.
        TestServer.waitFor(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Both the stored employee id and the login session are cleared locally, and the server's
        // session entry is gone as well.
        assertNull(PrefUtils.getEmpId());
        assertNull(LoginShared.getLoginSession(activity));
        assertFalse(TestServer.get().data().getAsJsonObject("sessions").has("E103"));
        profile.pause().stop().destroy();
    }
}
