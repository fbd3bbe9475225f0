/*
 * Downloads a zipped data package for the current entity and unpacks it into a tmp folder. It
 * replays every line of the package's .txt files into local storage. File names first give
 * per-file record counts, which are summed into a total for the progress display. Each file is
 * then read under the shared AppLock. A matching line is mapped from its table name to a class,
 * deserialized with Jackson, and saved through IBaseService; valid attachments also queue their
 * file. Progress and errors go through ISyncCallback. After all files the transaction is flushed
 * and endSync is called.
 */
package com.elnolin.firewaiter.sync;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralsalor.ap.storage.ITransaction;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.system.bo.Attachment;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.regist.ISyncRegist;
import com.elnolin.embed.regist.TableClassRegist;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.sync.ISyncCallback;
import com.elnolin.embed.util.MobileUtils;
import com.elnolin.embed.util.ZipUtils;
import com.elnolin.firewaiter.R;
import com.elnolin.protocol.bo.WaitFileList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalSyncClient {
    private Application application;
    private TableClassRegist tableClassRegist = null;
    private ISyncRegist syncRegist = null;

    /**
     * Matches a whole line of the form {"name":"<table>","data":{...}} with no spaces and this key
     * order. For {"name":"shop","data":{"id":"1"}}, group 1 is "shop" and group 2 is {"id":"1"}.
     */
    private static final Pattern PATTERN = Pattern
            .compile("[{]\"name\":\"([^\"]+)\",\"data\":([{][^\n]+[}])[}]");
    /**
     * Group 1 is the record count after the underscore. For example, "3_120.txt" contributes 120
     * to the total.
     */
    private static final Pattern FILE_PATTERN = Pattern.compile("\\d+_(\\d+)[.]txt");
    private Platform platform;
    private SharedPreferences sp;
    private ObjectMapper objectMapper;
    private IBaseService baseService;
    private final ITransaction _transaction;
    private final AppLock _lock;


    public LocalSyncClient(Application application, Platform platform, SharedPreferences sp,
                           ObjectMapper objectMapper, IBaseService baseService, ITransaction transaction, AppLock lock) {
        super();
        this.application = application;
        this.platform = platform;
        this.tableClassRegist = this.platform.getBeanFactory().getTableClassRegist();
        this.syncRegist = this.platform.getBeanFactory().getSyncRegist();
        this.sp = sp;
        this.objectMapper = objectMapper;
        this.baseService = baseService;
        _lock = lock;
        _transaction = transaction;
    }

    public void syncOnce(String url, final ISyncCallback syncCallback) {
        syncCallback.showMsg(application.getString(R.string.remote_loading_update_package));
        Log.i("url", "syncDownloadUrl=" + url);
        try {
            // 下载目标文件
            File destFile = new File(platform.getFileRoot(), platform.getEntityId());

            File destDir = destFile.getParentFile();
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            // 删除原有的文件
            if (destFile.exists()) {
                destFile.delete();
            }


            MobileUtils.getToFile(url, null, destFile, application);

            syncCallback.showMsg(application.getString(R.string.remote_finish_download));

            Log.i("url", "download success");
            // 解压下载到的压缩包
            File unZipDir = new File(destDir, "tmp");
            ZipUtils.unZip(destFile, unZipDir);
            Log.i("url", "unZip success");
            // 进行本地文件的同步
            File[] files = unZipDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    if (filename.endsWith(".txt")) {
                        return (true);
                    } else {
                        return (false);
                    }
                }
            });

            // listFiles returns null if the tmp folder can't be listed. The file loop and the
            // flush are then skipped and endSync still runs.
            if (files != null) {
                int totalCount = 0;
                for (File f : files) {
                    String fileName = f.getName();
                    Matcher mf = FILE_PATTERN.matcher(fileName);
                    // A .txt file whose name doesn't match adds nothing to the total, but the loop
                    // below still processes it.
                    if (mf.matches()) {
                        int c = Integer.parseInt(mf.group(1));
                        totalCount += c;
                    }
                }

                // 设置接收数据的总量
                syncCallback.setTotalRecord(totalCount);

                for (File f : files) {
                    LineNumberReader reader = null;

                    boolean isSuccess = false;
                    // 加锁
                    _lock.lock();
                    try {
                        reader = new LineNumberReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            Matcher m = PATTERN.matcher(line);
                            if (m.matches()) {
                                String tableName = m.group(1);

                                // A table not registered for sync is skipped but still counted as
                                // received. A registered table with no class takes the continue
                                // below, which also skips the progress increment.
                                if (syncRegist.isSync(tableName)) {
                                    String json = m.group(2);
                                    Class<?> clazz = tableClassRegist.getClass(tableName);
                                    if (clazz == null) {
                                        continue;
                                    }
                                    Object value = objectMapper.readValue(json, clazz);
                                    if (value instanceof Base) {
                                        Base base = (Base) value;
                                        // A valid attachment with a path is queued for download
                                        // first, using its lowercased path, the current time and
                                        // its server. The attachment record itself is saved
                                        // afterwards like any other Base.
                                        if (base instanceof Attachment) {
                                            Attachment attachment = (Attachment) base;
                                            if (attachment != null && attachment.getPath() != null
                                                    && Base.TRUE.equals(attachment.getIsValid())) {
                                                WaitFileList waitFileList = new WaitFileList();
                                                waitFileList.setFileName(attachment.getPath().toLowerCase());
                                                waitFileList.setFromTime(System.currentTimeMillis());
                                                waitFileList.setServer(attachment.getServer());
                                                baseService.save(waitFileList);
                                            }
                                        }
                                        baseService.saveProtocol(base);
                                    }
                                }

                            }
                            // Advances progress by one for each line read, whether it matched or
                            // not.
                            syncCallback.addRecievedSize(1);
                        }
                        isSuccess = true;
                    } catch (Throwable e) {
                        Log.e("CashDesk", e.getMessage(), e);
                        syncCallback.onError("更新数据失败，请尝试重新同步。");
                        return;
                    } finally {
                        // 解锁
                        _lock.unlock(isSuccess);
                        try {
                            reader.close();
                        } catch (Exception e) {
                        }
                    }
                    // A file is deleted only after it has been processed without error.
                    f.delete();
                }
                // 等待事务提交
                _transaction.waitFlush();
            }

            syncCallback.endSync();
        } catch (BizException e) {
            String ems = e.getMessage();
            Log.e("CashDesk", e.getMessage());
            syncCallback.onError(ems);
        }
    }
}
