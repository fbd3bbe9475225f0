/*
 * Starts the launcher activity with nobody signed in, and checks that it moves on to the WeChat
 * login and that the application has a device key.
 */
package com.elnolin.firewaiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elnolin.firewaiter.FireWaiterApplication;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

	@Test
	public void noOneSignedInLandsOnWeChatLogin() throws Exception {
		StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
		Intent next = null;
		// Polls up to 100 times, idling the main looper before each check and sleeping 50 ms after
		// it, since the next activity may start only after background work; if none starts, next
		// stays null and the test fails.
		for (int i = 0; i < 100 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(activity).getNextStartedActivity();
			Thread.sleep(50);
		}
		assertEquals(WeChatLoginActivity.class.getName(), next.getComponent().getClassName());
		// the device key that the error reports carry
		assertTrue(StringUtils.isNotBlank(((FireWaiterApplication) activity.getApplication()).getMac()));
	}
}
