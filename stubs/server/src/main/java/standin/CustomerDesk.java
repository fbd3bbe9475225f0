/*
 * Stand-in for the cloud's side of the customers' messages and the waiter's message centre (shared
 * notes screens.md §1 jobs 1-13, servers.md §3.3-§3.4). A customer's message comes in through
 * upload_message like the app's own: for added dishes (101/102) its content carries the customer's
 * waiting order ({waitingOrderId, waitingOrder, waitingInstances, customer}), which is kept here
 * and read back with get_waiting_order_by_waiting_order_id; the message itself keeps
 * {waitingOrderId}, as the app reads it. A prepaid order (123) carries its waiting order in the
 * pay order {customerOrder, payOrders}, which the message keeps whole; as it is paid, the cash
 * register takes its dishes as soon as it comes in, as when a waiter accepts added dishes, and it
 * is listed among the handled messages, never as new. The message lists
 * (get_message_list status 0 new customer messages, 2 handled ones, 5 the device's own tasks),
 * their counts, locking, refusing (rejected_order, rejected_message_by_business_id) and accepting
 * (update_message_auto_process: the cash register takes the dishes into the seat's open order or a
 * new one, and the message goes to the accepting device's own list) answer from what the message
 * bus keeps. Every waiter of the shop sees every customer message.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.CloudStandIn.JSON;

class CustomerDesk {
	/** Waiting instance states, as the app numbers them. */
	static final int DELETED = 4;

	final CashRegister register;
	final MessageBus bus;
	/** Waiting order id → CustomerOrder {waitingOrder, waitingInstances}. */
	final Map<String, ObjectNode> waiting = new LinkedHashMap<>();
	final Map<String, JsonNode> customers = new HashMap<>();
	/** Order id → member id of the waiter bound to its review. */
	final Map<String, String> reviewers = new HashMap<>();

	CustomerDesk(CashRegister register, MessageBus bus) {
		this.register = register;
		this.bus = bus;
		bus.take(1042, m -> {
			if (CashRegister.read(m.path("cot").asText()).path("printerIp").asText("").isBlank()) {
				throw new CloudStandIn.Fail("未设置打印机IP");
			}
			CloudStandIn.log("  cash register prints customer order %s", m.path("b_id").asText());
			return "";
		});
	}

	void register(Map<String, Function<CloudStandIn.Req, Object>> routes) {
		routes.put("/dpush/v1/upload_message", this::upload);
		routes.put("/dpush/v1/get_message_list", r -> "4".equals(r.get("status")) ? bus.list(r) : list(r));
		routes.put("/dpush/v1/count_message", r -> MessageBus.result(list(r).path("record").asInt(), 1));
		routes.put("/dpush/v1/count_all_message", r -> {
			Map<String, Integer> counts = new LinkedHashMap<>();
			for (String status : new String[] { "0", "2", "5" }) {
				counts.put(status, list(withStatus(r, status)).path("record").asInt());
			}
			return MessageBus.result(counts, 1);
		});
		routes.put("/dpush/v1/lock_message", this::lock);
		routes.put("/dpush/v1/update_message_auto_process", this::accept);
		routes.put("/dpush/v1/rejected_message_by_business_id", r -> {
			for (ObjectNode m : bus.messages()) {
				if (customer(m) && m.path("b_id").asText().equals(r.need("business_id")) && m.path("su").asText().equals("0")) {
					m.put("su", "5");
				}
			}
			return MessageBus.result(null, 0);
		});
		routes.put("/order/v1/rejected_order", this::reject);
		routes.put("/getOrder/v1/get_waiting_order_by_waiting_order_id", r -> MessageBus.result(customerOrder(r.need("waiting_order_id")), 1));
		routes.put("/Card", r -> {
			JsonNode c = customers.get(r.need("customerRegisterId"));
			if (!"getCustomerRegister".equals(r.get("method")) || c == null) {
				throw new CloudStandIn.Fail("顾客不存在");
			}
			return CloudStandIn.ok(c);
		});
		routes.put("/waiter/v1/is_order_waiter_Exit", r -> {
			String orderId = r.get("orderId");
			return CloudStandIn.ok(!register.orders.containsKey(orderId) ? "3" : reviewers.containsKey(orderId) ? "2" : "1");
		});
		routes.put("/waiter/v1/accept_comment", r -> {
			register.order(r.need("orderId"));
			reviewers.put(r.need("orderId"), r.need("waiterMemberId"));
			return CloudStandIn.ok(null);
		});
	}

	static boolean customer(ObjectNode m) {
		return m.path("ty").asInt() < 1000;
	}

	static CloudStandIn.Req withStatus(CloudStandIn.Req r, String status) {
		Map<String, String> params = new HashMap<>(r.params());
		params.put("status", status);
		return new CloudStandIn.Req(params, r.base());
	}

	/**
	 * A customer's added dishes keep their waiting order here; the message keeps its id. A prepaid
	 * order (123) keeps the pay order {customerOrder: {waitingOrder, waitingInstances}, payOrders},
	 * which the app reads, and its waiting order here too.
	 */
	Object upload(CloudStandIn.Req r) {
		int type = Integer.parseInt(r.need("ty"));
		if (type == 101 || type == 102 || type == 123) {
			JsonNode c = CashRegister.read(r.need("cot"));
			JsonNode customerOrder = type == 123 ? c.path("customerOrder") : c;
			String id = waitingOrderId(c);
			if (customerOrder.has("waitingOrder")) {
				ObjectNode order = JSON.createObjectNode();
				ObjectNode w = ((ObjectNode) customerOrder.get("waitingOrder").deepCopy()).put("id", id).put("seatCode", r.get("sc"));
				w.put("createTime", w.path("createTime").asLong(System.currentTimeMillis()));
				order.set("waitingOrder", w);
				ArrayNode instances = order.putArray("waitingInstances");
				customerOrder.path("waitingInstances").forEach(i -> instances.add(((ObjectNode) i.deepCopy()).put("orderId", id)
						.put("status", i.path("status").asInt(1)).put("isValid", 1)));
				waiting.put(id, order);
				if (c.has("customer")) {
					customers.put(c.get("customer").path("id").asText(), c.get("customer"));
				}
				if (type != 123) {
					Map<String, String> params = new HashMap<>(r.params());
					params.put("cot", CloudStandIn.write(JSON.createObjectNode().put("waitingOrderId", id)));
					r = new CloudStandIn.Req(params, r.base());
				}
			}
		}
		Object answer = bus.upload(r);
		if (type == 123) {
			// the customer has paid: the cash register takes the order at once, so it is listed as handled
			bus.taken(bus.message(r.need("e_id"), ((JsonNode) answer).path("data").asText()), m -> takeIn(m, m.path("s_id").asText()));
		}
		return answer;
	}

	/** The waiting order a customer's message content names: {waitingOrderId}, or a prepaid order's. */
	static String waitingOrderId(JsonNode c) {
		return c.path("waitingOrderId").asText(c.path("customerOrder").path("waitingOrder").path("id").asText());
	}

	ObjectNode customerOrder(String id) {
		ObjectNode order = waiting.get(id);
		if (order == null) {
			throw new CloudStandIn.Fail("顾客订单不存在");
		}
		return order;
	}

	/** Status 0: the shop's customer messages not handled yet; 2: those handled; 5: the device's own tasks. */
	ObjectNode list(CloudStandIn.Req r) {
		String status = r.need("status");
		long since = Long.parseLong(r.need("start_time")) * 1000;
		ArrayNode data = JSON.createArrayNode();
		for (ObjectNode m : bus.messages()) {
			String su = m.path("su").asText();
			boolean wanted = switch (status) {
			case "0" -> customer(m) && (su.equals("0") || su.equals("1"));
			case "2" -> customer(m) && !su.equals("0") && !su.equals("1");
			case "5" -> !customer(m) && m.path("s_id").asText().equals(r.need("device_id")) && !su.equals("-4");
			default -> throw new CloudStandIn.Fail("不支持的查询状态" + status);
			};
			if (wanted && m.path("e_id").asText().equals(r.need("entity_id")) && m.path("ct").asLong() >= since) {
				MessageBus.vo(m, data.insertObject(0));
			}
		}
		int page = Math.max(1, Integer.parseInt(r.get("page_index").isEmpty() ? "1" : r.get("page_index")));
		ArrayNode shown = JSON.createArrayNode();
		for (int i = (page - 1) * 20; i < Math.min(data.size(), page * 20); i++) {
			shown.add(data.get(i));
		}
		return MessageBus.result(shown, data.size());
	}

	/**
	 * Code 1, or the errorCode of why it can't be locked, as the app reads them: DPUSH_1002 no such
	 * message, 1005 timed out, 1006 handled, 1007 locked by another device.
	 */
	Object lock(CloudStandIn.Req r) {
		ObjectNode m = bus.messages().stream().filter(n -> n.path("e_id").asText().equals(r.get("entity_id"))
				&& n.path("id").asText().equals(r.get("message_id"))).findFirst().orElse(null);
		String su = m == null ? "" : m.path("su").asText();
		String error = m == null ? "DPUSH_1002" : su.equals("3") ? "DPUSH_1005" : !su.equals("0") ? "DPUSH_1006"
				: m.has("lock") && !m.path("lock").asText().equals(r.need("device_id")) ? "DPUSH_1007" : null;
		if (error != null) {
			return JSON.createObjectNode().put("code", 0).put("errorCode", error).put("message", "消息不能锁定");
		}
		m.put("lock", r.need("device_id"));
		return MessageBus.result(null, 0);
	}

	/** The cash register takes the customer's dishes not deleted into the seat's open order, or opens one. */
	Object accept(CloudStandIn.Req r) {
		ObjectNode m = bus.message(r.need("entity_id"), r.need("message_id"));
		if (!m.path("su").asText().equals("0")) {
			throw new CloudStandIn.Fail("消息已被处理");
		}
		// the waiter's device that handles it: the message comes back in its list (get_message_list 4)
		m.put("s_id", r.need("device_id"));
		bus.taken(m, message -> takeIn(message, r.get("device_id")));
		return MessageBus.result(null, 0);
	}

	/** The cash register's result of taking the message's dishes into its seat's order, with opUserId as the operator. */
	String takeIn(ObjectNode message, String opUserId) {
		ObjectNode order = customerOrder(waitingOrderId(CashRegister.read(message.path("cot").asText())));
		JsonNode w = order.get("waitingOrder");
		ObjectNode seat = register.seatByCode(message.path("sc").asText());
		ObjectNode open = seat == null ? null : register.openOrder(seat.path("id").asText());
		ObjectNode content = JSON.createObjectNode().put("peopleCount", w.path("peopleCount").asInt())
				.put("memberId", w.path("customerRegisterId").asText(null)).put("opUserId", opUserId);
		if (open != null) {
			content.put("orderId", open.path("id").asText());
		}
		ArrayNode instances = content.putArray("instances");
		order.path("waitingInstances").forEach(i -> {
			if (i.path("status").asInt() != DELETED) {
				ObjectNode in = ((ObjectNode) i.deepCopy()).remove(List.of("orderId", "status"));
				ObjectNode menu = register.cloud.row("MENU", in.path("menuId").asText());
				instances.add(menu == null ? in : in.put("kindMenuId", menu.path("kindMenuId").asText()));
			}
		});
		ObjectNode task = JSON.createObjectNode().put("sc", message.path("sc").asText()).put("cot", CloudStandIn.write(content));
		String result = register.send(task, open == null);
		order.path("waitingInstances").forEach(i -> {
			if (i.path("status").asInt() != DELETED) {
				((ObjectNode) i).put("status", 2);
			}
		});
		message.put("b_id", CashRegister.read(CashRegister.read(result).path("rm").asText()).path("order").path("id").asText());
		return result;
	}

	/** The customer's whole waiting order, or one dish of it, refused (deleted). */
	Object reject(CloudStandIn.Req r) {
		String instanceId = r.get("waiting_instance_id");
		boolean found = false;
		for (JsonNode i : customerOrder(r.need("waiting_order_id")).path("waitingInstances")) {
			if (instanceId.isEmpty() || i.path("id").asText().equals(instanceId)) {
				((ObjectNode) i).put("status", DELETED);
				found = true;
			}
		}
		if (!found) {
			throw new CloudStandIn.Fail("菜品不存在");
		}
		return MessageBus.result(null, 0);
	}
}
