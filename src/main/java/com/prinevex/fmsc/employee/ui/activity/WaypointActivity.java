/*
 * Shows one route's cab, trip and stop details, and lets the user pick a stop and book a seat on
 * that trip. onCreate reads the route from the launching intent and, when online, starts a
 * WAYPOINT transaction. Its CsResponse arrives on SBus in fixedRouteResponse, which decrypts and
 * parses it into wayPoint and fills the cards and the stop list. A stop tap runs PickcheckedItem
 * to set the pickup and drop fields. Submit then confirms and sends a SHUTTLE_BOOKING transaction,
 * whose CsSecondResponse is handled in fixedRouteBookingResponse. Both handlers receive events
 * only between onStart and onStop, while the activity is registered on the bus.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.entity.WayPoint;
import com.prinevex.fmsc.employee.model.entity.WayPointList;
import com.prinevex.fmsc.employee.model.storage.PrefUtils;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsSecondResponse;
import com.prinevex.fmsc.employee.model.transaction.response.ShuttleBookingResponse;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.adapter.WayPointAdapter;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.dialog.PromptDialog;
import com.prinevex.fmsc.employee.ui.util.ToolbarUtils;
import com.prinevex.fmsc.employee.util.AppConstants;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WaypointActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pickup_text)
    TextView pickupText;
    @BindView(R.id.drop_text)
    TextView dropText;
    @BindView(R.id.img_ride)
    ImageView imgRideType;
    @BindView(R.id.txt_route_id)
    TextView routeNameText;
    @BindView(R.id.waypoint_title_txt)
    TextView wayPointTitleText;
    @BindView(R.id.cab_mobel)
    TextView cabModel;
    @BindView(R.id.cab_no)
    TextView cabNo;
    @BindView(R.id.driver_name)
    TextView driverName;
    @BindView(R.id.img_cab_driver)
    ImageView driverImage;
    @BindView(R.id.txt_end_time)
    TextView endTime;
    @BindView(R.id.txt_start_time)
    TextView startTime;
    @BindView(R.id.txt_date)
    TextView txtDate;
    @BindView(R.id.detail_card_view)
    CardView detailCardView;
    @BindView(R.id.card_view_stops)
    CardView stopsCardView;
    @BindView(R.id.img_track)
    ImageView imgTrack;
    @BindView(R.id.lyt_no_route)
    RelativeLayout noRoutesLyt;
    @BindView(R.id.Submit)
    Button btnSubmit;
    @BindView(R.id.point_recycler_view)
    RecyclerView mRecyclerViewWayPoint;
    /**
     * Assigned only in setAdapterValues, so it stays null until a successful response carries at
     * least one stop. Until then the list has no rows to tap, so PickcheckedItem, which notifies
     * it, cannot run first.
     */
    private RecyclerView.Adapter wayPointAdapter;
    /**
     * Stops from the last parsed WAYPOINT response. PickcheckedItem sets selection flags on these
     * objects before notifying the adapter built from this list.
     */
    private List<WayPoint> PointList;
    LinearLayoutManager layoutManager;
    /**
     * The route fields come from the intent. tripId, strStartTime and strEndTime come from the
     * WAYPOINT response. The pickup, drop and stopId fields are set by PickcheckedItem.
     * confirmAlert sends all of these exactly as they stand.
     */
    String routeId, routeName, fromTxt, toTxt, pickupPoint, dropPoint, stopId, pickupTime, dropTime, tripId, routeType,
            pickupLat, dropLat, pickupLng, dropLng, strStartTime,strEndTime;
    Boolean pickupBoolean = false;
    /**
     * Parsed WAYPOINT response. It is also handed to TrackingActivity as an intent extra when the
     * track icon is tapped.
     */
    WayPointList wayPoint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waypoint);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        // The rows never change the RecyclerView's own size, so layout can skip remeasuring it
        // when the adapter changes.
        mRecyclerViewWayPoint.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerViewWayPoint.setLayoutManager(layoutManager);
        mRecyclerViewWayPoint.setItemAnimator(new DefaultItemAnimator());
        // The route id is the only value sent in the WAYPOINT request. The other extras fill
        // labels, and routeType later decides in PickcheckedItem which end of the trip is the
        // office.
        routeId = getIntent().getExtras().getString(getString(R.string.key_routeid));
        fromTxt = getIntent().getExtras().getString(getString(R.string.key_from));
        toTxt = getIntent().getExtras().getString(getString(R.string.key_to));
        pickupText.setText(fromTxt);
        dropText.setText(toTxt);
        routeName = getIntent().getExtras().getString(getString(R.string.key_routename));
        routeType = getIntent().getExtras().getString(getString(R.string.key_routetype));
        routeNameText.setVisibility(View.VISIBLE);
        routeNameText.setText(routeName);
        driverImage.setOnClickListener(this);
        imgTrack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        imgRideType.setImageResource(R.drawable.ic_from_to);
        // When offline, no request is sent and no progress bar is shown, so the screen keeps its
        // layout defaults with no message. When online, the progress bar shown here is removed by
        // fixedRouteResponse.
        if (ConnectionUtils.isNetworkAvailable(WaypointActivity.this)) {
            creatProgressbar();
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.WAYPOINT, new Param(routeId));
        }
        mRecyclerViewWayPoint.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerViewWayPoint, new ClickListener() {
            @Override
            public void onClick(View v, final int position) {
                // Stops can be picked only while the stored shuttle booking status equals
                // status_one; otherwise taps are ignored. Submit becomes visible only after a
                // pick, so a booking cannot be confirmed before a stop has set the endpoint
                // fields.
                if (PrefUtils.getShuttleBookingStatus().equals(getString(R.string.status_one)))
                {
                    PickcheckedItem(position);
                    btnSubmit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Walks the whole list so that only the tapped stop has its pick flag set and every other stop
     * is cleared. For the tapped stop, all endpoint fields are first reset to blanks, "0"
     * coordinates and "00:00:00" times, then filled. For routeType "P" the stop is the pickup and
     * the office from PrefUtils is the drop, timed at the trip end. For any other type the office
     * is the pickup at trip start and the stop is the drop. Example: tapping position 2 on a "P"
     * route gives pickupTime = stop 2's time and dropTime = strEndTime.
     */
    private void PickcheckedItem(int position) {
        List<WayPoint> list = PointList;
        for (int i = 0; i < list.size(); i++) {
            WayPoint point = list.get(i);
            if (i == position) {
                pickupBoolean = true;
                pickupPoint="";
                pickupLat="0";
                pickupLng="0";
                pickupTime ="00:00:00";
                dropPoint="";
                dropLat="0";
                dropLng="0";
                dropTime = "00:00:00";
                point.setmPickItemSelected(true);
                if (routeType.equals("P")) {
                    pickupPoint = point.getmWaypoint();
                    pickupLat = point.getmLat();
                    pickupLng = point.getmLng();
                    pickupTime = point.getmStopTime();
                    dropTime = strEndTime;
                    dropPoint = PrefUtils.getOffice();
                    dropLat = PrefUtils.getOfficeLat();
                    dropLng = PrefUtils.getOfficeLng();
                } else {
                    pickupPoint = PrefUtils.getOffice();
                    pickupLat = PrefUtils.getOfficeLat();
                    pickupLng = PrefUtils.getOfficeLng();
                    dropPoint = point.getmWaypoint();
                    dropLat = point.getmLat();
                    dropLng = point.getmLng();
                    pickupTime = strStartTime;
                    dropTime = point.getmStopTime();
                }
                // This id identifies the chosen stop in the SHUTTLE_BOOKING request.
                stopId = point.getmWaypointId();
            } else {
                point.setmPickItemSelected(false);
            }
        }
        // Redraws every row so that the cleared and set pick flags both show.
        wayPointAdapter.notifyDataSetChanged();
    }

    /**
     * Otto delivers each posted CsResponse here while the activity is registered. The progress bar
     * started in onCreate is removed first, whatever the outcome. FAIL and NO_NETWORK_CONNECTION
     * only show a toast.
     */
    @Subscribe
    public void fixedRouteResponse(CsResponse result) {
        removeProgressbar();
        String decryptedData = "";
        switch (result.getFetcherResult()) {
            case FAIL:
                Toast.makeText(WaypointActivity.this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(WaypointActivity.this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (result != null) {
                    try {
                        // The message is decrypted before Gson parses it into the WayPointList
                        // model.
                        decryptedData = PackageUtils.decrypt(WaypointActivity.this, result.getmMessage());
                        wayPoint = new Gson().fromJson(decryptedData, WayPointList.class);
                        // A status other than "1", or a cab detail without a cab id, means there
                        // is no trip to show. Both cards are then replaced by the no-route layout.
                        if (!wayPoint.getmStatus().equals("1") || wayPoint.getmCabDetail().getmCabId() == null) {
                            detailCardView.setVisibility(View.GONE);
                            stopsCardView.setVisibility(View.GONE);
                            noRoutesLyt.setVisibility(View.VISIBLE);
                        } else {
                            cabModel.setText(wayPoint.getmCabDetail().getmVehModel());
                            cabNo.setText(wayPoint.getmCabDetail().getmVehNo());
                            driverName.setText(wayPoint.getmCabDetail().getmDriverName());
                            strStartTime = wayPoint.getmTripDetail().getmStartTime();
                            strEndTime = wayPoint.getmTripDetail().getmEndTime();
                            // Only the first five characters are shown, so "08:30:00" displays as
                            // "08:30". The full strings are kept in strStartTime and strEndTime
                            // for the booking times.
                            startTime.setText(wayPoint.getmTripDetail().getmStartTime().substring(0, 5));
                            endTime.setText( wayPoint.getmTripDetail().getmEndTime().substring(0, 5));
                            txtDate.setText(wayPoint.getmTripDetail().getmTripDate());
                            tripId = wayPoint.getmTripDetail().getmTripID();
                            // A driver image value of "--" leaves the layout's default image. Any
                            // other value is loaded by Picasso and resized to 80x80 pixels.
                            if (!(wayPoint.getmCabDetail().getmDriverImg()).equals("--")) {
                                Picasso.get()
                                        .load(wayPoint.getmCabDetail().getmDriverImg())
                                        .resize(80, 80)
                                        .into(driverImage);
                            }
                            // A null stop list shows the no-route layout here. An empty list is
                            // handled the same way inside setAdapterValues.
                            if(wayPoint.getmWayPoint() != null) {
                                PointList = wayPoint.getmWayPoint();
                                setAdapterValues();
                            }else{
                                detailCardView.setVisibility(View.GONE);
                                stopsCardView.setVisibility(View.GONE);
                                noRoutesLyt.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        detailCardView.setVisibility(View.GONE);
                        stopsCardView.setVisibility(View.GONE);
                        noRoutesLyt.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * With at least one stop, it shows both cards and attaches a new WayPointAdapter. With zero
     * stops, it shows the no-route layout. A null PointList leaves the views as they are.
     */
    private void setAdapterValues() {
        try {
            if (PointList != null) {
                if (PointList.size() > 0) {
                    detailCardView.setVisibility(View.VISIBLE);
                    stopsCardView.setVisibility(View.VISIBLE);
                    noRoutesLyt.setVisibility(View.GONE);
                    wayPointAdapter = new WayPointAdapter(PointList, WaypointActivity.this);
                    mRecyclerViewWayPoint.setAdapter(wayPointAdapter);
                } else {
                    detailCardView.setVisibility(View.GONE);
                    stopsCardView.setVisibility(View.GONE);
                    noRoutesLyt.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Calls finish after the default back handling so the activity closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

    /**
     * Submit opens a confirmation dialog, and the track icon opens TrackingActivity with the
     * parsed response. driverImage also uses this listener but has no case here, so its taps do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Submit:
                    confirmAlert();
                break;
            case R.id.img_track:
                Intent intent = new Intent(this, TrackingActivity.class);
                intent.putExtra(AppConstants.EXTRA_DATA_WAYPOINT, wayPoint);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a Yes/No dialog. No only closes it. Yes closes it and, when online, shows the
     * progress bar and sends SHUTTLE_BOOKING with the endpoint fields, routeType, times, tripId
     * and stopId. If offline, nothing is sent and no message is shown.
     */
    public void confirmAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.str_confirm));
        builder.setMessage(getString(R.string.str_continue_alert));
        builder.setPositiveButton(getString(R.string.status_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (ConnectionUtils.isNetworkAvailable(getApplicationContext())) {
                    creatProgressbar();
                    AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLE_BOOKING, new Param(pickupPoint,
                            pickupLat, pickupLng, dropPoint, dropLat, dropLng, routeType, pickupTime, dropTime,
                            tripId, stopId));
                }
            }
        });
        builder.setNegativeButton(getString(R.string.status_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Receives the SHUTTLE_BOOKING result and removes the progress bar from confirmAlert. On
     * SUCCESS, a booking status equal to status_one shows a success dialog; any other status shows
     * a failure dialog. Both dialogs show the server's message and can be closed only through OK.
     */
    @Subscribe
    public void fixedRouteBookingResponse(CsSecondResponse result) {
        removeProgressbar();
        String decryptedData = "";
        switch (result.getFetcherResult()) {
            case FAIL:
                Toast.makeText(WaypointActivity.this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(WaypointActivity.this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (result != null) {
                    try {
                        decryptedData = PackageUtils.decrypt(WaypointActivity.this, result.getmMessage());
                        ShuttleBookingResponse  booking = new Gson().fromJson(decryptedData, ShuttleBookingResponse.class);
                        if (booking.getmStatus().equals(getString(R.string.status_one))) {
                            new PromptDialog(WaypointActivity.this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                    .setAnimationEnable(true)
                                    .setCancelEnable(false)
                                    .setTitleText("Success")
                                    .setContentText(booking.getmMessage())
                                    .setPositiveListener(getString(R.string.action_ok), new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true).dismiss();
                                            final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                            // If MainActivity is already in the task, CLEAR_TOP
                                            // finishes every activity above it, including this
                                            // one, instead of stacking a new copy.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                    }).show();
                        } else {
                            new PromptDialog(WaypointActivity.this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_FAILURE)
                                    .setAnimationEnable(true)
                                    .setCancelEnable(false)
                                    .setTitleText("Failed")
                                    .setContentText(booking.getmMessage())
                                    .setPositiveListener(getString(R.string.action_ok), new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true).dismiss();
                                        }
                                    }).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        detailCardView.setVisibility(View.GONE);
                        stopsCardView.setVisibility(View.GONE);
                        noRoutesLyt.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
