/*
 * Wraps two independent reentrant locks. The first guards cash operations and can be paired with
 * change monitoring, whose collected messages are returned or broadcast on unlock. The second
 * guards file access. Each unlock must come from the thread that locked.
 */
package com.elnolin.embed.orderpo.lock;

import com.elnolin.embed.message.change.SimpleObjectChangedRegist;
import com.elnolin.embed.message.server.Broadcast;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CashLock {
	
	private Lock lock = new ReentrantLock();
	
	private Lock fileLock = new ReentrantLock();
	
	private Broadcast broadcast;
	private SimpleObjectChangedRegist simpleObjectChangedRegist;
	
	public CashLock(Broadcast broadcast,
			SimpleObjectChangedRegist simpleObjectChangedRegist){
		this.broadcast =  broadcast;
		this.simpleObjectChangedRegist = simpleObjectChangedRegist;
	}

	/**
	 * unlock returns null unless startMonitor was called while the lock was held.
	 */
	public void lock(){
		lock.lock();
	}
	
	public void lockWithMonitor(){
		lock.lock();
		startMonitor();
	}
	
	public void startMonitor(){
		simpleObjectChangedRegist.startMonitorChange();
	}
	
	public String unlock(){
		String message = null;
		// Monitoring stops and messages are read before the lock is released, so they reflect only
		// changes made while it was held.
		if(simpleObjectChangedRegist.isMonitorChange()){
			simpleObjectChangedRegist.stopMonitorChange();
			message = simpleObjectChangedRegist.getMessages();
		}
		lock.unlock();
		return message;
	}
	
	public void unlockWithBroadcast(boolean isSuccess){
		if(isSuccess){
			String message = unlock();
			broadcast.dispatchMessage(message);
		}
		else
			lock.unlock();
	}
	
	/**
	 * 文件锁定
	 */
	public void fileLock() {
		fileLock.lock();
	}

	/**
	 * 文件解锁
	 */
	public void fileUnLock() {
		fileLock.unlock();
	}

}
