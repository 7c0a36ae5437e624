/*
 * Keeps a prebuilt SQLite database on the device: isCheckDB tests for the file at DB_PATH plus
 * DB_NAME, and copyDB streams the bundled asset to that same path. DatabaseHelper is a version-1
 * SQLiteOpenHelper whose onCreate and onUpgrade do nothing, so the tables must come from the
 * copied file.
 */
package com.quatenor.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DbUtil {

	Context ctx;
	SQLiteDatabase db;
	DatabaseHelper mHelper;
	ContentValues row;

	/**
	 * Only builds the helper; no database is opened here.
	 */
	public DbUtil(Context ctx) {
		this.ctx = ctx;
		mHelper = new DatabaseHelper(ctx);
	}

	public static boolean isCheckDB(Context mContext) {
		String filePath = DicConstants.DB_PATH + DicConstants.DB_NAME;
		File file = new File(filePath);
		if (file.exists())
			return true;
		else
			return false;
	}

	// Copies the bundled database from the assets into the app's databases folder. A failed copy
	// removes the partial file and throws.
	public static void copyDB(Context mContext) throws IOException {
		Log.d("MiniApp", "copyDB");
		AssetManager manager = mContext.getResources().getAssets();
		String dbPath = DicConstants.DB_PATH;
		String dbPathFile = dbPath + DicConstants.DB_NAME;
		File dir = new File(dbPath);
		File dbFile = new File(dbPathFile);
		FileOutputStream myOutput = null;
		BufferedOutputStream out = null;
		InputStream is = null;
		BufferedInputStream bis = null;
		try {
			is = manager.open("db/" + DicConstants.DB_ASSET_NAME, AssetManager.ACCESS_BUFFER);
			bis = new BufferedInputStream(is);

			// mkdirs also creates any missing parent folders, so a fresh install without a
			// databases folder still gets one.
			if (!dir.exists())
				dir.mkdirs();

			// An earlier copy is discarded, so the output starts from an empty file.
			if (dbFile.exists()) {
				dbFile.delete();
				dbFile.createNewFile();
			}
			myOutput = new FileOutputStream(dbFile);
			out = new BufferedOutputStream(myOutput);
			byte[] buffer = new byte[1024];
			int cnt = 0;
			// read returns -1 at end of stream, and only cnt bytes are written each pass, so a
			// 2500-byte asset goes out as 1024, 1024 and 452.
			while ((cnt = bis.read(buffer, 0, 1024)) != -1) {
				out.write(buffer, 0, cnt);
			}
			out.flush();
		} catch (IOException e) {
			Log.e("ErrorMessage : ", e.getMessage());
			// Removing the partial file keeps isCheckDB from reporting a truncated database as
			// present.
			dbFile.delete();
			throw e;
		} finally {
			// Close errors are only printed, so they never turn a completed copy into a thrown
			// failure.
			try {
				if (bis != null)
					bis.close();
				if (is != null)
					is.close();
				if (out != null) {
					out.close();
				}
				if (myOutput != null)
					myOutput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	class DatabaseHelper extends SQLiteOpenHelper {
		Context mContext;

		public DatabaseHelper(Context context) {
			// Null selects the default cursor factory.
			super(context, DicConstants.DB_NAME, null, 1);
			mContext = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
