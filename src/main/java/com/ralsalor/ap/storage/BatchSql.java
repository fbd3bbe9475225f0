/*
 * DatabaseStorageService runs the items in order in one transaction, then clears the cache of the
 * named class if that class is not null.
 */
package com.ralsalor.ap.storage;

/**
 * 一批SQL，及其改动的实体类(用于清除该类缓存)
 */
public class BatchSql {

	private final Class entityClass;
	private final ExecSqlItem[] items;

	public BatchSql(Class entityClass, ExecSqlItem... items) {
		this.entityClass = entityClass;
		this.items = items;
	}

	public Class getEntityClass() {
		return entityClass;
	}

	public ExecSqlItem[] getItems() {
		return items;
	}
}
