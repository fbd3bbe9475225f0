/*
 * Android logger bound to one class name that writes each error twice: a one-line summary and a
 * full stack trace.
 */
package com.elnolin.embed.exception;

import android.util.Log;

public class ClassLog implements ILog {
	
	private static final String TAG_SIMPLE = "ZMLOG";
	private static final String TAG_DETAIL = "ZMDETAIL";
	private static final String E_FMT = "%s.%s : %s - %s";
	private static final String E_S_FMT = "%s - %s";
	
	private String className;
	
	public ClassLog(Class<?> clazz) {
		className = clazz.getName();
	}
	
	@Override
	public void e(String method, Throwable t) {
		// Example: class com.a.Foo, method load and IOException "disk" give "com.a.Foo.load :
		// java.io.IOException - disk".
		Log.e(TAG_SIMPLE, String.format(E_FMT, className, method,
				t.getClass().getName(), t.getMessage()));
		Log.e(TAG_DETAIL, String.format(E_S_FMT, className, method), t);
	}

}
