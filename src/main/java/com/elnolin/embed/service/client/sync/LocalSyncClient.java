/*
 * Pulls sync data from a server and writes each record into the local database through
 * IBaseService, keeping a running record count in both Platform and SharedPreferences. One
 * syncOnce overload asks SyncDataClient for the lines after the local count and either appends
 * them or, when the server's starting index does not match, resets the database and applies the
 * file from scratch. The other downloads a zip named in a SyncResult, unzips it and applies every
 * .txt file inside. Both parse lines with PATTERN, take AppLock around the writes, call waitFlush
 * before recording the new count, and report progress, completion and errors through
 * ISyncCallback.
 */
package com.elnolin.embed.service.client.sync;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.ralsalor.ap.storage.IDatabaseProvider;
import com.ralsalor.ap.storage.ITransaction;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.system.bo.Attachment;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.regist.ISyncRegist;
import com.elnolin.embed.regist.TableClassRegist;
import com.elnolin.embed.remote.R;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.sync.ISyncCallback;
import com.elnolin.embed.sync.SyncResult;
import com.elnolin.embed.util.MobileUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.embed.util.ZipUtils;
import com.elnolin.protocol.bo.WaitFileList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.ClientProtocolException;

public class LocalSyncClient {

    /**
     * Format for the zip download URL: the server root, then the file name as a query value.
     */
    private final static String downloadDataUrl = "%s/.download?filename=%s";

    /**
     * Matches one whole record line of the form {"name":"<table>","data":{...}}, where group 1 is
     * the table name and group 2 is the JSON object. For {"name":"order","data":{"id":1}}, group 1
     * is order and group 2 is {"id":1}. The object must sit on one line, and a line in any other
     * layout does not match and is passed over.
     */
    private final static Pattern PATTERN = Pattern
            .compile("[{]\"name\":\"([^\"]+)\",\"data\":([{][^\n]+[}])[}]");
    /**
     * Matches unzipped file names such as 3_120.txt, whose second number (120) is taken as the
     * record count that file adds to the progress total and to dataCount.
     */
    private final static Pattern FILE_PATTERN = Pattern.compile("\\d+_(\\d+)[.]txt");
    /**
     * Both registries come from the platform's bean factory in the constructor: syncRegist decides
     * which table names are applied, and tableClassRegist maps a table name to the class its JSON
     * is read into.
     */
    private TableClassRegist tableClassRegist = null;
    private ISyncRegist syncRegist = null;
    private Platform platform;
    private Application application;
    private SharedPreferences sp;
    private ObjectMapper objectMapper;
    private IBaseService baseService;
    /**
     * Held while one data block is written; unlock is told whether the whole block was applied.
     */
    private AppLock _lock;
    private ITransaction _transaction;
    private IDatabaseProvider databaseProvider;

    /**
     * The registries and the database provider are fetched from the platform's bean factory here,
     * so that factory must be available when the client is built.
     */
    public LocalSyncClient(Application application, Platform platform, SharedPreferences sp,
                           ObjectMapper objectMapper, IBaseService baseService,
                           ITransaction transaction, AppLock lock) {
        this.application = application;
        this.platform = platform;
        tableClassRegist = this.platform.getBeanFactory().getTableClassRegist();
        syncRegist = this.platform.getBeanFactory().getSyncRegist();
        this.sp = sp;
        this.objectMapper = objectMapper;
        this.baseService = baseService;
        this._lock = lock;
        _transaction = transaction;

        databaseProvider = platform.getBeanFactory().getBean(IDatabaseProvider.class);
    }


    /**
     * Incremental sync: the local dataCount is sent as the line index, and the returned file is
     * applied by saveSyncDataFile, which also records the new count. The call blocks until the
     * background request finishes.
     */
    public void syncOnce(ISyncCallback syncCallback) {
        // An unset system data version is sent as an empty string, since SyncDataClient rejects
        // null.
        String serverVersion = "";
        if (StringUtils.isNotBlank(platform.getSystemDataVersion())) {
            serverVersion = platform.getSystemDataVersion();
        }
        // The server address from the platform is always paired with port 10097.
        String hostname = platform.getServerIp() + ":10097";
        String groupPass = platform.getSyncPassword();
        int dataCount = platform.getDataCount();

        syncCallback.showMsg(application.getString(R.string.remote_update_data));
        try {
            SyncDataClient client = new SyncDataClient(hostname, groupPass, serverVersion);
            AsyncTask<Integer, Void, SyncDataFile> task = client.requestFileAsync(dataCount);
            // get() blocks this thread until RequestFileTask finishes; a failed request comes back
            // as null rather than as an exception.
            SyncDataFile syncDataFile = task.get();
            syncCallback.showMsg(application.getString(R.string.remote_finish_download));

            Log.i("SYNC", client.toString());
            if (syncDataFile != null) {
                Log.i("SYNC", syncDataFile.toString());
                // The server's file starts where local data ends, so its lines are appended.
                // Example: 500 local records and a file at index 500 with 20 lines give a new
                // count of 520. An index of 0 never takes this branch, even when the local count
                // is also 0.
                if (dataCount == syncDataFile.getIndex() && syncDataFile.getIndex() > 0) {
                    int size = syncDataFile.getLineCount();
                    if (size > 0) {
                        dataCount = dataCount + size;
                        // The count passed in is stored only after every line has been applied.
                        saveSyncDataFile(syncCallback, syncDataFile, size, dataCount);
                    } else {
                        syncCallback.endSync();
                    }
                } else {
                    // 数据不连续时重置本地数据库，重新全量同步
                    platform.setDataCount(0);
                    ShareUtils.clearValue(sp, "dataCount");
                    databaseProvider.resetDB(platform.isServer(), sp, platform);
                    int size = syncDataFile.getLineCount();
                    if (size > 0) {
                        // After the reset the file is the whole dataset, so 20 lines give a count
                        // of 20, not the old count plus 20.
                        dataCount = size;
                        saveSyncDataFile(syncCallback, syncDataFile, size, dataCount);
                    } else {
                        syncCallback.endSync();
                    }
                }
            } else {
                Log.i("SYNC", "syncDataFile==null");
                // With no file, HTTP 400, 401 and 404 map to request, password and missing-file
                // messages. Other codes show the server's Error-Message header, which is empty
                // when the request threw before any response and the code is still its default of
                // 200.
                if (400 == client.getErrorCode()) {
                    syncCallback.onError(application.getString(R.string.remote_error_request));
                } else if (401 == client.getErrorCode()) {
                    syncCallback.onError(application.getString(R.string.remote_error_pwd));
                } else if (404 == client.getErrorCode()) {
                    syncCallback.onError(application.getString(R.string.remote_error_not_file));
                } else {
                    syncCallback.onError(client.getErrorMsg());
                }
            }
        } catch (Exception e) {
            // Exceptions from the request, from get() or from the database reset end the sync
            // through onError with the raw exception message.
            String errMsg = e.getMessage();
            syncCallback.onError(errMsg);
        }
    }

    /**
     * Zip-based sync: downloads the package named by result.getFile() from the server root,
     * applies each .txt file inside it, then stores the new count and the result's system data
     * version. A blank name or the literal text null means there is nothing to fetch and only ends
     * the sync.
     */
    public void syncOnce(SyncResult result, ISyncCallback syncCallback) {
        syncCallback.showMsg(application.getString(R.string.remote_update_data));

        String fileName = result.getFile();
        if (!StringUtils.isBlank(fileName) && !"null".equals(fileName)) {
            syncCallback.showMsg(application.getString(R.string.remote_loading_update_package));

            String url = String.format(downloadDataUrl, platform.getServerRoot(), fileName);
            try {
                // The name is resolved under the file root and rejected when its canonical path
                // falls outside that root, as with a name that climbs out through ../.
                File file = new File(platform.getFileRoot(), fileName);
                if (!isInside(new File(platform.getFileRoot(), "."), file)) {
                    syncCallback.onError(application.getString(R.string.remote_update_failed_server));
                    return;
                }
                File dir = file.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Any earlier copy is removed so the download starts from an empty file.
                if (file.exists()) {
                    file.delete();
                }
                MobileUtils.getToFile(url, null, file, application);
                syncCallback.showMsg(application.getString(R.string.remote_finish_download));

                // Entries are unpacked into tmp beside the zip, and only names ending in .txt are
                // read.
                File outDir = new File(dir, "tmp");
                ZipUtils.unZip(file, outDir);
                File[] files = outDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return filename.endsWith(".txt");
                    }
                });
                int dataCount = platform.getDataCount();
                if (files != null) {
                    // The first pass sums the counts encoded in the file names, so the progress
                    // bar gets its maximum before any record is read. A name not matching
                    // FILE_PATTERN adds nothing. Files 1_100.txt and 2_50.txt give a total of 150,
                    // and dataCount grows by 150 whatever number of lines is actually read.
                    int total = 0;
                    for (File f : files) {
                        String fileName2 = f.getName();

                        Matcher m2 = FILE_PATTERN.matcher(fileName2);
                        if (m2.matches()) {
                            int size2 = Integer.parseInt(m2.group(1));
                            total += size2;
                        }
                    }
                    dataCount = dataCount + total;
                    syncCallback.setTotalRecord(total);
                    // The second pass applies the files one by one, each under its own lock. On
                    // success a file is deleted. Any error reports through onError and returns
                    // before the count or version is saved, leaving records from earlier files
                    // already written.
                    for (File f : files) {
                        // 读取文件处理
                        boolean success = false;
                        LineNumberReader reader = null;
                        _lock.lock();
                        try {
                            reader = new LineNumberReader(
                                    new InputStreamReader(new FileInputStream(f), "UTF-8"));
                            String line = null;
                            while ((line = reader.readLine()) != null) {
                                Matcher m = PATTERN.matcher(line);
                                if (m.matches()) {
                                    String tableName = m.group(1);
                                    // Lines for tables not registered for sync are read but not
                                    // applied; they still advance the progress count.
                                    if (syncRegist.isSync(tableName)) {
                                        String data = m.group(2);
                                        Class clazz = tableClassRegist.getClass(tableName);
                                        // A table with no mapped class is skipped, and continue
                                        // also skips addRecievedSize, so such a line is not
                                        // counted in progress.
                                        if (clazz == null) {
                                            continue;
                                        }
                                        // Jackson binds the JSON object to the table's class; only
                                        // results that are Base instances are saved, through
                                        // saveProtocol.
                                        Object obj = objectMapper.readValue(data, clazz);
                                        if (obj instanceof Base) {
                                            Base base = (Base) obj;
                                            // A valid attachment with a path also queues a
                                            // WaitFileList entry holding the lower-cased path, its
                                            // server and the current time; this entry is saved
                                            // before the attachment itself.
                                            if (base instanceof Attachment) {
                                                Attachment attachment = (Attachment) base;
                                                String path = attachment.getPath();
                                                if (path != null
                                                        && Base.TRUE.equals(attachment.getIsValid())) {
                                                    WaitFileList wait = new WaitFileList();
                                                    wait.setFileName(attachment.getPath().toLowerCase());
                                                    wait.setFromTime(System.currentTimeMillis());
                                                    wait.setServer(attachment.getServer());
                                                    baseService.save(wait);
                                                }
                                            }

                                            baseService.saveProtocol(base);
                                        }
                                    }
                                }
                                syncCallback.addRecievedSize(1);
                            }
                            success = true;
                        } catch (ClientProtocolException e) {
                            String msg = application.getString(R.string.remote_update_failed_client);
                            Log.e("CashDesk", e.getMessage());
                            syncCallback.onError(msg);
                            return;
                        } catch (IOException e) {
                            String msg = application.getString(R.string.remote_update_failed_server);
                            Log.e("CashDesk", e.getMessage());
                            syncCallback.onError(msg);
                            return;
                        } catch (Throwable t) {
                            String msg = application.getString(R.string.remote_client_wrong);
                            Log.e("CashDesk", t.getMessage(), t);
                            syncCallback.onError(msg);
                            return;
                        } finally {
                            // unlock receives false when the file was not fully applied.
                            _lock.unlock(success);
                            try {
                                reader.close();
                            } catch (Exception e) {
                            }
                        }
                        // 删除文件
                        f.delete();
                    }
                } else {
                    // A null listing of the tmp directory ends the sync without changing the
                    // count.
                    syncCallback.endSync();
                    return;
                }
                // Every error path has already returned, so the count and version are recorded
                // only after all files were applied and waitFlush has returned.
                _transaction.waitFlush();
                platform.setDataCount(dataCount);
                ShareUtils
                        .updateValue(sp, "dataCount",
                                String.valueOf(dataCount));
                ShareUtils.updateValue(sp, "systemDataVersion", result.getSystemDataVersion());

                syncCallback.endSync();
            } catch (BizException e) {
                String msg = e.getMessage();
                Log.e("CashDesk", e.getMessage());
                syncCallback.onError(msg);
                return;
            }
        } else {
            syncCallback.endSync();
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. The base
     * gets a trailing separator so that a sibling such as /data/files2 does not count as inside
     * /data/files. A path that cannot be resolved counts as outside.
     */
    private static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Applies the lines of an in-memory SyncDataFile under one lock, with the same parsing and
     * attachment handling as the zip path. It then stores the dataCount the caller already
     * computed, together with the file's version. Every line read advances progress by one, except
     * lines of tables without a mapped class.
     */
    private void saveSyncDataFile(ISyncCallback syncCallback, SyncDataFile syncDataFile, int size, int dataCount) {
        // 读取文件处理
        syncCallback.setTotalRecord(size);
        try {
            boolean success = false;
            LineNumberReader reader = null;
            _lock.lock();
            try {
                reader = new LineNumberReader(
                        new InputStreamReader(new ByteArrayInputStream(syncDataFile.getData()), "UTF-8"));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    Matcher m = PATTERN.matcher(line);
                    if (m.matches()) {
                        String tableName = m.group(1);
                        if (syncRegist.isSync(tableName)) {
                            String data = m.group(2);
                            Class clazz = tableClassRegist.getClass(tableName);
                            if (clazz == null) {
                                continue;
                            }
                            Object obj = objectMapper.readValue(data, clazz);
                            if (obj instanceof Base) {
                                Base base = (Base) obj;
                                if (base instanceof Attachment) {
                                    Attachment attachment = (Attachment) base;
                                    String path = attachment.getPath();
                                    if (path != null
                                            && Base.TRUE.equals(attachment.getIsValid())) {
                                        WaitFileList wait = new WaitFileList();
                                        wait.setFileName(attachment.getPath().toLowerCase());
                                        wait.setFromTime(System.currentTimeMillis());
                                        wait.setServer(attachment.getServer());
                                        baseService.save(wait);
                                    }
                                }

                                baseService.saveProtocol(base);
                            }
                        }
                    }
                    syncCallback.addRecievedSize(1);
                }
                success = true;
            } catch (ClientProtocolException e) {
                String msg = application.getString(R.string.remote_update_failed_client);
                Log.e("CashDesk", e.getMessage());
                syncCallback.onError(msg);
                return;
            } catch (IOException e) {
                String msg = application.getString(R.string.remote_update_failed_server);
                Log.e("CashDesk", e.getMessage());
                syncCallback.onError(msg);
                return;
            } catch (Throwable t) {
                String msg = application.getString(R.string.remote_client_wrong);
                Log.e("CashDesk", t.getMessage(), t);
                syncCallback.onError(msg);
                return;
            } finally {
                _lock.unlock(success);
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            // Errors above have already returned, so the count and version are stored only for a
            // fully applied file.
            _transaction.waitFlush();

            platform.setDataCount(dataCount);
            ShareUtils
                    .updateValue(sp, "dataCount",
                            String.valueOf(dataCount));
            ShareUtils.updateValue(sp, "systemDataVersion", syncDataFile.getVersion());

            syncCallback.endSync();
        } catch (BizException e) {
            String msg = e.getMessage();
            syncCallback.onError(msg);
            return;
        }
    }

}
