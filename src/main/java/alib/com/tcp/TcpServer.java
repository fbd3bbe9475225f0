/*
 * Runs a TCP server on a non-blocking NIO selector and reports client connects, received data and
 * disconnects to registered ITcpServerEvents callbacks. Adding the first callback starts the
 * listening thread, which binds the port, accepts clients and reads from them until close stops
 * it. Each callback runs on that thread, in the order the callbacks were added. The thread owns
 * the selector, server channel and client channels, and it closes them when listen returns.
 */
package alib.com.tcp;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public class TcpServer implements Closeable {
	
	private class ListenThread extends TcpSocketListenerThread {
		
		Selector _selector = null;
		private ServerSocketChannel _serverChannel = null;
		private ArrayList<SocketChannel> _clientChannels = new ArrayList<SocketChannel>();
		TcpServer _parent;
		
		public ListenThread(TcpServer parent) {
			super();
			
			if(parent == null){
				throw new NullPointerException("TcpServer - ListenThread - ListenThread(TcpServer): 'parent' cannot be null.");
			}
			
			_parent = parent;
		}
		
		/**
		 * Setting the stop flag alone does not end a blocked select(), so wakeup makes it return
		 * and the loop rechecks the flag.
		 */
		@Override
		public void stop() {
			
			super.stop();
			
			if(_selector != null)
				_selector.wakeup();
		}
		
		@Override
		protected void listen() {
			try {
				_selector = Selector.open();
				_serverChannel = ServerSocketChannel.open();
				_serverChannel.configureBlocking(false);
				// Binds with a backlog of 128 pending connections; a port of 0 lets the system
				// pick a free port.
				_serverChannel.socket().bind(new InetSocketAddress(_port), 128);
				
				while(!getStopFlag() && _serverChannel != null) {
					// All clients share one 64 KiB buffer, so each read's bytes are copied out
					// before the next read reuses it.
					ByteBuffer bb = ByteBuffer.allocate(65536);
					_serverChannel.register(_selector, SelectionKey.OP_ACCEPT);
					while(!getStopFlag() && _serverChannel != null) {
						if(_selector.select() > 0) {
							Set<SelectionKey> readySelections = _selector.selectedKeys();
							Iterator<SelectionKey> iter = readySelections.iterator();
							while(iter.hasNext()) {
								SelectionKey key = iter.next();
								if(key.isAcceptable()) {
									if(key.channel() == _serverChannel) {
										SocketChannel client = _serverChannel.accept();
										_clientChannels.add(client);
										client.configureBlocking(false);
										client.register(_selector, SelectionKey.OP_READ);
										for(int i = 0; i < serverEventCbs.size(); i++) {
											serverEventCbs.get(i).clientConnected(_parent, client.socket());
										}
									}
								} else if(key.isReadable()) {
									SocketChannel client = (SocketChannel)key.channel();
									if(!client.isConnected()) {
										for(int i = 0; i < serverEventCbs.size(); i++){
											serverEventCbs.get(i).clientDisconnected(_parent, client.socket());
										}
										
										_clientChannels.remove(client);
									} else {
										// reuse the buffer from its start for every read
										bb.clear();
										int readCount = client.read(bb);
										
										if(readCount < 0) {
											// -1 = end of stream
											for(int i = 0; i < serverEventCbs.size(); i++){
												serverEventCbs.get(i).clientDisconnected(_parent, client.socket());
											}
											
											_clientChannels.remove(client);
											try {
												client.close();
											} catch (IOException ce) { }
										} else {
											// Copies only the bytes read: a 5-byte read gives a
											// 5-element array, and a 0-byte read gives an empty
											// array that is still delivered.
											byte[] array = Arrays.copyOf(bb.array(), readCount);
											
											for(int i = 0; i < serverEventCbs.size(); i++){
												serverEventCbs.get(i).dataReceived(_parent, client.socket(), array);
											}
										}
									}
								}
								
								// The selector never clears its selected-key set, so each handled
								// key is removed here; otherwise it would be processed again after
								// the next select.
								iter.remove();
							}
						}
					}
				}
			} catch (IOException e) {
				Log.e("TcpServer", "AcceptThread - listen(): Error occurred while accepting clients.\n\t" + e.toString());
			} finally {
				// Runs whether listen ends through stop or through an IOException, and releases
				// every channel so the port can be bound on a later start.
				try {
					_selector.close();
				} catch(Exception e) {}
				_selector = null;
				if(_serverChannel != null) {
					try {
						_serverChannel.close();
					} catch (Exception e) { }
					_serverChannel = null;
				}
				for(int i = 0; i < _clientChannels.size(); i++) {
					try {
						_clientChannels.get(i).close();
					} catch (Exception e) { }
				}
				_clientChannels.clear();
			}
		}
		
	}
	
	private ListenThread acceptThread = new ListenThread(this);
	private int _port;

	private ArrayList<ITcpServerEvents> serverEventCbs = new ArrayList<ITcpServerEvents>(0);
	
	public TcpServer(int port) throws IllegalArgumentException {
		if(port < 0 || port > 65535){
			throw new IllegalArgumentException("TcpSocketListenerThread(int): Bad port given.");
		}
		
		_port = port;
	}
	
	/**
	 * Adds a callback for connects, data and disconnects; the listening thread starts with the
	 * first one, as a TcpClient's does with its first data callback.
	 */
	public void addEventCb(ITcpServerEvents eventCb) {
		serverEventCbs.add(eventCb);
		// start does nothing while the thread is running, so later callbacks are only added to the
		// list.
		acceptThread.start();
	}

	@Override
	public void close() {
		// Only signals the listening thread; its finally block closes the sockets when listen
		// returns.
		acceptThread.stop();
	}
}
