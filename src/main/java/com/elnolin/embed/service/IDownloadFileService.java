/*
 * Declares starting a download from a URL into a named file, polling whether downloading has
 * ended, and listing the files still waiting.
 */
package com.elnolin.embed.service;

import com.elnolin.protocol.bo.WaitFileList;

import java.util.List;

public interface IDownloadFileService {
    public void downloadFile(String url, String fileName, boolean needReload);
    public boolean isDownloadEnd();
    public List<WaitFileList> getWaitDownloadFileList();
}
