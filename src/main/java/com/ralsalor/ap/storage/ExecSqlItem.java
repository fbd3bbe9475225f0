/*
 * One statement and its bind arguments, passed as they are to execSQL in batchExecuteWithCommit.
 */
package com.ralsalor.ap.storage;

/**
 * 一条带参数的SQL
 */
public class ExecSqlItem {

	private final String sql;
	private final String[] args;

	public ExecSqlItem(String sql, String[] args) {
		this.sql = sql;
		this.args = args;
	}

	public String getSql() {
		return sql;
	}

	public String[] getArgs() {
		return args;
	}
}
