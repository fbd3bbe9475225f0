/*
 * Factory contract that builds an SQLiteOpenHelper from a context, database name, cursor factory
 * and schema version.
 */
package com.ralsalor.ap.storage;

import android.content.Context;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteOpenHelper;

public interface SQLiteOpenHelperFactory {

	public SQLiteOpenHelper newSQliteSqLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version);

}
