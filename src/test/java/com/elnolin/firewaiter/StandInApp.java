package com.elnolin.firewaiter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.activity.StartupActivity;
import com.elnolin.firewaiter.activity.WeChatLoginActivity;
import com.ralsalor.sdk.util.MD5Util;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.CloudStandIn;

/**
 * The app against the stand-in cloud (stubs/server). start() serves shop.txt on a free port and
 * points the server.* settings at it; call it in @BeforeClass, before Robolectric creates the
 * application, which reads them, and stop() in @AfterClass. launch() starts the app from its
 * launcher activity, next() follows it to the activity it starts, tap() and type() play the user,
 * texts() reads the screen and signInAndSync() brings a new member at work in the shop to the main
 * screen with the synced seats. The stand-in's log, which start() keeps, tells the SMS codes it
 * sends and the data downloads.
 */
public class StandInApp {

	public static final String PASSWORD = "123456";

	private static HttpServer server;
	private static String root;
	private static PrintStream console;
	private static final String[] SETTINGS = { "server.api", "server.gateway", "server.rerp4", "server.log", "server.zm",
			"server.wechatDownload" };
	private static final Map<String, String> before = new HashMap<String, String>();
	/** The stand-in's log: it writes the SMS codes there. */
	private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private static int phones;

	public static String start() throws IOException {
		Path state = Files.createTempDirectory("stand-in").resolve("members.json");
		console = System.out;
		for (String key : SETTINGS) {
			before.put(key, System.getProperty(key));
		}
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				console.write(b, off, len);
				synchronized (log) {
					log.write(b, off, len);
				}
			}
		}, true, "UTF-8"));
		server = CloudStandIn.start(0, CloudStandIn.class.getResourceAsStream("/shop.txt"), state);
		pointAt("http://127.0.0.1:" + server.getAddress().getPort());
		return root;
	}

	public static void stop() {
		server.stop(0);
		System.setOut(console);
		for (String key : SETTINGS) {
			if (before.get(key) != null) {
				System.setProperty(key, before.get(key));
			} else {
				System.clearProperty(key);
			}
		}
	}

	/** Points the app's cloud addresses (ServerConfig's server.* but the MQTT broker) at the stand-in under root. */
	public static void pointAt(String root) {
		StandInApp.root = root;
		for (int i = 0; i < 4; i++) {
			System.setProperty(SETTINGS[i], root);
		}
		System.setProperty("server.zm", root + "/zm4");
		System.setProperty("server.wechatDownload", root + "/weixinandroid.apk");
	}

	private static String log() {
		synchronized (log) {
			return new String(log.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/** The last verification code the stand-in sent to the phone. */
	public static String sentCode(String phone) {
		Matcher m = Pattern.compile("SMS to " + phone + ": verification code (\\d+)").matcher(log());
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	/** How often the app has fetched the shop's data zip. */
	public static int downloads() {
		Matcher m = Pattern.compile("GET \\S*/cashierload/file/").matcher(log());
		int count = 0;
		while (m.find()) {
			count++;
		}
		return count;
	}

	public static String newPhone() {
		return String.format("1380000%04d", ++phones);
	}

	/**
	 * Registers the phone with PASSWORD at the stand-in; withShop makes it the shop's WAITER, at work
	 * there and serving every seat (the stand-in's /standin/waiter).
	 */
	public static void register(String phone, boolean withShop) throws IOException {
		if (withShop) {
			post("/standin/waiter", "mobile", phone, "password", PASSWORD, "userName", "WAITER");
		} else {
			post("/member/v1/member_register", "mobile", phone, "password", MD5Util.encode(PASSWORD));
		}
	}

	/** Posts the form (name, value, ...) to the stand-in, as another party of the cloud would; its reply. */
	public static String post(String path, String... params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection http = (HttpURLConnection) new URL(root + path).openConnection();
		http.setDoOutput(true);
		http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Runs the main looper while the app's worker threads work, until the condition holds (at most 20 s). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			if (i == 400) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static StartupActivity launch() {
		return Robolectric.buildActivity(StartupActivity.class).setup().get();
	}

	/** The activity the app has started, started as Android would start it; null if none. */
	public static Activity started() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits for the activity the app starts next. */
	public static Activity next() throws InterruptedException {
		Activity[] next = new Activity[1];
		waitFor(() -> (next[0] = started()) != null);
		return next[0];
	}

	/** Types the phone and password into the phone login and taps login. */
	public static void signIn(WeChatLoginActivity login, String phone, String password) throws InterruptedException {
		tap(login, R.id.txt_phone_login);
		type(login, R.id.et_phone_num, phone);
		type(login, R.id.et_pwd, password);
		tap(login, R.id.btn_login);
	}

	/** Taps the view with the id once the activity shows it. */
	public static void tap(Activity activity, int id) throws InterruptedException {
		shown(activity, id).performClick();
	}

	public static void type(Activity activity, int id, String text) throws InterruptedException {
		((TextView) shown(activity, id)).setText(text);
	}

	private static View shown(Activity activity, int id) throws InterruptedException {
		View[] view = new View[1];
		waitFor(() -> (view[0] = shown(activity.getWindow().getDecorView(), id)) != null);
		return view[0];
	}

	private static View shown(View view, int id) {
		if (view.getId() == id && view.isShown()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = shown(((ViewGroup) view).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A new member with the shop bound signs in by phone; the app syncs and shows the seats. */
	public static MainActivity signInAndSync() throws Exception {
		String phone = newPhone();
		register(phone, true);
		launch();
		signIn((WeChatLoginActivity) next(), phone, PASSWORD);
		next(); // StartupActivity
		MainActivity main = (MainActivity) next();
		waitFor(() -> texts(main).contains("A01"));
		return main;
	}

	/** The texts the activity shows, in view order, then those of a dialog over it. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), texts);
		}
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity activity, int id) throws Exception {
		waitFor(() -> find(activity, v -> v.getId() == id) != null);
		find(activity, v -> v.getId() == id).performClick();
		idle();
	}

	/** Taps the row or button that shows the text. */
	public static void tap(Activity activity, String text) throws Exception {
		reveal(activity, text);
		View view = find(activity, shows(text));
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		idle();
	}

	/** Scrolls the lists shown until one shows the text. */
	public static void reveal(Activity activity, String text) throws Exception {
		waitFor(() -> {
			if (find(activity, shows(text)) != null) {
				return true;
			}
			List<View> lists = new ArrayList<View>();
			find(activity.getWindow().getDecorView(), v -> v instanceof AbsListView, lists);
			for (View list : lists) {
				AbsListView listView = (AbsListView) list;
				listView.setSelection((listView.getFirstVisiblePosition() + 1) % Math.max(1, listView.getCount()));
			}
			return false;
		});
	}

	public static Predicate<View> shows(String text) {
		return v -> v instanceof TextView && text.equals(((TextView) v).getText().toString());
	}

	public static View find(Activity activity, Predicate<View> match) {
		List<View> found = new ArrayList<View>();
		find(activity.getWindow().getDecorView(), match, found);
		return found.isEmpty() ? null : found.get(0);
	}

	public static void find(View view, Predicate<View> match, List<View> found) {
		if (!view.isShown()) {
			return;
		}
		if (match.test(view)) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), match, found);
			}
		}
	}
}
