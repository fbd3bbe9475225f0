/*
 * Provides three shared, stateless IExecuteCallback instances that each read column 0 of the
 * cursor's current row, as an int, a double or a String.
 */
package com.elnolin.embed.support;

import android.database.Cursor;

public class OneCallback {

	/**
	 * Each of these callbacks reads whatever row the cursor is on, so the caller must move it onto
	 * a row before calling execute.
	 */
	public static final  IExecuteCallback INT_EXECUTE_CALLBACK = new IntExecuteCallback();
	
	public static final  IExecuteCallback DOUBLE_EXECUTE_CALLBACK = new DoubleExecuteCallback();
	
	public static final  IExecuteCallback STRING_EXECUTE_CALLBACK = new StringExecuteCallback();

	private static class DoubleExecuteCallback implements IExecuteCallback {

		@Override
		public Object execute(Cursor cursor) {
			
			return cursor.getDouble(0);
		}
		
	}
	private static class IntExecuteCallback implements IExecuteCallback {

		@Override
		public Object execute(Cursor cursor) {
			
			// The int is boxed to Integer on return; the double above is boxed to Double the same
			// way.
			return cursor.getInt(0);
		}
		
	}
	
	private static class StringExecuteCallback implements IExecuteCallback {

		@Override
		public Object execute(Cursor cursor) {
			
			return cursor.getString(0);
		}
		
	}
}
