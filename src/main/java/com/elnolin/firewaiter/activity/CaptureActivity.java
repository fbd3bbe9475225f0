/*
 * The camera lives from surfaceCreated to surfaceDestroyed and delivers one preview frame per
 * request. Each frame is decoded through ThreadUtils.run, and a miss re-arms the one-shot callback
 * on the UI thread, so only one camera frame is in flight at a time. The first successful decode
 * sets handled and builds the result Intent. For seat and order codes it also runs the cloud
 * lookup through ThreadUtils.run, then finishes on the UI thread. Every exit through
 * finishWithResult, camera failure included, returns RESULT_OK, and callers tell the outcomes
 * apart by the extras.
 */
package com.elnolin.firewaiter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.util.QrCodeHelper;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.waiter.bo.ScanBean;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.apache.commons.lang3.StringUtils;

/**
 * 扫码界面：相机预览的每一帧交给 decodeFrame 用 zxing 识别二维码，识别成功后返回
 * "result"（二维码内容）、"type"（ScanBean.TYPE_*）、"code"（由启动时的 choose_seat 决定，见 getResultCode）、
 * 桌位码/订单码时还有云端查询到的 "scanbean"，查询失败时为 "error"。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Taken from the CHOOSE_SEAT extra, or 0 when the extra is absent; only getResultCode reads
	 * it.
	 */
	private int chooseSeat;
	private Camera camera;
	/** 已识别出结果，后续帧不再处理 */
	private volatile boolean handled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chooseSeat = getIntent().getIntExtra(MainActivity.CHOOSE_SEAT, 0);
		FrameLayout root = new FrameLayout(this);
		SurfaceView surfaceView = new SurfaceView(this);
		root.addView(surfaceView);
		TextView hintTxt = new TextView(this);
		hintTxt.setText(R.string.capture_hint);
		hintTxt.setTextColor(Color.WHITE);
		hintTxt.setBackgroundColor(0x99000000);
		hintTxt.setPadding(20, 20, 20, 20);
		root.addView(hintTxt, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);
		// Camera setup waits for surfaceCreated because the preview needs a live surface holder.
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open() opens the first back-facing camera and returns null when there is
			// none; the NullPointerException that follows lands in the catch like any other open
			// failure.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			// This rotates only the on-screen preview for portrait; frames passed to
			// onPreviewFrame keep the sensor orientation.
			camera.setDisplayOrientation(90);
			camera.startPreview();
			// One-shot: a single frame is delivered, and onPreviewFrame decides whether to ask for
			// another.
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			// Released before finishing so a half-opened camera is not kept by the closing
			// activity.
			releaseCamera();
			finishWithError(getString(R.string.capture_camera_error));
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Setting camera to null here stops the re-arm runnable from touching a released camera.
		releaseCamera();
	}

	private void releaseCamera() {
		if (camera != null) {
			// The callback is cleared first so no frame is delivered between stopPreview and
			// release.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		// The preview size is read now, while cam is still open, because the camera may be
		// released before the decode task runs.
		final Camera.Size size = cam.getParameters().getPreviewSize();
		ThreadUtils.run(new Runnable() {
			@Override
			public void run() {
				// A miss re-arms the callback. A hit, or a scan already handled, returns true and
				// leaves the camera idle.
				if (!decodeFrame(data, size.width, size.height)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Checked on the UI thread, where releaseCamera also runs, so a camera
							// closed in the meantime is not re-armed.
							if (camera != null && !handled) {
								camera.setOneShotPreviewCallback(CaptureActivity.this);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * 识别一帧图像（亮度平面在前，如相机预览的 NV21 数据，或 width*height 的灰度数据），
	 * 识别出二维码则返回 true 并带着结果结束界面。
	 */
	public boolean decodeFrame(byte[] luminance, int width, int height) {
		// Quick check outside the lock; handleResult checks again under synchronization.
		if (handled) {
			return true;
		}
		try {
			// Uses the first width*height bytes as the luminance plane and the whole frame as the
			// crop. A shorter buffer makes zxing throw IllegalArgumentException, which propagates
			// instead of returning false.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0,
					width, height, false);
			String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			handleResult(text);
			return true;
		} catch (ReaderException e) {
			return false;
		}
	}

	/**
	 * synchronized plus the second check makes the first decoded text win when two decodes finish
	 * together; later results are discarded.
	 */
	private synchronized void handleResult(final String text) {
		if (handled) {
			return;
		}
		handled = true;
		final int type = getScanType(text);
		final Intent data = new Intent();
		data.putExtra("result", text);
		data.putExtra("type", type);
		data.putExtra("code", getResultCode());
		ThreadUtils.run(new Runnable() {
			@Override
			public void run() {
				// Only seat and order codes trigger the cloud lookup. For example, ZW|E1|A3 is
				// TYPE_SZ and is queried, while a shop code finishes straight away.
				if (type == ScanBean.TYPE_SZ || type == ScanBean.TYPE_SD) {
					try {
						ICloudTaskService cloudTaskService = ((FireWaiterApplication) getApplication()).getPlatform()
								.getBeanFactory().getBean(ICloudTaskService.class);
						data.putExtra("scanbean", cloudTaskService.queryScanInfo(text));
					} catch (Exception e) {
						data.putExtra("error", StringUtils.defaultIfBlank(e.getMessage(),
								getString(R.string.capture_query_error)));
					}
				}
				finishWithResult(data);
			}
		});
	}

	/**
	 * 桌位码（"ZW|entityId|seat" 或 .../ma/order/entityId/seat）为 TYPE_SZ，
	 * 订单码（"SD|code" 或 .../ma/order/token）为 TYPE_SD，店铺码为 TYPE_SHOP，其余 TYPE_OTHER
	 */
	@SuppressWarnings("deprecation")
	private static int getScanType(String text) {
		// The SD| and ZW| prefixes are checked first, so text starting with them never reaches
		// QrCodeHelper.getType.
		if (text.startsWith("SD|")) {
			return ScanBean.TYPE_SD;
		}
		if (text.startsWith("ZW|")) {
			return ScanBean.TYPE_SZ;
		}
		// QrCodeHelper.getType results 0, 1 and 2 map to shop, seat and order; any other value
		// gives TYPE_OTHER.
		switch (QrCodeHelper.getType(text)) {
		case 0:
			return ScanBean.TYPE_SHOP;
		case 1:
			return ScanBean.TYPE_SZ;
		case 2:
			return ScanBean.TYPE_SD;
		default:
			return ScanBean.TYPE_OTHER;
		}
	}

	/**
	 * MainActivity.onActivityResult 按 code 分派：1 查询桌位/订单信息，2 直接开单，3 添加我的桌位，4 订单转台
	 */
	private int getResultCode() {
		// The three seat-choosing flags share code 3, and any flag not listed gives 0.
		switch (chooseSeat) {
		case MainActivity.FLAG_GETINFO_BY_SWIPCODE:
			return 1;
		case MainActivity.FLAG_OPENORDER_BY_SWIPCODE:
			return 2;
		case MainActivity.FLAG_CHOOSE_SEAT_BY_SEATVIEW:
		case MainActivity.FLAG_CHOOSE_SEAT_BY_NEWMSGVIEW:
		case MainActivity.FLAG_CHOOSE_SEAT_BY_MYSERVICEVIEW:
			return 3;
		case MainActivity.FLAG_ORDER_UPDATE_SEAT:
			return 4;
		default:
			return 0;
		}
	}

	private void finishWithError(String error) {
		Intent data = new Intent();
		data.putExtra("error", error);
		finishWithResult(data);
	}

	private void finishWithResult(final Intent data) {
		// Posted to the UI thread because handleResult calls this from its ThreadUtils task.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// RESULT_OK is used even for errors; the error extra is what marks a failure.
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
