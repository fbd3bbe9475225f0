/*
 * Two sign-in checks on WeChatLoginActivity, run against the cloud StandInApp serves, which is
 * started once for the class. The first builds the activity alone and checks that a phone sign-in
 * with only a password shows the phone prompt and focuses the phone field. The second follows the
 * app from launch() through binding a new phone by SMS code to the main screen.
 */
package com.elnolin.firewaiter.wechat;

import static com.elnolin.firewaiter.StandInApp.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.activity.WeChatLoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeChatPhoneLoginTest {

	@BeforeClass
	public static void startStandIn() throws Exception {
		start();
	}

	@AfterClass
	public static void stopStandIn() {
		stop();
	}

	private static boolean shows(View view, String text) {
		// Unlike a plain text search, the TextView must also be shown, so a hidden copy of the
		// prompt does not count; the tree is walked depth first.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void emptyPhoneNumberIsRefused() throws Exception {
		WeChatLoginActivity activity = Robolectric.buildActivity(WeChatLoginActivity.class).setup().get();
		// the beans are built on a worker thread before the login views
		for (int i = 0; i < 200 && activity.findViewById(R.id.txt_phone_login) == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Switches to the phone module directly rather than through its button.
		activity.switchMoudle(WeChatLoginActivity.MODULE_PHONE_LOGIN);
		TextView password = activity.findViewById(R.id.et_pwd);
		password.setText("123456");
		activity.findViewById(R.id.btn_login).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		String prompt = activity.getString(R.string.input_phone_number);
		assertTrue(shows(activity.getWindow().getDecorView(), prompt));
		// The empty phone field takes the focus.
		assertTrue(activity.findViewById(R.id.et_phone_num).isFocused());
	}

	@Test
	public void weChatUserBindsAPhoneAndReachesTheMainScreen() throws Exception {
		String phone = newPhone();
		launch();
		WeChatLoginActivity login = (WeChatLoginActivity) next();
		// a WeChat user no member has yet: 绑定手机号 with the SMS code
		tap(login, R.id.layout_confirm);
		type(login, R.id.et_insert, phone);
		tap(login, R.id.btn_send);
		// The SMS code is read back from StandInApp once sent, then typed in.
		waitFor(() -> sentCode(phone) != null);
		type(login, R.id.et_insert_code, sentCode(phone));
		tap(login, R.id.btn_complete);

		// the new member has no shop yet: the main screen offers to add one
		MainActivity main = (MainActivity) next();
		waitFor(() -> texts(main).contains(main.getString(R.string.shop_add)));
	}
}
