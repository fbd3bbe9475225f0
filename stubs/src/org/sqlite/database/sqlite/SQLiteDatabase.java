/*
 * Stand-in for org.sqlite.database.sqlite.SQLiteDatabase of the SQLite Android bindings, which no
 * package registry serves. It hands every call on to android.database.sqlite.SQLiteDatabase.
 */
package org.sqlite.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

public final class SQLiteDatabase {

	public interface CursorFactory {
	}

	final android.database.sqlite.SQLiteDatabase db;

	SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * The factory argument is ignored here (null is passed on), unlike the bindings, which use it.
	 */
	public static SQLiteDatabase openOrCreateDatabase(String path, CursorFactory factory) {
		return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}

	public void execSQL(String sql, Object[] bindArgs) {
		db.execSQL(sql, bindArgs);
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return db.rawQuery(sql, selectionArgs);
	}

	/**
	 * A failed insert throws SQLException here, whereas the bindings' insert returns -1.
	 */
	public long insert(String table, String nullColumnHack, ContentValues values) {
		return db.insertOrThrow(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	public void beginTransaction() {
		db.beginTransaction();
	}

	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public void endTransaction() {
		db.endTransaction();
	}

	public void releaseReference() {
		db.releaseReference();
	}

	public void close() {
		db.close();
	}
}
