/*
 * Wraps one SQLite database behind synchronized methods. It opens the database lazily on first
 * use, saves an entity by inserting or updating on its ID, deletes by ID, runs raw queries and
 * runs SQL batches in a single transaction. It holds a back-reference to StorageService, set by
 * the factory, so that batches and resets also drop cached entities.
 */
package com.ralsalor.ap.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import org.sqlite.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 数据库存储：打开库、按主键写入实体、执行查询与批量SQL
 */
public class DatabaseStorageService implements IDatabaseProvider {

	private final Context context;
	private final String databaseName;
	private final int version;
	/**
	 * helper and database are null until getDatabase first runs, and again just after resetDB
	 * closes them.
	 */
	private RalsalorDBHelper helper;
	private SQLiteDatabase database;
	private StorageService storageService;

	public DatabaseStorageService(Context context, String databaseName, int version) {
		this.context = context;
		this.databaseName = databaseName;
		this.version = version;
	}

	void setStorageService(StorageService storageService) {
		this.storageService = storageService;
	}

	public synchronized SQLiteDatabase getDatabase() {
		if (database == null) {
			helper = new RalsalorDBHelper(context, databaseName, null, version);
			database = helper.getWritableDatabase();
		}
		return database;
	}

	public synchronized Cursor query(String sql, String[] args) {
		return getDatabase().rawQuery(sql, args);
	}

	public synchronized boolean exists(String tableName, String id) {
		// Counts the rows with this ID. moveToFirst is false only on an empty result, which counts
		// as absent.
		Cursor cursor = query("SELECT COUNT(*) FROM " + tableName + " WHERE ID=?", new String[] { id });
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	/** 按主键插入或更新 */
	public synchronized void save(AbstractStorage storage) {
		// The check and the write run under this object's lock, so no other call on this service
		// can insert the same ID between them.
		if (exists(storage.getTableName(), storage.getId())) {
			storage.update(getDatabase());
		} else {
			storage.save(getDatabase());
		}
	}

	public synchronized void delete(String tableName, String id) {
		getDatabase().delete(tableName, "ID=?", new String[] { id });
	}

	@Override
	public synchronized void batchExecuteWithCommit(BatchSql batchSql) {
		SQLiteDatabase db = getDatabase();
		// A statement that throws leaves the transaction unmarked, so endTransaction rolls back
		// the whole batch, and the cache clear below is skipped.
		db.beginTransaction();
		try {
			for (ExecSqlItem item : batchSql.getItems()) {
				db.execSQL(item.getSql(), item.getArgs());
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// The cache is cleared only after a successful commit and only for the one class the batch
		// names. A null class leaves every cache untouched.
		if (storageService != null && batchSql.getEntityClass() != null) {
			storageService.clear(batchSql.getEntityClass());
		}
	}

	@Override
	public synchronized void resetDB(boolean isServer, SharedPreferences sp, IStoragePlatform platform) {
		// The open database is closed and forgotten before its file is deleted. getDatabase then
		// opens a new file through a new helper.
		if (helper != null) {
			helper.close();
		}
		helper = null;
		database = null;
		context.deleteDatabase(databaseName);
		getDatabase();
		if (storageService != null) {
			storageService.clearAll();
		}
		// The platform's data count and system data version are reset only after the new file
		// exists, so platform state matches the emptied database.
		platform.setDataCount(0);
		platform.setSystemDataVersion(null);
	}
}
