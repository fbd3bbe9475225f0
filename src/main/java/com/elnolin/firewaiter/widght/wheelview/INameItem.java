/*
 * A serializable list entry with an id, a display name and an original name; adapters show the
 * name and pickers match the id.
 */
package com.elnolin.firewaiter.widght.wheelview;

import java.io.Serializable;

/**
 * 描述:Item条目
 */
public interface INameItem  extends Serializable {

    public static final long serialVersionUID = 1L;
	/**
	 * 获取ID
	 * @return
	 */
	public String getItemId();

    /**
     * 取出Name
     * @return
     */
    public String getItemName();
    /**
     * 原始名
     * @return
     */
    public String getOrginName();
}
