/*
 * Stand-in for the cloud's MQTT push (shared notes servers.md §3.5): what the cloud publishes when
 * its state changes, on the topic the app subscribes to ("ralsalor_mts_cs"), as the JSON the app's
 * FireWaiterApplication.processMqttMessage reads, addressed to a shop (e_id) or a device (d_id):
 * - a message added or changed (MessageBus): {e_id, ty, sc, su};
 * - seats whose state changed: {e_id, code 604, ids};
 * - a member signed in on another device: {d_id, code 404, msgType 7, time} to the device that
 *   was signed in before (phone sign-in and WeChat startWork send the device id).
 * Broker: standin.mqtt (default tcp://127.0.0.1:1883), signed in as the app signs in, from the
 * same settings (sign.mqttAccess or SIGN_MQTT_ACCESS, sign.mqttSecret or SIGN_MQTT_SECRET).
 * Without a broker a push is logged and dropped.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;
import static standin.CloudStandIn.JSON;

public class MqttPush {
	static final String TOPIC = "ralsalor_mts_cs";

	private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "mqtt-push");
		thread.setDaemon(true);
		return thread;
	});
	private MqttClient client;
	/** The device each member signed in on last. */
	private final Map<String, String> devices = new ConcurrentHashMap<>();

	MqttPush(Map<String, Function<CloudStandIn.Req, Object>> routes) {
		for (String path : List.of("/member/v1/memer_login", "/permission/v1/startWork")) {
			Function<CloudStandIn.Req, Object> signIn = routes.get(path);
			routes.put(path, r -> signedIn(r.get("deviceId"), signIn.apply(r)));
		}
	}

	/** Notes the member's device from a sign-in reply; the member's previous device goes offline. */
	Object signedIn(String deviceId, Object reply) {
		try {
			JsonNode info = reply instanceof String s ? JSON.readTree(s) : JSON.valueToTree(reply);
			if (info.has("data")) {
				info = JSON.readTree(info.get("data").asText());
			}
			String memberId = info.path("memberId").asText("");
			String before = memberId.isEmpty() || deviceId.isEmpty() ? null : devices.put(memberId, deviceId);
			if (before != null && !before.equals(deviceId)) {
				ObjectNode n = JSON.createObjectNode();
				n.put("d_id", before);
				n.put("code", 404);
				n.put("msgType", 7);
				n.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				publish(n);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return reply;
	}

	/** A message of the shop was added or its state changed. */
	void message(JsonNode message) {
		ObjectNode n = JSON.createObjectNode();
		n.set("e_id", message.get("e_id"));
		n.set("ty", message.get("ty"));
		n.set("sc", message.get("sc"));
		n.set("su", message.get("su"));
		publish(n);
	}

	/** The state of these seats of the shop changed (an order opened, changed or closed on them). */
	public void seats(String entityId, Collection<String> seatIds) {
		ObjectNode n = JSON.createObjectNode();
		n.put("e_id", entityId);
		n.put("code", 604);
		seatIds.forEach(n.putArray("ids")::add);
		publish(n);
	}

	void publish(ObjectNode payload) {
		sender.execute(() -> {
			try {
				if (client == null || !client.isConnected()) {
					client = connect();
				}
				client.publish(TOPIC, CloudStandIn.write(payload).getBytes(UTF_8), 1, false);
				CloudStandIn.log("  MQTT %s", payload);
			} catch (Exception e) {
				CloudStandIn.log("  MQTT not sent (%s): %s", e, payload);
			}
		});
	}

	private static MqttClient connect() throws Exception {
		MqttClient mqtt = new MqttClient(System.getProperty("standin.mqtt", "tcp://127.0.0.1:1883"), "standin-" + UUID.randomUUID(),
				new MemoryPersistence());
		MqttConnectOptions options = new MqttConnectOptions();
		options.setConnectionTimeout(5);
		String access = setting("sign.mqttAccess", "SIGN_MQTT_ACCESS");
		String secret = setting("sign.mqttSecret", "SIGN_MQTT_SECRET");
		if (access != null && secret != null) {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(secret.getBytes(UTF_8), "HmacSHA1"));
			options.setUserName(access);
			options.setPassword(Base64.getEncoder().encodeToString(mac.doFinal("CID_mts_cs".getBytes(UTF_8))).toCharArray());
		}
		try {
			mqtt.connect(options);
		} catch (Exception e) {
			mqtt.close();
			throw e;
		}
		return mqtt;
	}

	private static String setting(String property, String variable) {
		return System.getProperty(property, System.getenv(variable));
	}
}
