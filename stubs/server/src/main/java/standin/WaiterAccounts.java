/*
 * The stand-in keeper's own path, which no app calls: POST /standin/waiter with mobile, password
 * and userName readies a phone for the app in one call, as its owner would by signing up in the
 * app, adding the shop with the shop user's name and picking the seats: the member with that
 * password (registered if new), bound to the shop user userName as its working shop, serving
 * every seat of the shop. It answers the member's UserStatusInfo.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

class WaiterAccounts {

	private final CloudStandIn cloud;
	private Map<String, Function<CloudStandIn.Req, Object>> routes;

	WaiterAccounts(CloudStandIn cloud) {
		this.cloud = cloud;
	}

	void register(Map<String, Function<CloudStandIn.Req, Object>> routes) {
		this.routes = routes;
		routes.put("/standin/waiter", this::waiter);
	}

	Object waiter(CloudStandIn.Req r) {
		String mobile = r.need("mobile");
		String userName = r.need("userName");
		CloudStandIn.Member m = cloud.member(mobile) != null ? cloud.member(mobile) : cloud.newMember(mobile);
		m.password = CloudStandIn.md5(r.need("password"));
		ObjectNode user = cloud.rows("USERINFO").stream().filter(u -> userName.equalsIgnoreCase(u.path("username").asText()))
				.findFirst().orElseThrow(() -> new CloudStandIn.Fail("服务员账号不存在"));
		String time = String.valueOf(System.currentTimeMillis());
		JsonNode bound = data(cloud.bind(req(r, "shopCode", cloud.shopCode(), "userName", userName, "time", time,
				"memberId", m.memberId, "password", CloudStandIn.md5(user.path("pwd").asText().toLowerCase() + time)), true));
		String entityId = bound.path("entityId").asText();
		String userId = bound.path("userId").asText();
		cloud.switchShop(req(r, "memberUserId", bound.path("id").asText(), "userId", userId, "entityId", entityId));
		ArrayNode seats = CloudStandIn.JSON.createArrayNode();
		for (ObjectNode seat : cloud.rows("SEAT")) {
			seats.addObject().put("userId", userId).put("entityId", entityId).put("seatId", seat.path("id").asText())
					.put("areaId", seat.path("areaId").asText()).put("alerts", "1").put("isValid", "1");
		}
		routes.get("/user/settings/v1/uploadUserSeatList").apply(req(r, "seatList", CloudStandIn.write(seats)));
		CloudStandIn.log("  %s signs in with its password as %s of shop %s", mobile, userName, cloud.shopCode());
		return CloudStandIn.ok(cloud.statusInfo(m));
	}

	static CloudStandIn.Req req(CloudStandIn.Req r, String... params) {
		Map<String, String> map = new LinkedHashMap<>();
		for (int i = 0; i < params.length; i += 2) {
			map.put(params[i], params[i + 1]);
		}
		return new CloudStandIn.Req(map, r.base());
	}

	/** The data of an ok(...) reply, which travels as JSON text. */
	static JsonNode data(Object reply) {
		try {
			return CloudStandIn.JSON.readTree(CloudStandIn.JSON.readTree((String) reply).path("data").asText());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
