/*
 * Lets the user choose a location, either by panning the map under a fixed center pin or through a
 * place search, and returns a description with its coordinates to the caller. onCreate binds the
 * views and asks the map fragment for the map, and onMapReady then registers the idle listener and
 * centers the camera on the GPS position. Each time the camera stops, a background task
 * reverse-geocodes the camera target, formats the first address into strPlace and stores the point
 * in locLat and locLng. A place search result writes the same three fields and moves the camera.
 * Submit returns these fields and finishes the screen.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.model.storage.PrefUtils;
import com.prinevex.fmsc.employee.ui.PlacePicker.PlaceDetail;
import com.prinevex.fmsc.employee.ui.PlacePicker.PlacePicker;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.fragment.CustomMapFragment;
import com.prinevex.fmsc.employee.ui.util.GpsTracker;
import com.prinevex.fmsc.employee.ui.util.ToolbarUtils;

import java.util.List;
import java.util.Locale;

public class LocationActivity extends BaseActivity implements View.OnClickListener,
        OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener {

    public static final int REQUEST_CODE_LOCATION = 2801;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;

    @BindView(R.id.adressText)
    protected TextView addressTxt;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.submit_btn)
    protected Button btnSubmit;

    /**
     * Pin image kept over the map; panning moves the map under it, and the camera target is what
     * gets geocoded.
     */
    @BindView(R.id.imgLocationPin)
    protected ImageView centerPinImg;

    private CustomMapFragment mCustomMapFragment;
    GoogleMap mGoogleMap;
    private GpsTracker gps;
    /**
     * GPS fix that the camera first animates to in setupMap.
     */
    private LatLng curentpoint;
    /**
     * Replaced by a new Geocoder in every background task.
     */
    private Geocoder geocoder;
    /**
     * Description sent back by sendResult; written by both the geocode task and the place search
     * result.
     */
    String strPlace;
    /**
     * latitude and longitude hold the GPS fix; locLat and locLng hold the point that goes with
     * strPlace and stay 0 until a geocode or place search completes.
     */
    double longitude, latitude,locLat,locLng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // Binding must follow setContentView because it finds views by ID in the inflated layout,
        // and the listener calls below use the bound fields.
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        addressTxt.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        centerPinImg.setBackgroundResource(R.drawable.pickup_pin);
        // Looked up through the framework fragment manager; getMapAsync calls onMapReady once the
        // map is ready.
        mCustomMapFragment =
                (CustomMapFragment) getFragmentManager().findFragmentById(R.id.map);
        mCustomMapFragment.getMapAsync(this);

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            googleMap.getUiSettings().setRotateGesturesEnabled(false);
            this.mGoogleMap = googleMap;
            // The idle listener is set before setupMap, so the camera animation started there ends
            // in a geocode of the GPS position.
            mGoogleMap.setOnCameraIdleListener(this);
            setupMap();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCameraIdle() {
        LatLng mapCenter = mGoogleMap.getCameraPosition().target;
        // A new task runs per idle event, and each one writes its own addresses and the address
        // text when it finishes.
        GetLocationAsync postLatLng = new GetLocationAsync(mapCenter.latitude, mapCenter.longitude);
        postLatLng.execute();
    }

    private void setupMap() {
        try {
            // With neither fine nor coarse permission granted, the method returns here and the
            // camera stays at its default position; no permission request is made.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mGoogleMap.setMyLocationEnabled(true);
            mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Every branch, the default included, sets the same padding of 150 pixels top and
            // bottom, so the result is the same on all densities.
            switch (metrics.densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    mGoogleMap.setPadding(0, 150, 0, 150);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    mGoogleMap.setPadding(0, 150, 0, 150);
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    mGoogleMap.setPadding(0, 150, 0, 150);
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    mGoogleMap.setPadding(0, 150, 0, 150);
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    mGoogleMap.setPadding(0, 150, 0, 150);
                    break;
                default:
                    mGoogleMap.setPadding(0, 150, 0, 150);
                    break;
            }
            gps = new GpsTracker(LocationActivity.this);
            // Latitude and longitude are read on the next lines whatever canGetLocation reports.
            gps.canGetLocation();

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            curentpoint = new LatLng(latitude, longitude);
            // Zoom 15 is also the level used when a place search result moves the camera.
            CameraPosition googlePlex = new CameraPosition.Builder().target(curentpoint).zoom(15).build();
            mGoogleMap.setMyLocationEnabled(true);
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
            // clear() removes map overlays only; the center pin is a separate view and stays.
            mGoogleMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Reverse-geocodes one coordinate pair off the UI thread. The result is read from the task's
     * addresses field, not from its return value.
     */
    private class GetLocationAsync extends AsyncTask<String, Void, String> {
        /**
         * Coordinates are copied when the task is created, so it geocodes the point where the
         * camera stopped even if the map has moved again since.
         */
        double x, y;
        List<Address> addresses;
        StringBuilder locationText;

        public GetLocationAsync(double latitude, double longitude) {
            x = latitude;
            y = longitude;

        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the text shows this message until
            // onPostExecute replaces it.
            addressTxt.setText( " Getting location ... ");

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Locale.ENGLISH sets the language of the returned address lines.
                geocoder = new Geocoder(getApplicationContext(), Locale.ENGLISH);
                // Asks for at most one result; this call blocks, which is why it runs in
                // doInBackground, and any exception it throws is caught below.
                addresses = geocoder.getFromLocation(x, y, 1);
                locationText = new StringBuilder();

                if (Geocoder.isPresent()) {
                    Address returnAddress = addresses.get(0);
                    String localityString = returnAddress.getLocality();
                    String country = returnAddress.getCountryName();
                    String countryCode = returnAddress.getCountryCode();
                    String zipcode = returnAddress.getPostalCode();
                    locationText.append(localityString + "");
                    locationText.append(country + countryCode);
                    locationText.append(zipcode + "");
                }
            } catch (Exception e) {
                Log.e("tag", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // If the lookup failed, addresses is null or empty and throws here, and the text
                // stays at the loading message. Index -1 means the address has no lines. Lines 0
                // to 3 are joined with commas and end with a period, for example
                // "12 Main St,Springfield."; further lines are left out.
                int maxLineIndex = addresses.get(0).getMaxAddressLineIndex();
                switch (maxLineIndex) {
                    case -1:
                        strPlace = "No Address Available";
                        break;
                    case 0:
                        strPlace = addresses.get(0).getAddressLine(0).trim() + ".";
                        break;
                    case 1:
                        strPlace = addresses.get(0).getAddressLine(0).trim() + "," + addresses.get(0).getAddressLine(1).trim() + ".";
                        break;
                    case 2:
                        strPlace = addresses.get(0).getAddressLine(0).trim() + "," + addresses.get(0).getAddressLine(1).trim() + "," + addresses.get(0).getAddressLine(2).trim() + ".";
                        break;
                    case 3:
                    default:
                        strPlace = addresses.get(0).getAddressLine(0).trim() + "," + addresses.get(0).getAddressLine(1).trim() + "," + addresses.get(0).getAddressLine(2).trim() + "," + addresses.get(0).getAddressLine(3).trim() + ".";
                        break;
                }

                // Drop missing parts and collapse the empty separators they leave
                strPlace = strPlace.replace("null", "");
                // Worked example: "Main St,null,Springfield." becomes "Main St,,Springfield." and
                // then "Main St,Springfield.".
                strPlace = strPlace.replace(",,", ",");
                // Two missing lines in the middle, as in "A,null,null,B.", reach here as "A,,B."
                // and turn into "A.B.".
                strPlace = strPlace.replace(",,", ".");
                // A missing last line, as in "A,B,null.", reaches here as "A,B,." and turns into
                // "A,B.".
                strPlace = strPlace.replace(",.", ".");
                addressTxt.setText(strPlace);
                // The coordinates are set only after the text is built, so locLat and locLng
                // always match the strPlace shown.
                locLat=x;
                locLng=y;
                // The submit button is made visible only here, after a geocoded address is shown.
                btnSubmit.setVisibility(View.VISIBLE);

            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the place search screen with the stored map key and a query suffix limiting results to
     * country "in"; the answer returns to onActivityResult under request code 2806.
     */
    public void placePicker(String label) {
        Intent mpickerIntent = new Intent(this, PlacePicker.class);
        mpickerIntent.putExtra("place_picker_api_key", PrefUtils.getMapKey());
        mpickerIntent.putExtra("place_picker_extra_query", "&components=country:in");
        startActivityForResult(mpickerIntent, 2806);
    }

    /**
     * Puts the current strPlace, locLat and locLng into the result; it is reached only from the
     * submit button.
     */
    private void sendResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("place_picker_place_desc", strPlace);
        returnIntent.putExtra("place_picker_place_latitude", locLat);
        returnIntent.putExtra("place_picker_place_longitude", locLng);

        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 2806 is handled here; a cancelled search and other request
        // codes go to the superclass.
        if (requestCode == 2806 && resultCode == RESULT_OK) {
            try {
                PlaceDetail placeDetail = PlacePicker.fromIntent(data);
                strPlace = placeDetail.description;
                double lat = placeDetail.latitude;
                double lng = placeDetail.longitude;
                addressTxt.setText(strPlace);
                locLat=lat;
                locLng=lng;
                CameraUpdate center =
                        CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng), 15F);
                // The animation ends in a camera idle event, so onCameraIdle then starts a geocode
                // of this point that rewrites strPlace, locLat and locLng with its own formatting.
                mGoogleMap.animateCamera(center);

            } catch (Exception e) {

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onClick(View view) {
        // The submit button returns the result; tapping the address text opens the place search.
        switch (view.getId()) {
            case R.id.submit_btn:
                sendResult();
                break;
            case R.id.adressText:
             placePicker("Location Search");
                break;
        }

    }
}
