/*
 * Singleton SQLite helper for study_record.db at version 1; its only table holds one row, id 1,
 * whose counter openRecordDBOpenedCount raises and then returns. setContext must be called before
 * the first getInstance, because the context is only read when the instance is made.
 */
package com.caldario.epaper.modules.me.dao.db.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The study-record database; its open_record table counts how often the records were opened.
 */
public class StudyRecordDB extends SQLiteOpenHelper {
	private static Context context;
	private static StudyRecordDB instance;

	private StudyRecordDB(Context context) {
		super(context, "study_record.db", null, 1);
	}

	public static void setContext(Context c) {
		context = c;
	}

	public static synchronized StudyRecordDB getInstance() {
		// A context set after the first call is ignored, since the instance is kept.
		if (instance == null)
			instance = new StudyRecordDB(context);
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE open_record (id INTEGER PRIMARY KEY, opened_count INTEGER NOT NULL)");
		// Seeds row 1 at 0 so the first update has a row to change and returns 1.
		db.execSQL("INSERT INTO open_record (id, opened_count) VALUES (1, 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Counts one more opening and returns the count. */
	public synchronized int openRecordDBOpenedCount() {
		// Update runs before the read, so successive calls return 1, 2, 3; synchronized keeps
		// another call from slipping between them.
		SQLiteDatabase db = getOpenRecordDB();
		db.execSQL("UPDATE open_record SET opened_count = opened_count + 1 WHERE id = ?", new Object[] { 1 });
		Cursor c = db.rawQuery("SELECT opened_count FROM open_record WHERE id = ?", new String[] { "1" });
		try {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			c.close();
		}
	}

	public SQLiteDatabase getOpenRecordDB() {
		return getWritableDatabase();
	}
}
