/*
 * Runs database maintenance once when the service is created. It builds a DBHelper from the
 * application's shared preferences, a fixed database path, the package's versionCode and a new
 * table registry. It then calls vacuumDatabase on a background thread and stops itself when that
 * returns. If the package lookup fails, only the stack trace is printed and no thread starts.
 */
package com.ralsalor.ap.storage.vacuum;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import com.elnolin.embed.util.ShareUtils;
import com.elnolin.embed.regist.TableClassRegist;
import com.elnolin.embed.util.TimeTag;

public class DBVacuumService extends Service {

	private DBVacuumBuilder dbvacuumBuilder = new DBVacuumBuilder();

	@Override
	public IBinder onBind(Intent arg0) {
		return dbvacuumBuilder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		TimeTag.getInstance().time("DBVacuumService.onCreate() - start");
		Application application = getApplication();
		TableClassRegist tableClassRegist = new TableClassRegist();
		try {
			final DBHelper dbHelper = new DBHelper(application, ShareUtils
					.getSP(application),
					"/mnt/sdcard/zmcash/main_CashDesk.db", application
							.getPackageManager().getPackageInfo(
									getPackageName(), 0).versionCode, tableClassRegist);
			// Copying or vacuuming can take long, so it runs off the thread that calls onCreate.
			new Thread(new Runnable() {

				@Override
				public void run() {
					long time = System.currentTimeMillis();
					dbHelper.vacuumDatabase();
					TimeTag.getInstance().time("DBVacuumService.vacuumDatabase", time);
					// The service stops after the work finishes, whichever maintenance step ran or
					// was skipped.
					DBVacuumService.this.stopSelf();
				}

			}).start();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TimeTag.getInstance().time("DBVacuumService.onCreate() - end");
	}

	/**
	 * The binder returned to clients; getService only returns this same binder.
	 */
	public class DBVacuumBuilder extends Binder {

		public DBVacuumBuilder getService() {
			return DBVacuumBuilder.this;
		}

	}

}
