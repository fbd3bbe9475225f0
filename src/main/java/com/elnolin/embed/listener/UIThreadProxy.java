package com.elnolin.embed.listener;

import com.elnolin.embed.exception.IExceptionHandler;

/**
 * Wraps a Runnable posted to the UI thread (runOnUiThread) so that anything thrown reaches the
 * handler instead of crashing the app, as OnClickListenerProxy does for clicks.
 */
public class UIThreadProxy implements Runnable {

	private Runnable runnable;

	private IExceptionHandler exceptionHandler;

	public UIThreadProxy(Runnable runnable, IExceptionHandler exceptionHandler) {
		this.runnable = runnable;
		this.exceptionHandler = exceptionHandler;
	}

	@Override
	public void run() {
		try {
			runnable.run();
		} catch (Throwable e) {
			exceptionHandler.handlerException(e);
		}
	}
}
