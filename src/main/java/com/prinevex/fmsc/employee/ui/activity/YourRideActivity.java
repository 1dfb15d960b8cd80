/*
 * Shows the rides returned for the stored employee ID and lets each row start a no-show or
 * safe-drop request. Each onResume starts a RIDES transaction and shows a progress bar. The reply
 * arrives on the SBus event bus as a CsResponse; its message is decrypted, parsed from JSON and
 * shown through setAdapterValues. Row actions come back from the adapter as callAPI calls, which
 * start NOSHOW or SAFE_DROP transactions. When either reply reports a true apiresponse, the ride
 * request starts again so the list reloads. Bus registration lasts from onStart to onStop.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.entity.RideList;
import com.prinevex.fmsc.employee.model.storage.PrefUtils;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsSecondResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsThirdResponse;
import com.prinevex.fmsc.employee.model.transaction.response.NoShowResponse;
import com.prinevex.fmsc.employee.model.transaction.response.RidesResponse;
import com.prinevex.fmsc.employee.model.transaction.response.SafeDropResponse;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.adapter.YourRideAdapter;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.util.ToolbarUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Implements YourRideAdapter.CallListener so the adapter can pass row actions back here as callAPI
 * calls.
 */
public class YourRideActivity extends BaseActivity implements YourRideAdapter.CallListener, DialogInterface.OnClickListener {
    private TextView txtPendingBooking;
    private RecyclerView.LayoutManager mLayoutManager;
    private YourRideAdapter myRideAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Holds the last ride list parsed from a reply. Null means there are no rides to show;
     * setAdapterValues reads it to choose between the list and the empty-state text.
     */
    List<RideList> rideUpcomingLists;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_upcoming);
        // The bind must follow setContentView so that mToolbar exists before ToolbarUtils.show and
        // setSupportActionBar use it.
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        mRecyclerView = findViewById(R.id.share_ride_res_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        txtPendingBooking = findViewById(R.id.txtPendingNoBooking);

    }

    /**
     * Replaces the recycled view pool so that no holder from an earlier adapter is reused. It then
     * builds a fresh YourRideAdapter over rideUpcomingLists. When the list is null, it detaches
     * any existing adapter and shows the no-booking text instead. If any exception occurs, it
     * falls back to the empty-state view.
     */
    private void setAdapterValues() {
        try {
            mRecyclerView.getRecycledViewPool().clear();
            mRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            if (rideUpcomingLists != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the no-booking text's layout space while the
                // list is shown.
                txtPendingBooking.setVisibility(View.INVISIBLE);
                myRideAdapter = new YourRideAdapter(rideUpcomingLists, YourRideActivity.this);
                myRideAdapter.setCallback(this);
                mRecyclerView.setAdapter(myRideAdapter);
            } else {
                if (myRideAdapter != null) {
                    mRecyclerView.setAdapter(null);
                }
                txtPendingBooking.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            txtPendingBooking.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }


    /**
     * Receives the RIDES reply. The progress bar is removed first, whatever the result. On
     * SUCCESS, a null or empty mRideDetail sets the list to null: a reply with zero rides shows
     * the no-booking text, not an empty list. FAIL and NO_NETWORK_CONNECTION only show a toast and
     * keep the current list. Any exception, including a JSON parse error, is printed and
     * swallowed.
     */
    @Subscribe
    public void shuttleUpcomingResponse(CsResponse csResponse) {
        removeProgressbar();
        try {
            switch (csResponse.getFetcherResult()) {
                case SUCCESS: {
                    if (csResponse != null) {
                        String decryptMsg = PackageUtils.decrypt(YourRideActivity.this, csResponse.getmMessage());
                        RidesResponse response = new Gson().fromJson(decryptMsg, RidesResponse.class);
                        if (response.getmRideDetail() != null && response.getmRideDetail().size() != 0) {
                            rideUpcomingLists = response.getmRideDetail();
                            setAdapterValues();
                        } else {
                            rideUpcomingLists = null;
                            setAdapterValues();
                        }
                    }
                    break;
                }
                case FAIL: {
                    Toast.makeText(YourRideActivity.this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    break;
                }
                case NO_NETWORK_CONNECTION: {
                    Toast.makeText(YourRideActivity.this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the NOSHOW reply. Only an apiresponse equal to the status_true string, ignoring
     * case, reloads the rides through callRequest, which shows the progress bar again. Any other
     * value leaves the list unchanged and shows no message.
     */
    @Subscribe
    public void noShowResponse(CsThirdResponse response) {
        removeProgressbar();
        switch (response.getFetcherResult()) {
            case SUCCESS: {
                if (response != null) {
                    try {
                        String decryptMsg = PackageUtils.decrypt(getApplicationContext(), response.getmMessage());
                        NoShowResponse noresp = new Gson().fromJson(decryptMsg, NoShowResponse.class);
                        if (noresp.getApiresponse().equalsIgnoreCase(getString(R.string.status_true))) {
                            callRequest();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case FAIL: {
                Toast.makeText(YourRideActivity.this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            }
            case NO_NETWORK_CONNECTION: {
                Toast.makeText(YourRideActivity.this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Handles the SAFE_DROP reply the same way noShowResponse handles NOSHOW: a true apiresponse
     * reloads the rides, and decryption or parse errors are printed and swallowed.
     */
    @Subscribe
    public void safeDropResponse(CsSecondResponse response) {
        removeProgressbar();
        switch (response.getFetcherResult()) {
            case SUCCESS: {
                if (response != null) {
                    try {
                        String decryptMsg = PackageUtils.decrypt(getApplicationContext(), response.getmMessage());
                        SafeDropResponse dropResp = new Gson().fromJson(decryptMsg, SafeDropResponse.class);
                        if (dropResp.getApiresponse().equalsIgnoreCase(getString(R.string.status_true))) {
                            callRequest();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case FAIL: {
                Toast.makeText(YourRideActivity.this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            }
            case NO_NETWORK_CONNECTION: {
                Toast.makeText(YourRideActivity.this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs before onResume, so the activity is registered before callRequest starts
        // the RIDES transaction whose reply it subscribes to.
        SBus.INST.register(YourRideActivity.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from another screen, so the list reflects
        // changes made elsewhere.
        callRequest();

    }

    /**
     * Unlike the callAPI methods, this starts the transaction without checking the network first;
     * shuttleUpcomingResponse has a NO_NETWORK_CONNECTION case for that result.
     */
    private void callRequest() {

        creatProgressbar();
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.RIDES, new Param(PrefUtils.getEmpId()));
    }

    /**
     * Starts a NOSHOW transaction with the passenger, position, reason, trip, roster and cab
     * values. Without a network it only shows a toast, and no progress bar is created.
     */
    @Override
    public void callAPI(String passengerId, String passengerLat, String passengerLong, String cancelReason, String tripType, String rosterId, String cabId) {
        if (ConnectionUtils.isNetworkAvailable(getApplicationContext())) {
            creatProgressbar();
            // String.valueOf on a null String yields the text "null", so a null passengerLat or
            // passengerLong is sent as that text.
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.NOSHOW, new Param(passengerId, String.valueOf(passengerLat), String.valueOf(passengerLong), cancelReason, tripType, rosterId, cabId));
        } else Toast.makeText(getApplicationContext(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts a SAFE_DROP transaction for one passenger ID. As with the no-show call, it shows only
     * a toast when no network is available.
     */
    @Override
    public void callAPI(String passengerId) {
        if (ConnectionUtils.isNetworkAvailable(getApplicationContext())) {
            creatProgressbar();
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SAFE_DROP, new Param(passengerId));
        } else Toast.makeText(getApplicationContext(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set right after super.onBackPressed finishes the activity, so that exit uses the
        // no_change and slide_down animations.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
        finish();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
