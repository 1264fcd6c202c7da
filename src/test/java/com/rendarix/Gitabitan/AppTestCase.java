package com.rendarix.Gitabitan;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.Socket;
import java.util.concurrent.Executor;

import static org.robolectric.Shadows.shadowOf;

// What the screens' tests share: AsyncTasks run inline, a fresh phone util, the video search stand-in
public abstract class AppTestCase {

	@Before
	public void setUpApp() {
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable command) {
				command.run();
			}
		});
		GitabitanActivity_phone_new.util = null;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Dialog latestDialog() {
		idle();
		return ShadowDialog.getLatestDialog();
	}

	// starts stubs/VideoSearchServer.java where the app's setting video_search_url points
	static void startVideoServer() throws Exception {
		int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.video_search_url)).getPort();
		if (isListening(port))
			return;
		final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/VideoSearchServer.java", String.valueOf(port)).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				server.destroy();
			}
		});
		for (int i = 0; i < 300 && !isListening(port); i++)
			Thread.sleep(100);
	}

	private static boolean isListening(int port) {
		try {
			new Socket("127.0.0.1", port).close();
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
}
