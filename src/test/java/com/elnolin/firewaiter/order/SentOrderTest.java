package com.elnolin.firewaiter.order;

import static com.elnolin.firewaiter.StandInApp.click;
import static com.elnolin.firewaiter.StandInApp.find;
import static com.elnolin.firewaiter.StandInApp.idle;
import static com.elnolin.firewaiter.StandInApp.post;
import static com.elnolin.firewaiter.StandInApp.reveal;
import static com.elnolin.firewaiter.StandInApp.shows;
import static com.elnolin.firewaiter.StandInApp.tap;
import static com.elnolin.firewaiter.StandInApp.signInAndSync;
import static com.elnolin.firewaiter.StandInApp.texts;
import static com.elnolin.firewaiter.StandInApp.type;
import static com.elnolin.firewaiter.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.message.ICloudMessageService;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.StandInApp;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.pull.PullToRefreshBase;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.task.bo.FireCloudTask;
import com.elnolin.bo.Base;
import com.elnolin.eatery.work.bo.SeatStatus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A sent order's bill, its order and dish operations, carried out by the stand-in cash register. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SentOrderTest {

	private static Path tickets;
	/** The order sent once for the class, and the seat it is on now. */
	private static String orderId;
	private static String seat = "A01";
	private static MainActivity main;

	@BeforeClass
	public static void startStandIn() throws Exception {
		tickets = Files.createTempDirectory("tickets");
		System.setProperty("standin.tickets", tickets.toString());
		StandInApp.start();
		// the waiter's printer, as the settings tab keeps it at the cloud
		post("/user/settings/v1/uploadUserPrinter", "userId", "user02", "entityId", "entity0001", "printerIp", "192.168.1.60", "paperWidth", "58mm",
				"lineNum", "32");
	}

	@AfterClass
	public static void stopStandIn() {
		StandInApp.stop();
		System.clearProperty("standin.tickets");
	}

	/** The app of the test ends, its timers with it, so it reads no task results of the next test's app. */
	@After
	public void finishTheApp() {
		if (main != null) {
			main.finish();
			main = null;
		}
	}

	@Test
	public void a_urgeTheOrder() throws Exception {
		MainActivity main = bill();
		click(main, R.id.btn_operate);
		click(main, R.id.btn_push);
		waitFor(() -> texts(main).contains(main.getString(R.string.push_order_success)));
	}

	@Test
	public void b_printTheBillAndTheOrder() throws Exception {
		MainActivity main = bill();
		click(main, R.id.btn_operate);
		click(main, R.id.btn_print_order);
		waitFor(() -> tickets.toFile().listFiles().length == 1);
		click(main, R.id.btn_operate);
		click(main, R.id.btn_print_customer);
		waitFor(() -> tickets.toFile().listFiles().length == 2);
		List<String> printed = new ArrayList<String>();
		for (File file : tickets.toFile().listFiles()) {
			printed.add(Files.readString(file.toPath()));
		}
		String all = String.join("\n", printed);
		assertEquals(all, 2, printed.size());
		assertTrue(all, all.contains("打印机: 192.168.1.60") && all.contains("点菜单") && all.contains("客户联"));
		assertTrue(all, all.contains("米饭 x1") && all.contains("清蒸鲈鱼 x1") && all.contains("应付: 116.00"));
	}

	@Test
	public void b_refreshTheBillAfterAnotherOrdersMessage() throws Exception {
		MainActivity main = bill();
		main.getFireWaiterApplication().processMqttMessage("{\"code\":603,\"orderId\":\"another\"}");
		PullToRefreshBase<?> bill = (PullToRefreshBase<?>) find(main, v -> v instanceof PullToRefreshBase);
		long now = SystemClock.uptimeMillis();
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 60 }, { MotionEvent.ACTION_MOVE, 1000 },
				{ MotionEvent.ACTION_UP, 1000 } }) {
			bill.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 10, step[1], 0));
		}
		waitFor(() -> bill.getHeaderLayout().getLayoutParams().height == 0);
		// the bill reloads its own order: no "order does not exist" for the other one
		Thread.sleep(300);
		idle();
		assertTrue(texts(main).toString(), texts(main).stream().noneMatch(text -> text.contains("订单不存在")));
		assertEquals(orderId, main.getCurrentOrder().getId());
	}

	@Test
	public void b_showTheOrderCode() throws Exception {
		MainActivity main = bill();
		click(main, R.id.btn_operate);
		click(main, R.id.btn_code);
		ImageView code = (ImageView) find(main, v -> v.getId() == R.id.img_code);
		waitFor(() -> code.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) code.getDrawable()).getBitmap() != null);
	}

	@Test
	public void c_returnADish() throws Exception {
		MainActivity main = bill();
		Instance dumplings = dish(main, "水饺");
		tap(main, "水饺");
		click(main, R.id.btn_cancel_instance);
		manager(main);
		click(main, R.id.btn_back_reason);
		tap(main, "上菜太慢");
		click(main, R.id.layout_confirm);
		waitFor(() -> {
			Instance returned = cloud(main, dumplings.getId());
			return returned == null || Instance.STATUS_CANCEL.equals(returned.getStatus()) || Base.FALSE.equals(returned.getIsValid());
		});
	}

	@Test
	public void d_changeADishPrice() throws Exception {
		MainActivity main = bill();
		Instance rice = dish(main, "米饭");
		tap(main, "米饭");
		click(main, R.id.btn_update_price);
		manager(main);
		type(main, R.id.input_nowprice, "1.5");
		click(main, R.id.layout_confirm);
		waitFor(() -> cloud(main, rice.getId()).getFee() == 1.5);
	}

	@Test
	public void e_changeADishWeight() throws Exception {
		MainActivity main = bill();
		Instance fish = dish(main, "清蒸鲈鱼");
		tap(main, "清蒸鲈鱼");
		click(main, R.id.btn_update_weight);
		manager(main);
		type(main, R.id.input_nowprice, "2");
		click(main, R.id.layout_confirm);
		waitFor(() -> cloud(main, fish.getId()).getAccountNum() == 2.0);
		assertEquals(96.0, cloud(main, fish.getId()).getFee(), 0.001);
	}

	@Test
	public void f_giveADishFree() throws Exception {
		MainActivity main = bill();
		Instance chicken = dish(main, "宫保鸡丁");
		tap(main, "宫保鸡丁");
		click(main, R.id.btn_give_instance);
		click(main, R.id.btn_confirm);
		manager(main);
		waitFor(() -> cloud(main, chicken.getId()).getFee() == 0.0);
	}

	@Test
	public void g_markADishServed() throws Exception {
		MainActivity main = bill();
		Instance rice = dish(main, "米饭");
		tap(main, "米饭");
		click(main, R.id.btn_mark_food);
		waitFor(() -> Short.valueOf((short) 1).equals(cloud(main, rice.getId()).getDrawStatus()));
	}

	@Test
	public void g_retryThenDropAFailedDishTask() throws Exception {
		MainActivity main = bill();
		Instance chicken = dish(main, "宫保鸡丁");
		// the cash register takes the dish back meanwhile, so it refuses the waiter's price change
		post("/dpush/v1/upload_message", "ty", "1006", "e_id", "entity0001", "s_id", "cashier", "sc", seat, "tl", "退菜", "b_id", orderId,
				"cot", "{\"instanceId\":\"" + chicken.getId() + "\",\"buyNumber\":1.0,\"accountNumber\":1.0}");
		tap(main, "宫保鸡丁");
		click(main, R.id.btn_update_price);
		manager(main);
		type(main, R.id.input_nowprice, "20");
		click(main, R.id.layout_confirm);
		waitFor(() -> texts(main).contains(main.getString(R.string.update_price_fail)));
		FireCloudTask failed = main.getInstanceCloudTaskMap().get(chicken.getId());
		// sent again under a new id, it is refused again; then dropped
		tap(main, "宫保鸡丁");
		click(main, R.id.btn_sumbit);
		waitFor(() -> main.getInstanceCloudTaskMap().get(chicken.getId()) != failed
				&& FireCloudTask.STATUS_PROCESS_FAIL.equals(main.getInstanceCloudTaskMap().get(chicken.getId()).getStatus()));
		tap(main, "宫保鸡丁");
		click(main, R.id.btn_cancel_operate);
		waitFor(() -> !texts(main).contains(main.getString(R.string.update_price_fail)));
		assertEquals(null, main.getInstanceCloudTaskMap().get(chicken.getId()));
	}

	@Test
	public void h_moveTheOrderToAnotherSeat() throws Exception {
		MainActivity main = bill();
		move(main, "B02");
		waitFor(() -> orderId.equals(seatOrder(main, "seat04")));
		assertEquals(null, seatOrder(main, "seat01"));
		seat = "B02";
	}

	@Test
	public void i_retryAMoveRefusedForATakenSeat() throws Exception {
		MainActivity main = seats();
		String other = send(main, "B03");
		Order otherOrder = main.getFireWaiterApplication().getPlatform().getBeanFactory().getBean(ICloudTaskService.class).getOrderById(other);
		tap(main, main.getString(R.string.back));
		tap(main, seat);
		waitFor(() -> orderId.equals(main.getCurrentOrder().getId()));
		// B01 is picked for the order, but another waiter moves the order of B03 there first
		pick(main, "B01");
		moveOther(main, otherOrder, "seat03", "B01", "seat05");
		press(main, R.id.btn_confirm);
		waitFor(() -> texts(main).contains(main.getString(R.string.edit_order_fail)));
		// once B01 is free again, the refused move, retried, goes through
		moveOther(main, otherOrder, "seat05", "B03", "seat03");
		click(main, R.id.txt_retry);
		waitFor(() -> orderId.equals(seatOrder(main, "seat03")));
		waitFor(() -> texts(main).contains(main.getString(R.string.edit_order_success)));
		seat = "B01";
	}

	@Test
	public void j_cancelTheOrder() throws Exception {
		MainActivity main = bill();
		click(main, R.id.btn_operate);
		click(main, R.id.btn_cancel_order);
		manager(main);
		click(main, R.id.btn_remove_reason);
		tap(main, "客人取消");
		click(main, R.id.layout_confirm);
		waitFor(() -> seatOrder(main, "seat03") == null);
		orderId = null;
		seat = "A01";
	}

	@Test
	public void k_addADishToASentSetMeal() throws Exception {
		MainActivity main = seats();
		tap(main, "A02");
		type(main, R.id.input_peoplecount, "1");
		click(main, R.id.btn_start_order);
		type(main, R.id.input_search_menu, "套餐");
		tap(main, "单人套餐");
		reveal(main, "必选菜，含1份");
		click(main, R.id.button_confirm);
		click(main, R.id.finish_order_btn);
		click(main, R.id.my_local_container);
		click(main, R.id.layout_comfirm);
		press(main, R.id.btn_confirm);
		waitFor(() -> sent(main).stream().anyMatch(instance -> "单人套餐".equals(instance.getName())));
		orderId = main.getCurrentOrder().getId();
		Instance suit = dish(main, "单人套餐");
		// after a plain dish's actions, the set meal's still offer 加菜
		tap(main, "米饭");
		click(main, R.id.btn_click);
		// 水煮鱼 in place of the main dish it may replace, braised: 10 more
		tap(main, "单人套餐");
		click(main, R.id.btn_add_child_instance);
		tapIn(main, "水煮鱼", R.id.item_container);
		tap(main, "红烧");
		press(main, R.id.button_confirm);
		press(main, R.id.button_confirm);
		waitFor(() -> cloud(main, suit.getId()).getFee() == 45.0);
		orderId = null;
	}

	// ---- helpers -------------------------------------------------------------------------------


	/** The manager allows what the waiter may not do. */
	private static void manager(MainActivity main) throws Exception {
		type(main, R.id.btn_username, "ADMIN");
		type(main, R.id.btn_password, StandInApp.PASSWORD);
		press(main, R.id.btn_confirm);
	}

	/** Edits the current order: moves it to the seat, picked from the list. */
	private static void move(MainActivity main, String seatName) throws Exception {
		pick(main, seatName);
		press(main, R.id.btn_confirm);
	}

	/** Opens the current order's edit screen and picks the seat from the list. */
	private static void pick(MainActivity main, String seatName) throws Exception {
		Thread.sleep(550);
		click(main, R.id.btn_operate);
		click(main, R.id.btn_update_order);
		click(main, R.id.btn_seatName);
		click(main, R.id.btn_no);
		tap(main, seatName);
	}

	/** Another waiter moves the order to the seat, and the cash register carries it out. */
	private static void moveOther(MainActivity main, Order order, String seatId, String seatCode, String oldSeatId) throws Exception {
		Platform platform = main.getFireWaiterApplication().getPlatform();
		order.setSeatId(seatId);
		platform.getBeanFactory().getBean(ICloudMessageService.class).editOrder(order, platform.getOpUserId(), seatCode, null, oldSeatId);
		waitFor(() -> order.getId().equals(seatOrder(main, seatId)));
	}

	/** The dish as the cash register keeps it, reloaded through the app. */
	private static Instance cloud(MainActivity main, String instanceId) {
		try {
			main.getFireWaiterApplication().getPlatform().getBeanFactory().getBean(ICloudTaskService.class).reloadInstances(orderId);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return main.getFireWaiterApplication().getPlatform().getBeanFactory().getBean(IInstanceService.class).getInstanceById(instanceId);
	}

	/** The order open on the seat, as the cash register tells it. */
	private static String seatOrder(MainActivity main, String seatId) {
		ICloudTaskService cloud = main.getFireWaiterApplication().getPlatform().getBeanFactory().getBean(ICloudTaskService.class);
		SeatStatus status = cloud.getSeatStatus(Arrays.asList(seatId)).get(0);
		return Short.valueOf((short) 2).equals(status.getStatus()) ? status.getOrderId() : null;
	}

	/** The sent dish with the name, once the bill has stored it. */
	private static Instance dish(MainActivity main, String name) throws Exception {
		Instance[] found = new Instance[1];
		waitFor(() -> (found[0] = sent(main).stream().filter(instance -> name.equals(instance.getName())).findFirst().orElse(null)) != null);
		return found[0];
	}

	/** Signs in and opens the bill of the order sent for the class, sending it first if not yet sent. */
	private static MainActivity bill() throws Exception {
		MainActivity main = seats();
		if (orderId == null) {
			orderId = send(main, seat);
		} else {
			// a tap while the app still takes in earlier task results may go astray: tap again
			for (int i = 0; i < 100 * 4 && !(main.getCurrentOrder() != null && orderId.equals(main.getCurrentOrder().getId())
					&& !sent(main).isEmpty()); i++) {
				if (i % 100 == 0 && find(main, shows(seat)) != null) {
					tap(main, seat);
				}
				Thread.sleep(50);
				idle();
			}
			assertEquals(orderId, main.getCurrentOrder().getId());
		}
		return main;
	}

	/** Sends an order on the seat through the menu, the cart and the confirm screen; its bill shows. */
	private static String send(MainActivity main, String seatName) throws Exception {
		tap(main, seatName);
		type(main, R.id.input_peoplecount, "2");
		click(main, R.id.btn_start_order);
		waitFor(() -> texts(main).contains(main.getString(R.string.menubook)));
		tap(main, "菜类");
		tapIn(main, "主食", R.id.btn_item);
		tap(main, "米饭");
		tap(main, "水饺");
		type(main, R.id.input_search_menu, "宫保");
		tap(main, "宫保鸡丁");
		click(main, R.id.button_confirm);
		type(main, R.id.input_search_menu, "鲈鱼");
		tap(main, "清蒸鲈鱼");
		type(main, R.id.txt_weight, "1.5");
		click(main, R.id.button_confirm);
		click(main, R.id.my_local_container);
		click(main, R.id.layout_comfirm);
		press(main, R.id.btn_confirm);
		waitFor(() -> sent(main).size() == 4);
		return main.getCurrentOrder().getId();
	}

	/** The dishes of the current order the cash register took. */
	private static List<Instance> sent(MainActivity main) {
		Order order = main.getCurrentOrder();
		if (order == null) {
			return new ArrayList<Instance>();
		}
		IInstanceService instances = main.getFireWaiterApplication().getPlatform().getBeanFactory().getBean(IInstanceService.class);
		return instances.getInstances(order.getId(), null, Instance.STATUS_NORMAL, null);
	}

	/** Signs in and waits for the seats with their state. */
	private static MainActivity seats() throws Exception {
		main = signInAndSync();
		SeatView seatView = main.getFireWaiterApplication().getUiProvider().getUI(SeatView.class);
		waitFor(() -> seatView.getOpenedSeatIds() != null);
		// the results of the tasks earlier sessions sent are taken in first
		Platform platform = main.getFireWaiterApplication().getPlatform();
		ICloudConfigService messages = platform.getBeanFactory().getBean(ICloudConfigService.class);
		waitFor(() -> messages.getMessageList(platform.getEntityId(), platform.getOpUserId(), 4, 0, 1, platform.getAppSecret()).getData().isEmpty());
		Thread.sleep(200);
		idle();
		return main;
	}

	/** Clicks a button that ignores a second tap within half a second (RepeatUtils.isFastDoubleClick). */
	private static void press(Activity activity, int id) throws Exception {
		Thread.sleep(550);
		click(activity, id);
	}

	/** Taps the view with the id in the row that shows the text. */
	private static void tapIn(Activity activity, String text, int id) throws Exception {
		reveal(activity, text);
		View view = find(activity, shows(text));
		List<View> found = new ArrayList<View>();
		while (found.isEmpty()) {
			view = (View) view.getParent();
			find(view, v -> v.getId() == id, found);
		}
		found.get(0).performClick();
		idle();
	}
}
