/*
 * Lists trips awaiting feedback, each showing endpoints, cab number and a reformatted pickup time.
 * Each row also has a button that opens RatingActivity with that trip's details as extras.
 * getItemViewType maps null entries to a loading layout, but onBindViewHolder casts every holder
 * to UserViewHolder and reads the entry. The list therefore holds only non-null entries whenever
 * rows are bound.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.model.entity.FeedbackList;
import com.prinevex.fmsc.employee.ui.activity.RatingActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Display pattern for the pickup time: abbreviated month, day, weekday and 12-hour clock, in
     * the default locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEE h:mm a");
    String dateTime;
    /**
     * Filled and cleared by FeedbackAdapter_ViewBinding from the view handed to it.
     */
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private List<FeedbackList> mFeedbackList;
    private Activity mActivity;

    public FeedbackAdapter(List<FeedbackList> feedbackList, Activity activity) {
        this.mFeedbackList = feedbackList;
        this.mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_adapter, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every bound position is treated as an item row, regardless of its view type.
        final FeedbackList dItem = mFeedbackList.get(position);
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        userViewHolder.frmPlace.setText(dItem.getmStartPoint());
        userViewHolder.toPlace.setText(dItem.getmEndPoint());
        userViewHolder.tripId.setText(dItem.getmCab_no());
        userViewHolder.imgRideType.setImageResource(R.drawable.ic_from_to);
        // A null pickup time skips formatting and leaves rideTime as it was. A non-null value must
        // match yyyy-M-dd HH:mm:ss; for example, a time part of 09:05:00 shows as 9:05 AM.
        dateTime = dItem.getMpickup_datetime();
        if (dateTime != null) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                Date date1 = formatter.parse(dateTime);
                userViewHolder.rideTime.setText(sdf.format(date1));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // A new listener is set on every bind, replacing the holder's earlier one, and it captures
        // this row's dItem.
        userViewHolder.btnRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mActivity, RatingActivity.class);
                // RatingActivity shows "eloc" to "emp_loc" for a pickup and the reverse otherwise,
                // so a drop passes its end point as "eloc" and its start point as "emp_loc".
                boolean pickup = mActivity.getString(R.string.key_p).equalsIgnoreCase(dItem.getMtrip_type());
                // sloc is always the start point, whatever the trip type.
                i.putExtra("sloc", dItem.getmStartPoint());
                i.putExtra("eloc", pickup ? dItem.getmStartPoint() : dItem.getmEndPoint());
                i.putExtra("cab_no", dItem.getmCab_no());
                i.putExtra("emp_loc", pickup ? dItem.getmEndPoint() : dItem.getmStartPoint());
                i.putExtra("trip_type", dItem.getMtrip_type());
                i.putExtra("feedbackrosterID", dItem.getmRosterId());
                // The raw pickup string is passed, not the formatted text shown in the row.
                i.putExtra("feedback_datetime", dItem.getMpickup_datetime());
                mActivity.startActivity(i);

            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        return mFeedbackList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mFeedbackList.size();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLyt;
        TextView rideTime, tripId;
        TextView frmPlace, toPlace;
        ImageView imgRideType;
        Button btnRating;

        public UserViewHolder(View itemView) {
            super(itemView);
            rideTime = (TextView) itemView.findViewById(R.id.txt_date_time);
            frmPlace = (TextView) itemView.findViewById(R.id.txt_frm);
            toPlace = (TextView) itemView.findViewById(R.id.txt_to);
            tripId = (TextView) itemView.findViewById(R.id.txt_tripid);
            btnRating = (Button) itemView.findViewById(R.id.btn_track);
            imgRideType = (ImageView) itemView.findViewById(R.id.ride_img);
            relativeLyt = (RelativeLayout) itemView.findViewById(R.id.lin_action);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView progress;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            progress = (ImageView) view.findViewById(R.id.progress);
        }
    }
}
