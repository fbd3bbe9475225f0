/*
 * Maps one row of the EXTRAACTION table to nine fields and back. Each column name is a public
 * constant. processContentValues puts every field under its constant, and doInit reads the same
 * nine columns from a positioned Cursor after Base has loaded its own. The two lists must stay in
 * step when a column is added or removed.
 */
package com.elnolin.eatery.security.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 *
 * 加开状态BO
 */
public abstract class BaseExtraAction extends Base {

	private static final long serialVersionUID = 1L;
	
	public static final String TABLE_NAME = "EXTRAACTION";
	public static final String CODE = "CODE";
	public static final String NAME = "NAME";
	public static final String STATUS = "STATUS";
	public static final String SYSTEMTYPEID = "SYSTEMTYPEID";
	public static final String SORTCODE = "SORTCODE";
	public static final String SELECTMODE = "SELECTMODE";
	public static final String DATATYPE = "DATATYPE";
	public static final String DEFAULTVALUE = "DEFAULTVALUE";
	public static final String MEMO = "MEMO";
	
	private String code;

	private String name;

	/**
	 * status, selectMode and dataType are boxed Shorts, so they can be null before loading, but
	 * doInit always assigns them a boxed primitive.
	 */
	private Short status;

	private String systemTypeId;

	private Integer sortCode;

	private Short selectMode;

	private Short dataType;

	/**
	 * defaultValue is kept as text whatever dataType holds; nothing in this class converts it.
	 */
	private String defaultValue;

	private String memo;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
	public Integer getSortCode() {
		return sortCode;
	}

	public void setSortCode(Integer sortCode) {
		this.sortCode = sortCode;
	}

	public Short getSelectMode() {
		return selectMode;
	}

	public void setSelectMode(Short selectMode) {
		this.selectMode = selectMode;
	}
	public Short getDataType() {
		return dataType;
	}

	public void setDataType(Short dataType) {
		this.dataType = dataType;
	}
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Each put is keyed by column name, so the order of these lines does not affect the
	 * ContentValues produced.
	 */
	@Override
	protected void processContentValues(ContentValues cv) {
		put(cv, CODE, code);
		put(cv, NAME, name);
		put(cv, STATUS, status);
		put(cv, SYSTEMTYPEID, systemTypeId);
		put(cv, SORTCODE, sortCode);
		put(cv, SELECTMODE, selectMode);
		put(cv, DATATYPE, dataType);
		put(cv, DEFAULTVALUE, defaultValue);
		put(cv, MEMO, memo);
	}

	/**
	 * getTableName returns this constant, which ties every instance to the EXTRAACTION table.
	 */
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor c) {
		// The parent class loads its columns first. getColumnIndex returns -1 for a name missing
		// from the projection, so every column read here must be selected.
		super.doInit(c);
		code= c.getString(c.getColumnIndex(CODE));
		name= c.getString(c.getColumnIndex(NAME));
		status= c.getShort(c.getColumnIndex(STATUS));
		systemTypeId= c.getString(c.getColumnIndex(SYSTEMTYPEID));
		// getInt and getShort return primitives, so sortCode, status, selectMode and dataType are
		// never null after a successful read.
		sortCode= c.getInt(c.getColumnIndex(SORTCODE));
		selectMode= c.getShort(c.getColumnIndex(SELECTMODE));
		dataType= c.getShort(c.getColumnIndex(DATATYPE));
		defaultValue= c.getString(c.getColumnIndex(DEFAULTVALUE));
		memo= c.getString(c.getColumnIndex(MEMO));
	}
}
