/*
 * Forwards download queries and requests to a wrapped IDownloadFileService while keeping any
 * Throwable from reaching the caller. The two queries pass a Throwable to the exception handler
 * and return a fallback value, and downloadFile returns normally whatever happens.
 */
package com.elnolin.embed.service.proxy;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.service.IDownloadFileService;
import com.elnolin.protocol.bo.WaitFileList;

import java.util.List;

public class DownloadFileServiceProxy implements IDownloadFileService {

	private Platform platform;
	private IDownloadFileService downloadFileService;
	private IExceptionHandler exceptionHandler;
	private AppLock cashLock;

	public DownloadFileServiceProxy(Platform platform, IDownloadFileService downloadFileService, IExceptionHandler exceptionHandler, AppLock cashLock) {
		this.platform = platform;
		this.downloadFileService = downloadFileService;
		this.exceptionHandler= exceptionHandler;
		this.cashLock=cashLock;
	}

	@Override
	public boolean isDownloadEnd() {
		// Stays false when the wrapped call throws, so a failure reads as downloading not
		// finished.
		boolean isDownloadEnd =false;
		try{
			isDownloadEnd = downloadFileService.isDownloadEnd();
		}catch (Throwable t){
			exceptionHandler.handlerException(t);
		}
		return isDownloadEnd;
	}

	@Override
	public List<WaitFileList> getWaitDownloadFileList() {
		// Stays null if the wrapped call throws, so callers get null rather than an empty list.
		List<WaitFileList> list = null;
		try{
			list = downloadFileService.getWaitDownloadFileList();
		}catch (Throwable t){
			exceptionHandler.handlerException(t);
		}
		return list;
	}

	@Override
	public void downloadFile(String server, String fileName, boolean isDownLoadPic) {
		try {
			downloadFileService.downloadFile(server, fileName, isDownLoadPic);
		} catch (Throwable t) {
			// download failures are ignored
		}
	}
}
