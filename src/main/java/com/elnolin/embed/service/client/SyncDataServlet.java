package com.elnolin.embed.service.client;

import alib.com.tcp.TcpClient;
import alib.exe.Executable;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;

public class SyncDataServlet extends Executable
{

	/**
	 * Shared by all instances: start adds to it and close removes from it, including when close
	 * runs on the background thread of CloseAllRunningInstancesTask.
	 */
	public static ArrayList<SyncDataServlet> RUNNING_INSTANCES = new ArrayList<SyncDataServlet>(0);

	private static final String DEFAULT_SETTINGS_FILE = "/sdcard/zmcash_files/sink.set";

	private static final int DEFAULT_SETTINGS_PORT = 10096;

	private static final int DEFAULT_HTTP_PORT = 10097;

	private String settingsFile;

	private int settingsPort = DEFAULT_SETTINGS_PORT;

	private int httpPort = DEFAULT_HTTP_PORT;

	private SyncDataServlet(Context c, String settings_file, int http_port, int settings_port, String ex_args)
	{
		super(c, "-S " + settings_file + " -h " + Integer.toString(http_port) + " -s " + Integer.toString(settings_port)
				+ " " + (ex_args == null ? "" : ex_args));
		// Java requires the super call first, so a null file is rejected here, after the argument
		// string is built but before any field is set.
		if (settings_file == null)
			throw new NullPointerException(
					"SyncDataServlet - SyncDataServlet(Context, String, int, int, String): 'settings_file' cannot be null.");
		this.settingsFile = settings_file;
		setHttpPort(http_port);
		setSettingsPort(settings_port);
	}

	public SyncDataServlet(Context c)
	{
		this(c, DEFAULT_SETTINGS_FILE, DEFAULT_HTTP_PORT, DEFAULT_SETTINGS_PORT, null);
	}

	public SyncDataServlet(Context c, boolean debug_mode)
	{
		this(c, DEFAULT_SETTINGS_FILE, DEFAULT_HTTP_PORT, DEFAULT_SETTINGS_PORT, debug_mode ? "-D" : null);
	}

	public SyncDataServlet(Context c, String settings_file, int http_port, int settings_port, String syncFileDir,
			boolean debugMode)
	{
		// A port of 0 selects the default, so (c, file, 0, 0, null, false) uses HTTP port 10097
		// and settings port 10096.
		this(c, settings_file, (http_port == 0) ? DEFAULT_HTTP_PORT : http_port,
				(settings_port == 0) ? DEFAULT_SETTINGS_PORT : settings_port, parseExArgs(syncFileDir, debugMode));
	}

	@Override
	public boolean start() throws IOException
	{
		boolean started = super.start();
		// Skipping an object that is already listed keeps a single entry even when start succeeds
		// more than once.
		if (started && !RUNNING_INSTANCES.contains(this)) // Don't allow duplicate entries
		{
			RUNNING_INSTANCES.add(this);
		}
		return started;
	}

	@Override
	public void close()
	{
		// Removing first matters to closeAllRunningInstances, which loops until the list is empty.
		if (RUNNING_INSTANCES.contains(this))
			RUNNING_INSTANCES.remove(this);
		// Without a process handle, shutdown falls back to sending ".quit" to the settings port
		// through closeBackground.
		if (this.getProcess() != null)
			super.close();
		else
			closeBackground(settingsPort);
	}

	public boolean checkStatus()
	{
		boolean connected = false;
		TcpClient client = null;
		try
		{
			client = new TcpClient("127.0.0.1", this.settingsPort);
			connected = client.connect();
		} catch (Exception e)
		{
			connected = false;
		} finally
		{
			if (client != null)
				client.close();
		}
		return connected;
	}

	@Override
	public String getAppName()
	{
		return "sink";
	}

	public String getSettingsFile()
	{
		return settingsFile;
	}

	public int getHttpPort()
	{
		return httpPort;
	}

	public int getSettingsPort()
	{
		return settingsPort;
	}

	/**
	 * Sends {"groupPass":N} to the settings port. Only ConnectException is retried: each failure
	 * sleeps 100 ms, and a failure at 1000 ms or more after the first attempt is rethrown, so a
	 * port that never opens gets about ten attempts. Other IOExceptions propagate at once.
	 */
	public void setGroupPass(int groupPass) throws IOException
	{
		TcpClient client = new TcpClient("127.0.0.1", this.settingsPort);
		try
		{
			// the port may not be open yet, so keep retrying for up to
			// 1 second before giving up.
			long startTime = System.currentTimeMillis();
			long lastTime = startTime;
			boolean passSet = false;
			while (!passSet)
			{

				try
				{
					client.send("{\"groupPass\":" + Integer.toString(groupPass) + "}");
					passSet = true;
				} catch (ConnectException e)
				{
					lastTime = System.currentTimeMillis();
					// if it's been longer than a second and we haven't got it
					// set, throw the exception
					if (lastTime >= startTime + 1000)
					{
						throw e;
					}
					try
					{
						Thread.sleep(100);
					} catch (InterruptedException e1)
					{

					}
				}
			}
		} finally
		{
			if (client != null)
				client.close();
		}

	}

	public void setGroupPass(String groupPass) throws IOException
	{
		// Non-numeric text is not checked here, so Integer.parseInt throws NumberFormatException,
		// for example on "12a".
		if (groupPass == null)
			throw new IllegalArgumentException("SyncDataServlet - setGroupPass(int): 'groupPass' cannot be null.");

		setGroupPass(Integer.parseInt(groupPass));
	}

	public AsyncTask<String, Void, Void> setGroupPassAsync(String group_pass)
	{
		return new SetGroupPassTask().execute(group_pass);
	}

	private class SetGroupPassTask extends AsyncTask<String, Void, Void>
	{

		@Override
		protected Void doInBackground(String... params)
		{
			if (params.length >= 1)
				try
				{
					setGroupPass(params[0]);
				} catch (Exception e)
				{
					Log.e(SyncDataServlet.class.getSimpleName(),
							"SetGroupPassTask - doInBackground(String...) | Error setting group pass.\n\t"
									+ e.toString());
				}
			return null;
		}

	}

	/**
	 * The range 0 to 65535 is enforced with IllegalArgumentException, but connection and send
	 * failures are only logged at info level, so an absent process is not an error for the caller.
	 */
	public static void closeBackground(int settings_port)
	{
		if (settings_port < 0 || settings_port > 65535)
			throw new IllegalArgumentException(
					"SyncDataServlet - stop(int): 'port' must be greater than 0 and less than 65,536");
		TcpClient c = null;
		try
		{
			c = new TcpClient("127.0.0.1", settings_port);
			c.send(".quit");
		} catch (Exception e)
		{
			Log.i(SyncDataServlet.class.getSimpleName(), "Could not connect on port " + Integer.toString(settings_port)
					+ ". " + e.toString());
		} finally
		{
			if (c != null)
				c.close();
		}
	}

	public static void closeBackground()
	{
		closeBackground(DEFAULT_SETTINGS_PORT);
	}

	public static AsyncTask<Integer, Void, Void> closeBackgroundAsync(int settings_port)
	{
		return new CloseBackgroundTask().execute(settings_port);
	}

	private static class CloseBackgroundTask extends AsyncTask<Integer, Void, Void>
	{

		@Override
		protected Void doInBackground(Integer... params)
		{
			if (params.length >= 1)
				try
				{
					closeBackground(params[0]);
				} catch (Exception e)
				{
					Log.e(SyncDataServlet.class.getSimpleName(),
							"CloseBackgroundTask - doInBackground(Integer...) | Unable to send quit command to SyncDataServlet on port "
									+ Integer.toString(params[0]) + ".");
				}
			return null;
		}

	}

	/**
	 * Each close removes get(0) from the list before shutting down, so every pass shrinks the list
	 * and the loop ends when it is empty.
	 */
	public static void closeAllRunningInstances()
	{
		while (RUNNING_INSTANCES.size() > 0)
			RUNNING_INSTANCES.get(0).close();
	}

	public static AsyncTask<Void, Void, Void> closeAllRunningInstancesAsync()
	{
		return new CloseAllRunningInstancesTask().execute();
	}

	private static class CloseAllRunningInstancesTask extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected Void doInBackground(Void... params)
		{
			closeAllRunningInstances();
			return null;
		}

	}

	/**
	 * 
	 * @param syncFileDir
	 *            {@link String} one of the following: null, empty, or the path
	 *            of the directory where the sync files are located.
	 * @param debugMode
	 *            set the process to execute in debug mode
	 * @return the extra command line arguments
	 */
	private static String parseExArgs(String syncFileDir, boolean debugMode)
	{
		// For example, ("/data/sync", true) yields "-d /data/sync -D ", while a null or empty
		// directory with false yields "".
		String exArgs = "";
		if (syncFileDir != null && !syncFileDir.isEmpty())
			exArgs += "-d " + syncFileDir + " ";
		if (debugMode)
			exArgs += "-D ";
		return exArgs;
	}

	private void setSettingsPort(int port)
	{
		// Only values above 65535 are rejected here; the public constructors never pass 0, because
		// they map 0 to the default.
		if (port > 65535)
			throw new IllegalArgumentException(
					"SyncDataServlet - SyncDataServelet(Context, String, int, int, String, boolean): 'settings_port' must be between 0 and 65,536.");
		this.settingsPort = port;
	}

	private void setHttpPort(int port)
	{
		if (port > 65535)
			throw new IllegalArgumentException(
					"SyncDataServlet - SyncDataServelet(Context, String, int, int, String, boolean): 'http_port' must be between 0 and 65,536.");
		this.httpPort = port;
	}
}
