package com.prinevex.fmsc.employee.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prinevex.fmsc.R;

import java.util.List;

/**
 * ListView adapter showing one rating bar per name in ratingNames.
 */
public class RatingAdapter extends BaseAdapter {
    private Activity mActivity;
    String RouteID;
    List<String> ReasonListDetails;

    List<String> ratingNames;
    /** The stars given on each row, by position, so a recycled bar shows its own row's. */
    private final SparseArray<Float> mRatings = new SparseArray<>();

    public RatingAdapter(Activity activity, List<String> ratingNames, List<String> ReasonList, String RouteID) {
        this.ratingNames = ratingNames;
        mActivity = activity;
        ReasonListDetails = ReasonList;
        this.RouteID = RouteID;
    }

    @Override
    public int getCount() {
        return ratingNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not a list element, and every row id is 0.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RatingAdapter.ViewHolder viewHolder;
        // A new row is inflated only when there is no convertView. Otherwise its holder is read
        // back from the view tag.
        if (v == null) {
            v = layoutInflater.inflate(R.layout.rating_list_adapter, parent, false);
            viewHolder = new RatingAdapter.ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (RatingAdapter.ViewHolder) v.getTag();
        }
        // The listener is replaced on every bind, so a recycled bar is tied to its current
        // position, which is also stored as its tag. It is replaced before setRating, which
        // notifies it.
        viewHolder.ratingBar.setOnRatingBarChangeListener(onRatingChangedListener(viewHolder, position));
        viewHolder.ratingBar.setTag(Integer.valueOf(position));
        viewHolder.ratingBar.setRating(mRatings.get(position, 0f));
        viewHolder.RatingName.setText(ratingNames.get(position));
        return v;
    }

    private class ViewHolder {
        private RatingBar ratingBar;
        private TextView RatingName;

        public ViewHolder(View view) {
            ratingBar = view.findViewById(R.id.rate_img);
            RatingName = view.findViewById(R.id.rating_name);
        }
    }

    private RatingBar.OnRatingBarChangeListener onRatingChangedListener(final RatingAdapter.ViewHolder holder, final int position) {
        return new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                mRatings.put(position, rating);
            }

        };

    }
}
