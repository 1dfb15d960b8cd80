/*
 * Serves as the home screen: each time it resumes it requests version and configuration data from
 * the server, and the decrypted reply drives the drawer menu, stored preferences and the main
 * content area. callAPI shows a blocking progress dialog and starts an APPVERSION transaction. The
 * reply reaches empVersionResponse through the SBus event bus, which only delivers while the
 * activity is registered between onStart and onStop. Depending on the reply's status and version,
 * that handler prompts for an update, forces a logout, or shows a TrackingFragment with trip
 * arguments. The panic button confirms, takes a GPS fix and address, and sends a PANIC transaction
 * whose reply is shown by empPanicResponse. Cab and roster IDs stored in PrefUtils link the two
 * flows: callAPI clears them, the version reply sets them, and a panic request sends whatever is
 * stored at that moment.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.entity.BufferTime;
import com.prinevex.fmsc.employee.model.entity.ReasonList;
import com.prinevex.fmsc.employee.model.storage.LoginShared;
import com.prinevex.fmsc.employee.model.storage.PrefUtils;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsPanicResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsVersionResponse;
import com.prinevex.fmsc.employee.model.transaction.response.PanicResponse;
import com.prinevex.fmsc.employee.model.transaction.response.PropertyResponse;
import com.prinevex.fmsc.employee.model.transaction.response.VersionResponse;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.DeviceUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.dialog.PromptDialog;
import com.prinevex.fmsc.employee.ui.fragment.TrackingFragment;
import com.prinevex.fmsc.employee.ui.util.DisplayUtil;
import com.prinevex.fmsc.employee.ui.util.GpsTracker;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own listener for drawer item selection, for clicks on the panic and cab-policy
 * views, and for location updates, so each of those callbacks is handled in this class.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, GoogleApiClient.OnConnectionFailedListener, LocationListener,View.OnClickListener{


    /**
     * Replaced with a new tracker on each confirmed panic press, so every request reads a fresh
     * fix.
     */
    GpsTracker gps;
    /**
     * Coordinates for the next panic request; zero stands for "no fix" and is what gets sent when
     * the tracker cannot locate the device.
     */
    double latitude=0;
    double longitude=0;
    /**
     * Starts as "0" and can be replaced by a launch extra. While it differs from the status_zero
     * string, the next successful version reply opens the ride screen instead of the tracking
     * fragment.
     */
    String noshow_status="0";
    /**
     * Looked up once in onCreate and then shown or hidden by every successful version reply,
     * according to the server's feature flags.
     */
    MenuItem nav_adhoc, nav_week_roster;
    /**
     * Filled from the property map in the version reply; the helpline and map-view values are
     * passed on to TrackingFragment.
     */
    private String str_app_version, str_helpline, mapView;
    /**
     * Created lazily by creatProgressbar and reused, so at most one instance is ever attached to
     * this activity.
     */
    private ProgressDialog mProgressDialog;
    @BindView(R.id.toolbar)
     protected Toolbar toolbar;

    @BindView(R.id.panic)
     protected AppCompatButton mPanicButton;

    @BindView(R.id.cabpolicy_info)
    protected ImageView mCabPolicy;

    @BindView(R.id.drawer_layout)
     protected DrawerLayout drawer;

    @BindView(R.id.nav_view)
     protected NavigationView navigationView;

    @BindView(R.id.coordinatorLayout)
     protected CoordinatorLayout coordinatorLayout;
    protected Location mCurrentLocation;
    MenuItem nav_shuttle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to run before the toolbar, drawer and buttons are used below; until then
        // those fields are null.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();

            // The extra is looked up under a key taken from a string resource; if it is absent,
            // the default "0" stays.
            if(extras.getString(getString(R.string.str_noshow))!=null) {
                noshow_status = extras.getString(getString(R.string.str_noshow));
            }
        }

        // The toggle links the toolbar's hamburger icon to the drawer, and syncState makes the
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        mPanicButton.setOnClickListener(this);
        mCabPolicy.setOnClickListener(this);

        navigationView.setNavigationItemSelectedListener(this);
        // The menu items are cached here because empVersionResponse toggles their visibility later
        // and needs them to already be non-null.
        Menu nav_menu = navigationView.getMenu();
         nav_adhoc = nav_menu.findItem(R.id.nav_adhoc);
        nav_week_roster = nav_menu.findItem(R.id.nav_week_roster);
         nav_shuttle = nav_menu.findItem(R.id.nav_shuttle);
        drawer.closeDrawer(GravityCompat.START);
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does it offer to quit
        // the app.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            createAlertBox();
        }

    }

    /**
     * Builds a Yes/No dialog. Yes finishes the activity, moves the task to the background and ends
     * the process with System.exit(0); No only closes the dialog.
     */
    public void createAlertBox() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.str_alert));
        builder.setMessage(getString(R.string.str_quit));
        builder.setPositiveButton(getString(R.string.status_yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                finish();
                moveTaskToBack(true);
                System.exit(0);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.status_no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Maps each drawer item id to an action. Home re-runs the server check in place, and the other
     * listed ids open their own activities. Whatever the id, the drawer then closes, and returning
     * true tells NavigationView to mark the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (id) {

            // Home does not open a new screen; it refreshes configuration and rebuilds the
            // tracking fragment through a new version request.
            case R.id.home:
                callAPI();
                break;

            case R.id.nav_adhoc:
                startActivity(new Intent(MainActivity.this, MyAdhocActivity.class));
                break;

            case R.id.nav_myride:
                startActivity(new Intent(MainActivity.this, YourRideActivity.class));
                break;
            case R.id.notification:
                startActivity(new Intent(MainActivity.this, NotificationActivity.class));
                break;
            case R.id.nav_profile:
                startActivity(new Intent(MainActivity.this, ProfileActivity.class));
                break;

            case R.id.nav_week_roster:
                startActivity(new Intent(MainActivity.this, WeekRosterActivity.class));
                break;
            case R.id.nav_shuttle:
                startActivity(new Intent(MainActivity.this, FixedRouteActivity.class));
                break;
            case R.id.nav_support:
                startActivity(new Intent(MainActivity.this, SupportCategoryActivity.class));
                break;
            case R.id.feedback:
                startActivity(new Intent(MainActivity.this, FeedbackActivity.class));
                break;

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration makes the @Subscribe handlers below eligible to receive transaction
        // responses; it is undone in onStop, so replies posted while the activity is stopped are
        // not handled here.
        SBus.INST.register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground triggers a full refresh, so feature flags, tracking data
        // and the update check are re-evaluated each time.
        callAPI();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Clears the stored cab and roster IDs, shows the progress dialog and starts the version
     * transaction. The matching reply arrives asynchronously in empVersionResponse, which is also
     * where the dialog is dismissed.
     */
    private void callAPI() {
        // Both IDs fall back to the status_zero string until the reply supplies current trip IDs,
        // so a panic sent in between carries that value instead of IDs from an earlier reply.
        PrefUtils.setCabID(getString(R.string.status_zero));
        PrefUtils.setRosterID(getString(R.string.status_zero));

        creatProgressbar();
        int appVersion = DisplayUtil.getAppVersionCode(getApplicationContext());
        // The request sends the employee id, branch id, the installed version code as text, and
        // the login value from LoginShared, in that order in the Param.
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.APPVERSION, new Param(PrefUtils.getEmpId(), PrefUtils.getBranchId(), String.valueOf(appVersion), LoginShared.getLoginMid(getApplicationContext())));
    }

    /**
     * Handles the reply to the PANIC transaction sent from onClick. The progress dialog is
     * dismissed first, whatever the result; only a SUCCESS reply is decoded.
     */
    @Subscribe
    public void empPanicResponse(CsPanicResponse response) {
        removeProgressbar();
        switch (response.getFetcherResult()) {
            case SUCCESS:
                if (response != null) {
                    try {
                        String mResult = response.getmMessage();
                        // The message body is encrypted text. It is decrypted with PackageUtils
                        // and then parsed as JSON into PanicResponse, and any failure in either
                        // step lands in the catch below.
                        String decryptdata = PackageUtils.decrypt(this, mResult);
                        Gson gson = new Gson();
                        PanicResponse panicResponse = gson.fromJson(decryptdata, PanicResponse.class);

                        // A confirmation appears only when the decoded status equals the
                        // status_one string; any other status produces no visible feedback.
                        if (panicResponse.getmStatus().equals(getString(R.string.status_one))) {
                            PromptDialog dialog = new PromptDialog(this);
                            dialog.setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                    .setAnimationEnable(true)
                                    .setTitleText(getString(R.string.str_panic_alert))
                                    .setContentText("")
                                    .setCancelEnable(false)
                                    .setPositiveListener(getString(R.string.action_ok), new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true);
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // FAIL, EMPTY and ERROR results do nothing beyond the progress dialog already being
            // dismissed above.
            case FAIL:
                break;
            case EMPTY:
                break;
            case ERROR:
                break;
        }
    }

    /**
     * Handles the reply to callAPI. On SUCCESS it decrypts and parses a VersionResponse, stores
     * the server settings, and branches on the numeric status. Status 1 updates menus and either
     * prompts for an update or shows tracking; a status above 2 forces logout; any other status,
     * such as 0 or 2, does nothing more. Any exception, including a failed number parse, is
     * printed, and the rest of the handling is skipped.
     */
    @Subscribe
    public void empVersionResponse(CsVersionResponse response) {
        removeProgressbar();
        switch (response.getFetcherResult()) {

            case SUCCESS:
                if (response != null) {
                    try {
                        String mResult = response.getmMessage();
                        String decryptdata = PackageUtils.decrypt(this, mResult);
                        Gson gson = new Gson();
                        VersionResponse versionResponse = gson.fromJson(decryptdata, VersionResponse.class);

                        // The status arrives as text. For example, "1" leads to the settings
                        // branch, "3" leads to the session alert, and "2" matches neither branch.
                        final int status = Integer.parseInt(versionResponse.getmStatus());
                        if (status == 1) {
                            ArrayList<PropertyResponse> PropertyList = versionResponse.getPropertyDetails();
                            HashMap<String, String> propertyMap = new HashMap<>();
                            PrefUtils.setMapKey(versionResponse.getmMapKey());
                            // Only the minutes value of each BufferTime entry is kept, in the
                            // server's order, as the list of notification buffer choices.
                            ArrayList<String> notifcationBufferTime = new ArrayList<>();

                            for (BufferTime bufferTime : versionResponse.getmNotificationBufferTime()) {
                                notifcationBufferTime.add(bufferTime.getmMinutes());
                            }

                            PrefUtils.setBufferTime(notifcationBufferTime);
                            PrefUtils.setNotificationBufferTime(versionResponse.getmSelectedNotificationTime());
                            PrefUtils.setSmsOptimization(versionResponse.getmSmsOptimization());
                            PrefUtils.setSmsStatus(versionResponse.getmSmsStatus());
                            // Server properties are flattened into a name-to-value map; if a name
                            // repeats, the later entry wins.
                            for (PropertyResponse obj : PropertyList) {

                                propertyMap.put(obj.getProperty_name(), obj.getProperty_value());

                            }
                            str_app_version = propertyMap.get(getString(R.string.str_app_ver));
                            // The server's latest version code must be numeric text; if it is
                            // missing or not a number, parseInt throws, and none of the steps
                            // below run for this reply.
                            int app_version = Integer.parseInt(str_app_version);
                            str_helpline = propertyMap.get(getString(R.string.str_helpline));
                            mapView = propertyMap.get(getString(R.string.str_map_view));
                            PrefUtils.setCabPolicy(propertyMap.get(getString(R.string.str_cab_policy)));
                            PrefUtils.setAdhocStatus(propertyMap.get(getString(R.string.str_adhoc_status)));
                            PrefUtils.setPickupAdhocStatus(propertyMap.get(getString(R.string.str_pickup_adhoc)));
                            PrefUtils.setDropAdhocStatus(propertyMap.get(getString(R.string.str_drop_adoc)));
                            PrefUtils.setWeekRosterStatus(propertyMap.get(getString(R.string.str_week_roster)));
                            PrefUtils.setShuttleService(propertyMap.get(getString(R.string.str_shuttle_service)));
                            PrefUtils.setShuttleBookingStatus(propertyMap.get(getString(R.string.str_shuttle_booking_status)));
                            PrefUtils.setAdhocBufferDate(propertyMap.get(getString(R.string.str_adhoc_buffer_date)));
                            PrefUtils.setHomeEditStatus(versionResponse.getmHomeEdit());
                            // Each drawer entry is visible only when its stored flag equals the
                            // status_one string, so a flag of any other value hides it.
                            if(PrefUtils.getAdhocStatus().equals(getString(R.string.status_one))){
                                nav_adhoc.setVisible(true);
                            }else {
                                nav_adhoc.setVisible(false);
                            }

                            if(PrefUtils.getWeekRosterStatus().equals(getString(R.string.status_one))){
                                nav_week_roster.setVisible(true);
                            }else {
                                nav_week_roster.setVisible(false);
                            }

                            if(PrefUtils.getShuttleService().equals(getString(R.string.status_one))){
                                nav_shuttle.setVisible(true);
                            }else {
                                nav_shuttle.setVisible(false);
                            }

                            // The update prompt is shown only when the server's version code is
                            // strictly greater than the installed one. For example, server 42 with
                            // installed 40 shows the prompt and skips the tracking setup below,
                            // while installed 42 continues into that setup.
                            if (app_version > DisplayUtil.getAppVersionCode(getApplicationContext())) {
                                PromptDialog dialog = new PromptDialog(this);
                                dialog.setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                        .setAnimationEnable(true)
                                        .setTitleText(getString(R.string.str_app_update))
                                        .setContentText(getString(R.string.str_app_update_msg))
                                        .setCancelEnable(false)
                                        .setPositiveListener(getString(R.string.action_ok), new PromptDialog.OnPositiveListener() {
                                            @Override
                                            public void onClick(PromptDialog dialog) {
                                                dialog.setCancelEnable(true);
                                                dialog.dismiss();
                                                // OK closes the non-cancelable dialog and then opens
                                                // the app's store listing with an ACTION_VIEW
                                                // intent.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.prinevex.fmsc")));

                                            }
                                        }).show();

                            } else {

                                // The reason list is stored in default SharedPreferences under
                                // indexed keys. For three reasons, the keys are str_val+0..2,
                                // str_id+0..2 and str_mcategory+0..2, and str_size is set to 3 so
                                // readers know how many indices to load.
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                SharedPreferences.Editor editor = preferences.edit();
                                ArrayList<ReasonList> reasonLists = versionResponse.getReasonLists();
                                int i = 0;
                                for (ReasonList reasonList : reasonLists) {
                                    editor.putString(getString(R.string.str_val) + i, reasonList.getmReason()).apply();
                                    editor.putString(getString(R.string.str_id) + i, reasonList.getmSNo()).apply();
                                    editor.putString(getString(R.string.str_mcategory) + i, reasonList.getmRstatus()).apply();
                                    i++;
                                }
                                // Indices beyond the new size that were written by an earlier,
                                // longer list are not removed; only the size tells readers where
                                // the current list ends.
                                editor.putInt(getString(R.string.str_size), reasonLists.size()).apply();
                                Bundle args = new Bundle();
                                String track_roster_Id = versionResponse.getmTrack_roster_id();

                                if(track_roster_Id.equalsIgnoreCase(getString(R.string.status_zero))){
                                    PrefUtils.setCabID(getString(R.string.status_zero));
                                    PrefUtils.setRosterID(getString(R.string.status_zero));
                                }
                                // The tracking values from the reply are passed to
                                // TrackingFragment as string arguments under the key_* resource
                                // names, together with the helpline and map-view properties.
                                args.putString(getString(R.string.key_rosterid), track_roster_Id);
                                args.putString(getString(R.string.key_cabid), versionResponse.getmTrack_cab_id());
                                args.putString(getString(R.string.key_slocation), versionResponse.getMtrack_sloc());
                                args.putString(getString(R.string.key_emplocation), versionResponse.getMtrack_emp_loc());
                                args.putString(getString(R.string.key_trip_type), versionResponse.getMtrack_trip_type());
                                args.putString(getString(R.string.key_track_passenger_id), versionResponse.getmTrack_passenger_id());
                                args.putString(getString(R.string.key_track_time), versionResponse.getMtrack_start_time());
                                args.putString(getString(R.string.key_track_cab_no), versionResponse.getMtrack_cab_no());
                                // The stored cab and roster IDs are set from the reply here; these
                                // are the values a later panic request sends.
                                PrefUtils.setCabID(versionResponse.getmTrack_cab_id());
                                PrefUtils.setRosterID(versionResponse.getmTrack_roster_id());
                                args.putString(getString(R.string.key_str_helpline), str_helpline);
                                args.putString(getString(R.string.key_str_mapview), mapView);

                                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                // Clears the notification posted with id 125 before the home
                                // content is rebuilt.
                                notificationManager.cancel(125);
                                // The usual path replaces the content container with a fresh
                                // TrackingFragment carrying the latest arguments, so each resume
                                // rebuilds it.
                                if(noshow_status.equalsIgnoreCase(getString(R.string.status_zero))) {
                                    TrackingFragment trackingFragment = new TrackingFragment();
                                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    try {
                                        trackingFragment.setArguments(args);
                                        setTitle(R.string.title_home);
                                        fragmentTransaction.replace(R.id.content_container, trackingFragment);
                                        fragmentTransaction.commit();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }else{

                                    // Resetting to the status_zero string makes the ride screen
                                    // open only once per launch extra; later replies go to the
                                    // tracking fragment.
                                    noshow_status = getString(R.string.status_zero);
                                    startActivity(new Intent(MainActivity.this, YourRideActivity.class));
                                }
                            }
                        } else if (status > 2) {
                            // Reached for any status above 2. The non-cancelable alert's only
                            // action logs the user out.
                            PromptDialog dialog = new PromptDialog(this);
                            dialog.setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                    .setAnimationEnable(true)
                                    .setTitleText(getString(R.string.str_session_alert))
                                    .setContentText(getString(R.string.str_session_alert_msg))
                                    .setCancelEnable(false)
                                    .setPositiveListener(getString(R.string.action_ok), new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            LoginShared.logout(getApplicationContext());
                                            // Both the login data and the PrefUtils store are
                                            // cleared before the login screen opens, so nothing
                                            // from this session remains for the next user.
                                            PrefUtils.clearShare();
                                            Intent intent;
                                            intent = new Intent(getApplicationContext(),LoginActivity.class);
                                            // These flags start LoginActivity in a fresh task and
                                            // clear the existing back stack, so Back cannot return
                                            // to this screen after logout.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();

                                        }
                                    }).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case FAIL:
                break;
            case EMPTY:
                break;
            case ERROR:
                break;
        }
    }


    /**
     * Safe to call when the dialog was never created or is already hidden. Exceptions from
     * dismiss, such as one raised when the window is gone, are caught and printed.
     */
    public void removeProgressbar() {
        try {
            if (mProgressDialog != null) {

                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the dialog on first use as non-cancelable, including taps outside it, then shows it
     * only if it is not already visible, so repeated calls do not stack dialogs.
     */
    public void creatProgressbar() {

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.str_please_wait));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;

    }

    @Override
    public void onClick(View v) {

        // Two views share this handler: the panic button sends an alert after confirmation, and
        // the cab-policy icon opens the policy page.
        switch (v.getId()) {

            case R.id.panic:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.str_panic));
                builder.setMessage(getString(R.string.str_panic_msg));
                builder.setPositiveButton(getString(R.string.status_yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Without a network, no location is read and no request is sent; a
                        // snackbar reports the problem instead.
                        boolean status = ConnectionUtils.isNetworkAvailable(MainActivity.this);
                        if (status) {
                            // Clearing the coordinates first makes sure a failed fix sends zeros
                            // instead of the previous press's position.
                            latitude=0;
                            longitude=0;

                            gps = new GpsTracker(MainActivity.this);

                            if (gps.canGetLocation()) {
                                latitude = gps.getLatitude();
                                longitude = gps.getLongitude();

                            }

                            String address ="--";
                            // The address is looked up for any fix, north or south. Zero, meaning
                            // no fix, sends "--".
                            if(latitude!=0)
                                address = DeviceUtils.getAddress(getApplicationContext(),latitude,longitude);

                            // The panic request sends the stored cab ID, roster ID, latitude and
                            // longitude as text, the address, and the branch ID. The reply is
                            // handled in empPanicResponse.
                            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.PANIC, new Param(PrefUtils.getCabID(), PrefUtils.getRosterID(), Double.toString(latitude), Double.toString(longitude), address, PrefUtils.getBranchId()));

                        } else {
                            DisplayUtil.snackBar(getApplicationContext(), coordinatorLayout, getString(R.string.error_msg_network_problem));
                        }
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(getString(R.string.status_no), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();


                break;

            case R.id.cabpolicy_info:

                // The stored cab policy value is used as the page URL; the status_zero string
                // means there is no policy, and a tap then does nothing.
                if(!PrefUtils.getCabPolicy().equals(getString(R.string.status_zero))) {
                    Intent webview = new Intent(MainActivity.this, WebviewActivity.class);
                    webview.putExtra("webUrl", PrefUtils.getCabPolicy());
                    startActivity(webview);
                }

                break;
        }
    }


}
