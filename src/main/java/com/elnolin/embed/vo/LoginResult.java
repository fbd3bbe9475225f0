/*
 * Mutable bean: the flag defaults to false, and user and message default to null, until they are
 * set. No code ties the flag to which of the other two is filled.
 */
package com.elnolin.embed.vo;

import com.elnolin.eatery.security.bo.User;

/**
 * 登录结果: 成功时带用户, 失败时带提示信息
 */
public class LoginResult {

	private boolean sussess;

	private User user;

	private String message;

	public boolean isSussess() {
		return sussess;
	}

	public void setSussess(boolean sussess) {
		this.sussess = sussess;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
