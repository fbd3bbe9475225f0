/*
 * Pages waiting messages by limit and lastId, and clears repeated ones.
 */
package com.elnolin.embed.service;

import com.elnolin.docking.bo.WaitingMessage;

import java.util.List;

/**
 * 合并喔喔上传接口
 */
public interface IWaitingMessageUploadService {

    public List<WaitingMessage> queryWaitingMessages(int limit, Long lastId);

    public void clearRepeat();
}
