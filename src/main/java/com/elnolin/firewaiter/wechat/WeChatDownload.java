/*
 * Downloads a package through the system DownloadManager, shows its progress as a percentage in a
 * view added to the given container, and opens the package installer when it finishes.
 * startDownload registers a completion receiver, enqueues a Wi-Fi-only request, and starts a
 * background poller. Every 200 ms the poller queries the bytes done and posts the text to the UI
 * thread. The download id in idPro ties the poller, the receiver and the address lookup together.
 * On completion the poller stops, the local URI is looked up, the install intent starts, a
 * broadcast is sent and the activity switches to its login module.
 */
package com.elnolin.firewaiter.wechat;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnolin.firewaiter.IViewBack;
import com.elnolin.firewaiter.R;
import com.elnolin.embed.util.ServerConfig;
import com.elnolin.firewaiter.activity.WeChatLoginActivity;

import java.text.NumberFormat;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class WeChatDownload implements IViewBack {
	private WeChatLoginActivity context;
	private DownloadManager downManager;
	/**
	 * Id returned by enqueue, 0 until startDownload runs; the receiver and queryDownTaskAddress
	 * compare against it.
	 */
	private long idPro = 0;
	private FrameLayout container;
	private View downloadView;
	private TextView progressTxt;
	private DownLoadCompleteReceiver receiver;
	/**
	 * Current poller, guarded by this object's lock because startDownload, the poll thread and the
	 * receiver all reach stopPolling.
	 */
	private ScheduledExecutorService ses;

	public WeChatDownload(WeChatLoginActivity context, FrameLayout container) {
		this.context = context;
		this.container = container;
		downManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		init();
	}

	@Override
	public void init() {
		initMainView();

	}

	@Override
	public void initMainView() {
		// Inflated without a parent and added to the container during construction, so the view
		// exists before any setVisibility call.
		downloadView = this.context.getLayoutInflater().inflate(
				R.layout.wechat_download, null);
		progressTxt = (TextView) downloadView.findViewById(R.id.txt_progress);
		container.addView(downloadView);
	}

	@Override
	public void setVisibility(int visibility) {
		downloadView.setVisibility(visibility);
	}

	public void startDownload() {
		// Registered before enqueue so the completion broadcast cannot arrive before the receiver
		// exists.
		registerReceiver();
		Uri resource = Uri
				.parse(ServerConfig.get("server.wechatDownload"));
		DownloadManager.Request request = new DownloadManager.Request(resource);
		// Wi-Fi only and no roaming: on other networks the request waits in the queue.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		request.setTitle("下载");
		request.setDescription("微信正在下载");
		request.setAllowedOverRoaming(false);
		// Saved under the name firewaiter in the app's external Downloads directory.
		request.setDestinationInExternalFilesDir(context,
				Environment.DIRECTORY_DOWNLOADS, "firewaiter");
		idPro = downManager.enqueue(request);
		// poll the download progress periodically
		stopPolling();
		ScheduledExecutorService poller = Executors
				.newSingleThreadScheduledExecutor();
		// The field is set under the lock, but scheduling uses the local, so a concurrent
		// stopPolling that nulls the field does not affect this call.
		synchronized (this) {
			ses = poller;
		}
		// Runs at once, then every 200 ms on the executor's single thread, and stops itself once
		// the activity is finishing.
		poller.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				if (context.isFinishing()) {
					stopPolling();
					return;
				}
				queryTaskByIdandUpdateView(idPro);
			}
		}, 0, 200, TimeUnit.MILLISECONDS);
	}

	private synchronized void stopPolling() {
		if (ses != null) {
			ses.shutdown();
			ses = null;
		}
	}

	/**
	 * Returns "0%" when size is negative or the total is not positive, as before the total is
	 * known. Otherwise 512 of 2048 gives 25.0, shown as "25%"; 1 of 3 gives 33.33, formatted with
	 * no fraction digits as "33%".
	 */
	private String getPercent(int size, int totoalSize) {
		String st = "0%";
		if (size < 0 || totoalSize <= 0) {
			return st;
		} else {
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMaximumFractionDigits(0);
			st = numberFormat.format((float) size / (float) totoalSize * 100);
			return st + "%";
		}
	}

	private void queryTaskByIdandUpdateView(long id) {
		DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
        myDownloadQuery.setFilterById(id);
        Cursor myDownload = downManager.query(myDownloadQuery);
        // These defaults stay "0" when no row matches the id, which getPercent turns into "0%".
        String sizeSo = "0";
        String sizeTotal = "0";
        if (myDownload.moveToNext()) {
        	sizeSo = myDownload.getString(myDownload.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
    		sizeTotal = myDownload.getString(myDownload.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        }
        myDownload.close();
        final String text = String.format(context.getString(R.string.weichat_download_progress),getPercent(Integer.parseInt(sizeSo),Integer.parseInt(sizeTotal)));
        // The query runs on the poll thread, but views may only be changed on the main thread, so
        // the text update is posted there.
        context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressTxt.setText(text);
			}
		});
	}

	private class DownLoadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				long downloadCompleteId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				// Completion broadcasts for other download ids are ignored.
				if (idPro == downloadCompleteId) {
					stopPolling();
					String address = queryDownTaskAddress(downManager);
					// An empty address, returned when no successful download has this id, skips
					// the install and the module switch.
					if(StringUtils.isNotBlank(address)){
						Intent install = new Intent(Intent.ACTION_VIEW);
						// NEW_TASK is added because the receiver's context need not be an
						// activity.
						install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						install.setDataAndType(Uri.parse(address), 
								"application/vnd.android.package-archive");
						context.startActivity(install);
						unBanWX();
						WeChatDownload.this.context.switchMoudle(WeChatLoginActivity.MODULE_WEICHAT_LOGIN);
					}
					
				}

			} else if (intent.getAction().equals(
					DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
			}
		}
	}

	/**
	 * Scans every successful download and keeps the local URI of the one whose id equals idPro;
	 * returns an empty string if none matches.
	 */
	private String queryDownTaskAddress(DownloadManager downManager) {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
		Cursor mCursor = downManager.query(query);
		String address = "";
		while (mCursor.moveToNext()) {
			String downId = mCursor.getString(mCursor
					.getColumnIndex(DownloadManager.COLUMN_ID));
			if (String.valueOf(idPro).equals(downId)) {
				address =  mCursor.getString(mCursor
						.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
			}
		}
		mCursor.close();
		return address;
	}

	public void registerReceiver() {
		// Unregistering first keeps repeated calls from leaving two receivers registered.
		unregisterReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
		receiver = new DownLoadCompleteReceiver();
		this.context.registerReceiver(receiver, filter);
	}

	public void unregisterReceiver() {
		// Failures here, such as unregistering a receiver that is no longer registered, are
		// printed and then ignored.
		try {
			if (receiver != null) {
				context.unregisterReceiver(receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void goBack() {
		context.finish();
	}

	/**
	 * Broadcasts an intent that carries a package name under the keys extra; it is sent right
	 * after the installer is started.
	 */
	private void unBanWX() {
		Intent addpackagename = new Intent("android.apps.write.list");
		addpackagename.putExtra("keys", "com.tencent.mm");
		context.sendBroadcast(addpackagename);
	}

}
