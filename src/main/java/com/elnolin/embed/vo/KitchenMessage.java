package com.elnolin.embed.vo;

/**
 * 厨房消息; type: 1 换桌, 2 并桌, 3 撤单, 4 催菜
 */
public class KitchenMessage {

	private Short type;

	public Short getType() {
		return type;
	}

	public void setType(Short type) {
		this.type = type;
	}
}
