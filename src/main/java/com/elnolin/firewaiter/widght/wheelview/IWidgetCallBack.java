/*
 * Receives the item a picker confirmed, together with the caller's type tag.
 */
package com.elnolin.firewaiter.widght.wheelview;

public interface IWidgetCallBack {
	/**
	 * 描述:回调接口
	 */
	public void onItemCallBack(INameItem currentItem,String type);
}
