/*
 * Supplies a spinner of reason strings, using one caller-given layout for both the closed view and
 * its drop-down rows, with each string set on the layout's Txt_Location_Name view.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prinevex.fmsc.R;

import java.util.List;

public class MaterialReasonAdapter extends ArrayAdapter<String> {

	Context context;
	int layoutId;
	private List<String> itemsArrayList;

	public MaterialReasonAdapter(Context context, int layoutId,
			List<String> itemsArrayList)

	{

		// ArrayAdapter receives the list too, while getCount and getItem here read the stored
		// reference directly.
		super(context, layoutId, itemsArrayList);

		this.context = context; 
		this.layoutId = layoutId;
		this.itemsArrayList = itemsArrayList;

	}

	public int getCount()

	{

		return itemsArrayList.size();

	}

	public String getItem(int position)

	{

		return itemsArrayList.get(position);

	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	private View getCustomView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder = null;

		if (convertView == null) {

			// The row is inflated against the parent without attaching to it. Any layout passed in
			// must include R.id.Txt_Location_Name for setText to work.
			convertView = mLayoutInflater.inflate(layoutId, parent, false);

			holder = new ViewHolder();

			holder.textView = (TextView) convertView.findViewById(R.id.Txt_Location_Name);

			// The holder is stored in the tag so that a reused view avoids another lookup.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textView.setText(itemsArrayList.get(position));

		return convertView;

	}

	private class ViewHolder {
		public TextView textView;

	}

}
