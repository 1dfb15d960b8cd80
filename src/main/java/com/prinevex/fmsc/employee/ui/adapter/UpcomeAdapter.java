/*
 * Lists upcoming shuttle rides with endless scrolling and a cancel action per ride. A null entry
 * in the ride list stands for a loading footer: getItemViewType turns it into a loading row, and
 * the size-versus-totalCount check decides whether its spinner shows. A scroll listener added in
 * the constructor calls the OnLoadMoreListener when the end of the list comes into view, then
 * blocks further calls until setLoaded is called. Tapping Cancel on a cancellable ride hands its
 * number to the CallListener when the network is available.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.entity.ShuttleRideList;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.ui.listener.OnLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpcomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private List<ShuttleRideList> mRideUpcoming;
    private Activity mActivity;
    /**
     * totalCount is fixed at construction. It is compared with the list size, footer included, to
     * decide whether the loading row spins.
     */
    private int mSelectedPosition, totalCount;
    String dateTime, pickLat, pickLng, dropLat, dropLng, pickLoc, dropLoc;
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEE h:mm a");
    private RecyclerView mRecyclerView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoading;
    /**
     * visibleThreshold is how many rows from the end the last visible row may be when loading
     * starts. With 1, loading starts once the last row appears.
     */
    private int lastVisibleItem, totalItemCount, visibleThreshold = 1;
    private CallListener callback;

    public UpcomeAdapter(List<ShuttleRideList> rides, Activity activity, RecyclerView recyclerView, int count) {
        mRideUpcoming = rides;
        mActivity = activity;
        setSelectedPosition(-1);
        totalCount = count;
        mRecyclerView = recyclerView;

        // The RecyclerView must already have a LinearLayoutManager when the adapter is built. The
        // manager is read once here and kept by the listener.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 10 items, lastVisibleItem 9 gives 10 <= 10 and triggers a load,
                // while 8 gives 10 <= 9 and does not. isLoading is set even when no listener is
                // registered, so nothing more loads until setLoaded is called.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });

    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_rides_row, parent, false);
            return new UserViewHolder(v);

        } else if (viewType == VIEW_TYPE_LOADING) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(v);
        }

        // Only reached for a view type other than 0 or 1, which getItemViewType never returns.
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof UserViewHolder) {
            final ShuttleRideList ride = mRideUpcoming.get(position);
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            // Visibility is reset on each bind because holders are recycled. Without this, a ride
            // that cannot be cancelled could keep the button of a previous ride.
            userViewHolder.btnReject.setVisibility(View.GONE);
            userViewHolder.relativeLyt.setVisibility(View.GONE);
            userViewHolder.btnReject.setText("Cancel");
            userViewHolder.tripId.setText(ride.getmSno());
            userViewHolder.imgRideType.setImageResource(R.drawable.ic_from_to);

            // Only the exact string "true" makes a ride cancellable. In that case both the action
            // area and the button are shown.
            if (ride.getmCancelSts().equals("true")) {
                userViewHolder.relativeLyt.setVisibility(View.VISIBLE);
                userViewHolder.btnReject.setVisibility(View.VISIBLE);
            } else {
                userViewHolder.btnReject.setVisibility(View.GONE);
            }

            // The raw date and time are shown first, so if parsing fails the unformatted text
            // stays. On success it is replaced with the sdf pattern.
            dateTime = ride.getmStartDate() + " " + ride.getmStartTime();
            userViewHolder.frmPlace.setText(ride.getmStartPoint());
            userViewHolder.toPlace.setText(ride.getmEndPoint());
            userViewHolder.rideTime.setText(dateTime);
            try {
                SimpleDateFormat parser = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                Date date = parser.parse(dateTime);
                userViewHolder.rideTime.setText(sdf.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            userViewHolder.btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network the tap does nothing. Otherwise the callback, set through
                    // setCallback, receives the ride's number.
                    if (ConnectionUtils.isNetworkAvailable(AppController.getInstance())) {
                        callback.callAPI(ride.getmSno());
                    }
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            // The size includes the footer entry. Example: with totalCount 20, ten rides plus the
            // footer give 11 and the spinner runs, while twenty rides plus the footer give 21 and
            // both views are hidden.
            if (mRideUpcoming.size() <= totalCount)
            {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
                loadingViewHolder.progress.setVisibility(View.VISIBLE);
                Animation animRotate = AnimationUtils.loadAnimation(mActivity, R.anim.anim_rotate_clock);
                loadingViewHolder.progress.startAnimation(animRotate);
            }
            else
            {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setVisibility(View.GONE);
                loadingViewHolder.progress.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // The position must be in range. Any null entry, not only the last one, is drawn as a
        // loading row.
        return mRideUpcoming.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mRideUpcoming.size();
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    /**
     * Only null or empty lists are guarded, so the position must be in range. A null footer entry
     * can be removed this way too.
     */
    public void removeItemAtPosition(int position) {
        if (mRideUpcoming != null && mRideUpcoming.size() > 0) {
            mRideUpcoming.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Must be called after each load finishes, whether it added rows or not, or the scroll
     * listener never requests another page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {

        TextView rideTime, frmPlace, toPlace, tripId;
        ImageView imgRideType;
        Button btnReject;
        RelativeLayout relativeLyt;
        CardView rideCard;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            rideTime = itemView.findViewById(R.id.txt_date_time);
            frmPlace = itemView.findViewById(R.id.txt_frm);
            toPlace = itemView.findViewById(R.id.txt_to);
            tripId = itemView.findViewById(R.id.txt_tripid);
            btnReject = itemView.findViewById(R.id.btn_reject);
            imgRideType = itemView.findViewById(R.id.ride_img);
            relativeLyt = itemView.findViewById(R.id.lin_action);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public ImageView progress;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
            progress = itemView.findViewById(R.id.progress);
        }

    }

    public interface CallListener {
        void callAPI(String rideId);
    }

    public void setCallback(CallListener callListener) {
        callback = callListener;
    }
}
