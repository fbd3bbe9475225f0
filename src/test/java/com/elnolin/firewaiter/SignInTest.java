/*
 * Drives the sign-in screens through StandInApp's helpers against a CloudStandIn server started
 * once for the class. Each test takes a fresh number from newPhone, so members registered by
 * earlier tests never collide. next() follows each activity the app starts, and tap and type wait
 * for their view to show before acting.
 */
package com.elnolin.firewaiter;

import static com.elnolin.firewaiter.StandInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.activity.StartupActivity;
import com.elnolin.firewaiter.activity.WeChatLoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the launcher to the main screen of a member without a working shop: registration, a
 * refused password, adding the shop and starting work there.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * Runs before Robolectric creates each test's application, which reads the settings that
	 * start() sets.
	 */
	@BeforeClass
	public static void startStandIn() throws Exception {
		start();
	}

	@AfterClass
	public static void stopStandIn() {
		stop();
	}

	@Test
	public void registrationTakesTheSmsCode() throws Exception {
		String phone = newPhone();
		launch();
		WeChatLoginActivity login = (WeChatLoginActivity) next();
		tap(login, R.id.txt_phone_login);
		tap(login, R.id.tv_register);
		type(login, R.id.et_insert, phone);
		tap(login, R.id.btn_send);
		// The code is read back from the server's console output, where sentCode finds it; the
		// wait covers the request that may still be in flight.
		waitFor(() -> sentCode(phone) != null);
		type(login, R.id.et_insert_code, sentCode(phone));
		// The same complete button is tapped twice: once to accept the code, then again to confirm
		// the password.
		tap(login, R.id.btn_complete);
		type(login, R.id.et_inupt_pwd, PASSWORD);
		type(login, R.id.et_repeat_pwd, PASSWORD);
		tap(login, R.id.btn_complete);

		// a new member has no shop yet: the main screen offers to add one
		MainActivity main = (MainActivity) next();
		waitFor(() -> texts(main).contains(main.getString(R.string.shop_add)));
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		String phone = newPhone();
		// Registered without a shop, so only the password decides the sign-in.
		register(phone, false);
		launch();
		WeChatLoginActivity login = (WeChatLoginActivity) next();
		// 654321 differs from PASSWORD, so the server refuses the sign-in.
		signIn(login, phone, "654321");
		// the message shows and the wait box over the login goes
		waitFor(() -> texts(login).contains("手机号或密码错误")
				&& !texts(login).contains(login.getString(R.string.weichat_login_loading)));
		// No activity may have been started after the refusal.
		assertEquals(null, started());
	}

	@Test
	public void addedShopIsSwitchedToAndSynced() throws Exception {
		String phone = newPhone();
		register(phone, false);
		launch();
		signIn((WeChatLoginActivity) next(), phone, PASSWORD);
		MainActivity main = (MainActivity) next();
		tap(main, R.id.btn_manage_shop);
		type(main, R.id.input_shop_name, "800001");
		type(main, R.id.input_waiter_name, "WAITER");
		type(main, R.id.input_waiter_password, "123456");
		tap(main, R.id.btn_confirm);
		// Counted right before the confirming tap, so the sync that tap starts must add exactly
		// one download.
		int downloads = downloads();
		tap(main, R.id.btn_click);

		// Switching shops goes through StartupActivity before a new main screen comes up.
		assertTrue(next() instanceof StartupActivity);
		MainActivity synced = (MainActivity) next();
		waitFor(() -> texts(synced).contains("示例小馆"));
		assertEquals(downloads + 1, downloads());
	}
}
