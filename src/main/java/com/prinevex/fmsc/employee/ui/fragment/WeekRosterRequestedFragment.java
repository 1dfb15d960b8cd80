/*
 * Loads the user's roster bookings, lists them, and lets each one be cancelled or moved to another
 * date and shift time. Requests go out through TransactionManager, and replies come back as events
 * on the SBus bus while the fragment is started. Each reply is decrypted with PackageUtils, parsed
 * with Gson and handled in one of the two @Subscribe methods. The list reply also fills the
 * pickupTime and dropTime lists that EditDialog offers as choices, so an edit needs a successful
 * list load first. After a successful cancel or edit, the list is requested again.
 */
package com.prinevex.fmsc.employee.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.prinevex.fmsc.employee.model.entity.ShiftDetailList;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.AdhocListResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsThirdResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsWeekRosterEditResponse;
import com.prinevex.fmsc.employee.model.transaction.response.WeekRosterEditResponse;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.adapter.WeekRosterReqAdapter;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.dialog.PromptDialog;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements the adapter's CallListener so that each row's cancel or edit action reaches callAPI,
 * which runs the matching request or dialog.
 */
public class WeekRosterRequestedFragment extends Fragment implements WeekRosterReqAdapter.CallListener {

    static String date_time = "";
    boolean Repeat = true;
    private RecyclerView mRecyclerView;
    private WeekRosterReqAdapter myRideAdapter;
    private TextView txtPendingBooking;
    private Dialog editDialog;
    /**
     * Distinct HH:mm shift start times, in the order the server sent them. They are rebuilt by
     * each successful list reply and read by EditDialog for pickup trips. The list stays null
     * until the first reply whose status matches status_one.
     */
    private List<String> pickupTime;
    /**
     * Distinct HH:mm shift end times, built the same way as pickupTime and offered by EditDialog
     * for trips whose type is not "P".
     */
    private List<String> dropTime;
    /**
     * Only the entries whose category equals key_roster. The list is set to null when the server
     * status does not match status_one.
     */
    List<AdhocList> rideWeekRosterLists;
    List<ShiftDetailList> shiftDetailLists;
    /**
     * Values chosen in the edit dialog's spinners. EditDialog clears them each time it opens, and
     * the confirm button joins them into SelectedDateTime.
     */
    String SelectedDate, SelectedDateTime, SelectedTime;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week_roster_list, container, false);

        ButterKnife.bind(this, view);

        mRecyclerView = view.findViewById(R.id.share_ride_res_recycler_view);
        // Item changes do not change the RecyclerView's own size, so it can skip relayout of
        // itself on adapter updates.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Empty-state label, shown instead of the list when there is nothing to show.
        txtPendingBooking = view.findViewById(R.id.txtNoWeekRoster);

        return view;
    }

    /**
     * Starts the ADHOCLIST fetch and shows the progress bar. The result is not returned here.
     * adhocListResponse handles it, removes the bar and parses the reply as an AdhocListResponse.
     * The cast requires the host activity to be a BaseActivity.
     */
    public void AdhocListReq() {
        if (ConnectionUtils.isNetworkAvailable(getActivity())) {
            ((BaseActivity) getActivity()).creatProgressbar();

            TransactionManager.getInstance(AppController.getInstance())
                    .startTransaction(TransactionManager.DataType.ADHOCLIST, new Param());
        } else {
            // When offline, only a toast is shown and no progress bar is created, so there is
            // nothing for a reply handler to remove.
            Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new adapter is built on every call rather than updating the old one, so the list always
     * matches the latest rideWeekRosterLists.
     */
    private void setAdapterValues() {
        try {
            // Drops recycled row views so that views bound by a previous adapter are not reused by
            // the new one.
            mRecyclerView.getRecycledViewPool().clear();
            mRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            // When the status did not match, rideWeekRosterLists is null and this check throws.
            // The catch below then shows the empty-state text, the same as for an empty list.
            if (rideWeekRosterLists.size() > 0) {

                mRecyclerView.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the label's space in the layout, while the list below uses GONE
                // and gives its space up.
                txtPendingBooking.setVisibility(View.INVISIBLE);
                myRideAdapter = new WeekRosterReqAdapter(rideWeekRosterLists, getActivity());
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
     * Handles the list reply. The progress bar is removed first so that it closes on every
     * outcome, including failure and network errors.
     */
    @Subscribe
    public void adhocListResponse(CsThirdResponse response) {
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
                        // The payload arrives encrypted. It is decrypted to JSON before Gson maps
                        // it onto AdhocListResponse.
                        String decryptResult = PackageUtils.decrypt(getActivity(), response.getmMessage());
                        AdhocListResponse adhocListResponse = new Gson().fromJson(decryptResult, AdhocListResponse.class);
                        rideWeekRosterLists = new ArrayList<>();
                        if (adhocListResponse.getmStatus().equals(getString(R.string.status_one))) {
                            shiftDetailLists = adhocListResponse.getmShiftListResponse();
                            pickupTime = new ArrayList<>();
                            dropTime = new ArrayList<>();
                            // When the response carries no adhoc list, the empty list is shown.
                            if (adhocListResponse.getmAdhocListResponse() != null) {
                                for (AdhocList rideWeekRosterList : adhocListResponse.getmAdhocListResponse()) {
                                    // Only entries whose category equals the key_roster string are
                                    // kept for display. Other categories in the reply are ignored.
                                    if (rideWeekRosterList.getmCategory().equals(getString(R.string.key_roster))) {
                                        rideWeekRosterLists.add(rideWeekRosterList);
                                    }
                                }

                                // Shift times are rebuilt only when the reply carries an adhoc
                                // list. Otherwise pickupTime and dropTime stay as the fresh empty
                                // lists above, and the edit dialog offers no times.
                                for (int i = 0; i < shiftDetailLists.size(); i++) {
                                    ShiftDetailList shiftDetailList = shiftDetailLists.get(i);
                                    String inTime = shiftDetailList.getmInTime();
                                    // Keeps the first five characters, the HH:mm part. A value
                                    // such as 09:30:00 becomes 09:30. A shorter value throws, and
                                    // the outer catch leaves the displayed list unchanged.
                                    pickupTime.add(inTime.substring(0, 5));
                                    String outTime = shiftDetailList.getmOutTime();
                                    dropTime.add(outTime.substring(0, 5));
                                }
                                // LinkedHashSet drops repeated times but keeps their first-seen
                                // order. When several shifts share a time, [09:00, 14:00, 09:00]
                                // becomes [09:00, 14:00].
                                Set<String> pickupTimeSet = new LinkedHashSet<String>();
                                Set<String> dropTimeSet = new LinkedHashSet<String>();
                                pickupTimeSet.addAll(pickupTime);
                                dropTimeSet.addAll(dropTime);
                                // The same list objects are cleared and refilled, so any adapter
                                // already holding them sees the deduplicated contents.
                                pickupTime.clear();
                                dropTime.clear();
                                pickupTime.addAll(pickupTimeSet);
                                dropTime.addAll(dropTimeSet);
                            }
                            setAdapterValues();
                        } else {
                            rideWeekRosterLists = null;
                            setAdapterValues();
                        }


                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the WEEKROSTEREDIT reply. callAPI's cancel path and EditDialog's confirm button both
     * send that request type, so this method serves both.
     */
    @Subscribe
    public void onWeekRosterEditResponse(CsWeekRosterEditResponse response) {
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
                        String decryptResult = PackageUtils.decrypt(getActivity(), response.getmMessage());
                        WeekRosterEditResponse weekRosterEditResponse = new Gson().fromJson(decryptResult, WeekRosterEditResponse.class);
                        // The response field is compared to status_true without regard to case.
                        // Only a match counts as success and triggers the reload prompt.
                        if (weekRosterEditResponse.getmResponse().equalsIgnoreCase(getString(R.string.status_true))) {
                            SuccessPrompt(weekRosterEditResponse.getmMsg());
                        } else {
                            // The failure dialog cannot be cancelled by back or outside touch. It
                            // closes only through the OK button.
                            new PromptDialog(getActivity())
                                    .setDialogType(PromptDialog.DIALOG_TYPE_FAILURE)
                                    .setAnimationEnable(true)
                                    .setCancelEnable(false)
                                    .setTitleText("Cancel Request Failed")
                                    .setContentText(weekRosterEditResponse.getmMsg())
                                    .setPositiveListener(getString(R.string.action_ok), new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true).dismiss();
                                        }
                                    }).show();
                        }

                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment only receives bus responses between onStart and onStop. Results that arrive
        // while it is stopped are not delivered here, so the list is requested each time it starts.
        SBus.INST.register(this);
        AdhocListReq();
    }

    @Override
    public void onStop() {
        // Unregistering here pairs with the register call in onStart, so bus events stop reaching
        // a stopped fragment.
        super.onStop();
        SBus.INST.unRegister(this);
    }

    /**
     * Shows the server's message in a success dialog that can only be closed with OK.
     */
    public void SuccessPrompt(String msg) {
        new PromptDialog(getActivity())
                .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                .setAnimationEnable(true)
                .setCancelEnable(false)
                .setTitleText("Request updated")
                .setContentText(msg)
                .setPositiveListener(getString(R.string.action_ok), new PromptDialog.OnPositiveListener() {
                    @Override
                    public void onClick(PromptDialog dialog) {
                        dialog.setCancelEnable(true).dismiss();
                        // Reloads the list after the user acknowledges, so the cancelled or moved
                        // booking shows its new state.
                        AdhocListReq();
                    }
                }).show();
    }

    /**
     * For "cancel", the request is sent at once with the row's own date_time. For "edit", a dialog
     * collects a new date and time first. Any other type does nothing.
     */
    @Override
    public void callAPI(String rosterBookingID, String date_time, String type, String tripType, String reasonId, String reason) {
        switch (type) {
            case "cancel":
                if (ConnectionUtils.isNetworkAvailable(getActivity())) {
                    ((BaseActivity) getActivity()).creatProgressbar();

                    TransactionManager.getInstance(AppController.getInstance())
                            .startTransaction(TransactionManager.DataType.WEEKROSTEREDIT, new Param(rosterBookingID, date_time,
                                    type, tripType, reasonId, reason));
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                }
                break;
            case "edit":
                EditDialog(rosterBookingID, date_time, type, tripType, reasonId, reason);
                break;
        }

    }

    /**
     * Builds and shows a dialog for moving one booking. The selection fields are cleared first so
     * values from an earlier dialog cannot leak into this request.
     */
    public void EditDialog(String rosterBookingID, String date_from, String type, String tripType, String reasonId, String reason) {
        SelectedTime = null;
        SelectedDate = null;
        SelectedDateTime = null;
        final List<String> category = new ArrayList<>();
        final List<String> listDate = new ArrayList<>();
        editDialog = new Dialog(getActivity());
        // Takes the yyyy-MM-dd date part of the booking's date-time, the format that addDate
        // parses.
        String presentDate = date_from.substring(0, 10);


        editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editDialog.setContentView(R.layout.layout_editdialog);
        TextView btnNegative = editDialog.findViewById(R.id.btnNegative);
        TextView btnPositive = editDialog.findViewById(R.id.btnPositive);
        TextView mContentTv = editDialog.findViewById(R.id.tvContent);
        Spinner spinnerDate = editDialog.findViewById(R.id.spin_date);
        Spinner spinnerTime = editDialog.findViewById(R.id.spin_time);
        LinearLayout linearintime = editDialog.findViewById(R.id.linear_intime);
        // Offer the day before, the day itself and the day after
        listDate.add(addDate(presentDate, -1));
        listDate.add(addDate(presentDate, 0));
        listDate.add(addDate(presentDate, 1));

        ArrayAdapter<String> timeAdapter;
        // Pickup trips ("P") choose from shift start times, and all other trip types choose from
        // shift end times. The listener below indexes the same list.
        if (tripType.equals("P")) {
            timeAdapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_spinner_dropdown_item, pickupTime);
            spinnerTime.setAdapter(timeAdapter);
        } else {
            timeAdapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_spinner_dropdown_item, dropTime);
            spinnerTime.setAdapter(timeAdapter);
        }

        ArrayAdapter<String> dateAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, listDate);
        spinnerDate.setAdapter(dateAdapter);

        // Android also reports a spinner's first selection through this listener, so SelectedDate
        // starts as the first entry, the day before.
        spinnerDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SelectedDate = listDate.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position refers to the list this spinner's adapter was built from, so the
                // same trip-type test picks the same list here.
                if (tripType.equals("P")) {
                    SelectedTime = pickupTime.get(position);
                } else {
                    SelectedTime = dropTime.get(position);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no shift times there is no time to send.
                if (SelectedTime == null) {
                    Toast.makeText(getActivity(), getString(R.string.error_msg_date), Toast.LENGTH_SHORT).show();
                    return;
                }
                // addDate yields dd-MM-yyyy for display. Here the chosen date is parsed back and
                // written as yyyy-MM-dd, and the chosen time gets seconds added. A choice of 09:30
                // becomes "<date> 09:30:00".
                SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    Date date = sdf.parse(SelectedDate);
                    String startdate = ff.format(date);
                    SelectedDateTime = startdate + " " + SelectedTime + ":00";
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                ((BaseActivity) getActivity()).creatProgressbar();

                // Sends the same edit request as the cancel path, but with the newly built
                // date-time in place of the booking's original one.
                AppController.getInstance().getTransactionManager()
                        .startTransaction(TransactionManager.DataType.WEEKROSTEREDIT, new Param(rosterBookingID, SelectedDateTime,
                                type, tripType, reasonId, reason));
                // The dialog closes right after the request is sent. The result arrives later
                // through onWeekRosterEditResponse.
                editDialog.dismiss();
            }
        });

        // A transparent window background lets the dialog layout's own shape show without the
        // default frame.
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not close the dialog, but the back button still does.
        editDialog.setCanceledOnTouchOutside(false);
        editDialog.setCancelable(true);
        editDialog.show();
    }

    /**
     * Shifts a yyyy-MM-dd date by a number of days and returns the result as dd-MM-yyyy.
     * Calendar.add carries across month and year ends, so the last day of a month plus one gives
     * the first day of the next month. If parsing fails, the calendar keeps the current time, so
     * the result is relative to today.
     */
    public String addDate(String date, int days) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }                              // Set the given date
        c.add(Calendar.DATE, days);    // Shift by 'days' days.
        SimpleDateFormat sdff = new SimpleDateFormat("dd-MM-yyyy");
        return sdff.format(c.getTime());
    }


}
