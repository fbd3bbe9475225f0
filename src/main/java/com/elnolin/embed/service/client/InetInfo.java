/*
 * Installs the inet.info executable from the app's assets into the private files directory and
 * runs it as a child process. startInetInfo copies the file only when it is missing, first stops
 * any instance this class already started, launches the new one, and reads an optional version
 * from its first output line. The process, its output stream and the version live in static fields
 * that stopInetInfo destroys, closes and resets. The copy sets the file's mode through a separate
 * chmod process before reporting success.
 */
package com.elnolin.embed.service.client;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;

public class InetInfo {

    public static final String APP_NAME = "inet.info";
    public static String APP_VERSION = "UNKNOWN";
    public static Process APP_PROCESS = null;
    public static InputStream APP_INPUT_STREAM = null;


    public static boolean startInetInfo(Context context) {
        return startInetInfo(context, null);
    }

    public static boolean startInetInfo(Context context, String arguments) {
        boolean hasEmbedServer = false;
        //Does the executable exist in the files directory
        String[] fileList = context.fileList();
        int fileIndex = 0;
        // The scan ends with fileIndex equal to fileList.length only when APP_NAME is absent, and
        // the short-circuit below then calls copyApplicationFile.
        for (; fileIndex < fileList.length && fileList[fileIndex].equals(APP_NAME) == false; fileIndex++) ;
        if (fileIndex != fileList.length || copyApplicationFile(context) == true) {
            try {
                if (arguments == null) {
                    arguments = "";
                }
                // Stopping first destroys any earlier instance and clears the fields before they
                // are overwritten, so an earlier process is not left running unreferenced.
                stopInetInfo();
                APP_PROCESS = Runtime.getRuntime().exec(context.getFilesDir().getAbsolutePath() + "/" + APP_NAME + " " + arguments);
                APP_INPUT_STREAM = APP_PROCESS.getInputStream();
                //Get the first line from the process, tells us the version
                String inputLine = "";
                // The check does not block; if the new process has printed nothing yet,
                // APP_VERSION stays "UNKNOWN" from the stop above.
                if (APP_INPUT_STREAM.available() > 0) {
                    int aux = APP_INPUT_STREAM.read();
                    while (aux > -1 && aux != (int) '\n' && aux != (int) '\r') {
                        inputLine += (char) aux;
                        aux = APP_INPUT_STREAM.read();
                    }
                    // Example: a first line "inet 3.0" sets APP_VERSION to "3.0"; a line without
                    // an inner space leaves it unchanged.
                    if (inputLine.indexOf(' ') >= 0 && inputLine.indexOf(' ') != inputLine.length() - 1) {
                        APP_VERSION = inputLine.substring(inputLine.indexOf(' ') + 1);
                    }
                }
                hasEmbedServer = true;
            } catch (Exception ex) {
                //Application couldn't start
                Log.e("InetInfo", "Error starting application.\n" + ex.toString());
                // If exec itself threw, APP_PROCESS is still null from the stop above.
                return hasEmbedServer;
            }
            try {
                //Application was stopped already
                int x = APP_PROCESS.exitValue();
                Log.e("InetInfo", "Error starting application.\nApplication return code: " + x);
                hasEmbedServer = false;
            } catch (Exception ex) {
            }
        }
        return hasEmbedServer;
    }

    /**
     * The process is destroyed and its stream is closed before the static fields are reset.
     */
    public static void stopInetInfo() {
        if (APP_PROCESS != null) {
            APP_PROCESS.destroy();
        }
        if (APP_INPUT_STREAM != null) {
            try {
                APP_INPUT_STREAM.close();
            } catch (Exception ex) {
            }
        }
        // Nulling the stream lets a repeated stop skip the close.
        APP_INPUT_STREAM = null;
        APP_VERSION = "UNKNOWN";
        APP_PROCESS = null;
    }

    public static boolean copyApplicationFile(Context context) {
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            // The asset is copied in 32 KiB chunks until read returns -1.
            byte[] buffer = new byte[32768];
            inputStream = context.getAssets().open(APP_NAME);
            outputStream = context.openFileOutput(APP_NAME, Context.MODE_PRIVATE);
            int bytesRead = inputStream.read(buffer);
            while (bytesRead != -1) {
                outputStream.write(buffer, 0, bytesRead);
                bytesRead = inputStream.read(buffer);
            }
            outputStream.flush();
            // The mode is set by a separate chmod process, which is waited for before true is
            // returned.
            Runtime.getRuntime().exec("chmod 700 " + context.getFilesDir().getAbsolutePath() + "/" + APP_NAME).waitFor();
            return true;
        } catch (Exception ex) {
            Log.e("InetInfo", "Error occurred while trying to copy InetInfo to the application's directory.\n" + ex.toString());
            return false;
        } finally {
            try {
                // The finally block still runs after the return above; a stream that never opened
                // is null, and the caught exception is ignored.
                outputStream.close();
            } catch (Exception ex) {
            }
            try {
                inputStream.close();
            } catch (Exception ex) {
            }
        }
    }
}
