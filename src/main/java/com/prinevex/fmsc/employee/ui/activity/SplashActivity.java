/*
 * Decides where the app starts after a splash screen, gated in turn by network, location settings,
 * Play services and runtime permissions. Each onResume with a network connects a new Google API
 * client; onConnected checks high-accuracy location settings, and when they are already satisfied
 * callActivity checks Play services, then permissions, then posts this Runnable with a 2000 ms
 * delay. run opens MainActivity when a stored login id exists, otherwise LoginActivity. A
 * cancelled settings prompt or an unrecoverable Play services error finishes the activity instead,
 * and without a network a retry snackbar re-runs onResume.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.snackbar.Snackbar;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.model.storage.LoginShared;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.permission.AfterPermissionGranted;
import com.prinevex.fmsc.employee.ui.permission.EasyPermissions;
import com.prinevex.fmsc.employee.ui.util.ActivityUtils;
import com.prinevex.fmsc.employee.util.HandlerUtils;

import java.util.List;

public class SplashActivity extends BaseActivity implements Runnable, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request code passed with the Play services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    /**
     * Holds the pending settings check from the latest onConnected call.
     */
    PendingResult<LocationSettingsResult> result;
    /**
     * Request code for the location-settings resolution dialog; onActivityResult finishes the
     * splash when that dialog comes back cancelled.
     */
    static final int REQUEST_LOCATION = 199;

    /**
     * Request code that ties the permission request below to the method annotated with it.
     */
    private static final int RC_LOCATION_CONTACTS_PERM = 123;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Portrait is forced only below Android O (API 26); on newer versions the requested
        // orientation is left alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Request code for the overlay settings screen, matched in onActivityResult.
     */
    int REQUEST_OVERLAY = 1001;
    @RequiresApi(api = Build.VERSION_CODES.M)

    public boolean checkDrawOverlayPermission() {
        // Returns false while the overlay settings screen for this package is open. Its outcome
        // comes back with REQUEST_OVERLAY.
        if (!Settings.canDrawOverlays(this)) {


            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse(getString(R.string.str_package) + getPackageName()));
            startActivityForResult(intent, REQUEST_OVERLAY);
            return false;
        } else {
            return true;

        }

    }

    /**
     * Exceptions from the Play services check or the permission request are caught and only
     * logged, leaving the splash on screen.
     */
    public void callActivity() {
        try {
            if (checkPlayServices()) {
                locationAndContactsTask();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    public void locationAndContactsTask() {
        // All five permissions must be held before the hand-off is posted; if any is missing, the
        // whole set is requested with the rationale text under RC_LOCATION_CONTACTS_PERM.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.VIBRATE, Manifest.permission.POST_NOTIFICATIONS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Posts this activity as the Runnable, so run picks the next screen 2000 ms later.
            HandlerUtils.postDelayed(this, 2000);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location_contacts),
                    RC_LOCATION_CONTACTS_PERM, perms);
        }
    }


    /**
     * Returns true only when Play services report SUCCESS. A recoverable error shows the
     * platform's error dialog and an unrecoverable one finishes the activity; both return false,
     * so callActivity stops before asking for permissions.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_OVERLAY) {
            Settings.canDrawOverlays(this);
        }


        // Only a cancelled settings dialog is acted on here; otherwise the activity resumes, and
        // onResume reconnects and checks the settings again.
        if (requestCode == REQUEST_LOCATION) {
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }
    }


    private void snackBar(String msg) {
        // Indefinite length keeps it on screen until its refresh action is tapped.
        final Snackbar snackbar = Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_INDEFINITE);
        int textColor = Color.BLUE;  //custom color code for text
        snackbar.setActionTextColor(textColor);
        snackbar.setAction(getString(R.string.str_refresh), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
                // Calls onResume directly, which repeats the network check and either rebuilds the
                // client or shows this snackbar again.
                SplashActivity.this.onResume();
            }
        });
        int color = Color.GREEN;  //custom color code for action
        // This later call replaces the blue set above, so the action text is green.
        snackbar.setActionTextColor(color);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.DKGRAY);  // changing snackbar background color
        TextView textView = sbView.findViewById(com.atis.topsae.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);  // changing snackbar text color

        snackbar.show();
    }


    @Override
    public void onConnected(Bundle bundle) {


        // High accuracy with a 10000 ms interval and a 5000 ms fastest interval; here the request
        // only feeds the settings check below.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);

        result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // SUCCESS continues to callActivity. RESOLUTION_REQUIRED opens the system dialog,
                // whose answer returns to onActivityResult with REQUEST_LOCATION. Any other status
                // code, or a failure to send the resolution intent, leaves the splash waiting with
                // no navigation.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        //When it is already on show
                        callActivity();

                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(SplashActivity.this, REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {

                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void run() {
        // Navigation runs only when ActivityUtils.isAlive passes for this activity, since this
        // runs 2000 ms after being posted.
        if (ActivityUtils.isAlive(this)) {
            // A non-null id from LoginShared selects MainActivity; null selects LoginActivity.
            if (LoginShared.getId(this) != null) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to EasyPermissions, with this activity as the callback
        // receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // On denial, the helper gets the ask-again rationale and the setting and cancel labels for
        // permissions refused permanently.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.rationale_ask_again)
                , R.string.setting, R.string.cancel, perms);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and builds and connects a new client each time, after disconnecting
        // the previous one. Without a network it shows a persistent retry snackbar instead.
        if (ConnectionUtils.isNetworkAvailable(this)) {
            if (mGoogleApiClient != null) {
                mGoogleApiClient.disconnect();
            }
            // Built on the application context, with this activity receiving both callbacks;
            // onConnected carries the flow on.
            mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
            mGoogleApiClient.connect();
        } else {
            snackBar(getString(R.string.error_msg_network_problem));
        }

    }
}
