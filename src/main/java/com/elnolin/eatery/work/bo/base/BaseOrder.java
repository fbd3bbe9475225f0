/*
 * Maps one row of the ORDERINFO table to a Java object and back. Each column has a public name
 * constant, a boxed private field and a getter/setter pair. processContentValues writes every
 * field into ContentValues under its constant. doInit reads the same columns back from a Cursor by
 * name, after the inherited doInit has run. The constants, the put calls and the reads must stay
 * in step, because nothing else ties a field to its column.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

import java.util.Date;

/**
 * 订单
 */
public abstract class BaseOrder extends Base {

	/**
	 * Java serialization checks this value, so compatible field changes made while it stays at 1
	 * still let older serialized forms load, with added fields left null.
	 */
	private static final long serialVersionUID = 1L;

	/** 数据库表名 */
	public static final String TABLE_NAME = "ORDERINFO";
	/** 就餐号 */
	public static final String CODE = "CODE";
	/** 简码 */
	public static final String SIMPLECODE = "SIMPLECODE";
	/** 内部单号 */
	public static final String INNERCODE = "INNERCODE";
	/** 全局单号 */
	public static final String GLOBALCODE = "GLOBALCODE";
	/** 桌位ID */
	public static final String SEATID = "SEATID";
	/** 区域ID */
	public static final String AREAID = "AREAID";
	/** 席位标识 */
	public static final String SEATMARK = "SEATMARK";
	/** 状态 */
	public static final String STATUS = "STATUS";
	/** 订单类型 */
	public static final String ORDERKIND = "ORDERKIND";
	/** 订单来源 */
	public static final String ORDERFROM = "ORDERFROM";
	/** 开单时间 */
	public static final String OPENTIME = "OPENTIME";
	/** 结束时间 */
	public static final String ENDTIME = "ENDTIME";
	/** 就餐人数 */
	public static final String PEOPLECOUNT = "PEOPLECOUNT";
	/** 账单ID */
	public static final String TOTALPAYID = "TOTALPAYID";
	/** 服务费方案ID */
	public static final String FEEPLANID = "FEEPLANID";
	/** 促销方案ID */
	public static final String MENUTIMEID = "MENUTIMEID";
	/** 预订时段ID */
	public static final String RESERVETIMEID = "RESERVETIMEID";
	/** 是否已打印 */
	public static final String ISPRINT = "ISPRINT";
	/** 是否等叫 */
	public static final String ISWAIT = "ISWAIT";
	/** 是否限时 */
	public static final String ISLIMITTIME = "ISLIMITTIME";
	/** 是否隐藏 */
	public static final String ISHIDE = "ISHIDE";
	/** 备注 */
	public static final String MEMO = "MEMO";
	/** 联系人 */
	public static final String NAME = "NAME";
	/** 电话 */
	public static final String TEL = "TEL";
	/** 手机 */
	public static final String MOBILE = "MOBILE";
	/** 地址 */
	public static final String ADDRESS = "ADDRESS";
	/** 扫码地址 */
	public static final String SCANURL = "SCANURL";
	/** 点菜员工ID */
	public static final String WORKERID = "WORKERID";
	/** 操作人ID */
	public static final String OPUSERID = "OPUSERID";
	/** 营业日 */
	public static final String CURRDATE = "CURRDATE";
	/** 顾客注册ID */
	public static final String CUSTOMERREGISTERID = "CUSTOMERREGISTERID";
	/** 外送费 */
	public static final String OUTFEE = "OUTFEE";
	/** 支付方式 */
	public static final String PAYMODE = "PAYMODE";
	/** 送单状态 */
	public static final String SENDSTATUS = "SENDSTATUS";
	/** 送单时间 */
	public static final String SENDTIME = "SENDTIME";
	/** 送餐员ID */
	public static final String SENDERID = "SENDERID";
	/** 关联的等待订单ID */
	public static final String WAITINGORDERID = "WAITINGORDERID";

	/**
	 * Every field is a wrapper type, so an unset value is null; on save each goes through the
	 * inherited put as it is, and on load doInit fills it from the cursor.
	 */
	private Integer code;
	private String simpleCode;
	private String innerCode;
	private String globalCode;
	private String seatId;
	private String areaId;
	private String seatMark;
	private Short status;
	private Short orderKind;
	private Short orderFrom;
	/**
	 * openTime and endTime, like sendTime, are raw longs; this class applies no unit or conversion
	 * to them.
	 */
	private Long openTime;
	private Long endTime;
	private Integer peopleCount;
	/**
	 * Refers to a bill, and BaseTotalPay maps the bill table; this class does no lookup or check
	 * on the value.
	 */
	private String totalpayId;
	private String feePlanId;
	private String menuTimeId;
	private String reserveTimeId;
	/**
	 * The flags isPrint, isWait, isLimitTime and isHide are Short rather than Boolean, so callers
	 * compare numeric codes, and doInit reads them with getShort.
	 */
	private Short isPrint;
	private Short isWait;
	private Short isLimitTime;
	private Short isHide;
	private String memo;
	private String name;
	private String tel;
	private String mobile;
	private String address;
	private String scanUrl;
	private String workerId;
	private String opUserId;
	/**
	 * Business date kept as a Date; doInit rebuilds it from a long column, so it is never null
	 * after loading.
	 */
	private Date currDate;
	private String customerRegisterId;
	private Double outFee;
	private Short payMode;
	private Short sendStatus;
	private Long sendTime;
	private String senderId;
	private String waitingOrderId;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getSimpleCode() {
		return simpleCode;
	}

	public void setSimpleCode(String simpleCode) {
		this.simpleCode = simpleCode;
	}

	public String getInnerCode() {
		return innerCode;
	}

	public void setInnerCode(String innerCode) {
		this.innerCode = innerCode;
	}

	public String getGlobalCode() {
		return globalCode;
	}

	public void setGlobalCode(String globalCode) {
		this.globalCode = globalCode;
	}

	public String getSeatId() {
		return seatId;
	}

	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getSeatMark() {
		return seatMark;
	}

	public void setSeatMark(String seatMark) {
		this.seatMark = seatMark;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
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

	public Long getOpenTime() {
		return openTime;
	}

	public void setOpenTime(Long openTime) {
		this.openTime = openTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public Integer getPeopleCount() {
		return peopleCount;
	}

	public void setPeopleCount(Integer peopleCount) {
		this.peopleCount = peopleCount;
	}

	public String getTotalpayId() {
		return totalpayId;
	}

	public void setTotalpayId(String totalpayId) {
		this.totalpayId = totalpayId;
	}

	public String getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(String feePlanId) {
		this.feePlanId = feePlanId;
	}

	public String getMenuTimeId() {
		return menuTimeId;
	}

	public void setMenuTimeId(String menuTimeId) {
		this.menuTimeId = menuTimeId;
	}

	public String getReserveTimeId() {
		return reserveTimeId;
	}

	public void setReserveTimeId(String reserveTimeId) {
		this.reserveTimeId = reserveTimeId;
	}

	public Short getIsPrint() {
		return isPrint;
	}

	public void setIsPrint(Short isPrint) {
		this.isPrint = isPrint;
	}

	public Short getIsWait() {
		return isWait;
	}

	public void setIsWait(Short isWait) {
		this.isWait = isWait;
	}

	public Short getIsLimitTime() {
		return isLimitTime;
	}

	public void setIsLimitTime(Short isLimitTime) {
		this.isLimitTime = isLimitTime;
	}

	public Short getIsHide() {
		return isHide;
	}

	public void setIsHide(Short isHide) {
		this.isHide = isHide;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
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

	public String getScanUrl() {
		return scanUrl;
	}

	public void setScanUrl(String scanUrl) {
		this.scanUrl = scanUrl;
	}

	public String getWorkerId() {
		return workerId;
	}

	public void setWorkerId(String workerId) {
		this.workerId = workerId;
	}

	public String getOpUserId() {
		return opUserId;
	}

	public void setOpUserId(String opUserId) {
		this.opUserId = opUserId;
	}

	public Date getCurrDate() {
		return currDate;
	}

	public void setCurrDate(Date currDate) {
		this.currDate = currDate;
	}

	public String getCustomerRegisterId() {
		return customerRegisterId;
	}

	public void setCustomerRegisterId(String customerRegisterId) {
		this.customerRegisterId = customerRegisterId;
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

	public Short getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Short sendStatus) {
		this.sendStatus = sendStatus;
	}

	public Long getSendTime() {
		return sendTime;
	}

	public void setSendTime(Long sendTime) {
		this.sendTime = sendTime;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getWaitingOrderId() {
		return waitingOrderId;
	}

	public void setWaitingOrderId(String waitingOrderId) {
		this.waitingOrderId = waitingOrderId;
	}

	/**
	 * Overrides Base to name the table that every column constant below belongs to.
	 */
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Copies all 37 persisted fields into values, one put per column. A new field needs a
	 * constant, a field, a put line here and a read line in doInit, or it will not survive a save
	 * and reload.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values, CODE, code);
		put(values, SIMPLECODE, simpleCode);
		put(values, INNERCODE, innerCode);
		put(values, GLOBALCODE, globalCode);
		put(values, SEATID, seatId);
		put(values, AREAID, areaId);
		put(values, SEATMARK, seatMark);
		put(values, STATUS, status);
		put(values, ORDERKIND, orderKind);
		put(values, ORDERFROM, orderFrom);
		put(values, OPENTIME, openTime);
		put(values, ENDTIME, endTime);
		put(values, PEOPLECOUNT, peopleCount);
		put(values, TOTALPAYID, totalpayId);
		put(values, FEEPLANID, feePlanId);
		put(values, MENUTIMEID, menuTimeId);
		put(values, RESERVETIMEID, reserveTimeId);
		put(values, ISPRINT, isPrint);
		put(values, ISWAIT, isWait);
		put(values, ISLIMITTIME, isLimitTime);
		put(values, ISHIDE, isHide);
		put(values, MEMO, memo);
		put(values, NAME, name);
		put(values, TEL, tel);
		put(values, MOBILE, mobile);
		put(values, ADDRESS, address);
		put(values, SCANURL, scanUrl);
		put(values, WORKERID, workerId);
		put(values, OPUSERID, opUserId);
		// currDate is passed as a Date, but doInit reads the column back as a long, so the
		// inherited put must store it as milliseconds for the round trip to hold.
		put(values, CURRDATE, currDate);
		put(values, CUSTOMERREGISTERID, customerRegisterId);
		put(values, OUTFEE, outFee);
		put(values, PAYMODE, payMode);
		put(values, SENDSTATUS, sendStatus);
		put(values, SENDTIME, sendTime);
		put(values, SENDERID, senderId);
		put(values, WAITINGORDERID, waitingOrderId);
	}

	@Override
	protected void doInit(Cursor cursor) {
		// Runs the inherited loading first, then fills only this class's own fields.
		super.doInit(cursor);
		// Columns are found by name, so the query's column order does not matter, but each column
		// named here must be in the cursor's result. getInt returns a primitive, so code is never
		// null after loading, even if it was null when saved; the same holds for every numeric
		// field below.
		this.code = cursor.getInt(cursor.getColumnIndex(CODE));
		// getString returns an object rather than a primitive, so unlike the numeric fields these
		// strings are not forced to a non-null value by the read itself.
		this.simpleCode = cursor.getString(cursor.getColumnIndex(SIMPLECODE));
		this.innerCode = cursor.getString(cursor.getColumnIndex(INNERCODE));
		this.globalCode = cursor.getString(cursor.getColumnIndex(GLOBALCODE));
		this.seatId = cursor.getString(cursor.getColumnIndex(SEATID));
		this.areaId = cursor.getString(cursor.getColumnIndex(AREAID));
		this.seatMark = cursor.getString(cursor.getColumnIndex(SEATMARK));
		// Short codes such as status, orderKind and orderFrom are read with getShort, and no check
		// against known values is made here.
		this.status = cursor.getShort(cursor.getColumnIndex(STATUS));
		this.orderKind = cursor.getShort(cursor.getColumnIndex(ORDERKIND));
		this.orderFrom = cursor.getShort(cursor.getColumnIndex(ORDERFROM));
		this.openTime = cursor.getLong(cursor.getColumnIndex(OPENTIME));
		this.endTime = cursor.getLong(cursor.getColumnIndex(ENDTIME));
		this.peopleCount = cursor.getInt(cursor.getColumnIndex(PEOPLECOUNT));
		this.totalpayId = cursor.getString(cursor.getColumnIndex(TOTALPAYID));
		this.feePlanId = cursor.getString(cursor.getColumnIndex(FEEPLANID));
		this.menuTimeId = cursor.getString(cursor.getColumnIndex(MENUTIMEID));
		this.reserveTimeId = cursor.getString(cursor.getColumnIndex(RESERVETIMEID));
		this.isPrint = cursor.getShort(cursor.getColumnIndex(ISPRINT));
		this.isWait = cursor.getShort(cursor.getColumnIndex(ISWAIT));
		this.isLimitTime = cursor.getShort(cursor.getColumnIndex(ISLIMITTIME));
		this.isHide = cursor.getShort(cursor.getColumnIndex(ISHIDE));
		this.memo = cursor.getString(cursor.getColumnIndex(MEMO));
		this.name = cursor.getString(cursor.getColumnIndex(NAME));
		this.tel = cursor.getString(cursor.getColumnIndex(TEL));
		this.mobile = cursor.getString(cursor.getColumnIndex(MOBILE));
		this.address = cursor.getString(cursor.getColumnIndex(ADDRESS));
		this.scanUrl = cursor.getString(cursor.getColumnIndex(SCANURL));
		this.workerId = cursor.getString(cursor.getColumnIndex(WORKERID));
		this.opUserId = cursor.getString(cursor.getColumnIndex(OPUSERID));
		// Read as a long and wrapped in a Date, so the column must hold epoch milliseconds, which
		// is also how QueryBuilder binds Date arguments through getTime; the result is never null.
		this.currDate = new Date(cursor.getLong(cursor.getColumnIndex(CURRDATE)));
		this.customerRegisterId = cursor.getString(cursor.getColumnIndex(CUSTOMERREGISTERID));
		// getDouble yields a primitive, so outFee comes back as a number even when no fee was set
		// before saving.
		this.outFee = cursor.getDouble(cursor.getColumnIndex(OUTFEE));
		this.payMode = cursor.getShort(cursor.getColumnIndex(PAYMODE));
		this.sendStatus = cursor.getShort(cursor.getColumnIndex(SENDSTATUS));
		this.sendTime = cursor.getLong(cursor.getColumnIndex(SENDTIME));
		this.senderId = cursor.getString(cursor.getColumnIndex(SENDERID));
		// This is the last read; a column added to processContentValues needs a matching line
		// here, or its value is lost when an order is reloaded.
		this.waitingOrderId = cursor.getString(cursor.getColumnIndex(WAITINGORDERID));
	}
}
