/*
 * Plain serializable holder for a member's registration: a name plus the server and path of the
 * avatar, each a free string with no checks or defaults.
 */
package com.elnolin.card.bo;

import java.io.Serializable;

/**
 * 会员注册信息：姓名及头像所在服务器与路径
 */
public class CustomerRegister implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String server;
	private String path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
