package com.wellano.careergeton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each SpinnerNavItem's icon and title in the action bar list, closed and dropped down.
 */
public class TitleNavigationAdapter extends ArrayAdapter<SpinnerNavItem> {

	public TitleNavigationAdapter(Context context, ArrayList<SpinnerNavItem> items) {
		super(context, R.layout.list_item_title_navigation, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(
					R.layout.list_item_title_navigation, parent, false);
		}
		SpinnerNavItem item = getItem(position);
		((ImageView) row.findViewById(R.id.imgIcon)).setImageResource(item.getIcon());
		((TextView) row.findViewById(R.id.txtTitle)).setText(item.getTitle());
		return row;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
}
