/*
 * One page of cloud messages plus the total count across all pages, as a plain bean.
 */
package com.elnolin.embed.message.bo;

import com.elnolin.message.bo.MessageVo;

import java.util.List;

/**
 * 一页云端消息与总条数
 */
public class MessageVoAll {

	private int record;

	private List<MessageVo> data;

	public int getRecord() {
		return record;
	}

	public void setRecord(int record) {
		this.record = record;
	}

	public List<MessageVo> getData() {
		return data;
	}

	public void setData(List<MessageVo> data) {
		this.data = data;
	}
}
