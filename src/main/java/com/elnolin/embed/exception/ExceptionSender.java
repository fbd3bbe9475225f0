/*
 * Reports an exception to the log service as a signed form post. Application and device details
 * are captured once at construction. Each send builds the stack trace text, collects the
 * parameters into both a signing map and an ordered form list, signs the map with SignUtil and
 * posts the form on a background task. Failures of any kind are dropped silently.
 */
package com.elnolin.embed.exception;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.core.acra.SystemSign;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.ServerConfig;
import com.elnolin.embed.util.SignUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts exception reports to the log service (setting server.log), off the caller's thread
 * through ThreadUtils.run.
 */
public class ExceptionSender {
	private static final String URL_FMT = "%s/log/new/%s";
	
	private String url = null;
	private String app_name;
	private String app_version;
	private String device_name;
	private String os_name;
	private String os_version;
	
	private Application application;
	private SystemSign systemSign;
	private Platform platform;
	
	public ExceptionSender(Application application, Platform platform, SystemSign systemSign) {
		init(application, platform);
		this.systemSign = systemSign;
	}
	
	private void init(Application application, Platform platform) {
		this.application = application;
		this.platform = platform;
		// The endpoint is fixed at construction from the server.log setting and the constant path
		// segment, so later changes to the setting are not picked up.
		this.url = String.format(URL_FMT, ServerConfig.get("server.log"), "10001");
		try {
			PackageInfo packInfo = application.getPackageManager()
					.getPackageInfo(application.getPackageName(), 0);
			if (packInfo != null) {
				app_name = packInfo.packageName;
				app_version = packInfo.versionName;
			}

			// These lines sit after the package lookup, so a NameNotFoundException leaves
			// device_name, os_name and os_version null as well as the app fields; addParameter
			// later sends them as empty strings.
			device_name = Build.MODEL;
			os_name = "Android";
			os_version = Build.VERSION.RELEASE;

		} catch (PackageManager.NameNotFoundException e) {
		}
	}
	
	public void send(final Throwable ex) {
		ThreadUtils.run(new Runnable() {
			
			@Override
			public void run() {
				DefaultHttpClient httpClient = null;
				try {
					httpClient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(url);
					
					// entity_id
					String entityId = platform.getEntityId();
					
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					PrintStream ps = new PrintStream(out);
					ex.printStackTrace(ps);
					ps.flush();
					// The full printStackTrace output, cause chain included, goes into err_msg.
					String err_msg = new String(out.toByteArray(), "UTF-8");
					// params 仅收集参与签名的参数
					Map<String, String> params = new HashMap<String, String>();
					List<NameValuePair> parameters = new ArrayList<NameValuePair>();

					addParameter(params, parameters, "entity_id", entityId);
					addParameter(params, parameters, "class_name", ex.getClass().getSimpleName());
					addParameter(params, parameters, "app_name", app_name);
					addParameter(params, parameters, "app_version", app_version);
					if (systemSign != null)
						addParameter(params, parameters, "device_id", systemSign.getMac());
					else
						addParameter(params, parameters, "device_id", "1");
					addParameter(params, parameters, "device_name", device_name);
					addParameter(params, parameters, "os_name", os_name);
					addParameter(params, parameters, "os_version", os_version);
					// err_msg and stack_msg go only into the form list, so they are left out of
					// the signature.
					parameters.add(new BasicNameValuePair("err_msg", err_msg));
					parameters.add(new BasicNameValuePair("stack_msg", ""));
					addParameter(params, parameters, "network", "3");
					addParameter(params, parameters, "log_type", "2");
					addParameter(params, parameters, "error_time", Long.toString(System.currentTimeMillis()));
					// The signature covers only the map built so far; sign is added afterwards and
					// so is not part of its own input.
					String sign = SignUtil.sign(params, application);
					addParameter(params, parameters, "sign", sign);

					httpPost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
					
					httpClient.execute(httpPost);
				} catch (Throwable e) {
				} finally {
					if (httpClient != null)
						httpClient.getConnectionManager().shutdown();
				}
				
			}
		});
	}
	
	private void addParameter(Map<String, String> params, List<NameValuePair> parameters, String key, String value) {
		// Null becomes the empty string in both the signed map and the form, keeping the two
		// consistent. A repeated key overwrites the map entry but adds a second form pair.
		if (value == null) {
			value = "";
		}
		params.put(key, value);
		parameters.add(new BasicNameValuePair(key, value));
	}
}
