/*
 * Fills a ListView with employee rows showing name, pickup time and pickup location, and reuses
 * row views through a ViewHolder stored in each view's tag. The last row gets a distinct
 * background drawable, and every other row gets the normal selector.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.model.entity.EmployeeListView;

import java.util.List;

public class EmployeeListAdapter extends BaseAdapter {

    Context context;
    List<EmployeeListView> rowItems;

    public EmployeeListAdapter(Context context, List<EmployeeListView> items) {
        this.context = context;
        this.rowItems = items;
    }

    private class ViewHolder {
        TextView txt_EmpName;
        TextView txt_pickuplocation;
        TextView txt_EmpPickUpTime;
        RelativeLayout layoutcolorchanged;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // The row is inflated with no parent, so the layout parameters on the layout's root
            // are not resolved against the list.
            convertView = mInflater.inflate(R.layout.list_item, null);
            holder = new ViewHolder();
            holder.txt_EmpName = (TextView) convertView.findViewById(R.id.empname);
            holder.txt_EmpPickUpTime = (TextView) convertView.findViewById(R.id.emppickuptime);
            holder.layoutcolorchanged = (RelativeLayout) convertView.findViewById(R.id.layoutcolor);
            holder.txt_pickuplocation = (TextView) convertView.findViewById(R.id.pickuploaction);
            // The holder is kept in the tag so that a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // getItem returns Object, so the row is cast back to EmployeeListView here.
        EmployeeListView employee = (EmployeeListView) getItem(position);

        holder.txt_EmpName.setText(employee.getEmpName());
       holder.txt_EmpPickUpTime.setText(employee.getEmpPickUp());
       holder.txt_pickuplocation.setText(employee.getEmpLocation());
        // The last row gets the highlighted background
        if (position == rowItems.size() - 1) {
            holder.layoutcolorchanged.setBackgroundResource(R.drawable.focusemppoint);
        }else {
            // A recycled view may still carry the highlight from an earlier last row, so every
            // other position resets the background explicitly.
            holder.layoutcolorchanged.setBackgroundResource(R.drawable.list_selector);

        }

        return convertView;
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the index of the first equal element, so equal duplicates in the list share the
        // id of the earliest copy.
        return rowItems.indexOf(getItem(position));
    }

}
