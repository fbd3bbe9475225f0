/*
 * Accepts socket connections through xSocket callbacks and sends each queued text message to every
 * connection that is open when the message is taken. send only appends to an unbounded queue. A
 * single thread started in the constructor takes messages one at a time, copies the connection set
 * under the shared lock, adds CRLF, and writes the line to each open connection. onConnect and
 * onDisconnect add and remove connections under the same lock. A daemon timer queues a heartbeat
 * every 30 seconds, and destroy stops both the writer thread and the timer.
 */
package com.elnolin.embed.message.server;

import com.elnolin.eatery.IDestroyable;
import com.elnolin.embed.exception.FileLog;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.channels.ClosedChannelException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.xsocket.MaxReadSizeExceededException;
import org.xsocket.connection.IConnectHandler;
import org.xsocket.connection.IDataHandler;
import org.xsocket.connection.IDisconnectHandler;
import org.xsocket.connection.INonBlockingConnection;

public class BroadcastHandler implements IDataHandler,IConnectHandler,IBroadcast,IDisconnectHandler,IDestroyable{
	
	/**
	 * Guards connections between the xSocket callback threads and the writer thread.
	 */
	private Lock lock=new ReentrantLock(); 
	
	private BlockingQueue<String> messageQueue=new LinkedBlockingQueue<String>();
	private Set<INonBlockingConnection> connections=new HashSet<INonBlockingConnection>(); 
	private Timer timer=null;
	/**
	 * 30*1000 = 30000 ms, so the first heartbeat is queued after 30 s and another every 30 s after
	 * that.
	 */
	private long splitTime=30*1000;
	private String heartmsg="0,";
	
	
	private Thread writeThread=null;
	
	private FileLog _fileLog=null;
	
	public BroadcastHandler(FileLog fileLog)
	{
		_fileLog=fileLog;
		writeThread=new Thread(new Runnable(){
			 
	        public void run () 
	        {
	            while (true)
	            {
	            	String message=null;
	            	//wait for new messages
	            	try {
	            		// Blocks until a message arrives; an interrupt from destroy ends the loop
	            		// and the thread, and any messages still queued are never sent.
	            		message=messageQueue.take();
					}
					catch (InterruptedException e){
	            		break;
					}
	            	
	            	List<INonBlockingConnection> conns=new ArrayList<INonBlockingConnection>();
	            	 
	            	lock.lock();
	            	try
	            	{
		                // With no clients the taken message is dropped, not kept for later
		                // connections; the finally block still unlocks on this continue.
		                if (connections.isEmpty() ){
		                	continue;
		                }
		                // Copying under the lock lets writes run without holding it, so connect
		                // and disconnect never wait on a slow write.
		                conns.addAll(connections);
	            	}
	            	finally
	            	{
	            		lock.unlock();
	            	}
	            
	                StringBuilder sb = new StringBuilder ();
	                // For example the heartbeat "0," goes out as "0,\r\n".
	                sb.append (message).append ("\r\n");
	                String msg = sb.toString ();
	                
	                _fileLog.d("收银发送的消息体:"+msg);
	                
	                for (INonBlockingConnection connection : conns)
	                {
	                    try
	                    {
	                        if (connection.isOpen ()) {
	                            connection.write (msg);
	                        }
	                    }
	                    catch (Throwable ignore){
	                    }
	                }
	               
	                
	            }
	        }	
		});
		writeThread.start();
		
		// 定时发送心跳消息
		timer=new Timer("BroadcastHandler", true);
		timer.schedule(new TimerTask()
		{
			public void run()
			{
				send(heartmsg); 
			}
		}, splitTime, splitTime);
		
	}
	
	public boolean onDisconnect(INonBlockingConnection con) throws IOException{	
		_fileLog.d("消息服务器，客户端断开连接.onDisconnect");
		lock.lock();
		try
    	{
            connections.remove(con);
    	}
    	finally
    	{
    		lock.unlock();
    	}
		return true;
	}

	public boolean onConnect(INonBlockingConnection con) throws IOException,
			BufferUnderflowException, MaxReadSizeExceededException {
		_fileLog.d("消息服务器，客户端连接上来了.onConnect");
		// 1800*1000 = 1,800,000 ms, which is 30 minutes.
		con.setIdleTimeoutMillis(1800*1000);//30分钟未通信就断开连接
		lock.lock();
		try
    	{
			connections.add(con);
    	}
    	finally
    	{
    		lock.unlock();
    	}
		return true;
	}

	public boolean onData(INonBlockingConnection con) throws IOException,
			BufferUnderflowException, ClosedChannelException,
			MaxReadSizeExceededException {
		// Incoming data is not read here; the call just reports success.
		return true;
	}

	public void send(String message) {
		messageQueue.add(message);
		
	}

	public void destroy() {
		_fileLog.d("消息服务器，destroy");
		writeThread.interrupt();
		timer.cancel();
		
	}

	
}
