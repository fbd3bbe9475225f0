/*
 * Stand-in for the shop's cash register as the waiter app reaches it through the cloud (shared
 * notes order.md §1 jobs 1-36, servers.md §3.2-§3.4): it takes the waiters' new orders (message
 * 1010, WaiterNewOrder) and the dishes added to running orders (1001, WaiterAddInstance) from the
 * message bus, or, added to a sent set meal, as a gateway task (api/juice/v1/task/upload_task),
 * prices every dish from its own menu data (shop.txt: MENU, MENUTIMEPRICE,
 * MENUSPECDETAIL, MENUMAKE, SUITMENUCHANGE), refuses a dish that its balances (MENUBALANCE) show
 * sold out or short, with the set meal or dish the refused one belongs to, keeps the orders on
 * their seats and answers with the result the app reads (ResultMessage {rm: SendResult2}). The
 * seats' state (zmCloud/v1/getSeatStatusList), the balances (zmCloud/v1/getMenuBalanceList) and
 * the orders (getOrder/v1/getOrderById, getInstanceOfOrder, getOrderBySeatCode,
 * getOrderByGlobalCode, getTotalPayIdById) come from what it keeps; changed seats and balances are
 * pushed (MqttPush, codes 604 and 605). Orders live in memory.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import static standin.CloudStandIn.JSON;

class CashRegister {
	/** Instance kinds and states, order states, as the app numbers them (Instance, Order). */
	static final int NORMAL = 1, SUIT = 2, SELF = 3, ADDITION = 5;
	static final int SENT = 2, ORDER_OPEN = 1;

	final CloudStandIn cloud;
	final MqttPush push;
	/** The orders by id, their dishes and totals (TotalPay) by order id, under the app's property names. */
	final Map<String, ObjectNode> orders = new LinkedHashMap<>();
	final Map<String, List<ObjectNode>> instances = new HashMap<>();
	final Map<String, ObjectNode> totalPays = new HashMap<>();
	/** The balances by menu id, as they stand now. */
	final Map<String, ObjectNode> balances = new LinkedHashMap<>();
	private int lastCode;

	CashRegister(CloudStandIn cloud, MessageBus bus, MqttPush push) {
		this.cloud = cloud;
		this.push = push;
		for (ObjectNode balance : cloud.rows("MENUBALANCE")) {
			balances.put(balance.path("menuId").asText(), balance.deepCopy());
		}
		bus.take(1010, m -> send(m, true));
		bus.take(1001, m -> send(m, false));
	}

	void register(Map<String, Function<CloudStandIn.Req, Object>> routes) {
		routes.put("/zmCloud/v1/getSeatStatusList", r -> models(seatStatuses(ids(r.get("seatStatusIdList")))));
		routes.put("/zmCloud/v1/getMenuBalanceList", r -> {
			Set<String> ids = ids(r.get("menuIdList"));
			return models(balances.values().stream().filter(b -> ids == null || ids.contains(b.path("id").asText())).toList());
		});
		routes.put("/getOrder/v1/getOrderById", r -> model(order(r.need("orderId"))));
		// dishes added to a sent set meal come as a gateway task (1001, WaiterAddInstance), taken at once
		routes.put("/api/juice/v1/task/upload_task", r -> {
			if (!"1001".equals(r.get("taskType"))) {
				throw new CloudStandIn.Fail("不支持的任务类型" + r.get("taskType"));
			}
			send(JSON.createObjectNode().put("cot", r.need("content")), false);
			return model(r.get("taskId"));
		});
		routes.put("/getOrder/v1/getTotalPayIdById", r -> model(totalPays.values().stream()
				.filter(t -> t.path("id").asText().equals(r.need("totalPayId"))).findFirst().orElseThrow(() -> new CloudStandIn.Fail("账单不存在"))));
		routes.put("/getOrder/v1/getInstanceOfOrder", r -> {
			ObjectNode vo = JSON.createObjectNode();
			vo.set("instances", JSON.valueToTree(instances.getOrDefault(order(r.need("orderId")).path("id").asText(), List.of())));
			return data(vo);
		});
		routes.put("/getOrder/v1/getOrderBySeatCode", r -> {
			ArrayNode vos = JSON.createArrayNode();
			ObjectNode seat = seatByCode(r.need("seatCode"));
			ObjectNode order = seat == null ? null : openOrder(seat.path("id").asText());
			if (order != null) {
				vos.add(payInfo(order));
			}
			return data(vos);
		});
		// the order an order code names; none: no data
		routes.put("/getOrder/v1/getOrderByGlobalCode", r -> {
			ObjectNode order = orderByGlobalCode(r.need("globalCode"));
			return order == null ? JSON.createObjectNode().put("success", true) : data(payInfo(order));
		});
	}

	// ---- replies ---------------------------------------------------------------------------------

	/** Result {success, model}. */
	static ObjectNode model(Object model) {
		ObjectNode n = JSON.createObjectNode().put("success", true);
		n.set("model", JSON.valueToTree(model));
		return n;
	}

	/** Result {success, models}. */
	static ObjectNode models(List<? extends JsonNode> models) {
		ObjectNode n = JSON.createObjectNode().put("success", true);
		n.putArray("models").addAll(models);
		return n;
	}

	/** ApiResult: data travels as JSON text. */
	static ObjectNode data(Object data) {
		return JSON.createObjectNode().put("success", true).put("data", CloudStandIn.write(data));
	}

	/** A JSON array of ids as the app sends it; null when none is sent (all). */
	static Set<String> ids(String json) {
		if (json.isEmpty() || json.equals("null")) {
			return null;
		}
		try {
			Set<String> ids = new LinkedHashSet<>();
			JSON.readTree(json).forEach(id -> ids.add(id.asText()));
			return ids;
		} catch (IOException e) {
			throw new CloudStandIn.Fail("参数格式错误");
		}
	}

	// ---- seats and orders ------------------------------------------------------------------------

	ObjectNode order(String id) {
		ObjectNode order = orders.get(id);
		if (order == null) {
			throw new CloudStandIn.Fail("订单不存在");
		}
		return order;
	}

	ObjectNode seatByCode(String code) {
		return cloud.rows("SEAT").stream().filter(s -> s.path("code").asText().equals(code)).findFirst().orElse(null);
	}

	/** TotalPayInfoVo: the order's bill and the order. */
	ObjectNode payInfo(ObjectNode order) {
		ObjectNode vo = JSON.createObjectNode();
		vo.set("totalPay", totalPays.get(order.path("id").asText()));
		vo.putArray("orderInfoVos").addObject().set("order", order);
		return vo;
	}

	ObjectNode orderByGlobalCode(String globalCode) {
		return orders.values().stream().filter(o -> o.path("globalCode").asText().equals(globalCode)).findFirst().orElse(null);
	}

	/** The order not yet paid on the seat, if any. */
	ObjectNode openOrder(String seatId) {
		return orders.values().stream().filter(o -> o.path("seatId").asText().equals(seatId) && o.path("status").asInt() == ORDER_OPEN
				&& o.path("isValid").asInt() == 1).findFirst().orElse(null);
	}

	/** SeatStatus of the seats (all when null): 2 with its order while one is open, else 1. */
	List<ObjectNode> seatStatuses(Set<String> seatIds) {
		List<ObjectNode> statuses = new ArrayList<>();
		for (ObjectNode seat : cloud.rows("SEAT")) {
			String seatId = seat.path("id").asText();
			if (seatIds != null && !seatIds.contains(seatId)) {
				continue;
			}
			ObjectNode order = openOrder(seatId);
			ObjectNode status = JSON.createObjectNode().put("id", seatId).put("entityId", cloud.entityId()).put("isValid", 1)
					.put("status", order == null ? 1 : 2);
			if (order != null) {
				status.put("orderId", order.path("id").asText()).put("orderNum", 1).put("peopleCount", order.path("peopleCount").asInt())
						.put("printCount", 0).put("openTime", order.path("openTime").asLong())
						.put("isLimitTime", order.path("isLimitTime").asInt());
			}
			statuses.add(status);
		}
		return statuses;
	}

	/** The state of the seats changed (an order opened, moved or closed on them). */
	void seatsChanged(Set<String> seatIds) {
		if (!seatIds.isEmpty()) {
			push.seats(cloud.entityId(), seatIds);
		}
	}

	// ---- taking orders -----------------------------------------------------------------------------

	/**
	 * A new order (1010) or dishes added to an open one (1001): the dishes it can take are priced
	 * and kept on the order, the others come back as failed, with a reason each (errorMsgs). When
	 * it takes none, it refuses the whole, but a waiter's added dishes (1001) come back failed with
	 * their order, which the app needs to mark them failed.
	 */
	String send(ObjectNode message, boolean newOrder) {
		JsonNode content = read(message.path("cot").asText());
		ObjectNode order;
		if (newOrder) {
			ObjectNode seat = cloud.row("SEAT", content.path("seatId").asText());
			if (seat == null) {
				seat = seatByCode(message.path("sc").asText());
			}
			if (seat == null) {
				throw new CloudStandIn.Fail("餐位不存在");
			}
			if (openOrder(seat.path("id").asText()) != null) {
				throw new CloudStandIn.Fail(seat.path("name").asText() + "已开单，请刷新后加菜");
			}
			order = newOrder(content, seat);
		} else {
			order = order(content.path("orderId").asText());
			if (order.path("status").asInt() != ORDER_OPEN) {
				throw new CloudStandIn.Fail("订单已结账或已撤单");
			}
		}
		// each dish with its set meal or the dish it was added to: they are taken or refused together
		Map<String, ObjectNode> byId = new LinkedHashMap<>();
		content.path("instances").forEach(i -> byId.put(i.path("id").asText(), ((ObjectNode) i).deepCopy()));
		// with the dishes the order has: dishes added to a set meal sent before go with it
		Map<String, ObjectNode> all = new HashMap<>(byId);
		instances.getOrDefault(order.path("id").asText(), List.of()).forEach(i -> all.putIfAbsent(i.path("id").asText(), i));
		Map<String, List<ObjectNode>> groups = new LinkedHashMap<>();
		for (ObjectNode in : byId.values()) {
			groups.computeIfAbsent(top(in, all).path("id").asText(), k -> new ArrayList<>()).add(in);
		}
		Map<String, Double> left = new HashMap<>();
		balances.forEach((menuId, b) -> left.put(menuId, b.path("balanceNum").asDouble()));
		List<ObjectNode> taken = new ArrayList<>();
		List<String> errors = new ArrayList<>();
		for (List<ObjectNode> group : groups.values()) {
			Map<String, Double> after = new HashMap<>(left);
			String refused = null;
			for (ObjectNode in : group) {
				refused = refused != null ? refused : check(in, after);
			}
			if (refused != null) {
				errors.add(refused);
				continue;
			}
			left.putAll(after);
			for (ObjectNode in : group) {
				price(in, all, order.path("menuTimeId").asText());
			}
			ObjectNode sent = top(group.get(0), all);
			if (!byId.containsKey(sent.path("id").asText())) {
				// the set meal sent before costs what its dishes now add
				price(sent, all, order.path("menuTimeId").asText());
				sent.put("lastVer", sent.path("lastVer").asInt() + 1).put("opTime", System.currentTimeMillis());
			}
			taken.addAll(group);
		}
		if (taken.isEmpty() && message.path("ty").asInt() != 1001) {
			throw new CloudStandIn.Fail(String.join("；", errors));
		}
		String orderId = order.path("id").asText();
		if (newOrder) {
			orders.put(orderId, order);
		}
		List<ObjectNode> kept = instances.computeIfAbsent(orderId, k -> new ArrayList<>());
		ArrayNode ids = JSON.createArrayNode();
		for (ObjectNode in : taken) {
			long now = System.currentTimeMillis();
			in.put("orderId", orderId).put("seatId", order.path("seatId").asText()).put("status", SENT).put("isValid", 1)
					.put("opTime", now).put("lastVer", 1);
			kept.add(in);
			ids.add(in.path("id").asText());
		}
		total(order);
		Set<String> changed = new LinkedHashSet<>();
		left.forEach((menuId, num) -> {
			ObjectNode b = balances.get(menuId);
			if (b.path("balanceNum").asDouble() != num) {
				b.put("balanceNum", num);
				changed.add(b.path("id").asText());
			}
		});
		if (!changed.isEmpty()) {
			ObjectNode n = JSON.createObjectNode().put("e_id", cloud.entityId()).put("code", 605);
			changed.forEach(n.putArray("ids")::add);
			push.publish(n);
		}
		if (newOrder) {
			seatsChanged(Set.of(order.path("seatId").asText()));
		}
		ObjectNode result = JSON.createObjectNode();
		result.set("order", order);
		result.set("successInstanceIds", ids);
		errors.forEach(result.putArray("errorMsgs")::add);
		CloudStandIn.log("  cash register: order %s on %s takes %d dishes%s", order.path("code").asText(), order.path("seatId").asText(),
				taken.size(), errors.isEmpty() ? "" : ", refuses " + errors);
		return CloudStandIn.write(JSON.createObjectNode().put("rm", CloudStandIn.write(result)));
	}

	ObjectNode newOrder(JsonNode content, ObjectNode seat) {
		long now = System.currentTimeMillis();
		int code = ++lastCode;
		ObjectNode order = JSON.createObjectNode();
		order.put("id", content.path("orderId").asText(UUID.randomUUID().toString().replace("-", "")));
		order.put("code", code).put("innerCode", String.format("%04d", code)).put("simpleCode", String.valueOf(code));
		// the order's code over all shops, which its QR code (an order code, "SD|...") carries
		order.put("globalCode", cloud.entityId() + String.format("%04d", code)).put("scanUrl", "SD|" + order.path("globalCode").asText());
		order.put("seatId", seat.path("id").asText()).put("areaId", seat.path("areaId").asText());
		order.put("status", ORDER_OPEN).put("openTime", now).put("currDate", now).put("peopleCount", content.path("peopleCount").asInt());
		order.put("menuTimeId", content.path("menuTimeId").asText(null)).put("memo", content.path("memo").asText(null));
		order.put("isWait", content.path("wait").asBoolean() ? 1 : 0).put("isPrint", content.path("print").asBoolean() ? 1 : 0)
				.put("isLimitTime", content.path("limitTime").asBoolean() ? 1 : 0).put("isHide", 0);
		order.put("opUserId", content.path("opUserId").asText()).put("workerId", content.path("opUserId").asText());
		order.put("customerRegisterId", content.path("memberId").asText(null));
		order.put("totalpayId", UUID.randomUUID().toString().replace("-", ""));
		order.put("entityId", cloud.entityId()).put("isValid", 1).put("lastVer", 1).put("createTime", now).put("opTime", now);
		return order;
	}

	/** The set meal, or the dish an addition belongs to, at the top of the dish. */
	static ObjectNode top(ObjectNode in, Map<String, ObjectNode> byId) {
		ObjectNode parent = byId.get(in.path("parentId").asText());
		return parent == null ? in : top(parent, byId);
	}

	/** Why the dish can't be taken (null if it can); takes what it needs from the balances left. */
	String check(ObjectNode in, Map<String, Double> left) {
		if (in.path("kind").asInt() == SELF) {
			return null;
		}
		ObjectNode menu = cloud.row("MENU", in.path("menuId").asText());
		if (menu == null) {
			return in.path("name").asText() + "已下架";
		}
		ObjectNode b = balances.get(menu.path("id").asText());
		if (b == null || (b.path("balanceMode").asInt() == 1 && b.path("balanceNum").asDouble() < 0)) {
			return null;
		}
		double has = left.get(menu.path("id").asText());
		double needs = in.path(b.path("calMode").asInt() == 2 ? "accountNum" : "num").asDouble();
		if (has <= 0.00001) {
			return menu.path("name").asText() + "已沽清";
		}
		if (b.path("balanceMode").asInt() == 2) {
			if (needs > has + 0.00001) {
				return menu.path("name").asText() + "仅剩" + num(has) + menu.path(b.path("calMode").asInt() == 2 ? "account" : "buyAccount").asText();
			}
			left.put(menu.path("id").asText(), has - needs);
		}
		return null;
	}

	static String num(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	/**
	 * Prices the dish as the app does (Instance.updatePrice, updateFee, addPrice): the menu's
	 * price, or the order's menu time price, with the spec's add or scale; a set meal's dish costs
	 * what its change adds, and the set meal its price plus those and their makes' prices
	 * (BaseSuitInstance.updateSuitInstancePrice); a custom dish keeps the
	 * waiter's price; a given dish costs nothing but its additions, whose prices count in the
	 * dish's price. Fee = account number × price + the make's price by its mode.
	 */
	void price(ObjectNode in, Map<String, ObjectNode> byId, String menuTimeId) {
		int kind = in.path("kind").asInt(NORMAL);
		ObjectNode parent = byId.get(in.path("parentId").asText());
		ObjectNode menu = cloud.row("MENU", in.path("menuId").asText());
		// given: the app sends it at the price of its additions alone
		double own = in.path("price").asDouble();
		for (ObjectNode child : byId.values()) {
			if (child.path("parentId").asText().equals(in.path("id").asText()) && child.path("kind").asInt() == ADDITION) {
				own -= child.path("price").asDouble() * child.path("num").asDouble();
			}
		}
		boolean given = kind == NORMAL && parent == null && in.path("originalPrice").asDouble() > 0.005 && Math.abs(own) < 0.005;
		double price;
		if (kind == SELF) {
			price = in.path("price").asDouble();
		} else if (parent != null && parent.path("kind").asInt() == SUIT && kind == NORMAL) {
			price = change(in) + additions(in, byId, menuTimeId);
		} else {
			price = menuPrice(menu, menuTimeId);
			in.put("originalPrice", price);
			ObjectNode spec = cloud.rows("MENUSPECDETAIL").stream().filter(s -> s.path("menuId").asText().equals(menu.path("id").asText())
					&& s.path("specItemId").asText().equals(in.path("specDetailId").asText())).findFirst().orElse(null);
			if (spec != null) {
				double scale = spec.path("priceScale").asDouble();
				price = spec.path("priceMode").asInt() == 2 ? price + scale : price * (1 + scale / 100);
				in.put("specDetailPrice", scale).put("specPriceMode", spec.path("priceMode").asInt());
			}
			price = (given ? 0 : price) + additions(in, byId, menuTimeId);
			for (ObjectNode child : byId.values()) {
				if (kind == SUIT && child.path("parentId").asText().equals(in.path("id").asText()) && child.path("kind").asInt() == NORMAL) {
					price += (change(child) + additions(child, byId, menuTimeId)) * child.path("num").asDouble() + make(child);
				}
			}
		}
		double make = given ? 0 : make(in);
		double accountNum = in.path("accountNum").isNumber() ? in.path("accountNum").asDouble() : in.path("num").asDouble();
		double fee = round(accountNum * price + make);
		double ratio = in.path("ratio").isNumber() ? in.path("ratio").asDouble() : 100;
		in.put("price", round(price)).put("fee", fee).put("ratio", ratio).put("ratioFee", round(fee * ratio / 100));
		if (menu != null) {
			in.put("name", menu.path("name").asText());
		}
	}

	/** What the dish's make adds, by its mode (1 once, 2 per number ordered, 3 per number billed); kept on the dish. */
	double make(ObjectNode in) {
		ObjectNode menuMake = cloud.rows("MENUMAKE").stream().filter(m -> m.path("menuId").asText().equals(in.path("menuId").asText())
				&& m.path("makeId").asText().equals(in.path("makeId").asText())).findFirst().orElse(null);
		if (menuMake == null) {
			return 0;
		}
		double make = menuMake.path("makePrice").asDouble();
		in.put("makePrice", make).put("makePriceMode", menuMake.path("makePriceMode").asInt())
				.put("makeName", cloud.row("MAKE", in.path("makeId").asText()).path("name").asText());
		return make * switch (menuMake.path("makePriceMode").asInt()) {
		case 1 -> 1;
		case 2 -> in.path("num").asDouble();
		case 3 -> in.path("accountNum").asDouble();
		default -> 0;
		};
	}

	/** What the dish's additions add to its price. */
	double additions(ObjectNode in, Map<String, ObjectNode> byId, String menuTimeId) {
		double sum = 0;
		for (ObjectNode child : byId.values()) {
			if (child.path("parentId").asText().equals(in.path("id").asText()) && child.path("kind").asInt() == ADDITION) {
				sum += menuPrice(cloud.row("MENU", child.path("menuId").asText()), menuTimeId) * child.path("num").asDouble();
			}
		}
		return sum;
	}

	double menuPrice(ObjectNode menu, String menuTimeId) {
		return cloud.rows("MENUTIMEPRICE").stream().filter(p -> p.path("menuTimeId").asText().equals(menuTimeId)
				&& p.path("menuId").asText().equals(menu.path("id").asText())).map(p -> p.path("price").asDouble()).findFirst()
				.orElse(menu.path("price").asDouble());
	}

	/** What a set meal's dish adds to its price: its change's price when it replaces the set meal's own dish. */
	double change(ObjectNode child) {
		return cloud.rows("SUITMENUCHANGE").stream().filter(c -> c.path("suitMenuDetailId").asText().equals(child.path("childId").asText())
				&& c.path("menuId").asText().equals(child.path("menuId").asText())).map(c -> c.path("price").asDouble()).findFirst().orElse(0.0);
	}

	static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}

	/** The order's bill (TotalPay): what its dishes come to, additions counted in their dish, a set meal's dishes in the set meal. */
	void total(ObjectNode order) {
		String orderId = order.path("id").asText();
		Map<String, ObjectNode> byId = new HashMap<>();
		List<ObjectNode> kept = instances.getOrDefault(orderId, List.of());
		kept.forEach(i -> byId.put(i.path("id").asText(), i));
		double source = 0, result = 0;
		for (ObjectNode in : kept) {
			ObjectNode parent = byId.get(in.path("parentId").asText());
			if (in.path("status").asInt() == SENT && in.path("isValid").asInt() == 1 && in.path("kind").asInt() != ADDITION
					&& !(parent != null && parent.path("kind").asInt() == SUIT && in.path("kind").asInt() == NORMAL)) {
				source += in.path("fee").asDouble();
				result += in.path("ratioFee").asDouble();
			}
		}
		long now = System.currentTimeMillis();
		ObjectNode pay = totalPays.computeIfAbsent(orderId, k -> JSON.createObjectNode().put("id", order.path("totalpayId").asText())
				.put("currDate", now).put("status", 1).put("isValid", 1).put("lastVer", 1).put("createTime", now));
		pay.put("sourceAmount", round(source)).put("discountAmount", round(source - result)).put("resultAmount", round(result))
				.put("recieveAmount", 0.0).put("ratio", 100.0).put("opTime", now);
	}

	static JsonNode read(String json) {
		try {
			return JSON.readTree(json);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
