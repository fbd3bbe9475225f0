/*
 * Keeps one page object per exact runtime class in a concurrent map, so pages can be registered
 * and fetched from any thread.
 */
package com.elnolin.embed.core.ui;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 页面登记: 按运行时类登记, 同一类后登记的替换先登记的
 */
public class UiProvider {

	private final Map<Class<?>, Object> uis = new ConcurrentHashMap<Class<?>, Object>();

	public void regist(Object ui) {
		uis.put(ui.getClass(), ui);
	}

	/**
	 * 未登记时返回 null
	 */
	@SuppressWarnings("unchecked")
	public <T> T getUI(Class<T> clazz) {
		return (T) uis.get(clazz);
	}
}
