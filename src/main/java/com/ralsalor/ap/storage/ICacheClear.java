/*
 * StorageService implements it by dropping every cached entity of that class.
 */
package com.ralsalor.ap.storage;

/**
 * 清除某类实体的缓存
 */
public interface ICacheClear {

	void clear(Class clazz);
}
