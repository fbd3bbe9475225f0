package alib.com.tcp;

import android.util.Log;

/**
 * Runs listen() on its own thread. Subclasses poll getStopFlag() to leave their loops.
 */
public abstract class TcpSocketListenerThread implements Runnable {
	
	private volatile boolean stopFlag = false;
	private volatile boolean running = false;
	private volatile Thread thread = null;
	
	/**
	 * Call this method to stop the listening thread. It sets the stop flag
	 * checked by {@link #listen()} and waits briefly for the thread to end.
	 * Because socket calls like {@link Socket#accept()} are blocking calls
	 * we cannot use {@link Thread#interrupt()} and use the usual way of
	 * getting a thread to terminate (i.e. when handling the
	 * {@link InterruptedException} thrown by methods like
	 * {@link Thread#sleep(long)}).
	 */
	public void stop()
	{
		stopFlag = true;
		
		if(thread != null)
		{
			try
			{
				// Waits at most 100 ms. If listen() is still blocked, the thread keeps running
				// after this returns.
				thread.join(100);
			}
			catch(InterruptedException ie)
			{
				Log.e("TcpSocketListenerThread", "stopListening(): " + ie.toString());
			}
			finally
			{
				thread = null;				
			}
		}
	}

	/**
	 * Start the listening thread. Only starts if a thread isn't
	 * currently running.
	 */
	public synchronized void start()
	{
		// A start while listen() is executing does nothing, so at most one worker runs per
		// instance.
		if(!running)
		{
			stopFlag = false;
			running = true;
			thread = new Thread(this);
			thread.start();
		}
	}
	
	@Override
	public void run()
	{
		running = true;
		listen();
		// Cleared only after listen() returns, so isRunning() tracks the worker actually being
		// inside listen().
		running = false;
	}
	
	/**
	 * @return {@code true} while {@link #listen()} is executing on the
	 * listening thread, {@code false} otherwise.
	 */
	public boolean isRunning()
	{
		return running;
	}
	
	protected abstract void listen();

	/**
	 * Returns the flag which determines if the running thread should terminate.
	 * @return Whether the thread should terminate or not.
	 */
	protected boolean getStopFlag()
	{
		return stopFlag;
	}
	
}
