/*
 * Receives a sync's progress, total record count, messages, completion and two kinds of error
 * message.
 */
package com.elnolin.embed.sync;

public interface ISyncCallback {

	public void addRecievedSize(int size);
	public void setTotalRecord(int count);
	public void showMsg(String msg);
	public void endSync();
	public void onError(String msg);
	public void onUnusedError(String msg);
}
