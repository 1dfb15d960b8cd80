/*
 * Fetches the employee's weekly roster request options from the server, shows them as a list, and
 * submits the chosen in and out times. Creating the view starts a WEEKROSTERREQ transaction. While
 * the fragment is started it is registered on SBus, and its @Subscribe methods handle the replies.
 * The CsResponse reply is decrypted and parsed into one row per date plus deduplicated pickup and
 * drop time lists for WeekReqAdapter. The adapter passes edited rows back through callAPI. The
 * submit button reads those rows, builds a JSON payload and starts a WEEKROSTERSUBMIT transaction,
 * and its CsSecondResponse reply opens a success or failure dialog.
 */
package com.prinevex.fmsc.employee.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.entity.DateDetailList;
import com.prinevex.fmsc.employee.model.entity.RosterEnableDetailList;
import com.prinevex.fmsc.employee.model.entity.ShiftDetailList;
import com.prinevex.fmsc.employee.model.entity.WeekRosterReqList;
import com.prinevex.fmsc.employee.model.storage.PrefUtils;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsSecondResponse;
import com.prinevex.fmsc.employee.model.transaction.response.WeekRosterReqResponse;
import com.prinevex.fmsc.employee.model.transaction.response.WeekRosterResponse;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.adapter.WeekReqAdapter;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.dialog.PromptDialog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's callback, which receives the edited rows, and as the click listener for
 * the submit button.
 */
public class WeekRequestFragment extends Fragment implements WeekReqAdapter.CallListener, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private WeekReqAdapter myRideAdapter;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the fragment; it is used only to remove the progress bar after a delay.
     */
    public Handler threadHandler = new Handler();

    /**
     * Rebuilt on each successful fetch with one entry per date; these are the rows handed to the
     * adapter.
     */
    List<WeekRosterReqList> weekRosterReqLists;
    List<DateDetailList> dateDetailLists;
    List<ShiftDetailList> shiftDetailLists;
    List<RosterEnableDetailList> rosterEnableDetailLists;
    /**
     * Assigned only in callAPI, and onClick reads it to build the submission.
     */
    List<WeekRosterReqList> finalWeekRosterReqLists;

    private TextView txtPendingBooking;
    private Button btnWeekRosterSubmit;

    /**
     * Distinct times of at most five characters in first-seen order, rebuilt on each successful
     * fetch and passed to the adapter as the selectable values.
     */
    private List<String> pickupTime;
    private List<String> dropTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week_roster_request, container, false);
        ButterKnife.bind(this, view);

        mRecyclerView = view.findViewById(R.id.share_ride_res_recycler_view);

        btnWeekRosterSubmit = view.findViewById(R.id.btn_submit);
        btnWeekRosterSubmit.setOnClickListener(this);

        // use a linear layout manager
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        txtPendingBooking = view.findViewById(R.id.txt_empty_list_msg);

        // Runs on every view creation, so recreating the view fetches the roster options again.
        WeekReqListReq();

        return view;
    }


    /**
     * Shows the progress bar and starts the fetch with an empty Param; WeekReqListResponse handles
     * the result. Without a network it only shows a toast, and the list stays in its initial
     * state.
     */
    public void WeekReqListReq() {
        if (ConnectionUtils.isNetworkAvailable(getActivity())) {
            ((BaseActivity) getActivity()).creatProgressbar();
            TransactionManager.getInstance(AppController.getInstance()).startTransaction(TransactionManager.DataType.WEEKROSTERREQ, new Param());
        } else
            Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds a new adapter from the current lists whenever dateDetailLists is non-null, and
     * otherwise shows the empty message and hides the list and submit button. Any exception during
     * setup falls back to that same empty state.
     */
    private void setAdapterValues() {
        try {

            // Clears the old pool and swaps in a new one, so view holders created for a previous
            // adapter are not reused by the new one.
            mRecyclerView.getRecycledViewPool().clear();
            mRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

            if (dateDetailLists != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                btnWeekRosterSubmit.setVisibility(View.VISIBLE);
                txtPendingBooking.setVisibility(View.INVISIBLE);
                // The adapter receives the time lists and the per-day rows together, so all of
                // them must come from the same response.
                myRideAdapter = new WeekReqAdapter(dateDetailLists, pickupTime, dropTime, weekRosterReqLists, getActivity());
                myRideAdapter.setCallback(this);
                mRecyclerView.setAdapter(myRideAdapter);
            } else {
                // Detaches a previous adapter so stale rows are not left bound while the list is
                // hidden.
                if (myRideAdapter != null) {
                    mRecyclerView.setAdapter(null);
                }
                txtPendingBooking.setVisibility(View.VISIBLE);
                btnWeekRosterSubmit.setVisibility(View.INVISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            txtPendingBooking.setVisibility(View.VISIBLE);
            btnWeekRosterSubmit.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }


    /**
     * Handles the fetch reply, decrypts the message and parses it into WeekRosterReqResponse.
     * Exceptions are printed and otherwise ignored, which leaves the view as it was.
     */
    @Subscribe
    public void WeekReqListResponse(CsResponse response) {
        try {

            // Posted before the switch, so the progress bar is removed about two seconds later for
            // every result type, not only on success.
            threadHandler.postDelayed(progressThread, 2000);

            switch (response.getFetcherResult()) {

                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    break;

                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;

                case SUCCESS:
                    if (response != null) {
                        String res = PackageUtils.decrypt(getActivity(), response.getmMessage());
                        WeekRosterReqResponse weekRosterReqResponse = new Gson().fromJson(res, WeekRosterReqResponse.class);
                        // A null shift list means the server sent a message instead of data, and
                        // that text is shown. An empty list clears the data so setAdapterValues
                        // shows the empty state.
                        if (weekRosterReqResponse.getmShiftDetail() != null) {
                            if (weekRosterReqResponse.getmShiftDetail().size() > 0) {
                                dateDetailLists = weekRosterReqResponse.getmDateDetail();
                                shiftDetailLists = weekRosterReqResponse.getmShiftDetail();
                                rosterEnableDetailLists = weekRosterReqResponse.getmEnableDetail();
                                weekRosterReqLists = new ArrayList<>();
                                pickupTime = new ArrayList<>();
                                dropTime = new ArrayList<>();
                                // Row i pairs date i with enable entry i, so the enable list needs
                                // at least as many entries as the date list. A shorter list
                                // throws, and the outer catch swallows the exception.
                                for (int i = 0; i < dateDetailLists.size(); i++) {
                                    weekRosterReqLists.add(new WeekRosterReqList(true, true, dateDetailLists.get(i).getmDate(), (rosterEnableDetailLists.get(i).getmPickUp()), (rosterEnableDetailLists.get(i).getmDrop()), true));
                                }
                                for (int i = 0; i < shiftDetailLists.size(); i++) {
                                    ShiftDetailList shiftDetailList = shiftDetailLists.get(i);
                                    String pickUpTime = shiftDetailList.getmInTime();
                                    if (pickUpTime != null) {
                                        // Keeps only the first five characters, so "09:30:00"
                                        // becomes "09:30", and shorter values are kept as they
                                        // are. Null values are skipped, so the pickup and drop
                                        // lists can differ in length.
                                        if (pickUpTime.length() > 5) {
                                            pickupTime.add(pickUpTime.substring(0, 5));
                                        } else {
                                            pickupTime.add(pickUpTime);
                                        }
                                    }
                                    String dropTimeValue = shiftDetailList.getmOutTime();
                                    if (dropTimeValue != null) {
                                        if (dropTimeValue.length() > 5) {
                                            dropTime.add(dropTimeValue.substring(0, 5));
                                        } else {
                                            dropTime.add(dropTimeValue);
                                        }
                                    }
                                }
                                // The LinkedHashSet copy removes duplicates but keeps first-seen
                                // order. For example, shift in-times "09:30:00", "09:30:00" and
                                // "14:00:00" end up as ["09:30", "14:00"].
                                Set<String> pickupTimeSet = new LinkedHashSet<>();
                                Set<String> dropTimeSet = new LinkedHashSet<>();
                                pickupTimeSet.addAll(pickupTime);
                                dropTimeSet.addAll(dropTime);
                                pickupTime.clear();
                                dropTime.clear();
                                pickupTime.addAll(pickupTimeSet);
                                dropTime.addAll(dropTimeSet);

                                setAdapterValues();
                            } else {
                                // Nulling dateDetailLists is what makes setAdapterValues take its
                                // empty branch.
                                dateDetailLists = null;
                                shiftDetailLists = null;
                                setAdapterValues();
                            }

                        } else {
                            txtPendingBooking.setVisibility(View.VISIBLE);
                            txtPendingBooking.setText(weekRosterReqResponse.getMsg());
                            btnWeekRosterSubmit.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the submit reply and removes the progress bar immediately rather than after a delay.
     * Success is decided by a case-insensitive match of mResponse against the status_true string.
     */
    @Subscribe
    public void WeekReqSubmitResponse(CsSecondResponse response) {

        ((BaseActivity) getActivity()).removeProgressbar();

        try {
            switch (response.getFetcherResult()) {

                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    break;

                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;

                case SUCCESS:
                    if (response != null) {
                        String res = PackageUtils.decrypt(getActivity(), response.getmMessage());
                        WeekRosterResponse weekRosterResponse = new Gson().fromJson(res, WeekRosterResponse.class);
                        if (weekRosterResponse.getmResponse().equalsIgnoreCase(getString(R.string.status_true))) {
                            SuccessPrompt(weekRosterResponse.getmMsg());
                        } else {
                            // The failure dialog cannot be cancelled until OK is pressed. Pressing
                            // OK only dismisses it and keeps the user on the screen, so the
                            // request can be edited and sent again.
                            new PromptDialog(getActivity())
                                    .setDialogType(PromptDialog.DIALOG_TYPE_FAILURE)
                                    .setAnimationEnable(true)
                                    .setCancelEnable(false)
                                    .setTitleText("Request Failed")
                                    .setContentText(weekRosterResponse.getmMsg())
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
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, and its OK button dismisses it and finishes the
     * host activity, which ends the request flow.
     */
    public void SuccessPrompt(String msg) {
        new PromptDialog(getActivity())
                .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                .setAnimationEnable(true)
                .setCancelEnable(false)
                .setTitleText("Roster Request")
                .setContentText(msg)
                .setPositiveListener(getString(R.string.action_ok), new PromptDialog.OnPositiveListener() {
                    @Override
                    public void onClick(PromptDialog dialog) {
                        dialog.setCancelEnable(true).dismiss();
                        getActivity().finish();
                    }
                }).show();
    }


    /**
     * Removes the progress bar when run. Any exception, such as one caused by the fragment no
     * longer being attached to an activity, is ignored.
     */
    private Runnable progressThread = new Runnable() {
        public void run() {
            try {
                ((BaseActivity) getActivity()).removeProgressbar();
            } catch (Exception e) {

            }
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means bus replies are only handled while
        // the fragment is started.
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

    @Override
    public void callAPI(List<WeekRosterReqList> weekRosterReqLists) {
        finalWeekRosterReqLists = weekRosterReqLists;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Builds one JSON object per row, wraps the array under the str_shift_time key, and sends
        // it only if at least one real time was chosen.
        if (id == R.id.btn_submit) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            ArrayMap<String, String> data = new ArrayMap<>();
            // Counts the in and out times that are selected and not the str_na value, and this
            // count decides whether anything is sent.
            int inOutTimeCount = 0;
            for (int counter = 0; counter < finalWeekRosterReqLists.size(); counter++) {
                WeekRosterReqList weekRosterReqList = finalWeekRosterReqLists.get(counter);
                try {
                    JSONObject dayData = new JSONObject();
                    // When a row's in-time flag is off, str_na is sent for that day instead of the
                    // row's in time. The out time follows the same rule below.
                    if (weekRosterReqList.isInTimeBool()) {
                        dayData.put(getString(R.string.str_in_time), weekRosterReqList.getmInTime());
                        if (!(weekRosterReqList.getmInTime().equals(getString(R.string.str_na)))) {
                            inOutTimeCount++;
                        }
                    } else {
                        dayData.put(getString(R.string.str_in_time), getString(R.string.str_na));
                    }
                    if (weekRosterReqList.isOutTimeBool()) {
                        dayData.put(getString(R.string.str_out_time), weekRosterReqList.getmOutTime());
                        if (!(weekRosterReqList.getmOutTime().equals(getString(R.string.str_na)))) {
                            inOutTimeCount++;
                        }
                    } else {
                        dayData.put(getString(R.string.str_out_time), getString(R.string.str_na));
                    }
                    // The request date is included for every row, even when both times are str_na.
                    dayData.put(getString(R.string.str_req_date), weekRosterReqList.getmReqDate());
                    jsonArray.put(dayData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String jsonVal = null;
            try {
                // If this put fails, jsonVal stays null and the request can still go out with a
                // null payload.
                jsonVal = jsonObject.put(getString(R.string.str_shift_time), jsonArray).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // For example, a week where every day has str_na or disabled times gives a count of 0,
            // so only the error_msg_week_roster_req toast is shown and no request is made.
            if (inOutTimeCount > 0) {
                if (ConnectionUtils.isNetworkAvailable(getActivity())) {
                    ((BaseActivity) getActivity()).creatProgressbar();
                    // Sends the stored home and office values from PrefUtils together with the
                    // JSON payload, and WeekReqSubmitResponse handles the reply.
                    TransactionManager.getInstance(AppController.getInstance()).startTransaction(TransactionManager.DataType.WEEKROSTERSUBMIT, new Param(PrefUtils.getHome(), PrefUtils.getOffice(), jsonVal));
                } else
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.error_msg_week_roster_req), Toast.LENGTH_SHORT).show();
            }


        }
    }
}
