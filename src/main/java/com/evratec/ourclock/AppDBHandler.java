/*
 * Keeps a local SQLite table, rank_list, of dated rows that each hold a level and a score, and
 * creates it when the database file is first made. insertAmsan records a score, and insertOnce
 * adds at most one level-0 row per calendar day while crediting a shared-preferences point total.
 * getAmsanList returns all rows, newest first. Both insert methods open a writable database and
 * close it before returning.
 */
package com.evratec.ourclock;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Calendar;

public class AppDBHandler extends SQLiteOpenHelper {

	public static final String DATABASE_FILE = "ourdb.db";
	/**
	 * Raising this version makes the helper call onUpgrade, which only logs, so the existing table
	 * keeps its schema.
	 */
	public static final int DATABASE_VERSION = 1;

	private Context cont = null;

	private SQLiteDatabase dbLocal1;
	private static final String TAG = "AppDBHandler";
	/**
	 * Reused by both insert methods, each of which replaces it with a fresh ContentValues before
	 * putting columns.
	 */
	private ContentValues cv;

	public AppDBHandler(Context context) {
		super(context, DATABASE_FILE, null, DATABASE_VERSION);

		cont = context;
		Log.i(TAG, "DB OPEN METHOD");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Runs only when the database file is first created, not on later opens.
		Log.i(TAG, "create Table 함");

		StringBuffer sql = new StringBuffer();
		try {
			sql.delete(0, sql.toString().length());
			sql.append("create table if not exists rank_list(");
			sql.append("_id integer primary key autoincrement,");
			sql.append("wdate text,");
			sql.append("level integer,");
			sql.append("jumsu integer )");
			
			// A failure here is caught and only logged, so onCreate still completes, but without
			// the table.
			db.execSQL(sql.toString());
		} catch (Exception e) {
			Log.i(TAG, "DB OPEN METHOD" + e.toString());
		} finally {

		}

		Log.i(TAG, "create Table 함 끝 ");

	} // oncreate

	/**
	 * Stamps the row with today's date string, not a time, so several scores on one day share the
	 * same wdate.
	 */
	public void insertAmsan(int level, int score) {
		
		SQLiteDatabase db = getWritableDatabase();
		
		try {
			Calendar c = Calendar.getInstance();
			// Calendar.MONTH is zero-based, so one is added: month index 0 becomes 1 before
			// utils.pad formats it.
			String view_date = String.valueOf(c.get(Calendar.YEAR)) + "-"
					+ utils.pad(c.get(Calendar.MONTH) + 1) + "-"
					+ utils.pad(c.get(Calendar.DAY_OF_MONTH));

			cv = new ContentValues();
			cv.put("level", level);
			cv.put("wdate", view_date);
			cv.put("jumsu", score);

			db.insert("rank_list", null, cv);

		} finally {
			db.close();
		}
	}

	/**
	 * Grants the daily visit reward: it checks for a level-0 row with today's date and, only if
	 * none exists, adds points and inserts that row, so a second call on the same day does
	 * nothing.
	 */
	public void insertOnce() {
		Cursor listCursor = null;

		dbLocal1 = getWritableDatabase(); 

		try {
			Calendar c = Calendar.getInstance();
			String view_date = String.valueOf(c.get(Calendar.YEAR)) + "-"
					+ utils.pad(c.get(Calendar.MONTH) + 1) + "-"
					+ utils.pad(c.get(Calendar.DAY_OF_MONTH));

			String qry = "select _id, wdate, level, jumsu from rank_list where wdate = '"
					+ view_date + "' and level = 0 ";

			listCursor = dbLocal1.rawQuery(qry, null);
			
			int ct = listCursor.getCount();
			
			if (ct == 0) {
				
				SharedPreferences mPrefs = cont.getSharedPreferences(
						"funnyCounting", Context.MODE_PRIVATE);

				int totpoint = mPrefs.getInt("point", 0);
				
				SharedPreferences.Editor prefsPrivateEditor = mPrefs.edit();
				// Adds 10 to the stored total, for example 30 becomes 40, and commits the change
				// before the row insert.
				prefsPrivateEditor.putInt("point", totpoint + 10);
				prefsPrivateEditor.commit();

				cv = new ContentValues();
				cv.put("level", 0);
				cv.put("wdate", view_date);
				cv.put("jumsu", 1);

				dbLocal1.insert("rank_list", null, cv);
			}

		} finally {
			listCursor.close();
			dbLocal1.close();
		}

	}

	/**
	 * The returned cursor stays bound to the database opened here, with rows in descending _id
	 * order, so the most recently inserted row comes first.
	 */
	public Cursor getAmsanList() {

		Cursor listCursor = null;

		dbLocal1 = getWritableDatabase();

		String qry = "select _id ,wdate ,level , jumsu from rank_list order by _id desc";

		listCursor = dbLocal1.rawQuery(qry, null);

		return listCursor;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "onUpgrade");
	}
}
