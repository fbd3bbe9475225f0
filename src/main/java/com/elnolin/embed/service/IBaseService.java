/*
 * Declares generic entity access: condition and page queries, lookup by id, counting, three save
 * variants that differ in how ids and times are set, removal, raw SQL selects and a cache reset.
 */
package com.elnolin.embed.service;

import com.elnolin.bo.Base;
import com.elnolin.embed.Page;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.support.IExecuteCallback;
import com.elnolin.embed.support.SqlQueryBuilder;

import java.util.List;

/**
 * 实体的基本存取服务
 */
public interface IBaseService {

	/** 按条件查询；条件未给出 ISVALID 时只取有效数据 */
	<T> List<T> query(Class<T> clazz, QueryBuilder queryBuilder);

	/** 分页查询，pageNum 从1开始 */
	<T> Page<T> query(Class<T> clazz, QueryBuilder queryBuilder, int pageNum, int pageSize);

	/** 按主键取，不存在时为 null */
	<T> T get(Class<T> clazz, String id);

	<T> List<T> getAll(Class<T> clazz);

	int count(Class clazz, QueryBuilder queryBuilder);

	/** 保存：无主键时生成新主键，记录创建与操作时间 */
	void save(Base base);

	/** 按收到的内容保存，保留其主键和时间 */
	void saveProtocol(Base base);

	/** 保存而不改时间，无主键时生成新主键 */
	void saveSimple(Base base);

	void remove(Base base);

	/**
	 * Removal by class and id needs no loaded entity; the other overload takes the entity itself.
	 */
	void remove(Class clazz, String id);

	<T> List<T> selectList(Class<T> clazz, SqlQueryBuilder sqlQueryBuilder);

	<T> List<T> selectList(Class<T> clazz, SqlQueryBuilder sqlQueryBuilder, IExecuteCallback callback);

	<T> List<T> selectList(Class<T> clazz, String sql, String[] args);

	<T> T selectOne(Class<T> clazz, SqlQueryBuilder sqlQueryBuilder, IExecuteCallback callback);

	void clearCache();
}
