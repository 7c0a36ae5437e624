/*
 * Points SQLiteOpenHelper at an absolute file path with schema version 1, so onCreate runs only
 * while that file has no user version yet, and there it adds the history table.
 */
package com.quatenor.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that DbUtil.copyDB writes, by its absolute path, and adds the search history
 * table that ModelDB reads and writes when the file lacks it.
 */
public class HistoryDBHelper extends SQLiteOpenHelper {
	
	public HistoryDBHelper(Context context) {
		super(context, DicConstants.DB_PATH + DicConstants.DB_NAME, null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS leaves a searched table already in the copied file, and its rows,
		// untouched.
		db.execSQL("CREATE TABLE IF NOT EXISTS searched (word TEXT, mean TEXT, cnt INTEGER, "
				+ "schRegDt TEXT, isBhsToBhs INTEGER)");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
}
