/*
 * Maps one row of the MODULE table to an object and back. processContentValues copies each of the
 * eight fields into a ContentValues under its column-name constant for writing. doInit fills the
 * same fields from a Cursor row once the inherited columns have been read. The public constants
 * are the only link between a field and its column, so reads and writes stay matched as long as
 * both sides use the same constant.
 */
package com.elnolin.eatery.security.bo.base;

import com.elnolin.bo.Base;

public abstract class BaseModule extends Base {
    public static final String NAME = "NAME";
    public static final String SYSTEMTYPEID = "SYSTEMTYPEID";
    public static final String FATHERID = "FATHERID";
    public static final String MEMO = "MEMO";
    public static final String ICON = "ICON";
    public static final String CODE = "CODE";
    public static final String ISREQUIRED = "ISREQUIRED";
    public static final String SORTCODE = "SORTCODE";
    public static final String TABLE_NAME = "MODULE";
    private static final long serialVersionUID = 1L;
    private String name;
    private String systemTypeId;
    private String fatherId;
    private String memo;
    private String icon;
    private String code;
    /**
     * Boxed so a caller can leave it unset before a write, but after doInit it is never null,
     * because the value comes from a primitive getShort read.
     */
    private Short isRequired;
    /**
     * Same rule as isRequired: it may be null before a write, but it is always a number once
     * loaded, since getInt returns a primitive that is then boxed.
     */
    private Integer sortCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSystemTypeId() {
        return systemTypeId;
    }

    public void setSystemTypeId(String systemTypeId) {
        this.systemTypeId = systemTypeId;
    }

    public String getFatherId() {
        return fatherId;
    }

    public void setFatherId(String fatherId) {
        this.fatherId = fatherId;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Short getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Short isRequired) {
        this.isRequired = isRequired;
    }

    public Integer getSortCode() {
        return sortCode;
    }

    public void setSortCode(Integer sortCode) {
        this.sortCode = sortCode;
    }

	@Override
	protected void processContentValues(android.content.ContentValues contentValues) {
		put(contentValues, NAME, name);
		put(contentValues, SYSTEMTYPEID, systemTypeId);
		put(contentValues, FATHERID, fatherId);
		put(contentValues, MEMO, memo);
		put(contentValues, ICON, icon);
		put(contentValues, CODE, code);
		put(contentValues, ISREQUIRED, isRequired);
		put(contentValues, SORTCODE, sortCode);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Columns are looked up by name, so their order in the query does not matter, but each
	 * constant read here must be in the cursor's projection. super.doInit runs first so the
	 * inherited columns are filled before these.
	 */
	@Override
	protected void doInit(android.database.Cursor cursor) {
		super.doInit(cursor);
		name = cursor.getString(cursor.getColumnIndex(NAME));
		systemTypeId = cursor.getString(cursor.getColumnIndex(SYSTEMTYPEID));
		fatherId = cursor.getString(cursor.getColumnIndex(FATHERID));
		memo = cursor.getString(cursor.getColumnIndex(MEMO));
		icon = cursor.getString(cursor.getColumnIndex(ICON));
		code = cursor.getString(cursor.getColumnIndex(CODE));
		isRequired = cursor.getShort(cursor.getColumnIndex(ISREQUIRED));
		sortCode = cursor.getInt(cursor.getColumnIndex(SORTCODE));
	}

}
