/*
 * Each test signs in a fresh member with signInAndSync, puts a message or task into the
 * CloudStandIn cloud, acts on it through the tab's own views, and reads the outcome back through
 * the app's bean services. customer() posts as the customer side, operation() sends a task through
 * ICloudConfigService as the waiter does, and message() fetches a message's current state by id.
 * waitFor polls these until the su field reaches the expected value. The view lookups skip hidden
 * views and recognise list rows by the item class stored in their tag.
 */
package com.elnolin.firewaiter.msgcenter;

import static com.elnolin.firewaiter.StandInApp.idle;
import static com.elnolin.firewaiter.StandInApp.signInAndSync;
import static com.elnolin.firewaiter.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolin.embed.message.ICloudMessageService;
import com.elnolin.embed.message.bo.MessageVoAll;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.StandInApp;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.msgcenter.item.MsgcenterDealItem;
import com.elnolin.firewaiter.msgcenter.item.MsgcenterNewItem;
import com.elnolin.firewaiter.notification.item.NotificationItem;
import com.elnolin.message.bo.CloudMessage;
import com.elnolin.message.bo.MessageVo;
import com.elnolin.eatery.Platform;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The message and notification tabs' jobs, through the app's own views, against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

	/**
	 * Started once for the class, before Robolectric creates the application that reads the server
	 * settings.
	 */
	@BeforeClass
	public static void startStandIn() throws Exception {
		StandInApp.start();
	}

	@AfterClass
	public static void stopStandIn() {
		StandInApp.stop();
	}

	@Test
	public void addedDishesAcceptedIntoAnOrder() throws Exception {
		MainActivity main = signInAndSync();
		// The returned id is how message() finds this message again; the dishes belong to waiting
		// order w1.
		String id = customer(101, "B01", "", addedDishes("w1"));
		openRow(main, "B01");
		// All three must hold together: the customer's name and the dish are shown and the accept
		// button is enabled, so the click below lands on a live button.
		waitFor(() -> texts(main).contains("张三") && texts(main).contains("米饭") && shown(main, R.id.img_yes_add_view).isEnabled());
		click(main, R.id.img_yes_add_view);
		// Accepting opens the main message box; its confirm button is pressed directly rather than
		// found by id.
		waitFor(() -> main.getFireWaiterApplication().getMainBoxRegister().getMessageBox().isVisibility());
		main.getFireWaiterApplication().getMainBoxRegister().getMessageBox().getConfirmBtn().performClick();
		// Waits until the cloud's copy shows su "2", then checks that the order named by its b_id
		// sits on seat03.
		waitFor(() -> "2".equals(message(main, id).getSu()));
		assertEquals("seat03", bean(main, com.elnolin.mobile.task.service.ICloudTaskService.class).getOrderById2(message(main, id).getB_id()).getSeatId());
	}

	@Test
	public void addedDishesRefused() throws Exception {
		MainActivity main = signInAndSync();
		String id = customer(102, "B02", "", addedDishes("w2"));
		openRow(main, "B02");
		waitFor(() -> texts(main).contains("米饭") && shown(main, R.id.img_no_add_view) != null);
		click(main, R.id.img_no_add_view);
		// The confirm is pressed at once here, without the wait for the box that the accept test
		// makes.
		main.getFireWaiterApplication().getMainBoxRegister().getMessageBox().getConfirmBtn().performClick();
		waitFor(() -> "5".equals(message(main, id).getSu()));
		Platform platform = main.getFireWaiterApplication().getPlatform();
		// The first waiting instance of w2 must now read status 4 in the cloud.
		assertEquals(Short.valueOf((short) 4), bean(main, ICloudMessageService.class)
				.getWaitingOrderByWaitingOrderId(platform.getEntityId(), "w2", platform.getAppSecret()).getWaitingInstances().get(0).getStatus());
	}

	@Test
	public void prepaidOrderTakenAndShownAsHandled() throws Exception {
		MainActivity main = signInAndSync();
		// A one-dish order with a payOrders entry; the test looks for it in the list that
		// layout_confirm opens, not among the new messages.
		String id = customer(123, "B01", "", "{\"customerOrder\":{\"waitingOrder\":{\"id\":\"p1\",\"peopleCount\":1},\"waitingInstances\":"
				+ "[{\"id\":\"p1-1\",\"menuId\":\"menu03\",\"name\":\"米饭\",\"num\":1,\"accountNum\":1,\"kind\":1,\"price\":2,\"fee\":2,"
				+ "\"status\":1}]},\"payOrders\":[{\"fee\":2}]}");
		click(main, R.id.btn_msg);
		click(main, R.id.layout_confirm); // 已处理
		row(main, MsgcenterDealItem.class, "预付单").performClick();
		waitFor(() -> texts(main).contains("米饭") && shown(main, R.id.layout_pay_info) != null);
		String orderId = message(main, id).getB_id();
		assertEquals("seat03", bean(main, com.elnolin.mobile.task.service.ICloudTaskService.class).getOrderById2(orderId).getSeatId());
		List<String> dishes = new ArrayList<String>();
		// Collects the ids of the order's instances, so that the posted instance p1-1 can be found
		// among them.
		for (com.elnolin.eatery.work.bo.Instance instance : bean(main, com.elnolin.mobile.task.service.ICloudTaskService.class)
				.getInstanceOfOrder(orderId).getInstances()) {
			dishes.add(instance.getId());
		}
		assertTrue(dishes.contains("p1-1"));
	}

	@Test
	public void urgeAnswered() throws Exception {
		MainActivity main = signInAndSync();
		// Empty content and no order id; answering with btn_yes must move su to "2".
		String id = customer(103, "A01", "", "");
		openRow(main, "A01");
		click(main, R.id.btn_yes);
		waitFor(() -> "2".equals(message(main, id).getSu()));
	}

	@Test
	public void serviceCallSigned() throws Exception {
		MainActivity main = signInAndSync();
		// Two messages of the same type for the same seat; opening the row once must move both to
		// su "2".
		String first = customer(111, "B01", "", "1|加水");
		String second = customer(111, "B01", "", "2|拿纸巾");
		openRow(main, "B01");
		waitFor(() -> "2".equals(message(main, first).getSu()) && "2".equals(message(main, second).getSu()));
	}

	@Test
	public void notificationOpensItsOrder() throws Exception {
		MainActivity main = signInAndSync();
		// A random UUID with its dashes removed, so each run's order id is new.
		String orderId = UUID.randomUUID().toString().replace("-", "");
		String id = operation(main, 1010, orderId, "A02", "{\"orderId\":\"" + orderId + "\",\"seatId\":\"seat02\",\"peopleCount\":2,"
				+ "\"instances\":[{\"id\":\"" + orderId + "i\",\"menuId\":\"menu03\",\"kindMenuId\":\"kind02\",\"name\":\"米饭\",\"num\":1,\"accountNum\":1,\"kind\":1,\"price\":2}]}");
		// The cloud must mark the task su "2" before its row is opened.
		waitFor(() -> "2".equals(message(main, id).getSu()));
		click(main, R.id.btn_notification);
		row(main, NotificationItem.class, "A02").performClick();
		// Opening the row must make the main screen's current order the one the task carried.
		waitFor(() -> main.getCurrentOrder() != null && orderId.equals(main.getCurrentOrder().getId()));
	}

	@Test
	public void failedOperationResubmitted() throws Exception {
		MainActivity main = signInAndSync();
		// The task names the order none, and the wait below expects su "4" for it.
		String content = "{\"orderId\":\"none\",\"instances\":[{\"id\":\"x1\",\"menuId\":\"menu03\",\"name\":\"米饭\",\"num\":1,\"kind\":1}]}";
		String id = operation(main, 1001, "none", "B02", content);
		waitFor(() -> "4".equals(message(main, id).getSu()));
		click(main, R.id.btn_notification);
		View row = row(main, NotificationItem.class, "B02");
		Thread.sleep(600); // the app drops a tap within 0.5 s of the last one
		row.findViewById(R.id.img_operation_notification).performClick();
		// Keeps the submit tap outside the same 0.5 s window.
		Thread.sleep(600);
		click(main, R.id.btn_sumbit);
		Platform platform = main.getFireWaiterApplication().getPlatform();
		// The original message must end at su "-4"; then exactly one message with the same content
		// must be in the waiter's list, under a new id, so the task was sent once more.
		waitFor(() -> "-4".equals(message(main, id).getSu()));
		MessageVoAll mine = bean(main, ICloudConfigService.class).getMessageList(platform.getEntityId(), platform.getOpUserId(), 5, 0, 1,
				platform.getAppSecret());
		List<String> ids = new ArrayList<String>();
		for (MessageVo vo : mine.getData()) {
			if (content.equals(vo.getContent())) {
				ids.add(vo.getId());
			}
		}
		assertEquals(1, ids.size());
		assertFalse(ids.contains(id));
	}

	// ---- helpers ---------------------------------------------------------------------------------

	/** A customer's added dishes, with the customer, as the customer's side posts them. */
	private static String addedDishes(String waitingOrderId) {
		// Built by hand; waitingOrderId also forms the customer id c-<id> and the instance id
		// <id>-1, e.g. w1 gives c-w1 and w1-1.
		return "{\"waitingOrderId\":\"" + waitingOrderId + "\",\"waitingOrder\":{\"peopleCount\":2,\"customerRegisterId\":\"c-" + waitingOrderId
				+ "\"},\"waitingInstances\":[{\"id\":\"" + waitingOrderId + "-1\",\"menuId\":\"menu03\",\"name\":\"米饭\",\"num\":2,"
				+ "\"accountNum\":2,\"kind\":1,\"price\":2,\"fee\":4,\"unit\":\"碗\"}],\"customer\":{\"id\":\"c-" + waitingOrderId
				+ "\",\"name\":\"张三\"}}";
	}

	/** A customer's message posted to the stand-in's upload_message; its id. */
	private static String customer(int type, String seatCode, String orderId, String content) throws Exception {
		// The test chooses the message id itself, so that it can look the message up later.
		String id = UUID.randomUUID().toString().replace("-", "");
		// The reply must contain "code":1; any other reply fails here rather than in a later wait.
		assertTrue(StandInApp.post("/dpush/v1/upload_message", "ty", String.valueOf(type), "e_id", "entity0001", "tl", "", "sc", seatCode,
				"b_id", orderId, "id", id, "cot", content).contains("\"code\":1"));
		return id;
	}

	/** The waiter's own task, sent as the app sends its tasks; its id. */
	private static String operation(MainActivity main, int type, String orderId, String seatCode, String content) {
		Platform platform = main.getFireWaiterApplication().getPlatform();
		String id = UUID.randomUUID().toString().replace("-", "");
		// uploadMessage must return true; the entity, user and app secret come from the signed-in
		// platform.
		assertTrue(bean(main, ICloudConfigService.class).uploadMessage(type, platform.getEntityId(), "", content, orderId, id,
				platform.getOpUserId(), seatCode, platform.getAppSecret()));
		return id;
	}

	private static CloudMessage message(MainActivity main, String id) {
		Platform platform = main.getFireWaiterApplication().getPlatform();
		return bean(main, ICloudConfigService.class).getMessageById(platform.getEntityId(), id, platform.getAppSecret());
	}

	private static <T> T bean(MainActivity main, Class<T> type) {
		return main.getFireWaiterApplication().getPlatform().getBeanFactory().getBean(type);
	}

	/** Opens the message tab and taps the deal button of the seat's row. */
	private static void openRow(MainActivity main, String seat) throws Exception {
		click(main, R.id.btn_msg);
		// Taps layout_right inside the row, not the row itself.
		row(main, MsgcenterNewItem.class, seat).findViewById(R.id.layout_right).performClick();
		idle();
	}

	/** The shown row of the item class that tells the seat. */
	private static View row(MainActivity main, Class<?> item, String seat) throws Exception {
		View[] row = new View[1];
		// Polls, since the list fills only after the tab opens.
		waitFor(() -> (row[0] = row(main.getWindow().getDecorView(), item, seat)) != null);
		return row[0];
	}

	private static View row(View view, Class<?> item, String seat) {
		if (!view.isShown()) {
			return null;
		}
		// A view counts as a row when its tag is an instance of the item class; its texts, hidden
		// ones included, are searched for the seat as a substring, and a row without it ends the
		// search in that branch.
		if (item.isInstance(view.getTag())) {
			for (String text : texts(view)) {
				if (text.contains(seat)) {
					return view;
				}
			}
			return null;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = row(((ViewGroup) view).getChildAt(i), item, seat);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static List<String> texts(MainActivity main) {
		return StandInApp.texts(main);
	}

	/**
	 * Unlike StandInApp.texts, it keeps empty and hidden texts and reads no dialog.
	 */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	private static View shown(MainActivity main, int id) {
		return find(main.getWindow().getDecorView(), id);
	}

	/**
	 * Returns null at once instead of waiting; a view that is not shown hides its whole subtree.
	 */
	private static View find(View view, int id) {
		if (!view.isShown()) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Waits for a shown view with the id, clicks it, then idles so that its handlers run before
	 * the next step.
	 */
	private static void click(MainActivity main, int id) throws Exception {
		waitFor(() -> shown(main, id) != null);
		shown(main, id).performClick();
		idle();
	}
}
