package com.rendarix.Gitabitan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.util.concurrent.Executor;

import static org.robolectric.Shadows.shadowOf;

// Starts the app as Android does (the manifest's MAIN/LAUNCHER activity) under Robolectric, prints
// the texts of its first screen and writes a picture of it to target/first-screen.png.
// Run: mvn -q test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h768dp-land")
public class StartApp {

	@Test
	public void start() throws Exception {
		// the screen's AsyncTasks run at once, so the first screen is complete when it is read
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable command) {
				command.run();
			}
		});
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		System.out.println("Launching " + launcher.activityInfo.name);
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		printTexts(screen);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("-- dialog --");
			printTexts(dialog.getWindow().getDecorView());
		}
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream("target/first-screen.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture of the screen: target/first-screen.png");
	}

	private void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
