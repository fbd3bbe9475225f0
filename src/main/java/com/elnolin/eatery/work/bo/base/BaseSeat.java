package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 餐桌信息
 */
public abstract class BaseSeat extends Base {

	private static final long serialVersionUID = 1L;
	/**
	 * 区域ID
	 */
	private String areaId;
	/**
	 *	 餐台别名
	 */

	private String name;
	/**
	 *	 餐台编号
	 */

	private String code;
	/**
	 *	 建议人数
	 */

	private Integer adviseNum;
	/**
	 *	 餐位类型
	 */

	private Short seatKind;
	/**
	 *	 顺序号
	 */

	private Integer sortCode;
	/**
	 *	 备注
	 */

	private String memo;
	/**
	 *	 是否预定
	 */

	private Short isReserve;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the adviseNum
	 */
	public Integer getAdviseNum() {
		return adviseNum;
	}

	/**
	 * @param adviseNum the adviseNum to set
	 */
	public void setAdviseNum(Integer adviseNum) {
		this.adviseNum = adviseNum;
	}

	/**
	 * @return the seatKind
	 */
	public Short getSeatKind() {
		return seatKind;
	}

	/**
	 * @param seatKind the seatKind to set
	 */
	public void setSeatKind(Short seatKind) {
		this.seatKind = seatKind;
	}

	/**
	 * @return the sortCode
	 */
	public Integer getSortCode() {
		return sortCode;
	}

	/**
	 * @param sortCode the sortCode to set
	 */
	public void setSortCode(Integer sortCode) {
		this.sortCode = sortCode;
	}

	/**
	 * @return the memo
	 */
	public String getMemo() {
		return memo;
	}

	/**
	 * @param memo the memo to set
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * @return the isReserve
	 */
	public Short getIsReserve() {
		return isReserve;
	}

	/**
	 * @param isReserve the isReserve to set
	 */
	public void setIsReserve(Short isReserve) {
		this.isReserve = isReserve;
	}

	/* (non-Javadoc)
	 * @see com.elnolin.bo.Base#processContentValues(android.content.ContentValues)
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		// Keys are the column constants below, the same ones doInit reads, so a column is renamed
		// by changing its constant alone.
		put(values, AREAID, areaId);
		put(values, NAME, name);
		put(values, CODE, code);
		put(values, ADVISENUM, adviseNum);
		put(values, SEATKIND, seatKind);
		put(values, SORTCODE, sortCode);
		put(values, MEMO, memo);
		put(values, ISRESERVE, isReserve);
	}

	/* (non-Javadoc)
	 * @see com.elnolin.bo.Base#getTableName()
	 */
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/** 数据库表名 */
	public static final String TABLE_NAME = "SEAT";
	/** 区域id */
	public static final String AREAID = "AREAID";
	/** 名称 */
	public static final String NAME = "NAME";
	/** 编号 */
	public static final String CODE = "CODE";
	/** 建议人数 */
	public static final String ADVISENUM = "ADVISENUM";
	/** 餐桌类型 */
	public static final String SEATKIND = "SEATKIND";
	/** 排序 */
	public static final String SORTCODE = "SORTCODE";
	/** 备注 */
	public static final String MEMO = "MEMO";
	/** 是否预定*/
	public static final String ISRESERVE = "ISRESERVE";

	@Override
	protected void doInit(Cursor cursor) {
		// The base class loads its own columns first, then this method reads the seat columns.
		super.doInit(cursor);
		// getColumnIndex returns -1 for a column absent from the query, and reading index -1
		// throws, so the cursor must select every seat column.
		this.areaId = cursor.getString(cursor.getColumnIndex(AREAID));
		this.name = cursor.getString(cursor.getColumnIndex(NAME));
		this.code = cursor.getString(cursor.getColumnIndex(CODE));
		// getInt and getShort return primitives, so adviseNum, seatKind, sortCode and isReserve
		// are never null after loading, and a null in the table does not come back as null.
		this.adviseNum = cursor.getInt(cursor.getColumnIndex(ADVISENUM));
		this.seatKind = cursor.getShort(cursor.getColumnIndex(SEATKIND));
		this.sortCode = cursor.getInt(cursor.getColumnIndex(SORTCODE));
		this.memo = cursor.getString(cursor.getColumnIndex(MEMO));
		this.isReserve = cursor.getShort(cursor.getColumnIndex(ISRESERVE));
	}
}
