/*
 * Drives the settings tab of MainActivity through its own views, against the cloud that StandInApp
 * serves, with one test per settings job: seats, printer, password, shops, logout and skin. Each
 * test first makes a new member with member(), which registers a phone and, when given a user
 * name, binds it to shop 800001 through raw posts. It then signs in from the launcher with
 * signIn(). The helpers find views by id or by text in the decor view, click them and call idle()
 * so queued main-thread work runs before the next step. waitFor polls for results that arrive
 * asynchronously. StandInApp starts once per class, after the tickets directory is set as a system
 * property.
 */
package com.elnolin.firewaiter.setting;

import static com.elnolin.firewaiter.StandInApp.find;
import static com.elnolin.firewaiter.StandInApp.idle;
import static com.elnolin.firewaiter.StandInApp.texts;
import static com.elnolin.firewaiter.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.StandInApp;
import com.elnolin.firewaiter.activity.CaptureActivity;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.activity.StartupActivity;
import com.elnolin.firewaiter.activity.WeChatLoginActivity;
import com.elnolin.firewaiter.setting.item.MySeatItem;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.ralsalor.sdk.util.MD5Util;
import com.elnolin.setting.bo.UserPrinter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/** The settings tab's jobs, through the app's own views, against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

	/**
	 * Temporary directory shared by the whole class; its path reaches StandInApp through the
	 * standin.tickets property, and the test print is read back from it.
	 */
	private static Path tickets;

	@BeforeClass
	public static void startStandIn() throws Exception {
		tickets = Files.createTempDirectory("tickets");
		// Set before start(), so the property is already in place when StandInApp starts.
		System.setProperty("standin.tickets", tickets.toString());
		StandInApp.start();
	}

	@AfterClass
	public static void stopStandIn() {
		StandInApp.stop();
		System.clearProperty("standin.tickets");
		// Each file is deleted first, because File.delete on the directory itself fails while
		// anything is left in it.
		for (File ticket : tickets.toFile().listFiles()) {
			ticket.delete();
		}
		tickets.toFile().delete();
	}

	@Test
	public void mySeatsSavedAndReadBack() throws Exception {
		// A01 and A02 are never added here, yet the end expects them, so they are already among my
		// seats when the page opens; B01 and B02 are picked from the area 大厅.
		MainActivity main = signIn(member("WAITER"), StandInApp.PASSWORD);
		settings(main);
		click(main, R.id.layout_my_table);
		click(main, R.id.txt_add);
		tap(main, "大厅");
		tap(main, "B01");
		tap(main, "B02");
		click(main, R.id.layout_confirm);
		// A02 without alerts, B01 and B02 removed
		click(main, R.id.txt_messsage_setting);
		// row() climbs from the seat's text up to the view tagged with a MySeatItem, so the
		// checkbox and delete button found are those of that seat's row.
		row(main, "A02").findViewById(R.id.checkbox).performClick();
		back(main);
		row(main, "B01").findViewById(R.id.img_delete).performClick();
		row(main, "B02").findViewById(R.id.img_delete).performClick();
		// B01 is added again by scanning its seat code
		click(main, R.id.txt_code_add);
		// The scan button starts CaptureActivity for a result; the request intent is taken from
		// the shadow so the same request can be answered further down.
		Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// Renders a bar-separated seat code ending in B01 as a 200 by 200 QR matrix, to be fed to
		// the scanner as a camera frame.
		BitMatrix qr = new QRCodeWriter().encode("ZW|entity0001|B01", BarcodeFormat.QR_CODE, 200, 200);
		byte[] luminance = new byte[200 * 200];
		// Builds one luminance byte per pixel, row by row: index i is column i % 200 of row i /
		// 200, black modules become 0 and white ones 255. For example, i = 401 reads column 1 of
		// row 2.
		for (int i = 0; i < luminance.length; i++) {
			luminance[i] = qr.get(i % 200, i / 200) ? 0 : (byte) 255;
		}
		// The frame is handed to decodeFrame directly, with no camera; true means a code was found
		// in it.
		assertTrue(capture.decodeFrame(luminance, 200, 200));
		waitFor(capture::isFinishing);
		// Delivers CaptureActivity's result intent to main as the answer to the same request,
		// which is how the page gets the scanned seat.
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		waitFor(() -> texts(main).contains("B01"));
		back(main);
		// Back from the seat list lands on the settings page, recognised by its logout button,
		// whose seat count should read 3: A01, A02 and B01.
		waitFor(() -> shown(main, R.id.btn_logout) != null);
		assertTrue(texts(main).contains("3个"));

		// another device: no local copy, the seats come from the cloud
		FireWaiterApplication application = main.getFireWaiterApplication();
		Platform platform = application.getPlatform();
		SharedPreferences sp = ShareUtils.getSP(application);
		// With both stored maps removed (keys are entity id plus user id plus the map name), a new
		// MainActivity has no local seats, so whatever fills its area map comes from the cloud.
		ShareUtils.clearValue(sp, platform.getEntityId() + platform.getOpUserId() + "areaMap");
		ShareUtils.clearValue(sp, platform.getEntityId() + platform.getOpUserId() + "warnMap");
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> !again.getAreaMap().isEmpty());
		// A TreeSet sorts and de-duplicates the codes gathered over all areas, so the check does
		// not depend on area order.
		TreeSet<String> codes = new TreeSet<String>();
		for (List<Seat> seats : again.getAreaMap().values()) {
			for (Seat seat : seats) {
				codes.add(seat.getCode());
			}
		}
		assertEquals("[A01, A02, B01]", codes.toString());
		Map<String, Boolean> warn = application.getMyServiceWarnMap();
		// Alerts were turned off for A02 only, so A02 maps to false, while B01, added again by
		// scan, maps to true.
		assertEquals(Boolean.FALSE, warn.get("A02"));
		assertEquals(Boolean.TRUE, warn.get("B01"));
		settings(again);
		click(again, R.id.layout_my_table);
		// The seat list on the second activity shows all three seats, and A02 carries the label
		// for receiving without alerts.
		assertTrue(texts(again).containsAll(List.of("A01", "A02", "B01", "接收新消息但不提醒")));
		assertFalse(texts(again).contains("B02"));
	}

	@Test
	public void printerSettingsUploadedAndTestPrint() throws Exception {
		MainActivity main = signIn(member("ADMIN"), StandInApp.PASSWORD);
		Platform platform = main.getFireWaiterApplication().getPlatform();
		// The system printer has to be loaded on the platform before the print settings page is
		// opened.
		waitFor(() -> platform.getSystemPrinter() != null);
		settings(main);
		click(main, R.id.btn_print_setting);
		((TextView) shown(main, R.id.input_ip)).setText("192.168.1.50");
		// Picks 80mm paper and then 48 characters per line from their lists; the checkedTextView
		// click below is what should make the single-print-menu setting read "1".
		click(main, R.id.btn_height);
		tap(main, "80mm");
		click(main, R.id.btn_word_num);
		tap(main, "48");
		click(main, R.id.checkedTextView);
		back(main);

		// After going back, the settings are read directly from the cloud service the platform
		// holds, polled until present because the upload is asynchronous.
		ICloudTaskService cloud = platform.getBeanFactory().getBean(ICloudTaskService.class);
		String userId = platform.getOpUserId();
		String entityId = platform.getEntityId();
		// One-element array, so the polling lambda can hand out the printer it fetched.
		UserPrinter[] printer = new UserPrinter[1];
		waitFor(() -> (printer[0] = cloud.getUserPrinterByUserId(userId, entityId)) != null);
		assertEquals("192.168.1.50", printer[0].getPrinterIp());
		assertEquals("80mm", printer[0].getPaperWidth());
		assertEquals("48", printer[0].getLineNum());
		waitFor(() -> cloud.getUserSettingsByUserId(userId, entityId) != null);
		assertEquals("1", cloud.getUserSettingsByUserId(userId, entityId).getSinglePrintMenu());

		click(main, R.id.btn_print_setting);
		click(main, R.id.btn_printtest);
		File[] printed = new File[1];
		// Waits for the first file in the tickets directory; listFiles gives no order, and this
		// test prints only once.
		waitFor(() -> tickets.toFile().listFiles().length > 0 && (printed[0] = tickets.toFile().listFiles()[0]) != null);
		String ticket = Files.readString(printed[0].toPath());
		assertTrue(ticket, ticket.contains("打印机: 192.168.1.50"));
		// A rule of exactly 48 equals signs shows that the chosen characters per line sizes the
		// printed ticket.
		assertTrue(ticket, ticket.contains("=".repeat(48) + "\n"));
	}

	@Test
	public void passwordChangedAndOldOneRefused() throws Exception {
		// No shop is needed to change the password; the phone is kept so the test can sign in
		// again with the new one.
		String phone = member(null);
		MainActivity main = signIn(phone, StandInApp.PASSWORD);
		settings(main);
		click(main, R.id.btn_my_info);
		click(main, R.id.tv_reset_pwd);
		((TextView) shown(main, R.id.et_old_pwd)).setText(StandInApp.PASSWORD);
		((TextView) shown(main, R.id.et_new_pwd)).setText("654321");
		((TextView) shown(main, R.id.et_repeat_pwd)).setText("654321");
		click(main, R.id.btn_sure);
		waitFor(() -> texts(main).contains(main.getString(R.string.change_pwd_success)));

		ICloudTaskService cloud = main.getFireWaiterApplication().getPlatform().getBeanFactory().getBean(ICloudTaskService.class);
		try {
			// Calls the cloud the way sign-in does, with the MD5 of the old password; a refused
			// login surfaces as a RuntimeException carrying the cloud's message.
			cloud.loginByPhone(phone, MD5Util.encode(StandInApp.PASSWORD), "");
			fail("the old password still signs in");
		} catch (RuntimeException e) {
			assertEquals("手机号或密码错误", e.getMessage());
		}
		// The new password signs in through the app's own screens, up to MainActivity.
		assertTrue(signIn(phone, "654321") instanceof MainActivity);
	}

	@Test
	public void shopDeletedAndAddedAgain() throws Exception {
		MainActivity main = signIn(member(null), StandInApp.PASSWORD);
		settings(main);
		click(main, R.id.layout_my_work_shop);
		// no shop yet: the list opens the add page
		addShop(main);
		// Confirming on the shop's detail page raises the app's message box; its confirm button
		// removes the shop, after which the add page opens again for the second addShop.
		click(main, R.id.layout_confirm);
		main.getFireWaiterApplication().getMainBoxRegister().getMessageBox().getConfirmBtn().performClick();
		addShop(main);
		back(main);
		// Back on the list, the shop's name and its added label must both appear.
		waitFor(() -> texts(main).contains("示例小馆") && texts(main).contains("已添加"));
	}

	@Test
	public void logOutLandsOnTheLoginScreen() throws Exception {
		// signed in the day before: the app starts from what it stored then
		String phone = member("WAITER");
		// Signs in with raw posts to get the ids the app keeps, then stores them under eId, userId
		// and memberId, so launch() goes straight to MainActivity.
		JsonNode info = data(post("/member/v1/memer_login", "mobile", phone, "password", MD5Util.encode(StandInApp.PASSWORD)));
		SharedPreferences sp = ShareUtils.getSP(RuntimeEnvironment.getApplication());
		ShareUtils.updateValue(sp, "eId", info.path("entityId").asText());
		ShareUtils.updateValue(sp, "userId", info.path("userId").asText());
		ShareUtils.updateValue(sp, "memberId", info.path("memberId").asText());
		StandInApp.launch();
		MainActivity main = (MainActivity) StandInApp.next();
		settings(main);
		assertTrue(texts(main).contains(phone));
		click(main, R.id.btn_logout);
		main.getFireWaiterApplication().getMainBoxRegister().getMessageBox().getConfirmBtn().performClick();
		assertTrue(StandInApp.next() instanceof WeChatLoginActivity);
		// Logging out clears the stored user and member ids; eId is not checked.
		assertNull(ShareUtils.getValue(sp, "userId"));
		assertNull(ShareUtils.getValue(sp, "memberId"));
	}

	@Test
	public void theSkinIsKept() throws Exception {
		MainActivity main = signIn(member(null), StandInApp.PASSWORD);
		settings(main);
		click(main, R.id.btn_change_bg);
		// Clicking the radio group inside the second skin item selects bg_02 at once.
		shown(main, R.id.icon2).findViewById(R.id.radiogroup).performClick();
		assertEquals(R.drawable.bg_02, main.getBackgroundHelper().getCurrentBg());

		// A new MainActivity starts with the kept skin, and its chooser shows the second item
		// checked.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(R.drawable.bg_02, again.getBackgroundHelper().getCurrentBg());
		settings(again);
		click(again, R.id.btn_change_bg);
		assertTrue(((android.widget.RadioButton) shown(again, R.id.icon2).findViewById(R.id.radiogroup)).isChecked());
	}

	/**
	 * A new member (each test has its own: a member signed in again elsewhere is signed out), working
	 * as the shop's user userName (taken over from the member before, as the cloud does once asked),
	 * or without a shop for null.
	 */
	private static String member(String userName) throws Exception {
		String phone = StandInApp.newPhone();
		StandInApp.register(phone, false);
		if (userName != null) {
			String memberId = data(post("/member/v1/memer_login", "mobile", phone, "password", MD5Util.encode(StandInApp.PASSWORD))).path("memberId").asText();
			String time = post("/system/v1/get_current_time").path("data").asText();
			// The bind password is the lower-case MD5 of (the lower-case MD5 of the password
			// followed by the server time), so it matches the time sent with it.
			String password = MD5Util.encode(MD5Util.encode(StandInApp.PASSWORD).toLowerCase() + time).toLowerCase();
			JsonNode bound = data(post("/permission/v1/changeBindWorkShop", "shopCode", "800001", "userName", userName,
					"password", password, "time", time, "memberId", memberId));
			// switchShop makes the bound shop user current for the member, using the ids the bind
			// returned.
			post("/rerp4/admin/login!switchShop.action", "memberUserId", bound.path("id").asText(), "userId",
					bound.path("userId").asText(), "entityId", bound.path("entityId").asText());
		}
		return phone;
	}

	private static JsonNode data(JsonNode reply) throws Exception {
		// Replies carry their payload as JSON text inside data, so it is parsed a second time.
		return new ObjectMapper().readTree(reply.path("data").asText());
	}

	private static JsonNode post(String path, String... params) throws Exception {
		return new ObjectMapper().readTree(StandInApp.post(path, params));
	}

	/** Signs in by phone from the launcher; a member with a shop is followed through the sync to the seats. */
	private static MainActivity signIn(String phone, String password) throws Exception {
		StandInApp.launch();
		StandInApp.signIn((WeChatLoginActivity) StandInApp.next(), phone, password);
		Activity next = StandInApp.next();
		// A member without a shop reaches MainActivity straight away; one with a shop passes
		// through StartupActivity first.
		if (!(next instanceof StartupActivity)) {
			return (MainActivity) next;
		}
		MainActivity main = (MainActivity) StandInApp.next();
		// The sync is taken as finished once the seat-loading text is no longer shown.
		waitFor(() -> !texts(main).contains(main.getString(R.string.load_seats)));
		return main;
	}

	/** Binds the shop's ADMIN on the add page, which then shows the shop's detail. */
	private static void addShop(MainActivity main) throws Exception {
		waitFor(() -> shown(main, R.id.input_waiter_name) != null);
		((TextView) shown(main, R.id.input_shop_name)).setText("800001");
		((TextView) shown(main, R.id.input_waiter_name)).setText("ADMIN");
		((TextView) shown(main, R.id.input_waiter_password)).setText(StandInApp.PASSWORD);
		click(main, R.id.btn_confirm);
		waitFor(() -> texts(main).contains(main.getString(R.string.shop_start_work)));
	}

	/** Opens the settings tab and waits while it loads the profile. */
	private static void settings(MainActivity main) throws Exception {
		click(main, R.id.btn_more);
		int[] quiet = { 0 };
		// Counts consecutive polls with the progress box hidden and resets to 0 whenever it shows;
		// more than 10 in a row means loading has settled, not just paused between requests.
		waitFor(() -> (quiet[0] = main.getFireWaiterApplication().getMainBoxRegister().getProgressBox().isVisibility() ? 0 : quiet[0] + 1) > 10);
	}

	private static void click(Activity activity, int id) throws Exception {
		waitFor(() -> shown(activity, id) != null);
		shown(activity, id).performClick();
		idle();
	}

	private static void back(MainActivity main) {
		// The key goes straight to MainActivity.onKeyDown, followed by idle() so the page change
		// runs.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Taps the row or button that shows the text. */
	private static void tap(Activity activity, String text) throws Exception {
		waitFor(() -> withText(activity.getWindow().getDecorView(), text) != null);
		View view = withText(activity.getWindow().getDecorView(), text);
		// The text usually sits inside the clickable row, so the loop climbs to the first ancestor
		// with a click listener; a text with no clickable ancestor ends in an exception.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		idle();
	}

	/** The row of my seats that shows the seat's name. */
	private static View row(Activity activity, String name) {
		View view = withText(activity.getWindow().getDecorView(), name);
		// Climbs the same way to the row whose tag is a MySeatItem; this expects the text to be on
		// screen, since a null view fails at once.
		while (!(view.getTag() instanceof MySeatItem)) {
			view = (View) view.getParent();
		}
		return view;
	}

	private static View shown(Activity activity, int id) {
		List<View> found = new ArrayList<View>();
		find(activity.getWindow().getDecorView(), v -> v.getId() == id, found);
		// Returns the first match, or null when there is none, which is what the waitFor callers
		// poll on.
		return found.isEmpty() ? null : found.get(0);
	}

	private static View withText(View root, String text) {
		List<View> found = new ArrayList<View>();
		// Matches the whole text exactly, so a label inside a longer text is not found.
		find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()), found);
		return found.isEmpty() ? null : found.get(0);
	}
}
