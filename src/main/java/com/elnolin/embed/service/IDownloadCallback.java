/*
 * Declares a single callback that receives the name of a file to drop from a list.
 */
package com.elnolin.embed.service;

/**
 * @Description 文件下载回调接口
 */
public interface IDownloadCallback {
    public void deleteFromList(String fileName);
}
