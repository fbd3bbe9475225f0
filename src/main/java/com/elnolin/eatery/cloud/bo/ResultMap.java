/*
 * Generic holder for a cloud message reply, typed by its data payload; all fields are plain and
 * unchecked, so callers test code and read errorCode and record themselves.
 */
package com.elnolin.eatery.cloud.bo;

/**
 * 云端消息接口的返回: {"code":1,"message":"…","errorCode":"DPUSH_1002","data":…,"record":0}.
 * code 为 1 即成功; record 为列表查询的总条数.
 */
public class ResultMap<T> {

	private int code;

	private String message;

	/**
	 * A string code kept apart from the integer code field; the two are not interchangeable.
	 */
	private String errorCode;

	private T data;

	private int record;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public int getRecord() {
		return record;
	}

	public void setRecord(int record) {
		this.record = record;
	}
}
