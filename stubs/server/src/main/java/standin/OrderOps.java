/*
 * Stand-in for the shop's cash register's work on a sent order as the waiter app asks for it
 * through the cloud's message bus (shared notes order.md §1 jobs 35-55, servers.md §3.4, misc.md
 * §1.1): urging the order (1003) or dishes (1004), changing a dish's price (1005) or weight
 * (1007), returning (1006), giving (1008) or marking served (1009) a dish, editing the order or
 * moving it to another seat (1011), cancelling it (1012), and printing the customer bill (1031) or
 * the kitchen order (1032). It applies them to the orders the cash register (CashRegister) keeps
 * and answers a dish's task with the dish as it is now (InstanceProcessResult);
 * printing writes the ticket it would send to the printer address the app gives to a file of its
 * own, one per request, in the folder given by -Dstandin.tickets (default: "tickets" beside the
 * state file).
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static java.nio.charset.StandardCharsets.UTF_8;
import static standin.CashRegister.ADDITION;
import static standin.CashRegister.ORDER_OPEN;
import static standin.CashRegister.SENT;
import static standin.CashRegister.round;
import static standin.CloudStandIn.JSON;

class OrderOps {
	/** Instance and order states, as the app numbers them. */
	static final int CANCELLED = 3, ORDER_CANCELLED = 4;

	final CashRegister register;
	final Path tickets;

	OrderOps(CashRegister register, MessageBus bus, Path statePath) {
		this.register = register;
		this.tickets = Paths.get(System.getProperty("standin.tickets", statePath.toAbsolutePath().resolveSibling("tickets").toString()));
		bus.take(1003, m -> {
			open(m.path("b_id").asText());
			return "";
		});
		bus.take(1004, m -> {
			List<ObjectNode> dishes = new ArrayList<>();
			read(m).path("instanceIds").forEach(id -> dishes.add(dish(id.asText())));
			return result(dishes);
		});
		bus.take(1005, this::price);
		bus.take(1006, this::back);
		bus.take(1007, this::weight);
		bus.take(1008, this::give);
		bus.take(1009, this::draw);
		bus.take(1011, this::edit);
		bus.take(1012, this::cancel);
		bus.take(1031, m -> print(m, true));
		bus.take(1032, m -> print(m, false));
	}

	/** Also serves the cash register's own paths. */
	void register(Map<String, Function<CloudStandIn.Req, Object>> routes) {
		register.register(routes);
	}

	static JsonNode read(ObjectNode m) {
		return CashRegister.read(m.path("cot").asText());
	}

	/** The order, still open. */
	ObjectNode open(String orderId) {
		ObjectNode order = register.order(orderId);
		if (order.path("status").asInt() != ORDER_OPEN) {
			throw new CloudStandIn.Fail("订单已结账或已撤单");
		}
		return order;
	}

	/** The sent dish of an open order. */
	ObjectNode dish(String instanceId) {
		for (Map.Entry<String, List<ObjectNode>> e : register.instances.entrySet()) {
			for (ObjectNode in : e.getValue()) {
				if (in.path("id").asText().equals(instanceId)) {
					open(e.getKey());
					if (in.path("status").asInt() != SENT || in.path("isValid").asInt() != 1) {
						throw new CloudStandIn.Fail(in.path("name").asText() + "已退菜");
					}
					return in;
				}
			}
		}
		throw new CloudStandIn.Fail("菜品不存在");
	}

	/** Fee and discounted fee at the dish's price; the make's price is kept as it was. */
	void fee(ObjectNode in, double price, double accountNum) {
		double make = in.path("fee").asDouble() - in.path("accountNum").asDouble() * in.path("price").asDouble();
		double fee = round(accountNum * price + make);
		in.put("price", round(price)).put("accountNum", accountNum).put("fee", fee)
				.put("ratioFee", round(fee * in.path("ratio").asDouble(100) / 100)).put("opTime", System.currentTimeMillis());
		in.put("lastVer", in.path("lastVer").asInt() + 1);
		register.total(register.order(in.path("orderId").asText()));
	}

	String price(ObjectNode m) {
		JsonNode c = read(m);
		ObjectNode in = dish(c.path("instanceId").asText());
		if (c.path("newPrice").asDouble(-1) < 0) {
			throw new CloudStandIn.Fail("价格不能为负");
		}
		fee(in, c.path("newPrice").asDouble(), in.path("accountNum").asDouble());
		in.put("memo", c.path("memo").asText(null));
		return result(List.of(in));
	}

	String weight(ObjectNode m) {
		JsonNode c = read(m);
		ObjectNode in = dish(c.path("instanceId").asText());
		if (in.path("kind").asInt() == CashRegister.SUIT) {
			throw new CloudStandIn.Fail("套餐不能改重量");
		}
		in.put("num", c.path("buyNumber").asDouble()).put("isBuyNumberChanged", 1);
		fee(in, in.path("price").asDouble(), c.path("accountNumber").asDouble());
		return result(List.of(in));
	}

	/** Free: the dish costs what its additions add. */
	String give(ObjectNode m) {
		ObjectNode in = dish(read(m).path("instanceId").asText());
		double additions = 0;
		for (ObjectNode child : children(in)) {
			additions += child.path("kind").asInt() == ADDITION ? child.path("price").asDouble() * child.path("num").asDouble() : 0;
		}
		fee(in, additions, in.path("accountNum").asDouble());
		return result(List.of(in));
	}

	/** Served (kind 1) or not (2): bit 0 of drawStatus. */
	String draw(ObjectNode m) {
		JsonNode c = read(m);
		List<ObjectNode> dishes = new ArrayList<>();
		for (JsonNode id : c.path("batchInstanceIds")) {
			ObjectNode in = dish(id.asText());
			int draw = in.path("drawStatus").asInt();
			in.put("drawStatus", c.path("kind").asInt() == 2 ? draw & ~1 : draw | 1).put("lastVer", in.path("lastVer").asInt() + 1);
			dishes.add(in);
		}
		return result(dishes);
	}

	/** What the app reads of a dish task (InstanceProcessResult): the dishes done, the last one as it is now. */
	static String result(List<ObjectNode> dishes) {
		ObjectNode r = JSON.createObjectNode();
		r.set("currentInstance", dishes.isEmpty() ? null : dishes.get(dishes.size() - 1));
		dishes.forEach(in -> r.withArray("successInstanceIds").add(in.path("id").asText()));
		return CloudStandIn.write(JSON.createObjectNode().put("rm", CloudStandIn.write(r)));
	}

	/** All of it back: the dish with its additions or set meal dishes; part of it: what is left. The result is the dish's id, which the app reads either way. */
	String back(ObjectNode m) {
		JsonNode c = read(m);
		ObjectNode in = dish(c.path("instanceId").asText());
		double num = in.path("num").asDouble() - c.path("buyNumber").asDouble();
		double accountNum = in.path("accountNum").asDouble() - c.path("accountNumber").asDouble();
		if (num < -0.00001 || c.path("buyNumber").asDouble() <= 0) {
			throw new CloudStandIn.Fail("退菜数量不对");
		}
		in.put("memo", c.path("memo").asText(null));
		if (num > 0.00001) {
			in.put("num", num);
			fee(in, in.path("price").asDouble(), Math.max(accountNum, 0));
			return CloudStandIn.write(JSON.createObjectNode().put("rm", in.path("id").asText()));
		}
		in.put("status", CANCELLED).put("lastVer", in.path("lastVer").asInt() + 1);
		children(in).forEach(child -> child.put("status", CANCELLED));
		register.total(register.order(in.path("orderId").asText()));
		return CloudStandIn.write(JSON.createObjectNode().put("rm", in.path("id").asText()));
	}

	List<ObjectNode> children(ObjectNode in) {
		return register.instances.get(in.path("orderId").asText()).stream()
				.filter(i -> i.path("parentId").asText().equals(in.path("id").asText())).toList();
	}

	/** People, memo, wait, limit time, and the seat, which must be free. The result is the order as it is now. */
	String edit(ObjectNode m) {
		JsonNode edited = read(m).path("order");
		ObjectNode order = open(m.path("b_id").asText());
		String oldSeat = order.path("seatId").asText();
		String seatId = edited.path("seatId").asText(oldSeat);
		Set<String> seats = new LinkedHashSet<>();
		if (!seatId.equals(oldSeat)) {
			ObjectNode seat = register.cloud.row("SEAT", seatId);
			if (seat == null) {
				throw new CloudStandIn.Fail("餐位不存在");
			}
			if (register.openOrder(seatId) != null) {
				throw new CloudStandIn.Fail(seat.path("name").asText() + "已开单");
			}
			order.put("seatId", seatId).put("areaId", seat.path("areaId").asText());
			register.instances.getOrDefault(order.path("id").asText(), List.of()).forEach(i -> i.put("seatId", seatId));
			seats.add(oldSeat);
			seats.add(seatId);
		}
		for (String key : new String[] { "peopleCount", "memo", "isWait", "isLimitTime", "isPrint" }) {
			if (edited.has(key)) {
				order.set(key, edited.get(key));
			}
		}
		order.put("lastVer", order.path("lastVer").asInt() + 1).put("opTime", System.currentTimeMillis());
		register.seatsChanged(seats);
		return CloudStandIn.write(JSON.createObjectNode().put("rm", CloudStandIn.write(order)));
	}

	String cancel(ObjectNode m) {
		ObjectNode order = open(read(m).path("orderId").asText());
		order.put("status", ORDER_CANCELLED).put("memo", read(m).path("reason").asText(null)).put("lastVer", order.path("lastVer").asInt() + 1);
		register.instances.getOrDefault(order.path("id").asText(), List.of()).forEach(i -> i.put("status", CANCELLED));
		register.total(order);
		register.seatsChanged(Set.of(order.path("seatId").asText()));
		return "";
	}

	/** The customer bill (1031, by its totalPayId) or the kitchen order (1032): a ticket file a request. */
	String print(ObjectNode m, boolean customer) {
		JsonNode c = read(m);
		ObjectNode order = register.order(m.path("b_id").asText());
		String orderId = order.path("id").asText();
		if (customer && !order.path("totalpayId").asText().equals(c.path("totalPayId").asText())) {
			throw new CloudStandIn.Fail("账单不存在");
		}
		if (c.path("printerIp").asText("").isBlank()) {
			throw new CloudStandIn.Fail("未设置打印机IP");
		}
		int width = c.path("charNum").asInt() > 0 ? c.path("charNum").asInt() : 32;
		ObjectNode seat = register.cloud.row("SEAT", order.path("seatId").asText());
		List<String> lines = new ArrayList<>();
		lines.add(register.cloud.first("ENTITY").path("name").asText() + " " + (customer ? "客户联" : "点菜单"));
		lines.add("单号: " + order.path("innerCode").asText() + "  桌位: " + (seat != null ? seat.path("name").asText() : "") + "  人数: "
				+ order.path("peopleCount").asInt());
		lines.add("-".repeat(width));
		for (ObjectNode in : register.instances.getOrDefault(orderId, List.of())) {
			if (in.path("status").asInt() == SENT && in.path("isValid").asInt() == 1) {
				lines.add((in.path("parentId").asText("").isEmpty() ? "" : "  ") + in.path("name").asText() + " x" + CashRegister.num(in.path("num").asDouble())
						+ (customer ? "  " + String.format("%.2f", in.path("fee").asDouble()) : ""));
			}
		}
		if (customer) {
			lines.add("-".repeat(width));
			lines.add("应付: " + String.format("%.2f", register.totalPays.get(orderId).path("resultAmount").asDouble()));
		}
		StringBuilder ticket = new StringBuilder();
		ticket.append("打印机: ").append(c.path("printerIp").asText()).append('\n').append("订单: ").append(orderId).append('\n');
		ticket.append("=".repeat(width)).append('\n');
		lines.forEach(line -> ticket.append(line).append('\n'));
		ticket.append("=".repeat(width)).append('\n');
		try {
			Files.createDirectories(tickets);
			Path file = tickets.resolve(System.currentTimeMillis() + "-" + m.path("id").asText() + ".txt");
			Files.writeString(file, ticket, UTF_8);
			CloudStandIn.log("  printed to %s: %s", c.path("printerIp").asText(), file);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return "";
	}
}
