/*
 * Shows an employee's requested roster trips in a RecyclerView, with one row per request and a
 * progress row for each null list entry. Each row shows the start and end place, the trip type and
 * the formatted request time. It also shows edit and cancel buttons according to the request's
 * flags. Edit reports straight to the listener, while cancel first builds a reason list from
 * default SharedPreferences, asks for one reason in a dialog, then reports. Both go through
 * CallListener.callAPI, so setCallback must run before any button is tapped.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.model.entity.AdhocList;
import com.prinevex.fmsc.employee.ui.fragment.WeekRosterRequestedFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeekRosterReqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the latest cancel dialog so its OK and Cancel handlers can dismiss it; each cancel tap
     * replaces it.
     */
    private AlertDialog alertdialog1;
    private Activity mActivity;
    private List<AdhocList> mRosterRequests;
    private CallListener callback;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    /**
     * Display format for request times: abbreviated month, day, weekday and 12-hour time with an
     * AM/PM marker.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEE h:mm a");
    /**
     * Shared by all rows: the reason fields hold the choice from the latest cancel dialog and are
     * read when its OK is pressed, and dateTime is rewritten on each bind.
     */
    String strReason = null, dateTime, strReasonId = null;

    /**
     * Values returned by getItemViewType, which onCreateViewHolder matches to pick the row layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    public int pos = -1;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes show once the caller
     * notifies the adapter.
     */
    public WeekRosterReqAdapter(List<AdhocList> rosterRequests, Activity mActivity) {
        super();
        this.mRosterRequests = rosterRequests;
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType yields only these two types, so the final null return is reached by no
        // type this adapter reports.
        if (viewType == VIEW_TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adhoc_req_row, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has no request to show.
        if (holder instanceof LoadingViewHolder) return;
        // dItem is final so the click listeners below, which run later, report the request this
        // row was bound to.
        final AdhocList dItem = mRosterRequests.get(position);

        final UserViewHolder userHolder = (UserViewHolder) holder;

        userHolder.frmPlace.setText(dItem.getmStartLoc());
        userHolder.toPlace.setText(dItem.getmEndLoc());
        // Hidden first and shown again below only if the request can be edited or cancelled, so a
        // recycled row does not keep buttons from an earlier request.
        userHolder.actionLyt.setVisibility(View.GONE);
        // Codes other than D and P leave the label's text as it was.
        switch (dItem.getmTripType()) {
            case "D":
                userHolder.tripType.setText("DROP");
                break;
            case "P":
                userHolder.tripType.setText("PICK UP");
                break;
        }
        userHolder.tripType.setVisibility(View.VISIBLE);

        if(dItem.getmEditStatus().equals("true")) {
            userHolder.actionLyt.setVisibility(View.VISIBLE);
            userHolder.btnEdit.setVisibility(View.VISIBLE);
        }
        else {
            userHolder.btnEdit.setVisibility(View.GONE);
        }

        if(dItem.getmCancelStatus().equals("true"))  {
                userHolder.actionLyt.setVisibility(View.VISIBLE);
                userHolder.btnCancel.setVisibility(View.VISIBLE);
            }
        else {
            userHolder.btnCancel.setVisibility(View.GONE);

        }

        // Expects year, month without zero padding, two-digit day and 24-hour time. A string that
        // fails to parse prints its stack trace and leaves the time view's text unchanged.
        dateTime = dItem.getmRequestTime();
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
            Date date = sdf1.parse(dateTime);
            userHolder.rideTime.setText(sdf.format(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        userHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is reset on every cancel tap.
                pos = -1;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
                List<String> listcat = new ArrayList<String>();
                List<String> listcatId = new ArrayList<String>();
                // Reasons are stored as indexed keys: size gives the count, and each entry i has
                // category, val and id. Only entries whose category is EmpCancel, in any case, are
                // kept, in index order. For example, with size 3 and EmpCancel at 0 and 2, the
                // reasons are val0 and val2 and the ids are id0 and id2. A missing key falls back
                // to its index as a string.
                final int size = prefs.getInt("size", 0);
                for (int i = 0; i < size; i++) {
                    String category = prefs.getString("category" + i, String.valueOf(i));
                    if (category.equalsIgnoreCase("EmpCancel")) {
                        listcat.add(prefs.getString("val" + i, String.valueOf(i)));
                        listcatId.add(prefs.getString("id" + i, String.valueOf(i)));
                    }
                }
                // The two arrays stay parallel, so the dialog's item index picks the matching id.
                final String[] reasons = listcat.toArray(new String[listcat.size()]);
                final String[] reasonIds = listcatId.toArray(new String[listcatId.size()]);

                // Preselects the first reason so OK sends a value even if no item is tapped. This
                // matches the checked index 0 passed to the dialog. With no reason stored, OK
                // sends "0" for both, as an edit does.
                strReasonId = reasonIds.length > 0 ? reasonIds[0] : "0";
                strReason = reasons.length > 0 ? reasons[0] : "0";

                // Not cancelable, so the dialog closes only through OK or Cancel.
                AlertDialog.Builder alertdialogbuilder1 = new AlertDialog.Builder(mActivity).setTitle("Choose one reason").setCancelable(false)
                        .setSingleChoiceItems(reasons, 0, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Tapping an item only records it; nothing is sent until OK.
                                strReasonId = reasonIds[which];
                                strReason = reasons[which];
                            }
                        }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Sends action "cancel" with the recorded reason, and passes the
                                // request time unformatted as the date.
                                callback.callAPI(dItem.getmRosterReqId(), dItem.getmRequestTime(), "cancel", dItem.getmTripType(), strReasonId, strReason);

                                if (alertdialog1.isShowing())
                                    if (alertdialog1 != null) {
                                        alertdialog1.dismiss();

                                    }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Cancel closes the dialog without calling the listener.
                                if (alertdialog1.isShowing())
                                    if (alertdialog1 != null) {
                                        alertdialog1.dismiss();
                                    }
                            }
                        });
                alertdialog1 = alertdialogbuilder1.create();
                alertdialog1.show();

            }
        });

        userHolder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit needs no reason, so "0" goes as both the reason id and the name.
                callback.callAPI(dItem.getmRosterReqId(), dItem.getmRequestTime(), "edit", dItem.getmTripType(), "0", "0");

            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // A null list entry stands for the loading row.
        return mRosterRequests.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    @Override
    public int getItemCount() {
        return mRosterRequests.size();
    }

    /**
     * The field is a CallListener, so this assignment compiles only because the fragment
     * implements it. The click handlers call callback without a null check.
     */
    public void setCallback(WeekRosterRequestedFragment callback) {
        this.callback = callback;
    }

    /**
     * Looks up the row's views once per holder so binding does not search the layout again.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView rideTime, toPlace, frmPlace, txt_status, tripId, tripType;
        LinearLayout actionLyt;
        Button btnCancel, btnEdit;

        public UserViewHolder(View v) {
            super(v);

            rideTime = (TextView) v.findViewById(R.id.txt_date_time);
            frmPlace = (TextView) v.findViewById(R.id.txt_frm);
            toPlace = (TextView) v.findViewById(R.id.txt_to);
            tripId = (TextView) v.findViewById(R.id.txt_tripid);
            tripType = (TextView) v.findViewById(R.id.txt_triptype);
            txt_status = (TextView) v.findViewById(R.id.txt_status);
            btnEdit = (Button)v.findViewById(R.id.btn_edit);
            btnCancel = (Button)v.findViewById(R.id.btn_cancel);
            actionLyt =(LinearLayout) v.findViewById(R.id.lin_action);

        }
    }

    /**
     * Holder for the progress row; binding leaves it as inflated.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView progress;


        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            progress = (ImageView)itemView.findViewById(R.id.progress);

        }
    }

    /**
     * Implemented by the host to run the server call. The action is "edit" or "cancel", and for
     * edit both reason arguments are "0".
     */
    public interface CallListener {

        void callAPI(String reqRosterId, String date, String action, String tripType, String reasonID, String reasonName);
    }
}
