/*
 * Runs the phone layout of a song browser. An action bar with three tabs drives a ViewPager whose
 * pages show the selected song's lyric, its details, and a list of searched links, while a
 * slide-down panel holds a category menu above an expandable list of titles. Picking a title from
 * the list, the search box or next/previous stores it in the shared UtilityLibrary, and
 * setSongDetails copies its text into static TextViews that the static fragments publish from
 * onCreateView. SelectDataTask loads category lists and SelectLinks runs the link search, both as
 * AsyncTasks writing into activity fields. Option-menu entries reuse one dialog layout whose
 * content depends on a numeric choice.
 */
package com.rendarix.Gitabitan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Listens to its own action-bar tabs so a tab click moves the ViewPager, and the pager's page
 * listener moves the tab back in step.
 */
public class GitabitanActivity_phone_new extends ActionBarActivity implements
		ActionBar.TabListener {

	FragmentLyric fragLyric;
	FragmentInfo fragInfo;
	FragmentLinks fragLinks;

	ImageView imgDDetails;
	ImageView imgIndividualImage;
	/**
	 * Static because takeScreenShot is static and draws this logo under the lyric; it is decoded
	 * again in every onCreate.
	 */
	static Bitmap logo;
	/**
	 * Set only by FragmentLinks.onCreateView, which as a static nested class can reach static
	 * fields only; null until that page has built its view.
	 */
	static TextView tvSearching;
	TextView lblHelp;
	static ListView lstSearchResults;
	SectionsPagerAdapter mSectionsPagerAdapter;
	public ViewPager mViewPager;
	ProgressBar pb;
	MenuItemCompat cmdFavorite;
	ExpandableListView list;
	ListView srch;
	TextView lblDevicemode;
	public TextView txtTitle;
	TextView lblSettings;
	/**
	 * Captured in onCreateOptionsMenu; changeFavoriteIcon changes the icon of item index 1, so
	 * that method needs the menu to have been created first.
	 */
	static Menu menu;
	ListView lstSpinnerMenu;
	ImageButton cmdDClose;
	ImageButton cmdDPrev;
	ImageButton cmdDNext;
	CheckBox chkShowpic, chkShowhelp, chknohelp;
	CheckBox chkutube;
	TextView txtDTitle;
	TextView txtDDetails;
	TextView txtDDetailsEng;
	Button cmdChange;
	Button cmdTips;
	LinearLayout rlSettings;
	LinearLayout rlsongs;
	RelativeLayout rlhelp;
	ImageButton cmdTutorial;
	/**
	 * Row index 0 to 3 of the category menu that was clicked last; PopulateCategoryList copies it
	 * into util before each load.
	 */
	int lastSelectedSpinnerOption = 0;
	/**
	 * Per-category caches of group names and child titles; once filled they are reused, and
	 * setting one back to null makes the next load fetch it again.
	 */
	String[] groupParjay = null;
	String[] groupBarna = null;
	String[] groupKaal = null;
	String[] groupMyfav = null;
	/**
	 * Point at whichever cached pair matches the current category; SelectDataTask fills them in
	 * the background and reads them on the UI thread.
	 */
	String[] groups;
	String[][] childrenParjay = null;
	String[][] childrenBarna = null;
	String[][] childrenKaal = null;
	String[][] childrenMyfav = null;
	String[][] children;
	/**
	 * Created once per process, so an activity made again reuses its state, such as the selected
	 * title, font size and settings flags.
	 */
	static UtilityLibrary util = null;
	/**
	 * True means the songs panel is hidden: showhideSongs shows the panel and sets this false, and
	 * hides it and sets this true. It starts true with the panel GONE.
	 */
	boolean isLayoutopen = true;
	ExpandableListAdapter mAdapter;
	/**
	 * Left null, so PopulateCategoryList uses it to empty the list while a reload runs.
	 */
	ExpandableListAdapter mNullAdapter;
	boolean ifPopulateCategory = true;
	String[] detailHelpData = null;
	String[] detailData = null;
	String[] detailDataTitle = null;
	/**
	 * Length of detailData for the open menu dialog; the next and previous buttons wrap
	 * currentposition within 0 to totalCount - 1.
	 */
	int totalCount = 0;
	/**
	 * Index into detailHelpData for the tips dialog, wrapped within 0 to totalhelpCount - 1 by its
	 * buttons.
	 */
	int currenthelpposition = 0;
	int currentposition = 0;
	int totalhelpCount = 0;
	boolean isFullscreen = false;
	static String RAWLyric = "";
	static String RAWyear = "";
	static String RAWSub1 = "";
	static String RAWSub2 = "";
	/**
	 * Filled by the three fragments' onCreateView and read by the activity's update methods, which
	 * skip any that is still null.
	 */
	static TextView tvLyric = null;
	static TextView sublabel1 = null;
	static TextView sublabel2 = null;
	static TextView txtSub1 = null;
	static TextView txtSub2 = null;
	static LinearLayout InfoLayout = null;
	/**
	 * Link targets, read by row position in FragmentLinks' click listener; SelectLinks replaces
	 * the list after each successful search.
	 */
	static ArrayList<String> songIds = new ArrayList<String>();
	static ArrayList<Bitmap> songTs = new ArrayList<Bitmap>();
	/**
	 * Cleared whenever a different song is selected, so the links page searches again; set only
	 * after a search finds results.
	 */
	boolean linksLoaded = false;
	/**
	 * Result of the last link search; its first entry is dropped in setLinksListView before the
	 * adapter is built.
	 */
	ArrayList<String> songs = new ArrayList<String>();
	ArrayList<String> songPics = new ArrayList<String>();
	ArrayList<String> songStreamLinks = new ArrayList<String>();
	boolean isNoConnection = false;
	/**
	 * Screen size in pixels; dialogs are sized to 6/7 of the width and 4/5 of the height, e.g.
	 * 1080 x 1920 gives 925 x 1536.
	 */
	int _width = 0;
	int _height = 0;
	MyLinksAdapter mLinksAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any of the findViewById calls below.
		setContentView(R.layout.activity_gitabitan_activity_phone_new);

		try {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			this._width = metrics.widthPixels;
			this._height = metrics.heightPixels;

			// Only the first creation in a process builds util and may show the tips dialog;
			// ShowHelp(0) shows it only when the help setting is on.
			if (util == null) {
				util = new UtilityLibrary(this);
				util.isInitializing = true;
				ShowHelp(0);
			}
			util.ismobile = true;
			util.devicemode = 1;

			final ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(true);
			// The custom view holds txtTitle, which shows the song title in place of the default
			// title turned off above.
			actionBar.setCustomView(R.layout.actionbartitle);
			txtTitle = (TextView) actionBar.getCustomView().findViewById(
					R.id.txtsongtitle);

			// The pager adapter hands out these exact instances, so each activity makes its three
			// pages once.
			fragLyric = new FragmentLyric();
			fragInfo = new FragmentInfo();
			fragLinks = new FragmentLinks();
			logo = BitmapFactory.decodeResource(getResources(),
					R.drawable.logowater);

			srch = (ListView) findViewById(R.id.listViewSearch);

			// lstSearchResults is static and set only when FragmentLinks builds its view, so on a
			// first launch it is still null here and the listener is skipped.
			if (lstSearchResults != null)
				lstSearchResults
						.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
							@Override
							public boolean onItemLongClick(
									final AdapterView<?> av, final View v,
									final int pos, final long id) {
								showHidePanels();
								return true;
							}
						});

			mSectionsPagerAdapter = new SectionsPagerAdapter(
					getSupportFragmentManager());

			mViewPager = (ViewPager) findViewById(R.id.pager);
			// A limit of 3 with three pages keeps every page's view alive, so the static TextViews
			// they publish stay attached while swiping.
			mViewPager.setOffscreenPageLimit(3);
			mViewPager.setAdapter(mSectionsPagerAdapter);

			mViewPager
					.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
						@Override
						public void onPageSelected(int position) {
							actionBar.setSelectedNavigationItem(position);
						}
					});

			// Builds one tab per pager page, using a styled TextView as the tab's custom view so
			// the titles use the app's font.
			for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
				TextView t = new TextView(this);
				t.setText(mSectionsPagerAdapter.getPageTitle(i));
				t.setSingleLine();
				t = util.ApplyBanglaFontStyleToTextView(t, Color.BLACK);
				actionBar.addTab(actionBar.newTab().setCustomView(t)
						.setTabListener(this));
			}

			// These options replace the ones set above; DISPLAY_SHOW_CUSTOM is what makes the
			// custom title view appear.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP
					| ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

			list = (ExpandableListView) this.findViewById(R.id.lstnew); 
			lstSpinnerMenu = (ListView) this.findViewById(R.id.lst1new);

			// Four-row category menu whose clicks reload the expandable list below it.
			MySpinnerMenuAdapter mMenuAdapter = new MySpinnerMenuAdapter(
					getBaseContext(), util);
			lstSpinnerMenu.setAdapter(mMenuAdapter);

			rlsongs = (LinearLayout) findViewById(R.id.linearLayout02);
			rlsongs.setVisibility(LinearLayout.GONE);

			lstSpinnerMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Clicks are ignored while a SelectDataTask is still loading, so only one
					// category load runs at a time.
					if (!util.isLoadingCategory) {
						lastSelectedSpinnerOption = position;
						PopulateCategoryList();
						// Clears the highlight from the first four visible rows before marking the
						// clicked row in white.
						lstSpinnerMenu.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
						lstSpinnerMenu.getChildAt(1).setBackgroundColor(Color.TRANSPARENT);
						lstSpinnerMenu.getChildAt(2).setBackgroundColor(Color.TRANSPARENT);
						lstSpinnerMenu.getChildAt(3).setBackgroundColor(Color.TRANSPARENT);
						view.setBackgroundColor(Color.WHITE);
					}
				}
			});

			list.setOnChildClickListener(new OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {
					// Drops the previous song's link results, so opening the links page starts a
					// fresh search for the new title.
					songs.clear();
					linksLoaded = false;
					lstSearchResults.setAdapter(null);
					// mAdapter is the adapter made by the last finished SelectDataTask, so
					// positions map to the titles shown.
					String title = (String) mAdapter.getChild(groupPosition, childPosition);
					util.selectedTitle = title;
					setSongDetails();
					// The panel is showing when a child is clicked, so this toggle hides it after
					// the pick.
					showhideSongs();
					return true;
				}

			});

			// A title left in util from an earlier instance only restores the favorite icon;
			// otherwise the rating prompt runs and the first category list loads.
			if (util.selectedTitle != "") {
				setPrevSongDetails();
			} else {
				AppRater.app_launched(this, this._width, this._height);
				PopulateCategoryList();
			}
		} catch (Exception ex) {
			System.out.println("Playing: " + ex.getMessage());
		}
	}

	/**
	 * Reapplies the font style to each tab label after the font size changes.
	 */
	private void ResetActionBarTextSize() {
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);

		for (int i = 0; i < actionBar.getTabCount(); i++) {
			TextView t = (TextView) actionBar.getTabAt(i).getCustomView();
			util.ApplyBanglaFontStyleToTextView(t, Color.BLACK);
		}
	}

	/**
	 * Syncs the favorite icon with util's flag and, when the links page is showing, starts its
	 * search.
	 */
	private void setPrevSongDetails() {
		if (util.isFavorite)
			changeFavoriteIcon(1);
		else
			changeFavoriteIcon(0);

		if (mViewPager.getCurrentItem() == 2)
			showYoutubelinks();
	}

	/**
	 * Copies util's selected song into every static view that exists, then updates the favorite
	 * icon, which also reloads the category list.
	 */
	private void setSongDetails() {
		linksLoaded = false;

		if (tvLyric != null)
			tvLyric.setText(util.getSelectedTitleLyric());

		if (sublabel2 != null)
			sublabel2.setText(util.getSelectedTitleYear()
					+ " sPFinPLrP pPOL\u00e5cPFA\u00f0pPOLWvPF:");

		if (txtSub1 != null)
			txtSub1.setText(Html.fromHtml(util.getSubtext1()));

		if (txtSub2 != null)
			txtSub2.setText(Html.fromHtml(util.getSubtext2()));

		if (util.isFavorite)
			changeFavoriteIcon(1);
		else
			changeFavoriteIcon(0);

		if (mViewPager.getCurrentItem() == 2)
			showYoutubelinks();
	}

	/**
	 * Item 1 of the options menu is the favorite toggle. Both branches drop the favorites cache,
	 * and PopulateCategoryList then reloads the current category, whichever it is.
	 */
	private void changeFavoriteIcon(int i) {
		if (i == 0) {
			menu.getItem(1).setIcon(
					getResources().getDrawable(R.drawable.nonfav));
			groupMyfav = null;
			PopulateCategoryList();
		} else {
			menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.fav));
			groupMyfav = null;
			PopulateCategoryList();
		}
	}

	/**
	 * Removing a favorite asks for confirmation, while adding one happens at once. The dialog does
	 * not block, so isFavorite is still true when the second check runs and the add branch is
	 * skipped.
	 */
	public void ModifyMyFavorites() {

		if (util.selectedTitle != "" && util.isFavorite) {
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						try {
							// util.isFavorite is cleared only after the removal call returns, so
							// an exception leaves the flag as it was.
							util.removeFromFavorite();
							changeFavoriteIcon(0);
							util.isFavorite = false;
						} catch (Exception ex) {
							Toast.makeText(GitabitanActivity_phone_new.this,
									ex.getMessage(), Toast.LENGTH_LONG);
						}
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						// No button clicked
						break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Gitabitan:\n\n"
							+ "Are you sure you want to remove this song from your Favorite list?")
					.setPositiveButton("Yes", dialogClickListener)
					.setNegativeButton("No", dialogClickListener).show();
		}

		if (util.selectedTitle != "" && !util.isFavorite) {
			util.addToFavorite();
			changeFavoriteIcon(1);
			util.isFavorite = true;
		}
	}

	private void PopulateCategoryList() {
		try {
			// doInBackground reads the option from util, so it must be copied before the task
			// starts.
			util.currentSelectedSpinnerOption = lastSelectedSpinnerOption;

			// Empties the list while loading; onPostExecute sets the new adapter.
			list.setAdapter(mNullAdapter);
			new SelectDataTask().execute();
		} catch (Exception ex) {
			Toast.makeText(GitabitanActivity_phone_new.this, ex.getMessage(),
					Toast.LENGTH_LONG);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.gitabitan_activity_phone_new,
				menu);
		// Kept in the static field that changeFavoriteIcon reads.
		GitabitanActivity_phone_new.menu = menu;

		final MenuItem searchItem = GitabitanActivity_phone_new.menu.findItem(R.id.action_search);
		assert searchItem != null;

		MenuItemCompat.setOnActionExpandListener(searchItem,
				new MenuItemCompat.OnActionExpandListener() {

					@Override
					public boolean onMenuItemActionExpand(MenuItem item) {
						return true; // Return true to expand action view
					}

					@Override
					public boolean onMenuItemActionCollapse(MenuItem item) {
						// Collapsing the search box also hides its result list.
						srch.setVisibility(View.GONE);
						return true; // Return true to collapse action view
					}
				});

		final SearchView searchView = (SearchView) MenuItemCompat
				.getActionView(menu.findItem(R.id.action_search));
		
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				srch.setVisibility(View.GONE);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String srchText) {
				// Only a non-empty query builds an adapter from util.getSearchTitles; otherwise
				// the list gets a null adapter.
				MySearchAdapter mMenuAdapter = null;

				if (srchText != "") {
					if (srchText.length() > 0) {
						mMenuAdapter = new MySearchAdapter(getBaseContext(),
								util.getSearchTitles(srchText), util);
					}
					srch.setAdapter(mMenuAdapter);

					srch.setOnItemClickListener(new ListView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// util maps the row position back to a title from its last search.
							String title = util.getSearchedTitle(position);
							util.selectedTitle = title;
							setSongDetails();

							srch.setVisibility(View.GONE);
							searchView.clearFocus();
							MenuItemCompat.collapseActionView(searchItem);

							// isLayoutopen false means the panel is showing, so it is hidden after
							// a search pick.
							if (!isLayoutopen)// if it is opened already then
												// close it
								showhideSongs();
						}
					});

					srch.setVisibility(View.VISIBLE);
				} else {
					srch.setVisibility(View.GONE);
				}
				return true;
			}
		});
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();

		// Opens the option list; each row is passed to ShowSelectedMenuOption by position and the
		// list dialog closes.
		if (id == R.id.action_settings) {
			try {
				// custom dialog
				final Dialog dialog = new Dialog(this);
				dialog.setContentView(R.layout.listmenuoptions);
				dialog.setTitle("Option Menu");
				dialog.setCancelable(true);

				ListView lstOutMenu = (ListView) dialog.findViewById(R.id.list);
				MyListMenuAdapter mMenuAdapter = new MyListMenuAdapter(
						getBaseContext(), util.getMenuOptions(), util);
				lstOutMenu.setAdapter(mMenuAdapter);

				lstOutMenu
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								ShowSelectedMenuOption(position);
								dialog.dismiss();
							}
						});
				dialog.show();
				dialog.getWindow()
						.setLayout(_width * 6 / 7, _height * 4 / 5);
			} catch (Exception ex) {
				System.out.println(ex.getMessage());
			}
		}
		// The home button only toggles the songs panel and returns true without calling the
		// superclass.
		if (id == android.R.id.home)
			showhideSongs();
		else {

			if (id == R.id.favoriteicon)
				ModifyMyFavorites();

			if (id == R.id.action_fontup) {
				// Font size moves in steps of 5 within 15 to 35: from 30 it goes to 35, from 35
				// the step up is refused.
				if (util.fontSize + 5 <= 35) {
					util.fontSize = util.fontSize + 5;
					ResizeControlFontSize(util.fontSize);
				}
			}

			if (id == R.id.action_fontdown) {
				// From 20 it goes to 15; from 15 the step down is refused because 10 is below the
				// floor.
				if (util.fontSize - 5 >= 15) {
					util.fontSize = util.fontSize - 5;
					ResizeControlFontSize(util.fontSize);
				}
			}
			if (id == R.id.action_email) {
				try {
					sendEmail();
				} catch (FileNotFoundException ex) {
					Toast.makeText(GitabitanActivity_phone_new.this,
							ex.getMessage(), Toast.LENGTH_LONG);
				}
			}
			if (id == R.id.action_next)
				getnextSong();
			if (id == R.id.action_prev)
				getPrevSong();

			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Returns true only for a connected network that is not roaming, so a roaming connection
	 * counts as unavailable.
	 */
	public static boolean isInternetAvailable(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return !activeNetwork.isRoaming();
		}
		return false;
	}

	public void showYoutubelinks() {

		if (util.selectedTitle != "") {
			if (isInternetAvailable(this)) {
				// linksLoaded stops a second search for the same song each time the links tab is
				// opened.
				if (!linksLoaded)
					new SelectLinks().execute();
			}

			else {
				try {
					// Without a connection no search starts; a dialog explains the failure and
					// closes when its text is tapped.
					isNoConnection = true;
					// custom dialog
					final Dialog dialog = new Dialog(this);
					dialog.setContentView(R.layout.nointernet);
					dialog.setTitle("Failed to connect");
					dialog.setCancelable(true);

					TextView tv = (TextView) dialog.findViewById(R.id.tvwarning);
					tv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
					dialog.getWindow().setLayout((_width * 6) / 7,
							(_height * 4) / 5);
				} catch (Exception ex) {
					System.out.println(ex.getMessage());
				}
			}
		}
		// The results list is made visible in every case, even when no title is selected.
		lstSearchResults.setVisibility(View.VISIBLE);
	}

	/**
	 * Called from SelectLinks.doInBackground after util filled the lists; it drops the first entry
	 * of songs and builds the adapter, which onPostExecute attaches on the UI thread.
	 */
	private void setLinksListView() {
		songs.remove(0);
		mLinksAdapter = new MyLinksAdapter(getBaseContext(), songs.toArray(new String[0]), songPics.toArray(new String[0]), songTs.toArray(new Bitmap[0]), util);
	}

	/**
	 * Choice 0 shows text pages, 1 year pages with titles, 2 pictures, 3 credits, 4 settings and 5
	 * help. The dialog's views are stored in activity fields shared with ShowHelp and
	 * showDialogData, so the dialog opened last owns them.
	 */
	private void ShowSelectedMenuOption(final int choice) {
		try {
			// custom dialog
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.maindialog);
			txtDTitle = (TextView) dialog.findViewById(R.id.txtDTitle);
			txtDDetails = (TextView) dialog.findViewById(R.id.txtDDetails);
			txtDDetailsEng = (TextView) dialog.findViewById(R.id.txtDDEtailsEng);
			rlSettings = (LinearLayout) dialog.findViewById(R.id.rlSettings);
			lblDevicemode = (TextView) dialog.findViewById(R.id.lblDevicemode);
			cmdChange = (Button) dialog.findViewById(R.id.cmdChange);
			lblSettings = (TextView) dialog.findViewById(R.id.lblSettings);
			lblHelp = (TextView) dialog.findViewById(R.id.lblHelp);
			chkShowpic = (CheckBox) dialog.findViewById(R.id.chkShowpic);
			chkShowhelp = (CheckBox) dialog.findViewById(R.id.chkshowhelp);
			chkutube = (CheckBox) dialog.findViewById(R.id.chkyoutube);
			rlhelp = (RelativeLayout) dialog.findViewById(R.id.rlhelp);
			cmdTutorial = (ImageButton) dialog.findViewById(R.id.cmdTutorial);
			cmdTutorial.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://www.youtube.com/watch?v=ni6-UPMsDI4")));
					} catch (Exception ex) {
						Toast.makeText(GitabitanActivity_phone_new.this,
								ex.getMessage(), Toast.LENGTH_LONG);
					}
				}
			});
			cmdTips = (Button) dialog.findViewById(R.id.cmdTips);
			cmdTips.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ShowHelp(1);
				}
			});
			// The stored flags are inverted for two boxes: loadpic 1 and useInAppVideo 1 leave
			// their boxes unchecked, while showhelp 1 checks its box.
			if (util.loadpic == 1)
				chkShowpic.setChecked(false);
			else
				chkShowpic.setChecked(true);

			if (util.showhelp == 1)
				chkShowhelp.setChecked(true);
			else
				chkShowhelp.setChecked(false);

			if (util.useInAppVideo == 1)
				chkutube.setChecked(false);
			else
				chkutube.setChecked(true);

			// Dialog text is smaller than the lyric size: 10 less on a tablet and 5 less on a
			// phone, e.g. 25 becomes 20 on a phone.
			if (!util.ismobile) {
				txtDDetailsEng.setTextSize(util.fontSize - 10);
				lblSettings.setTextSize(util.fontSize - 10);
				lblDevicemode.setTextSize(util.fontSize - 10);
				cmdChange.setTextSize(util.fontSize - 10);
				chkShowpic.setTextSize(util.fontSize - 10);
				chkShowhelp.setTextSize(util.fontSize - 10);
				chkutube.setTextSize(util.fontSize - 10);
				lblHelp.setTextSize(util.fontSize - 10);
			} else {
				txtDDetailsEng.setTextSize(util.fontSize - 5);
				lblSettings.setTextSize(util.fontSize - 5);
				lblDevicemode.setTextSize(util.fontSize - 5);
				cmdChange.setTextSize(util.fontSize - 5);
				chkShowpic.setTextSize(util.fontSize - 5);
				chkShowhelp.setTextSize(util.fontSize - 5);
				chkutube.setTextSize(util.fontSize - 5);
				lblHelp.setTextSize(util.fontSize - 5);
			}

			txtDTitle = util.ApplyBanglaFontStyleToTextViewBold(txtDTitle,
					Color.BLACK);
			txtDDetails = util.ApplyBanglaFontStyleToTextView(txtDDetails,
					Color.BLACK);
			imgDDetails = (ImageView) dialog.findViewById(R.id.imgDDetails);
			txtDDetails.setVisibility(View.GONE);
			txtDDetailsEng.setVisibility(View.GONE);
			txtDDetailsEng.setTextColor(Color.BLACK);
			imgDDetails.setVisibility(View.GONE);
			rlSettings.setVisibility(View.GONE);
			rlhelp.setVisibility(View.GONE);
			// Every dialog opens on its first page.
			currentposition = 0;

			if (choice == 0) {
				detailData = util.getVariousInfo();
				txtDDetails.setVisibility(View.VISIBLE);
			}
			if (choice == 1) {
				util.ProcessAllYearDetails();
				detailDataTitle = util.getYearData();
				detailData = util.getYearDetailData();
				txtDDetails.setVisibility(View.VISIBLE);
			}
			if (choice == 2) {
				detailData = util.getPictureList();
				imgDDetails.setVisibility(View.VISIBLE);
			}
			if (choice == 3) {
				txtDDetailsEng.setVisibility(View.VISIBLE);
			}
			if (choice == 4) {
				rlSettings.setVisibility(View.VISIBLE);
			}
			if (choice == 5) {
				rlhelp.setVisibility(View.VISIBLE);
				txtDDetailsEng.setVisibility(View.VISIBLE);
			}

			// Only choices 0 to 2 have a detailData array to page through; the others hide the
			// next and previous buttons below.
			if (choice != 3 && choice != 4 && choice != 5)
				totalCount = detailData.length;
			showDialogData(choice);

			cmdDClose = (ImageButton) dialog.findViewById(R.id.cmdDClose);
			cmdDClose.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			cmdDNext = (ImageButton) dialog.findViewById(R.id.cmdDNext);
			cmdDNext.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Next wraps to the start: with totalCount 4, position 3 goes to 0.
					if (currentposition < totalCount - 1)
						currentposition = currentposition + 1;
					else
						currentposition = 0;

					showDialogData(choice);
				}
			});

			cmdDPrev = (ImageButton) dialog.findViewById(R.id.cmdDPrev);
			cmdDPrev.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Previous wraps to the end: with totalCount 4, position 0 goes to 3.
					if (currentposition > 0)
						currentposition = currentposition - 1;
					else
						currentposition = totalCount - 1;

					showDialogData(choice);
				}
			});

			dialog.setCancelable(true);
			if (choice == 3 || choice == 4 || choice == 5) {
				cmdDNext.setVisibility(View.GONE);
				cmdDPrev.setVisibility(View.GONE);
			} else {
				cmdDNext.setVisibility(View.VISIBLE);
				cmdDPrev.setVisibility(View.VISIBLE);
			}

			// Choices of 6 or more are dismissed without being shown.
			if (choice < 6) {
				dialog.show();
				dialog.getWindow().setLayout((_width * 6) / 7,
						(_height * 4) / 5);
			}
			else
				dialog.dismiss();
		} catch (Exception ex) {
			Toast.makeText(GitabitanActivity_phone_new.this, ex.getMessage(),
					Toast.LENGTH_LONG);
		}
	}

	/**
	 * Shows the tips pictures when the help setting is on, or always when flag is 1, as from the
	 * Tips button.
	 */
	private void ShowHelp(int flag) {
		if (util.showhelp == 1 || flag == 1) {
			currenthelpposition = 0;
			// custom dialog
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.maindialog);
			txtDTitle = (TextView) dialog.findViewById(R.id.txtDTitle);
			txtDDetails = (TextView) dialog.findViewById(R.id.txtDDetails);
			txtDDetailsEng = (TextView) dialog.findViewById(R.id.txtDDEtailsEng);
			rlSettings = (LinearLayout) dialog.findViewById(R.id.rlSettings);
			lblDevicemode = (TextView) dialog.findViewById(R.id.lblDevicemode);
			cmdChange = (Button) dialog.findViewById(R.id.cmdChange);
			lblSettings = (TextView) dialog.findViewById(R.id.lblSettings);
			lblHelp = (TextView) dialog.findViewById(R.id.lblHelp);
			chkShowpic = (CheckBox) dialog.findViewById(R.id.chkShowpic);
			imgDDetails = (ImageView) dialog.findViewById(R.id.imgDDetails);
			rlhelp = (RelativeLayout) dialog.findViewById(R.id.rlhelp);
			chknohelp = (CheckBox) dialog.findViewById(R.id.chknohelp);
			cmdTutorial = (ImageButton) dialog.findViewById(R.id.cmdTutorial);
			cmdTips = (Button) dialog.findViewById(R.id.cmdTips);

			txtDTitle.setTextSize(util.fontSize - 5);
			txtDTitle.setText("Tips");
			txtDDetails.setVisibility(View.GONE);
			txtDDetailsEng.setVisibility(View.GONE);
			txtDDetailsEng.setTextColor(Color.BLACK);
			imgDDetails.setVisibility(View.GONE);
			rlSettings.setVisibility(View.GONE);
			rlhelp.setVisibility(View.GONE);
			chknohelp.setVisibility(View.VISIBLE);

			chknohelp
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Checking the box turns help off and saves the choice through util,
							// so ShowHelp(0) shows nothing on the next first launch.
							if (isChecked == true) {
								util.showhelp = 0;
								util.setNoHelp(0);
							} else {
								util.showhelp = 1;
								util.setNoHelp(1);
							}
						}
					});

			detailHelpData = util.getHelpPictureList();
			totalhelpCount = detailHelpData.length;
			imgDDetails.setVisibility(View.VISIBLE);

			cmdDClose = (ImageButton) dialog.findViewById(R.id.cmdDClose);
			cmdDClose.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			cmdDNext = (ImageButton) dialog.findViewById(R.id.cmdDNext);
			cmdDNext.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Help pages wrap the same way as the menu dialog's pages, using their own
					// index and count.
					if (currenthelpposition < totalhelpCount - 1)
						currenthelpposition = currenthelpposition + 1;
					else
						currenthelpposition = 0;

					showHelpDialogData();
				}
			});

			cmdDPrev = (ImageButton) dialog.findViewById(R.id.cmdDPrev);
			cmdDPrev.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (currenthelpposition > 0)
						currenthelpposition = currenthelpposition - 1;
					else
						currenthelpposition = totalhelpCount - 1;

					showHelpDialogData();
				}
			});

			dialog.setCancelable(true);
			cmdDNext.setVisibility(View.VISIBLE);
			cmdDPrev.setVisibility(View.VISIBLE);
			showHelpDialogData();
			dialog.show();
			dialog.getWindow().setLayout((_width * 6) / 7, (_height * 4) / 5);
		}

	}

	private void showHelpDialogData() {
		// Help pictures are drawable resources named by a 1-based index: position 0 loads
		// helpimg1.
		String str = "helpimg" + String.valueOf(currenthelpposition + 1);
		setImage(0, str);
	}

	/**
	 * Fills the shared dialog views for the chosen page at currentposition; the title strings are
	 * fixed text in the app's font.
	 */
	private void showDialogData(int choice) {
		if (choice == 0) {
			txtDTitle.setText("EHPEHPDPF tPOTPz oP aAilPAcPFnPLA");
			txtDDetails.setText(detailData[currentposition]);
		}
		if (choice == 1) {
			txtDTitle.setText(detailDataTitle[currentposition]
					+ " sPFinPLrP pPOL\u00e5cPFA\u00f0pPOLWvPF:");
			txtDDetails.setText(detailData[currentposition]);

		}
		if (choice == 2) {
			txtDTitle.setText("EcPF\u00c0eOL`sPF\u00c6PFArP");
			// Pictures are drawables named img plus a 1-based index, so position 2 loads img3.
			String str = "img" + String.valueOf(currentposition + 1);
			setImage(0, str);
		}
		if (choice == 3) {
			try {
				txtDTitle.setText("kF\u00d6Ot \u00b8PPtPOA s\u00f7PQkPPAr o aAmPFAidPLrP kPPTPA");
				txtDDetailsEng.setText(Html.fromHtml(util.getCreditText()));
			} catch (Exception ee) {
				Toast.makeText(GitabitanActivity_phone_new.this, ee.getMessage(), Toast.LENGTH_LONG);
			}
		}
		if (choice == 4) {

			lblDevicemode.setText(util
					.getSettingstext());
			// Listeners are attached here, after ShowSelectedMenuOption has set each box from
			// util, so the initial setChecked calls do not trigger a save.
			chkShowpic
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Each box writes its inverted flag both to util's field and to its
							// persisting setter.
							if (isChecked == true) {
								util.loadpic = 0;
								util.setLoadPic(0);
							} else {
								util.loadpic = 1;
								util.setLoadPic(1);
							}
						}
					});

			chkShowhelp
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked == true) {
								util.showhelp = 1;
								util.setNoHelp(1);
							} else {
								util.showhelp = 0;
								util.setNoHelp(0);
							}
						}
					});
			chkutube
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked == true) {
								util.useInAppVideo = 0;
								util.setInAppVideo(0);
							} else {
								util.useInAppVideo = 1;
								util.setInAppVideo(1);
							}
						}
					});

			cmdChange.setText(util
					.getChangeSettingstext());

			cmdChange.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Switches to the tablet activity only when util accepts device mode 2, and
					// finishes this one so it does not stay in the back stack.
					if (util.setDeviceMode(2)) {
						Intent intent = new Intent(
								GitabitanActivity_phone_new.this,
								GitabitanActivity.class);
						startActivity(intent);
						GitabitanActivity_phone_new.this.finish();
					}
				}
			});
		}
		if (choice == 5) {
			txtDDetailsEng.setText(Html.fromHtml(util.getHelpText()));
		}
	}

	/**
	 * Looks up the drawable resource by its field name through reflection; flag 0 targets the
	 * dialog image and any other flag targets imgIndividualImage. An unknown name throws and is
	 * caught here.
	 */
	public void setImage(int flag, String str) {
		try {
			Class<R.drawable> res = R.drawable.class;
			if (str != null) {
				Field field = res.getField(str);
				int drawableId = field.getInt(null);

				if (flag == 0)
					imgDDetails.setImageResource(drawableId);
				else
					imgIndividualImage.setImageResource(drawableId);
			}
		} catch (Exception e) {
			Toast.makeText(GitabitanActivity_phone_new.this, e.getMessage(),
					Toast.LENGTH_LONG);
		}
	}

	public void sendEmail() throws FileNotFoundException {
		// On confirmation the lyric view is rendered to a PNG on external storage and handed to
		// the chooser as an attachment.
		if (util.selectedTitle != "") {
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						try {
							String path = Environment
									.getExternalStorageDirectory()
									+ File.separator
									+ File.separator + "SongLyric.PNG";
							savePic(takeScreenShot(GitabitanActivity_phone_new.this), path);

							openEmailClient(path);

						} catch (Exception ex) {
							Toast.makeText(GitabitanActivity_phone_new.this,
									ex.getMessage(), Toast.LENGTH_LONG);
						}
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						// No button clicked
						break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Gitabitan:\n\n"
							+ "Do you want to Email this Lyric as Image Attachment?")
					.setPositiveButton("Yes", dialogClickListener)
					.setNegativeButton("No", dialogClickListener).show();
		}
	}

	private static void savePic(Bitmap b, String strFileName) {
		try {
			FileOutputStream fos = new FileOutputStream(strFileName);
			if (null != fos) {
				// PNG is lossless, so Bitmap.compress ignores the quality value of 90.
				b.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {

		}
	}

	/**
	 * Reads the static tvLyric rather than the passed activity; the lyric view must have been laid
	 * out or its drawing cache has no bitmap.
	 */
	private static Bitmap takeScreenShot(Activity activity) {
		View view = tvLyric;
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b1 = view.getDrawingCache();

		// lyric on top, logo drawn into the extra strip at the bottom
		Bitmap background = Bitmap.createBitmap(b1.getWidth(),
				b1.getHeight() + 90, Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(background);
		comboImage.drawColor(Color.WHITE);
		comboImage
				.drawBitmap(
						logo,
						new Rect(0, 0, 350, 200),
						new Rect(background.getWidth() / 2 - 85, background.getHeight() - 82,
								background.getWidth() / 2 + 85, background.getHeight() - 10), null);
		// The lyric is copied unscaled into the top-left corner, above the white strip holding the
		// logo.
		comboImage.drawBitmap(b1, new Rect(0, 0, b1.getWidth(), b1.getHeight()),
				new Rect(0, 0, b1.getWidth(), b1.getHeight()), null);

		return background;
	}

	private void openEmailClient(String path) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_SUBJECT,
				util.selectedTitleEng + util.emailSubject);
		i.putExtra(Intent.EXTRA_TEXT, util.emailContent);
		i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
		i.setType("text/plain");
		startActivity(Intent.createChooser(i, "Send mail"));
	}

	/**
	 * Toggles isFullscreen each time a link row is long-pressed.
	 */
	private void showHidePanels() {
		TranslateAnimation animH = new TranslateAnimation(0, 0, 0, 0);
		TranslateAnimation animF = new TranslateAnimation(0, 0, 0, 0);

		if (!isFullscreen) {
			try {
				isFullscreen = true;
			} catch (Exception ex) {
				Toast.makeText(GitabitanActivity_phone_new.this,
						ex.getMessage(), Toast.LENGTH_LONG);
			}
		} else {
			try {
				isFullscreen = false;
			} catch (Exception ex) {
				Toast.makeText(GitabitanActivity_phone_new.this,
						ex.getMessage(), Toast.LENGTH_LONG);
			}
		}
		animH.setDuration(300);
		animH.setInterpolator(new AccelerateInterpolator(1.0f));
		animF.setDuration(300);
		animF.setInterpolator(new AccelerateInterpolator(1.0f));
	}

	/**
	 * Saves the new size through util, resizes the lyric and info views (the two subtexts 3 and 2
	 * points smaller, e.g. 25 gives 22 and 23), and rebuilds the tab labels, category menu and
	 * list.
	 */
	private void ResizeControlFontSize(int size) {
		util.isInitializing = false;
		util.setDeviceFontSize(size);

		tvLyric.setTextSize(size);
		sublabel1.setTextSize(size);
		sublabel2.setTextSize(size);
		txtSub1.setTextSize(size - 3);
		txtSub2.setTextSize(size - 2);

		ResetActionBarTextSize();

		ifPopulateCategory = false;
		MySpinnerMenuAdapter mMenuAdapter = new MySpinnerMenuAdapter(
				getBaseContext(), util);
		lstSpinnerMenu.setAdapter(mMenuAdapter);

		PopulateCategoryList();
	}

	/**
	 * Attached to the panel's hide animation; every callback is empty.
	 */
	Animation.AnimationListener collapseListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	};

	/**
	 * Reaches the action bar's private tab scroll view through reflection and calls its
	 * setAllowCollapse(false); any failure is logged and ignored.
	 */
	private void disableCollapsibleTabs() {
		try {
			ActionBar actionBar = getSupportActionBar();

			Field actionViewField = actionBar.getClass()
					.getDeclaredField("mTabScrollView");
			actionViewField.setAccessible(true);
			Object mTabScrollView = actionViewField.get(actionBar);

			Method setAllowCollapse = mTabScrollView.getClass()
					.getDeclaredMethod("setAllowCollapse", boolean.class);
			setAllowCollapse.setAccessible(true);
			setAllowCollapse.invoke(mTabScrollView, false);
		} catch (Exception ex) {
			Log.e("", "Error while disabling actionbar collapsible tabs", ex);
		}
	}

	/**
	 * Toggles the songs panel: visibility changes at once, then the panel slides over its own
	 * height in 300 ms.
	 */
	private void showhideSongs() {
		TranslateAnimation anim = null;

		if (!isLayoutopen) {
			try {
				rlsongs.setVisibility(LinearLayout.GONE);
				// getHeight is read after the visibility change; the slide runs from 0 up to minus
				// that height.
				anim = new TranslateAnimation(0, 0, 0, -rlsongs.getHeight());
				anim.setAnimationListener(collapseListener);
				isLayoutopen = true;
			} catch (Exception e) {
				Toast.makeText(GitabitanActivity_phone_new.this, e.getMessage(), Toast.LENGTH_LONG);
			}
		} else {
			try {
				rlsongs.setVisibility(LinearLayout.VISIBLE);
				anim = new TranslateAnimation(0, 0, -rlsongs.getHeight(), 0);
				isLayoutopen = false;
			} catch (Exception e) {
				Toast.makeText(GitabitanActivity_phone_new.this, e.getMessage(), Toast.LENGTH_LONG);
			}
		}

		anim.setDuration(300);
		anim.setInterpolator(new AccelerateInterpolator(1.0f));
		rlsongs.startAnimation(anim);
	}

	/**
	 * util moves its own selection to the next song, then every view is refreshed from it.
	 */
	private void getnextSong() {
		if (util.selectedTitle != "") {
			util.getNextSong();
			setSongDetails();
		}
	}

	/**
	 * Same as getnextSong but util moves the selection backward.
	 */
	private void getPrevSong() {
		if (util.selectedTitle != "") {
			util.getPrevSong();
			setSongDetails();
		}
	}
	
	@Override
	public void onTabSelected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
		mViewPager.setCurrentItem(tab.getPosition());
		// Page 2 is the links page, so selecting it starts the link search for the current song.
		if(tab.getPosition() == 2){
			showYoutubelinks();
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
	}

	/**
	 * Links page: publishes its status text and result list through the activity's static fields.
	 */
	public static class FragmentLinks extends Fragment {

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Retained across configuration changes, like the other two pages.
			this.setRetainInstance(true);
		}

		@Override
		public void onResume() {
			super.onResume();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(
					R.layout.fragment_gitabitan_activity_phone_3, container,
					false);

			tvSearching = (TextView) rootView
					.findViewById(R.id.tvSearching);
			tvSearching.setText("");

			lstSearchResults = (ListView) rootView
					.findViewById(R.id.lstSearchResults1);
			lstSearchResults
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapter,
								View view, int position, long id) {
							// code to open links in default browser --
							try {

								// Opens the link stored at the same position in songIds in
								// whatever app handles the URI; failures only print a message.
								FragmentLinks.this
										.startActivity(new Intent(
												Intent.ACTION_VIEW,
												Uri
														.parse(songIds
																.get(position))));

							} catch (Exception ex) {
								System.out.println("Playing: "
										+ ex.getMessage());
							}
						}
					});
			return rootView;
		}
	}

	/**
	 * Info page: publishes its four labels through static fields and refreshes them from util on
	 * resume.
	 */
	public static class FragmentInfo extends Fragment {

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			this.setRetainInstance(true);
		}

		@Override
		public void onResume() {
			super.onResume();

			// Refreshing here covers a song chosen while this page was not showing.
			if (sublabel2 != null)
				sublabel2.setText(util.getSelectedTitleYear()
						+ " sPFinPLrP pPOL\u00e5cPFA\u00f0pPOLWvPF:");

			if (txtSub1 != null)
				txtSub1.setText(Html.fromHtml(util.getSubtext1()));

			if (txtSub2 != null)
				txtSub2.setText(Html.fromHtml(util.getSubtext2()));

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(
					R.layout.fragment_gitabitan_activity_phone_2, container,
					false);

			sublabel1 = (TextView) rootView.findViewById(R.id.sublabel11);
			sublabel1 = util.ApplyBanglaFontStyleToTextView(sublabel1,
					Color.BLACK);

			sublabel2 = (TextView) rootView.findViewById(R.id.sublabel22);
			sublabel2 = util.ApplyBanglaFontStyleToTextView(sublabel2,
					Color.BLACK);
			
			txtSub1 = (TextView) rootView
					.findViewById(R.id.txtSub11);
			txtSub1 = util.ApplyBanglaFontStyleToTextView1(txtSub1,
					Color.BLACK);
			
			txtSub2 = (TextView) rootView
					.findViewById(R.id.txtSub22);
			txtSub2 = util.ApplyBanglaFontStyleToTextView(txtSub2, Color.BLACK);
			return rootView;
		}
	}

	/**
	 * Lyric page: publishes tvLyric and reloads the selected lyric from util each time it resumes.
	 */
	public static class FragmentLyric extends Fragment {

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			this.setRetainInstance(true);
		}

		@Override
		public void onResume() {
			super.onResume();
			if (tvLyric != null) {
				tvLyric.setText(util.getSelectedTitleLyric());
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(
					R.layout.fragment_gitabitan_activity_phone_1, container,
					false);

			tvLyric = (TextView) rootView.findViewById(R.id.section_label);
			tvLyric = util.ApplyBanglaFontStyleToTextView(tvLyric, Color.BLACK);
			return rootView;
		}
	}

	/**
	 * Fixed three-page adapter that returns the activity's prebuilt fragments; positions above 2
	 * give null.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		private final int PAGE_COUNT = 3;

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return (position == 0 ? fragLyric
					: (position == 1 ? fragInfo : (position == 2 ? fragLinks
							: null)));

		}

		@Override
		public int getCount() {
			return PAGE_COUNT;
		}

		/**
		 * Page titles come from string resources and become the tab labels built in onCreate.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			String str = null;
			switch (position) {
			case 0:
				str = getString(R.string.lyric1);
				break;
			case 1:
				str = getString(R.string.info);
				break;
			case 2:
				str = getString(R.string.youtube1);
				break;
			}
			return str;

		}
	}

	/**
	 * Loads the group and child titles for the current category off the UI thread and attaches a
	 * new expandable adapter when done.
	 */
	private class SelectDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			// Set on the UI thread before the work starts, so category menu clicks are ignored
			// until onPostExecute clears it.
			util.isLoadingCategory = true;
		}

		@Override
		protected String doInBackground(String... args) {

			// Cleared first, so an option outside 0 to 3 leaves both null for the adapter.
			groups = null;
			children = null;

			// The same two util calls fill every cache; only util.currentSelectedSpinnerOption,
			// set by PopulateCategoryList, differs between the branches.
			if (util.currentSelectedSpinnerOption == 0) {
				if (groupParjay == null || childrenParjay == null) {
					groupParjay = util.getSongTitleCategory();
					childrenParjay = util.getSongTitlesbyCategory();
				}
				groups = groupParjay;
				children = childrenParjay;
			}

			if (util.currentSelectedSpinnerOption == 1) {
				if (groupBarna == null || childrenBarna == null) {
					groupBarna = util.getSongTitleCategory();
					childrenBarna = util.getSongTitlesbyCategory();
				}
				groups = groupBarna;
				children = childrenBarna;
			}
			if (util.currentSelectedSpinnerOption == 2) {
				if (groupKaal == null || childrenKaal == null) {
					groupKaal = util.getSongTitleCategory();
					childrenKaal = util.getSongTitlesbyCategory();
				}
				groups = groupKaal;
				children = childrenKaal;
			}
			if (util.currentSelectedSpinnerOption == 3) {
				if (groupMyfav == null || childrenMyfav == null) {
					groupMyfav = util.getSongTitleCategory();
					childrenMyfav = util.getSongTitlesbyCategory();
				}
				groups = groupMyfav;
				children = childrenMyfav;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// Runs on the UI thread, so the list can be given the new adapter here.
			mAdapter = new MyExpandableListAdapter(GitabitanActivity_phone_new.this,
					util, groups, children);

			list.setAdapter(mAdapter);
			util.isLoadingCategory = false;
		}
	}

	/**
	 * Runs util's link search behind a progress dialog and fills the links page with the results.
	 */
	private class SelectLinks extends AsyncTask<String, Void, String> {
		ProgressDialog dialog = null;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(GitabitanActivity_phone_new.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setMessage("Searching... Please wait");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			songs = util.doSearch();
			// More than one entry counts as found, because setLinksListView drops the first entry
			// and needs at least one left.
			if (songs.size() > 1) {
				songIds = util.getSongIds();
				songPics = util.getSongPics();
				songStreamLinks = util.getSongStreamLinks();
				songTs = util.getSongTs();
				setLinksListView();
				return "found";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A non-null result means found: the list is shown and linksLoaded stops repeat
			// searches. Otherwise the list is emptied and a message shown.
			if (result != null) {
				tvSearching.setVisibility(View.GONE);
				lstSearchResults.setVisibility(View.VISIBLE);
				lstSearchResults.setAdapter(mLinksAdapter);
				linksLoaded = true;
			} else {
				lstSearchResults.setAdapter(null);
				lstSearchResults.setVisibility(View.GONE);
				tvSearching.setVisibility(View.VISIBLE);
				tvSearching.setText("No result found.");
			}
			// The progress dialog is closed on both paths.
			dialog.dismiss();
		}
	}
}
