package com.ralsalor.ap.storage;

import android.content.SharedPreferences;

/**
 * 数据库提供者
 */
public interface IDatabaseProvider {

	/**
	 * 在一个事务中执行一批SQL并提交
	 */
	void batchExecuteWithCommit(BatchSql batchSql);

	/**
	 * 清空数据库，重新建表
	 */
	void resetDB(boolean isServer, SharedPreferences sp, IStoragePlatform platform);
}
