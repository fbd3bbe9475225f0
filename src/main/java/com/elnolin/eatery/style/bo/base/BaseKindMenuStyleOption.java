/*
 * Maps one KINDMENUSTYLEOPTION row: a custom category entry with its name, code, sort order,
 * in-use flag, usage, attachment and page size. processContentValues writes all eight fields under
 * their column constants, and doInit reads the same eight back from a Cursor, so the two lists
 * must stay in step. Nothing here checks values or links between fields.
 */
package com.elnolin.eatery.style.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 自定义类目 BaseKindMenuStyleOption.java
 */
public abstract class BaseKindMenuStyleOption extends Base
{


	public static final String TABLE_NAME = "KINDMENUSTYLEOPTION";

	/**
	 * These strings are the table's column keys for both writing and reading, so changing one
	 * renames the column in both directions.
	 */
	public static final String SYSTEMTYPEID ="SYSTEMTYPEID";
	public static final String SORTCODE ="SORTCODE";
	public static final String ISUSED ="ISUSED";
	public static final String ATTACHMENTID ="ATTACHMENTID";
	public static final String USAGE ="USAGE";
	public static final String NAME ="NAME";
	public static final String CODE ="CODE";
	public static final String PAGESIZE ="PAGESIZE";

	private static final long serialVersionUID = 1L;

		//系统类型ID：系统类型ID
	private String systemTypeId;
		//排序：排序
	private Integer sortCode;
		//是否正在使用：0：未使用；1：使用
	private Short isUsed;
		//附件ID：对应附件ID
	private String attachmentId;
		//用途：仅打印/显示
	private Short usage;
		//名称：名称
	private String name;
		//唯一标示：唯一标示
	private String code;
		//页面大小：页面大小
	private Integer pageSize;

	public String getSystemTypeId() {
		return systemTypeId;
	}

	public void setSystemTypeId(String systemTypeId) {
		this.systemTypeId = systemTypeId;
	}

	public Integer getSortCode() {
		return sortCode;
	}

	public void setSortCode(Integer sortCode) {
		this.sortCode = sortCode;
	}

	public Short getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(Short isUsed) {
		this.isUsed = isUsed;
	}

	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public Short getUsage() {
		return usage;
	}

	public void setUsage(Short usage) {
		this.usage = usage;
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

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		put(values,SYSTEMTYPEID,systemTypeId);
		// sortCode and pageSize go in as Integer objects, and how a null is handled is left to
		// Base's put.
		put(values,SORTCODE,sortCode);
		put(values,ISUSED,isUsed);
		put(values,ATTACHMENTID,attachmentId);
		put(values,USAGE,usage);
		put(values,NAME,name);
		put(values,CODE,code);
		put(values,PAGESIZE,pageSize);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor c) {
		// Base's loading runs first. Every column after it is then looked up by name in the
		// cursor's current row.
		super.doInit(c);
		systemTypeId= c.getString(c.getColumnIndex(SYSTEMTYPEID));	
		// getInt and getShort give primitives that are boxed. After loading, sortCode, isUsed,
		// usage and pageSize are never null, even if a setter had stored null.
		sortCode= c.getInt(c.getColumnIndex(SORTCODE));	
		isUsed= c.getShort(c.getColumnIndex(ISUSED));	
		attachmentId= c.getString(c.getColumnIndex(ATTACHMENTID));	
		usage= c.getShort(c.getColumnIndex(USAGE));	
		name= c.getString(c.getColumnIndex(NAME));	
		code= c.getString(c.getColumnIndex(CODE));	
		pageSize= c.getInt(c.getColumnIndex(PAGESIZE));	
	}

}
