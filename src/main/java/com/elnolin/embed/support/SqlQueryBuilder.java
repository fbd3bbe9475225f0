/*
 * Accumulates one SQL statement and its positional arguments. Each addSql appends a space and the
 * fragment with its markers replaced, e.g. "AND ID=#id:STRING#" becomes " AND ID=?".
 */
package com.elnolin.embed.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 拼接SQL片段及其参数；片段中的 #name:TYPE# 占位符按出现顺序成为参数 ?
 */
public class SqlQueryBuilder {

	private final StringBuilder sql;
	private final List<String> args = new ArrayList<String>();

	public SqlQueryBuilder(String sql) {
		this.sql = new StringBuilder(sql);
	}

	public SqlQueryBuilder addSql(String fragment) {
		sql.append(' ').append(fragment.replaceAll("#\\w+(:\\w+)?#", "?"));
		return this;
	}

	public SqlQueryBuilder addSql(String fragment, String[] fragmentArgs) {
		addSql(fragment);
		// Arguments are appended in call order and are not matched against markers, so their count
		// must equal the fragment's ? count.
		args.addAll(Arrays.asList(fragmentArgs));
		return this;
	}

	public String getSql() {
		return sql.toString();
	}

	public String[] getArgs() {
		return args.toArray(new String[args.size()]);
	}
}
