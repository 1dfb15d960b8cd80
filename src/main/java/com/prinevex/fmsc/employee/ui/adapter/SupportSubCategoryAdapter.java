/*
 * Displays support subcategory strings, one text row per entry, reading straight from the list
 * handed to the constructor.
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
 * Shows support subcategory names.
 */
public class SupportSubCategoryAdapter extends RecyclerView.Adapter<SupportSubCategoryAdapter.ViewHolder> {

    private List<String> mSupportList;
    /**
     * Starts at -1 and changes only through setSelectedPosition.
     */
    private int mSelectedPosition;
    private List<String> array;

    public SupportSubCategoryAdapter(List<String> supportList) {
        mSupportList = supportList;
        setSelectedPosition(-1);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row inflates its own subcategory layout. Its single text view is found once in the
        // ViewHolder and reused on every bind.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shuttle_support_subname, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The entry must be non-null, since toString is called on it before it reaches the text
        // view.
        holder.supportName.setText(mSupportList.get(position).toString());

    }

    @Override
    public int getItemCount() {
        // The size is read live from the caller's list, so additions show up only after the caller
        // notifies the adapter.
        return  mSupportList.size();
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView supportName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            supportName = itemView.findViewById(R.id.supportlist_subname_header);
        }
    }
}
