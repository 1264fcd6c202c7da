package com.rendarix.Gitabitan;

import android.content.Context;

// the song titles that match a search
public class MySearchAdapter extends MyListMenuAdapter {

	public MySearchAdapter(Context context, String[] titles, UtilityLibrary util) {
		super(context, titles, util);
	}
}
