/*
 * binds an array of strings to rows through ArrayAdapter, which puts each string in rowtext;
 * applyStyle then sets the font, black color and size from UtilityLibrary on every row handed out,
 * and subclasses reuse it for other views.
 */
package com.rendarix.Gitabitan;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

// a list of texts, one row (layout row) each, in the app's Bangla font and font size
public class MyListMenuAdapter extends ArrayAdapter<String> {

	UtilityLibrary util;

	public MyListMenuAdapter(Context context, String[] options, UtilityLibrary util) {
		this(context, R.layout.row, options, util);
	}

	/**
	 * lets subclasses choose the row layout, which must contain rowtext.
	 */
	protected MyListMenuAdapter(Context context, int rowLayout, String[] items, UtilityLibrary util) {
		super(context, rowLayout, R.id.rowtext, items);
		this.util = util;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return applyStyle(super.getView(position, convertView, parent));
	}

	protected View applyStyle(View row) {
		util.ApplyBanglaFontStyleToTextView((TextView) row.findViewById(R.id.rowtext), Color.BLACK);
		return row;
	}
}
