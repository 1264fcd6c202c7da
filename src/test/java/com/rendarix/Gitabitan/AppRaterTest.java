package com.rendarix.Gitabitan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest extends AppTestCase {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private Dialog launch(int times) {
		ShadowDialog.reset();
		for (int i = 0; i < times; i++)
			AppRater.app_launched(activity, 700, 1000);
		return latestDialog();
	}

	private void daysPass(int days) {
		SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - days * 24L * 60 * 60 * 1000).commit();
	}

	// the dialog's rows: the message, then Rate, Remind me later, No thanks
	private void press(Dialog dialog, int button) {
		ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(button).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void asksOnceLaunchesAndDaysPassTheThreshold() {
		assertNull(launch(6));
		assertNull(launch(1));
		daysPass(3);
		Dialog rate = launch(1);
		assertTrue(rate.isShowing());
		press(rate, 2);
		daysPass(3);
		assertNull(launch(6));
		assertTrue(launch(1).isShowing());
	}

	@Test
	public void rateOrNoThanksStopsAsking() {
		daysPass(3);
		press(launch(7), 1);
		assertEquals("market://details?id=com.rendarix.Gitabitan",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertNull(launch(1));

		activity.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().clear().commit();
		daysPass(3);
		press(launch(7), 3);
		daysPass(30);
		assertNull(launch(10));
	}
}
