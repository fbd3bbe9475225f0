/*
 * Callbacks through which a sync run reports progress and errors to the screen.
 */
package com.elnolin.embed.service.client.sync;

public interface ISyncUI {
	
	public void initSystem();
	
	public void setMax(int max);
	
	public void setCount(int count);
	
	public void onError(String error);
}
