/*
 * builds the SQLite database gitabitan.db at version 1 from an SQL script in the assets when the
 * database doesn't exist yet; later openings leave the data as it is.
 */
package com.rendarix.Gitabitan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "gitabitan.db";
	private static final String DB_SCRIPT = "gitabitan.sql";
	private final Context myContext;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	// the songs and the app's texts come from the script shipped in assets
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			InputStream in = myContext.getAssets().open(DB_SCRIPT);
			// statements are split where a semicolon ends a line; whitespace-only pieces are
			// skipped, and a failing statement throws out of onCreate.
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";\n");
			while (scanner.hasNext()) {
				String sql = scanner.next().trim();
				if (sql.length() > 0)
					db.execSQL(sql);
			}
			in.close();
		} catch (IOException ex) {
			throw new RuntimeException("Can't read " + DB_SCRIPT, ex);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
