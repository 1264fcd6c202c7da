package com.rendarix.Gitabitan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GitabitanActivityPhoneTest extends AppTestCase {
	GitabitanActivity_phone_new act;

	void start() {
		act = Robolectric.buildActivity(GitabitanActivity_phone_new.class).setup().get();
		idle();
	}

	View view(int id) {
		return act.findViewById(id);
	}

	String text(View v) {
		return ((TextView) v).getText().toString();
	}

	void item(int id) {
		act.onOptionsItemSelected(GitabitanActivity_phone_new.menu.findItem(id));
		idle();
	}

	// taps the action bar's up button, the one a user sees at its left
	void home() {
		Toolbar bar = (Toolbar) view(R.id.action_bar);
		View up = null;
		for (int i = 0; i < bar.getChildCount(); i++)
			if (bar.getChildAt(i) instanceof ImageButton)
				up = bar.getChildAt(i);
		assertNotNull(up);
		assertTrue(up.isShown());
		up.performClick();
		idle();
	}

	static void click(ListView lv, int pos) {
		lv.performItemClick(lv.getChildAt(pos - lv.getFirstVisiblePosition()), pos, lv.getItemIdAtPosition(pos));
		idle();
	}

	static List<String> items(ListAdapter a) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; a != null && i < a.getCount(); i++)
			l.add((String) a.getItem(i));
		return l;
	}

	List<String> showList(int row) {
		if (view(R.id.linearLayout02).getVisibility() != View.VISIBLE)
			home();
		click((ListView) view(R.id.lst1new), row);
		ExpandableListAdapter a = ((ExpandableListView) view(R.id.lstnew)).getExpandableListAdapter();
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < a.getGroupCount(); i++)
			l.add((String) a.getGroup(i));
		return l;
	}

	// opens the action bar's search field and types into it
	void search(String q) {
		MenuItem item = GitabitanActivity_phone_new.menu.findItem(R.id.action_search);
		MenuItemCompat.expandActionView(item);
		idle();
		((SearchView) MenuItemCompat.getActionView(item)).setQuery(q, false);
		idle();
	}

	void open(String title) {
		search(title);
		click((ListView) view(R.id.listViewSearch), 0);
	}

	String lyric() {
		return text(view(R.id.section_label));
	}

	int favIcon() {
		return shadowOf(GitabitanActivity_phone_new.menu.getItem(1).getIcon()).getCreatedFromResId();
	}

	void yes() {
		((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	UtilityLibrary util() {
		return GitabitanActivity_phone_new.util;
	}

	@Test
	public void startShowsTabsTipsAndTogglesPanel() {
		start();
		ActionBar bar = act.getSupportActionBar();
		assertEquals(3, bar.getTabCount());
		String[] names = { "Lyric", "Info", "YouTube" };
		for (int i = 0; i < 3; i++)
			assertEquals(names[i], text(bar.getTabAt(i).getCustomView()));
		assertEquals(3, act.mViewPager.getAdapter().getCount());
		assertEquals(3, act.mViewPager.getChildCount());
		Dialog tips = latestDialog();
		assertTrue(tips.isShowing());
		assertEquals("Tips", text(tips.findViewById(R.id.txtDTitle)));
		assertEquals(View.GONE, view(R.id.linearLayout02).getVisibility());
		home();
		assertEquals(View.VISIBLE, view(R.id.linearLayout02).getVisibility());
		home();
		assertEquals(View.GONE, view(R.id.linearLayout02).getVisibility());
	}

	@Test
	public void browseListsFillGroups() {
		start();
		assertEquals(Arrays.asList("A", "B", "E", "J", "P", "T"), showList(1));
		assertEquals(Arrays.asList("Prakriti", "Prem", "Puja", "Swadesh"), showList(0));
		assertEquals(Arrays.asList("1881-1900", "1901-1920", "1921-1941"), showList(2));
		assertEquals(new ArrayList<String>(), showList(3));
	}

	@Test
	public void openSongFromList() {
		start();
		showList(1);
		ExpandableListView list = (ExpandableListView) view(R.id.lstnew);
		list.expandGroup(0);
		idle();
		int pos = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
		View row = list.getChildAt(pos - list.getFirstVisiblePosition());
		assertEquals("Amar sonar Bangla", text(row.findViewById(R.id.rowtext)));
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		idle();
		assertTrue(lyric().startsWith("Amar sonar Bangla, ami tomay bhalobasi."));
		assertTrue(text(view(R.id.sublabel22)).startsWith("1905 "));
		assertEquals("Parjay: Swadesh\nTune: Baul", text(view(R.id.txtSub11)));
		assertEquals("The national anthem of Bangladesh.", text(view(R.id.txtSub22)));
		assertEquals(R.drawable.nonfav, favIcon());
		assertEquals(View.GONE, view(R.id.linearLayout02).getVisibility());
	}

	@Test
	public void searchListsAndOpensSong() {
		start();
		search("ekla");
		ListView srch = (ListView) view(R.id.listViewSearch);
		assertEquals(View.VISIBLE, srch.getVisibility());
		assertEquals(Arrays.asList("Ekla chalo re"), items(srch.getAdapter()));
		click(srch, 0);
		assertTrue(lyric().startsWith("Jodi tor dak shune"));
		assertTrue(view(R.id.section_label).isShown());
		assertTrue(srch.getVisibility() == View.GONE || srch.getHeight() == 0);
	}

	@Test
	public void favouriteOnAndOff() {
		start();
		open("Ekla chalo re");
		item(R.id.favoriteicon);
		assertTrue(util().isFavorite);
		assertEquals(R.drawable.fav, favIcon());
		assertEquals(Arrays.asList("Swadesh"), showList(3));
		ExpandableListAdapter a = ((ExpandableListView) view(R.id.lstnew)).getExpandableListAdapter();
		assertEquals("Ekla chalo re", a.getChild(0, 0));
		item(R.id.favoriteicon);
		yes();
		assertFalse(util().isFavorite);
		assertEquals(R.drawable.nonfav, favIcon());
		assertEquals(0, ((ExpandableListView) view(R.id.lstnew)).getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void fontUpAndDownWithinBounds() {
		start();
		int[] ids = { R.id.action_fontup, R.id.action_fontup, R.id.action_fontup, R.id.action_fontdown,
				R.id.action_fontdown, R.id.action_fontdown, R.id.action_fontdown, R.id.action_fontdown };
		int[] sizes = { 30, 35, 35, 30, 25, 20, 15, 15 };
		float density = act.getResources().getDisplayMetrics().scaledDensity;
		for (int i = 0; i < ids.length; i++) {
			item(ids[i]);
			assertEquals(sizes[i], util().fontSize);
			assertEquals(sizes[i] * density, ((TextView) view(R.id.section_label)).getTextSize(), 0.01);
			if (i == 2)
				assertEquals(35, new UtilityLibrary(act).fontSize);
		}
		assertEquals(15, new UtilityLibrary(act).fontSize);
	}

	@Test
	public void mailSendsLyricPicture() {
		start();
		open("Ekla chalo re");
		item(R.id.action_email);
		yes();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "SongLyric.PNG").length() > 0);
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Walk Alone" + util().emailSubject, send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(util().emailContent, send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/SongLyric.PNG"));
	}

	@Test
	public void nextAndPreviousSongStopAtEnds() {
		start();
		open("Esho he Baishakh");
		item(R.id.action_next);
		assertTrue(lyric().startsWith("Esho, esho, esho he Baishakh."));
		item(R.id.action_prev);
		assertTrue(lyric().startsWith("Bhenge mor ghorer chabi"));
		open("Purano sei diner katha");
		item(R.id.action_prev);
		assertTrue(lyric().startsWith("Purano sei diner katha bhulbi"));
		item(R.id.action_next);
		assertTrue(lyric().startsWith("Phule phule dhole dhole"));
	}

	@Test
	public void settingsChangeOpensTablet() {
		new UtilityLibrary(RuntimeEnvironment.getApplication()).setDeviceMode(1);
		start();
		item(R.id.action_settings);
		ListView options = (ListView) latestDialog().findViewById(R.id.list);
		assertEquals(6, options.getAdapter().getCount());
		assertEquals("Settings", options.getAdapter().getItem(4));
		click(options, 4);
		Dialog settings = latestDialog();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.rlSettings).getVisibility());
		assertEquals("Current mode: Phone", text(settings.findViewById(R.id.lblDevicemode)));
		settings.findViewById(R.id.cmdChange).performClick();
		idle();
		assertEquals(GitabitanActivity.class.getName(),
				shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertTrue(act.isFinishing());
		assertFalse(Robolectric.buildActivity(GitabitanActivity.class).setup().get().isFinishing());
	}

	Dialog option(int choice) {
		item(R.id.action_settings);
		click((ListView) latestDialog().findViewById(R.id.list), choice);
		return latestDialog();
	}

	@Test
	public void menuPagesOpenAtTheirFirstPage() {
		start();
		Dialog facts = option(0);
		for (int i = 0; i < 3; i++)
			facts.findViewById(R.id.cmdDNext).performClick();
		assertTrue(text(facts.findViewById(R.id.txtDDetails)).startsWith("Swaralipi"));
		Dialog years = option(1);
		assertTrue(text(years.findViewById(R.id.txtDTitle)).startsWith("1882 "));
		assertEquals("Phule phule dhole dhole", text(years.findViewById(R.id.txtDDetails)));
	}

	@Test
	public void videosTabListsOpensAndFails() throws Exception {
		startVideoServer();
		start();
		open("Ekla chalo re");
		act.getSupportActionBar().getTabAt(2).select();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, act.mViewPager.getCurrentItem());
		ListView links = (ListView) view(R.id.lstSearchResults1);
		assertEquals(Arrays.asList("Walk Alone (Ekla chalo re) - Rabindrasangeet - Solo vocal",
				"Walk Alone (Ekla chalo re) - Rabindrasangeet - Choir",
				"Walk Alone (Ekla chalo re) - Rabindrasangeet - Instrumental"), items(links.getAdapter()));
		click(links, 1);
		Intent view = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.youtube.com/watch?v=gbt005", view.getDataString());
		open("Esho he Baishakh");
		assertEquals(Arrays.asList("Come, O Baishakh (Esho he Baishakh) - Rabindrasangeet - Choir"), items(links.getAdapter()));
		open("Bhenge mor gharer chabi");
		assertEquals("No result found.", text(view(R.id.tvSearching)));
		assertEquals(0, items(links.getAdapter()).size());
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		open("Ekla chalo re");
		Dialog d = latestDialog();
		assertEquals("Failed to connect", shadowOf(d).getTitle());
		assertNotNull(d.findViewById(R.id.tvwarning));
	}
}
