/*
 * Lists ad hoc ride requests, showing a null list entry as a loading row. Each request row shows
 * its start and end place, its trip type as DROP or PICK UP, and its request time reformatted for
 * display. A cancel button appears when the item's cancel status is "true". Tapping it opens a
 * single-choice dialog of cancel reasons kept in the default shared preferences. On OK, the
 * request's roster ID, time, action "cancel", trip type and chosen reason go to the listener given
 * to setCallback.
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
import com.prinevex.fmsc.employee.ui.fragment.AdhocRequestedFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AdhocReqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; a null entry
     * in the list maps to VIEW_TYPE_LOADING.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;

    private List<AdhocList> mAdhocRequests;
    private Activity mActivity;
    private CallListener callback;
   /**
    * Display format: a stored time of 14:30:00 shows as 2:30 PM, preceded by the month, day and
    * weekday.
    */
   SimpleDateFormat sdf= new SimpleDateFormat("MMM dd, EEE h:mm a");
    /**
     * strReason and strReasonId are set when a cancel dialog opens, overwritten on each item tap,
     * and read by its OK handler. Because they are adapter fields, they hold the choice of the
     * latest dialog only.
     */
    String dateTime,strReason=null,strReasonId=null;
    private AlertDialog alertdialog1;
    /**
     * Reset to -1 each time a cancel dialog is opened.
     */
    public int pos = -1;

    public AdhocReqAdapter(List<AdhocList> adhocRequests, Activity mActivity) {
        this.mAdhocRequests = adhocRequests;
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder vh = null;
        // The row layout is for requests and the loading layout is for null entries, as chosen by
        // getItemViewType.
        if (i == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adhoc_req_row, viewGroup, false);
            vh = new UserViewHolder(v);
        } else if (i == VIEW_TYPE_LOADING) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_loading_item, viewGroup, false);
            vh = new LoadingViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        // The loading row has no request to show.
        if (viewHolder instanceof LoadingViewHolder) return;
        final AdhocList dItem = mAdhocRequests.get(i);
        final UserViewHolder holder= (UserViewHolder)viewHolder;
        holder.frmPlace.setText(dItem.getmStartLoc());
        holder.toPlace.setText(dItem.getmEndLoc());
        // Maps the trip type codes "D" and "P" to their labels; this switch sets no text for any
        // other code.
        switch (dItem.getmTripType()) {
            case "D":
                holder.tripType.setText("DROP");
                break;
            case "P":
                holder.tripType.setText("PICK UP");
                break;
        }
        holder.tripType.setVisibility(View.VISIBLE);
        // Only the exact string "true" shows the cancel button; any other value hides it.
        if(dItem.getmCancelStatus().equals("true")){
            holder.actionLyt.setVisibility(View.VISIBLE);
            holder.btnCancel.setVisibility(View.VISIBLE);
        }else {
            holder.btnCancel.setVisibility(View.GONE);
        }
        dateTime=dItem.getmRequestTime();
        try {
            // Parses the stored time with pattern yyyy-M-dd HH:mm:ss and reformats it with sdf. On
            // a ParseException the time text is not set for this row.
            holder.rideTime.setText(sdf.format(new SimpleDateFormat("yyyy-M-dd HH:mm:ss").parse(dateTime)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = -1;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);

                // Collect the employee cancel reasons stored in the preferences
                List<String> cancellist = new ArrayList<>();
                List<String> cancellistId = new ArrayList<>();
                // Reasons are stored as a flat indexed set: a "size" count, then the keys
                // "category"+n, "val"+n and "id"+n. Keeping only the EmpCancel entries in both
                // lists keeps names and IDs aligned by index. For example, with size 3 and only
                // entries 0 and 2 in EmpCancel, the dialog lists val0 and val2 with IDs id0 and
                // id2.
                int size = prefs.getInt("size", 0);
                for (int n = 0; n < size; n++) {
                    String cat = prefs.getString("category" + n, String.valueOf(n));
                    if (cat.equalsIgnoreCase("EmpCancel")) {
                        cancellist.add(prefs.getString("val" + n, String.valueOf(n)));
                        cancellistId.add(prefs.getString("id" + n, String.valueOf(n)));
                    }
                }
                String[] array_reason = cancellist.toArray(new String[cancellist.size()]);
                // Final so the item listener below can read it; index i here matches index i of
                // array_reason.
                final String[] array_reason_id = cancellistId.toArray(new String[cancellistId.size()]);
                // Item 0 is pre-checked in the dialog, so pressing OK without tapping an item
                // sends the first reason. With no reason stored, OK sends "0" for both, as an
                // edit does.
                strReasonId = array_reason_id.length > 0 ? array_reason_id[0] : "0";
                strReason = array_reason.length > 0 ? array_reason[0] : "0";
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).
                        setTitle("Choose one reason").setCancelable(false).setSingleChoiceItems(array_reason, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {
                        // pos is the tapped row of array_reason. It indexes the ID array the same
                        // way because both lists were filled in the same loop.
                        strReasonId = array_reason_id[pos];
                        strReason = array_reason[pos];
                    }
                }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the raw request time, not the reformatted display text, along
                        // with the request ID and the chosen reason.
                        callback.callAPI(dItem.getmRosterReqId(),dItem.getmRequestTime(),"cancel",dItem.getmTripType(),strReasonId,strReason);
                        if(alertdialog1.isShowing() && alertdialog1!=null){
                            alertdialog1.dismiss();
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(alertdialog1.isShowing() && alertdialog1!=null){
                            alertdialog1.dismiss();
                        }
                    }
                });
                // Kept in a field so the OK and Cancel handlers can dismiss this dialog.
                alertdialog1 =builder.create();
                alertdialog1.show();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading row; any other entry is a request row.
        return mAdhocRequests.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Holds a request row's views, found once when the holder is created so that binding does not
     * search the layout again.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder{

        TextView rideTime;
        TextView frmPlace;
        TextView toPlace;
        TextView tripId;
        TextView tripType;
        TextView txt_status;
        Button btnEdit,btnCancel;
        LinearLayout actionLyt;
        public UserViewHolder(View view) {
            super(view);
            this.rideTime = (TextView) view.findViewById(R.id.txt_date_time);
            this.frmPlace= (TextView) view.findViewById(R.id.txt_frm);
            this.toPlace = (TextView) view.findViewById(R.id.txt_to);
            this.tripId = (TextView) view.findViewById(R.id.txt_tripid);
            this.tripType = (TextView) view.findViewById(R.id.txt_triptype);
            this.txt_status = (TextView) view.findViewById(R.id.txt_status);
            this.btnEdit = (Button) view.findViewById(R.id.btn_edit);
            this.btnCancel = (Button) view.findViewById(R.id.btn_cancel);
            this.actionLyt = (LinearLayout) view.findViewById(R.id.lin_action);
        }
    }

    /**
     * Holder for the loading row; onBindViewHolder returns early for it and sets nothing.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView progress;
        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            progress = (ImageView) itemView.findViewById(R.id.progress);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes any null loading entries, since each one takes a position.
        return mAdhocRequests.size();
    }public void setCallback(AdhocRequestedFragment callback) {
        this.callback = callback;
    }

    /**
     * Three callAPI overloads; this adapter calls only the six-argument one, from the cancel
     * dialog's OK button.
     */
    public interface CallListener {
        void callAPI(String requestId, String dateTime, String action,String tripType,String reasonId,String reason);
        void callAPI(String requestId, String dateTime, String action,String tripType,String reasonId,String reason,String extra);
        void callAPI(String requestId);
    }
}
