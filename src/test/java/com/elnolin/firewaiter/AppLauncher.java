package com.elnolin.firewaiter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elnolin.firewaiter.activity.WeChatLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintStream;

/**
 * Runs the app as Android runs it from its launcher, here under Robolectric, against a running
 * stand-in cloud (stubs/server) at -Dstandin.url (default http://127.0.0.1:8090): it starts
 * StartupActivity, runs the main looper while the app works and starts each activity the app
 * starts. Where the app asks for a sign-in it types -Dphone and -Dpassword into the phone login
 * and taps login, as a user would. It prints each screen it lands on (the activity and the texts
 * it shows) and stops once the app has been quiet for 5 s. Surefire leaves it out; run it with
 * mvn -q test -Dtest=AppLauncher -Dphone=... -Dpassword=...
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@BeforeClass
	public static void pointAtStandIn() {
		StandInApp.pointAt(System.getProperty("standin.url", "http://127.0.0.1:8090"));
	}

	@Test
	public void run() throws Exception {
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		String phone = System.getProperty("phone");
		Activity activity = StandInApp.launch();
		String shown = "";
		long start = System.currentTimeMillis();
		long changed = start;
		while (System.currentTimeMillis() - changed < 5000 && System.currentTimeMillis() - start < 120000) {
			String screen = activity.getClass().getSimpleName() + ": " + String.join(" | ", StandInApp.texts(activity));
			if (!screen.equals(shown)) {
				out.println(screen);
				shown = screen;
				changed = System.currentTimeMillis();
			}
			if (phone != null && activity instanceof WeChatLoginActivity && activity.findViewById(R.id.txt_phone_login) != null) {
				out.println("  (signs in as " + phone + ")");
				StandInApp.signIn((WeChatLoginActivity) activity, phone, System.getProperty("password", ""));
				phone = null;
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			Activity next = StandInApp.started();
			activity = next != null ? next : activity;
		}
	}
}
