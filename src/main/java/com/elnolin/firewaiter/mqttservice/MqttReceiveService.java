/*
 * Keeps one MQTT client connected to the server from `ServerConfig` and hands each non-blank
 * message to `FireWaiterApplication.processMqttMessage`. `onCreate` fills the topic and client id
 * when the platform has both ids, starts a handler thread for connection work and builds the
 * connect options. It then starts a watchdog thread that, every 10 seconds, fills a missing topic
 * and calls `reConnect` while not connected. `connectionLost` also calls `reConnect`. `reConnect`
 * closes the old client, and `connect` creates a new one whose connect and subscribe run on the
 * handler thread. The client is a static field shared by these threads, and `onDestroy` stops the
 * watchdog, quits the looper and disconnects.
 */
package com.elnolin.firewaiter.mqttservice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.service.IAfterReloadable;
import com.elnolin.embed.util.ServerConfig;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.mobile.task.util.AKeyHelper;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttReceiveService extends Service implements MqttCallback,
		IAfterReloadable {

	private static final String TAG = "MQTT";
	private static final String ACTION_START = "MqttReceiveService.START";

	public static final String DEBUG_TAG = "MqttReceiveService";

	/**
	 * While this is null, `connect` does nothing, so no client is made until the watchdog or
	 * `connectionLost` fills it in.
	 */
	private String current_topic = null; // 当前主题名称
	/**
	 * Static, so the client outlives any one service instance, while `synchronized` methods lock
	 * only the instance.
	 */
	private static MqttClient mClient;// 定义一个MQTT的客户端
	private MqttConnectOptions mOpts;// 定义MQTT的连接选项
	private MemoryPersistence mDataStore;// 定义MQTT的内存保存变量
	private Handler mConnHandler;
	private FireWaiterApplication application;
	private Platform platform;
	private String mDeviceId;

	private static final String MQTT_THREAD_NAME = MqttReceiveService.class
			.getSimpleName() + "[" + DEBUG_TAG + "]";
	private ScheduledExecutorService executorService = null;
	/**
	 * Volatile so the watchdog thread sees the flag written by `onDestroy` on the main thread.
	 */
	private volatile boolean destroyed; // onDestroy 后连接检测线程退出

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate");
		application = (FireWaiterApplication) this.getApplication();
		platform = application.getPlatform();

		// At creation both ids must be set, but the watchdog and `connectionLost` later check only
		// the entity id.
		if (StringUtils.isNotBlank(platform.getOpUserId())
				&& StringUtils.isNotBlank(platform.getEntityId())) {
			initCurrentTopic();
			initDeviceId();
		}
		HandlerThread thread = new HandlerThread(MQTT_THREAD_NAME);
		thread.start();

		// 连接操作都投递到这个handler所在的线程上依次执行
		mConnHandler = new Handler(thread.getLooper());
		// 消息的临时存储，保存在内存中
		mDataStore = new MemoryPersistence();

		try {
			AKeyHelper mAKeyHelper = new AKeyHelper(application);

			// The password is a MAC signature of the group string under the MQTT secret; if
			// signing throws, `mOpts` stays null and the posted task skips `client.connect`.
			String sigTopic = MacSignature.macSignature("CID_mts_cs",
					mAKeyHelper.getMqttSecret());

			mOpts = new MqttConnectOptions();
			mOpts.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);

			mOpts.setUserName(mAKeyHelper.getMqttAccess());
			mOpts.setPassword(sigTopic.toCharArray());
			mOpts.setServerURIs(new String[] { ServerConfig.get("server.mqtt") });

			// 10-second connect timeout and 20-second keep-alive; `cleanSession(false)` has the
			// broker keep this client id's subscriptions and queued QoS 1 messages across
			// reconnects.
			mOpts.setConnectionTimeout(10);
			mOpts.setKeepAliveInterval(20);
			mOpts.setCleanSession(false);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}

		new Thread(new Runnable() {
			@SuppressWarnings("static-access")
			@Override
			public void run() {
				while (!destroyed) {
					try {
						// The sleep comes first, so the first check runs about 10 seconds after
						// `onCreate`.
						Thread.sleep(10000); // 每隔10秒中 开启一次 连接检测

						// 检测topic是否设置
						if (current_topic == null) {
							if (platform.getEntityId() != null
									&& platform.getEntityId().length() > 0) {
								initCurrentTopic();
								initDeviceId();
							}
						}
						// `destroyed` is checked again because `onDestroy` may have run during the
						// sleep.
						if (!destroyed && !isConnected()) {
							reConnect();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		destroyed = true;
		// Quitting the looper drops any connect task still queued on the handler thread.
		mConnHandler.getLooper().quit();
		// 取消连接并清空主题
		disconnect();
		current_topic = null;
		super.onDestroy();
	}

	private void initDeviceId() {
		// For example, entity "E1" and user "U2" give "CID_mts_cs@@@NB_E1U2", which is used as the
		// MQTT client id.
		mDeviceId = String.format("%s@@@NB_%s%s", "CID_mts_cs",
				platform.getEntityId(), platform.getOpUserId());
		Log.i(TAG, mDeviceId);
	}

	private void initCurrentTopic() {
		// 设置 current_topic
		current_topic = "ralsalor_mts_cs/p2p/";
	}

	// 判断MQTT客户端是否已经连接
	private synchronized boolean isConnected() {
		if ((mClient != null) && (!mClient.isConnected())) {
			Log.i(DEBUG_TAG,
					"Mismatch between what we think is connected and what is connected");
		}

		if (mClient != null) {
			return mClient.isConnected();

		}
		return false;
	}

	private void disconnect() {
		try {
			// Takes a local copy so the check and the disconnect act on the same client even if
			// another thread reassigns the static field.
			MqttClient client = mClient;
			if (client != null && client.isConnected()) {
				client.disconnect();
			}
		} catch (MqttException ex) {
			ex.printStackTrace();
		}
	}

	private synchronized void connect() {
		if (current_topic != null) {
			try {

				// The client object is made on the calling thread, but the blocking connect and
				// subscribe run one after another on the single handler thread.
				final MqttClient client = new MqttClient(
						ServerConfig.get("server.mqtt"),
						mDeviceId, mDataStore);
				mClient = client;
				mConnHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							// A task whose client was replaced by a later `connect` before it ran
							// does nothing.
							if (client == mClient) {
								client.setCallback(MqttReceiveService.this);
								// 每次连接前重新设置will的主题
								if (mOpts != null && !(current_topic == null)) {
									// The broker publishes a retained "close" at QoS 0 on the p2p
									// topic if this client drops without a clean disconnect.
									mOpts.setWill(current_topic,
											"close".getBytes(), 0, true);
								}
								// 重新连接
								if (mOpts != null) {
									client.connect(mOpts);
								}
								// 重新设置订阅，设置等级为1，消息至少到达一次
								if ((!(current_topic == null))
										&& (client != null)) {
									// Subscribes at QoS 1 to both the shared topic and the p2p
									// topic.
									String[] topics = {
											"ralsalor_mts_cs",
											current_topic };
									int[] qos = { 1, 1 };
									client.subscribe(topics, qos);
								}
								Log.i(TAG,
										"Successfully connected and subscribed starting keep alives,deviceId="
												+ mDeviceId);
							}
						} catch (MqttException e) {
							e.printStackTrace();
						}
					}
				});
			} catch (MqttException e) {
				e.printStackTrace();
			}

		}

	}

	private synchronized void reConnect() {
		Log.i(TAG, "MqttReceiveService cy====== connectionLost");
		// The order matters: disconnect, then close to free the client's resources, then null the
		// field so `isConnected` reports false, then build a fresh client.
		disconnect();// 重连之前先关闭现有的连接
		try {
			if (mClient != null) {
				mClient.close();
			}
		} catch (MqttException e) {
			e.printStackTrace();
		}
		mClient = null;// 置空
		connect();// 重新连接
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void getConnect() {

		// Clears the topic first, so a blank entity id leaves it null and the later `reConnect`
		// creates no client.
		current_topic = null;

		disconnect();

		// 检测topic是否设置
		if (current_topic == null) {
			if (platform.getEntityId() != null
					&& platform.getEntityId().length() > 0) {
				initCurrentTopic();
				initDeviceId();
			}
		}
		if (!isConnected()) {
			reConnect();
		}
	}

	@Override
	public void connectionLost(Throwable throwable) {
		// 连接丢失后，会执行到这里
		throwable.printStackTrace();

		if (StringUtils.isNotBlank(platform.getEntityId())) {
			initCurrentTopic();
			initDeviceId();
			reConnect();
		}

	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
		System.out.println(System.currentTimeMillis());

	}

	@Override
	public void messageArrived(String topic, MqttMessage message) throws Exception {
		try {
			// The payload is decoded with the platform default charset.
			String msg = new String(message.getPayload());
			if (StringUtils.isNotBlank(msg)) {
				application.processMqttMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void reload() {
	}

}
