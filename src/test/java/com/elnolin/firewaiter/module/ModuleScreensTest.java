/*
 * Opens every listed screen of the order, setting, message and notification modules on a
 * MainActivity whose platform has entity and user ids but no reachable cloud. The test fails if
 * any showView call raises an exception on the main thread. The replacement ExceptionHandler
 * records such exceptions together with the screen id kept in shown. The final assert compares
 * failures with an empty list, so the message lists every failure.
 */
package com.elnolin.firewaiter.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.context.MobileBeanFactory;
import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.embed.exception.FileLog;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModuleScreensTest {

	/**
	 * Filled only by the handler, with one entry for each main-thread exception, prefixed by the
	 * screen id.
	 */
	private final List<String> failures = new ArrayList<String>();

	@Test
	public void everyModuleShowsEachOfItsScreens() throws Exception {
		FireWaiterApplication application = (FireWaiterApplication) RuntimeEnvironment.getApplication();
		Platform platform = application.getPlatform();
		platform.setEntityId("e1");
		platform.setOpUserId("u1");
		((MobileBeanFactory) platform.getBeanFactory()).initSimple();
		// A one-element array lets the anonymous handler read the id the loops set; failures
		// raised before the first screen, e.g. during activity setup, are tagged 0.
		final short[] shown = { 0 };
		platform.setExceptionHandler(new ExceptionHandler(application, platform, application, new FileLog(null)) {
			@Override
			public String handlerException(Throwable ex) {
				// background calls to the (absent) cloud fail off the main thread; showView runs on it
				if (Looper.myLooper() == Looper.getMainLooper()) {
					ex.printStackTrace();
					failures.add(shown[0] + ": " + ex);
				}
				return null;
			}
		});
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drains the work that activity setup posted before the first screen is shown.
		shadowOf(Looper.getMainLooper()).idle();

		OrderModule order = application.getUiProvider().getUI(OrderModule.class);
		for (short id : new short[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 25, 26, 31, 32, 29 }) {
			shown[0] = id;
			order.showView(id);
			// Idles after each screen so that its posted work runs, and any failure is tagged,
			// before shown[0] changes.
			shadowOf(Looper.getMainLooper()).idle();
		}
		SettingModule setting = application.getUiProvider().getUI(SettingModule.class);
		for (short id : new short[] { 401, 402, 404, 405, 406, 407, 410, 411, 412, 413, 414, 415, 500 }) {
			shown[0] = id;
			setting.showView(id);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// MsgModule is read by reflection from MainActivity's private msgModule field rather than
		// from the UI provider.
		java.lang.reflect.Field msgField = MainActivity.class.getDeclaredField("msgModule");
		msgField.setAccessible(true);
		MsgModule msg = (MsgModule) msgField.get(activity);
		for (short id : new short[] { 201, 202, 203, 204, 205, 29 }) {
			shown[0] = id;
			msg.showView(id);
			shadowOf(Looper.getMainLooper()).idle();
		}
		NotificationModule notification = application.getUiProvider().getUI(NotificationModule.class);
		for (short id : new short[] { 301, 302 }) {
			shown[0] = id;
			notification.showView(id);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(new ArrayList<String>(), failures);
	}
}
