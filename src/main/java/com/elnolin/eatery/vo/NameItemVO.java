/*
 * Holds an id and a display name that are fixed in the constructor. It has no setters, so neither
 * value can change after the object is created.
 */
package com.elnolin.eatery.vo;

import java.io.Serializable;

/**
 * 选项(id + 名称)，供 OptionBox 列出
 */
public class NameItemVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public NameItemVO(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
