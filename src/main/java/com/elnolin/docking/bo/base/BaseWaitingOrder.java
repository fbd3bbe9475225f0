/*
 * Maps the WAITINGORDER table, a self-service order header, to fields. processContentValues writes
 * each field under its column constant, and doInit reads the same columns back from a Cursor row
 * after the parent class has read its own. Both methods list the sixteen columns in one order and
 * must stay in step; WaitingOrder adds no fields on top.
 */
package com.elnolin.docking.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 等待确认的订单（顾客自助下单）
 */
public abstract class BaseWaitingOrder extends Base {

	private static final long serialVersionUID = 1L;

	/** 数据库表名 */
	public static final String TABLE_NAME = "WAITINGORDER";
	/** 桌位编号 */
	public static final String SEATCODE = "SEATCODE";
	/** 订单类型 */
	public static final String ORDERKIND = "ORDERKIND";
	/** 订单来源 */
	public static final String ORDERFROM = "ORDERFROM";
	/** 就餐人数 */
	public static final String PEOPLECOUNT = "PEOPLECOUNT";
	/** 预订日期 */
	public static final String RESERVEDATE = "RESERVEDATE";
	/** 预订时段ID */
	public static final String RESERVETIMEID = "RESERVETIMEID";
	/** 联系人 */
	public static final String NAME = "NAME";
	/** 电话 */
	public static final String TEL = "TEL";
	/** 手机 */
	public static final String MOBILE = "MOBILE";
	/** 地址 */
	public static final String ADDRESS = "ADDRESS";
	/** 外送费 */
	public static final String OUTFEE = "OUTFEE";
	/** 支付方式 */
	public static final String PAYMODE = "PAYMODE";
	/** 送餐员ID */
	public static final String SENDERID = "SENDERID";
	/** 顾客注册ID */
	public static final String CUSTOMERREGISTERID = "CUSTOMERREGISTERID";
	/** 批量加菜标识 */
	public static final String BATCHMSG = "BATCHMSG";
	/** 备注 */
	public static final String MEMO = "MEMO";

	private String seatCode;
	/**
	 * orderKind, orderFrom and payMode are Short codes; this class stores them unchanged and gives
	 * their values no meaning.
	 */
	private Short orderKind;
	private Short orderFrom;
	/**
	 * A boxed Integer, so it can be null before saving; doInit always fills it from getInt.
	 */
	private Integer peopleCount;
	/**
	 * A Long written as is and read back with getLong, so whatever numeric form the writer uses
	 * comes back unchanged.
	 */
	private Long reserveDate;
	private String reserveTimeId;
	private String name;
	private String tel;
	private String mobile;
	private String address;
	/**
	 * Delivery fee as a Double; doInit reads it with getDouble, so it is never null after loading.
	 */
	private Double outFee;
	private Short payMode;
	private String senderId;
	/**
	 * Plain string id of the customer registration; nothing here resolves or checks it.
	 */
	private String customerRegisterId;
	private String batchMsg;
	private String memo;

	public String getSeatCode() {
		return seatCode;
	}

	public void setSeatCode(String seatCode) {
		this.seatCode = seatCode;
	}

	public Short getOrderKind() {
		return orderKind;
	}

	public void setOrderKind(Short orderKind) {
		this.orderKind = orderKind;
	}

	public Short getOrderFrom() {
		return orderFrom;
	}

	public void setOrderFrom(Short orderFrom) {
		this.orderFrom = orderFrom;
	}

	public Integer getPeopleCount() {
		return peopleCount;
	}

	public void setPeopleCount(Integer peopleCount) {
		this.peopleCount = peopleCount;
	}

	public Long getReserveDate() {
		return reserveDate;
	}

	public void setReserveDate(Long reserveDate) {
		this.reserveDate = reserveDate;
	}

	public String getReserveTimeId() {
		return reserveTimeId;
	}

	public void setReserveTimeId(String reserveTimeId) {
		this.reserveTimeId = reserveTimeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Double getOutFee() {
		return outFee;
	}

	public void setOutFee(Double outFee) {
		this.outFee = outFee;
	}

	public Short getPayMode() {
		return payMode;
	}

	public void setPayMode(Short payMode) {
		this.payMode = payMode;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getCustomerRegisterId() {
		return customerRegisterId;
	}

	public void setCustomerRegisterId(String customerRegisterId) {
		this.customerRegisterId = customerRegisterId;
	}

	public String getBatchMsg() {
		return batchMsg;
	}

	public void setBatchMsg(String batchMsg) {
		this.batchMsg = batchMsg;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		// Writes the sixteen fields under their column constants, in the same order doInit reads
		// them; a new column needs a constant, a put here and a read below.
		put(values, SEATCODE, seatCode);
		put(values, ORDERKIND, orderKind);
		put(values, ORDERFROM, orderFrom);
		put(values, PEOPLECOUNT, peopleCount);
		put(values, RESERVEDATE, reserveDate);
		put(values, RESERVETIMEID, reserveTimeId);
		put(values, NAME, name);
		put(values, TEL, tel);
		put(values, MOBILE, mobile);
		put(values, ADDRESS, address);
		put(values, OUTFEE, outFee);
		put(values, PAYMODE, payMode);
		put(values, SENDERID, senderId);
		put(values, CUSTOMERREGISTERID, customerRegisterId);
		put(values, BATCHMSG, batchMsg);
		put(values, MEMO, memo);
	}

	@Override
	protected void doInit(Cursor cursor) {
		// The parent class reads its own columns first, then this class fills its fields.
		super.doInit(cursor);
		// Each constant must exist among the cursor's columns, since getColumnIndex returns -1 for
		// a missing name.
		this.seatCode = cursor.getString(cursor.getColumnIndex(SEATCODE));
		// Numeric fields come from primitive getters and are autoboxed, so orderKind, peopleCount,
		// reserveDate and the other numbers are never null after doInit; string fields may be.
		this.orderKind = cursor.getShort(cursor.getColumnIndex(ORDERKIND));
		this.orderFrom = cursor.getShort(cursor.getColumnIndex(ORDERFROM));
		this.peopleCount = cursor.getInt(cursor.getColumnIndex(PEOPLECOUNT));
		this.reserveDate = cursor.getLong(cursor.getColumnIndex(RESERVEDATE));
		this.reserveTimeId = cursor.getString(cursor.getColumnIndex(RESERVETIMEID));
		this.name = cursor.getString(cursor.getColumnIndex(NAME));
		this.tel = cursor.getString(cursor.getColumnIndex(TEL));
		this.mobile = cursor.getString(cursor.getColumnIndex(MOBILE));
		this.address = cursor.getString(cursor.getColumnIndex(ADDRESS));
		this.outFee = cursor.getDouble(cursor.getColumnIndex(OUTFEE));
		this.payMode = cursor.getShort(cursor.getColumnIndex(PAYMODE));
		this.senderId = cursor.getString(cursor.getColumnIndex(SENDERID));
		this.customerRegisterId = cursor.getString(cursor.getColumnIndex(CUSTOMERREGISTERID));
		this.batchMsg = cursor.getString(cursor.getColumnIndex(BATCHMSG));
		this.memo = cursor.getString(cursor.getColumnIndex(MEMO));
	}
}
