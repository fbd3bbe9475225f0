/*
 * Downloads files into one root folder on a pool of ten threads, resumes partial downloads and
 * keeps a file only after its MD5 matches the expected value. download() resolves the target path
 * under rootDir, rejects any path that leaves it and queues a DownloadRunnable. Each runnable
 * streams into a "<target>.td" temp file, continuing from the file's current length through an
 * HTTP Range request. copyFile then checks the MD5, moves the temp file onto the target, writes a
 * "<target>.md5" sidecar and tells the callback to drop the name. Failures are only logged;
 * destroy() stops the pool, and isDownloadEnd() reports whether no task is currently running.
 */
package com.elnolin.embed.service.share.impl;

import android.app.Application;
import android.util.Log;

import com.elnolin.embed.service.IDownloadCallback;
import com.elnolin.embed.util.IOUtils;
import com.elnolin.embed.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public class Download {
    
    /**
     * Core size of the ScheduledThreadPoolExecutor, so at most ten files download at once and
     * further tasks wait in its queue.
     */
    private static final int THREAD_POOL_SIZE = 10;
    
    private IDownloadCallback downloadCallback;
    
    private Application application;
    
    private File rootDir;
    
    private ThreadPoolExecutor threadPoolExecutor = new ScheduledThreadPoolExecutor(THREAD_POOL_SIZE);
    
    public Download(Application application, File rootDir, IDownloadCallback downloadCallback) {
        this.application = application;
        this.rootDir = rootDir;
        this.downloadCallback = downloadCallback;
    }
    
    /**
     * The target name is lowercased, so names that differ only in case share one file and one temp
     * file; checkMD5 is later compared ignoring case.
     */
    public void download(String fileName, String url, String checkMD5) {
        File toFile = new File(rootDir, fileName.toLowerCase());
        // Example: with rootDir /sdcard/menu, fileName "../x.png" resolves canonically to
        // /sdcard/x.png, which lacks the prefix /sdcard/menu/, so the request is logged and
        // dropped without any callback.
        if (!isInsideRoot(rootDir, toFile)) {
            Log.e("CashDesk", "Download.download() - url=" + url + ", fileName=" + fileName + ", message=file is outside the download folder");
            return;
        }
        DownloadRunnable r = new DownloadRunnable(fileName, toFile, url, checkMD5);
        threadPoolExecutor.execute(r);
    }
    
    /**
     * Adding the separator before the prefix test keeps a sibling such as /sdcard/menu2/a from
     * passing for root /sdcard/menu; a file equal to the root itself also fails. Any error while
     * resolving either path counts as outside.
     */
    private static boolean isInsideRoot(File root, File file) {
        try {
            String rootPath = root.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
    
    /**
     * Interrupts running tasks and drops queued ones; after this the executor accepts no new work,
     * so download() must not be called again on this instance.
     */
    public void destroy() {
        threadPoolExecutor.shutdownNow();
    }
    
    /**
     * getActiveCount counts only tasks running right now and is approximate, so true can come back
     * while tasks are still queued or about to start.
     */
    public boolean isDownloadEnd() {
        if (threadPoolExecutor.getActiveCount() == 0) {
            return true;
        } else {
            return false;
        }
    }
    
    private class DownloadRunnable implements Runnable {
        
        private File toFile;
        private String url;
        
        private String checkMD5;
        
        private String fileName;
        
        public DownloadRunnable(String fileName, File toFile, String url, String checkMD5) {
            this.toFile = toFile;
            this.fileName = fileName;
            this.url = url;
            this.checkMD5 = checkMD5;
        }
        
        @Override
        public void run() {
            // Names may contain subfolders, which are created here before the temp file is opened.
            File parentFile = toFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // The temp file sits beside the target with ".td" added, so a later run for the same
            // name finds and resumes it.
            File tempFile = new File(toFile.getAbsolutePath() + ".td");
            
            RandomAccessFile oSavedFile = null;
            HttpURLConnection httpConnection = null;
            InputStream input = null;
            try {
                URL getUrl = new URL(url);
                httpConnection = (HttpURLConnection)getUrl.openConnection();
                long startTime = System.currentTimeMillis();
                // 保存文件
                boolean isFileExist = tempFile.exists();
                // An existing ".td" file holds a partial download from an earlier run. Its length
                // becomes both the start of the Range request and the write position, so new bytes
                // are appended after what is already there. A 200 answer ignores the range, so the
                // file is then rewritten from the start.
                oSavedFile = new RandomAccessFile(tempFile, "rw");
                if (isFileExist == false) {
                    tempFile.createNewFile();
                } else {
                    // 临时文件已存在,断点续传,设置开始点
                    long nPos = oSavedFile.length();
                    
                    httpConnection.setRequestProperty("User-Agent", "NetFox");
                    String sProperty = "bytes=" + nPos + "-";
                    httpConnection.setRequestProperty("RANGE", sProperty);
                    oSavedFile.seek(nPos);
                }
                // This call sends the request; 416 means the requested range starts at or past the
                // end, so the temp file already holds every byte and goes straight to the MD5
                // check.
                int responseCode = httpConnection.getResponseCode();
                if (responseCode == 416) {// 文件完成
                    oSavedFile.close();
                    copyFile(tempFile);
                } else {
                    input = httpConnection.getInputStream();
                    // Any other status writes nothing and leaves the temp file as it was; statuses
                    // of 400 and above make getInputStream throw, which the IOException handler
                    // logs.
                    if (responseCode == 200 || (responseCode == HttpURLConnection.HTTP_PARTIAL)) {
                        if (responseCode == 200) {
                            // Example: a 3000-byte temp file requests bytes=3000-; a 200 reply
                            // sends the whole file, so the 3000 old bytes are cut and writing
                            // restarts at 0.
                            oSavedFile.setLength(0);
                            oSavedFile.seek(0);
                        }
                        byte[] b = new byte[1024 * 8];
                        int nRead;
                        // 读取数据
                        while ((nRead = input.read(b, 0, 1024)) > 0) {
                            // Copies until read returns -1 at end of stream; bytes written before
                            // an error stay in the temp file for the next resume.
                            oSavedFile.write(b, 0, nRead);
                        }
                        // 关闭输出文件流
                        oSavedFile.close();
                        // 结束时间
                        long endTime = System.currentTimeMillis();
                        // 共用毫秒数
                        long time = endTime - startTime;
                        copyFile(tempFile);
                    }
                }
                
            } catch (MalformedURLException e) {
                // deleteFromList is called only from copyFile on an MD5 match, never on these
                // errors.
                Log.e("CashDesk", "DownloadRunnable.run() - url=" + url + ", fileName=" + fileName + ", message=" + e.getMessage());
            } catch (IOException e) {
                Log.e("CashDesk", "DownloadRunnable.run() - url=" + url + ", fileName=" + fileName + ", message=" + e.getMessage());
            } finally {
                // Runs on every path, including 416 and unhandled statuses, to release the file
                // handle, the stream and the connection.
                IOUtils.close(oSavedFile);
                IOUtils.close(input);
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
            }
        }
        
        /**
         * The temp file replaces toFile only when its MD5 matches checkMD5, ignoring case. On a
         * mismatch toFile stays as it is, the temp file is deleted so that the next try downloads
         * the whole file again, and the callback is not called.
         */
        private void copyFile(File tempFile) throws FileNotFoundException, IOException {
            // The stream is closed in finally even if hashing throws, and before any rename or
            // delete of the temp file.
            FileInputStream fin = new FileInputStream(tempFile);
            String md5Code;
            try {
                md5Code = MD5.encode(fin, application);
            } finally {
                fin.close();
            }
            if (md5Code.equalsIgnoreCase(checkMD5)) {
                // 文件完整
                if (toFile.exists()) {// 文件存在
                    // The old target is deleted first so renameTo can move the temp file onto its
                    // name.
                    toFile.delete();
                    tempFile.renameTo(toFile);
                } else {
                    tempFile.renameTo(toFile);
                }
                // 写入本地MD5校验码
                File md5File = new File(toFile.getParentFile(), toFile.getName() + ".md5");
                if (md5File.exists()) {
                    md5File.delete();
                }
                
                OutputStream out = new FileOutputStream(md5File);
                out.write(md5Code.getBytes("UTF-8"));
                out.flush();
                out.close();
                // Passes the name as given to download(), not the lowercased file name.
                downloadCallback.deleteFromList(fileName);
            } else {
                tempFile.delete();
            }
        }
    }
}
