/*
 * Holds a remote payment reply as an int code, an int record and a data string.
 */
package com.elnolin.eatery.vo;

public class NetPayRemoteResult {

	public static final int CODE_SUCCESS = 1;
	/**
	 * A new object has code 0, which equals CODE_ERROR, so a result that was never filled in reads
	 * as an error.
	 */
	public static final int CODE_ERROR = 0;

	private int code;
	private int record;
	private String data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getRecord() {
		return record;
	}

	public void setRecord(int record) {
		this.record = record;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
