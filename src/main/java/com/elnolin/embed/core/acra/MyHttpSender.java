/*
 * ACRA report sender that posts one crash report as a UTF-8 form to the configured form URI. The
 * form mixes fields taken from the report with device and entity identifiers read from the
 * SystemSign given at construction. Each send builds its own HTTP client and shuts it down, and
 * every failure, including a rejected status, reaches ACRA as ReportSenderException.
 */
package com.elnolin.embed.core.acra;

import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class MyHttpSender implements ReportSender {

	/**
	 * Source of the device_id and entity_id values; it is assigned only in the constructor and
	 * read on every send.
	 */
	private SystemSign systemSign;
	
	public MyHttpSender(SystemSign systemSign) {
		this.systemSign = systemSign;
	}
	
	@Override
	public void send(CrashReportData report) throws ReportSenderException {
		// URI and key are read from the ACRA configuration on each call, so ACRA must be
		// initialised before any report is sent.
		String url = ACRA.getConfig().formUri();
		String appKey = ACRA.getConfig().formKey();
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(url);

			List<NameValuePair> parameters = new ArrayList<NameValuePair>();

			// The ACRA form key travels as platform_id.
			parameters.add(new BasicNameValuePair("platform_id", appKey));
			parameters.add(new BasicNameValuePair("android_version", report.get(ReportField.ANDROID_VERSION)));
			parameters.add(new BasicNameValuePair("app_version_code", report.get(ReportField.APP_VERSION_CODE)));
			parameters.add(new BasicNameValuePair("app_version_name", report.get(ReportField.APP_VERSION_NAME)));
			parameters.add(new BasicNameValuePair("device_id", systemSign.getMac()));
			parameters.add(new BasicNameValuePair("model", report.get(ReportField.PHONE_MODEL)));//手机型号
			parameters.add(new BasicNameValuePair("brand", report.get(ReportField.BRAND)));//手机品牌
			parameters.add(new BasicNameValuePair("product", report.get(ReportField.PRODUCT)));
			parameters.add(new BasicNameValuePair("stack_trace", report.get(ReportField.STACK_TRACE)));//堆栈信息
			parameters.add(new BasicNameValuePair("crash_date", report.get(ReportField.USER_CRASH_DATE)));//崩溃时间
			parameters.add(new BasicNameValuePair("package_name", report.get(ReportField.PACKAGE_NAME)));//程序包名
			parameters.add(new BasicNameValuePair("logcat", report.get(ReportField.LOGCAT)));//日志
			parameters.add(new BasicNameValuePair("start_date", report.get(ReportField.USER_APP_START_DATE)));//启动时间
			parameters.add(new BasicNameValuePair("entity_id", systemSign.getEntityId()));
			parameters.add(new BasicNameValuePair("logcat", report.get(ReportField.LOGCAT)));//日志
			parameters.add(new BasicNameValuePair("initial_configuration", report.get(ReportField.INITIAL_CONFIGURATION)));//初始配置
			
			httpPost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
			
			// Only the response status is checked; any failure is reported as ReportSenderException.
			HttpResponse response = httpClient.execute(httpPost);
			int status = response.getStatusLine().getStatusCode();
			// Only 5xx counts as failure, so a 404 or 403 passes as sent; a 500 throws here, and
			// the catch below then rewraps it as the cause of the generic error.
			if (status >= 500) {
				throw new ReportSenderException("Crash report rejected with HTTP status " + status);
			}
		} catch (Throwable e) {
			// Catching Throwable turns every failure, from a bad URL to the status check above,
			// into ReportSenderException for ACRA.
			throw new ReportSenderException("Error while sending crash report", e);
		} finally {
			// Runs on success and on failure, so each call's connection manager is released.
			httpClient.getConnectionManager().shutdown();
		}
	}

}
