/*
 * Stand-in for the cloud's message bus (dpush/v1, shared notes servers.md §3.3-§3.4), as far as the
 * app follows up its own tasks: messages come in through upload_message (the waiter's tasks, and a
 * customer's messages sent the same way), their state changes through update_message (what the
 * cash register, or the app, reports: su 1 in process, 2 done, 3 timed out, 4 failed, 5 refused),
 * and each change is pushed over MQTT (MqttPush). A device reads back the results of the tasks it
 * sent with get_message_list status 4 until it marks them read (update_sub_message_status), or one
 * message with get_message_by_id. Replies are ResultMap: {code 1, data, record}. Messages live in
 * memory. Another class plays the cash register for a type of message (take): a short while
 * after such a message comes in, it takes it and the bus reports it done (2) with its result, or
 * failed (4) with the reason (result_message {em}) when it refuses it; one already answered
 * meanwhile (update_message) is left as it is.
 */
package standin;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import static standin.CloudStandIn.JSON;

class MessageBus {
	/** How long the cash register takes to get to a message. */
	static final long TAKE_MS = 200;

	/** The cash register's work on a message: its result message (JSON text); a Fail refuses it. */
	interface Taker {
		String take(ObjectNode message);
	}

	private final List<ObjectNode> messages = new ArrayList<>();
	private final Set<String> read = new HashSet<>();
	private final MqttPush push;
	private final Object lock;
	private final Map<Integer, Taker> takers = new HashMap<>();
	private final ScheduledExecutorService desk = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "cash-register");
		thread.setDaemon(true);
		return thread;
	});

	/** lock: what the stand-in's requests hold, so that taking a message waits for them. */
	MessageBus(Map<String, Function<CloudStandIn.Req, Object>> routes, MqttPush push, Object lock) {
		this.push = push;
		this.lock = lock;
		routes.put("/dpush/v1/upload_message", this::upload);
		routes.put("/dpush/v1/update_message", this::update);
		routes.put("/dpush/v1/get_message_by_id", r -> result(message(r.need("entity_id"), r.need("id")), 1));
		routes.put("/dpush/v1/get_message_list", this::list);
		routes.put("/dpush/v1/update_sub_message_status", r -> {
			read.add(r.need("sub_message_id"));
			return result(null, 0);
		});
	}

	static ObjectNode result(Object data, int record) {
		ObjectNode n = JSON.createObjectNode();
		n.put("code", 1);
		n.set("data", JSON.valueToTree(data));
		n.put("record", record);
		return n;
	}

	ObjectNode message(String entityId, String id) {
		return messages.stream().filter(m -> m.path("e_id").asText().equals(entityId) && m.path("id").asText().equals(id))
				.findFirst().orElseThrow(() -> new CloudStandIn.Fail("消息不存在"));
	}

	Object upload(CloudStandIn.Req r) {
		ObjectNode m = JSON.createObjectNode();
		m.put("id", r.get("id").isEmpty() ? UUID.randomUUID().toString().replace("-", "") : r.get("id"));
		m.put("ty", Integer.parseInt(r.need("ty")));
		m.put("e_id", r.need("e_id"));
		m.put("tl", r.get("tl"));
		m.put("cot", r.get("cot"));
		m.put("b_id", r.get("b_id"));
		m.put("s_id", r.get("s_id"));
		m.put("sc", r.get("sc"));
		m.put("su", "0");
		m.put("ct", System.currentTimeMillis());
		m.put("sb_id", m.get("id").asText());
		messages.add(m);
		push.message(m);
		Taker taker = takers.get(m.get("ty").asInt());
		if (taker != null) {
			desk.schedule(() -> taken(m, taker), TAKE_MS, TimeUnit.MILLISECONDS);
		}
		return result(m.get("id").asText(), 1);
	}

	/** The messages of this type go to the taker. */
	void take(int type, Taker taker) {
		takers.put(type, taker);
	}

	void taken(ObjectNode m, Taker taker) {
		synchronized (lock) {
			if (!m.path("su").asText().equals("0")) {
				return;
			}
			try {
				m.put("result_message", taker.take(m));
				m.put("su", "2");
			} catch (RuntimeException e) {
				CloudStandIn.log("  message %s %s refused: %s", m.get("ty"), m.get("id").asText(), e);
				m.put("result_message", CloudStandIn.write(JSON.createObjectNode().put("em", e.getMessage())));
				m.put("su", "4");
			}
			push.message(m);
		}
	}

	Object update(CloudStandIn.Req r) {
		ObjectNode m = message(r.need("entity_id"), r.need("id"));
		m.put("su", String.valueOf(Integer.parseInt(r.need("status"))));
		m.put("result_message", r.get("result_message"));
		push.message(m);
		return result(null, 0);
	}

	/** Status 4: the finished tasks this device (device_id = the user the app sends) sent since start_time (s), not yet read. */
	Object list(CloudStandIn.Req r) {
		if (!"4".equals(r.get("status"))) {
			throw new CloudStandIn.Fail("不支持的查询状态" + r.get("status"));
		}
		long since = Long.parseLong(r.need("start_time")) * 1000;
		ArrayNode data = JSON.createArrayNode();
		for (ObjectNode m : messages) {
			if (m.path("e_id").asText().equals(r.need("entity_id")) && m.path("s_id").asText().equals(r.need("device_id"))
					&& m.path("su").asInt() >= 2 && m.path("ct").asLong() >= since && !read.contains(m.path("sb_id").asText())) {
				vo(m, data.addObject());
			}
		}
		return result(data, data.size());
	}

	/** The message as get_message_list gives it (MessageVo), written into vo. */
	static void vo(ObjectNode m, ObjectNode vo) {
		vo.put("id", m.path("id").asText());
		vo.set("type", m.get("ty"));
		vo.set("business_id", m.get("b_id"));
		vo.set("content", m.get("cot"));
		vo.set("status", m.get("su"));
		vo.set("result_message", m.get("result_message"));
		vo.set("seat_code", m.get("sc"));
		vo.set("create_time", m.get("ct"));
		vo.set("sb_id", m.get("sb_id"));
	}

	/** What the bus keeps, for the other desks' reads. */
	List<ObjectNode> messages() {
		return messages;
	}
}
