/*
 * Reads entities with SQL through the database storage service, and writes, deletes and caches
 * them through the storage service. Every read goes through load, which maps cursor rows to
 * objects. Table names come from a new instance of the entity class. get checks the storage cache
 * before the database. Every save passes through saveSimple, so a missing id, validity and version
 * are filled first.
 */
package com.elnolin.embed.service.share.impl;

import android.database.Cursor;

import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.embed.Page;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.regist.TableClassRegist;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.support.IExecuteCallback;
import com.elnolin.embed.support.SqlQueryBuilder;
import com.ralsalor.ap.storage.AbstractStorage;
import com.ralsalor.ap.storage.DataInit;
import com.ralsalor.ap.storage.DatabaseStorageService;
import com.ralsalor.ap.storage.StorageService;

import java.util.ArrayList;
import java.util.List;

/**
 * 实体的基本存取：读经 SQLite，写经存储服务
 */
public class BaseServiceImpl implements IBaseService {

	private final Platform platform;
	private final TableClassRegist tableClassRegist;
	private final StorageService storageService;
	private final DatabaseStorageService databaseStorageService;

	public BaseServiceImpl(Platform platform, TableClassRegist tableClassRegist, StorageService storageService,
			DatabaseStorageService databaseStorageService) {
		this.platform = platform;
		this.tableClassRegist = tableClassRegist;
		this.storageService = storageService;
		this.databaseStorageService = databaseStorageService;
	}

	/**
	 * Needs an AbstractStorage class with an accessible no-arg constructor; any failure becomes an
	 * IllegalArgumentException carrying the class name.
	 */
	private String tableName(Class clazz) {
		try {
			return ((AbstractStorage) clazz.newInstance()).getTableName();
		} catch (Exception e) {
			throw new IllegalArgumentException(clazz.getName(), e);
		}
	}

	/**
	 * Unless the builder marks validity as given, the filter is prepended: "NAME=?" gives " WHERE
	 * ISVALID=" + Base.TRUE + " and NAME=?", and an empty where gives only the ISVALID part.
	 */
	private String where(QueryBuilder queryBuilder) {
		String where = queryBuilder.getWhere();
		if (!queryBuilder.isValidGiven()) {
			where = where.length() == 0 ? "ISVALID=" + Base.TRUE : "ISVALID=" + Base.TRUE + " and " + where;
		}
		return " WHERE " + where;
	}

	private String select(Class clazz, QueryBuilder queryBuilder) {
		String orderBy = queryBuilder.getOrderBy();
		return "SELECT * FROM " + tableName(clazz) + where(queryBuilder) + (orderBy.length() == 0 ? "" : " ORDER BY " + orderBy);
	}

	/**
	 * Each row is mapped either by the callback, whose result is cast unchecked to T, or by a new
	 * instance filled through DataInit.init; the cursor is closed in finally even when mapping
	 * fails.
	 */
	@SuppressWarnings("unchecked")
	private <T> List<T> load(Class<T> clazz, String sql, String[] args, IExecuteCallback callback) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = databaseStorageService.query(sql, args);
		try {
			while (cursor.moveToNext()) {
				if (callback != null) {
					list.add((T) callback.execute(cursor));
				} else {
					T t = clazz.newInstance();
					((DataInit) t).init(cursor);
					list.add(t);
				}
			}
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalArgumentException(clazz.getName(), e);
		} finally {
			cursor.close();
		}
		return list;
	}

	@Override
	public <T> List<T> query(Class<T> clazz, QueryBuilder queryBuilder) {
		return load(clazz, select(clazz, queryBuilder), queryBuilder.getArgs(), null);
	}

	/**
	 * Page size and page number are set before getFirstResult is read, since that value supplies
	 * the OFFSET.
	 */
	@Override
	public <T> Page<T> query(Class<T> clazz, QueryBuilder queryBuilder, int pageNum, int pageSize) {
		Page<T> page = new Page<T>();
		page.setPageSize(pageSize);
		page.setShowPage(pageNum);
		String sql = select(clazz, queryBuilder) + " LIMIT " + pageSize + " OFFSET " + page.getFirstResult();
		page.setRecords(load(clazz, sql, queryBuilder.getArgs(), null));
		return page;
	}

	/**
	 * A null id gives null. On a cache miss the row is read by ID alone, so invalid rows are
	 * returned too, and the first hit is cached.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T get(Class<T> clazz, String id) {
		if (id == null) {
			return null;
		}
		AbstractStorage cached = storageService.get(clazz, id);
		if (cached != null) {
			return (T) cached;
		}
		List<T> list = load(clazz, "SELECT * FROM " + tableName(clazz) + " WHERE ID=?", new String[] { id }, null);
		if (list.isEmpty()) {
			return null;
		}
		storageService.put((AbstractStorage) list.get(0));
		return list.get(0);
	}

	@Override
	public <T> List<T> getAll(Class<T> clazz) {
		return query(clazz, QueryBuilder.newInstance());
	}

	/**
	 * Uses the same WHERE as query, validity filter included; a cursor with no row gives 0.
	 */
	@Override
	public int count(Class clazz, QueryBuilder queryBuilder) {
		Cursor cursor = databaseStorageService.query("SELECT COUNT(*) FROM " + tableName(clazz) + where(queryBuilder),
				queryBuilder.getArgs());
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Fills only null fields: a generated id, validity Base.TRUE and version 1.
	 */
	private void defaults(Base base) {
		if (base.getId() == null) {
			base.setId((String) Platform.getIdGenerator().generate());
		}
		if (base.getIsValid() == null) {
			base.setIsValid(Base.TRUE);
		}
		if (base.getLastVer() == null) {
			base.setLastVer(1);
		}
	}

	/**
	 * Creation time is set when there is no id or no creation time yet; operation time is set on
	 * every call.
	 */
	@Override
	public void save(Base base) {
		long now = System.currentTimeMillis();
		if (base.getId() == null || base.getCreateTime() == null) {
			base.setCreateTime(now);
		}
		base.setOpTime(now);
		saveSimple(base);
	}

	/**
	 * Keeps both timestamps as given; only the defaults are filled.
	 */
	@Override
	public void saveProtocol(Base base) {
		saveSimple(base);
	}

	@Override
	public void saveSimple(Base base) {
		defaults(base);
		storageService.save(base);
	}

	/**
	 * Takes the table name from the object itself, where the overload below builds a new instance.
	 */
	@Override
	public void remove(Base base) {
		storageService.remove(base.getClass(), base.getTableName(), base.getId());
	}

	@Override
	public void remove(Class clazz, String id) {
		storageService.remove(clazz, tableName(clazz), id);
	}

	@Override
	public <T> List<T> selectList(Class<T> clazz, SqlQueryBuilder sqlQueryBuilder) {
		return load(clazz, sqlQueryBuilder.getSql(), sqlQueryBuilder.getArgs(), null);
	}

	@Override
	public <T> List<T> selectList(Class<T> clazz, SqlQueryBuilder sqlQueryBuilder, IExecuteCallback callback) {
		return load(clazz, sqlQueryBuilder.getSql(), sqlQueryBuilder.getArgs(), callback);
	}

	@Override
	public <T> List<T> selectList(Class<T> clazz, String sql, String[] args) {
		return load(clazz, sql, args, null);
	}

	/**
	 * Every matching row is still read and mapped; only the first is returned, or null when there
	 * is none.
	 */
	@Override
	public <T> T selectOne(Class<T> clazz, SqlQueryBuilder sqlQueryBuilder, IExecuteCallback callback) {
		List<T> list = selectList(clazz, sqlQueryBuilder, callback);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public void clearCache() {
		storageService.clearAll();
	}
}
