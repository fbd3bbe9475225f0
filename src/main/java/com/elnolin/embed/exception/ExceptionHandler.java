/*
 * Central error handling: an exception is written to the optional file log, turned into a
 * user-facing message by its type, shown through the message display, and reported to the server
 * by ExceptionSender. The display and progress box are set later through setters and may be null,
 * in which case that part is skipped. The handling methods return the message they show, while
 * sendException only reports. Every sending error is caught and dropped, so reporting does not
 * throw to the caller.
 */
package com.elnolin.embed.exception;

import android.app.Application;
import android.os.NetworkOnMainThreadException;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.elnolin.eatery.Platform;
import com.elnolin.embed.core.acra.SystemSign;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.widget.IProgressBox;

import java.io.IOException;
import java.net.ConnectException;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.StringUtils;
import org.sqlite.database.sqlite.SQLiteDatabase;

public class ExceptionHandler implements IExceptionHandler {

	private static final ILog log = LogFactory.getLog(ExceptionHandler.class);

	private FileLog fileLog;
	private IMessageDisplay messageDisplay;
	private IProgressBox progressBox;

	private ExceptionSender exceptionSender;

	/**
	 * Leaves fileLog and exceptionSender null. File logging is then skipped, and the reporting
	 * calls fail inside their catch blocks and are ignored.
	 */
	public ExceptionHandler() {
	}

	public ExceptionHandler(Application application, Platform platform, SystemSign systemSign, FileLog fileLog) {
		this.fileLog = fileLog;
		exceptionSender = new ExceptionSender(application, platform, systemSign);
	}

	@Override
	public String handlerException(Throwable t) {
		return handlerException(t, null);
	}

	@Override
	public String handlerWarnException(Throwable t) {
		// Same flow as the two-argument handler, but shown as a short typed message rather than a
		// titled one.
		logFile(t.getClass().getSimpleName(), t);
		String msg = getErrorMsg(t);
		showMessageWarn(msg);

		// 发送错误信息
		try {
			exceptionSender.send(t);
		} catch (Throwable e) {

		}

		return msg;
	}

	@Override
	public void sendException(Throwable t) {

		try {
			exceptionSender.send(t);
		} catch (Throwable e) {

		}
	}


	@Override
	public String handlerException(Throwable ex, SQLiteDatabase db) {
		logFile(ex.getClass().getSimpleName(), ex);
		String msg = getErrorMsg(ex);
		showMessage(msg);

		// 发送错误信息
		try {
			exceptionSender.send(ex);
		} catch (Throwable e) {

		}

		return msg;
	}

	private void logFile(String name, Throwable e) {
		if (fileLog != null)
			fileLog.e(name, e);
	}

	public void showMessage(final String msg) {
		// Showing and hiding are handed to ThreadUtils.runLocal; the progress box is hidden after
		// the message, so an error also ends any pending progress indicator.
		ThreadUtils.runLocal(new Runnable() {
			@Override
			public void run() {
				if (messageDisplay != null) {
					messageDisplay.showMessage("提示", msg);
				}
				if (progressBox != null) {
					progressBox.hide();
				}
			}
		});
	}

	public void showMessageWarn(final String msg) {
		ThreadUtils.runLocal(new Runnable() {
			@Override
			public void run() {
				if (messageDisplay != null) {
					messageDisplay.showMessage(msg, (short) 2);
				}
				if (progressBox != null) {
					progressBox.hide();
				}
			}
		});
	}

	@Override
	public void setMessageDisplay(IMessageDisplay messageDisplay) {
		this.messageDisplay = messageDisplay;
	}

	@Override
	public void setProgressBox(IProgressBox progressBox) {
		this.progressBox = progressBox;
	}

	@Override
	public String getErrorMsg(Throwable ex) {
		String msg = null;
		// Branch order matters: JsonParseException, JsonMappingException and ConnectException are
		// all IOException subclasses. The IOException branch therefore comes after the
		// JsonParseException check and excludes the other two, so each reaches its own message.
		if (ex instanceof BizException || ex instanceof BizValidateException) {
			msg = ex.getMessage();
		} else if (ex instanceof NullPointerException) {
			msg = "程序出错，空指针错误！";
		} else if (ex instanceof JsonParseException) {
			msg = "程序出错，Json字符串解析出错！";
		} else if (ex instanceof IOException && !(ex instanceof JsonMappingException)
				&& !(ex instanceof ConnectException)) {
			msg = "程序出错，IO错误！";
		} else if (ex instanceof IllegalArgumentException) {
			msg = "程序出错，错误的请求参数！";
		} else if (ex instanceof ArithmeticException) {
			msg = "程序出错，数值计算出错！";
		} else if (ex instanceof JsonMappingException) {
			msg = "程序出错，Json语法错误！";
		} else if (ex instanceof NetworkOnMainThreadException) {
			msg = "程序出错，网络请求放在主线程中运行！";
		} else if (ex instanceof ConnectException) {
			msg = "网络异常，请检测网络是否正常！";
		} else if (ex instanceof IllegalStateException) {
			msg = "程序出错，程序状态异常！";
		} else if (ex instanceof ExecutionException) {
			// An ExecutionException built from a cause carries the cause's toString as its
			// message, so the wrapped type is matched by name in that text.
			String allMessage = ex.getMessage();
			// A blank or null message leaves msg null, and null is what the caller gets back.
			if (StringUtils.isNotBlank(allMessage)) {
				if (allMessage.contains("BizException")
						|| allMessage.contains("BizValidateException")) {
					// Example: "com.elnolin.embed.exception.BizException: Name required" is split
					// at the first colon, giving " Name required" with its leading space; a
					// message without a colon is shown whole.
					int index = allMessage.indexOf(":");
					if (index > 0) {
						msg = allMessage.substring(index + 1);
					} else {
						msg = allMessage;
					}
				} else if (allMessage.contains("NullPointerException")) {
					msg = "程序出错，空指针错误！";
				} else if (allMessage.contains("JsonParseException")) {
					msg = "程序出错，Json字符串解析出错！";
				} else if (allMessage.contains("IOException")) {
					msg = "程序出错，IO错误！";
				} else if (allMessage.contains("IllegalArgumentException")) {
					msg = "程序出错，错误的请求参数！";
				} else if (allMessage.contains("ArithmeticException")) {
					msg = "程序出错，数值计算出错！";
				} else if (allMessage.contains("JsonMappingException")) {
					msg = "程序出错，Json语法错误！";
				} else if (allMessage.contains("NetworkOnMainThreadException")) {
					msg = "程序出错，网络请求放在主线程中运行！";
				} else if (allMessage.contains("IllegalStateException")) {
					msg = "程序出错，程序状态异常！";
				} else if (allMessage.contains("ConnectException")) {
					msg = "网络异常，请检测网络是否正常！";
				} else {
					msg = ex.getMessage();
				}

			}
		} else {
			msg = ex.getMessage();
		}
		return msg;
	}
}
