/*
 * Installs an executable bundled in the app's assets into the app's private files directory, runs
 * it as a child process and talks to local TCP ports. The start overloads all funnel into
 * startCloudAgentServer(Context, String): it calls copyApplicationFile only when the file is
 * missing, launches the process, reads a version from its first output line, then checks that the
 * process has not already exited. APP_PROCESS, APP_INPUT_STREAM and APP_VERSION are static state
 * shared with stopCloudAgentServer, which a failed start calls to reset it. deleteCloudTask and
 * updateCloudTask build SQL text and hand it to send_sqlitecmd on port 6666, while send_data
 * exchanges a message on port 1234.
 */
package com.elnolin.embed.service.client;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;

public class CloudAgentServer {
	public static final String APP_NAME = "cloud_agent_server";
	public static String APP_VERSION = "UNKNOWN";
	public static Process APP_PROCESS = null;
	public static InputStream APP_INPUT_STREAM = null;
	
	public static boolean startCloudAgentServer(Context context) {
		return startCloudAgentServer(context, null);
	}
	
	public static boolean startCloudAgentServer(Context context, String arguments) {
		boolean hasEmbedServer = false;
		//Does the executable exist in the files directory
		String[] fileList = context.fileList();
		int fileIndex = 0;
		// Linear scan of the files directory; fileIndex ends equal to fileList.length only when no
		// entry matches APP_NAME.
		for(; fileIndex < fileList.length && fileList[fileIndex].equals(APP_NAME) == false; fileIndex++);
		// Short-circuit: the copy runs only when the file was not found, and a failed copy skips
		// the launch, so false is returned.
		if(fileIndex != fileList.length || copyApplicationFile(context) == true) {
			try {
				if(arguments == null) {
					arguments = "";
				}
				Log.i("XXXXX", context.getFilesDir().getAbsolutePath() + "/" + APP_NAME + " arguments =  " + arguments);
				// Runtime.exec(String) splits the command on whitespace, so the extra leading
				// spaces that the flag-building overload adds are harmless, but an argument value
				// containing a space becomes two arguments.
				APP_PROCESS = Runtime.getRuntime().exec(context.getFilesDir().getAbsolutePath() + "/" + APP_NAME + " " + arguments);
				APP_INPUT_STREAM = APP_PROCESS.getInputStream();
				//Get the first line from the process, tells us the version
				String inputLine = "";
				// available() does not block, so if the process has written nothing yet, the
				// version read is skipped and APP_VERSION keeps its current value.
				if(APP_INPUT_STREAM.available() > 0) {
					int aux = APP_INPUT_STREAM.read();
					while(aux > -1 && aux != (int)'\n' && aux != (int)'\r') {
						inputLine += (char)aux;
						aux = APP_INPUT_STREAM.read();
					}
					// The version is everything after the first space. For example, a first line
					// "server 1.2" gives "1.2", while a line with no space, or whose only space is
					// its last character, leaves APP_VERSION unchanged.
					if(inputLine.indexOf(' ') >= 0 && inputLine.indexOf(' ') != inputLine.length() - 1) {
						APP_VERSION = inputLine.substring(inputLine.indexOf(' ')+1);
					}
				}
				hasEmbedServer = true;
			}
			catch(Exception ex) {
				//Application couldn't start
				Log.e("PostUploader", "Error starting application.\n" + ex.toString());
				// Clears the shared static fields so a later start begins from a reset state.
				stopCloudAgentServer();
				return hasEmbedServer;
			}
			try {
				//Application was stopped already
				int x = APP_PROCESS.exitValue();
				Log.e("PostUploader", "Error starting application.\nApplication return code: " + x);
				stopCloudAgentServer();
				hasEmbedServer = false;
			} catch (Exception ex) {}
		}
		return hasEmbedServer;
	}
	public static String deleteCloudTask(String taskId,Short flag) {
    	// A null taskId is concatenated as the text null, giving id='null'; a null flag likewise
    	// gives ISVALID=null.
    	String taskIdLiteral = taskId == null ? null : taskId.replace("'", "''");
    	String SqliteCMD = "update CLOUDTASK SET ISVALID=" + flag + " where id='" + taskIdLiteral + "';";

        Log.i("CAS", SqliteCMD);
        // send_sqlitecmd reads no reply, so REV is always the empty string.
        String REV = CloudAgentServer.send_sqlitecmd("127.0.0.1", SqliteCMD);
        Log.i("CAS", "STR:" + REV);
        return REV;
	}
	public static String updateCloudTask(String taskId,int status,String erromessage) {
		//Quotes inside the values are doubled so they stay inside the SQL string literals
		String safeMessage = erromessage == null ? null : erromessage.replace("'", "''");
		String safeTaskId = taskId == null ? null : taskId.replace("'", "''");

     	StringBuilder sqlitecmd=new StringBuilder();
		// Example: status 2, message can't and id 7 build: update CLOUDTASK SET
		// STATUS=2,ERRORMESSAGE='can''t' where id='7';
		sqlitecmd.append("update CLOUDTASK SET STATUS=").append(String.valueOf(status)).append(",ERRORMESSAGE=").append("'").append(safeMessage).append("'");

		sqlitecmd.append(" where id=").append("'").append(safeTaskId).append("'").append(";");

		Log.i("CAS", sqlitecmd.toString());
		String REV = CloudAgentServer.send_sqlitecmd("127.0.0.1", sqlitecmd.toString());
		Log.i("CAS", "STR:" + REV);

		return REV;

	}

	/**
	 * Builds the command-line arguments and starts the server.
	 * @param context
	 * @param port
	 * @param makdir
	 * @param debug
	 * @return
	 */
	public static boolean startCloudAgentServer(Context context,int port, String makdir, boolean debug) {
		// Example: port 8080, makdir null and debug true give " -p 8080 -d". A negative port omits
		// -p.
		String arguments = "";
		if (port >= 0) {
			arguments += " ";
			arguments += "-p ";
			arguments += Integer.toString(port);
		}

		if (makdir != null) {
			arguments += " ";
			arguments += "-m ";
			arguments += makdir;
		}
		if (debug) {
			arguments += " ";
			arguments += "-d";
		}

		return startCloudAgentServer(context, arguments);
	}

	public static String send_sqlitecmd(String IP, String sqlitecmd) {
        String inMsg = "";
        Socket CloudAgentServerSocket = null;
        try {
        	 //连接到服务器
        	CloudAgentServerSocket = new Socket(IP, 6666);
        	 //BufferedWriter将信息输出到服务器
            BufferedWriter out = null;
            out = new BufferedWriter(
                    new OutputStreamWriter(CloudAgentServerSocket.getOutputStream())
            );

            // No line terminator is appended; the statement ends only when the socket is closed in
            // finally.
            out.write(sqlitecmd);
            out.flush();
            Log.i("send_sqlitecmd", sqlitecmd);

        }
        catch(Exception e) {
            Log.e("SOCKERR", e.toString());
        }
        //关闭socket连接
        finally {
            try {
                // When the connection itself failed, the socket is still null, and the Throwable
                // catch absorbs the resulting NullPointerException.
                CloudAgentServerSocket.close();
            }
            catch(Throwable t) {
            }
        }
        // inMsg is never assigned after initialisation, so the result is always the empty string.
        return inMsg;
    }
	
	public static String send_data(String IP, String message) {
        String inMsg = "";
        Socket sampleCliSocket = null;
        try {
        	sampleCliSocket = new Socket(IP, 1234);
            BufferedWriter out = null;
           	out = new BufferedWriter(
                    new OutputStreamWriter(sampleCliSocket.getOutputStream())
           	);
            out.write(message);
            out.flush();
            Log.i("TcpClient", "sent: " + message);
            
            //Read the answer
            byte[] ibuff = new byte[1024];
            InputStream istream = sampleCliSocket.getInputStream();
            int len;
            // Reads chunks until end of stream, or until available() reports no more buffered
            // bytes after a chunk. Each chunk is decoded separately with the platform default
            // charset.
            while((len = istream.read(ibuff)) >= 0) {
                inMsg += new String(ibuff, 0, len);
                if (istream.available() <= 0) break;
            }
            Log.i("TcpClient", "received: " + inMsg);
        }
        catch(Exception e) {
            Log.e("SOCKERR", e.toString());
        }
        //close the socket
        finally {
        	try {
        		sampleCliSocket.close();
            }
            catch(Throwable t) {
            	
            }
        }                            
        // The result is an empty string on a connection failure, or whatever was received before
        // an exception.
        return inMsg;    
    }
	
	public static void stopCloudAgentServer() {
		//Kill the cloud agent server
		if(APP_PROCESS != null) {
			APP_PROCESS.destroy();
		}
		//Close the streams
		try { if(APP_INPUT_STREAM != null) APP_INPUT_STREAM.close(); } catch(Exception ex) { }
		APP_VERSION = "UNKNOWN";
		APP_PROCESS = null;
	}

	public static boolean copyApplicationFile(Context context) {
		FileOutputStream outputStream = null;
		InputStream inputStream = null;
		try {
			byte[] buffer = new byte[65536];
			inputStream = context.getAssets().open(APP_NAME);
			// MODE_PRIVATE replaces any existing file of the same name rather than appending to
			// it.
			outputStream = context.openFileOutput(APP_NAME, Context.MODE_PRIVATE);
			int bytesRead = inputStream.read(buffer);
			while(bytesRead != -1) {
				outputStream.write(buffer, 0, bytesRead);
				bytesRead = inputStream.read(buffer);
			}
			outputStream.flush();
		}
		catch(Exception ex) {
			Log.e("PostUploader", "Error occurred while trying to copy PostUploader to the application's directory.\n" + ex.toString());
			return false;
		}
		finally { 
			// If opening failed, these streams are still null, and the caught exceptions keep the
			// other close and the return of false unaffected.
			try { outputStream.close(); } catch(Exception ex) { }
			try { inputStream.close(); } catch(Exception ex) { } 
		}
		//Make the file executable
		File file = new File(context.getFilesDir().getAbsolutePath() + "/" + APP_NAME);
		// Marks the copied file executable so that startCloudAgentServer can launch it by path;
		// the returned flag is not checked.
		file.setExecutable(true);
		return true;
	}
}
