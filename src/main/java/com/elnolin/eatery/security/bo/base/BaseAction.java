/*
 * Maps one row of the ACTION table to fields and back. Each column name is a public constant.
 * processContentValues copies every field into a ContentValues under its constant through Base's
 * put. doInit first lets Base load its own columns, then reads the same thirteen columns from a
 * Cursor positioned on a row. The two methods must list the same columns, so a new field needs a
 * constant, accessors, a put line and a cursor read, or it will be saved but not loaded, or the
 * reverse.
 */
package com.elnolin.eatery.security.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 *
 * 功能项BO
 */
public abstract class BaseAction extends Base {

	private static final long serialVersionUID = 1L;

	/**
	 * getTableName returns this value, which ties every instance to the ACTION table.
	 */
	public static final String TABLE_NAME = "ACTION";

	public static final String PARENTID = "PARENTID";

	public static final String NAME = "NAME";

	public static final String CODE = "CODE";

	public static final String ISMENU = "ISMENU";

	public static final String ICON = "ICON";

	public static final String URLPATH = "URLPATH";

	public static final String SORTCODE = "SORTCODE";

	public static final String ISLOG = "ISLOG";

	public static final String STATUS = "STATUS";

	public static final String SYSTEMTYPEID = "SYSTEMTYPEID";

	public static final String REPORTPATH = "REPORTPATH";

	public static final String MEMO = "MEMO";

	public static final String MODULEID = "MODULEID";

	private String moduleId;

	private String parentId;

	private String name;

	private String code;

	/**
	 * isMenu, isLog and status are boxed Shorts, so they can be null before a load, but doInit
	 * always assigns them a boxed primitive.
	 */
	private Short isMenu;

	private String icon;

	private String urlPath;

	private Integer sortCode;

	private Short isLog;

	/**
	 * Compare this with Action.STATUS_ACTIVE using equals, because both sides are Short objects.
	 */
	private Short status;

	private String systemTypeId;

	private String reportPath;

	private String memo;

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Short getIsMenu() {
		return isMenu;
	}

	public void setIsMenu(Short isMenu) {
		this.isMenu = isMenu;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrlPath() {
		return urlPath;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}

	public Integer getSortCode() {
		return sortCode;
	}

	public void setSortCode(Integer sortCode) {
		this.sortCode = sortCode;
	}

	public Short getIsLog() {
		return isLog;
	}

	public void setIsLog(Short isLog) {
		this.isLog = isLog;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public String getSystemTypeId() {
		return systemTypeId;
	}

	public void setSystemTypeId(String systemTypeId) {
		this.systemTypeId = systemTypeId;
	}

	public String getReportPath() {
		return reportPath;
	}

	public void setReportPath(String reportPath) {
		this.reportPath = reportPath;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Each put is keyed by column name, so the order of these calls does not matter to the
	 * resulting ContentValues.
	 */
	@Override
	protected void processContentValues(ContentValues cv) {
		put(cv, MODULEID, moduleId);
		put(cv, PARENTID, parentId);
		put(cv, NAME, name);
		put(cv, CODE, code);
		put(cv, ISMENU, isMenu);
		put(cv, ICON, icon);
		put(cv, URLPATH, urlPath);
		put(cv, SORTCODE, sortCode);
		put(cv, ISLOG, isLog);
		put(cv, STATUS, status);
		put(cv, SYSTEMTYPEID, systemTypeId);
		put(cv, REPORTPATH, reportPath);
		put(cv, MEMO, memo);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * super.doInit runs first so inherited columns are loaded before these. Every name must be in
	 * the cursor's projection, because getColumnIndex returns -1 for a missing column.
	 */
	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);
		moduleId = c.getString(c.getColumnIndex(MODULEID));
		parentId = c.getString(c.getColumnIndex(PARENTID));
		name = c.getString(c.getColumnIndex(NAME));
		code = c.getString(c.getColumnIndex(CODE));
		// getShort and getInt return primitives, so after a successful read isMenu, sortCode,
		// isLog and status are never null, whatever was stored.
		isMenu = c.getShort(c.getColumnIndex(ISMENU));
		icon = c.getString(c.getColumnIndex(ICON));
		urlPath = c.getString(c.getColumnIndex(URLPATH));
		sortCode = c.getInt(c.getColumnIndex(SORTCODE));
		isLog = c.getShort(c.getColumnIndex(ISLOG));
		status = c.getShort(c.getColumnIndex(STATUS));
		systemTypeId = c.getString(c.getColumnIndex(SYSTEMTYPEID));
		reportPath = c.getString(c.getColumnIndex(REPORTPATH));
		memo = c.getString(c.getColumnIndex(MEMO));
	}
}
