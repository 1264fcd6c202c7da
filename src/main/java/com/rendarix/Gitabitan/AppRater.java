/*
 * counts launches and the time since the first one in the "apprater" preferences and, once both
 * thresholds are met, shows a three-button dialog sized from the screen size the caller passes.
 * Rate and No, thanks stop all later prompts; Remind me later restarts the count.
 */
package com.rendarix.Gitabitan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

// asks the user to rate Gitabitan once the app has been launched often enough over enough days
public class AppRater {

	private final static String APP_TITLE = "Gitabitan";
	private final static String APP_PNAME = "com.rendarix.Gitabitan";
	private final static int DAYS_UNTIL_PROMPT = 3;
	private final static int LAUNCHES_UNTIL_PROMPT = 7;

	public static void app_launched(Context mContext, int width, int height) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false))
			return;

		SharedPreferences.Editor editor = prefs.edit();
		// the count includes the current launch, so the seventh launch is the first that can
		// qualify.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);

		long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (dateFirstLaunch == 0) {
			dateFirstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", dateFirstLaunch);
		}
		// stored before the check, so launches that don't prompt still count.
		editor.commit();

		// with the first launch at T, a prompt needs launch 7 or later and a time from T + 3 ×
		// 86,400,000 = T + 259,200,000 ms on; until a button is pressed, each later launch prompts
		// again.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= dateFirstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)
			showRateDialog(mContext, editor, width, height);
	}

	/**
	 * the handlers write through the editor from app_launched, so their changes land in the same
	 * preferences.
	 */
	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor, int width,
			int height) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Rate " + APP_TITLE);

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(mContext);
		tv.setText("If you enjoy " + APP_TITLE + ", please take a moment to rate it. Thanks for your support!");
		tv.setPadding(8, 8, 8, 8);
		ll.addView(tv);

		Button b1 = new Button(mContext);
		b1.setText("Rate " + APP_TITLE);
		b1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
				editor.putBoolean("dontshowagain", true);
				editor.commit();
				dialog.dismiss();
			}
		});
		ll.addView(b1);

		Button b2 = new Button(mContext);
		b2.setText("Remind me later");
		b2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// resetting both means seven more launches over three more days before the next
				// prompt.
				editor.putLong("launch_count", 0);
				editor.putLong("date_firstlaunch", System.currentTimeMillis());
				editor.commit();
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		Button b3 = new Button(mContext);
		b3.setText("No, thanks");
		b3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				editor.putBoolean("dontshowagain", true);
				editor.commit();
				dialog.dismiss();
			}
		});
		ll.addView(b3);

		dialog.setContentView(ll);
		dialog.show();
		// six sevenths of the width and half the height, e.g. 1080 × 1920 gives 925 × 960 by
		// integer division.
		dialog.getWindow().setLayout((width * 6) / 7, height / 2);
	}
}
