/*
 * Fetches files listed for download from a server. downloadFile asks the server's .md5 endpoint
 * for a file's checksum and, depending on the reply, does one of three things: it skips the file,
 * moves its entry from the WAITFILELIST table to the backup table, or hands the file name,
 * download URL and checksum to a Download worker. The worker is built with the platform's file
 * root and this object as its callback, which supplies deleteFromList. The server port is read
 * from the platform once, in the constructor, and is used in both URLs.
 */
package com.elnolin.embed.service.share.impl;

import android.app.Application;
import android.net.Uri;

import com.ralsalor.ap.storage.BatchSql;
import com.ralsalor.ap.storage.ExecSqlItem;
import com.ralsalor.ap.storage.IDatabaseProvider;
import com.elnolin.eatery.Platform;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.IDownloadCallback;
import com.elnolin.embed.service.IDownloadFileService;
import com.elnolin.embed.service.share.R;
import com.elnolin.protocol.bo.WaitFileList;
import com.elnolin.protocol.bo.WaitFileListBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadFileServiceImpl implements IDownloadFileService, IDownloadCallback {

  private static final String NULL = "";

  private static final int BUFFER_SIZE = 1024;

  private static final String SHOPDETAIL_FILE_NAME = "shopdetail";

  /**
   * One client serves every checksum request made by getMD5.
   */
  private HttpClient httpClient = new DefaultHttpClient();

  private Application application;

  private IBaseService baseService;

  private IDatabaseProvider _dp;

  private AppLock _lock = null;

  /**
   * 系统端口。
   */
  private String port;

  /**
   * Performs the actual transfers; isDownloadEnd and destroy delegate to it.
   */
  private Download download;

  public DownloadFileServiceImpl(Application application, Platform platform, IBaseService baseService,
      IDatabaseProvider dp, AppLock _lock) {
    super();
    this.application = application;
    this.baseService = baseService;
    this._dp = dp;
    this._lock = _lock;

    this.port = platform.getServerPort();
    this.download = new Download(application, platform.getFileRoot(), this);
  }

  /**
   * 下载文件
   */
  @Override
  public void downloadFile(final String server, final String fileName, final boolean isDownLoadPic) {
    // The name is lowercased once, and that form is used for the checks, the checksum request, the
    // URL and the table rows. With isDownLoadPic false, "Dish.JPG" becomes "dish.jpg", ends with
    // jpg and is skipped, while "ShopDetail.png" contains "shopdetail" and still goes on.
    String fileNameLower = fileName.toLowerCase();
    // 菜品图片默认不下载
    if (!isDownLoadPic) {
      // shopdetail 文件无论后缀都需要下载
      if (!fileNameLower.contains(SHOPDETAIL_FILE_NAME) && (fileNameLower.endsWith("jpg") || fileNameLower.endsWith(
          "png"))) {
        return;
      }
    }

    String md5 = getMD5(server, this.port, fileNameLower);
    // Any reply longer than 32 characters is not treated as a checksum, and the file is left alone
    // with its list row untouched.
    if (md5.length() > 32) {
      // 返回内容不是有效的md5，不处理
      return;
    }
    // A reply of "0" also leaves the row in place. An empty reply archives the entry to the backup
    // table and removes it from the waiting list.
    if ("0".equals(md5)) {
      // 返回"0"时不处理
      return;
    } else if ("".equals(md5)) {

      // 移至备份表
      moveToBack(server, fileNameLower);
      return;
    }

    String url = String.format("http://%s:%s/elnolin/.download?filename=%s", server, this.port, fileNameLower);
    this.download.download(fileNameLower, url, md5);
  }

  @Override
  public void deleteFromList(String fileName) {
    // Removes every WAITFILELIST row with this name in one batch that is committed at once.
    _dp.batchExecuteWithCommit(new BatchSql(WaitFileList.class, new ExecSqlItem("delete from WAITFILELIST "
        + "where FILENAME=?", new String[] { fileName })));
  }

  /**
   * 移至备份表中
   */
  private void moveToBack(String server, String fileName) {

    // A backup row is added only when none with this name exists yet, so repeated moves do not
    // create duplicates.
    QueryBuilder qb = QueryBuilder.newInstance();
    qb.eq("FILENAME", fileName);
    List<WaitFileListBack> waitFileListbacks = baseService.query(WaitFileListBack.class, qb);

    if (waitFileListbacks == null || waitFileListbacks.isEmpty()) {
      // 存入备份表中
      WaitFileListBack fileListBack = new WaitFileListBack();
      fileListBack.setFileName(fileName);
      fileListBack.setServer(server);
      fileListBack.setFromTime(System.currentTimeMillis());
      // The save runs under the shared application lock, and unlock is told whether the save
      // completed. If save throws, the exception propagates past the finally block, so the
      // waiting-list row is not deleted.
      this._lock.lock();
      boolean isSuccess = false;
      try {
        this.baseService.save(fileListBack);
        isSuccess = true;
      } finally {
        this._lock.unlock(isSuccess);
      }
    }

    // 在待下载列表中删除
    this.deleteFromList(fileName);
  }

  private String getMD5(String server, String port, String fileName) {
    // The name is passed through Uri.encode here; for "a b.png" the query becomes
    // filename=a%20b.png.
    String url = String.format("http://%s:%s/elnolin/.md5?filename=%s", server, port, Uri.encode(fileName));
    HttpUriRequest request = new HttpGet(url);
    try {
      HttpResponse response = this.httpClient.execute(request);
      InputStream in = response.getEntity().getContent();
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      byte[] bs = new byte[BUFFER_SIZE];
      int len;
      // The whole response body is read in 1024-byte chunks and returned as text in the platform's
      // default charset, so the caller sees the raw reply, including an empty one.
      while ((len = in.read(bs)) != -1) {
        bout.write(bs, 0, len);
      }

      return new String(bout.toByteArray());
    } catch (Exception e) {
      // Any failure of the request or the read is rethrown as a BizException whose message carries
      // the file name, so downloadFile ends without touching the tables.
      throw new BizException(application.getString(R.string.share_get_pic_wrong) + " - fileName = " + fileName, e);
    }
  }

  @Override
  public List<WaitFileList> getWaitDownloadFileList() {
    return this.baseService.getAll(WaitFileList.class);
  }

  @Override
  public boolean isDownloadEnd() {
    return this.download.isDownloadEnd();
  }

  public void destroy() {
    this.download.destroy();
  }
}
