/*
 * Lists an employee's rides in a RecyclerView, with a progress row for each null list entry. Each
 * row shows the start and end point, cab number, trip type and pickup time. The ride's status code
 * decides which of a status label, a reject button and a safe-drop button appear. Reject reads
 * cancel reasons from default SharedPreferences, takes the device location when a GpsTracker can
 * get one, and reports the chosen reason at once. Safe drop reports only the passenger id, and
 * both go through the CallListener set by setCallback, which must run before any button is tapped.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.model.entity.RideList;
import com.prinevex.fmsc.employee.ui.activity.YourRideActivity;
import com.prinevex.fmsc.employee.ui.util.GpsTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YourRideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Latest reject dialog, kept so the item handler can dismiss it.
     */
    private AlertDialog alertdialog1;
    private Activity mActivity;
    private List<RideList> mRideUpcoming;
    private CallListener callback;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    /**
     * Display format for pickup times: abbreviated month, day, weekday and 12-hour time.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEE h:mm a");
    /**
     * Shared by all rows and overwritten on each bind.
     */
    String dateTime;
    /**
     * Values returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    public int pos = -1;

    /**
     * Keeps the caller's list itself, so later changes show once the caller notifies the adapter.
     */
    public YourRideAdapter(List<RideList> rides, Activity mActivity) {
        super();
        this.mRideUpcoming = rides;
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only these two types come from getItemViewType, so the null return is not reached for
        // any row this adapter reports.
        if (viewType == VIEW_TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_rides_row, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has no ride to show.
        if (holder instanceof LoadingViewHolder) return;
        // Final so the click listeners, which run later, use the ride this row was bound to.
        final RideList dItem = mRideUpcoming.get(position);

        UserViewHolder userHolder = (UserViewHolder) holder;

        userHolder.frmPlace.setText(dItem.getmStartPoint());
        userHolder.toPlace.setText(dItem.getmEndPoint());
        // The trip id view shows the cab number.
        userHolder.tripId.setText(dItem.getmCab_no());
        // Codes other than D and P leave the label text unchanged.
        switch (dItem.getMtrip_type()) {
            case "D":
                userHolder.tripType.setText("DROP");
                break;
            case "P":
                userHolder.tripType.setText("PICK UP");
                break;
        }
        userHolder.tripType.setVisibility(View.VISIBLE);

        // Status codes are matched ignoring case. C and S show COMPLETED, CN and N show NO SHOW,
        // CAN shows CANCELLED and O shows PENDING, while E, U and A show only reject. Any status
        // matching no branch leaves all three views as they were.
        if(dItem.getMtrip_sts().equalsIgnoreCase("C")) {
            userHolder.txt_status.setVisibility(View.VISIBLE);
            userHolder.txt_status.setText("COMPLETED");
            userHolder.btnReject.setVisibility(View.GONE);

            userHolder.btnsafeDrop.setVisibility(View.GONE);

        }else if(dItem.getMtrip_sts().equalsIgnoreCase("CN") || dItem.getMtrip_sts().equalsIgnoreCase("N")) {
            userHolder.txt_status.setVisibility(View.VISIBLE);
            userHolder.txt_status.setText("NO SHOW");
            userHolder.btnReject.setVisibility(View.GONE);

            userHolder.btnsafeDrop.setVisibility(View.GONE);

        }else if(dItem.getMtrip_sts().equalsIgnoreCase("E") || dItem.getMtrip_sts().equalsIgnoreCase("U") || dItem.getMtrip_sts().equalsIgnoreCase("A") || dItem.getMtrip_sts().equalsIgnoreCase("O")){

            // O shares the outer branch but gets no buttons, only the PENDING label.
            if(dItem.getMtrip_sts().equalsIgnoreCase("O")) {
                userHolder.btnReject.setVisibility(View.GONE);
                userHolder.btnsafeDrop.setVisibility(View.GONE);
                userHolder.txt_status.setVisibility(View.VISIBLE);
                userHolder.txt_status.setText("PENDING");
            }else {
                userHolder.btnReject.setVisibility(View.VISIBLE);
                userHolder.txt_status.setVisibility(View.GONE);

                userHolder.btnsafeDrop.setVisibility(View.GONE);
            }
        }else if(dItem.getMtrip_sts().equalsIgnoreCase("OS") && dItem.getMtrip_type().equalsIgnoreCase("D")) {
            userHolder.btnsafeDrop.setVisibility(View.VISIBLE);

            userHolder.btnReject.setVisibility(View.GONE);

            userHolder.txt_status.setVisibility(View.GONE);
        }else if(dItem.getMtrip_sts().equalsIgnoreCase("S")) {
            userHolder.btnsafeDrop.setVisibility(View.GONE);

            userHolder.btnReject.setVisibility(View.GONE);

            userHolder.txt_status.setVisibility(View.VISIBLE);
            userHolder.txt_status.setText("COMPLETED");

        }else if(dItem.getMtrip_sts().equalsIgnoreCase("CAN")) {
            userHolder.btnsafeDrop.setVisibility(View.GONE);

            userHolder.btnReject.setVisibility(View.GONE);

            userHolder.txt_status.setVisibility(View.VISIBLE);
            userHolder.txt_status.setText("CANCELLED");

        }

        dateTime = dItem.getMpickup_datetime();
        // A null time leaves the view's text unchanged, and a string that fails to parse prints
        // its stack trace and does the same.
        if (dateTime != null) {
            try {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                Date date = sdf1.parse(dateTime);
                userHolder.rideTime.setText(sdf.format(date));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        userHolder.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is reset on every reject tap.
                pos = -1;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
                List<String> listcat = new ArrayList<String>();
                List<String> listcatId = new ArrayList<String>();
                // Reads keys size, category i, val i and id i, and keeps only entries whose
                // category is EmpCancel, ignoring case. For example, with size 3 and EmpCancel at
                // 0 and 2, the reasons are val0 and val2 and the ids are id0 and id2. A missing
                // key falls back to its index as a string.
                final int size = prefs.getInt("size", 0);
                for (int i = 0; i < size; i++) {
                    String category = prefs.getString("category" + i, String.valueOf(i));
                    if (category.equalsIgnoreCase("EmpCancel")) {
                        listcat.add(prefs.getString("val" + i, String.valueOf(i)));
                        listcatId.add(prefs.getString("id" + i, String.valueOf(i)));
                    }
                }
                // Location is read once, when reject is tapped. If canGetLocation is false both
                // values stay 0.0 and are sent as "0.0".
                GpsTracker gps  = new GpsTracker(mActivity);
                double latitude = 0.0;
                double longitude = 0.0;
                if (gps.canGetLocation()) {

                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                }

                String[] reasons = listcat.toArray(new String[listcat.size()]);
                final String[] reasonIds = listcatId.toArray(new String[listcatId.size()]);

                // latitude and longitude are reassigned above, so the anonymous listener needs
                // these final copies.
                final double finalLatitude = latitude;
                final double finalLongitude = longitude;
                // No item starts checked (-1) and there is no OK button, so tapping a reason sends
                // it at once and closes the dialog. The builder keeps its default cancelable
                // setting, so back closes the dialog with no report.
                AlertDialog.Builder alertdialogbuilder1 = new AlertDialog.Builder(mActivity).setTitle("Choose any one")
                        .setSingleChoiceItems(reasons, -1, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends the passenger, the location and the chosen reason id, plus
                                // the ride's trip type, roster and cab. reasonIds[which] matches
                                // the tapped reason because both arrays were built in step.
                                callback.callAPI(dItem.getmRosterPassengerId(), String.valueOf(finalLatitude), String.valueOf(finalLongitude), reasonIds[which], dItem.getMtrip_type(), dItem.getmRosterId(), dItem.getMcab_id());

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

        userHolder.btnsafeDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Safe drop uses the one-argument overload with only the passenger id.
                callback.callAPI(dItem.getmRosterPassengerId());

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading row.
        return mRideUpcoming.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    @Override
    public int getItemCount() {
        return mRideUpcoming.size();
    }

    /**
     * The assignment compiles only because YourRideActivity implements CallListener. The click
     * handlers call callback without a null check.
     */
    public void setCallback(YourRideActivity callback) {
        this.callback = callback;
    }

    /**
     * Looks up the row's views once per holder.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView rideTime, toPlace, frmPlace, txt_status, tripId, tripType;

        Button btnReject, btnsafeDrop;
        public UserViewHolder(View v) {
            super(v);

            rideTime = (TextView) v.findViewById(R.id.txt_date_time);
            frmPlace = (TextView) v.findViewById(R.id.txt_frm);
            toPlace = (TextView) v.findViewById(R.id.txt_to);
            tripId = (TextView) v.findViewById(R.id.txt_tripid);
            tripType = (TextView) v.findViewById(R.id.txt_triptype);
            txt_status = (TextView) v.findViewById(R.id.txt_status);
            btnReject = (Button)v.findViewById(R.id.btn_reject);
            btnsafeDrop = (Button)v.findViewById(R.id.btn_safedrop);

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
     * Implemented by the host: the seven-argument call reports a reject with its reason and
     * location, and the one-argument call reports a safe drop.
     */
    public interface CallListener {

        void callAPI(String passengerId, String passengerLat, String passengerLong, String cancelReasonId, String tripType, String rosterId, String cabId);
        void callAPI(String passengerId);

    }
}
