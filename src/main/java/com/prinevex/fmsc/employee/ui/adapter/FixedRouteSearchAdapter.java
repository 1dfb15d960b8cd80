/*
 * Shows fixed routes in a RecyclerView and narrows them with a text Filter. routeList keeps every
 * route, while binding, counting and clicks all read routeListFiltered. Both start as the same
 * list, and the filter replaces only routeListFiltered. Tapping a row hands the route at that
 * position in the filtered list to the RouteAdapterListener.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.model.entity.FixedRouteList;

import java.util.ArrayList;
import java.util.List;

public class FixedRouteSearchAdapter extends RecyclerView.Adapter<FixedRouteSearchAdapter.MyViewHolder> implements Filterable {

    private Context context;
    private List<FixedRouteList> routeList;
    private List<FixedRouteList> routeListFiltered;
    private RouteAdapterListener listener;

    public FixedRouteSearchAdapter(Context context, List<FixedRouteList> routeList, RouteAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.routeList = routeList;
        // Both fields hold the same list reference until the first filter result is published.
        this.routeListFiltered = routeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fixed_route_item, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {

            FixedRouteList dItem = routeListFiltered.get(i);
            // Place names arrive with '+' in place of spaces, so "Main+Gate" shows as "Main Gate".
            myViewHolder.txtFrom.setText(dItem.getmStartPoint().replace("+"," "));
            myViewHolder.txtTo.setText(dItem.getmEndPoint().replace("+"," "));
            myViewHolder.txtRouteName.setText(dItem.getmRouteName());
            myViewHolder.txtVia.setText(dItem.getmVia());
            // Only the exact, case-sensitive value "Oneway" gets the one-direction icon; any other
            // travel type shows the two-way icon.
            if (dItem.getmTravelType().equals("Oneway")) {
                myViewHolder.rideTypeImg.setImageResource(R.drawable.ic_from_to);
            } else {
                myViewHolder.rideTypeImg.setImageResource(R.drawable.ic_ride_both);
            }


            myViewHolder.txtRouteName.setVisibility(View.VISIBLE);

    }


    @Override
    public int getItemCount() {
        // This counts the filtered list, so it shrinks while a query is active.
        return routeListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full routeList. This runs off the main thread, so the
                // shown list is only replaced in publishResults.
                String charString = charSequence.toString();
                List<FixedRouteList> result;
                if (charString.isEmpty()) {
                    result = routeList;
                } else {
                    List<FixedRouteList> filteredList = new ArrayList<>();
                    for (FixedRouteList row : routeList) {

                        // match on route description (case-insensitive) or route name
                        if (row.getmRouteDesc().toLowerCase().contains(charString.toLowerCase()) || row.getmRouteName().contains(charSequence)) {
                            filteredList.add(row);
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
                // Swapping the reference and redrawing on the main thread keeps getItemCount and
                // onBindViewHolder reading the same list.
                routeListFiltered = (ArrayList<FixedRouteList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface RouteAdapterListener {
        void onRouteSelected(FixedRouteList fixedRouteList);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtFrom, txtTo, txtRouteName, txtVia;
        ImageView rideTypeImg;

        public MyViewHolder(View view) {
            super(view);
            txtFrom = (TextView) view.findViewById(R.id.txt_from);
            txtTo = (TextView) view.findViewById(R.id.txt_to);
            txtVia = (TextView) view.findViewById(R.id.txt_via);
            txtRouteName = (TextView) view.findViewById(R.id.txt_route_id);
            rideTypeImg = (ImageView) view.findViewById(R.id.img_ride);

            // getAdapterPosition indexes routeListFiltered, so the route sent matches the row as
            // it is currently filtered.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // send selected route in callback
                    listener.onRouteSelected(routeListFiltered.get(getAdapterPosition()));
                }
            });
        }
    }


}
