/*
 * Maps a row of the AUTOPRINTBILL table, a print record holding the printing point, the file path,
 * the order and seat it belongs to, a status, a type and a repeat flag. processContentValues
 * passes each field to the base put under its column constant and converts the boolean isRepeat to
 * the base class's TRUE or FALSE constants. doInit reads all thirteen columns back from a Cursor
 * after the base class has loaded its own. Numeric columns are read through primitive getters and
 * boxed, so they are never null after loading.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 自动打印消息提醒
 * 
 */
public abstract class BaseAutoPrintBill extends Base {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "AUTOPRINTBILL";

	public static final String NO = "NO";// 编号

	public static final String MEMO = "MEMO";// 打印的备注

	public static final String FILEPATH = "FILEPATH";// 文件映射路径

	public static final String PANTRYID = "PANTRYID";// 打印部门、或者打印点

	public static final String STATUS = "STATUS";// 打印状态 0未打印 1已打印

	public static final String CURRDATE = "CURRDATE";// 当前时间

	public static final String TYPE = "TYPE";// 餐码类型

	public static final String SEATID = "SEATID";// 座位

	public static final String ORDERID = "ORDERID";// 账单号

	public static final String ORDERCODE = "ORDERCODE";// 账单号

	public static final String ISREPEAT = "ISREPEAT";// 标识是否需要重新推送

	public static final String ORDERNUM = "ORDERNUM";// 锁定id

	public static final String CHECKCODE = "CHECKCODE";

	private Integer no;// 编号，菜品打印--》编号为菜品ID，账单打印--》编号为账单号

	private String memo;// 打印的备注

	private String filepath;// 文件映射路径

	private String pantryId;// 打印部门、或者打印点

	private Short status;// 打印状态 0未打印 1已打印

	/**
	 * The value is held as a String, not a Date or a long, so it is written and read back as text
	 * with no conversion.
	 */
	private String currDate;// 当前时间

	private Short type;// 类型 1零点 2上午 3下午 4上支 5下支

	private String seatId;// 座位id

	private String orderId;// 账单的id

	private Integer orderCode;// 账单号

	private Integer checkCode;

	/**
	 * isRepeat is a primitive boolean, so it defaults to false and has no null state, unlike the
	 * boxed fields.
	 */
	private boolean isRepeat;// 通知提示框是否显示 0不显示 1显示

	private Integer orderNum;

	public Integer getNo() {
		return no;
	}

	public void setNo(Integer no) {
		this.no = no;
	}

	/**
	 * The getter and setter follow the boolean bean convention, so the property name is repeat
	 * rather than isRepeat.
	 */
	public boolean isRepeat() {
		return isRepeat;
	}

	public void setRepeat(boolean isRepeat) {
		this.isRepeat = isRepeat;
	}

	public Short getType() {
		return type;
	}

	public void setType(Short type) {
		this.type = type;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getPantryId() {
		return pantryId;
	}

	public void setPantryId(String pantryId) {
		this.pantryId = pantryId;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public String getCurrDate() {
		return currDate;
	}

	public void setCurrDate(String currDate) {
		this.currDate = currDate;
	}

	public String getSeatId() {
		return seatId;
	}

	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public Integer getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(Integer orderCode) {
		this.orderCode = orderCode;
	}

	public Integer getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(Integer checkCode) {
		this.checkCode = checkCode;
	}

	/**
	 * @return the orderNum
	 */
	public Integer getOrderNum() {
		return orderNum;
	}

	/**
	 * @param orderNum
	 *            the orderNum to set
	 */
	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	@Override
	protected void processContentValues(ContentValues v) {
		put(v, NO, no);
		put(v, MEMO, memo);
		put(v, FILEPATH, filepath);
		put(v, PANTRYID, pantryId);
		put(v, STATUS, status);
		put(v, CURRDATE, currDate);
		put(v, TYPE, type);
		put(v, SEATID, seatId);
		put(v, ORDERID, orderId);
		put(v, ORDERCODE, orderCode);
		// The boolean is translated to the base class's TRUE or FALSE constant, so the column
		// holds the same representation that doInit compares against.
		put(v, ISREPEAT, isRepeat ? TRUE : FALSE);
		put(v, ORDERNUM, orderNum);
		put(v, CHECKCODE, checkCode);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);

		int index;
		index = c.getColumnIndex(NO);
		no = c.getInt(index);// 编号

		index = c.getColumnIndex(MEMO);
		memo = c.getString(index);// 打印的备注

		index = c.getColumnIndex(FILEPATH);
		filepath = c.getString(index);// 文件映射路径

		index = c.getColumnIndex(PANTRYID);
		pantryId = c.getString(index);// 打印部门、或者打印点

		index = c.getColumnIndex(STATUS);
		status = c.getShort(index);// 打印状态 0未打印 1已打印

		index = c.getColumnIndex(CURRDATE);
		currDate = c.getString(index);// 添加日期

		index = c.getColumnIndex(TYPE);
		type = c.getShort(index);// 类型 1零点 2上午 3下午 4上支 5下支

		index = c.getColumnIndex(SEATID);
		seatId = c.getString(index);// 座位

		index = c.getColumnIndex(ORDERID);
		orderId = c.getString(index);// 账单的id

		index = c.getColumnIndex(ORDERCODE);
		orderCode = c.getInt(index);// 账单号

		index = c.getColumnIndex(ISREPEAT);
		// The column's int is boxed and passed to TRUE.equals, so isRepeat is true only when that
		// comparison succeeds. Every other stored value gives false.
		isRepeat = TRUE.equals(c.getInt(index));// 通知提示框是否显示 0不显示

		index = c.getColumnIndex(ORDERNUM);
		orderNum = c.getInt(index);// 锁定id

		index = c.getColumnIndex(CHECKCODE);
		checkCode = c.getInt(index);
	}

}
