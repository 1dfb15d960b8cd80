/*
 * Shows the employee's upcoming shuttle rides in a paged RecyclerView and starts ride
 * cancellations. Requests go out through the app's TransactionManager: ShuttleRidesReq asks for
 * the ride list, and callAPI asks for a cancel. Results come back as CsSecondResponse and
 * CsThirdResponse events on SBus, which this fragment receives only between onStart and onStop.
 * Each response carries an encrypted message, which is decrypted with PackageUtils and parsed with
 * Gson. rideUpcomingLists holds the full ride list, and rideDisplayUpcomingLists holds the part
 * shown so far, which grows ten rows at a time.
 */
package com.prinevex.fmsc.employee.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.entity.ShuttleRideList;
import com.prinevex.fmsc.employee.model.storage.PrefUtils;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsSecondResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsThirdResponse;
import com.prinevex.fmsc.employee.model.transaction.response.ShuttleCancelResponse;
import com.prinevex.fmsc.employee.model.transaction.response.ShuttleRidesResponse;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.adapter.UpcomeAdapter;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.dialog.PromptDialog;
import com.prinevex.fmsc.employee.ui.listener.OnLoadMoreListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class UpcomingFragment extends Fragment implements UpcomeAdapter.CallListener, DialogInterface.OnClickListener {
    private TextView txtPendingBooking;
    private RecyclerView mRecyclerView;
    private UpcomeAdapter myRideAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private ProgressDialog mProgressDialog;
    private Dialog cancelDialog;
    private String travelDate;
    private String travelTime;
    private String noOfDays;
    private String transId;
    private String rosterId;
    /**
     * The full ride list from the last non-empty list response. It is null until one arrives, and
     * setAdapterValues treats null as having no bookings.
     */
    List<ShuttleRideList> rideUpcomingLists;
    /**
     * The rows handed to the adapter: a prefix of rideUpcomingLists that grows by up to ten per
     * page. While the next page is pending, a null entry sits at its end.
     */
    ArrayList<ShuttleRideList> rideDisplayUpcomingLists = new ArrayList<>();
    private String strInTime = "00:00:00";
    private String strOutTime = "00:00:00";
    private String strCancelType = "";
    private Boolean blnSecondLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelDialog = new Dialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upcome, container, false);
        // Both views are read later by setAdapterValues and by the list response handler.
        mRecyclerView = view.findViewById(R.id.share_ride_res_recycler_view);
        txtPendingBooking = view.findViewById(R.id.txtPendingNoBooking);
        return view;
    }

    /**
     * Sets up the RecyclerView and fills it with the first ten rides, or fewer if the list is
     * shorter. It also installs a load-more listener that appends the next ten after a two-second
     * delay. The caller must clear rideDisplayUpcomingLists first, as shuttleUpcomingResponse
     * does; otherwise the first page is added after old rows. Any exception falls back to the
     * no-booking text.
     */
    private void setAdapterValues() {
        try {
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity()); // vertical, not reversed (defaults)
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            if (rideUpcomingLists != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                txtPendingBooking.setVisibility(View.INVISIBLE);
                // Only indices that exist are added. With 4 rides, all 4 are shown; with 25 rides,
                // only indices 0 to 9 are shown.
                for (int i = 0; i < 10; i++) {
                    if (i < rideUpcomingLists.size())
                        rideDisplayUpcomingLists.add(rideUpcomingLists.get(i));
                }
                // Registering this fragment as the callback routes the adapter's CallListener
                // calls to callAPI.
                myRideAdapter = new UpcomeAdapter(rideDisplayUpcomingLists, getActivity(), mRecyclerView, rideUpcomingLists.size());
                myRideAdapter.setCallback(UpcomingFragment.this);
                mRecyclerView.setAdapter(myRideAdapter);
                myRideAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // A null row is appended and its insertion announced, so the adapter has a
                        // trailing entry while the next page waits. It must be removed before real
                        // rows are added.
                        rideDisplayUpcomingLists.add(null);
                        myRideAdapter.notifyItemInserted(rideDisplayUpcomingLists.size() - 1);
                        // The Handler uses the looper of the thread that calls onLoadMore, so the
                        // page is appended on that same thread 2000 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Removing the last element drops the null row. After the removal,
                                // the list size equals that row's old index, which is why the size
                                // is passed to notifyItemRemoved.
                                rideDisplayUpcomingLists.remove(rideDisplayUpcomingLists.size() - 1);
                                myRideAdapter.notifyItemRemoved(rideDisplayUpcomingLists.size());
                                // Example with 25 rides and 10 shown: start is 10 and end is 20,
                                // so rides 10 to 19 are added. On the next load, start is 20 and
                                // end is 30, but only rides 20 to 24 exist, leaving 25 shown.
                                int start = rideDisplayUpcomingLists.size();
                                int end = start + 10;
                                for (int i = start; i < end; i++) {
                                    if (i < rideUpcomingLists.size())
                                        rideDisplayUpcomingLists.add(rideUpcomingLists.get(i));
                                }
                                // Rows are added only at indices that exist in rideUpcomingLists.
                                // So unless that list is replaced during the delay, the shown
                                // count never exceeds the total and this branch runs every time.
                                if (rideDisplayUpcomingLists.size() <= rideUpcomingLists.size()) {
                                    myRideAdapter.notifyDataSetChanged();
                                    myRideAdapter.setLoaded();
                                }
                            }
                        }, 2000);
                    }
                });
            } else {
                // With no list, the no-booking text is shown. GONE also frees the list's layout
                // space, unlike the INVISIBLE used for the text above.
                txtPendingBooking.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while building the list leaves the user with the no-booking text rather
            // than a half-built list.
            txtPendingBooking.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Handles CsSecondResponse events. On SUCCESS it decrypts the message and parses it as a
     * ShuttleRidesResponse. If the status equals R.string.status_one and the ride list is
     * non-empty, it replaces the data and rebuilds the list from the first page. Any other status
     * leaves the screen as it was. Exceptions, including parse errors, are printed and swallowed.
     */
    @Subscribe
    public void shuttleUpcomingResponse(CsSecondResponse shuttleUpcomingResponse) {
        try {
            switch (shuttleUpcomingResponse.getFetcherResult()) {
                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    if (shuttleUpcomingResponse != null) {
                        String msg = shuttleUpcomingResponse.getmMessage();
                        String plainText = PackageUtils.decrypt(getActivity(), msg);
                        Gson gson = new Gson();
                        ShuttleRidesResponse shuttleRidesResponse = gson.fromJson(plainText, ShuttleRidesResponse.class);
                        if (shuttleRidesResponse.getmStatus().equals(getString(R.string.status_one))) {
                            if (shuttleRidesResponse.getmBookingDetails().getmRideDetail() != null
                                    && shuttleRidesResponse.getmBookingDetails().getmRideDetail().size() != 0) {
                                rideUpcomingLists = shuttleRidesResponse.getmBookingDetails().getmRideDetail();
                                // Clearing first drops rows from any earlier response, so the
                                // rebuilt list restarts at ten rows.
                                rideDisplayUpcomingLists.clear();
                                setAdapterValues();
                            } else {
                                // An empty or missing ride list shows the no-booking text in place
                                // of the list.
                                txtPendingBooking.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles CsThirdResponse events. It removes the activity's progress bar before looking at the
     * result, so the bar goes away for FAIL and no-network outcomes too. On SUCCESS with
     * status_one, it shows a success dialog whose OK button reloads the ride list. Any other
     * status gets a failure dialog that only closes.
     */
    @Subscribe
    public void shuttleCancelResponse(CsThirdResponse response) {
        try {
            ((BaseActivity) getActivity()).removeProgressbar();
            switch (response.getFetcherResult()) {
                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    if (response != null) {
                        String msg = response.getmMessage();
                        String plainText = PackageUtils.decrypt(getActivity(), msg);
                        Gson gson = new Gson();
                        ShuttleCancelResponse shuttleCancelResponse = gson.fromJson(plainText, ShuttleCancelResponse.class);
                        if (shuttleCancelResponse.getmStatus().equals(getString(R.string.status_one))) {
                            // The OK handler re-enables cancel, dismisses the dialog, then calls
                            // ShuttleRidesReq, so the list is fetched again after a successful
                            // cancel.
                            final PromptDialog dialog = new PromptDialog(getActivity());
                            dialog.setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                    .setAnimationEnable(true)
                                    .setTitleText("Shuttle Cancelled")
                                    .setContentText(shuttleCancelResponse.getmMessage())
                                    .setCancelEnable(false)
                                    .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true);
                                            dialog.dismiss();
                                            ShuttleRidesReq();
                                        }
                                    }).show();
                        } else {
                            final PromptDialog dialog = new PromptDialog(getActivity());
                            dialog.setDialogType(PromptDialog.DIALOG_TYPE_FAILURE)
                                    .setAnimationEnable(true)
                                    .setTitleText("Cancel Failed")
                                    .setContentText(shuttleCancelResponse.getmMessage())
                                    .setCancelEnable(false)
                                    .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true);
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    }
                    break;
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts a SHUTTLE_RIDES transaction for the stored employee id when a network is available;
     * otherwise it only shows the network toast. Nothing is returned, because any result arrives
     * later as a bus event.
     */
    public void ShuttleRidesReq() {
        boolean isAvailable = ConnectionUtils.isNetworkAvailable(getActivity());
        if (isAvailable) {
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLE_RIDES, new Param(PrefUtils.getEmpId()));
        } else
            Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means the @Subscribe handlers update
        // the UI only while the fragment is started. Events posted while it is stopped are not
        // delivered to it.
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

    /**
     * Shows the host activity's progress bar and starts a SHUTTLE_CANCEL transaction for the given
     * id. The host must be a BaseActivity, or the cast throws. The bar stays up until
     * shuttleCancelResponse removes it.
     */
    @Override
    public void callAPI(String id) {

        ((BaseActivity)getActivity()).creatProgressbar();

        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLE_CANCEL,
                new Param(id));
    }

    public void CancelPromptDialog() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
