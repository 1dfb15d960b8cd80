/*
 * Shows a shuttle route on a map and follows its cab. onCreate reads the route and asks for the
 * map, and onMapReady draws the stops. Each poll from run() is answered on the bus by
 * shuttleTrackingResponse, which moves the car marker and schedules the next poll. The poll chain
 * and the bus registration are both started in onStart and stopped in onStop. The map, the car
 * marker and the last GPS date are shared between these callbacks.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.os.Bundle;
import android.util.Property;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.entity.TrackPositionList;
import com.prinevex.fmsc.employee.model.entity.WayPoint;
import com.prinevex.fmsc.employee.model.entity.WayPointList;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsThirdResponse;
import com.prinevex.fmsc.employee.model.transaction.response.ShuttleTrackingResponse;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.Animation.LatLngInterpolators;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.util.ToolbarUtils;
import com.prinevex.fmsc.employee.util.AppConstants;
import com.prinevex.fmsc.employee.util.HandlerUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Tracks the shuttle of the route passed as the "waypoint_list" extra: the stops are drawn as
 * markers and the cab's newest position is polled (TRACKING_SHUTTLE) every 5 s while the screen is
 * started, moving the car marker and the camera to it.
 */
public class TrackingActivity extends BaseActivity implements OnMapReadyCallback, Runnable {

    /**
     * Great-circle interpolation, used by animateMarker to place the car between its old and new
     * position in each frame.
     */
    LatLngInterpolators _latLngInterpolator = new LatLngInterpolators.Spherical();
    protected Toolbar mToolbar;
    GoogleMap mGoogleMap;
    /**
     * Stays null until the first position arrives while the map exists. After that the same marker
     * is moved, never re-added.
     */
    Marker runMarker;
    /**
     * Null when the extra is missing. In that case no stops are drawn and run() sends nothing, so
     * polling never starts.
     */
    WayPointList wayPoint;
    /**
     * GPS date of the newest position received; the next poll asks only for later ones.
     */
    String dateTime = "1900-01-01 00:00:00";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        mToolbar = findViewById(R.id.toolbar);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        setTitle(R.string.screen_title_tracking);
        // Serializable extra cast straight to WayPointList; a missing extra yields null rather
        // than an exception.
        wayPoint = (WayPointList) getIntent().getSerializableExtra(AppConstants.EXTRA_DATA_WAYPOINT);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.tracking_map);
        // onMapReady arrives later, so mGoogleMap may still be null when the first tracking reply
        // comes in.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        if (wayPoint == null || wayPoint.getmWayPoint() == null) {
            return;
        }
        try {
            // Coordinates are strings parsed here. A non-numeric one throws, so the catch below
            // leaves only the stops before it drawn and skips the camera move.
            for (WayPoint point : wayPoint.getmWayPoint()) {
                mGoogleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(point.getmLat()), Double.parseDouble(point.getmLng())))
                        .title(point.getmWaypoint()));
            }
            // Starts the camera on the first stop at city zoom 12. Once a car marker exists, the
            // camera follows the car instead.
            if (runMarker == null && wayPoint.getmWayPoint().size() > 0) {
                WayPoint first = wayPoint.getmWayPoint().get(0);
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(Double.parseDouble(first.getmLat()), Double.parseDouble(first.getmLng())), 12.0f));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One poll. Without a trip cab there is nothing to track, so no request is sent.
     */
    @Override
    public void run() {
        if (wayPoint != null && wayPoint.getmCabDetail() != null && wayPoint.getmCabDetail().getmCabId() != null) {
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.TRACKING_SHUTTLE,
                    new Param(wayPoint.getmCabDetail().getmCabId(), dateTime));
        }
    }

    @Subscribe
    public void shuttleTrackingResponse(CsThirdResponse response) {
        // Every result, failures included, falls through to the re-post at the end, so polling
        // keeps going after a toast.
        switch (response.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                try {
                    // The message is encrypted. Decryption, JSON parsing or a malformed position
                    // throws into the catch below, leaving dateTime and the marker unchanged.
                    String json = PackageUtils.decrypt(this, response.getmMessage());
                    ShuttleTrackingResponse trackingResponse = new Gson().fromJson(json, ShuttleTrackingResponse.class);
                    List<TrackPositionList> positions = trackingResponse.getmTrackPosition();
                    // Positions are drawn only once the map is there; until then the date is kept,
                    // so the next poll asks for them again.
                    if (mGoogleMap != null && positions != null && positions.size() > 0) {
                        // The last entry of the list is taken as the newest position.
                        TrackPositionList newest = positions.get(positions.size() - 1);
                        // The position is "lat,lng", so "12.5,77.25" splits into 12.5 and 77.25.
                        String[] latLong = newest.getmPosition().split(",");
                        LatLng position = new LatLng(Double.parseDouble(latLong[0]), Double.parseDouble(latLong[1]));
                        // Updated only after the position parsed. If parsing fails, the next poll
                        // asks again from the older date.
                        dateTime = newest.getmGpsDate();
                        if (runMarker == null) {
                            // Anchored at its centre, so the car icon sits on the point rather
                            // than above it.
                            runMarker = mGoogleMap.addMarker(new MarkerOptions()
                                    .position(position)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_anim))
                                    .anchor(0.5f, 0.5f)
                                    .flat(false));
                        } else {
                            animateMarker(position);
                        }
                        // Jumps without animation at zoom 15 on every reply, which undoes any pan
                        // or zoom the user made.
                        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15.0f));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Only one poll is ever pending.
        AppController.getHandler().removeCallbacks(this);
        // 5000 ms between the reply and the next poll, so the period stretches with the server's
        // response time.
        HandlerUtils.postDelayed(this, 5000);
    }

    /**
     * Slides the car marker from where it is to the given position over 750 ms.
     */
    private void animateMarker(LatLng position) {
        // Lets ObjectAnimator call the spherical interpolator for each animation frame.
        TypeEvaluator<LatLng> latLngTypeEvaluator = new TypeEvaluator<LatLng>() {
            @Override
            public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
                return _latLngInterpolator.interpolate(fraction, startValue, endValue);
            }
        };
        // Bound by name to Marker's getPosition and setPosition, so the animator moves the marker
        // on each frame.
        Property<Marker, LatLng> property = Property.of(Marker.class, LatLng.class, "position");
        // Only the end value is given, so the start value is read from the marker's current
        // position.
        ObjectAnimator animator = ObjectAnimator.ofObject(runMarker, property, latLngTypeEvaluator, position);
        animator.setDuration(750);
        animator.start();
    }

    /**
     * Polling lasts from onStart to onStop, as the bus registration does.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Registers before the first poll so its reply can reach shuttleTrackingResponse.
        SBus.INST.register(this);
        // The first poll goes out at once; later ones wait 5 s.
        run();
    }

    @Override
    public void onStop() {
        super.onStop();
        AppController.getHandler().removeCallbacks(this);
        SBus.INST.unRegister(this);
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
}
