/*
 * Keeps table names that subclasses add through regist; isSync answers by exact, case-sensitive
 * set membership.
 */
package com.elnolin.embed.regist;

import java.util.HashSet;
import java.util.Set;

/**
 * 可同步表注册-抽象父类
 * 
 * 
 */
public class AbstractSyncRegist implements ISyncRegist {

	protected Set<String> tableNameSet = new HashSet<String>();

	protected void regist(String tableName) {
		tableNameSet.add(tableName);
	}

	@Override
	public boolean isSync(String tableName) {
		return tableNameSet.contains(tableName);
	}

}
