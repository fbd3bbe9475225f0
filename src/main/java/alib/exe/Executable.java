package alib.exe;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class Executable implements Closeable {

	/** This Android application's context. */
	private final Context context;

	/** Arguments to pass to the remote application. */
	private String arguments;

	/** The path to the copy of the remote application executable. */
	private String appPath;

	/** The remote application's version string. */
	private String version = VERSION_UNKNOWN;

	/** The final constant for the version string. */
	private static final String VERSION_UNKNOWN = "UNKNOWN";

	/** The process representing remote application. */
	private Process process = null;

	/** The process' output stream. */
	private InputStream inputStream = null;


	/**
	 * Constructor.
	 * <p>
	 * @param context This Android application's context.
	 * @param arguments The arguments to pass to the remote application.
	 */
	public Executable(Context context, String arguments) {
		this.context = context;
		this.appPath = context.getFilesDir().getAbsolutePath() + "/" +
				getAppName();

		if(arguments != null) {
			this.arguments = arguments;
		} else {
			this.arguments = "";
		}
	}

	/**
	 * Constructor.
	 * <p>
	 * @param context This Android application's context.
	 * @param arguments The arguments to pass to the remote application.
	 * @param versionString The version string of the remote application.
	 * @param appProcess The currently running instance of the application.
	 */
	public Executable(Context context, String arguments, String versionString,
			Process appProcess) {
		this(context, arguments);
		this.version = versionString;
		this.process = appProcess;
		if(appProcess != null) this.inputStream = appProcess.getInputStream();
	}

	/**
	 * Clean up all resources used by the remote application and close it.
	 */
	@Override
	public void close() {
		//force the remote application to close
		if(process != null) process.destroy();
		process = null;

		try {
			if(inputStream != null) inputStream.close();
		} catch (Exception e) {}
		inputStream = null;
		version = VERSION_UNKNOWN;
	}

	/**
	 * Do the same thing as {@link #close()}, but do it on a seperate thread.
	 * <p>
	 * @return	Reference to the Async task closing the application.
	 */
	public AsyncTask<Void, Void, Void> closeAsync() {
		return new CloseAsync().execute();
	}

	/** Class needed to close application on a separate thread. */
	private class CloseAsync extends AsyncTask<Void, Void, Void> {
		@Override
		public Void doInBackground(Void... params) {
			close();
			return null;
		}
	}

	/**
	 * Start running the application.
	 * <p>
	 * @return True if the application is running.
	 */
	public boolean start() throws IOException {

		//check if file is available
		boolean running = false;
		String fileList[] = context.fileList();
		int i = 0;
		while(i < fileList.length && !fileList[i].equals(getAppName())) i++;
		if(i == fileList.length) {
			if(!copyApplicationFile()) return false;
		}

		//try starting application
		try {
			process = Runtime.getRuntime().exec(getStartupCommand());
			inputStream = process.getInputStream();
			findVersion();
		} catch (Exception e) {
			Log.e("Executable", "Error starting application.\n\t" + e.toString());
			close();
			return running;
		}

		//make sure application is running
		try{
			//if the application is still running, this call will throw and exception
			int returnCode = process.exitValue();

			Log.e("Executable", "Error starting application.\n\tApplication return code: "+returnCode);
			close();
		}catch(Exception e){
			running = true;
		}
		return running;
	}

	/**
	 * Changes the mode of the file and waits for chmod, so the file can be run as soon as this returns.
	 */
	protected static void chmod(String mode, String path) throws IOException {
		Process chmod = Runtime.getRuntime().exec("chmod " + mode + " " + path);
		try {
			chmod.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			chmod.getOutputStream().close();
			chmod.getInputStream().close();
			chmod.getErrorStream().close();
		}
	}

	/**
	 * Copy the executable file from Android's assets folder to the
	 * application's internal storage directory.
	 * <p>
	 * @return True if copy was successful.
	 * @throws IOException 
	 */
	public boolean copyApplicationFile() throws IOException {
		//create the streams
		InputStream in = null;
		FileOutputStream out = null;

		try {
			AssetManager am = context.getAssets();
			in = am.open(getAppName());
			out = context.openFileOutput(getAppName(), Context.MODE_PRIVATE);

			//get the data
			byte readBuff[] = new byte[1<<16];
			int size = in.read(readBuff);
			while(size != -1) {
				out.write(readBuff, 0, size);
				size = in.read(readBuff);
			}
			out.flush();

			//change mode of the file
			chmod("777", appPath);
		} finally {
			try {out.close();} catch(Exception e){}
			try {in.close();} catch(Exception e){}
		}

		return true;
	}

	/**
	 * Read the remote application's version number.
	 * <p>
	 * @return The version of the remote application.
	 * @throws IOException
	 */
	public String findVersion() throws IOException {
		if(process != null && inputStream != null) {
			String read = "";
			int c;

			if(inputStream.available() > 0) {
				c = inputStream.read();
				while(inputStream.available() > 0 && c > -1 && c != '\n' && c != '\r') {
					read += (char) c;
					c = inputStream.read();
				}

				int start = read.indexOf(' ');
				if(start >= 0 && start != read.length()-1) {
					version = read.substring(read.indexOf(' ')+1);
				}
			}
		}
		return version;
	}

	/** Get the name of the application. */
	public abstract String getAppName();

	/** Get the version number. */
	public String getVersion() {return version;}

	/** Get the currently running process. */
	public Process getProcess() {return process;}

	/** Get the process' input stream. */
	public InputStream getInputStream() {return inputStream;}

	/** Get the path to the executable copy of the application. */
	public String getAppPath() {return appPath;}

	/** Get the arguments that will be passed to the application. */
	public String getArguments() {return arguments;}

	/** Get the applications starting command, IE path and arguments. */
	public String getStartupCommand() {return appPath + " " + arguments;}

	/** Get the context for the Android application. */
	public final Context getContext() {return context;}

	/** Set the version string for the application. */
	public void setVersion(String version) {
		if(version == null) {
			throw new NullPointerException("Executable - setVersion(String): 'version' cannot be null.");
		}

		this.version = version;
	}

	/**
	 * Closes all streams and processes when there are no more references to this
	 * object.
	 */
	@Override
	public void finalize() {
		close();
	}
}
