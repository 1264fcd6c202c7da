/*
 * adds to each text row of the base adapter the bitmap at the same position in thumbnails, hiding
 * the image view where there is none.
 */
package com.rendarix.Gitabitan;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

// the videos of a song: its title and, where it has one, its thumbnail
public class MyLinksAdapter extends MyListMenuAdapter {

	Bitmap[] thumbnails;

	public MyLinksAdapter(Context context, String[] titles, String[] pictures, Bitmap[] thumbnails,
			UtilityLibrary util) {
		super(context, titles, util);
		this.thumbnails = thumbnails;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		ImageView image = (ImageView) row.findViewById(R.id.rowimage);
		// visibility is set in both branches because a recycled row keeps the state of the row it
		// showed before; GONE also frees the image's space.
		if (position < thumbnails.length && thumbnails[position] != null) {
			image.setImageBitmap(thumbnails[position]);
			image.setVisibility(View.VISIBLE);
		} else
			image.setVisibility(View.GONE);
		return row;
	}
}
