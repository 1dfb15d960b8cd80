/*
 * Displays a list of support category strings, one text row per entry, reading from the list
 * passed to the constructor by reference.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevex.fmsc.R;

import java.util.List;

/**
 * Shows support category names.
 */
public class SupportCategoryAdapter extends RecyclerView.Adapter<SupportCategoryAdapter.ViewHolder> {

    private List<String> mSupportList;
    /**
     * Starts at -1 and changes only through setSelectedPosition.
     */
    private int mSelectedPosition;

    public SupportCategoryAdapter(List<String> supportList) {
        mSupportList = supportList;
        setSelectedPosition(-1);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shuttle_support, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Rows have no click handling. Each bind only writes the string at this position, so the
        // list must not shrink without a notify call.
        holder.supportName.setText(mSupportList.get(position));


    }

    @Override
    public int getItemCount() {
        // The size is read from the caller's list on each call, so changes to that list show up
        // only after the caller notifies the adapter.
        return  mSupportList.size();
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView supportName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            supportName = itemView.findViewById(R.id.supportlistheader);
        }
    }
}
