package com.rendarix.Gitabitan;

import android.content.Context;

// the phone's list of the four song lists
public class MySpinnerMenuAdapter extends MyListMenuAdapter {

	public MySpinnerMenuAdapter(Context context, UtilityLibrary util) {
		super(context, R.layout.row, context.getResources().getStringArray(R.array.categories), util);
	}
}
