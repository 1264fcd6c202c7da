/*
 * fills the base adapter with the categories array from the resources in a caller-chosen layout,
 * and styles the drop-down rows like the closed one.
 */
package com.rendarix.Gitabitan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

// the tablet's category spinner: the four song lists
public class MySpinnerAdapter extends MyListMenuAdapter {

	public MySpinnerAdapter(Context context, int rowLayout, UtilityLibrary util) {
		super(context, rowLayout, context.getResources().getStringArray(R.array.categories), util);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return applyStyle(super.getDropDownView(position, convertView, parent));
	}
}
