/*
 * Shows the current order's seat name, order number and a scannable QR code. initDataView reads
 * the current order from the activity. If its global code is longer than six characters, the
 * simple code and a QR bitmap of the scan URL are shown at once. Otherwise the order is fetched
 * again from the cloud task service on a background thread, and the main thread is updated once a
 * global code exists. createImage renders any non-empty string into a square bitmap whose size is
 * computed from 200 dp.
 */
package com.elnolin.firewaiter.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.listener.UIThreadProxy;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.mobile.task.service.ICloudTaskService;

import java.util.Hashtable;

import org.apache.commons.lang3.StringUtils;

public class OrderCodeView extends ActionBarView {

	private TextView seatNameTxt;
	private TextView codeTxt;
	private TextView qrCodeTxt;
	private ImageView codeImage;
	private ICacheService cacheService;
	private ToastBox toastBox;
	private ICloudTaskService cloudTaskService;

	private int QR_WIDTH;
	private int QR_HEIGHT;
	
	public OrderCodeView(FireWaiterApplication application,
			LayoutInflater inflater, MainActivity context,
			FrameLayout mainContainer, IViewModule viewModule) {
		super(application, inflater, context, mainContainer, viewModule);
		cacheService = platform.getBeanFactory()
				.getBean(ICacheService.class);
		cloudTaskService = platform.getBeanFactory()
				.getBean(ICloudTaskService.class);
		toastBox = application.getMainBoxRegister().getToastBox();
		// Pixel size is fixed once per view; for example, at density 2.0 this gives 200 × 2 + 0.5
		// = 400.5, truncated to 400.
		QR_WIDTH = dip2px(context, 200);
		QR_HEIGHT = dip2px(context, 200);
	}

	@Override
	public View initChildView() {
		View view = inflater.inflate(R.layout.order_code_view, null);
		seatNameTxt = (TextView) view.findViewById(R.id.txt_seatName);
		codeTxt = (TextView) view.findViewById(R.id.txt_code);
		qrCodeTxt = (TextView) view.findViewById(R.id.txt_qr_code);
		codeImage = (ImageView) view.findViewById(R.id.img_code);
		return view;
	}

	@Override
	public void initTitle() {
		super.setTitle(context.getString(R.string.order_code));
		super.showClose();
	}

	public void initDataView() {
		Order currentOrder = context.getCurrentOrder();
		if (currentOrder != null) {
			seatNameTxt.setText("");
			if (StringUtils.isNotBlank(currentOrder.getSeatId())) {
				Seat seat = cacheService.getSeatById(currentOrder
						.getSeatId());
				if (seat != null) {
					StringBuffer sb = new StringBuffer();
					Area area = cacheService.getAreaById(seat
							.getAreaId());
					if (area != null) {
						// Label becomes "Area-Seat"; the area part and dash are omitted when the
						// area is not found.
						sb.append(area.getName()).append("-");
					}
					sb.append(seat.getName());
					seatNameTxt.setText(sb.toString());
				}

			}

			codeTxt.setText("No."
					+ currentOrder.getCode());

			String globalCode = currentOrder.getGlobalCode();
			// Only a global code longer than six characters lets the code be drawn from local
			// data; a blank or shorter one leads to recreateCode.
			if (StringUtils.isNotBlank(globalCode) && globalCode.length() > 6) {
				qrCodeTxt.setText(currentOrder.getSimpleCode());
				String code = currentOrder.getScanUrl();
				if (StringUtils.isNotBlank(code)) {
					createImage(code);
				}
			}else{
                // Clears the previous order's image and code text before the background fetch.
                codeImage.setImageBitmap(null);
                qrCodeTxt.setText("");
                recreateCode(currentOrder);
            }

		}
	}	
	
	private void createImage(final String codeFormat) {
		try {
			QRCodeWriter writer = new QRCodeWriter();

			// Null or empty input returns early, leaving the current image unchanged.
			if (codeFormat == null || "".equals(codeFormat)
					|| codeFormat.length() < 1) {
				return;
			}

			writer.encode(codeFormat, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);
			
			// The UTF-8 hint makes the encoder treat the text as UTF-8.
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			
			QRCodeWriter writerNew = new QRCodeWriter();
			BitMatrix bitMatrix = writerNew.encode(codeFormat,
					BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			
			// Pixels are row-major, so index = y × width + x; with width 400, (3, 2) is 803. Unset
			// modules keep the default 0, which is fully transparent in ARGB_8888.
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * QR_WIDTH + x] = 0xff000000;
					}
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
					Bitmap.Config.ARGB_8888);

			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

			codeImage.setImageBitmap(bitmap);
		} catch (WriterException e) {
			// An encoding failure only prints the stack trace; the previous image stays.
			e.printStackTrace();
		}
	}
	
	private void recreateCode(final Order currentOrder){
		ThreadUtils.run(new Runnable() {			
			@Override
			public void run() {
				// The cloud lookup runs off the main thread. A blank global code or the literal
				// text "null", as well as any exception, shows the failure toast.
				if (currentOrder != null) {
					try {
						Order order = cloudTaskService.getOrderById(currentOrder.getId());
						if(order != null){ 
							String globalCode = order.getGlobalCode();
							if(StringUtils.isBlank(globalCode) || StringUtils.isEmpty(globalCode) || globalCode.equals("null")){
								toastBox.show(context.getString(R.string.code_recreate_failure));
								return;
							}
							final String code = order.getScanUrl();
							final String simpleCode = order.getSimpleCode();
							if(StringUtils.isNotBlank(code)){
								// The widgets are updated only on the main thread; UIThreadProxy
								// passes failures in that block to exceptionHandler.
								context.runOnUiThread(new UIThreadProxy(new Runnable() {									
									@Override
									public void run() {
										qrCodeTxt.setText(simpleCode);
										createImage(code);
									}
								}, exceptionHandler));
							}
						}
					} catch (Exception e) {
						toastBox.show(context.getString(R.string.code_recreate_failure));
					}
				}				
			}
		}, exceptionHandler);
	}

	@Override
	public void goBack() {
		// Closing returns to the bill view.
		viewModule.showView(IViewModule.ORDER_BILL_VIEW);
	}

	/** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    private static int dip2px(Context context, float dipValue){  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5
        // = 5.0, giving 5, where truncation alone would give 4.
        return (int) (dipValue * scale + 0.5f);  
    } 
	
}
