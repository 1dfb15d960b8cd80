/*
 * Shows completed rides in a RecyclerView and asks for the next page as the user scrolls near the
 * end. A null entry in the ride list marks a loading row: getItemViewType maps it to the spinner
 * layout, and every other entry becomes a ride row with its trip id, endpoints, status and
 * reformatted start time. The scroll listener set up in the constructor fires onCompleteLoadMore
 * once and then stays quiet until setLoaded clears isLoading. The caller must therefore call
 * setLoaded after each page has been added.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.model.entity.RideCompletedList;
import com.prinevex.fmsc.employee.ui.listener.OnCompleteLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Display pattern for the ride time: abbreviated month, day, weekday and 12-hour clock, so an
     * input time of 14:30:00 shows as 2:30 PM. It uses the default locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEE h:mm a");
    /**
     * Scratch string written by onBindViewHolder for the row being bound: the start date, a space,
     * then the start time.
     */
    String dateTime;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * How many rows from the end the next page is requested; 1 means the request fires once the
     * last row is visible.
     */
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set by the scroll listener when a page is requested and cleared only by setLoaded; while it
     * is true, scrolling requests nothing.
     */
    private boolean isLoading;
    private OnCompleteLoadMoreListener mOnLoadMoreListener;
    private CallListener callback;
    private List<RideCompletedList> mRideCompleted;
    private Activity mActivity;
    private RecyclerView mRecyclerView;

    /**
     * Caller-supplied total that onBindViewHolder compares with the list size to decide whether
     * the loading row spins or hides.
     */
    private int totalCount;
    private int mSelectedPosition;

    public void setOnLoadMoreListener(OnCompleteLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * The RecyclerView must already have a LinearLayoutManager, because it is cast here and read
     * inside the scroll listener on every scroll.
     */
    public CompleteAdapter(List<RideCompletedList> mRideCompleted, Activity activity, RecyclerView mRecyclerView, int totalCount) {
        this.mRideCompleted = mRideCompleted;
        this.mActivity = activity;
        setSelectedPosition(-1);
        this.totalCount = totalCount;
        this.mRecyclerView = mRecyclerView;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 10 rows and last visible index 9, the check 10 <= 9 + 1 holds and
                // a page is requested.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onCompleteLoadMore();
                    }
                    // This is set even when no listener is registered, so setLoaded is still
                    // needed before the check can fire again.
                    isLoading = true;
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_rides_row, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        // Reached only for a view type other than the two constants, and getItemViewType returns
        // only those two.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserViewHolder) {
            final UserViewHolder uvh = (UserViewHolder) holder;
            // Only non-null entries reach this branch, because null entries are typed as loading
            // rows.
            final RideCompletedList dItem = mRideCompleted.get(position);
            // The shared row layout has a reject button that completed rides hide.
            uvh.btnReject.setVisibility(View.GONE);
            uvh.tripId.setText(dItem.getmSno());
            uvh.imgRideType.setImageResource(R.drawable.ic_from_to);
            uvh.frmPlace.setText(dItem.getmStartPoint());
            uvh.toPlace.setText(dItem.getmEndPoint());
            // Date and time are joined with a space so the string matches the "yyyy-M-dd HH:mm:ss"
            // parse pattern below.
            dateTime = dItem.getmStartDate() + " " + dItem.getmStartTime();
            uvh.tripStatus.setText(dItem.getmBookingStatus());

            // If parsing fails, the trace is printed and rideTime keeps whatever text the view
            // already held.
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                Date date1 = formatter.parse(dateTime);
                uvh.rideTime.setText(sdf.format(date1));

            } catch (ParseException e) {
                e.printStackTrace();
            }


        } else if (holder instanceof LoadingViewHolder) {
            // The list size includes the null placeholder itself. Example: with totalCount 20, 20
            // entries show the rotating image, while 21 entries hide both progress views.
            if (mRideCompleted.size() <= totalCount) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
                loadingViewHolder.progress.setVisibility(View.VISIBLE);
                Animation animRotate = AnimationUtils.loadAnimation(mActivity, R.anim.anim_rotate_clock);
                loadingViewHolder.progress.startAnimation(animRotate);
            } else {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setVisibility(View.GONE);
                loadingViewHolder.progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mRideCompleted.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mRideCompleted.size();
    }


    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    /**
     * This removes from the list the caller passed in, since the adapter keeps that same
     * reference, and then redraws every row. A null or empty list is left untouched.
     */
    public void removeItemAtPosition(int pos) {
        if (mRideCompleted != null && mRideCompleted.size() > 0) {
            mRideCompleted.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * Call this after a requested page has been added; otherwise the scroll listener never
     * requests another.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView rideTime, tripId;
        TextView frmPlace, toPlace, tripStatus;
        Button btnReject;
        ImageView imgType, imgRideType;
        RelativeLayout relativeLyt;

        public UserViewHolder(View itemView) {
            super(itemView);
            rideTime = (TextView) itemView.findViewById(R.id.txt_date_time);
            frmPlace = (TextView) itemView.findViewById(R.id.txt_frm);
            toPlace = (TextView) itemView.findViewById(R.id.txt_to);
            tripStatus = (TextView) itemView.findViewById(R.id.txt_status);
            btnReject = (Button) itemView.findViewById(R.id.btn_reject);
            tripId = (TextView) itemView.findViewById(R.id.txt_tripid);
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

    public void setCallback(CallListener callback) {
        this.callback = callback;
    }

    /**
     * Callback type accepted by setCallback. It takes a notification id, a response and a
     * position, all as strings.
     */
    public interface CallListener {
        void callAPI(String notify_id, String response, String pos);
    }
}
