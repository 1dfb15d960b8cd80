/*
 * Shows the employee's adhoc ride requests in a list and lets the user cancel one. Each onStart
 * registers on SBus and sends an ADHOCLIST transaction. Its CsThirdResponse reply reaches
 * adhocListResponse, which decrypts and parses it with Gson, filters it into rideAdhocLists, and
 * passes it to setAdapterValues to rebuild the list or show the empty text. The adapter calls back
 * into callAPI. A cancel sends a transaction whose CsWeekRosterEditResponse reply reaches
 * onAdhocCancelResponse, and a successful result opens a prompt whose OK button requests the list
 * again. A progress bar is shown before each request, and each reply handler removes it first.
 */
package com.prinevex.fmsc.employee.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.entity.AdhocList;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.AdhocListResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsThirdResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsWeekRosterEditResponse;
import com.prinevex.fmsc.employee.model.transaction.response.WeekRosterEditResponse;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.adapter.AdhocReqAdapter;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.dialog.PromptDialog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's CallListener, so row actions come back here as callAPI calls.
 */
public class AdhocRequestedFragment extends Fragment implements AdhocReqAdapter.CallListener {

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced by a new instance on every non-empty reply rather than updated in place.
     */
    private AdhocReqAdapter myRideAdapter;
    private TextView txtPendingBooking;
    /**
     * Filtered rows from the last reply. It is set to null when the status is not status_one, and
     * setAdapterValues then takes its exception path, which shows the empty text.
     */
    List<AdhocList> rideAdhocLists;

    public AdhocRequestedFragment() {
// empty constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adhoc_list, container, false);
        ButterKnife.bind(this, view);

        mRecyclerView = view.findViewById(R.id.share_ride_res_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Empty-state text, shown in place of the list whenever there are no rows to display.
        txtPendingBooking = view.findViewById(R.id.txtPendingNoBooking);
        return view;
    }

    /**
     * Sends a request only when the network is up. Otherwise it shows a toast, no progress bar
     * appears, and no reply follows. The host activity must be a BaseActivity for the cast to
     * work.
     */
    public void AdhocListReq() {
        if(ConnectionUtils.isNetworkAvailable(getActivity())) {
            ((BaseActivity) getActivity()).creatProgressbar();
            TransactionManager.getInstance(AppController.getInstance())
                    .startTransaction(TransactionManager.DataType.ADHOCLIST, new Param());
        } else {
            Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem),
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Any exception while rebuilding, including a null rideAdhocLists, falls back to the empty
     * text.
     */
    private void setAdapterValues() {
        try {
            // The old pool is cleared and replaced so that views recycled for the previous adapter
            // are not handed to the new one.
            mRecyclerView.getRecycledViewPool().clear();
            mRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            if(rideAdhocLists.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                txtPendingBooking.setVisibility(View.INVISIBLE);
                myRideAdapter = new AdhocReqAdapter(rideAdhocLists,
                        getActivity());
                myRideAdapter.setCallback(this);
                mRecyclerView.setAdapter(myRideAdapter);
            } else {
                // The adapter is detached only if one was ever set, so rows from an earlier reply
                // do not stay behind the empty text.
                if(myRideAdapter != null)
                    mRecyclerView.setAdapter(null);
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
     * The progress bar is removed before the result is examined, so it goes away for failure,
     * no-network and success alike.
     */
    @Subscribe
    public void adhocListResponse(CsThirdResponse response) {
        ((BaseActivity) getActivity()).removeProgressbar();
        try {
            switch (response.getFetcherResult()) {
                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response),
                            Toast.LENGTH_SHORT).show();
                    break;
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem),
                            Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    if (response != null) {
                        // The message is decrypted with the activity's context before it is
                        // parsed. A decrypt or parse error ends in the catch block, which shows
                        // the empty text.
                        String json = PackageUtils.decrypt(getActivity(), response.getmMessage());
                        AdhocListResponse adhocListResponse = new Gson().fromJson(json, AdhocListResponse.class);
                        rideAdhocLists = new ArrayList<>();
                        // Only status_one counts as success, and then only entries whose category
                        // equals key_adhoc are kept. A null list shows as an empty one.
                        if (adhocListResponse.getmStatus().equals(getString(R.string.status_one))) {
                            if(adhocListResponse.getmAdhocListResponse() != null) {
                                for (AdhocList adhocRequest : adhocListResponse.getmAdhocListResponse()) {
                                    // The category is compared case-sensitively, and an entry with
                                    // a null category throws into the catch block.
                                    if(adhocRequest.getmCategory().equals(getString(R.string.key_adhoc))) {
                                        rideAdhocLists.add(adhocRequest);
                                    }
                                }
                            }
                            setAdapterValues();
                        } else {
                            rideAdhocLists = null;
                            setAdapterValues();
                        }
                    } else {
                        txtPendingBooking.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            txtPendingBooking.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering before the request is sent makes sure the reply has a subscriber to reach.
        SBus.INST.register(this);
        // The list is requested each time the screen starts: its reply reaches adhocListResponse
        // only while registered, and one that came while stopped is lost.
        AdhocListReq();
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this point, replies to requests still in flight are not delivered to this
        // fragment.
        SBus.INST.unRegister(this);
    }
    /**
     * The single-argument callback does nothing on this screen.
     */
    @Override
    public void callAPI(String requestId) {

    }

    @Override
    public void callAPI(String requestId, String dateTime, String action, String tripType, String reasonId, String reason) {
        // Only the "cancel" action sends a request; any other value is ignored. A null action
        // throws from the string switch.
        switch (action){
            case "cancel" :
                if(ConnectionUtils.isNetworkAvailable(getActivity())) {
                    ((BaseActivity) getActivity()).creatProgressbar();
                    // The cancel is sent as WEEKROSTEREDIT, and its reply arrives in
                    // onAdhocCancelResponse.
                    TransactionManager.getInstance(AppController.getInstance())
                            .startTransaction(TransactionManager.DataType.WEEKROSTEREDIT, new Param(requestId,dateTime,action,tripType,reasonId,reason));
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * The seven-argument callback does nothing on this screen.
     */
    @Override
    public void callAPI(String requestId, String dateTime, String action, String tripType, String reasonId, String reason, String extra) {

    }

    /**
     * Shows a modal success dialog that cannot be cancelled. Pressing OK dismisses it and then
     * requests the list again, so the cancelled request's new state is shown.
     */
    public void SuccessPrompt (String message){
        new PromptDialog(getActivity())
                .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                .setAnimationEnable(true)
                .setCancelEnable(false)
                .setTitleText("Request updated")
                .setContentText(message)
                .setPositiveListener(getString(R.string.action_ok), new PromptDialog.OnPositiveListener() {
                    @Override
                    public void onClick(PromptDialog dialog) {
                        dialog.setCancelEnable(true).dismiss();
                        AdhocListReq();
                    }
                }).show();
    }
    /**
     * The server's response text is compared to status_true ignoring case. A match opens the
     * success prompt, which reloads the list. Any other value opens a failure dialog that only
     * dismisses, so the list stays as it was. Exceptions from decrypting or parsing show an
     * invalid-response toast.
     */
    @Subscribe
    public void onAdhocCancelResponse(CsWeekRosterEditResponse mRequestResponse) {
        ((BaseActivity) getActivity()).removeProgressbar();
        try {
            switch (mRequestResponse.getFetcherResult()) {
                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response),
                            Toast.LENGTH_SHORT).show();
                    break;
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem),
                            Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    if (mRequestResponse != null) {
                        String json = PackageUtils.decrypt(getActivity(), mRequestResponse.getmMessage());
                        WeekRosterEditResponse weekRosResponse = new Gson().fromJson(json, WeekRosterEditResponse.class);
                        if (weekRosResponse.getmResponse().equalsIgnoreCase(getString(R.string.status_true))) {
                            SuccessPrompt(weekRosResponse.getmMsg());
                        } else {
                            new PromptDialog(getActivity())
                                    .setDialogType(PromptDialog.DIALOG_TYPE_FAILURE)
                                    .setAnimationEnable(true)
                                    .setCancelEnable(false)
                                    .setTitleText("Cancel Request Failed")
                                    .setContentText(weekRosResponse.getmMsg())
                                    .setPositiveListener(getString(R.string.action_ok), new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true).dismiss();
                                        }
                                    }).show();
                        }
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
