/*
 * holds the app's shared state and its access to the song database: it opens the database through
 * DataBaseHelper, loads the Bangla font and reads the stored settings once, on construction.
 * Queries depend on public fields set by the screens, above all currentSelectedSpinnerOption,
 * which picks the grouping column, and selectedTitle, which names the open song. Several methods
 * leave results in fields that later getters return, so doSearch must run before the video getters
 * and ProcessAllYearDetails before the year getters.
 */
package com.rendarix.Gitabitan;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;
import java.util.Scanner;

public class UtilityLibrary {

	// the column that groups the songs for each list of the spinner: parjay, barna, kaal, my favourites
	private static final String[] CATEGORY_COLUMNS = { "parjay", "barna", "kaal", "parjay" };

	public int fontSize;
	public boolean ismobile = false;
	public boolean isInitializing = false;
	public boolean isLoadingCategory = false;
	public int currentSelectedSpinnerOption = 0;
	public int lastSelectedSpinnerOption = 0;
	public int devicemode;
	public String selectedTitle = "";
	public String selectedTitleEng = "";
	public boolean isFavorite = false;
	public int showhelp;
	public int loadpic;
	public int useInAppVideo;
	public String emailSubject = " - a song from Gitabitan";
	public String emailContent = "The lyric is attached as a picture.\n\nSent from the Gitabitan app.";
	public String lastSearchedTitle = "";

	private Context context;
	private SQLiteDatabase db;
	private SharedPreferences settings;
	private Typeface banglaFont;
	private String[] searchedTitles = new String[0];
	private String[] yearData = new String[0];
	private String[] yearDetailData = new String[0];
	private ArrayList<String> songIds = new ArrayList<String>();
	private ArrayList<String> songPics = new ArrayList<String>();
	private ArrayList<String> songStreamLinks = new ArrayList<String>();

	public UtilityLibrary(Context context) {
		this.context = context;
		db = new DataBaseHelper(context).getWritableDatabase();
		banglaFont = Typeface.createFromAsset(context.getAssets(), "fonts/FreeSans.ttf");
		settings = context.getSharedPreferences("GitabitanSettings", Context.MODE_PRIVATE);
		// the setters below write to the preferences but, apart from setDeviceMode, leave these
		// fields unchanged until the next construction.
		fontSize = settings.getInt("fontSize", 25);
		showhelp = settings.getInt("showhelp", 1);
		loadpic = settings.getInt("loadpic", 0);
		useInAppVideo = settings.getInt("useInAppVideo", 0);
		devicemode = settings.getInt("devicemode", 2);
	}

	/**
	 * the array is sized from the cursor's row count and filled with the first column of each row
	 * in order; the cursor is closed here, so callers hand it over.
	 */
	private String[] readColumn(Cursor c) {
		String[] values = new String[c.getCount()];
		for (int i = 0; c.moveToNext(); i++)
			values[i] = c.getString(0);
		c.close();
		return values;
	}

	private String favoritesOnly() {
		// option 3 is the favourites list, which groups like option 0 but keeps only songs marked
		// favourite.
		return currentSelectedSpinnerOption == 3 ? " AND favorite=1" : "";
	}

	public String[] getSongTitleCategory() {
		String column = CATEGORY_COLUMNS[currentSelectedSpinnerOption];
		return readColumn(db.rawQuery("SELECT DISTINCT " + column + " FROM songs WHERE 1"
				+ favoritesOnly() + " ORDER BY " + column, null));
	}

	/**
	 * titles[i] holds the songs of groups[i] in _id order; with option 3 groups without favourites
	 * don't appear, since the groups come from the same filter.
	 */
	public String[][] getSongTitlesbyCategory() {
		String[] groups = getSongTitleCategory();
		String[][] titles = new String[groups.length][];
		for (int i = 0; i < groups.length; i++)
			titles[i] = readColumn(db.rawQuery("SELECT title FROM songs WHERE "
					+ CATEGORY_COLUMNS[currentSelectedSpinnerOption] + "=?" + favoritesOnly()
					+ " ORDER BY _id", new String[] { groups[i] }));
		return titles;
	}

	// reads one column of the open song, keeping its English title and favourite mark current
	private String getSelectedTitleField(String column) {
		String value = "";
		// when no row matches, the value is the empty string and selectedTitleEng and isFavorite
		// keep their old values.
		Cursor c = db.rawQuery("SELECT " + column + ", title_eng, favorite FROM songs WHERE title=?",
				new String[] { selectedTitle });
		if (c.moveToFirst()) {
			value = c.getString(0);
			selectedTitleEng = c.getString(1);
			isFavorite = c.getInt(2) == 1;
		}
		c.close();
		return value;
	}

	public String getSelectedTitleLyric() {
		return getSelectedTitleField("lyric");
	}

	public String getSelectedTitleYear() {
		return getSelectedTitleField("year");
	}

	public String getSubtext1() {
		return getSelectedTitleField("subtext1");
	}

	public String getSubtext2() {
		return getSelectedTitleField("subtext2");
	}

	public int getRandomImage() {
		// returns -1 when loadpic is 1, otherwise an index into getPictureList; with no pictures
		// nextInt(0) throws.
		if (loadpic == 1)
			return -1;
		return new Random().nextInt(getPictureList().length);
	}

	private void moveToSong(String direction, String order) {
		// takes the nearest _id above (next) or below (previous) the open song's; at either end,
		// or when the title isn't found, nothing comes back and selectedTitle stays. For ids 4, 7,
		// 9 and the song at 7, next gives 9 and previous gives 4.
		String[] titles = readColumn(db.rawQuery("SELECT title FROM songs WHERE _id" + direction
				+ "(SELECT _id FROM songs WHERE title=?) ORDER BY _id " + order + " LIMIT 1",
				new String[] { selectedTitle }));
		if (titles.length > 0)
			selectedTitle = titles[0];
	}

	public void getNextSong() {
		moveToSong(">", "ASC");
	}

	public void getPrevSong() {
		moveToSong("<", "DESC");
	}

	public String[] getSearchTitles(String text) {
		lastSearchedTitle = text;
		// matches the text anywhere in either title, so an empty text matches every song with a
		// title; the result is kept so getSearchedTitle can map a tapped position back to its
		// title.
		searchedTitles = readColumn(db.rawQuery(
				"SELECT title FROM songs WHERE title LIKE ? OR title_eng LIKE ? ORDER BY _id",
				new String[] { "%" + text + "%", "%" + text + "%" }));
		return searchedTitles;
	}

	public String getSearchedTitle(int position) {
		return searchedTitles[position];
	}

	private void setFavorite(int favorite) {
		// changes every row with this title; isFavorite is refreshed only at the next
		// getSelectedTitleField call.
		db.execSQL("UPDATE songs SET favorite=? WHERE title=?", new Object[] { favorite, selectedTitle });
	}

	public void addToFavorite() {
		setFavorite(1);
	}

	public void removeFromFavorite() {
		setFavorite(0);
	}

	public String[] getMenuOptions() {
		return new String[] { "Facts about Gitabitan", "Songs year by year", "Picture gallery",
				"Credits", "Settings", "Help" };
	}

	private String[] getInfo(String kind) {
		return readColumn(db.rawQuery("SELECT body FROM info WHERE kind=? ORDER BY _id",
				new String[] { kind }));
	}

	public String[] getVariousInfo() {
		return getInfo("fact");
	}

	public String[] getPictureList() {
		return getInfo("picture");
	}

	public String[] getHelpPictureList() {
		return getInfo("helppicture");
	}

	public String getCreditText() {
		// the first body of that kind; with none stored this throws
		// ArrayIndexOutOfBoundsException.
		return getInfo("credit")[0];
	}

	public String getHelpText() {
		return getInfo("help")[0];
	}

	// the years in which the songs were written, and for each year its songs
	public void ProcessAllYearDetails() {
		// yearDetailData[i] holds the titles of yearData[i], one per line, in _id order.
		yearData = readColumn(db.rawQuery("SELECT DISTINCT year FROM songs ORDER BY year", null));
		yearDetailData = new String[yearData.length];
		for (int i = 0; i < yearData.length; i++) {
			String[] titles = readColumn(db.rawQuery("SELECT title FROM songs WHERE year=? ORDER BY _id",
					new String[] { yearData[i] }));
			yearDetailData[i] = TextUtils.join("\n", titles);
		}
	}

	public String[] getYearData() {
		return yearData;
	}

	public String[] getYearDetailData() {
		return yearDetailData;
	}

	public String getSettingstext() {
		return ismobile ? "Current mode: Phone" : "Current mode: Tablet";
	}

	public String getChangeSettingstext() {
		return ismobile ? "Change to tablet mode" : "Change to phone mode";
	}

	private boolean storeSetting(String name, int value) {
		// commit writes synchronously and returns whether it succeeded; only setDeviceMode passes
		// that on.
		return settings.edit().putInt(name, value).commit();
	}

	public void setNoHelp(int value) {
		storeSetting("showhelp", value);
	}

	public void setLoadPic(int value) {
		storeSetting("loadpic", value);
	}

	public void setInAppVideo(int value) {
		storeSetting("useInAppVideo", value);
	}

	public void setDeviceFontSize(int size) {
		storeSetting("fontSize", size);
	}

	public boolean setDeviceMode(int mode) {
		devicemode = mode;
		return storeSetting("devicemode", mode);
	}

	public TextView ApplyBanglaFontStyleToTextView(TextView tv, int color) {
		tv.setTypeface(banglaFont);
		tv.setTextColor(color);
		tv.setTextSize(fontSize);
		return tv;
	}

	public TextView ApplyBanglaFontStyleToTextView1(TextView tv, int color) {
		return ApplyBanglaFontStyleToTextView(tv, color);
	}

	public TextView ApplyBanglaFontStyleToTextViewBold(TextView tv, int color) {
		ApplyBanglaFontStyleToTextView(tv, color);
		// the base call sets color and size; the typeface is then replaced with the bold style of
		// the same font.
		tv.setTypeface(banglaFont, Typeface.BOLD);
		return tv;
	}

	public Button ApplyBanglaFontStyleToButton(Button button, int color) {
		ApplyBanglaFontStyleToTextView(button, color);
		return button;
	}

	// searches the video service (address in the setting video_search_url) for the open song;
	// the first entry is the query, then one title per video
	public ArrayList<String> doSearch() {
		// the lists are replaced up front, so a failed search leaves them empty rather than
		// holding the previous song's videos.
		ArrayList<String> titles = new ArrayList<String>();
		songIds = new ArrayList<String>();
		songPics = new ArrayList<String>();
		songStreamLinks = new ArrayList<String>();
		// this read also refreshes selectedTitleEng and isFavorite.
		String query = getSelectedTitleField("title_eng");
		titles.add(query);
		try {
			URL url = new URL(context.getString(R.string.video_search_url)
					+ URLEncoder.encode(query, "UTF-8"));
			InputStream in = url.openStream();
			// the \A delimiter makes the whole response one token; the request and this read block
			// the calling thread until the network answers.
			String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			JSONArray items = new JSONObject(answer).getJSONArray("items");
			// a complete item adds entry i of each list alongside titles entry i + 1; any failure
			// ends the loop and the titles gathered so far are returned.
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				titles.add(item.getString("title"));
				songIds.add(item.getString("link"));
				songPics.add(item.getString("thumbnail"));
				songStreamLinks.add(item.getString("stream"));
			}
		} catch (Exception ex) {
			System.out.println("Video search: " + ex.getMessage());
		}
		return titles;
	}

	public ArrayList<String> getSongIds() {
		return songIds;
	}

	public ArrayList<String> getSongPics() {
		return songPics;
	}

	public ArrayList<String> getSongStreamLinks() {
		return songStreamLinks;
	}

	// downloads the thumbnails of the last search; null where one can't be had
	public ArrayList<Bitmap> getSongTs() {
		ArrayList<Bitmap> thumbnails = new ArrayList<Bitmap>();
		// one entry per thumbnail link of the last doSearch, in the same order, so index i matches
		// getSongPics; downloads run one after another on the calling thread.
		for (String pic : songPics) {
			Bitmap thumbnail = null;
			try {
				InputStream in = new URL(pic).openStream();
				thumbnail = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception ex) {
				System.out.println("Thumbnail: " + ex.getMessage());
			}
			thumbnails.add(thumbnail);
		}
		return thumbnails;
	}
}
