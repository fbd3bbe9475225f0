/*
 * Values are set only through the two factories, never by setters: success sets the flag and the
 * user id, while error sets only the message.
 */
package com.elnolin.embed.vo;

/**
 * 权限校验结果: 成功时带校验通过的用户 id, 失败时带提示信息
 */
public class CheckPermissionResult {

	private boolean success;

	private String userId;

	private String message;

	public static CheckPermissionResult success(String userId) {
		CheckPermissionResult result = new CheckPermissionResult();
		// message stays null on a successful result.
		result.success = true;
		result.userId = userId;
		return result;
	}

	public static CheckPermissionResult error(String message) {
		CheckPermissionResult result = new CheckPermissionResult();
		// success stays false and userId stays null on this path.
		result.message = message;
		return result;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getUserId() {
		return userId;
	}

	public String getMessage() {
		return message;
	}
}
