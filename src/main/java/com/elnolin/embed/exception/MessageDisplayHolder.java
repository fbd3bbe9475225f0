/*
 * Plain mutable holder that pairs one IMessageDisplay with one IProgressBox. Both start null and
 * change only through their setters, which have no synchronization.
 */
package com.elnolin.embed.exception;

import com.elnolin.embed.widget.IProgressBox;

/**
 * 提示信息缓存
 * 
 * 
 */
public class MessageDisplayHolder {

	private IMessageDisplay messageDisplay;
	private IProgressBox progressBox;

	public IMessageDisplay getMessageDisplay() {
		return messageDisplay;
	}

	public void setMessageDisplay(IMessageDisplay messageDisplay) {
		this.messageDisplay = messageDisplay;
	}

	public IProgressBox getProgressBox() {
		return progressBox;
	}

	public void setProgressBox(IProgressBox progressBox) {
		this.progressBox = progressBox;
	}

}
