/*
 * Rebuilds a SQLite database by copying every registered table into a fresh temporary file and
 * then swapping it in. copyReplace walks the table registry, reads each table in pages of 50
 * through query and loadData, and writes each row into the new file. A row whose ID already exists
 * in the new file is updated; otherwise it is saved. The original file is kept with a .bak suffix.
 */
package com.ralsalor.ap.storage.vacuum;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.ralsalor.ap.storage.DataInit;
import com.ralsalor.ap.storage.RalsalorDBHelper;
import com.elnolin.bo.Base;
import com.elnolin.embed.regist.TableClassRegist;
import com.elnolin.embed.util.TimeTag;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.sqlite.database.sqlite.SQLiteDatabase;

public class DBCopyHelper {

	private String sourceDbFileName = null;
	private Context context = null;
	private int version;
	private TableClassRegist tableClassRegist;

	public DBCopyHelper(Context _context, String _sourceDbFileName, int _version, TableClassRegist tableClassRegist) {
		context = _context;
		sourceDbFileName = _sourceDbFileName;
		this.tableClassRegist = tableClassRegist;
		version = _version;
	}

	public synchronized void copyReplace() {
		File file1 = new File(sourceDbFileName);
		// A missing source file leaves nothing to copy, so no files are touched.
		if (!file1.exists()) {
			return;
		}
		File file2 = new File(file1.getParentFile(), file1.getName() + ".tmp");
		// A leftover .tmp file from an earlier run is removed so the copy starts from an empty
		// database.
		if (file2.exists()) {
			file2.delete();
		}

		RalsalorDBHelper helper = new RalsalorDBHelper(context, file1.getAbsolutePath(), null, version);
		RalsalorDBHelper helper2 = new RalsalorDBHelper(context, file2.getAbsolutePath(), null, version);

		Set<Map.Entry<String, Class<? extends Base>>> tableSet = tableClassRegist.entrySet();
		int tnum = 0;

		SQLiteDatabase db2 = null;

		// 进行数据库复制
		Class<? extends DataInit> clazz = null;
		long time = 0;
		try {
		db2 = helper2.getWritableDatabase();
		time = System.currentTimeMillis();
		for (Map.Entry<String, Class<? extends Base>> entry : tableSet) {
			String tableName = entry.getKey();
			clazz = entry.getValue();

			// Counting rows by ID picks between update and insert, so a row that occurs twice
			// overwrites instead of being inserted twice.
			String sql = "select count(*) from " + tableName + " where ID=?";
			int num1 = 0;
			int offset = 0;
			// Pages are requested until one comes back short. For example, 120 rows give pages of
			// 50, 50 and 20, and the loop stops after the 20. An empty page makes query return
			// null, which sets num1 to 0 and also ends the loop.
			do {
				List<? extends DataInit> list1 = query(tableName, clazz, helper,
						offset);
				if (list1 == null) {
					num1 = 0;
				} else {
					num1 = list1.size();
					long time2 = System.currentTimeMillis();
					// Each page is written inside one transaction on the new file, so a failure
					// rolls back only that page's writes.
					db2.beginTransaction();
					try {
						for (DataInit data : list1) {
							Base base = (Base) data;
							Cursor c2 = db2.rawQuery(sql, new String[] { base.getId() });
							int num2 = 0;
							try {
								if (c2.getCount() > 0) {
									c2.moveToNext();
									num2 = c2.getInt(0);
								}
							} finally {
								c2.close();
							}
							if (num2 > 0) {
								base.update(db2);
							} else {
								base.save(db2);
							}
							tnum++;
						}
						db2.setTransactionSuccessful();
					} finally {
						db2.endTransaction();
						TimeTag.getInstance().time("copyReplace() - num = " + num1, time2);
					}

					offset += num1;
				}

			} while (num1 == 50);

		}

		} finally {
		// Both databases are closed before the files are renamed.
		helper.close();
		helper2.close();
		}

		// 交换file1和file2
		File file3 = new File(file1.getParentFile(), file1.getName() + ".bak");
		// Any older backup is deleted first, then the original becomes the backup and the copy
		// takes the original name.
		if (file3.exists()) {
			file3.delete();
		}
		file1.renameTo(file3);
		file2.renameTo(file1);

		TimeTag.getInstance().time("copyReplace() - total = " + tnum, time);
	}

	public <T extends DataInit> List<T> query(String tableName, Class<T> clazz,
			RalsalorDBHelper helper, int offset) {
		StringBuilder sql = new StringBuilder();
		sql.append("select * from ").append(tableName);
		// Ordering by CREATETIME keeps page boundaries consistent between successive offset
		// queries.
		sql.append(" ORDER BY CREATETIME ")
				.append(" limit " + 50 + " offset " + offset);

		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;

		try {
			cursor = db.rawQuery(sql.toString(), new String[] {});
			// An empty result returns null, not an empty list; copyReplace relies on that to end
			// paging.
			if (cursor.getCount() <= 0) {
				return null;
			}

			return loadData(clazz, cursor);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	private <T extends DataInit> List<T> loadData(Class<T> clazz, Cursor cursor) {
		List<T> list = new ArrayList<T>();
		// The cursor starts before the first row and query has already ruled out an empty result,
		// so each pass advances one row until the last is read.
		while (!cursor.isLast()) {
			cursor.moveToNext();
			T t = null;
			try {
				t = clazz.newInstance();

				// Only instances of Base are filled from the cursor and kept. Instantiation errors
				// are logged and that row is skipped.
				if (t instanceof Base) {
					Base base = (Base) t;
					base.init(cursor);
					list.add(t);
				}

			} catch (IllegalAccessException e1) {
				Log.e("CashDesk", e1.getLocalizedMessage());
			} catch (InstantiationException e1) {
				Log.e("CashDesk", e1.getLocalizedMessage());
			}
		}

		return list;
	}

}
