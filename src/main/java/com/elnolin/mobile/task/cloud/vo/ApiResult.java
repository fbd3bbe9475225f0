package com.elnolin.mobile.task.cloud.vo;

/**
 * 云端接口的返回: {"success":true,"code":1,"errorCode":0,"data":"<JSON 文本>","message":"…"}.
 * data 为 JSON 文本, 由调用方再次解析.
 */
public class ApiResult {

	private boolean success;

	private int code;

	private int errorCode;

	private String data;

	private String message;

	/**
	 * success 为 true 或 code 为 1 即成功; 用 org.json 逐字段读取的调用方只设置 code.
	 */
	public boolean isSuccess() {
		return success || code == 1;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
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
}
