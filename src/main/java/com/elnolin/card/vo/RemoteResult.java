/*
 * Holds one remote call reply: an integer code, a data string, a message and a separate integer
 * status. All four are plain fields with no parsing or checks, so callers decode the data text
 * themselves; the bo RemoteResult and CardResult reuse them unchanged.
 */
package com.elnolin.card.vo;

import java.io.Serializable;

/**
 * 远程调用结果：code 为 1 表示成功，data 为负载的 JSON 文本
 */
public class RemoteResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private int code;
	private String data;
	private String message;
	private int status;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
