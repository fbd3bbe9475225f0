package com.elnolin.firewaiter.order;

import static com.elnolin.firewaiter.StandInApp.click;
import static com.elnolin.firewaiter.StandInApp.find;
import static com.elnolin.firewaiter.StandInApp.idle;
import static com.elnolin.firewaiter.StandInApp.reveal;
import static com.elnolin.firewaiter.StandInApp.shows;
import static com.elnolin.firewaiter.StandInApp.tap;
import static com.elnolin.firewaiter.StandInApp.signInAndSync;
import static com.elnolin.firewaiter.StandInApp.texts;
import static com.elnolin.firewaiter.StandInApp.type;
import static com.elnolin.firewaiter.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.elnolin.bo.Base;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.StandInApp;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.mqttservice.MqttReceiveService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Taking an order from the seats, through the app's own screens, against the stand-in cash register. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	@BeforeClass
	public static void startStandIn() throws Exception {
		StandInApp.start();
	}

	@AfterClass
	public static void stopStandIn() {
		StandInApp.stop();
	}

	private ServiceController<MqttReceiveService> mqtt;

	@After
	public void stopPush() {
		if (mqtt != null) {
			mqtt.destroy();
		}
	}

	@Test
	public void openAnOrderAndAddDishes() throws Exception {
		MainActivity main = seats();
		tap(main, "A01");
		// the menu time valid now is offered first; cleared, then chosen again
		waitFor(() -> texts(main).contains("午市特惠"));
		click(main, R.id.del_promotion);
		click(main, R.id.layout_promotion);
		tap(main, "午市特惠");
		type(main, R.id.input_peoplecount, "3");
		click(main, R.id.btn_start_order);
		assertEquals("mt01", main.getCurrentOrder().getMenuTimeId());
		assertEquals(Integer.valueOf(3), main.getCurrentOrder().getPeopleCount());
		waitFor(() -> texts(main).contains("￥22.00")); // 宫保鸡丁 at its menu time price
		// by kind: the sold-out dish is marked, a plain dish goes in with one tap
		tap(main, "菜类");
		tapIn(main, "主食", R.id.btn_item);
		waitFor(() -> texts(main).containsAll(Arrays.asList("炒面", "已沽清")));
		tap(main, "米饭");
		waitFor(() -> dish(main, "米饭") != null);
		// by search: with spec, make, taste, an addition twice, free on the manager's word
		type(main, R.id.input_search_menu, "水煮");
		tap(main, "水煮鱼");
		tap(main, "大份");
		tap(main, "清蒸");
		tap(main, "微辣");
		tap(main, "加蛋");
		tap(main, "加蛋");
		click(main, R.id.img_add);
		click(main, R.id.btn_confirm);
		click(main, R.id.ctv_isGive);
		type(main, R.id.btn_username, "ADMIN");
		type(main, R.id.btn_password, StandInApp.PASSWORD);
		click(main, R.id.btn_confirm);
		click(main, R.id.button_confirm);
		// weighed
		type(main, R.id.input_search_menu, "鲈鱼");
		tap(main, "清蒸鲈鱼");
		type(main, R.id.txt_weight, "1.5");
		click(main, R.id.button_confirm);
		// a dish of the waiter's own
		click(main, R.id.ib_right);
		type(main, R.id.et_name, "长寿面");
		type(main, R.id.et_count, "."); // a count begun with its decimal point
		type(main, R.id.et_count, "1");
		type(main, R.id.et_price, "12");
		click(main, R.id.layout_confirm);
		waitFor(() -> dish(main, "长寿面") != null);

		assertEquals(2.0, dish(main, "米饭").getFee(), 0.001);
		Instance fish = dish(main, "水煮鱼");
		assertEquals("sd01", fish.getSpecDetailId());
		assertEquals("清蒸", fish.getMakeName());
		assertEquals("微辣", fish.getTaste());
		assertEquals(6.0, fish.getFee(), 0.001); // free, the two eggs paid
		Instance egg = dish(main, "加蛋");
		assertEquals(fish.getId(), egg.getParentId());
		assertEquals(2.0, egg.getNum(), 0.001);
		assertEquals(72.0, dish(main, "清蒸鲈鱼").getFee(), 0.001);
		assertEquals(12.0, dish(main, "长寿面").getPrice(), 0.001);
	}

	@Test
	public void aSetMealWithItsChosenDishes() throws Exception {
		MainActivity main = openOrder(seats(), "A02", "2");
		type(main, R.id.input_search_menu, "套餐");
		tap(main, "单人套餐");
		// 主食 comes with it; confirmed before 主菜 is chosen, the app asks for it
		reveal(main, "必选菜，含1份");
		click(main, R.id.button_confirm);
		click(main, R.id.continue_btn);
		// 主菜: 水煮鱼 (小份, 10 more) in place of 宫保鸡丁, made 红烧, with an egg
		tapIn(main, "水煮鱼", R.id.item_container);
		tap(main, "红烧");
		tap(main, "加蛋");
		click(main, R.id.button_confirm);
		// the set meal's own memo
		click(main, R.id.suit_instance_introduce);
		type(main, R.id.input_memo, "打包");
		click(main, R.id.button_confirm);
		click(main, R.id.button_confirm);
		// the set meal's price is written after its dishes, before its screen closes
		waitFor(() -> dish(main, "加蛋") != null && find(main, v -> v.getId() == R.id.suit_instance_total_price) == null);

		Instance suit = dish(main, "单人套餐");
		assertEquals(48.0, suit.getFee(), 0.001); // 35, 10 for the fish, 3 for the egg
		assertEquals("打包", suit.getTaste());
		assertEquals(suit.getId(), dish(main, "米饭").getParentId());
		Instance fish = dish(main, "水煮鱼");
		assertEquals(suit.getId(), fish.getParentId());
		assertEquals("sd02", fish.getSpecDetailId());
		assertEquals("红烧", fish.getMakeName());
		assertEquals(fish.getId(), dish(main, "加蛋").getParentId());
		// changed from the cart: 宫保鸡丁 after all
		click(main, R.id.my_local_container);
		tap(main, "单人套餐");
		reveal(main, "需加价13元"); // the fish's 10 and the egg's 3, as when chosen
		tapIn(main, "水煮鱼", R.id.instance_minus);
		tapIn(main, "宫保鸡丁", R.id.item_container);
		click(main, R.id.button_confirm);
		click(main, R.id.button_confirm);
		// the set meal's price is written after its dishes
		waitFor(() -> dish(main, "水煮鱼") == null && dish(main, "宫保鸡丁") != null && dish(main, "单人套餐").getFee() == 35.0);
		assertEquals(suit.getId(), dish(main, "宫保鸡丁").getParentId());
		assertEquals(null, dish(main, "加蛋"));
	}

	@Test
	public void aSecondSeatWhileTheFirstOrderIsUnsent() throws Exception {
		MainActivity main = openOrder(seats(), "A01", "2");
		String first = main.getCurrentOrder().getId();
		tap(main, "菜类");
		tapIn(main, "主食", R.id.btn_item);
		tap(main, "米饭");
		waitFor(() -> dish(main, "米饭") != null);
		tap(main, main.getString(R.string.back));
		openOrder(main, "B03", "3");
		assertTrue(!first.equals(main.getCurrentOrder().getId()));
		assertEquals(Integer.valueOf(3), main.getCurrentOrder().getPeopleCount());
	}

	@Test
	public void changeAndEmptyTheCart() throws Exception {
		MainActivity main = openOrder(seats(), "B01", "4");
		tap(main, "菜类");
		tapIn(main, "主食", R.id.btn_item);
		tap(main, "米饭");
		waitFor(() -> "1".equals(text(inRow(main, "米饭", R.id.input_cart_num))));
		tapIn(main, "米饭", R.id.img_add);
		tapIn(main, "米饭", R.id.img_add);
		tapIn(main, "米饭", R.id.img_reduce);
		assertEquals("2", text(inRow(main, "米饭", R.id.txt_num)));
		tap(main, "水饺");
		type(main, R.id.input_search_menu, "宫保");
		tap(main, "宫保鸡丁");
		click(main, R.id.button_confirm);
		waitFor(() -> dish(main, "宫保鸡丁") != null && dish(main, "水饺") != null && dish(main, "米饭").getNum() == 2);
		click(main, R.id.my_local_container);
		tapIn(main, "米饭", R.id.add_img);
		tapIn(main, "水饺", R.id.minus_img);
		// removed from its detail
		tap(main, "宫保鸡丁");
		click(main, R.id.ib_delete);
		click(main, R.id.btn_confirm);
		waitFor(() -> cart(main).size() == 1);
		assertEquals("米饭", cart(main).get(0).getName());
		assertEquals(3.0, cart(main).get(0).getNum(), 0.001);
		assertEquals(6.0, cart(main).get(0).getFee(), 0.001);
		// emptied
		click(main, R.id.layout_confirm);
		click(main, R.id.btn_confirm);
		waitFor(() -> cart(main).isEmpty());
		waitFor(() -> find(main, v -> v.getId() == R.id.txt_notip) != null);
	}

	@Test
	public void sendAnOrderThenAddDishes() throws Exception {
		MainActivity main = openOrder(seats(), "B03", "5");
		push(main);
		tap(main, "菜类");
		tapIn(main, "主食", R.id.btn_item);
		tap(main, "米饭");
		type(main, R.id.input_search_menu, "宫保");
		tap(main, "宫保鸡丁");
		click(main, R.id.button_confirm);
		waitFor(() -> dish(main, "宫保鸡丁") != null && dish(main, "米饭") != null);
		click(main, R.id.my_local_container);
		click(main, R.id.layout_comfirm);
		// the memo from the shop's choices, and B04 in place of B03
		click(main, R.id.btn_memo);
		tap(main, "不要香菜");
		click(main, R.id.layout_confirm);
		click(main, R.id.btn_seatName);
		click(main, R.id.btn_no);
		tap(main, "B04");
		slowly();
		click(main, R.id.btn_confirm);
		// the cash register takes it: the bill shows its order with its dishes
		waitFor(() -> main.isRemoteOrder() && texts(main).contains("宫保鸡丁"));
		waitFor(() -> texts(main).containsAll(Arrays.asList("B04", "5", "午市特惠", "不要香菜", "24.00", "宫保鸡丁", "￥22", "米饭", "￥2")));
		// more dishes on the running order, sent the same way
		click(main, R.id.btn_add_instance);
		tap(main, "菜类");
		tapIn(main, "主食", R.id.btn_item);
		reveal(main, "米饭");
		waitFor(() -> inRow(main, "米饭", R.id.num_container) == null); // the count from before sending is gone
		tap(main, "米饭");
		waitFor(() -> dish(main, "米饭") != null);
		click(main, R.id.my_local_container);
		slowly();
		click(main, R.id.layout_comfirm);
		waitFor(() -> texts(main).contains("26.00"));
		// the seats: B04 taken by the order, B03 free
		tap(main, main.getString(R.string.back));
		waitFor(() -> main.getString(R.string.status_opened).equals(text(inRow(main, "B04", R.id.txt_seat_status))));
		assertEquals("5" + main.getString(R.string.people_seat), text(inRow(main, "B04", R.id.txt_people_count)));
		assertEquals(main.getString(R.string.status_null), text(inRow(main, "B03", R.id.txt_seat_status)));
		// found by searching the seats, B04 opens on its bill
		click(main, R.id.layout_confirm);
		type(main, R.id.et_seat_search, "b04");
		tapItem(main, "B04");
		waitFor(() -> texts(main).containsAll(Arrays.asList("不要香菜", "26.00", "宫保鸡丁")));
	}

	@Test
	public void aDishTheCashRegisterCannotTakeComesBackFailed() throws Exception {
		MainActivity main = openOrder(seats(), "B02", "2");
		push(main);
		tap(main, "菜类");
		tapIn(main, "主食", R.id.btn_item);
		tap(main, "米饭");
		tap(main, "水饺");
		waitFor(() -> "1".equals(text(inRow(main, "水饺", R.id.input_cart_num))));
		for (int i = 0; i < 3; i++) {
			tapIn(main, "水饺", R.id.img_add);
		}
		waitFor(() -> dish(main, "水饺").getNum() == 4);
		click(main, R.id.my_local_container);
		slowly();
		click(main, R.id.layout_comfirm);
		slowly();
		click(main, R.id.btn_confirm);
		// the cash register has 3 left: 米饭 goes in, 水饺 comes back failed, to be sent again or dropped
		waitFor(() -> texts(main).contains(main.getString(R.string.status_timeout)));
		IInstanceService instances = main.getFireWaiterApplication().getPlatform().getBeanFactory().getBean(IInstanceService.class);
		Map<String, Short> states = new HashMap<String, Short>();
		for (Instance instance : instances.getInstances(main.getCurrentOrder().getId(), Base.FALSE)) {
			states.put(instance.getName(), instance.getStatus());
		}
		assertEquals(Instance.STATUS_PROCESS_FAIL, states.get("水饺"));
		assertEquals(Instance.STATUS_NORMAL, states.get("米饭"));
		assertTrue(texts(main).containsAll(Arrays.asList("重新下单", "全部删除")));
		// sent again, it is refused again; then deleted
		slowly();
		tap(main, "重新下单");
		waitFor(() -> !texts(main).contains("重新下单"));
		waitFor(() -> texts(main).contains("重新下单") && texts(main).contains(main.getString(R.string.status_timeout)));
		slowly();
		tap(main, "全部删除");
		waitFor(() -> !texts(main).contains("水饺") && !texts(main).contains("重新下单"));
	}

	// ---- helpers -------------------------------------------------------------------------------

	/** Opens an order for the people on the seat; the menu shows. */
	private static MainActivity openOrder(MainActivity main, String seat, String people) throws Exception {
		tap(main, seat);
		type(main, R.id.input_peoplecount, people);
		click(main, R.id.btn_start_order);
		waitFor(() -> texts(main).contains(main.getString(R.string.menubook)));
		return main;
	}

	private static String text(View view) {
		return view == null ? null : ((TextView) view).getText().toString();
	}

	/** The app takes a second tap within half a second for a double tap (RepeatUtils). */
	private static void slowly() throws InterruptedException {
		Thread.sleep(600);
	}

	/** Starts the push service the main screen asks for, as Android would, and waits until it listens. */
	private void push(MainActivity main) throws Exception {
		Intent started = shadowOf(main.getApplication()).getNextStartedService();
		assertEquals(MqttReceiveService.class.getName(), started.getComponent().getClassName());
		mqtt = Robolectric.buildService(MqttReceiveService.class, started).create();
		waitFor(() -> ShadowLog.getLogsForTag("MQTT").stream().anyMatch(log -> log.msg.startsWith("Successfully connected and subscribed")));
	}

	/** Signs in and waits for the seats with their state. */
	private static MainActivity seats() throws Exception {
		MainActivity main = signInAndSync();
		SeatView seatView = main.getFireWaiterApplication().getUiProvider().getUI(SeatView.class);
		waitFor(() -> seatView.getOpenedSeatIds() != null);
		return main;
	}

	/** The dish of the current order, not yet sent, with the name. */
	private static Instance dish(MainActivity main, String name) {
		for (Instance instance : cart(main)) {
			if (name.equals(instance.getName())) {
				return instance;
			}
		}
		return null;
	}

	/** The dishes of the current order not yet sent. */
	private static List<Instance> cart(MainActivity main) {
		IInstanceService instances = main.getFireWaiterApplication().getPlatform().getBeanFactory().getBean(IInstanceService.class);
		return instances.getInstances(main.getCurrentOrder().getId(), null, Instance.STATUS_WAIT_SEND, null);
	}

	/** Taps the item of a list that shows the text. */
	private static void tapItem(Activity activity, String text) throws Exception {
		reveal(activity, text);
		View view = find(activity, shows(text));
		while (!(view.getParent() instanceof AbsListView)) {
			view = (View) view.getParent();
		}
		AbsListView list = (AbsListView) view.getParent();
		list.performItemClick(view, list.getPositionForView(view), 0);
		idle();
	}

	/** Taps the view with the id in the row that shows the text. */
	private static void tapIn(Activity activity, String text, int id) throws Exception {
		reveal(activity, text);
		inRow(activity, text, id).performClick();
		idle();
	}

	/** The view with the id, shown in the row that shows the text. */
	private static View inRow(Activity activity, String text, int id) {
		View view = find(activity, shows(text));
		List<View> found = new ArrayList<View>();
		while (view != null && found.isEmpty()) {
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
			if (view != null) {
				find(view, v -> v.getId() == id, found);
			}
		}
		return found.isEmpty() ? null : found.get(0);
	}
}
