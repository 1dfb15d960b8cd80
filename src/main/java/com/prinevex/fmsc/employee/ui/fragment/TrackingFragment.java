/*
 * Shows a cab's live track on a map, with the roster's employees as markers and list rows, by
 * polling a tracking transaction and redrawing from each reply. onMapReady leads to setUpMap and
 * then callApi, which sends the request. The reply comes as a bus event to
 * onTrackingInformationResponse, which decrypts the JSON and parses it with Gson. It then rebuilds
 * the markers and list and moves the car marker through the returned points in animateMarker.
 * After the last point, the fragment posts itself as a Runnable five seconds later, and run calls
 * callApi again. The mPolling flag is shared by these steps and keeps only one poll in flight,
 * while a separate no-show request gets its reply in noShowResponse.
 */
package com.prinevex.fmsc.employee.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.entity.DriverDetailList;
import com.prinevex.fmsc.employee.model.entity.EmployeeList;
import com.prinevex.fmsc.employee.model.entity.EmployeeListView;
import com.prinevex.fmsc.employee.model.entity.TrackPositionList;
import com.prinevex.fmsc.employee.model.storage.PrefUtils;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsThirdResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsTrackingResponse;
import com.prinevex.fmsc.employee.model.transaction.response.NoShowResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TrackingResponse;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.DeviceUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.Animation.LatLngInterpolators;
import com.prinevex.fmsc.employee.ui.activity.WebviewActivity;
import com.prinevex.fmsc.employee.ui.adapter.EmployeeListAdapter;
import com.prinevex.fmsc.employee.ui.dialog.PromptDialog;
import com.prinevex.fmsc.employee.ui.util.ActivityUtils;
import com.prinevex.fmsc.employee.ui.util.DisplayUtil;
import com.prinevex.fmsc.employee.ui.util.FloatingActionButton;
import com.prinevex.fmsc.employee.ui.util.FloatingActionMenu;
import com.prinevex.fmsc.employee.ui.util.GpsTracker;
import com.prinevex.fmsc.employee.ui.widget.DriverInformationWidget;
import com.prinevex.fmsc.employee.util.HandlerUtils;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the menu buttons and the driver-call text, as the map-ready
 * callback that starts polling, and as the Runnable posted for the next poll.
 */
public class TrackingFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback, Runnable {

    /**
     * Computes the intermediate positions along the great circle between two track points; the
     * animator's evaluator calls it on every frame.
     */
    LatLngInterpolators _latLngInterpolator = new LatLngInterpolators.Spherical();

    /**
     * Screen size in pixels, read once in onCreateView.
     */
    int width;
    int height;

    /**
     * One fifth of the screen width; for example, a 1080-pixel-wide screen gives (int) (1080 *
     * 0.20) = 216.
     */
    int padding;
    @BindView(R.id.status)
    protected TextView status;
    @BindView(R.id.reachedtime)
    protected TextView reachedtime;


    /**
     * Position of the last employee placed from the latest reply, as the comment in the employee
     * loop describes.
     */
    double elatitude;
    double elongitude;
    /**
     * Bearing in degrees of the segment being animated; the evaluator writes it and onAnimationEnd
     * copies it onto the car marker.
     */
    float bearingL;
    /**
     * Timestamp sent as the third Param of each tracking request. setUpMap resets it to this start
     * value, and each reply replaces it with the GPS date of its last point.
     */
    String dateTime = "1900-01-01 00:00:00";
    /**
     * Stays true until the first reply that has positions. That reply fills the driver details and
     * creates the car marker once.
     */
    boolean firstExecuteBool = true;
    /**
     * Decides whether the no-show button appears when the menu opens; the trip status of each
     * reply sets it, and ending or cancelling the trip clears it.
     */
    boolean noshow = false;
    /**
     * Queue of positions from the latest reply, in reply order; animateMarker moves the car toward
     * the head and removes it once that segment has finished.
     */
    ArrayList<LatLng> point;
    /**
     * True while a tracking request is out or its points are being animated. That poll posts the
     * next one itself, so callApi() then sends nothing.
     */
    boolean mPolling = false;
    GoogleMap mGoogleMap;
    /**
     * Trip identifiers from the fragment arguments. Once the trip ends or a no-show succeeds,
     * str_rosterid is set to the status_zero resource value.
     */
    String str_rosterid, str_location, str_cabid, str_emplocation, str_trip_type, str_passenger_id;
    @BindView(R.id.list)
    protected ListView listView;
    /**
     * Employee markers from the latest reply; each reply removes them and adds new ones.
     */
    List<Marker> eMarkers = new ArrayList<>();
    /**
     * Car marker, created at the first track point of the first reply; the ObjectAnimator moves it
     * through its position property.
     */
    Marker runMarker;
    @BindView(R.id.emp_call)
    protected FloatingActionButton empcall;
    @BindView(R.id.emp_home)
    protected FloatingActionButton emphome;
    @BindView(R.id.emp_noshow)
    protected FloatingActionButton empnoshow;
    @BindView(R.id.call_driver)
    protected TextView calldriver;

    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    @BindView(R.id.menu_dialog)
    protected FloatingActionMenu menu_dialog;
    @BindView(R.id.driver_photo)
    protected ImageView mDriverImageView;
    @BindView(R.id.bookingDriverInfoWidget)
    protected DriverInformationWidget mDriverInformationWidget;
    EmployeeListAdapter adapter;
    /**
     * Length of the current wait countdown in milliseconds, set by startTimer.
     */
    private long totalTimeCountInMilliseconds;
    private CountDownTimer countDownTimer;
    /**
     * Set by startTimer and cleared in onFinish; the reply handler and onDestroyView cancel
     * countDownTimer only while it is true.
     */
    boolean isCounterRunning = false;

    private List<EmployeeList> employeeList;
    private List<TrackPositionList> trackResultList;
    private List<DriverDetailList> driverDetailList;
    public Dialog dialog;
    private static final int RC_LOCATION_CONTACTS_PERM = 123;
    private AlertDialog alertdialog1;
    /**
     * Stays empty until the first reply with positions sets it; until then, call_driver shows a
     * no-contact snackbar instead of dialling.
     */
    private String driver_number = "";
    /**
     * When it equals "N" (ignoring case), onCreateView shows the list and hides the map.
     */
    private String mapView;
    private String str_helpline;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_corporate_booking, container, false);
        // Binding must happen before any @BindView field is used below.
        ButterKnife.bind(this, rootView);

        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        padding = (int) (width * 0.20);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.userLocationMap);
        // onMapReady runs once the map is ready and starts the first poll through setUpMap.
        mapFragment.getMapAsync(this);
        firstExecuteBool = true;
        if (getArguments() != null) {
            str_rosterid = getArguments().getString(getString(R.string.key_rosterid));
            status.setText(getString(R.string.str_track_search));

            // The trip identifiers are read only for a real roster id; a missing roster id or one
            // equal to status_zero shows the no-track text instead.
            if (str_rosterid != null && !str_rosterid.equalsIgnoreCase(getString(R.string.status_zero))) {
                str_rosterid = getArguments().getString(getString(R.string.key_rosterid));
                str_cabid = getArguments().getString(getString(R.string.key_cabid));
                str_location = getArguments().getString(getString(R.string.key_slocation));
                str_emplocation = getArguments().getString(getString(R.string.key_emplocation));
                str_trip_type = getArguments().getString(getString(R.string.key_trip_type));
                str_passenger_id = getArguments().getString(getString(R.string.key_track_passenger_id));
            } else {

                status.setText(getString(R.string.str_no_track));

            }
            str_helpline = getArguments().getString(getString(R.string.key_str_helpline));
            mapView = getArguments().getString(getString(R.string.key_str_mapview));
        }
        // With the map hidden, the map fragment still gets its callback, so polling and the list
        // updates go on as usual.
        if (mapView.equalsIgnoreCase("N")) {
            listView.setVisibility(View.VISIBLE);

            if (mapFragment != null) {
                mapFragment.getView().setVisibility(View.GONE);
            }
        }


        menu_dialog.bringToFront();
        empcall.setOnClickListener(this);
        emphome.setOnClickListener(this);
        empnoshow.setOnClickListener(this);
        calldriver.setOnClickListener(this);
        // Visibility is decided each time the menu opens, so it reflects the noshow value left by
        // the latest reply.
        menu_dialog.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {

                    if (noshow)
                        empnoshow.setVisibility(View.VISIBLE);
                    else
                        empnoshow.setVisibility(View.GONE);

                }
            }
        });
        // Hidden at first; only a menu open after a reply that set noshow shows it.
        empnoshow.setVisibility(View.GONE);
        mDriverInformationWidget.mDriverVehicleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the cab policy address in a WebviewActivity unless the stored value equals
                // status_zero.
                if (!PrefUtils.getCabPolicy().equals(getString(R.string.status_zero))) {
                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                    intent.putExtra("webUrl", PrefUtils.getCabPolicy());
                    startActivity(intent);
                }
            }
        });

        return rootView;
    }

    @Subscribe
    public void onTrackingInformationResponse(CsTrackingResponse trackingResponse) {
        // Cleared first so that a failure, no network or a parse exception leaves home and refresh
        // free to poll again; the success path sets it again just before animating.
        mPolling = false;
        try {
            switch (trackingResponse.getFetcherResult()) {
                case FAIL:
                    snackBar(getString(R.string.track_error_msg));
                    break;
                case SUCCESS:
                    // The payload arrives encrypted; it is decrypted first and then parsed into
                    // TrackingResponse.
                    String message = PackageUtils.decrypt(getActivity(), trackingResponse.getmMessage());
                    TrackingResponse response = new Gson().fromJson(message, TrackingResponse.class);
                    if (response != null) {
                        trackResultList = response.getmPosition();
                        // A non-empty position list means the trip is active; an empty one takes
                        // the trip-ended branch below.
                        if (trackResultList.size() > 0) {
                            noshow = false;
                            mDriverInformationWidget.setVisibility(View.VISIBLE);
                            driverDetailList = response.getmDriverDetail();
                            // Every driver detail item overwrites noshow, the status text and the
                            // arrival time, so the last item decides what is shown.
                            for (int i = 0; i < driverDetailList.size(); i++) {
                                final DriverDetailList driverDetailItem = driverDetailList.get(i);
                                // Status "1" allows a no-show for any trip type but starts the
                                // wait countdown only for trip type "D". Status "2" does both only
                                // for trip type "P". Status "3" clears noshow and shows the
                                // thank-you text.
                                switch (driverDetailItem.getmTripStatus()) {
                                    case "1":
                                        noshow = true;
                                        mDriverInformationWidget.mAfterWaitTimer.setText(R.string.str_cab_not_arrived);
                                        if (str_trip_type.equalsIgnoreCase("D")) {
                                            // The old countdown is cancelled before a new one
                                            // starts, so only one timer writes mWaitTimer. Each
                                            // poll restarts the countdown from the server's
                                            // waiting time.
                                            if (isCounterRunning) {
                                                countDownTimer.cancel();
                                            }
                                            // A waiting time of zero or less shows the move
                                            // message in place of the countdown.
                                            if (driverDetailItem.getmWaitingTime() > 0) {
                                                mDriverInformationWidget.mWaitProgress.setVisibility(View.VISIBLE);
                                                mDriverInformationWidget.mWaitTimer.setVisibility(View.VISIBLE);
                                                mDriverInformationWidget.mAfterWaitTimer.setVisibility(View.INVISIBLE);
                                                startTimer(driverDetailItem.getmWaitingTime());
                                            } else {
                                                mDriverInformationWidget.mAfterWaitTimer.setVisibility(View.VISIBLE);
                                                mDriverInformationWidget.mWaitProgress.setVisibility(View.INVISIBLE);
                                                mDriverInformationWidget.mWaitTimer.setVisibility(View.INVISIBLE);
                                                mDriverInformationWidget.mAfterWaitTimer.setText(getString(R.string.str_cab_will_move_msg));
                                            }
                                        }
                                        break;
                                    case "2":
                                        if (str_trip_type.equalsIgnoreCase("P"))
                                            noshow = true;
                                        else
                                            noshow = false;

                                        if (str_trip_type.equalsIgnoreCase("P")) {
                                            if (isCounterRunning) {
                                                countDownTimer.cancel();
                                            }
                                            if (driverDetailItem.getmWaitingTime() > 0) {
                                                mDriverInformationWidget.mWaitProgress.setVisibility(View.VISIBLE);
                                                mDriverInformationWidget.mWaitTimer.setVisibility(View.VISIBLE);
                                                mDriverInformationWidget.mAfterWaitTimer.setVisibility(View.INVISIBLE);
                                                startTimer(driverDetailItem.getmWaitingTime());
                                            } else {
                                                mDriverInformationWidget.mAfterWaitTimer.setVisibility(View.VISIBLE);
                                                mDriverInformationWidget.mWaitProgress.setVisibility(View.INVISIBLE);
                                                mDriverInformationWidget.mWaitTimer.setVisibility(View.INVISIBLE);
                                                mDriverInformationWidget.mAfterWaitTimer.setText(getString(R.string.str_cab_will_move_msg));
                                            }
                                        } else
                                            mDriverInformationWidget.mAfterWaitTimer.setText(getString(R.string.str_thank_msg));
                                        break;
                                    case "3":
                                        reachedtime.setText(getString(R.string.str_reach_time_msg));
                                        noshow = false;
                                        mDriverInformationWidget.mWaitProgress.setVisibility(View.INVISIBLE);
                                        mDriverInformationWidget.mWaitTimer.setVisibility(View.INVISIBLE);
                                        mDriverInformationWidget.mAfterWaitTimer.setVisibility(View.VISIBLE);
                                        mDriverInformationWidget.mAfterWaitTimer.setText(getString(R.string.str_thank_msg));
                                        break;

                                }
                                if (str_trip_type.equalsIgnoreCase("D")) {
                                    reachedtime.setText(getString(R.string.str_reach_time_msg));
                                }

                                status.setText(driverDetailItem.getmTripMsg());

                                // An estimated arrival of "NA" leaves the earlier arrival text
                                // unchanged.
                                if (!driverDetailItem.getmEstimateArival().equals("NA"))
                                    getActivity().runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            mDriverInformationWidget.mReachTimeView.setText(driverDetailItem.getmEstimateArival());
                                        }

                                    });
                            }
                            // A new list is built on each reply, so the queue holds only this
                            // reply's points in order.
                            point = new ArrayList<LatLng>();
                            for (int i = 0; i < trackResultList.size(); i++) {
                                TrackPositionList trackPositionList = trackResultList.get(i);
                                final String position = trackPositionList.getmPosition();
                                // Each position is a "lat,lng" string; for example, "10.5,20.25"
                                // gives LatLng(10.5, 20.25). A string without a comma throws, and
                                // the catch at the end of the method takes it.
                                String[] latLong = position.split(",");
                                final double latitude = Double.parseDouble(latLong[0]);
                                final double longitude = Double.parseDouble(latLong[1]);
                                // Only the last point's GPS date is kept, so the next request asks
                                // for points after it.
                                if (i == trackResultList.size() - 1)
                                    dateTime = trackPositionList.getmGpsDate();
                                point.add(new LatLng(latitude, longitude));

                            }
                            // Start of the track, taken from the first position; the car marker is
                            // created here on the first reply.
                            double slatitude = 0;
                            double slongitude = 0;
                            if (point.size() > 0) {
                                String position = trackResultList.get(0).getmPosition();
                                String[] latLong = position.split(",");
                                slatitude = Double.parseDouble(latLong[0]);
                                slongitude = Double.parseDouble(latLong[1]);
                                // Driver phone, cab number and photo are set only on the first
                                // reply with positions. Later replies leave them as they are.
                                if (firstExecuteBool) {
                                    firstExecuteBool = false;
                                    driverDetailList = response.getmDriverDetail();
                                    for (int i = 0; i < driverDetailList.size(); i++) {
                                        DriverDetailList driverDetailItem = driverDetailList.get(i);
                                        driver_number = driverDetailItem.getmDriverMobile();
                                        mDriverInformationWidget.mDriverVehicleTextView.setText(driverDetailItem.getmCabNo());
                                        // An image value of "--" skips the photo load; otherwise
                                        // Picasso scales the image to 80x80 pixels.
                                        if (!driverDetailItem.getmDriverImg().equals("--"))
                                            Picasso.get().load(driverDetailItem.getmDriverImg()).resize(80, 80).into(mDriverImageView);
                                    }
                                    if (runMarker == null) {
                                        runMarker = mGoogleMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(slatitude, slongitude))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_anim))
                                                .snippet(getString(R.string.str_pickup))
                                                .anchor(0.5f, 0.5f)
                                                .flat(false));
                                    }
                                }

                            }
                            // Old employee markers are removed before new ones are added, so
                            // employees do not pile up across polls.
                            for (Marker eMarker : eMarkers) {
                                eMarker.remove();
                            }
                            eMarkers.clear();
                            if (adapter != null) {
                                listView.setAdapter(null);
                            }
                            employeeList = response.getmEmpList();
                            List<EmployeeListView> employeeListItems = new ArrayList<EmployeeListView>();
                            String str_employee_name = "", str_pickup_time = "", str_current_location = "";
                            // The signed-in employee, matched by employee id ignoring case, is
                            // held back and added as the last list row; the others are added in
                            // reply order. If none matches, the last row has empty strings.
                            for (int i = 0; i < employeeList.size(); i++) {
                                EmployeeListView employeeListItem = new EmployeeListView();

                                EmployeeList employeeItem = employeeList.get(i);
                                boolean isSignedInEmployee = employeeList.get(i).getmEmpId().equalsIgnoreCase(PrefUtils.getEmpId());

                                if (isSignedInEmployee) {

                                    str_employee_name = employeeItem.getmEmpName();
                                    str_pickup_time = employeeItem.getmPickupTime();
                                    str_current_location = employeeItem.getmEmpLoc();

                                } else {
                                    employeeListItem.setEmpLocation(employeeItem.getmEmpLoc());
                                    employeeListItem.setEmpName(employeeItem.getmEmpName());
                                    employeeListItem.setEmpPickUp(employeeItem.getmPickupTime());
                                    employeeListItems.add(employeeListItem);
                                }

                                // After the loop, elatitude/elongitude refer to the last employee
                                // in the list.
                                elatitude = Double.parseDouble(employeeItem.getmEmpLat());
                                elongitude = Double.parseDouble(employeeItem.getmEmpLng());
                                // Every employee gets a marker; the signed-in employee uses the
                                // on_customer icon and the others off_customer.
                                eMarkers.add(mGoogleMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(elatitude, elongitude))
                                        .icon(BitmapDescriptorFactory.fromResource(isSignedInEmployee ?R.drawable.on_customer : R.drawable.off_customer))
                                        .title(employeeItem.getmEmpLoc())
                                        .snippet(employeeItem.getmEmpName())
                                        .anchor(0.5f, 0.5f)
                                        .flat(false)));
                            }

                            // Adds the signed-in employee's row after all the others.
                            EmployeeListView employeeListItem = new EmployeeListView();
                            employeeListItem.setEmpLocation(str_current_location);
                            employeeListItem.setEmpName(str_employee_name);
                            employeeListItem.setEmpPickUp(str_pickup_time);
                            employeeListItems.add(employeeListItem);

                            adapter = new EmployeeListAdapter(getActivity(), employeeListItems);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            menu_dialog.bringToFront();

                            // Spans the last employee's position and the first track point.
                            LatLngBounds bounds = new LatLngBounds.Builder()
                                    .include(new LatLng(elatitude, elongitude))
                                    .include(new LatLng(slatitude, slongitude)).build();
                            // Stays true for the whole animation; only the final segment clears it
                            // and posts the next poll.
                            mPolling = true;
                            animateMarker();

                    }
                            else {
                            // Trip over: the map and driver widget are cleared and the server
                            // message, or the no-track text, is shown. Roster and cab ids are set
                            // to status_zero both here and in PrefUtils. No next poll is posted,
                            // so polling stops here.
                            mGoogleMap.clear();

                        mDriverInformationWidget.setVisibility(View.GONE);
                            noshow = false;
                    if (response.getmMessage().equals("")) {
                        status.setText(getString(R.string.str_no_track));
                    } else {
                        status.setText(response.getmMessage());
                    }
                    status.setVisibility(View.VISIBLE);
                    str_rosterid = getString(R.string.status_zero);
                    PrefUtils.setCabID(getString(R.string.status_zero));
                    PrefUtils.setRosterID(getString(R.string.status_zero));
                    listView.setAdapter(null);
                    adapter.notifyDataSetChanged();

                }

            }
            break;
            case NO_NETWORK_CONNECTION: {

                snackBar(getString(R.string.error_msg_network_problem));
            }
            break;

            default:
            break;
        }
        } catch (Exception e) {
        e.printStackTrace();
    }
    }

    @Subscribe
    public void noShowResponse(CsThirdResponse noshowResponse) {
        switch (noshowResponse.getFetcherResult()) {
            case FAIL: {

                snackBar(getString(R.string.track_error_msg));

            }
            break;
            case SUCCESS: {
                try {
                    if (noshowResponse != null) {
                        String message = PackageUtils.decrypt(getActivity(), noshowResponse.getmMessage());
                        NoShowResponse response = new Gson().fromJson(message, NoShowResponse.class);
                        // An apiresponse of "true" (ignoring case) counts as success. The dialog's
                        // OK button then resets the screen and the stored ids, as the trip-ended
                        // path does.
                        if (response.getApiresponse().equalsIgnoreCase("true")) {

                            mGoogleMap.clear();

                            mDriverInformationWidget.setVisibility(View.GONE);
                            noshow = false;
                            new PromptDialog(getActivity())
                                    .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                    .setAnimationEnable(true)
                                    .setCancelEnable(false)
                                    .setTitleText(getString(R.string.str_noshow_msg))
                                    .setPositiveListener(getString(R.string.action_ok), new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true).dismiss();
                                            mGoogleMap.clear();

                                            mDriverInformationWidget.setVisibility(View.GONE);
                                            noshow = false;

                                            status.setText(getString(R.string.str_no_track));

                                            status.setVisibility(View.VISIBLE);
                                            str_rosterid = getString(R.string.status_zero);
                                            PrefUtils.setCabID(getString(R.string.status_zero));
                                            PrefUtils.setRosterID(getString(R.string.status_zero));

                                            listView.setAdapter(null);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }).show();

                        } else {
                            // On a refused no-show, a poll is posted after 5000 ms. callApi then
                            // does nothing if a poll is already under way.
                            snackBar(getString(R.string.error_no_show));
                            if (ActivityUtils.isAlive(getActivity())) {
                                HandlerUtils.postDelayed(this, 5000);
                            }
                        }
                    } else {
                        if (ActivityUtils.isAlive(getActivity())) {
                            HandlerUtils.postDelayed(this, 5000);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case NO_NETWORK_CONNECTION:
                snackBar(getString(R.string.error_msg_network_problem));
                break;
            default:
                break;
        }
    }

    /**
     * Moves runMarker from its current position to point.get(0) in 750 ms. While more than one
     * point is queued, each end removes the head and starts the next segment. For example, four
     * points give four segments, about 3000 ms, and then the 5000 ms wait before the next poll.
     */
    public void animateMarker() {
        try {

            final TypeEvaluator<LatLng> latLngTypeEvaluator = new TypeEvaluator<LatLng>() {
                @Override
                public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
                    // The evaluator runs on every frame, so the bearing follows the current start
                    // and end points; with a single point left, bearingL keeps its earlier value.
                    if (point.size() > 1)
                        bearingL = bearingBetweenLatLngs(startValue, endValue);
                    return _latLngInterpolator.interpolate(fraction, startValue, endValue);
                }
            };
            // Reaches the marker's position through reflection, so the animator drives getPosition
            // and setPosition on runMarker.
            Property<Marker, LatLng> property = Property.of(Marker.class, LatLng.class, "position");
            // With a single target value, the animator starts from the marker's current position,
            // so each new reply continues from where the car stands.
            ObjectAnimator animator = ObjectAnimator.ofObject(runMarker, property, latLngTypeEvaluator, point.get(0));
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (point.size() > 1) {
                        point.remove(0);
                        animateMarker();
                        // The rotation comes from bearingL as the evaluator last computed it.
                        runMarker.setRotation(bearingL);
                    } else {
                        // After the last segment, the poll is over and the next one is posted.
                        mPolling = false;
                        try {
                            if (ActivityUtils.isAlive(getActivity())) {

                                // Written as TrackingFragment.this because a bare this would be
                                // the listener; the posted run() calls callApi.
                                HandlerUtils.postDelayed(TrackingFragment.this, 5000);
                            }
                        } catch (Exception e) {
                        }
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setDuration(750);
            animator.start();
        } catch (Exception e) {

        }
    }

    /**
     * Sends one tracking request for the current roster, cab and timestamp. A reply then arrives
     * as the CsTrackingResponse event handled above.
     */
    public void callApi() {
        {
            // Home, refresh or a no-show re-poll start no second poll beside one under way.
            if (mPolling)
                return;
            if (ConnectionUtils.isNetworkAvailable(getActivity())) {
                // A roster id of "0" sends nothing, so a finished trip stops polling even when
                // refresh is tapped.
                if (!str_rosterid.equalsIgnoreCase("0")) {
                    mPolling = true;
                    // A next poll already posted is dropped; this request's animation posts it.
                    AppController.getHandler().removeCallbacks(this);
                    AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.TRACKING, new Param(str_rosterid, str_cabid, dateTime));
                }
            } else {
                snackBar(getString(R.string.error_msg_network_problem));
            }
        }

    }

    /**
     * Rotates a marker linearly from its current rotation to toRotation over 555 ms, stepping
     * every 16 ms on a Handler of the calling thread. For example, from 0 to 90 at 277 ms, t is
     * about 0.5 and the rotation is about 45.
     */
    public void rotateMarker(final Marker marker, final float toRotation) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final float startRotation = marker.getRotation();
        final long duration = 555;

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed / duration);

                // Blends the start and target rotations by t; when t passes 1 on the last step,
                // the result passes the target slightly.
                float rot = t * toRotation + (1 - t) * startRotation;

                // A result below -180 is halved; for example, -200 becomes -100.
                marker.setRotation(-rot > 180 ? rot / 2 : rot);
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    private void snackBar(String message) {
        // The snackbar stays until its action is tapped. Refresh then calls callApi, which returns
        // at once if a poll is in progress.
        final Snackbar snackbar = Snackbar
                .make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE);

        snackbar.setActionTextColor(Color.BLUE);
        snackbar.setAction(getString(R.string.refresh), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
                callApi();
            }
        });

        // This second call replaces the blue set above, so the action text shows white.
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.p));
        TextView textView = sbView.findViewById(com.atis.topsae.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Location.bearingTo gives the initial bearing in degrees east of true north, from -180 to
     * 180.
     */
    private float bearingBetweenLatLngs(LatLng begin, LatLng end) {
        Location beginL = convertLatLngToLocation(begin);
        Location endL = convertLatLngToLocation(end);
        return beginL.bearingTo(endL);
    }

    private Location convertLatLngToLocation(LatLng latLng) {
        // The provider name is only a label; only latitude and longitude are used.
        Location location = new Location("someLoc");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // Rotate gestures are turned off, so the map keeps north up while the car marker turns
            // by bearing.
            googleMap.getUiSettings().setRotateGesturesEnabled(false);
            mGoogleMap = googleMap;
            // Needs mGoogleMap set first so that setUpMap can move the camera before it polls.
            setUpMap();
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Dials the driver number from the first reply with positions; before that, a
            // no-contact snackbar is shown.
            case R.id.call_driver:
                if (!driver_number.equals("")) {
                    DeviceUtils.makeCall(getActivity(), driver_number);
                } else {
                    DisplayUtil.snackBar(getActivity(), coordinatorLayout, getString(R.string.str_no_contact_msg));
                }
                menu_dialog.close(true);
                break;
            case R.id.emp_call:
                menu_dialog.close(true);

                // The helpline comes from the arguments; an empty value shows the no-contact
                // snackbar.
                if (!str_helpline.equals(""))
                    DeviceUtils.makeCall(getActivity(), str_helpline);
                else
                    DisplayUtil.snackBar(getActivity(), coordinatorLayout, getString(R.string.str_no_contact_msg));


                break;

            // Recentres on home and asks for the whole track again.
            case R.id.emp_home:
                setUpMap();
                menu_dialog.close(true);

                break;
            case R.id.emp_noshow:
                {
                    menu_dialog.close(true);
                    SharedPreferences appPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // Reads indexed entries from the default SharedPreferences: str_size gives the
                    // count, and only indexes whose "category" entry is "EmpCancel" become
                    // choices. For example, with a size of 3 and only category1 matching, the
                    // single choice shows val1 and sends id1.
                    int int_size = appPref.getInt(getString(R.string.str_size), 0);
                    String str_categoryname;
                    ArrayList<String> reasonNameList = new ArrayList<>();
                    ArrayList<String> reasonIdList = new ArrayList<>();
                    for (int index = 0; index < int_size; index++) {
                        str_categoryname = appPref.getString("category" + index, String.valueOf(index));
                        if (str_categoryname.equalsIgnoreCase("EmpCancel")) {

                            // The labels and ids lists stay parallel, so the chosen dialog index i
                            // also selects reasonIds[i].
                            reasonNameList.add(appPref.getString("val" + index, String.valueOf(index)));
                            reasonIdList.add(appPref.getString("id" + index, String.valueOf(index)));

                        }

                    }
                    // Uses the device position when available; otherwise the NOSHOW request
                    // carries 0 and 0.
                    GpsTracker gpsTracker = new GpsTracker(getActivity());
                    double latitude = 0;
                    double longitude = 0;
                    if (gpsTracker.canGetLocation()) {
                        latitude = gpsTracker.getLatitude();
                        longitude = gpsTracker.getLongitude();
                    }
                    final String[] reasonNames = reasonNameList.toArray(new String[reasonNameList.size()]);
                    final String[] reasonIds = reasonIdList.toArray(new String[reasonIdList.size()]);
                    final double finalLatitude = latitude;
                    final double finalLongitude = longitude;
                    alertdialog1 = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.str_choose_one))
                            .setSingleChoiceItems(reasonNames, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, final int i) {
                                    // The request goes out on a tap without confirmation. The
                                    // dialog closes only when a network is available; otherwise a
                                    // toast appears and the dialog stays open.
                                    if (ConnectionUtils.isNetworkAvailable(getActivity())) {
                                        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.NOSHOW, new Param(str_passenger_id, String.valueOf(finalLatitude), String.valueOf(finalLongitude), reasonIds[i], str_trip_type, str_rosterid, str_cabid));
                                        if (alertdialog1.isShowing() && alertdialog1 != null) {
                                            alertdialog1.dismiss();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                                    }


                                }
                            }).create();

                    alertdialog1.show();

                }
                break;


            default:
            break;
        }
    }


    /**
     * Centres the map on the stored home location, then requests the full track again from the
     * start timestamp (with the next poll, when one is under way).
     */
    private void setUpMap() {


        if (mGoogleMap != null) {


            // Bottom padding keeps the map's own controls clear of the bottom edge.
            mGoogleMap.setPadding(10, 0, 0, 110);
            mGoogleMap.setTrafficEnabled(true);
            // Home coordinates are stored as strings; a value that does not parse throws here.
            double latitude = Double.parseDouble(PrefUtils.getHomeLat());
            double longitude = Double.parseDouble(PrefUtils.getHomeLng());
            // The camera moves, at zoom 12, only when both stored values are positive.
            if (latitude > 0 && longitude > 0)
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12.0f));
        }
        if (ConnectionUtils.isNetworkAvailable(getActivity())) {
            dateTime = "1900-01-01 00:00:00";
            callApi();
        } else {
            snackBar(getString(R.string.error_msg_network_problem));
        }
    }

    private void startTimer(int waitingTime) {
        // Seconds to milliseconds, computed in int, so the result is exact only up to 2147483
        // seconds.
        totalTimeCountInMilliseconds = waitingTime * 1000;
        isCounterRunning = true;
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 1000) {

            public void onTick(long leftTimeInMilliseconds) {
                long seconds = leftTimeInMilliseconds / 1000;
                // Shows minutes and seconds left; for example, 125000 ms left gives 125 seconds
                // and "02:05".
                mDriverInformationWidget.mWaitTimer.setText(String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60));
            }

            // Hides the countdown and clears the flag, so later replies start a new timer without
            // cancelling this one.
            public void onFinish() {
                try {
                    mDriverInformationWidget.mWaitTimer.setVisibility(View.GONE);
                    isCounterRunning = false;
                } catch (Exception e) {
                }
            }

        }.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lets the tracking and no-show replies reach the @Subscribe methods.
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
        // A reply that comes while stopped is lost, so home or refresh may poll again.
        mPolling = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The wait countdown writes to this view's widgets.
        if (isCounterRunning) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void run() {
        // A poll posted while the screen was alive may come due after it has closed.
        if (ActivityUtils.isAlive(getActivity())) {
            // callApi repeats the network, mPolling and roster id checks before sending anything.
            callApi();
        }
    }
}
