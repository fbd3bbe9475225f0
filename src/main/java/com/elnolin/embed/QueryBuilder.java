/*
 * Collects SQL conditions, their arguments and sort terms for one query, through chained calls
 * that each return the same builder. Conditions and args are appended in call order, so the i-th ?
 * in getWhere lines up with the i-th entry of getArgs. getWhere joins the conditions with and, and
 * getOrderBy joins the sort terms with commas. Column names and addSql text are inserted as given.
 */
package com.elnolin.embed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 单表查询条件：各条件以 and 连接，值作为参数传入
 */
public class QueryBuilder {

	private final List<String> conditions = new ArrayList<String>();
	private final List<String> args = new ArrayList<String>();
	private final List<String> orders = new ArrayList<String>();
	/**
	 * Set by compare when the column is ISVALID in any letter case; eq with null, in and addSql
	 * never set it, so a validity condition added through them is not seen by isValidGiven.
	 */
	private boolean validGiven;

	public static QueryBuilder newInstance() {
		return new QueryBuilder();
	}

	private QueryBuilder compare(String column, String op, Object value) {
		if ("ISVALID".equalsIgnoreCase(column)) {
			validGiven = true;
		}
		conditions.add(column + op + "?");
		args.add(arg(value));
		return this;
	}

	public QueryBuilder eq(String column, Object value) {
		// A null value becomes "column is null" with no argument added; the other comparison
		// methods have no such branch, and arg turns a null into the text "null".
		if (value == null) {
			return isNull(column);
		}
		return compare(column, "=", value);
	}

	public QueryBuilder ne(String column, Object value) {
		return compare(column, "<>", value);
	}

	public QueryBuilder ge(String column, Object value) {
		return compare(column, ">=", value);
	}

	public QueryBuilder gt(String column, Object value) {
		return compare(column, ">", value);
	}

	public QueryBuilder lt(String column, Object value) {
		return compare(column, "<", value);
	}

	public QueryBuilder in(String column, List<?> values) {
		// Adds one ? per element, so values [a, b, c] give "column in (?,?,?)" with three args in
		// the same order; an empty list adds "column in ()" and no args.
		StringBuilder sb = new StringBuilder(column).append(" in (");
		for (int i = 0; i < values.size(); i++) {
			sb.append(i == 0 ? "?" : ",?");
			args.add(arg(values.get(i)));
		}
		conditions.add(sb.append(")").toString());
		return this;
	}

	/** 日期按存储的写法(毫秒数)传入 */
	private static String arg(Object value) {
		// Every argument is bound as a String: a Date becomes its getTime() milliseconds, and
		// anything else becomes its String.valueOf form.
		return String.valueOf(value instanceof Date ? ((Date) value).getTime() : value);
	}

	public QueryBuilder isNull(String column) {
		conditions.add(column + " is null");
		return this;
	}

	/**
	 * Adds the text with no arguments, so it must contain no ? placeholder, or every argument
	 * after it would be bound to the wrong placeholder.
	 */
	public QueryBuilder addSql(String sql) {
		conditions.add(sql);
		return this;
	}

	public QueryBuilder orderByAsc(String column) {
		orders.add(column + " asc");
		return this;
	}

	public QueryBuilder orderByDesc(String column) {
		orders.add(column + " desc");
		return this;
	}

	/** 条件中是否已给出 ISVALID；未给出时查询只取有效数据 */
	public boolean isValidGiven() {
		return validGiven;
	}

	/** where 子句(不含 where)，无条件时为空串 */
	public String getWhere() {
		StringBuilder sb = new StringBuilder();
		for (String condition : conditions) {
			// Each condition is wrapped in parentheses so an or inside addSql text stays grouped:
			// eq("A",1) followed by addSql("B=1 or C=2") gives (A=?) and (B=1 or C=2).
			sb.append(sb.length() == 0 ? "" : " and ").append('(').append(condition).append(')');
		}
		return sb.toString();
	}

	public String getOrderBy() {
		StringBuilder sb = new StringBuilder();
		for (String order : orders) {
			sb.append(sb.length() == 0 ? "" : ",").append(order);
		}
		return sb.toString();
	}

	public String[] getArgs() {
		// Returns a new array on each call, holding the values in the order they were added.
		return args.toArray(new String[args.size()]);
	}
}
