/*
 * Exercises work the app does without user clicks, against a CloudStandIn server that is started
 * once per class and that all five server.* system properties point at before the application
 * reads them. startCloud seeds one member with PHONE and an MD5 password hash, and stopCloud
 * restores or clears each property from KEPT. mainScreen prepares a signed-in waiter and builds
 * the MqttReceiveService it starts, and the @After hook destroys that service. The tests then post
 * to the server as other parties would, and waitFor polls, running the main looper between checks,
 * until the app's state, a file under dir or the screen shows the outcome.
 */
package com.elnolin.firewaiter;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.context.MobileBeanFactory;
import com.elnolin.embed.message.ICloudMessageService;
import com.elnolin.embed.util.ServerConfig;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.mqttservice.MqttReceiveService;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.mobile.task.util.AKeyHelper;
import com.elnolin.task.bo.FireCloudTask;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ralsalor.sdk.util.MD5Util;
import com.sun.net.httpserver.HttpServer;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.CloudStandIn;

/**
 * What runs without a click, against the stand-in cloud and the local MQTT broker that .ci/run
 * starts (README: Push broker): pushes reach the screens, a sign-in elsewhere logs this one out,
 * crash reports reach the log service, a finished task is notified.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {

	/**
	 * The five settings redirected to the server root; KEPT holds their earlier values at the same
	 * indexes.
	 */
	private static final String[] SETTINGS = { "server.api", "server.gateway", "server.rerp4", "server.zm", "server.log" };
	/**
	 * Each setting's value from before startCloud, or null where it was unset, so that stopCloud
	 * can tell restoring apart from clearing.
	 */
	private static final String[] KEPT = new String[SETTINGS.length];
	/**
	 * The seeded member's mobile number; signingInElsewhereLogsThisDeviceOut signs in with it
	 * twice, from two devices.
	 */
	private static final String PHONE = "13900000016";
	/**
	 * Shared by every test in the class; started in startCloud and stopped in stopCloud.
	 */
	private static HttpServer cloud;
	private static String root;
	/**
	 * A temporary directory that holds members.json and, once a crash report arrives,
	 * crash-reports.jsonl, which crashReportIsPosted reads.
	 */
	private static Path dir;

	/**
	 * Set by mainScreen or crashReportIsPosted before it is used.
	 */
	private FireWaiterApplication application;
	/**
	 * Null until mainScreen runs; JUnit makes a new instance for each test, so tests that skip
	 * mainScreen leave it null for stopService.
	 */
	private ServiceController<MqttReceiveService> mqtt;

	/** The stand-in, with one registered member, on a free port the settings point at before the app reads them. */
	@BeforeClass
	public static void startCloud() throws Exception {
		dir = Files.createTempDirectory("stand-in");
		// The member is written out as JSON state so that CloudStandIn.start can load it from the
		// file.
		CloudStandIn.State state = new CloudStandIn.State();
		CloudStandIn.Member member = new CloudStandIn.Member();
		member.memberId = "m16";
		member.mobile = PHONE;
		// Stored as the MD5 of the plain password, the same encoding that loginByPhone and the
		// member_login post below send.
		member.password = MD5Util.encode("123456");
		state.members.add(member);
		Path members = dir.resolve("members.json");
		new ObjectMapper().writeValue(members.toFile(), state);
		// Port 0 lets the operating system choose a free port; the real port is read back from the
		// server's address on the next line.
		cloud = CloudStandIn.start(0, CloudStandIn.class.getResourceAsStream("/shop.txt"), members);
		root = "http://127.0.0.1:" + cloud.getAddress().getPort();
		// Every setting gets the same root, so all five services resolve to this one server.
		for (int i = 0; i < SETTINGS.length; i++) {
			KEPT[i] = System.getProperty(SETTINGS[i]);
			System.setProperty(SETTINGS[i], root);
		}
	}

	/**
	 * Stops the server, then puts each property back; a null in KEPT clears the property, because
	 * System.setProperty rejects a null value.
	 */
	@AfterClass
	public static void stopCloud() {
		cloud.stop(0);
		for (int i = 0; i < SETTINGS.length; i++) {
			if (KEPT[i] == null) {
				System.clearProperty(SETTINGS[i]);
			} else {
				System.setProperty(SETTINGS[i], KEPT[i]);
			}
		}
	}

	@After
	public void stopService() {
		if (mqtt != null) {
			mqtt.destroy();
		}
	}

	/**
	 * Polls up to 600 times with 50 ms sleeps, about 30 s, and idles the main looper after each
	 * sleep so that handlers posted by worker threads run; the final assert fails the test if the
	 * condition still does not hold.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Depth-first search for a shown TextView whose text equals the given text exactly; it returns
	 * at the first match.
	 */
	private static boolean shows(View view, String text) {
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

	/** Another party of the cloud (a customer, the cash register, another phone) calls it. */
	private static String post(String path, String form) throws IOException {
		// The form is written as the raw body without URL encoding, so callers pass values that
		// are already encoded, such as %7B%7D; reading the input stream sends the request and
		// throws IOException on an HTTP error status.
		HttpURLConnection connection = (HttpURLConnection) new URL(root + path).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(form.getBytes(UTF_8));
		return new String(connection.getInputStream().readAllBytes(), UTF_8);
	}

	/**
	 * The main screen of a signed-in waiter as the start flow leaves it, and the push service it
	 * starts, run as Android would run it (with the JPush alias and tags it sets); returns once the
	 * service has subscribed at the broker.
	 */
	private MainActivity mainScreen() throws Exception {
		application = (FireWaiterApplication) RuntimeEnvironment.getApplication();
		// Fails early with this message when AKeyHelper yields no MQTT secret, before any sign-in
		// state is written.
		assertNotNull("SignUtil settings missing (README: Push broker)", new AKeyHelper(application).getMqttSecret());
		Platform platform = application.getPlatform();
		SharedPreferences sp = ShareUtils.getSP(application);
		// The ids go into shared preferences and onto the platform alike;
		// signingInElsewhereLogsThisDeviceOut later waits for userId and eId to disappear from
		// these preferences.
		ShareUtils.updateValue(sp, "eId", "e16");
		ShareUtils.updateValue(sp, "userId", "u16");
		platform.setEntityId("e16");
		platform.setOpUserId("u16");
		// ServerConfig now reads the server.api property that startCloud set, so both API roots
		// point at the server.
		platform.setApiRoot(ServerConfig.get("server.api"));
		platform.setuApiRoot(ServerConfig.get("server.api"));
		((MobileBeanFactory) platform.getBeanFactory()).initSimple();
		// setup() takes the activity through create, start and resume; the JPush alias and tags
		// checked below are the ones that pass set.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("NB_e16", JPushInterface.getAlias());
		assertEquals(Set.of("u16"), JPushInterface.getTags());
		// Robolectric only records the service intent the activity sent, so the next lines build
		// the service from that intent by hand.
		Intent started = shadowOf(application).getNextStartedService();
		assertEquals(MqttReceiveService.class.getName(), started.getComponent().getClassName());
		// Only create() runs, with no start command; the @After hook destroys the service.
		mqtt = Robolectric.buildService(MqttReceiveService.class, started).create();
		// Waiting for this MQTT log line keeps the later posts from racing the subscription at the
		// broker.
		waitFor(() -> ShadowLog.getLogsForTag("MQTT").stream().anyMatch(log -> log.msg.startsWith("Successfully connected and subscribed")));
		return activity;
	}

	@Test
	public void customerMessageIsPushedToTheScreens() throws Exception {
		mainScreen();
		// The list is synchronized because the listener may be called off the test thread;
		// Message.obtain(message) keeps a copy, since the original message is recycled after it is
		// dispatched.
		final List<Message> received = Collections.synchronizedList(new ArrayList<Message>());
		application.getListenerRegister().registListener(message -> received.add(Message.obtain(message)));
		// the app is in the background: another app's activity is on top
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName("com.example.other", "com.example.other.Main");
		// Robolectric's ActivityManager shadow now reports this single task, with a foreign
		// activity on top, to the app.
		shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));

		// A seat code that changes between runs, e.g. a clock reading ending in 12345 gives
		// A12345, so a message left over from an earlier run cannot satisfy the match.
		String seat = "A" + System.currentTimeMillis() % 100000;
		// Posted with e_id e16, the entity that mainScreen set, and with cot as an encoded empty
		// JSON object.
		post("/dpush/v1/upload_message", "ty=101&e_id=e16&sc=" + seat + "&tl=加菜&cot=%7B%7D");

		// Passes once a message with what 10010 carries this run's seat code as obj.
		waitFor(() -> received.stream().anyMatch(m -> m.what == 10010 && seat.equals(m.obj)));
		NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification must be posted, and its title must be the ring_message string.
		waitFor(() -> shadowOf(notifications).size() == 1);
		assertEquals(application.getString(R.string.ring_message),
				shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
	}

	@Test
	public void signingInElsewhereLogsThisDeviceOut() throws Exception {
		MainActivity activity = mainScreen();
		ICloudTaskService cloudTaskService = application.getPlatform().getBeanFactory().getBean(ICloudTaskService.class);
		// Signs this device in as the seeded member first, so that the second sign-in below, with
		// deviceId another-phone, comes from a different device.
		cloudTaskService.loginByPhone(PHONE, MD5Util.encode("123456"), application.getPlatform().getCallDeviceId());

		post("/member/v1/memer_login", "mobile=" + PHONE + "&password=" + MD5Util.encode("123456") + "&deviceId=another-phone");

		SharedPreferences sp = ShareUtils.getSP(application);
		// The log-out is observed as userId cleared from the preferences, then eId, then the
		// offline_title text on the main screen.
		waitFor(() -> sp.getString("userId", null) == null);
		assertNull(sp.getString("eId", null));
		waitFor(() -> shows(activity.getWindow().getDecorView(), activity.getString(R.string.offline_title)));
	}

	@Test
	public void crashReportIsPosted() throws Exception {
		// No mainScreen here: the exception handler is called directly on the bare application, so
		// no MQTT service is built.
		application = (FireWaiterApplication) RuntimeEnvironment.getApplication();
		application.getExceptionHandler().handlerException(new IllegalStateException("report 16"));

		// The file may not exist yet when polling starts, hence the exists check inside the wait.
		Path reports = dir.resolve("crash-reports.jsonl");
		waitFor(() -> {
			try {
				return Files.exists(reports) && Files.readString(reports).contains("report 16");
			} catch (IOException e) {
				// Wraps the checked IOException, which a BooleanSupplier cannot throw.
				throw new IllegalStateException(e);
			}
		});
		// The report must also carry the exception's simple class name under class_name.
		assertTrue(Files.readString(reports).contains("\"class_name\":\"IllegalStateException\""));
	}

	@Test
	public void finishedTaskIsNotified() throws Exception {
		MainActivity activity = mainScreen();
		ICloudMessageService messages = application.getPlatform().getBeanFactory().getBean(ICloudMessageService.class);
		// the waiter urges an order, as OrderBillView does
		FireCloudTask task = messages.urgeOrder("o16", null, "u16", "A16", null, null, "A16桌");
		// Hands the task to the main screen, whose display the last wait checks.
		activity.refreshCloudTaskMap(task);

		// the cash register answers it: it keeps no order o16, so the urge fails
		waitFor(() -> FireCloudTask.STATUS_PROCESS_FAIL.equals(task.getStatus()));
		// The expected text joins the seat label, push_order_fail2, reason and the task's own
		// error message, in that order.
		String notice = "A16桌" + activity.getString(R.string.push_order_fail2) + activity.getString(R.string.reason) + task.getErrorMsg();
		waitFor(() -> shows(activity.getWindow().getDecorView(), notice));
	}
}
