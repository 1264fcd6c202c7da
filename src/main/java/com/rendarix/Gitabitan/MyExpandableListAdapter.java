/*
 * backs an expandable list with two parallel arrays, where children[i] holds the titles under
 * groups[i], so children needs an entry for every group. Counts, items and ids are read straight
 * from the arrays, and both kinds of row come from the same row layout through getRow, told apart
 * only by their left indent.
 */
package com.rendarix.Gitabitan;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

// the groups of a song list and the song titles in each
public class MyExpandableListAdapter extends BaseExpandableListAdapter {

	Context context;
	UtilityLibrary util;
	String[] groups;
	String[][] children;

	public MyExpandableListAdapter(Context context, UtilityLibrary util, String[] groups, String[][] children) {
		this.context = context;
		this.util = util;
		this.groups = groups;
		this.children = children;
	}

	/**
	 * reuses the recycled row when given one; font and indent are set on each call, so a reused
	 * row shows the current font size and the indent of its own kind, 60 for groups and 100 for
	 * songs.
	 */
	private View getRow(String text, int indent, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(context).inflate(R.layout.row, parent, false);
		TextView tv = util.ApplyBanglaFontStyleToTextView((TextView) row.findViewById(R.id.rowtext), Color.BLACK);
		tv.setText(text);
		row.setPadding(indent, row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
		return row;
	}

	@Override
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * the id is only the position within the group, so children of different groups share ids;
	 * hasStableIds reports false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return getRow(groups[groupPosition], 60, convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return getRow(children[groupPosition][childPosition], 100, convertView, parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
