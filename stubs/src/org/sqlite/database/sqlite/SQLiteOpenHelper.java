/*
 * Stand-in for org.sqlite.database.sqlite.SQLiteOpenHelper of the SQLite Android bindings, which no
 * package registry serves. It hands the work on to android.database.sqlite.SQLiteOpenHelper.
 */
package org.sqlite.database.sqlite;

import android.content.Context;

public abstract class SQLiteOpenHelper {

	private final android.database.sqlite.SQLiteOpenHelper helper;

	public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// The factory argument is ignored here, unlike the bindings, which pass it on.
		helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
			@Override
			public void onCreate(android.database.sqlite.SQLiteDatabase db) {
				SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
			}

			@Override
			public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
				SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
			}
		};
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * Each call makes a new wrapper, unlike the bindings, which return one cached database object.
	 */
	public SQLiteDatabase getWritableDatabase() {
		return new SQLiteDatabase(helper.getWritableDatabase());
	}

	public SQLiteDatabase getReadableDatabase() {
		return new SQLiteDatabase(helper.getReadableDatabase());
	}

	public void close() {
		helper.close();
	}
}
