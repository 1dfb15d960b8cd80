/*
 * Shows route waypoints in a RecyclerView, one inflated waypoint_item tile per list entry, with
 * the stop name, its time cut to hours and minutes, and an icon picked by whether the waypoint is
 * a pick item. The adapter holds the caller's list itself rather than a copy, so
 * removeItemAtPosition edits that list and then redraws every row. The selected position is only
 * stored and returned here, and binding never reads it.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.model.entity.WayPoint;

import java.util.List;

public class WayPointAdapter extends RecyclerView.Adapter<WayPointAdapter.ViewHolder> {
    private List<WayPoint> mRouteList;
    private int mSelectedPosition;

    /**
     * Keeps a reference to the given list, so later changes made to it elsewhere show after the
     * next notify call.
     */
    public WayPointAdapter(List<WayPoint> mRouteList, Activity mActivity) {
        this.mRouteList = mRouteList;
    }

    @Override
    public WayPointAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.waypoint_item, parent, false);
        return  new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WayPointAdapter.ViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, which is the list size.
        WayPoint wayPoint = mRouteList.get(position);
        try{
            holder.txtFrom.setText(wayPoint.getmWaypoint());
            // Set on every bind because holders are recycled and must not keep another row's
            // visibility.
            holder.selectType.setVisibility(View.GONE);
            holder.relativeLyt.setVisibility(View.VISIBLE);
            // Keeps hours and minutes, e.g. "08:30:00" becomes "08:30". A null or shorter value
            // throws and is caught below, and the time stays blank.
            holder.txtTime.setText(null);
            holder.txtTime.setText(wayPoint.getmStopTime().substring(0,5));
        }catch(Exception e){
            e.printStackTrace();
        }
        // pick item tiles show the green pick icon
        if(wayPoint.getmPickItemSelected()){
            holder.selectTypeImg.setImageResource(R.drawable.ic_pick_green);
        }else{
            // Both branches set the image so that a recycled holder never keeps the pick icon from
            // an earlier item.
            holder.selectTypeImg.setImageResource(R.drawable.ic_waypoint);
        }
    }

    @Override
    public int getItemCount() {
        return mRouteList.size() ;
    }

    public void setSelectedPosition(int pos){
        mSelectedPosition = pos;
    }

    public int getSelectedPosition(){
        return mSelectedPosition;
    }

    public void removeItemAtPosition(int pos){
        // A null or empty list is skipped, but pos must still be in range or remove throws.
        if(mRouteList != null && mRouteList.size() >0){
            mRouteList.remove(pos);
            // Redraws all rows, since positions after pos shift down by one.
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtFrom, txtTo, selectType, txtTime;
        RelativeLayout relativeLyt;
        ImageView selectTypeImg;
        public ViewHolder(View itemView) {
            super(itemView);
            txtFrom = (TextView) itemView.findViewById(R.id.waypoint_txt);
            relativeLyt = (RelativeLayout) itemView.findViewById(R.id.tile_lyt);
            selectType = (TextView) itemView.findViewById(R.id.select_type_txt);
            txtTime = (TextView)itemView.findViewById(R.id.txt_time);
            selectTypeImg = (ImageView)itemView.findViewById(R.id.way_img);

        }
    }
}
