/*
 * Decides from timestamps stored in SharedPreferences whether the database needs maintenance, and
 * of which kind. vacuumDatabase skips when the last vacuum was under 12 hours ago. Otherwise it
 * either rebuilds the file through DBCopyHelper, when the last copy is over three days old, or
 * runs SQLite VACUUM through vacuumDb. The inVacuum flag is raised for the duration of that work.
 */
package com.ralsalor.ap.storage.vacuum;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnolin.embed.util.ShareUtils;
import com.elnolin.embed.regist.TableClassRegist;
import com.elnolin.embed.util.TimeTag;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.sqlite.database.sqlite.SQLiteDatabase;

public class DBHelper {

	/**
	 * Both timestamps are stored as millisecond strings.
	 */
	private static final String VACUUM_TIME = "DB_VACUUM_TIME";

	private static final String COPY_TIME = "DB_COPY_TIME";
	private static final long DB_VACUUM_SPLIT_TIME = 12 * 60 * 60 * 1000;
	private static final long DB_COPY_SPLIT_TIME = 3 * 24 * 60 * 60 * 1000;

	private SharedPreferences sp = null;

	private String databaseFilename = null;
	private Context context = null;
	private int version;
	private boolean inVacuum = false;
	private Lock lock = new ReentrantLock();

	private TableClassRegist tableClassRegist;

	public DBHelper(Context context, SharedPreferences sp, String databaseFilename, int version, TableClassRegist tableClassRegist) {
		this.context = context;
		this.sp = sp;
		this.databaseFilename = databaseFilename;
		this.version = version;
		this.tableClassRegist = tableClassRegist;
	}

	private boolean isDBExist() {
		File dbFile = new File(databaseFilename);
		return dbFile.exists();
	}

	/**
	 * 是否正在缩减数据库
	 */
	public Boolean isInVacuum() {
		return inVacuum;
	}

	/**
	 * 缩减数据库
	 */
	public synchronized void vacuumDatabase() {
		long time = System.currentTimeMillis();
		TimeTag.getInstance().time("DBHelper.vacuumDatabase() - start");
		// 判断是否有数据库文件
		if (!isDBExist()) {
			TimeTag.getInstance().time("DBHelper.vacuumDatabase() - db not exist");
			return;
		}

		// 判断是否需要进行数据库缩减
		long last_vacuum_time = Long.parseLong(ShareUtils.getValue(sp,
				VACUUM_TIME, "0"));
		// A missing key reads as 0, so on first use both steps count as never run.
		long last_copy_time = Long.parseLong(ShareUtils.getValue(sp, COPY_TIME,
				"0"));
		long current_time = System.currentTimeMillis();

		// The absolute difference also holds back a clock moved backwards. A vacuum 11 hours ago
		// returns here; one 13 hours ago proceeds.
		if (Math.abs(current_time - last_vacuum_time) < DB_VACUUM_SPLIT_TIME) {
			// 当前处于非压缩时间段
			TimeTag.getInstance().time("DBHelper.vacuumDatabase() - not need vacuum");
			return;
		}

		inVacuum = true;

		try {
			// A stored copy time of 0 selects vacuum instead of copy and starts the copy clock.
			if (last_copy_time > 0
					&& Math.abs(current_time - last_copy_time) > DB_COPY_SPLIT_TIME) {

				TimeTag.getInstance().time("DBHelper.vacuumDatabase() - dbCopyHelper - start");
				// 立即进行DB Copy整理
				DBCopyHelper dbCopyHelper = new DBCopyHelper(context,
						databaseFilename, version, tableClassRegist);
				dbCopyHelper.copyReplace();
				TimeTag.getInstance().time("DBHelper.vacuumDatabase() - dbCopyHelper - end");

				// After a copy both stamps are reset, so the next run waits 12 hours and the next
				// copy waits three days.
				ShareUtils.updateValue(sp, COPY_TIME,
						String.valueOf(System.currentTimeMillis()));
				ShareUtils.updateValue(sp, VACUUM_TIME,
						String.valueOf(System.currentTimeMillis()));
			} else {
				if (last_copy_time <= 0) {
					ShareUtils.updateValue(sp, COPY_TIME, String.valueOf(current_time));
				}
				// 立即进行DB Vacuum整理
				TimeTag.getInstance().time("DBHelper.vacuumDatabase() - vacuumDb - start");
				// vacuumDb writes VACUUM_TIME itself, only after VACUUM returns, so a failed
				// vacuum is retried on the next call.
				vacuumDb();
				TimeTag.getInstance().time("DBHelper.vacuumDatabase() - vacuumDb - end", time);
			}
		} finally {
			// Clearing the flag in finally resets it even when the copy or the vacuum throws.
			inVacuum = false;
			TimeTag.getInstance().time("DBHelper.vacuumDatabase() - end");
		}
	}

	/**
	 * 进行数据库缩减
	 */
	private void vacuumDb() {
		SQLiteDatabase db = null;

		try {
			// The lock is held from opening through closing the database, so two calls cannot run
			// VACUUM on it at once.
			lock.lock();
			db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
			db.execSQL("VACUUM");
			ShareUtils.updateValue(sp, VACUUM_TIME, String.valueOf(System
					.currentTimeMillis()));
			db.releaseReference();
		} finally {
			if (db != null) {
				try {
					// Close errors are ignored so that the unlock below still runs.
					db.close();
				} catch (Throwable e) {
				}
			}
			lock.unlock();
		}
	}

}
