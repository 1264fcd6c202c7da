package com.rendarix.Gitabitan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class GitabitanActivityTest extends AppTestCase {

	private static final int SWADESH = 3, EKLA_CHALO = 1;

	private GitabitanActivity start() {
		GitabitanActivity activity = Robolectric.buildActivity(GitabitanActivity.class).setup().get();
		idle();
		return activity;
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private int pictureOf(View root, int id) {
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	private void clickRow(View root, int listId, int position) {
		ListView list = (ListView) root.findViewById(listId);
		idle();
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	private void openSong(GitabitanActivity activity, int group, int child) {
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.lst);
		list.expandGroup(group);
		idle();
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
		idle();
	}

	private String[] groups(GitabitanActivity activity) {
		ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(R.id.lst)).getExpandableListAdapter();
		String[] groups = new String[adapter.getGroupCount()];
		for (int i = 0; i < groups.length; i++)
			groups[i] = (String) adapter.getGroup(i);
		return groups;
	}

	private void answerYes() {
		((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private Dialog menuOption(GitabitanActivity activity, int option) {
		click(activity.getWindow().getDecorView(), R.id.cmdMenu);
		clickRow(latestDialog().getWindow().getDecorView(), R.id.list, option);
		return latestDialog();
	}

	@Test
	public void startShowsTipsUntilTurnedOff() {
		start();
		Dialog tips = latestDialog();
		assertTrue(tips.isShowing());
		assertEquals("Tips", text(tips.getWindow().getDecorView(), R.id.txtDTitle));
		assertEquals(R.drawable.helpimg1, pictureOf(tips.getWindow().getDecorView(), R.id.imgDDetails));
		tips.findViewById(R.id.cmdDPrev).performClick();
		assertEquals(R.drawable.helpimg3, pictureOf(tips.getWindow().getDecorView(), R.id.imgDDetails));
		tips.findViewById(R.id.cmdDNext).performClick();
		assertEquals(R.drawable.helpimg1, pictureOf(tips.getWindow().getDecorView(), R.id.imgDDetails));
		tips.findViewById(R.id.chknohelp).performClick();
		start();
		assertSame(tips, latestDialog());
	}

	@Test
	public void spinnerShowsFourLists() {
		GitabitanActivity activity = start();
		assertArrayEquals(new String[] { "Prakriti", "Prem", "Puja", "Swadesh" }, groups(activity));
		assertEquals("Ekla chalo re", ((ExpandableListView) activity.findViewById(R.id.lst))
				.getExpandableListAdapter().getChild(SWADESH, EKLA_CHALO));
		String[][] lists = { { "A", "B", "E", "J", "P", "T" }, { "1881-1900", "1901-1920", "1921-1941" }, {} };
		for (int option = 1; option <= 3; option++) {
			((Spinner) activity.findViewById(R.id.spinner)).setSelection(option);
			idle();
			assertArrayEquals(lists[option - 1], groups(activity));
		}
	}

	@Test
	public void songOpensInTheLyricPane() {
		GitabitanActivity activity = start();
		openSong(activity, SWADESH, EKLA_CHALO);
		View screen = activity.getWindow().getDecorView();
		assertEquals("Ekla chalo re", text(screen, R.id.txtTitle));
		assertTrue(text(screen, R.id.txtLyric).startsWith("Jodi tor dak shune"));
		assertTrue(text(screen, R.id.sublabel2).startsWith("1905 "));
		assertEquals("Parjay: Swadesh\nTune: Baul", text(screen, R.id.txtSub1));
		assertEquals("Sung across Bengal in the Swadeshi movement.", text(screen, R.id.txtSub2));
		assertNotNull(((ImageView) activity.findViewById(R.id.imgIndividualImage)).getDrawable());
		assertEquals(R.drawable.nonfav, pictureOf(screen, R.id.cmdFavorite));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txtLyric).getVisibility());
		click(screen, R.id.cmdSwaralipi);
		assertEquals(View.GONE, activity.findViewById(R.id.txtLyric).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.lstSearchResults).getVisibility());
		click(screen, R.id.cmdLyric);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txtLyric).getVisibility());
	}

	@Test
	public void youtubePaneListsTheSongsVideos() throws Exception {
		startVideoServer();
		GitabitanActivity activity = start();
		openSong(activity, SWADESH, EKLA_CHALO);
		click(activity.getWindow().getDecorView(), R.id.cmdYoutube);
		ListView videos = (ListView) activity.findViewById(R.id.lstSearchResults);
		assertEquals(View.VISIBLE, videos.getVisibility());
		assertEquals(3, videos.getAdapter().getCount());
		assertEquals("Walk Alone (Ekla chalo re) - Rabindrasangeet - Solo vocal", videos.getAdapter().getItem(0));
		clickRow(activity.getWindow().getDecorView(), R.id.lstSearchResults, 1);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://www.youtube.com/watch?v=gbt005", opened.getDataString());

		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		openSong(activity, SWADESH, 0);
		Dialog offline = latestDialog();
		assertEquals("Failed to connect", shadowOf(offline).getTitle());
		assertNotNull(offline.findViewById(R.id.tvwarning));
	}

	@Test
	public void searchOpensAMatchingSong() {
		GitabitanActivity activity = start();
		click(activity.getWindow().getDecorView(), R.id.cmdSearch);
		Dialog search = latestDialog();
		((EditText) search.findViewById(R.id.txtSearch)).setText("WALK");
		ListView found = (ListView) search.findViewById(R.id.listsearchsongs);
		assertEquals(1, found.getAdapter().getCount());
		clickRow(search.getWindow().getDecorView(), R.id.listsearchsongs, 0);
		assertFalse(search.isShowing());
		assertEquals("Ekla chalo re", text(activity.getWindow().getDecorView(), R.id.txtTitle));

		click(activity.getWindow().getDecorView(), R.id.cmdSearch);
		EditText again = (EditText) latestDialog().findViewById(R.id.txtSearch);
		assertEquals("WALK", again.getText().toString());
		again.setText("");
		assertNull(((ListView) latestDialog().findViewById(R.id.listsearchsongs)).getAdapter());
	}

	@Test
	public void favouritesAreAddedAndRemoved() {
		GitabitanActivity activity = start();
		openSong(activity, SWADESH, EKLA_CHALO);
		click(activity.getWindow().getDecorView(), R.id.cmdFavorite);
		assertEquals(R.drawable.fav, pictureOf(activity.getWindow().getDecorView(), R.id.cmdFavorite));
		((Spinner) activity.findViewById(R.id.spinner)).setSelection(3);
		idle();
		assertArrayEquals(new String[] { "Swadesh" }, groups(activity));
		UtilityLibrary later = new UtilityLibrary(activity);
		later.currentSelectedSpinnerOption = 3;
		assertArrayEquals(new String[][] { { "Ekla chalo re" } }, later.getSongTitlesbyCategory());

		click(activity.getWindow().getDecorView(), R.id.cmdFavorite);
		answerYes();
		assertEquals(R.drawable.nonfav, pictureOf(activity.getWindow().getDecorView(), R.id.cmdFavorite));
		assertArrayEquals(new String[0], groups(activity));
	}

	@Test
	public void lyricIsMailedAsAPicture() {
		GitabitanActivity activity = start();
		openSong(activity, SWADESH, EKLA_CHALO);
		click(activity.getWindow().getDecorView(), R.id.cmdEmail);
		answerYes();
		File picture = new File(Environment.getExternalStorageDirectory(), "SongLyric.PNG");
		assertTrue(picture.length() > 0);
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Walk Alone - a song from Gitabitan", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.util.emailContent, mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void fontSizeStepsWithinItsBoundsAndIsKept() {
		GitabitanActivity activity = start();
		for (int i = 0; i < 5; i++)
			click(activity.getWindow().getDecorView(), R.id.cmdFontUp);
		assertEquals(45f, ((TextView) activity.findViewById(R.id.txtLyric)).getTextSize(), 0.1);
		for (int i = 0; i < 6; i++)
			click(activity.getWindow().getDecorView(), R.id.cmdFontDown);
		assertEquals(20f, ((TextView) activity.findViewById(R.id.txtLyric)).getTextSize(), 0.1);
		assertEquals(20, new UtilityLibrary(activity).fontSize);
	}

	@Test
	public void optionMenuPages() {
		GitabitanActivity activity = start();
		View facts = menuOption(activity, 0).getWindow().getDecorView();
		assertEquals(activity.util.getVariousInfo()[0], text(facts, R.id.txtDDetails));
		click(facts, R.id.cmdDPrev);
		assertTrue(text(facts, R.id.txtDDetails).startsWith("Swaralipi"));

		View years = menuOption(activity, 1).getWindow().getDecorView();
		assertTrue(text(years, R.id.txtDTitle).startsWith("1882 "));
		for (int i = 0; i < 4; i++)
			click(years, R.id.cmdDNext);
		assertTrue(text(years, R.id.txtDTitle).startsWith("1905 "));
		assertEquals("Amar sonar Bangla\nEkla chalo re", text(years, R.id.txtDDetails));

		View pictures = menuOption(activity, 2).getWindow().getDecorView();
		assertEquals(R.drawable.img1, pictureOf(pictures, R.id.imgDDetails));
		click(pictures, R.id.cmdDNext);
		assertEquals(R.drawable.img2, pictureOf(pictures, R.id.imgDDetails));

		assertTrue(text(menuOption(activity, 3).getWindow().getDecorView(), R.id.txtDDEtailsEng)
				.contains("Songs of Rabindranath Tagore"));

		Dialog help = menuOption(activity, 5);
		assertTrue(text(help.getWindow().getDecorView(), R.id.txtDDEtailsEng).startsWith("How to use"));
		click(help.getWindow().getDecorView(), R.id.cmdTutorial);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		click(help.getWindow().getDecorView(), R.id.cmdTips);
		assertEquals("Tips", text(latestDialog().getWindow().getDecorView(), R.id.txtDTitle));
	}

	@Test
	public void settingsAreKeptAndChangeOpensThePhoneScreen() {
		GitabitanActivity activity = start();
		View settings = menuOption(activity, 4).getWindow().getDecorView();
		assertEquals("Current mode: Tablet", text(settings, R.id.lblDevicemode));
		click(settings, R.id.chkShowpic);
		click(settings, R.id.chkshowhelp);
		click(settings, R.id.chkyoutube);
		UtilityLibrary later = new UtilityLibrary(activity);
		assertEquals(1, later.loadpic);
		assertEquals(0, later.showhelp);
		assertEquals(1, later.useInAppVideo);

		ShadowDialog.reset();
		GitabitanActivity next = start();
		assertNull(ShadowDialog.getLatestDialog());
		openSong(next, SWADESH, EKLA_CHALO);
		assertNull(((ImageView) next.findViewById(R.id.imgIndividualImage)).getDrawable());

		click(settings, R.id.cmdChange);
		assertEquals(GitabitanActivity_phone_new.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertEquals(1, new UtilityLibrary(activity).devicemode);
	}

	@Test
	public void launcherOpensThePhoneScreenInPhoneMode() {
		new UtilityLibrary(RuntimeEnvironment.getApplication()).setDeviceMode(1);
		GitabitanActivity launcher = start();
		assertEquals(GitabitanActivity_phone_new.class.getName(),
				shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}
}
