/*
 * Reports how a download ended: success, or an error with a message.
 */
package com.elnolin.embed.sync;

public interface IDownLoadCallback {
	public void onSuccess();
	public void onError(String msg);
}
