/*
 * Wraps a native helper program launched through the Executable base class with options built from
 * its port, settings file and flags. Before launch it copies settings files to shared storage and
 * helper binaries into private storage, retrying each copy for a set time. start first sends quit
 * commands to the listen port and three fixed helper ports, waits, closes the previously started
 * instance, and on success records itself in a static field. checkStatus reports whether a local
 * TCP connection to the port succeeds.
 */
package com.elnolin.exe;

import alib.com.tcp.TcpClient;
import alib.exe.Executable;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;

public class Treebeard extends Executable {

	public static final int DEFAULT_LISTEN_PORT = 11010;
	public static final String DEFAULT_APP_DATA_FILE = "/sdcard/zmcash_files/treebeard.set";
	public static final String DEFAULT_ERROR_LOG_NAME = "/sdcard/zmcash_files/treebeard.err";
	public static final String DEFAULT_SETTINGS_DIRECTORY = "/sdcard/zmcash_files/";
	public static final String ASSETS_APP_DATA_FILE_NAME = "treebeard.set";
	
	private int listenPort;
	private String appDataFile;
	private boolean localMode;
	private String errorLog;
	private boolean debugMode;
	
	/**
	 * Last instance whose start succeeded; start closes it before launching a new one, so at most
	 * one started instance stays tracked.
	 */
	private static Treebeard SINGLETON;
	
	/**
	 * The argument string for the base class is assembled here, with -l inserted after the file
	 * path only when localMode is true and -d appended only when debugMode is true.
	 */
	public Treebeard(Context context, int listenPort, String appDataFile, boolean localMode, String errorLog, boolean debugMode) {
		super(context, "-p "+listenPort+" -f "+appDataFile+(localMode ? " -l " : "")+" -e "+errorLog+(debugMode ? " -d " : ""));
		this.listenPort = listenPort;
		this.appDataFile = appDataFile;
		this.localMode = localMode;
		this.errorLog = errorLog;
		this.debugMode = debugMode;
	}
	
	public Treebeard(Context context, boolean localMode) {
		this(context, DEFAULT_LISTEN_PORT, DEFAULT_APP_DATA_FILE, localMode, DEFAULT_ERROR_LOG_NAME, false);
	}
	
	public Treebeard(Context context, boolean localMode, boolean debug) {
		this(context, DEFAULT_LISTEN_PORT, DEFAULT_APP_DATA_FILE, localMode, DEFAULT_ERROR_LOG_NAME, debug);
	}
	
	@Override
	public boolean start() throws IOException {
		try {
			// Blocks until the quit commands have been sent, so the old process has been asked to
			// stop before the new one binds the port; interruption or task failure is only logged
			// and start carries on.
			closeBackgroundAsync(this.listenPort).get();
		} catch (InterruptedException e) {
			Log.i("Treebeard", "start() - Error closing background instance.\n\t"+e.toString());
		} catch (ExecutionException e) {
			Log.i("Treebeard", "start() - Error closing background instance.\n\t"+e.toString());
		}
		if (null != Treebeard.SINGLETON) {
			Treebeard.SINGLETON.close();
		}
		// SINGLETON is replaced only when the base start reports success, so a failed start leaves
		// no new instance tracked while the old one has already been closed.
		boolean ret = super.start();
		if (ret) {
			Treebeard.SINGLETON = this;
		}
		return ret;
	}

	@Override
	public String getAppName() {
		return "treebeard";
	}

	/**
	 * Copies the settings files and helper binaries from the assets before calling the method on the super class.
	 */
	@Override
	public boolean copyApplicationFile() throws IOException {
		copySettingsFileTryLoop("catipillar.set", "/sdcard/zmcash_files/catipillar.set", 10);
		copySettingsFileTryLoop("doc.set", "/sdcard/zmcash_files/doc.set", 10);
		copySettingsFileTryLoop(Treebeard.ASSETS_APP_DATA_FILE_NAME, this.appDataFile, 10);

		copyBinaryFileTryLoop("serah", 10);
		copyBinaryFileTryLoop("catipillar", 10);
		copyBinaryFileTryLoop("sink", 10);
		copyBinaryFileTryLoop("doc", 10);
		return super.copyApplicationFile();
	}

	/**
	 * Sends the .quit command to the given port and to the helper service ports.
	 */
	public static void closeBackground(int port) {
		// Only the main port gets the authentication prefix; the three fixed helper ports receive
		// a bare .quit. Failures on any port are logged inside sendQuitCommand, so one unreachable
		// service does not stop the others.
		sendQuitCommand(port, true);
		sendQuitCommand(10090, false);
		sendQuitCommand(11001, false);
		sendQuitCommand(10096, false);
	}
	
	public static void closeBackground() {
		closeBackground(Treebeard.DEFAULT_LISTEN_PORT);
	}
	
	public static AsyncTask<Integer, Void, Void> closeBackgroundAsync(int port) {
		return new CloseBackgroundTask().execute(port);
	}

	public static AsyncTask<Integer, Void, Void> closeBackgroundAsync() {
		return closeBackgroundAsync(Treebeard.DEFAULT_LISTEN_PORT);
	}
	
	/**
	 * Method will establish a connection with the remote application and close the connection with the remote application.<br>
	 * If there was an error connecting will return false.
	 */
	public boolean checkStatus() {
		TcpClient client = null;
		try{
			client = new TcpClient("127.0.0.1", this.listenPort);
			return client.connect();
		}
		catch (Exception e) {
			return false;
		}
		finally{
			if(null != client){
				client.close();
			}
		}
	}

	/**
	 * Copies an asset file to the file system storage.<br>
	 * If the destination file already exists it is deleted first.
	 * @param source - String of the asset file to copy.
	 * @param destination - String of where to put the copy.
	 */
	private void copySettingsFile(String source, String destination) throws IOException {
		InputStream in = null;
		FileOutputStream fos = null;
		try {
			in = getContext().getAssets().open(source);
			File settings = new File(destination);
			if (settings.exists()) {
				settings.delete();
			}
			settings.createNewFile();
			fos = new FileOutputStream(settings);
			// 1024 << 6 is 65536, so assets are streamed in 64 KiB chunks.
			byte[] buff = new byte[1024 << 6];
			int readCount = in.read(buff);
			while(readCount != -1){
				fos.write(buff, 0, readCount);
				readCount = in.read(buff);
			}
		} 
		finally {
			// Each close is guarded on its own, so a null stream left by an early failure, or a
			// failing close, never replaces the IOException from the copy itself.
			try{
				fos.close();
			}catch(Exception ex){}
			try {
				in.close();
			}
			catch (Exception ex){}
		}
	}

	private void copySettingsFileTryLoop(String source, String destination, int numberOfSeconds){
		// Each retry waits 100 ms, so 10 seconds gives 100 retries after the first attempt, about
		// 10 s in all; after the last failure the error is logged and the method returns without
		// throwing.
		int tryLoopCount = numberOfSeconds * 10;
		while(true){
			try{
				copySettingsFile(source, destination);
				return;
			}
			catch(IOException e){
				if(tryLoopCount > 0){
					tryLoopCount = tryLoopCount - 1;
					try{
						Thread.sleep(100);
					}catch(Exception interruptException){}
				}
				else{
					Log.e("Treebeard", "copySettingsFileTryLoop(String, String, int) - Error copying '"+source+"' to '"+destination+"'.\n\t"+e.toString());
					return;
				}
			}
		}
	}

	private void copyBinaryFileTryLoop(String fileName, int numberOfSeconds){
		int tryLoopCount = numberOfSeconds * 10;
		while(true){
			try{
				copyBinaryFile(fileName);
				return;
			}
			catch(IOException e){
				if(tryLoopCount > 0){
					tryLoopCount = tryLoopCount - 1;
					try{
						Thread.sleep(100);
					}catch(Exception interruptException){}
				}
				else{
					Log.e("Treebeard", "copyBinaryFileTryLoop(String, int) - Unable to copy file '"+fileName+"'\n\t"+e.toString());
					return;
				}
			}
		}
	}

	private void copyBinaryFile(String fileName) throws IOException {
		InputStream in = null;
		FileOutputStream fos = null;
		try{
			AssetManager assetManager = getContext().getAssets();
			in = assetManager.open(fileName);
			// MODE_PRIVATE writes into the app's own files directory, overwriting any earlier
			// copy; the chmod path below points at that same file, and 755 lets it be executed.
			fos = getContext().openFileOutput(fileName, Context.MODE_PRIVATE);
			byte[] buff = new byte[1024 << 6];
			int readCount = in.read(buff);
			while(readCount != -1){
				fos.write(buff, 0, readCount);
				readCount = in.read(buff);
			}
			fos.flush();
			chmod("755", getContext().getFilesDir().getAbsolutePath()+"/"+fileName);
		} 
		finally {
			try{
				fos.close();
			}catch(Exception ex){}
			try {
				in.close();
			}
			catch (Exception ex){}
		}
	}

	/**
	 * Sends a .quit command to the local service listening on the given port.
	 */
	private static void sendQuitCommand(int port, boolean checkAuthentication){
		TcpClient client = null;
		try {
			try{
				client = new TcpClient("127.0.0.1", port);
				if(checkAuthentication){
					// On the authenticated port a 4-byte big-endian integer is sent before the
					// .quit text.
					ByteBuffer b = java.nio.ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
					b.order( java.nio.ByteOrder.BIG_ENDIAN);
					int authCode = 5;
					b.putInt(authCode);
					client.send(b.array());
				}
				client.send(".quit");
			}catch(Exception e){
				Log.i("Treebeard", "sendQuitCommand(int, boolean) - Could not connect on port " + Integer.toString(port) + ". " + e.toString());
			}
		}
		finally{
			if(null != client){
				client.close();
			}
		}
	}

	private static class CloseBackgroundTask extends AsyncTask<Integer, Void, Void>{

		@Override
		protected Void doInBackground(Integer... parameters) {
			if(null == parameters || parameters.length < 1 || parameters[0] == null ){
					Log.e("Treebeard", "CloseBackgroundTask - doInBackground(Integer...) - No parameter was given or a null parameter was given.");
			}
			try{
				// Exceptions are caught and logged so the task always finishes and callers waiting
				// on get() are released.
				Treebeard.closeBackground(parameters[0]);
			}catch(Exception e){
				Log.e("Treebeard", "CloseBackgroundTask - doInBackground(Integer...) - Error occurred when trying to close background tsar. " + e.toString());
			}
			return null;
		}

	}
}
