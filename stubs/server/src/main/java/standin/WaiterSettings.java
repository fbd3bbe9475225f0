/*
 * Stand-in for the cloud's side of the waiter's settings tab (shared notes screens.md §1, jobs
 * 14-23): each shop user's printer, print toggles and seats (user/settings/v1), the seat codes
 * the waiter takes messages for (dpush/v1 upload_seat_code, get_seat_code_list), the QR lookup of
 * a seat code or an order code (qrcode/v1/scanBean), the waiter's profile, evaluations and
 * reports (waiter/v1, waiter/comments/v1, waiter/reports/v1, answered from the rows of
 * waiters.txt), feedback (feed/v1/waiter_back) and the cash register's test print: it takes the
 * messages of type 1034 the app sends through the message bus (MessageBus) and "prints" by
 * writing the ticket it would send to a file of its own, one per request, in the folder given by
 * -Dstandin.tickets (default: "tickets" beside the state file).
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static java.nio.charset.StandardCharsets.UTF_8;

public class WaiterSettings {

	/** What the stand-in keeps of one shop user, under "entityId/userId". */
	public static class Waiter {
		public ObjectNode printer, settings;
		public Map<String, JsonNode> seats = new LinkedHashMap<>();
		public List<String> seatCodes = new ArrayList<>();
	}

	/** Kept in the stand-in's state file. */
	public static class Kept {
		public Map<String, Waiter> waiters = new LinkedHashMap<>();
		public List<Map<String, String>> feedback = new ArrayList<>();
	}

	private final CloudStandIn cloud;
	private final CloudStandIn.State state;
	/** The cash register's orders, which order codes name. */
	private final CashRegister register;
	private final Path tickets;
	/** waiters.txt: WAITER (level and ranking), REVIEW and REPORT rows of each shop user. */
	private final Map<String, List<ObjectNode>> data = new LinkedHashMap<>();

	WaiterSettings(CloudStandIn cloud, CloudStandIn.State state, Path statePath, CashRegister register) throws IOException {
		this.cloud = cloud;
		this.state = state;
		this.register = register;
		this.tickets = Paths.get(System.getProperty("standin.tickets",
				statePath.toAbsolutePath().resolveSibling("tickets").toString()));
		try (InputStream in = WaiterSettings.class.getResourceAsStream("/waiters.txt")) {
			for (String line : new String(in.readAllBytes(), UTF_8).split("\n")) {
				if (line.trim().startsWith("{")) {
					JsonNode row = CloudStandIn.JSON.readTree(line);
					data.computeIfAbsent(row.path("name").asText(), k -> new ArrayList<>()).add((ObjectNode) row.get("data"));
				}
			}
		}
	}

	void register(Map<String, Function<CloudStandIn.Req, Object>> routes, MessageBus bus) {
		routes.put("/user/settings/v1/uploadUserPrinter", r -> put(r, "printer", "printerIp", "paperWidth", "lineNum"));
		routes.put("/user/settings/v1/uploadUserSettings", r -> put(r, "settings", "singlePrintMenu", "backDishPrintMenu", "turnTablesPrintMenu"));
		// a member without a shop (no entityId) has no printer and no settings
		routes.put("/user/settings/v1/getUserPrinterByUserId", r -> CloudStandIn.ok(or(noShop(r) ? null : waiter(r).printer)));
		routes.put("/user/settings/v1/getUserSettingsByUserId", r -> CloudStandIn.ok(or(noShop(r) ? null : waiter(r).settings)));
		routes.put("/user/settings/v1/uploadUserSeatList", this::uploadSeats);
		routes.put("/user/settings/v1/getUserSeatList", r -> CloudStandIn.ok(new ArrayList<>(waiter(r).seats.values())));
		routes.put("/dpush/v1/upload_seat_code", this::uploadSeatCodes);
		routes.put("/dpush/v1/get_seat_code_list", r -> dpush(waiter(r.need("entity_id"), r.need("device_id")).seatCodes));
		routes.put("/qrcode/v1/scanBean", this::scanBean);
		routes.put("/waiter/v1/waiter_info", this::waiterInfo);
		routes.put("/waiter/comments/v1/comment_list_for_waiter", this::reviews);
		routes.put("/waiter/reports/v1/waiter_report_for_waiter", r -> CloudStandIn.ok(strip(rows("REPORT", key(r.need("EmployeeId"))))));
		routes.put("/feed/v1/waiter_back", this::feedback);
		bus.take(1034, this::testPrint);
	}

	// ---- the waiter's settings and seats ----------------------------------------------------

	Waiter waiter(String entityId, String userId) {
		return state.waiterSettings.waiters.computeIfAbsent(entityId + "/" + userId, k -> new Waiter());
	}

	Waiter waiter(CloudStandIn.Req r) {
		return waiter(r.need("entityId"), r.need("userId"));
	}

	static boolean noShop(CloudStandIn.Req r) {
		return r.get("entityId").isEmpty();
	}

	/** Nothing stored answers "[]", which the app reads as none. */
	static Object or(ObjectNode stored) {
		return stored != null ? stored : "[]";
	}

	Object put(CloudStandIn.Req r, String what, String... keys) {
		ObjectNode n = CloudStandIn.JSON.createObjectNode();
		n.put("userId", r.need("userId"));
		n.put("entityId", r.need("entityId"));
		for (String key : keys) {
			n.put(key, r.get(key));
		}
		if (what.equals("printer")) {
			waiter(r).printer = n;
		} else {
			waiter(r).settings = n;
		}
		cloud.save();
		return CloudStandIn.ok(null);
	}

	/** Each UserSeat replaces the one of its seat; one sent with isValid "0" stays, as the app reads it. */
	Object uploadSeats(CloudStandIn.Req r) {
		try {
			for (JsonNode seat : CloudStandIn.JSON.readTree(r.need("seatList"))) {
				waiter(seat.path("entityId").asText(), seat.path("userId").asText()).seats.put(seat.path("seatId").asText(), seat);
			}
		} catch (IOException e) {
			throw new CloudStandIn.Fail("seatList格式错误");
		}
		cloud.save();
		return CloudStandIn.ok(null);
	}

	/** Type 2 sends the whole list of codes; any other type adds up_code_list and drops del_code_list. */
	Object uploadSeatCodes(CloudStandIn.Req r) {
		List<String> codes = waiter(r.need("entity_id"), r.need("device_id")).seatCodes;
		List<String> up = codes(r.get("up_code_list"));
		if (r.get("type").equals("2")) {
			codes.clear();
		}
		codes.removeAll(codes(r.get("del_code_list")));
		up.removeAll(codes);
		codes.addAll(up);
		cloud.save();
		return dpush(null);
	}

	static List<String> codes(String json) {
		List<String> codes = new ArrayList<>();
		try {
			for (JsonNode code : CloudStandIn.JSON.readTree(json.isEmpty() ? "[]" : json)) {
				codes.add(code.asText());
			}
		} catch (IOException e) {
			throw new CloudStandIn.Fail("桌位码格式错误");
		}
		return codes;
	}

	/** ResultMap: code 1 with data as JSON (not as text). */
	static String dpush(Object data) {
		ObjectNode n = CloudStandIn.JSON.createObjectNode();
		n.put("code", 1);
		n.set("data", CloudStandIn.JSON.valueToTree(data));
		return CloudStandIn.write(n);
	}

	/**
	 * A seat's QR code, "ZW|entityId|seatCode" or ".../ma/order/entityId/seatCode", gives its ScanBean
	 * {seatCode}; an order's, "SD|globalCode" or ".../ma/order/globalCode", gives {globalCode}.
	 */
	Object scanBean(CloudStandIn.Req r) {
		String qrurl = r.need("qrurl");
		String[] parts = qrurl.split(qrurl.startsWith("ZW|") || qrurl.startsWith("SD|") ? "\\|" : "/");
		String code = parts[parts.length - 1];
		if (qrurl.startsWith("SD|") || !qrurl.startsWith("ZW|") && parts.length > 1 && parts[parts.length - 2].equals("order")) {
			if (parts.length < 2 || register.orderByGlobalCode(code) == null) {
				throw new CloudStandIn.Fail("不是本店的订单码");
			}
			ObjectNode n = CloudStandIn.JSON.createObjectNode();
			n.put("globalCode", code);
			return CloudStandIn.ok(n);
		}
		if (parts.length < 3 || !cloud.entityId().equals(parts[parts.length - 2])
				|| cloud.rows("SEAT").stream().noneMatch(s -> code.equals(s.path("code").asText()))) {
			throw new CloudStandIn.Fail("不是本店的桌位码");
		}
		ObjectNode n = CloudStandIn.JSON.createObjectNode();
		n.put("seatCode", code);
		return CloudStandIn.ok(n);
	}

	// ---- profile, evaluations, reports ------------------------------------------------------

	/** The member's shop user: its working binding, else its first valid one; null without any. */
	CloudStandIn.MemberUser binding(String memberId) {
		return state.memberUsers.stream().filter(u -> u.memberId.equals(memberId) && u.status == 1)
				.min(Comparator.comparingInt(u -> -u.workStatus)).orElse(null);
	}

	String key(String memberId) {
		CloudStandIn.MemberUser mu = binding(memberId);
		return mu == null ? "" : mu.entityId + "/" + mu.userId;
	}

	List<ObjectNode> rows(String table, String key) {
		return data.getOrDefault(table, List.of()).stream()
				.filter(n -> key.equals(n.path("entityId").asText() + "/" + n.path("userId").asText())).toList();
	}

	static List<ObjectNode> strip(List<ObjectNode> rows) {
		return rows.stream().map(n -> (ObjectNode) n.deepCopy().without(List.of("entityId", "userId"))).toList();
	}

	/** Waiter: totals from the REVIEW rows, level and ranking from the WAITER row. */
	Object waiterInfo(CloudStandIn.Req r) {
		CloudStandIn.Member m = cloud.memberById(r.need("customerRegisterId"));
		CloudStandIn.MemberUser mu = binding(m.memberId);
		String key = key(m.memberId);
		List<ObjectNode> reviews = rows("REVIEW", key);
		long good = reviews.stream().filter(n -> n.path("commentStatus").asInt() == 1).count();
		double quality = reviews.stream().mapToInt(n -> n.path("serviceQuality").asInt()).average().orElse(0);
		ObjectNode n = CloudStandIn.JSON.createObjectNode();
		rows("WAITER", key).forEach(w -> n.setAll(strip(List.of(w)).get(0)));
		if (!r.get("getRanking").equals("true")) {
			n.remove(List.of("shopRanking", "countryRanking"));
		}
		n.put("userName", m.weixinName != null ? m.weixinName : m.mobile);
		n.put("userMobile", m.mobile);
		n.put("userAvatar", m.imgUrl);
		if (mu != null) {
			n.put("shopEntityId", mu.entityId);
			if (r.get("getShopName").equals("true")) {
				n.put("shopName", mu.shopName);
			}
		}
		n.put("totalComment", reviews.size());
		n.put("commentsGoodCount", good);
		n.put("commentsBadCount", reviews.size() - good);
		n.put("goodPercent", (reviews.isEmpty() ? 0 : Math.round(good * 100.0 / reviews.size())) + "%");
		n.put("perServiceQuality", Math.round(quality * 10) / 10.0);
		return CloudStandIn.ok(n);
	}

	/** The waiter's reviews, newest first, a page of page_size at a time (page from 1). */
	Object reviews(CloudStandIn.Req r) {
		List<ObjectNode> all = new ArrayList<>(strip(rows("REVIEW", key(r.need("customerRegisterId")))));
		all.sort(Comparator.comparingLong(n -> -n.path("createdAt").asLong()));
		int size = Math.max(1, Integer.parseInt(r.need("page_size")));
		int from = Math.max(0, (Integer.parseInt(r.need("page")) - 1) * size);
		return CloudStandIn.ok(from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size)));
	}

	Object feedback(CloudStandIn.Req r) {
		r.need("backMemo");
		state.waiterSettings.feedback.add(new LinkedHashMap<>(r.params()));
		cloud.save();
		CloudStandIn.log("  feedback from %s (%s %s): %s", r.get("account"), r.get("code"), r.get("shopName"), r.get("backMemo"));
		return CloudStandIn.ok(null);
	}

	// ---- the cash register ------------------------------------------------------------------

	/** The cash register's test print (1034): content PrintOrder {orderId, printerIp, charNum}; s_id the waiter. */
	String testPrint(ObjectNode m) {
		JsonNode content;
		try {
			content = CloudStandIn.JSON.readTree(m.path("cot").asText());
		} catch (IOException e) {
			throw new CloudStandIn.Fail("消息内容格式错误");
		}
		int width = content.path("charNum").asInt() > 0 ? content.path("charNum").asInt() : 32;
		ObjectNode user = cloud.row("USERINFO", m.path("s_id").asText());
		List<String> lines = new ArrayList<>();
		lines.add(cloud.first("ENTITY").path("name").asText());
		lines.add(m.path("tl").asText());
		lines.add("服务员: " + (user != null ? user.path("name").asText() : m.path("s_id").asText()));
		lines.add("时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		print(m.path("id").asText(), content.path("printerIp").asText(""), width, content.path("orderId").asText(), lines);
		return "";
	}

	/** Writes the ticket the cash register would send to the printer at ip: one file a request. */
	void print(String id, String ip, int width, String orderId, List<String> body) {
		if (ip.isBlank()) {
			throw new CloudStandIn.Fail("未设置打印机IP");
		}
		StringBuilder ticket = new StringBuilder();
		ticket.append("打印机: ").append(ip).append('\n').append("订单: ").append(orderId).append('\n');
		ticket.append("=".repeat(width)).append('\n');
		body.forEach(line -> ticket.append(line).append('\n'));
		ticket.append("=".repeat(width)).append('\n');
		try {
			Files.createDirectories(tickets);
			Path file = tickets.resolve(System.currentTimeMillis() + "-" + (id.isBlank() ? "ticket" : id) + ".txt");
			Files.writeString(file, ticket, UTF_8);
			CloudStandIn.log("  printed to %s: %s", ip, file);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
