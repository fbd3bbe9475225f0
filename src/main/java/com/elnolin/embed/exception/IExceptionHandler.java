/*
 * Contract for turning exceptions into user messages and reports. The handler methods return the
 * message they show, getErrorMsg maps an exception to its text, and the display and progress box
 * are supplied through setters.
 */
package com.elnolin.embed.exception;

import com.elnolin.embed.widget.IProgressBox;

import org.sqlite.database.sqlite.SQLiteDatabase;

public interface IExceptionHandler {
	
	String handlerException(Throwable ex);
	
	String handlerWarnException(Throwable ex);
	
	String handlerException(Throwable ex, SQLiteDatabase db);
	
	void setMessageDisplay(IMessageDisplay messageDisplay);
	
	/**
	 * 
	 * @param progressBox 进度提示框
	 */
	void setProgressBox(IProgressBox progressBox);
	
	/**
	 * 获取异常错误信息
	 * @param ex
	 * @return
	 */
	String getErrorMsg(Throwable ex);
	
	/**
	 * 发送异常 不显示异常信息
	 * @param ex
	 */
	void sendException(Throwable ex);
}
