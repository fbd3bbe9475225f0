package alib.com.tcp;

import android.os.AsyncTask;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Wraps one client Socket. A ListenThread reads from it and hands each chunk to every registered
 * listener, in the order they were added.
 */
public class TcpClient implements Closeable {
	
	protected class Send extends AsyncTask<byte[], Void, Boolean> {
	
		private TcpClient parent;
		
		public Send(TcpClient parent) {
			this.parent = parent;
		}
		
		@Override
		protected Boolean doInBackground(byte[]... params) {
			Boolean successful;
			
			// execute() with no arguments yields false instead of an index error.
			if(params.length < 1) {
				successful = false;
			} else {
				try {
					successful = parent.send(params[0]);
				} catch (Exception e) {
					// Any failure makes the task return false. The data is logged as a String
					// decoded with the platform default charset.
					Log.e("TcpSocketListenerThread", "Send - doInBackground(byte[]...): Error occurred while writing data.\n\tData: " + new String(params[0]) + "\n\t" + e.toString());
					
					successful = false;
				}
			}
			
			return successful;
		}
		
	}
	
	private class Connect extends AsyncTask<Void, Void, Boolean>
	{
		
		private TcpClient parent;
		
		public Connect(TcpClient parent)
		{
			this.parent = parent;
		}
		
		@Override
		protected Boolean doInBackground(Void... params)
		{
			Boolean successful = false;
			
			try
			{
				// This is also false when the socket was already connected, because connect() then
				// attempts nothing.
				successful = parent.connect();
			}
			catch(Exception e)
			{
				Log.e("TcpClient", "Connect - doInBackground(Void...) | Could not connect to host.\n\t" + e.toString());
				successful = false;
			}
			
			return successful;
		}
	}
	
	private class ListenThread extends TcpSocketListenerThread
	{
		private TcpClient parent;
		
		public ListenThread(TcpClient parent) throws NullPointerException
		{
			if(parent == null){
				throw new NullPointerException("TcpClient - ListenThread - ListenThread(TcpClient): 'client' cannot be null.");
			}
			
			this.parent = parent;
		}
		
		@Override
		protected void listen()
		{
			try
			{
				if(_socket != null && _socket.isConnected()) {
					InputStream is;
					byte[] buff;
					int readCount;
					
					is = _socket.getInputStream();
					// One 64 KiB buffer is reused for every read. Each chunk is copied out so that
					// listeners can keep it after the next read overwrites the buffer.
					buff = new byte[65536];
					
					while(!getStopFlag())
					{
						readCount = is.read(buff);
						// read() returns -1 at end of stream. A return of 0 also ends listening.
						if(readCount <= 0)
						{
							// -1 = end of stream
							break;
						}
						
						byte[] data = Arrays.copyOf(buff, readCount);
						
						// Listeners run one after another on the listening thread, so a slow
						// listener delays the next read.
						ITcpClientListener[] cbs;
						synchronized(_dataReceivedCbs)
						{
							cbs = _dataReceivedCbs.toArray(new ITcpClientListener[0]);
						}
						for(int i = 0; i < cbs.length; i++)
						{
							cbs[i].dataReceived(parent, data);
						}
					}
				}
			}
			catch(IOException ioe)
			{
				// Closing the socket makes a read blocked above throw here, which ends listen().
				Log.e("TcpClient", "ListenThread - listen(): Socket was closed unexpectedly.\n\t" + ioe.toString());
			}
		}
	}
	
	private Socket _socket = null;
	private String _host = null;
	private int _hostPort = 0;

	private ArrayList<ITcpClientListener> _dataReceivedCbs = new ArrayList<ITcpClientListener>(0);
	/**
	 * Created once per client. Every start() and stop() acts on this same instance.
	 */
	private TcpSocketListenerThread listenerThread = new ListenThread(this);
	
	/**
	 * Constructor.
	 * @param host		- The host to connect to
	 * @param hostPort	- The host's port to see to connect to
	 * @exception IllegalArgumentException	- Occurs if {@code hostPort}'s range exceeds
	 * 		0 <= {@code hostPort} <= 65535
	 */
	public TcpClient(String host, int hostPort) throws IllegalArgumentException, IOException
	{
		// Only the port range is checked. No connection is made and the host is not looked up
		// here.
		if(hostPort < 0 || hostPort > 65535){
			throw new IllegalArgumentException("TcpSocketListenerThread(String, int): Bad host port given.");
		}
		
		_host = host;
		_hostPort = hostPort;
	}
	
	public TcpClient(Socket sock) throws IllegalArgumentException
	{
		if(sock == null){
			throw new IllegalArgumentException("TcpSocketListenerThread - TcpSocketListenerThread(Socket) - 'sock' cannot be null.");
		}
			
		if(sock.isConnected())
		{
			_socket = sock;
		}
		
		// The host becomes the string form of the remote address, not a name given by the caller.
		_host = _socket.getRemoteSocketAddress().toString();
		_hostPort = _socket.getPort();
	}
	
	/**
	 * Attempts a re-connection to the server. If {@link #isConnected()}
	 * currently returns true this method will have no affect (i.e. it
	 * will do nothing, thus there is no need to check connection status
	 * before calling this method).
	 * @return		-	{@code true} if the re-connection was
	 * 		successful, {@code false} if the re-connection failed or
	 * 		no re-connection was attempted.
	 * @throws IOException
	 */
	public boolean connect() throws IOException
	{
		boolean success = false;
		
		try
		{
			// Nothing is attempted when already connected, so success stays false in that case.
			if(_socket == null || !_socket.isConnected())
			{
				// The Socket constructor blocks until it connects or throws, so this must not run
				// on the main thread.
				_socket = new Socket(_host, _hostPort);
				
				// The listening thread starts here only if listeners were added before connecting.
				// Listeners added later need startListening().
				if(_dataReceivedCbs.size() > 0) {
					listenerThread.start();
				}
				
				if(_socket.isConnected())
				{
					success = true;
				}
				else
				{
					_socket = null;
				}
			}
		}
		catch(IOException ioe)
		{
			// Errors from close are ignored so that the original IOException is the one rethrown.
			try{ _socket.close(); } catch (Exception ee){}
			_socket = null;
			throw ioe;
		}
		
		return success;
	}
	
	/**
	 * Same as {@link #connect()}, but runs in an {@link AsyncTask}.
	 * @return the {@link AsyncTask} instance. This value may safely
	 * 		be ignored.
	 */
	public AsyncTask<Void, Void, Boolean> connectAsync()
	{
		return new Connect(this).execute();
	}
	
	/**
	 * Writes the given data to the {@link Socket} instance (if the connection
	 * is valid). This is the version of {@link #send(byte[])} which takes
	 * a {@link String} instance (as opposed to a {@code byte[]} instance). If
	 * the connection is not open, this method will open a new connection
	 * first.
	 * @param data		-	The data to write to the stream, as stored in
	 * 		a {@link String} object.
	 * @return	{@code true} once the data was written.
	 * @throws	IOException	-	Rethrow of {@link IOException}'s generated by 
	 * 			Java library method calls.
	 */
	public boolean send(String data) throws IOException
	{
		// Encoded with the platform default charset.
		return send(data.getBytes());
	}
	
	/**
	 * Writes the given data to the {@link Socket} instance (if the connection
	 * is valid). This is the version of {@link #send(String)} which takes
	 * a {@code byte[]} instance (as opposed to a {@link String} instance). If
	 * the connection is not open, this method will open a new connection
	 * first.
	 * @param data		-	The data to write to the stream, as stored in
	 * 		a {@code byte[]} array.
	 * @return	{@code true} once the data was written.
	 * @throws	IOException	-	Rethrow of {@link IOException}'s generated by 
	 * 	    method calls.
	 */
	public boolean send(byte[] data) throws IOException
	{	
		// Sending on an unconnected client connects first. A failed connection surfaces here as an
		// IOException.
		if(!isConnected()) {
			connect();
		}
		
		OutputStream os = _socket.getOutputStream();
		os.write(data);
	
		// Flushed so the bytes are handed to the socket before returning. This method never
		// returns false.
		os.flush();
		
		return true;
	}
	
	/**
	 * This version of {@link #sendAsync(byte[])} takes a {@link String} object
	 * (as opposed to a {@code byte[]} instance). Writes the data to the connected
	 * stream on a worker thread {@link AsyncTask}.
	 * @param data	-	The data to write to the stream.
	 * @return	An {@link AsyncTask} instance performing the write.
	 */
	public AsyncTask<byte[], Void, Boolean> sendAsync(String data)
	{
		return sendAsync(data.getBytes());
	}
	
	/**
	 * This version of {@link #sendAsync(String)} takes a {@code byte[]} object
	 * (as opposed to a {@link String} instance). Writes the data to the connected
	 * stream on a worker thread {@link AsyncTask}.
	 * @param data	-	The data to write to the stream.
	 * @return	An {@link AsyncTask} instance performing the write.
	 */
	public AsyncTask<byte[], Void, Boolean> sendAsync(byte[] data)
	{
		return new Send(this).execute(data);
	}
	
	/**
	 * Adds a new callback to be called when data is received from the server.
	 * Be aware that when data is received from the server, every callback
	 * will be invoked serially in the order in which they were added (FIFO).
	 * @param dataReceivedCb	- The callback to add to the list of callbacks
	 * 		to call when data is received from the server.
	 */
	public void addDataInCb(ITcpClientListener dataReceivedCb)
	{
		synchronized(_dataReceivedCbs)
		{
			_dataReceivedCbs.add(dataReceivedCb);
		}
	}
	
	/**
	 * Removes a given listener if it was previously added with
	 * {@link #addDataInCb(ITcpClientListener)}.
	 * @param dataReceivedCb	- The callback to remove.
	 */
	public void removeDataInCb(ITcpClientListener dataReceivedCb)
	{
		// Removing the last listener also stops the listening thread.
		boolean empty;
		synchronized(_dataReceivedCbs)
		{
			_dataReceivedCbs.remove(dataReceivedCb);
			empty = _dataReceivedCbs.size() == 0;
		}
		if(empty)
			listenerThread.stop();
	}
	
	/**
	 * Starts listening for packets and invoking the registered listeners
	 * in its own thread.
	 */
	public void startListening() {
		listenerThread.start();
	}
	
	/**
	 * Cancels the listening thread that automatically started when a data received
	 * listener was added to this TcpClient.
	 * Be sure to call this when you are done with your TcpClient object or else
	 * the thread will remain running as long as the socket is connected.
	 */
	public void stopListening() {
		listenerThread.stop();
	}
	
	/**
	 * Return true if the socket is valid and false if not.
	 * See {@link Socket#isConnected()} for more information, as this
	 * method just returns the result of {@code Socket#isConnected()}
	 * on the underlying client {@link Socket}
	 */
	public boolean isConnected()
	{
		return _socket != null && _socket.isConnected();
	}
	
	/**
	 * The hostname passed into the constructor.
	 * @return The hostname (either the IP or the actual domain name)
	 * 		of this host (not of the client (the machine running this
	 * 		program)).
	 */
	public final String getHost()
	{
		return _host;
	}
	
	/**
	 * The host's port passed into the constructor.
	 * @return The port which was passed into the
	 * 		constructor.
	 */
	public int getHostPort()
	{
		return _hostPort;
	}
	
	/**
	 * Closes the socket internally, if one is open.
	 */
	@Override
	public synchronized void close()
	{
		try
		{
			// Only a connected socket is closed and cleared.
			if(_socket != null && _socket.isConnected())
			{						
				_socket.close();
				
				_socket = null;
			}
		}
		catch(IOException ioe)
		{
			Log.e("TcpSocketListenerThread", "close(): " + ioe.toString());
		}
	}
}
