package alib.com.tcp;

import java.net.Socket;

/**
 * An interface to receive events from a {@link TcpServer} instance.
 *
 */
public interface ITcpServerEvents
{
	/**
	 * Called when data is received from a client.
	 * @param client	- The {@link TcpServer} instance that received the data.
	 * @param s			- The client socket.
	 * @param data		- The data which was received.
	 */
	void dataReceived(TcpServer client, Socket s, byte[] data);
	
	/**
	 * Called when a client has successfully connected.
	 * @param client	- The {@link TcpServer} instance that the client connected to.
	 * @param s			- The client socket.
	 */
	void clientConnected(TcpServer client, Socket s);
	
	/**
	 * Called when a client has disconnected.
	 * @param client	- The {@link TcpServer} instance that the client was connected to.
	 * @param s			- The client socket.
	 */
	void clientDisconnected(TcpServer client, Socket s);
}
