/*
 * Binds a list of notifications to RecyclerView rows, each showing a heading, a message and a
 * reformatted timestamp. The list passed in is held by reference, so removeItemAtPosition changes
 * the caller's list too, and each bind reads the entry at the requested position.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.model.entity.NotificationList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter for notification rows.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private List<NotificationList> mNoteList;
    private Activity mActivity;
    private int mSelectedPosition;
    /**
     * Output pattern: abbreviated month, two-digit day, abbreviated weekday, then 12-hour time
     * with AM/PM, in the default locale. The same instance is used by every bind, and binds run on
     * the main thread.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEE h:mm a");

    public NotificationAdapter(List<NotificationList> notifications, Activity activity) {
        mNoteList = notifications;
        mActivity = activity;
        setSelectedPosition(-1);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_row, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final NotificationList notification = mNoteList.get(position);
        holder.txtHeading.setText(notification.getmHeading());
        holder.txtMessage.setText(notification.getmMessage());

        try {
            // Incoming timestamps are read as year, month without a leading zero, day, and 24-hour
            // time with seconds. If parsing throws, the stack trace is printed and the date view
            // is not written on this bind.
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
            Date date = parser.parse(notification.getmDateTime());
            holder.txtDateTime.setText(sdf.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mNoteList.size();
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    /**
     * Only a null or empty list is guarded, so the position must still be in range or remove
     * throws. The full refresh rebinds every row so that positions stay in line with the list.
     */
    public void removeItemAtPosition(int position) {
        if (mNoteList != null && mNoteList.size() > 0) {
            mNoteList.remove(position);
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtHeading, txtMessage,txtDateTime;
        ImageView imgNotify;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtHeading = itemView.findViewById(R.id.txt_head);
            txtMessage = itemView.findViewById(R.id.txt_message);
            txtDateTime = itemView.findViewById(R.id.txt_date_time);
        }
    }
}
