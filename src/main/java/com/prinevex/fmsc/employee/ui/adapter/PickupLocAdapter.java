/*
 * Shows selectable pickup locations, filters them by name, and lets one location be chosen at a
 * time. Two list references are kept: mLocList is the full set and mLocListFiltered is what the
 * rows display. Both start as the same list and diverge only after a non-empty filter is
 * published. A tap on a row's radio button or card marks that location in the full set, rebinds
 * the rows from their isCabSelected flags, and passes the chosen location's id and name to the
 * registered CallListener.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.model.transaction.response.LocationResponse;

import java.util.ArrayList;
import java.util.List;

public class PickupLocAdapter extends RecyclerView.Adapter<PickupLocAdapter.ViewHolder> implements Filterable {

    private List<LocationResponse> mLocList, mLocListFiltered;
    private Activity mActivity;
    private int mSelectedPosition;
    private static String mcount;
    private CallListener callback;

    public PickupLocAdapter(List<LocationResponse> locations, Activity activity) {
        mLocList = locations;
        // Both fields hold one reference, so until a filter is published, removing a row from the
        // shown list also removes it from the full list.
        mLocListFiltered = locations;
        mActivity = activity;
        setSelectedPosition(-1);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_row, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final LocationResponse location = mLocListFiltered.get(position);
        holder.txt_Loc_Name.setText(location.getLocationName());


        // The check state comes only from the model flag, so a recycled radio button never keeps
        // the state of the row it showed before.
        if (location.isCabSelected()) {
            holder.locSelect.setChecked(true);
        } else {
            holder.locSelect.setChecked(false);
        }

        // The position is captured at bind time. It stays valid because every change made here
        // calls notifyDataSetChanged, which rebinds all rows with fresh positions.
        holder.locSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickcheckedItem(position);
            }
        });
        holder.locCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickcheckedItem(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mLocListFiltered.size();
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public void removeItemAtPosition(int position) {
        if (mLocListFiltered != null && mLocListFiltered.size() > 0) {
            // Removes from the shown list only. After a filter has been applied, the entry stays
            // in the full list and returns when the query is cleared.
            mLocListFiltered.remove(position);
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setCallback(CallListener callListener) {
        callback = callListener;
    }

    /**
     * Marks exactly the tapped row of the filtered list as selected, and clears every other
     * location, those hidden by the filter too. It then refreshes the rows and reports the
     * selection.
     */
    private void PickcheckedItem(int index) {
        // Matching is by reference, not by equals, so two entries with the same fields are still
        // treated as different locations.
        LocationResponse picked = mLocListFiltered.get(index);
        for (int i = 0; i < mLocList.size(); i++) {
            LocationResponse model = mLocList.get(i);
            if (model == picked) {
                model.setCabSelected(true);
            } else {
                model.setCabSelected(false);
            }
        }
        notifyDataSetChanged();
        PickupDetail();
    }

    /**
     * Reports each selected location in the shown list through the callback, which must be set
     * with setCallback before any row is tapped. After a tap exactly one location is selected,
     * because the shown list only holds entries of the full list, so exactly one call is made.
     */
    public void PickupDetail() {
        for (int i = 0; i < mLocListFiltered.size(); i++) {
            LocationResponse model = mLocListFiltered.get(i);
            if (model.isCabSelected()) {
                callback.callAPI(model.getLocationId(), model.getLocationName());
            }
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // An empty query restores the full list. Any other query keeps names that contain
                // it, ignoring case. This runs off the main thread, so the shown list is only
                // replaced in publishResults.
                List<LocationResponse> result;
                if (charString.isEmpty()) {
                    result = mLocList;
                } else {
                    List<LocationResponse> filteredList = new ArrayList<>();
                    for (LocationResponse pickupLoc : mLocList) {
                        if (pickupLoc.getLocationName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(pickupLoc);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast needs an ArrayList in every case, so for an empty query the list given
                // to the constructor must itself be an ArrayList.
                mLocListFiltered = (ArrayList<LocationResponse>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Receives the picked location's id and name from PickupDetail.
     */
    public interface CallListener {
        void callAPI(String LocationID, String LocationName);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_Loc_Name;
        ImageView img_Escort;
        LinearLayout id_Linear;
        RadioButton locSelect;
        CardView locCard;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_Loc_Name = itemView.findViewById(R.id.Txt_Loc_Name);
            locSelect = itemView.findViewById(R.id.radio);
            locCard = itemView.findViewById(R.id.card_view);
        }
    }
}
