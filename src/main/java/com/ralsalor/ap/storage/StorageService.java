/*
 * Keeps a per-class map of entities by ID in front of DatabaseStorageService. save and remove
 * write to the database first and then update the map, while get reads only the map and returns
 * null for anything not cached. Each write raises a counter that flush reports and resets, and
 * rollback drops the whole map.
 */
package com.ralsalor.ap.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * 实体存储：写入直达数据库，按类缓存已读写的实体
 */
public class StorageService implements ICacheClear {

	private final DatabaseStorageService databaseStorageService;
	/**
	 * The map is keyed by each entity's runtime class, so a subclass instance goes into its own
	 * map and not into its parent's.
	 */
	private final Map<Class, Map<String, AbstractStorage>> cache = new HashMap<Class, Map<String, AbstractStorage>>();
	private int unflushed;

	public StorageService(DatabaseStorageService databaseStorageService) {
		this.databaseStorageService = databaseStorageService;
	}

	private Map<String, AbstractStorage> classCache(Class clazz) {
		Map<String, AbstractStorage> map = cache.get(clazz);
		if (map == null) {
			map = new HashMap<String, AbstractStorage>();
			cache.put(clazz, map);
		}
		return map;
	}

	public synchronized AbstractStorage get(Class clazz, String id) {
		Map<String, AbstractStorage> map = cache.get(clazz);
		return map == null ? null : map.get(id);
	}

	public synchronized void put(AbstractStorage storage) {
		classCache(storage.getClass()).put(storage.getId(), storage);
	}

	public synchronized void save(AbstractStorage storage) {
		// The database write comes first, so if it throws, the cache and the counter stay
		// unchanged.
		databaseStorageService.save(storage);
		put(storage);
		unflushed++;
	}

	public synchronized void remove(Class clazz, String tableName, String id) {
		databaseStorageService.delete(tableName, id);
		classCache(clazz).remove(id);
		unflushed++;
	}

	@Override
	public synchronized void clear(Class clazz) {
		cache.remove(clazz);
	}

	public synchronized void clearAll() {
		cache.clear();
	}

	/** 写入已直达数据库，返回上次提交以来的写入数 */
	public synchronized int flush(String opUserId, String version, String msg) {
		int count = unflushed;
		unflushed = 0;
		return count;
	}

	/** 丢弃缓存的实体，之后从数据库重新读取 */
	public synchronized void rollback() {
		cache.clear();
		unflushed = 0;
	}

	/** 等待其他线程正在进行的写入完成 */
	public synchronized void waitFlush() {
	}
}
