/*
 * Stand-in for the app's cloud servers (shared notes servers.md §3): the api root's sign-in
 * (member/v1), shop (permission/v1) and time (system/v1) calls, rerp4's shop switch and the sync
 * download (cashierload/downloadFile and the zip it points to). It is a plain replacement, not the
 * real service: phone members and their shop bindings live in memory and in a JSON file, the shop
 * and its data come from one data file (shop.txt), verification codes and reset passwords are
 * written to the log in place of an SMS, and request signatures are ignored.
 *
 * Start: java -jar stubs/server/target/stand-in-cloud.jar [--port 8090] [--data FILE] [--state FILE]
 * (or -Dstandin.port=...). It listens on 127.0.0.1; any path prefix before the known paths is
 * accepted, so the app's roots may be e.g. http://127.0.0.1:8090 or http://127.0.0.1:8090/api.
 */
package standin;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class CloudStandIn {
	static final ObjectMapper JSON = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);
	/** Passes every version gate of the app's startup sync (AbstractStartupActivity). */
	static final int CASH_VERSION = 540;
	/** How long a verification code, and the server time used to salt a shop password, stay good. */
	static final long TTL = 10 * 60 * 1000L;
	static final String ZIP_PATH = "/cashierload/file/";

	/** A phone member; the password is the MD5 text the app sends. */
	public static class Member {
		public String memberId, mobile, password, weixinId, weixinName, imgUrl, sex;
	}

	/** A member's binding to a shop user, under the app's MemberUser property names. */
	public static class MemberUser {
		public String id, memberId, entityId, userId, userName, roleName, shopCode, name, shopName, address, phone;
		public int status, workStatus, actionType;
	}

	public static class State {
		public List<Member> members = new ArrayList<>();
		public List<MemberUser> memberUsers = new ArrayList<>();
		public WaiterSettings.Kept waiterSettings = new WaiterSettings.Kept();
	}

	static class Code {
		String code;
		long time;
		boolean verified;
	}

	/** A refusal; it goes back in the envelope of the path that was called. */
	static class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	record Req(Map<String, String> params, String base) {
		String get(String key) {
			String v = params.get(key);
			return v == null ? "" : v.trim();
		}

		String need(String key) {
			String v = get(key);
			if (v.isEmpty()) {
				throw new Fail("参数" + key + "不能为空");
			}
			return v;
		}
	}

	private final Map<String, List<ObjectNode>> tables = new HashMap<>();
	private final List<String> lines = new ArrayList<>();
	private String dataVersion;
	private final Path statePath;
	private State state = new State();
	private final Map<String, Code> codes = new HashMap<>();
	private final Random random = new SecureRandom();
	private final Map<String, Function<Req, Object>> routes = new LinkedHashMap<>();

	CloudStandIn(InputStream data, Path statePath) throws IOException {
		for (String line : new String(data.readAllBytes(), UTF_8).split("\n")) {
			if (!line.trim().startsWith("{")) {
				continue;
			}
			JsonNode row = JSON.readTree(line);
			String table = row.path("name").asText();
			tables.computeIfAbsent(table, k -> new ArrayList<>()).add((ObjectNode) row.get("data"));
			ObjectNode out = JSON.createObjectNode();
			out.put("name", table);
			out.set("data", row.get("data"));
			lines.add(JSON.writeValueAsString(out));
		}
		dataVersion = md5(String.join("\n", lines));
		this.statePath = statePath;
		if (Files.exists(statePath)) {
			state = JSON.readValue(statePath.toFile(), State.class);
		}
		routes.put("/member/v1/member_exists", this::memberExists);
		routes.put("/member/v1/send_verCode", this::sendVerCode);
		routes.put("/member/v1/verify_code", this::verifyCode);
		routes.put("/member/v1/member_register", this::register);
		routes.put("/member/v1/forget_password", this::forgetPassword);
		routes.put("/member/v1/member_reset_password", this::resetPassword);
		routes.put("/member/v1/new_member_reset_password", this::newMemberResetPassword);
		routes.put("/member/v1/change_password", this::changePassword);
		routes.put("/member/v1/memer_login", this::login);
		routes.put("/permission/v1/startWork", this::startWork);
		routes.put("/permission/v1/sendVerCode", this::sendVerCode);
		routes.put("/permission/v1/verifyCode", this::bindWeixin);
		routes.put("/permission/v1/getListByMemberId", r -> list(r, false));
		routes.put("/permission/v1/getListAndNormalByMemberId", r -> list(r, true));
		routes.put("/permission/v1/bindWorkShop", r -> bind(r, false));
		routes.put("/permission/v1/changeBindWorkShop", r -> bind(r, true));
		routes.put("/permission/v1/getBindShopDetail", r -> ok(memberUser(r.need("id"))));
		routes.put("/permission/v1/deleteBindShop", this::deleteBindShop);
		routes.put("/permission/v1/getbyMemberId", this::wxUser);
		routes.put("/system/v1/get_current_time", r -> ok(String.valueOf(System.currentTimeMillis())));
		routes.put("/rerp4/admin/login!switchShop.action", this::switchShop);
		routes.put("/cashierload/downloadFile", this::downloadFile);
		MqttPush push = new MqttPush(routes);
		MessageBus bus = new MessageBus(routes, push, this);
		new LogDesk(routes, statePath.resolveSibling("crash-reports.jsonl"));
		CashRegister register = new CashRegister(this, bus, push);
		new WaiterSettings(this, state, statePath, register).register(routes, bus);
		new WaiterAccounts(this).register(routes);
		new OrderOps(register, bus, statePath).register(routes);
		new CustomerDesk(register, bus).register(routes);
	}

	public static void main(String[] args) throws Exception {
		for (int i = 0; i + 1 < args.length; i += 2) {
			System.setProperty("standin." + args[i].replaceFirst("^--", ""), args[i + 1]);
		}
		int port = Integer.getInteger("standin.port", 8090);
		String data = System.getProperty("standin.data");
		Path jarDir = Paths.get(CloudStandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
		Path state = Paths.get(System.getProperty("standin.state", jarDir.resolve("members.json").toString()));
		try (InputStream in = data != null ? Files.newInputStream(Paths.get(data)) : CloudStandIn.class.getResourceAsStream("/shop.txt")) {
			start(port, in, state);
		}
	}

	/** Serves the given data on 127.0.0.1:port (0 takes a free port), keeping members in state. */
	public static HttpServer start(int port, InputStream data, Path state) throws IOException {
		CloudStandIn server = new CloudStandIn(data, state);
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", server::handle);
		http.start();
		log("stand-in cloud on http://127.0.0.1:%d (shop %s, %d data rows, members in %s)", http.getAddress().getPort(),
				server.shopCode(), server.lines.size(), state);
		return http;
	}

	static void log(String format, Object... args) {
		System.out.println(String.format(format, args));
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int status = 200;
		String type = "application/json;charset=UTF-8";
		byte[] body;
		try {
			if (path.contains(ZIP_PATH)) {
				log("GET %s", path);
				if (!path.endsWith(ZIP_PATH + entityId() + ".zip")) {
					throw new Fail("no such file");
				}
				body = zip();
				type = "application/zip";
			} else {
				String key = routes.keySet().stream().filter(path::endsWith).findFirst().orElseThrow(() -> new Fail("no such path"));
				Map<String, String> params = params(ex);
				log("%s %s", path, params);
				String host = ex.getRequestHeaders().getFirst("Host");
				Req req = new Req(params, "http://" + (host != null ? host : ex.getLocalAddress().getHostString() + ":"
						+ ex.getLocalAddress().getPort()) + path.substring(0, path.length() - key.length()));
				body = reply(key, req).getBytes(UTF_8);
			}
		} catch (RuntimeException e) {
			status = e instanceof Fail ? 404 : 500;
			type = "text/plain;charset=UTF-8";
			body = String.valueOf(e.getMessage()).getBytes(UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Runs a path; a refusal goes back as the reply shape the app reads for that path. */
	String reply(String key, Req req) throws IOException {
		try {
			Object result = routes.get(key).apply(req);
			return result instanceof String s ? s : JSON.writeValueAsString(result);
		} catch (Fail e) {
			log("  refused: %s", e.getMessage());
			ObjectNode n = JSON.createObjectNode();
			if (key.equals("/cashierload/downloadFile")) {
				n.put("success", false);
			} else if (key.equals("/permission/v1/startWork")) {
				n.put("status", 0);
			} else if (!key.startsWith("/rerp4")) {
				n.put("code", 0);
			}
			n.put("message", e.getMessage());
			return JSON.writeValueAsString(n);
		}
	}

	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
		for (String part : ((query != null ? query : "") + "&" + body).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(part.substring(0, eq), UTF_8), URLDecoder.decode(part.substring(eq + 1), UTF_8));
			}
		}
		return params;
	}

	// ---- replies -------------------------------------------------------------------------------

	/** RemoteResult code 1; data travels as JSON text, as the app reads it (getString / String data). */
	static String ok(Object data) {
		ObjectNode n = JSON.createObjectNode();
		n.put("code", 1);
		if (data != null) {
			n.put("data", data instanceof String s ? s : write(data));
		}
		return write(n);
	}

	static String write(Object value) {
		try {
			return JSON.writeValueAsString(value);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	void save() {
		try {
			Files.createDirectories(statePath.toAbsolutePath().getParent());
			JSON.writerWithDefaultPrettyPrinter().writeValue(statePath.toFile(), state);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- sign-in -------------------------------------------------------------------------------

	Member member(String mobile) {
		return state.members.stream().filter(m -> mobile.equals(m.mobile)).findFirst().orElse(null);
	}

	Member memberById(String memberId) {
		return state.members.stream().filter(m -> m.memberId.equals(memberId)).findFirst()
				.orElseThrow(() -> new Fail("会员不存在"));
	}

	Member newMember(String mobile) {
		Member m = new Member();
		m.memberId = UUID.randomUUID().toString().replace("-", "");
		m.mobile = mobile;
		state.members.add(m);
		return m;
	}

	/** UserStatusInfo: status 2 = member without a working shop, 3 = with one (its entity, user, shop code). */
	ObjectNode statusInfo(Member m) {
		MemberUser w = state.memberUsers.stream()
				.filter(u -> u.memberId.equals(m.memberId) && u.status == 1 && u.workStatus == 1).findFirst().orElse(null);
		ObjectNode n = JSON.createObjectNode();
		n.put("status", w == null ? 2 : 3);
		n.put("memberId", m.memberId);
		if (w != null) {
			n.put("entityId", w.entityId);
			n.put("userId", w.userId);
			n.put("shopCode", w.shopCode);
		}
		return n;
	}

	/** status 2: the number is new (the app then sends it a code and registers it with it); 1: it is registered. */
	Object memberExists(Req r) {
		ObjectNode n = JSON.createObjectNode();
		n.put("code", 1);
		n.put("status", member(r.need("mobile")) != null ? 1 : 2);
		return n;
	}

	Object sendVerCode(Req r) {
		Code c = new Code();
		c.code = String.format("%04d", random.nextInt(10000));
		c.time = System.currentTimeMillis();
		codes.put(r.need("mobile"), c);
		log("  SMS to %s: verification code %s", r.get("mobile"), c.code);
		return ok(null);
	}

	Code code(String mobile, String code) {
		Code c = codes.get(mobile);
		if (c == null || !c.code.equals(code) || System.currentTimeMillis() - c.time > TTL) {
			throw new Fail("验证码错误或已过期");
		}
		return c;
	}

	Object verifyCode(Req r) {
		code(r.need("mobile"), r.need("code")).verified = true;
		return ok(null);
	}

	Object register(Req r) {
		String mobile = r.need("mobile");
		String password = r.need("password");
		if (member(mobile) != null) {
			throw new Fail("该手机号已注册");
		}
		Member m = newMember(mobile);
		m.password = password;
		save();
		return ok(statusInfo(m));
	}

	Member registered(String mobile) {
		Member m = member(mobile);
		if (m == null) {
			throw new Fail("该手机号未注册");
		}
		return m;
	}

	Object forgetPassword(Req r) {
		Member m = registered(r.need("mobile"));
		String password = String.format("%06d", random.nextInt(1000000));
		m.password = md5(password);
		save();
		log("  SMS to %s: new password %s", m.mobile, password);
		return ok(null);
	}

	/** Sets the password of a number verified by verify_code. */
	Object resetPassword(Req r) {
		String mobile = r.need("mobile");
		Code c = codes.get(mobile);
		if (c == null || !c.verified || System.currentTimeMillis() - c.time > TTL) {
			throw new Fail("请先验证手机号");
		}
		Member m = registered(mobile);
		m.password = r.need("password");
		codes.remove(mobile);
		save();
		return ok(statusInfo(m));
	}

	/** The member of the number the code was sent to, a new one if none; the code is used up. */
	Member codeChecked(String mobile, String code) {
		code(mobile, code);
		codes.remove(mobile);
		return member(mobile) != null ? member(mobile) : newMember(mobile);
	}

	/** Sets the password with the code sent; a number not yet registered becomes a member. */
	Object newMemberResetPassword(Req r) {
		String mobile = r.need("mobile");
		String password = r.need("password");
		Member m = codeChecked(mobile, r.need("code"));
		m.password = password;
		save();
		return ok(statusInfo(m));
	}

	Object changePassword(Req r) {
		Member m = memberById(r.need("customerRegisterId"));
		if (m.password == null || !m.password.equalsIgnoreCase(r.need("md5OldPwd"))) {
			throw new Fail("原密码错误");
		}
		m.password = r.need("md5NewPwd");
		save();
		return ok(null);
	}

	Object login(Req r) {
		Member m = member(r.need("mobile"));
		if (m == null || m.password == null || !m.password.equalsIgnoreCase(r.need("password"))) {
			throw new Fail("手机号或密码错误");
		}
		return ok(statusInfo(m));
	}

	/** Bare UserStatusInfo: 1 = no member has this WeChat id, else 2/3 as for a phone login. */
	Object startWork(Req r) {
		String weixinId = r.need("weixinId");
		Member m = state.members.stream().filter(x -> weixinId.equals(x.weixinId)).findFirst().orElse(null);
		if (m == null) {
			ObjectNode n = JSON.createObjectNode();
			n.put("status", 1);
			return n;
		}
		m.weixinName = r.get("weixinName");
		m.imgUrl = r.get("imgUrl");
		m.sex = r.get("sex");
		save();
		return statusInfo(m);
	}

	/**
	 * The WeChat user's phone, checked with the code sent to it: the member of that phone (a new
	 * one if none) keeps the WeChat id, name, image and sex; the data is the member's id.
	 */
	Object bindWeixin(Req r) {
		String mobile = r.need("mobile");
		String weixinId = r.need("weixinId");
		Member m = codeChecked(mobile, r.need("code"));
		m.weixinId = weixinId;
		m.weixinName = r.get("weixinName");
		m.imgUrl = r.get("imgUrl");
		m.sex = r.get("sex");
		save();
		return ok(m.memberId);
	}

	/** WXUser of a member. */
	Object wxUser(Req r) {
		Member m = memberById(r.need("memberId"));
		ObjectNode n = JSON.createObjectNode();
		n.put("nickname", m.weixinName != null ? m.weixinName : m.mobile);
		n.put("headimgurl", m.imgUrl);
		n.put("sex", m.sex);
		n.put("unionid", m.weixinId);
		n.put("phone", m.mobile);
		n.put("userName", n.path("nickname").asText());
		n.put("url", m.imgUrl);
		return ok(n);
	}

	// ---- shops ---------------------------------------------------------------------------------

	List<ObjectNode> rows(String table) {
		return tables.getOrDefault(table, List.of());
	}

	ObjectNode row(String table, String id) {
		return rows(table).stream().filter(n -> id.equals(n.path("id").asText())).findFirst().orElse(null);
	}

	ObjectNode first(String table) {
		return rows(table).isEmpty() ? JSON.createObjectNode() : rows(table).get(0);
	}

	String entityId() {
		return first("ENTITY").path("id").asText();
	}

	String shopCode() {
		return first("SHOP").path("code").asText();
	}

	MemberUser memberUser(String id) {
		return state.memberUsers.stream().filter(u -> u.id.equals(id)).findFirst().orElseThrow(() -> new Fail("店铺绑定不存在"));
	}

	Object list(Req r, boolean normalOnly) {
		String memberId = r.need("memberId");
		return ok(state.memberUsers.stream().filter(u -> u.memberId.equals(memberId) && (!normalOnly || u.status == 1)).toList());
	}

	/**
	 * Checks the shop code, the waiter's user name and the password as ShopAddView builds it:
	 * md5(md5(PASSWORD).lower + time).lower, time being a recent get_current_time.
	 */
	ObjectNode shopUser(Req r) {
		if (!shopCode().equals(r.need("shopCode"))) {
			throw new Fail("店铺编码不存在");
		}
		String userName = r.need("userName");
		ObjectNode user = rows("USERINFO").stream()
				.filter(u -> userName.equalsIgnoreCase(u.path("username").asText()) && u.path("isValid").asInt() == 1)
				.findFirst().orElseThrow(() -> new Fail("服务员账号不存在"));
		String time = r.need("time");
		long t;
		try {
			t = Long.parseLong(time);
		} catch (NumberFormatException e) {
			throw new Fail("时间参数错误");
		}
		if (Math.abs(System.currentTimeMillis() - t) > TTL) {
			throw new Fail("请求已过期，请重试");
		}
		if (!md5(user.path("pwd").asText().toLowerCase() + time).equalsIgnoreCase(r.need("password"))) {
			throw new Fail("服务员密码错误");
		}
		return user;
	}

	/** Binds the member to a shop user; a user bound to someone else answers bindStatus 1 unless it is a change. */
	Object bind(Req r, boolean change) {
		ObjectNode user = shopUser(r);
		Member member = memberById(r.need("memberId"));
		String entityId = entityId();
		String userId = user.path("id").asText();
		MemberUser other = state.memberUsers.stream().filter(u -> u.status == 1 && u.entityId.equals(entityId)
				&& u.userId.equals(userId) && !u.memberId.equals(member.memberId)).findFirst().orElse(null);
		if (other != null) {
			if (!change) {
				ObjectNode n = JSON.createObjectNode();
				n.put("code", 1);
				n.put("status", 1);
				return n;
			}
			other.status = 0;
			other.workStatus = 0;
			other.actionType = 6;
		}
		MemberUser mu = state.memberUsers.stream().filter(u -> u.memberId.equals(member.memberId) && u.entityId.equals(entityId))
				.findFirst().orElse(null);
		if (mu == null) {
			mu = new MemberUser();
			mu.id = UUID.randomUUID().toString().replace("-", "");
			mu.memberId = member.memberId;
			mu.entityId = entityId;
			state.memberUsers.add(mu);
		}
		ObjectNode entity = first("ENTITY");
		mu.userId = userId;
		mu.userName = user.path("username").asText();
		mu.roleName = rows("USERROLE").stream().filter(ur -> userId.equals(ur.path("userId").asText()))
				.map(ur -> row("ROLE", ur.path("roleId").asText())).filter(role -> role != null)
				.map(role -> role.path("name").asText()).findFirst().orElse(null);
		mu.shopCode = shopCode();
		mu.name = entity.path("name").asText();
		mu.shopName = mu.name;
		mu.address = entity.path("address").asText(null);
		mu.phone = entity.path("tel").asText(null);
		mu.status = 1;
		mu.actionType = 0;
		save();
		return ok(mu);
	}

	Object deleteBindShop(Req r) {
		state.memberUsers.remove(memberUser(r.need("id")));
		save();
		return ok(null);
	}

	/** Makes the binding the member's working shop; replies employee, entity, user and shop as JSON text. */
	Object switchShop(Req r) {
		MemberUser mu = memberUser(r.need("memberUserId"));
		if (mu.status != 1 || !mu.userId.equals(r.get("userId")) || !mu.entityId.equals(r.get("entityId"))) {
			throw new Fail("该店铺账号已失效，请重新添加");
		}
		for (MemberUser u : state.memberUsers) {
			if (u.memberId.equals(mu.memberId)) {
				u.workStatus = u == mu ? 1 : 0;
			}
		}
		save();
		ObjectNode user = row("USERINFO", mu.userId);
		if (user == null) {
			throw new Fail("该店铺账号已失效，请重新添加");
		}
		user = user.deepCopy();
		user.remove(List.of("pwd", "password"));
		ObjectNode n = JSON.createObjectNode();
		ObjectNode employee = row("EMPLOYEE", user.path("employeeId").asText());
		if (employee != null) {
			n.put("employee", write(employee));
		}
		n.put("entity", write(first("ENTITY")));
		n.put("user", write(user));
		n.put("shop", write(first("SHOP")));
		return n;
	}

	// ---- sync ----------------------------------------------------------------------------------

	/** Result<SyncFileData>: version and row count of the data, the cash version and the zip's URL. */
	Object downloadFile(Req r) {
		if (!entityId().equals(r.need("entityId"))) {
			throw new Fail("该门店没有可以同步的数据");
		}
		ObjectNode model = JSON.createObjectNode();
		model.put("dataVersion", dataVersion);
		model.put("dataCount", String.valueOf(lines.size()));
		model.put("fileUrl", r.base() + ZIP_PATH + entityId() + ".zip");
		model.put("cashVersion", CASH_VERSION);
		ObjectNode n = JSON.createObjectNode();
		n.put("success", true);
		n.set("model", model);
		return n;
	}

	/** One entry "1_{rows}.txt", a row a line, as the app's LocalSyncClient reads it. */
	byte[] zip() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("1_" + lines.size() + ".txt"));
			zip.write((String.join("\n", lines) + "\n").getBytes(UTF_8));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}
}
