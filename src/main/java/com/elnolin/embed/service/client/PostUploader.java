/*
 * Deploys two executables bundled as app assets into the app's private files directory, starts one
 * through the other, and then talks to the started program over TCP. startPostUploader copies both
 * files and marks them executable. It then runs the command agent with the uploader path and
 * arguments, keeping the Process in the static APP_PROCESS, which stopPostUploader destroys and
 * clears. The sendData overloads turn an action plus parameter maps into one text message and
 * exchange it with a length-then-body handshake. If no connection can be made, they launch the
 * uploader themselves and retry after a pause.
 */
package com.elnolin.embed.service.client;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.elnolin.embed.util.SleepUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.Map;
import java.util.Set;

public class PostUploader {

	public static final String APP_NAME = "post_uploader";
	/**
	 * Only stopPostUploader assigns this in this class, resetting it to "UNKNOWN".
	 */
	public static String APP_VERSION = "UNKNOWN";

	/**
	 * Shared by the start and stop methods; it is null before any start and after every stop.
	 */
	public static Process APP_PROCESS = null;

	public static boolean startPostUploader(Context context, String cmd_args)
			throws IOException {
		context.fileList();

		boolean start_child = true;

		// copyApplicationFile returns true or throws out of this method, and the agent copy
		// follows, so both files exist before exec runs.
		if (copyApplicationFile(context)) {
			copyCmdAgent(context);

			if (cmd_args == null) {
				cmd_args = "";
			}
			try {
				// The trailing space separates the paths, and Runtime.exec splits the command on
				// whitespace. The agent therefore receives the uploader path and each argument
				// separately, e.g. cmd_agent, post_uploader, -p, 8080, -d.
				String agentPath = context.getFilesDir().getAbsolutePath()
						+ "/cmd_agent ";
				String appPath = context.getFilesDir().getAbsolutePath() + "/"
						+ APP_NAME;
				APP_PROCESS = Runtime.getRuntime().exec(agentPath + appPath
						+ " " + cmd_args);

			} catch (Exception e) {
				String msg = "Error starting application.\n" + e.toString();
				Log.e("PostUploader", msg);
				start_child = false;
				// Destroys nothing if exec threw before assignment, but resets APP_PROCESS and
				// APP_VERSION.
				stopPostUploader();
			}

			try {
				// Checked right after exec: exitValue returns only if the process already ended,
				// which counts as a failed start. A running process makes it throw, which keeps
				// the start. A null APP_PROCESS after a failed exec also throws and is ignored.
				int retv = APP_PROCESS.exitValue();
				String msg = "Error starting application.\n"
						+ "Application return code: " + retv;
				Log.e("PostUploader", msg);
				start_child = false;
				stopPostUploader();
			} catch (Exception e) {
				// exitValue() throws while the process is still running
			}

		} else {
			start_child = false;
		}

		return start_child;
	}

	public static boolean startPostUploader(Context context) throws IOException {
		return startPostUploader(context, null);
	}

	public static String send_data(String srv_addr, String msg_out) {
		// Fixed port; each call opens and closes its own connection.
		final int TCP_PORT = 7777;
		Socket tcp_sock = null;
        String msg_in = "";
		try {
			tcp_sock = new Socket(srv_addr, TCP_PORT);
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
					tcp_sock.getOutputStream()));
			out.write(msg_out);
			out.flush();

			byte[] rx_buff = new byte[1024];
			InputStream in = tcp_sock.getInputStream();
			int r_count = 0;
			do {
				// Reading stops at end of stream or when no further bytes are immediately
				// available after a chunk. Each chunk is decoded separately with the default
				// charset. On any error, the text gathered so far (possibly "") is returned.
				r_count = in.read(rx_buff);
				if (r_count < 0)
					break;

                msg_in += new String(rx_buff, 0, r_count);

				if (in.available() <= 0)
					break;
			} while (true);

			Log.i("TcpClient", "received: " + msg_in);
		} catch (Exception e) {
			Log.e("SOCKERR", e.toString());
		} finally {
			try {
				tcp_sock.close();
			} catch (Throwable th) {
			}
		}
		return msg_in;
	}

	/**
	 * Example: port 8080, cgi_dir "/c", verbose true gives " -p 8080 -c /c -d". A negative port or
	 * null cgi_dir omits that option.
	 */
	public static boolean startPostUploader(Context context, int port,
			String cgi_dir, boolean verbose_mode) throws IOException {

		String post_uploader_args = "";

		if (port >= 0) {
			post_uploader_args += " -p ";
			post_uploader_args += Integer.toString(port);
		}

		if (cgi_dir != null) {
			post_uploader_args += " -c ";
			post_uploader_args += cgi_dir;
		}

		if (verbose_mode == true) {
			post_uploader_args += " -d";
		}

		return startPostUploader(context, post_uploader_args);
	}

	static public void stopPostUploader() {
		if (APP_PROCESS != null) {
			// Ends the agent process; a later start copies the files again and execs anew.
			APP_PROCESS.destroy();
		}
		APP_VERSION = "UNKNOWN";
		APP_PROCESS = null;
	}

	static public boolean copyCmdAgent(Context mainActivity) throws IOException {

		AssetManager assets = mainActivity.getAssets();
		InputStream in = null;
		FileOutputStream out = null;
		byte[] readBuff = new byte[64 * 1024];
		try {
			in = assets.open("cmd_agent");
			// Mode 0 is private mode, so each call overwrites the previous copy.
			out = mainActivity.openFileOutput("cmd_agent", 0);

			int readLen = in.read(readBuff);
			while (readLen != -1) {
				out.write(readBuff, 0, readLen);
				readLen = in.read(readBuff);
			}
			out.flush();
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
			try {
				in.close();
			} catch (Exception e) {
			}
		}

		File agentFile = new File(mainActivity.getFilesDir().getAbsolutePath()
				+ "/cmd_agent");
		// Needed so exec can run the copied agent.
		agentFile.setExecutable(true);

		return true;
	}

	static public boolean copyApplicationFile(Context mainActivity)
			throws IOException {

		AssetManager assets = mainActivity.getAssets();
		InputStream in = null;
		FileOutputStream out = null;
		byte[] readBuff = new byte[64 * 1024];
		
		// Every start waits 1.8 seconds before the copy begins.
		SleepUtils.sleep(1800L);
		try {
			in = assets.open(APP_NAME);
			out = mainActivity.openFileOutput(APP_NAME, 0);

			int readLen = in.read(readBuff);
			while (readLen != -1) {
				out.write(readBuff, 0, readLen);
				readLen = in.read(readBuff);
			}
			out.flush();
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
			try {
				in.close();
			} catch (Exception e) {
			}
		}

		File appFile = new File(mainActivity.getFilesDir().getAbsolutePath()
				+ "/" + APP_NAME);
		appFile.setExecutable(true);

		return true;
	}
	
	
	public static String sendData (String srv_addr, int port, String msg_out) {
		final int TCP_PORT = port;
		Socket tcp_sock = null;
		String msg_in = "";
		try {
			// A failed connect leaves tcp_sock null, which triggers the launch-and-retry path
			// below.
			tcp_sock = new Socket(srv_addr, TCP_PORT);
		} catch (Exception e) {
			Log.e("**SOCKERR", e.toString());
		}
		
		// Messages not starting with "http" are never sent. Builders prepend act, so act must
		// carry that prefix.
		if (!msg_out.startsWith("http")) {
			Log.i("sendData", msg_out);
			try {
				tcp_sock.close();
			} catch (Throwable th) {
			}
			return "DataInvalid";
		}
		
		// post_uploader is not listening yet: start it and give it time to come up
		if (tcp_sock == null) {
			try {
				// These fixed arguments use port 7777, the port the map-only sendData overload
				// connects to.
				String args = " -v -p 7777 -c /sdcard/zmcash_files/zm_cache ";
				String agentPath = "/data/data/com.elnolin.eatery.cashdesk.activity/files/cmd_agent ";
				String appPath = "/data/data/com.elnolin.eatery.cashdesk.activity/files/post_uploader ";
				Runtime.getRuntime().exec(agentPath + appPath + args);
			} catch (Exception e) {
				Log.i("IOException ", "execute post_uploader failure, "+ e.toString());
			}
			
			// Gives the launched uploader 1.8 seconds to start listening before the second
			// connect.
			SleepUtils.sleep(1800L);
		}
		
		try {
			String len_str = String.valueOf(msg_out.length());
			byte[] resp_buff = new byte[32];

			if (tcp_sock == null) {
				tcp_sock = new Socket(srv_addr, TCP_PORT);
			}

			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
					tcp_sock.getOutputStream()));

			// the length is sent first; the data follows only after a success reply
			out.write(len_str);
			out.flush();

			InputStream in = tcp_sock.getInputStream();

			// A single read of up to 32 bytes is taken as the whole reply.
			int r_count = in.read(resp_buff);
			msg_in = new String(resp_buff, 0, r_count);
			
			Log.i("TcpClient", " write lenstr = " + len_str + " inMsg " + msg_in);
			
			// Only this exact reply lets the body follow; any other reply is returned unchanged
			// without sending the body.
			if (msg_in.equals("{\"success\":true}")) {
				Log.i("TcpClient", "response OK from post_uploader");
			} else {
				return msg_in;
			}
			
			out.write(msg_out);
			out.flush();
			r_count = in.read(resp_buff);
			msg_in = new String(resp_buff, 0, r_count);
			Log.i("TcpClient", "response " + msg_in + " from post_uploader");
		} catch (Exception e) {
			Log.e("++SOCKERR", e.toString());
		} finally {
			try {
				tcp_sock.close();
			} catch (Throwable th) {
			}
		}
		return msg_in;
	}
	
	public static String sendData(String act, Map<String, Object> params_map) {
		// Loopback on 7777, matching the port given to a self-launched uploader.
		String srv_addr = "127.0.0.1";
		int port = 7777;

		String msgOut = getUrlByObjMap(act, params_map);
		return sendData(srv_addr, port, msgOut);
	}

	public static String sendDataStrMap(String srv_addr, int port, String act, Map<String, String> get_params_map, Map<String, String> post_params_map) {
		String msgOut = getUrlByStrMap(act, get_params_map, post_params_map);
		return sendData(srv_addr, port, msgOut);
	}

	public static String sendDataObjMap(String srv_addr, int port, String act, Map<String, Object> params_map) {
		String msgOut = getUrlByObjMap(act, params_map);
		return sendData(srv_addr, port, msgOut);
	}

	private static String getUrlByStrMap(String act, Map<String, String> get_params_map, Map<String, String> post_params_map) {
		StringBuffer sb = new StringBuffer();
		sb.append(act);

		if (null != get_params_map) {
			sb.append("?");
			Set<String> keys = get_params_map.keySet();

			for (String key : keys) {
				sb.append(key).append("=").append(get_params_map.get(key));
				sb.append("&");
			}
			// Drops the final "&". An empty map leaves a bare "?" because the last character is
			// then "?".
			if (sb.indexOf("&", sb.length() - 1) > 0) {
				sb = sb.delete(sb.length() - 1, sb.length());
			}
		}

		// Body parameters follow a newline, after the query string if there is one.
		if (null != post_params_map) {
			sb.append("\n");
			Set<String> keys = post_params_map.keySet();

			for (String key : keys) {
				sb.append(key).append("=").append(post_params_map.get(key));
				sb.append("&");
			}
			if (sb.indexOf("&", sb.length() - 1) > 0) {
				sb = sb.delete(sb.length() - 1, sb.length());
			}
		}
		return sb.toString();
	}

	/**
	 * Same query-string rule as the string-map builder, with each value appended through its
	 * string form and no body part.
	 */
	private static String getUrlByObjMap(String act, Map<String, Object> params_map) {
		StringBuffer sb = new StringBuffer();
		sb.append(act);

		if (null != params_map) {
			sb.append("?");
			Set<String> keys = params_map.keySet();

			for (String key : keys) {
				sb.append(key).append("=").append(params_map.get(key));
				sb.append("&");
			}

			if (sb.indexOf("&", sb.length() - 1) > 0) {
				sb = sb.delete(sb.length() - 1, sb.length());
			}
		}
		return sb.toString();
	}
}
