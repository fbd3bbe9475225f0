/*
 * Sends raw print bytes to a printer by one of two routes: an Android broadcast (a USB action or
 * an invoice action) that carries the bytes and order details as intent extras, or a TCP socket to
 * a network printer's address and port. The broadcast methods and the first two socket methods
 * wrap their work in a Runnable handed to ThreadPoolManagerLocal and report IOExceptions to an
 * IExceptionHandler. The last socket method does the work on the calling thread and throws
 * instead.
 */
package com.elnolin.embed.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elnolin.R;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.ui.util.ThreadPoolManagerLocal;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class PrintUtils {

	public static final int TYPE_ACCOUNT = 1;
	public static final int TYPE_FINANCE = 2;
	public static final int TYPE_OTHERS = 3;
	
	/**
	 * Every member is static, so the private constructor keeps the class from being instantiated
	 * elsewhere.
	 */
	private PrintUtils() {

	}
	
	/**
	 * usb print
	 * @param context context
	 * @param content print content
	 * @param type 打印类型
	 * @param totalPayId 打印单号
	 * @param callBackAction callBackAction
	 */
	public synchronized static void printUsb(final Context context, final byte[] content, final int type,
			final String totalPayId, final String callBackAction) {
		// synchronized guards only building and submitting this Runnable; the broadcast is sent
		// when the pool runs it, without the class lock.
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				Intent i = new Intent("action.usb.print");
				// The receiver reads the print bytes under "data.pos"; callBackAction is put even
				// when null, unlike in printInvoice.
				i.putExtra("data.pos", content);
				i.putExtra("data.callback.action", callBackAction);
				i.putExtra("data.totalpay.id", totalPayId);
				i.putExtra("data.type", type);
				context.sendBroadcast(i);
			}
		};
		ThreadPoolManagerLocal.getInstance().addAsyncTask(runnable, null);
	
	}
	
	public synchronized static void printInvoice(final Context context, final byte[] content, final String totalPayId,
			final String callBackAction) {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				Intent i = new Intent("action.invoice.print");
				i.putExtra("data.pos", content);
				// A null callBackAction leaves the extra out entirely, so the receiver finds no
				// callback key for this invoice.
				if (callBackAction != null) {
					i.putExtra("data.callback.action", callBackAction);
				}
				i.putExtra("data.totalpay.id", totalPayId);
				context.sendBroadcast(i);
			}
		};
		ThreadPoolManagerLocal.getInstance().addAsyncTask(runnable, null);
	
	}

	/**
	 * @param mAddress
	 *            打印机ip
	 * @param mPrintPort
	 *            打印机端口
	 * @param content
	 *            打印内容
	 * @param application
	 *            application
	 * @param exceptionHandler
	 *            exceptionHandler
	 */
	public synchronized static void print(final String mAddress, final int mPrintPort, final byte[] content,
			final Application application, final IExceptionHandler exceptionHandler) {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				Socket client = new Socket();
				try {
					// An unreachable or silent host fails here with an IOException after at most
					// the 1000 ms connect timeout, which the catch below turns into the handler
					// call.
					client.connect(new InetSocketAddress(mAddress, mPrintPort), 1000);
					OutputStream printerOut = client.getOutputStream();
					printerOut.write(content);
					printerOut.flush();
				} catch (IOException e) {
					// exceptionHandler is called without a null check, so callers must pass one;
					// the message comes from the mobilecore_printwrong string resource of the
					// given Application.
					Throwable throwable = new BizException(application.getString(R.string.mobilecore_printwrong), e);
					exceptionHandler.handlerException(throwable);
				} finally {
					try {
						if (client != null) {
							client.close();
							// This runs on success and failure alike, so every task holds its pool
							// thread for about a further second after closing.
							SleepUtils.sleep(1000);
						}
					} catch (IOException e) {
					}
				}
			}
		};
		ThreadPoolManagerLocal.getInstance().addAsyncTask(runnable, null);
	}

	/**
	 * @param mAddress
	 *            打印机ip
	 * @param mPrintPort
	 *            打印机端口
	 * @param content
	 *            打印内容
	 * @param application
	 *            application
	 * @param exceptionHandler
	 *            exceptionHandler
	 * @param successCallback
	 *            打印成功回调函数
	 */
	public synchronized static void print(final String mAddress, final int mPrintPort, final byte[] content,
			final Application application, final IExceptionHandler exceptionHandler, final Runnable successCallback) {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				Socket client = new Socket();
				try {
					client.connect(new InetSocketAddress(mAddress, mPrintPort), 1000);
					OutputStream printerOut = client.getOutputStream();
					printerOut.write(content);
					printerOut.flush();
					// 打印成功
					client.close();
					// This line is reached only when connect, write and flush all returned
					// normally; the socket is closed first, so the callback runs after the
					// connection is released.
					successCallback.run();
				} catch (IOException e) {
					Throwable throwable = new BizException(application.getString(R.string.mobilecore_printwrong), e);
					exceptionHandler.handlerException(throwable);
				} finally {
					try {
						if (client != null) {
							client.close();
							SleepUtils.sleep(1000);
						}
					} catch (IOException e) {
					}
				}
			}
		};
		ThreadPoolManagerLocal.getInstance().addAsyncTask(runnable, null);
	}

	/**
	 * @param mAddress
	 *            打印机ip
	 * @param mPrintPort
	 *            打印机端口
	 * @param content
	 *            打印内容
	 * @param application
	 *            application
	 * @param successCallback
	 *            打印成功回调函数
	 * @throws Exception
	 */
	public synchronized static void print(final String mAddress, final int mPrintPort, final byte[] content,
			final Application application, final Runnable successCallback) throws Exception {
		// All socket work and the one-second sleep in finally run on the caller's thread while it
		// holds the class lock, so the other synchronized methods here wait for that whole time.
		Socket client = new Socket();
		try {
			client.connect(new InetSocketAddress(mAddress, mPrintPort), 1000);
			OutputStream printerOut = client.getOutputStream();
			printerOut.write(content);
			printerOut.flush();
			// 打印成功
			client.close();
			successCallback.run();
		} catch (IOException e) {
			// Callers get a BizException carrying the IOException; an IOException from close in
			// the finally block also escapes through the declared throws Exception.
			throw new BizException(application.getString(R.string.mobilecore_printwrong), e);
		} finally {
			if (client != null) {
				client.close();
				SleepUtils.sleep(1000);
			}
		}
	}

}
