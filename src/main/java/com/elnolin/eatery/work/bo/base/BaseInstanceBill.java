/*
 * Maps one row of the INSTANCEBILL table to and from an Android SQLite record, as an abstract base
 * over the shared Base persistence class. Twelve column-name constants serve as keys on both
 * paths, so a value written under one name is read back under the same name. The write path copies
 * every field into a ContentValues through the inherited put helper. The read path lets Base load
 * its own columns first, then reads each field from the current cursor row by column name.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseInstanceBill extends Base {
	private static final long serialVersionUID = 1L;
	/**
	 * These constants are the column keys used by both processContentValues and doInit, so
	 * renaming one changes the stored column on both paths at once.
	 */
	public static final String OPNUM = "OPNUM";
	public static final String INSTANCEID = "INSTANCEID";
	public static final String MENUID = "MENUID";
	public static final String MAKEID = "MAKEID";
	public static final String OPTYPE = "OPTYPE";
	public static final String NUM = "NUM";
	public static final String ACCOUNTNUM = "ACCOUNTNUM";
	public static final String WORKERID = "WORKERID";
	public static final String MEMO = "MEMO";
	public static final String AREAID = "AREAID";
	/**
	 * Returned by getTableName so Base can find the table this row lives in.
	 */
	public static final String TABLE_NAME = "INSTANCEBILL";
	public static final String SPECDETAILID = "SPECDETAILID";
	public static final String OPUSERID = "OPUSERID";
	/**
	 * Numeric fields are boxed types, but doInit fills them from primitive cursor reads, so after
	 * a load they are never null.
	 */
	private Integer opNum;
	private String instanceId;
	private String menuId;
	private String makeId;
	private Short opType;
	private Double num;
	private Double accountNum;
	private String workerId;
	private String memo;
	private String areaId;
	private String specDetailId;
	private String opUserId;

	public Integer getOpNum() {
		return this.opNum;
	}

	public void setOpNum(final Integer opNum) {
		this.opNum = opNum;
	}

	public String getInstanceId() {
		return this.instanceId;
	}

	public void setInstanceId(final String instanceId) {
		this.instanceId = instanceId;
	}

	public String getMenuId() {
		return this.menuId;
	}

	public void setMenuId(final String menuId) {
		this.menuId = menuId;
	}

	public String getMakeId() {
		return this.makeId;
	}

	public void setMakeId(final String makeId) {
		this.makeId = makeId;
	}

	public Short getOpType() {
		return this.opType;
	}

	public void setOpType(final Short opType) {
		this.opType = opType;
	}

	public Double getNum() {
		return this.num;
	}

	public void setNum(final Double num) {
		this.num = num;
	}

	public Double getAccountNum() {
		return this.accountNum;
	}

	public void setAccountNum(final Double accountNum) {
		this.accountNum = accountNum;
	}

	public String getWorkerId() {
		return this.workerId;
	}

	public void setWorkerId(final String workerId) {
		this.workerId = workerId;
	}

	public String getMemo() {
		return this.memo;
	}

	public void setMemo(final String memo) {
		this.memo = memo;
	}

	public String getAreaId() {
		return this.areaId;
	}

	public void setAreaId(final String areaId) {
		this.areaId = areaId;
	}

	public String getSpecDetailId() {
		return this.specDetailId;
	}

	public void setSpecDetailId(final String specDetailId) {
		this.specDetailId = specDetailId;
	}

	public String getOpUserId() {
		return this.opUserId;
	}

	public void setOpUserId(final String opUserId) {
		this.opUserId = opUserId;
	}

	/**
	 * Writes all twelve fields under their column constants; the Base columns are not written
	 * here.
	 */
	@Override
	protected void processContentValues(final ContentValues toBeInserted) {
		put(toBeInserted, OPNUM, this.opNum);
		put(toBeInserted, INSTANCEID, this.instanceId);
		put(toBeInserted, MENUID, this.menuId);
		put(toBeInserted, MAKEID, this.makeId);
		put(toBeInserted, OPTYPE, this.opType);
		put(toBeInserted, NUM, this.num);
		put(toBeInserted, ACCOUNTNUM, this.accountNum);
		put(toBeInserted, WORKERID, this.workerId);
		put(toBeInserted, MEMO, this.memo);
		put(toBeInserted, AREAID, this.areaId);
		put(toBeInserted, SPECDETAILID, this.specDetailId);
		put(toBeInserted, OPUSERID, this.opUserId);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(final Cursor cursor) {
		// Runs first so Base's own columns are loaded before this class reads its columns from the
		// same cursor row.
		super.doInit(cursor);
		// getColumnIndex returns -1 for a name missing from the cursor's projection, which makes
		// the read fail, so the query must select every one of these columns.
		this.opNum = cursor.getInt(cursor.getColumnIndex(OPNUM));
		this.instanceId = cursor.getString(cursor.getColumnIndex(INSTANCEID));
		this.menuId = cursor.getString(cursor.getColumnIndex(MENUID));
		this.makeId = cursor.getString(cursor.getColumnIndex(MAKEID));
		// opType is read with getShort to match its Short field; a larger stored value would be
		// narrowed to 16 bits.
		this.opType = cursor.getShort(cursor.getColumnIndex(OPTYPE));
		this.num = cursor.getDouble(cursor.getColumnIndex(NUM));
		this.accountNum = cursor.getDouble(cursor.getColumnIndex(ACCOUNTNUM));
		this.workerId = cursor.getString(cursor.getColumnIndex(WORKERID));
		this.memo = cursor.getString(cursor.getColumnIndex(MEMO));
		this.areaId = cursor.getString(cursor.getColumnIndex(AREAID));
		this.specDetailId = cursor.getString(cursor.getColumnIndex(SPECDETAILID));
		this.opUserId = cursor.getString(cursor.getColumnIndex(OPUSERID));
	}
}
