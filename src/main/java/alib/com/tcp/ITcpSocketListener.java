/*
 * Callback contract that receives the bytes read from a socket.
 */
package alib.com.tcp;

import java.net.Socket;

public interface ITcpSocketListener {

	void dataReceived(Socket client, byte[] data);
	
}
