/*
 * Contract for handing over a text message to broadcast.
 */
package com.elnolin.embed.message.server;

public interface IBroadcast {

	public void send(String message);
}
