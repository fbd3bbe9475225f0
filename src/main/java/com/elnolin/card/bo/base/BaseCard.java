/*
 * Maps one row of the CARD table to a card object and back. The string constants name the columns,
 * the private fields hold one row's values, and two overridden hooks from Base convert between
 * them. processContentValues copies every field into a ContentValues under its column key through
 * the inherited put helper. doInit fills the fields from the cursor's current row after
 * super.doInit has run. getTableName reports CARD as the table name, and since the class is
 * abstract, a concrete subclass is what gets created and loaded.
 */
package com.elnolin.card.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

import java.util.Date;

/**
 * 
 * 卡基础类
*/
public abstract class BaseCard  extends Base {
	
	/**
	 * Table name returned by getTableName. Each column constant below is both the ContentValues
	 * key in processContentValues and the cursor column name in doInit, so renaming one changes
	 * both directions at once.
	 */
	public static final String TABLE_NAME = "CARD";
	/**
	 * Kept at 1 so serialized instances stay compatible; changing it makes previously serialized
	 * cards unreadable through Java serialization.
	 */
	private static final long serialVersionUID = 1L;
	//所属卡种id
	public static final String KINDCARDID = "KINDCARDID";
	//所属客户id
	public static final String CUSTOMERID = "CUSTOMERID";
	//卡号
	public static final String CODE = "CODE";
	//卡内部号
	public static final String INNERCODE = "INNERCODE";
	//密码
	public static final String PWD = "PWD";
	//开卡日期
	public static final String BEGINDATE = "BEGINDATE";
	//到期日期
	public static final String ENDDATE = "ENDDATE";
	//处理人
	public static final String DISPOSENAME = "DISPOSENAME";
	/**
	 * Column key for agreeName, written by processContentValues and read back as a string in
	 * doInit.
	 */
	public static final String AGREENAME = "AGREENAME";
	//协议有效期
	public static final String AGREEDATE = "AGREEDATE";
	//内含余额
	public static final String BALANCE = "BALANCE";
	//实体卡金额
	public static final String REALBALANCE = "REALBALANCE";
	//级别|折扣
	public static final String DEGREE = "DEGREE";
	//累计充值金额
	public static final String PAYAMOUNT = "PAYAMOUNT";
	//累计消费
	public static final String CONSUMEAMOUNT = "CONSUMEAMOUNT";
	//累计积分
	public static final String RATIOAMOUNT = "RATIOAMOUNT";
	//卡状态
	public static final String STATUS = "STATUS";
	//领取状态 
	public static final String GETSTATUS = "GETSTATUS";
	//赠送金额
	public static final String GIFTBALANCE = "GIFTBALANCE";
	//预开手续费
	public static final String PREFEE = "PREFEE";
	/**
	 * Column key for the pay field, read with getDouble and written through put like the other
	 * amount columns.
	 */
	public static final String PAY = "PAY";
	//担保金
	public static final String PLEDGE = "PLEDGE";
	//激活id
	public static final String ACTIVEID = "ACTIVEID";
	
	/**
	 * Fields are boxed so they can be unset before a row is loaded. After doInit runs, every amount
	 * and status field holds a value and is never null; a date field is null when its column is null.
	 */
	private String kindCardId;
	private String customerId;
	private String code;
	private String innerCode;
	private String pwd;
	/**
	 * beginDate, endDate and agreeDate are rebuilt in doInit from a long column value, so the
	 * stored number must be milliseconds since the epoch, which is what the Date(long) constructor
	 * expects.
	 */
	private Date beginDate;
	private Date endDate;
	private String disposeName;
	private String agreeName;
	private Date agreeDate;
	private Double balance;
	private Double realBalance;
	private Double degree;
	private Double payAmount;
	private Double consumeAmount;
	private Double ratioAmount;
	/**
	 * The two status fields are Short to match getShort in doInit; this class stores their numeric
	 * codes but never interprets them.
	 */
	private Short status;
	private Short getStatus;
	private Double giftBalance;
	private Double preFee;
	private Double pay;
	private Double pledge;
	//激活id
	private String activeId;
	
	public String getKindCardId() {
		return kindCardId;
	}
	public void setKindCardId(String kindCardId) {
		this.kindCardId = kindCardId;
	}
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getInnerCode() {
		return innerCode;
	}
	public void setInnerCode(String innerCode) {
		this.innerCode = innerCode;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public Date getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public String getDisposeName() {
		return disposeName;
	}
	public void setDisposeName(String disposeName) {
		this.disposeName = disposeName;
	}
	public String getAgreeName() {
		return agreeName;
	}
	public void setAgreeName(String agreeName) {
		this.agreeName = agreeName;
	}
	public Date getAgreeDate() {
		return agreeDate;
	}
	public void setAgreeDate(Date agreeDate) {
		this.agreeDate = agreeDate;
	}
	public Double getBalance() {
		return balance;
	}
	public void setBalance(Double balance) {
		this.balance = balance;
	}
	public Double getRealBalance() {
		return realBalance;
	}
	public void setRealBalance(Double realBalance) {
		this.realBalance = realBalance;
	}
	public Double getDegree() {
		return degree;
	}
	public void setDegree(Double degree) {
		this.degree = degree;
	}
	public Double getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(Double payAmount) {
		this.payAmount = payAmount;
	}
	public Double getConsumeAmount() {
		return consumeAmount;
	}
	public void setConsumeAmount(Double consumeAmount) {
		this.consumeAmount = consumeAmount;
	}
	public Double getRatioAmount() {
		return ratioAmount;
	}
	public void setRatioAmount(Double ratioAmount) {
		this.ratioAmount = ratioAmount;
	}
	public Short getStatus() {
		return status;
	}
	public void setStatus(Short status) {
		this.status = status;
	}
	public Short getGetStatus() {
		return getStatus;
	}
	public void setGetStatus(Short getStatus) {
		this.getStatus = getStatus;
	}
	public Double getGiftBalance() {
		return giftBalance;
	}
	public void setGiftBalance(Double giftBalance) {
		this.giftBalance = giftBalance;
	}
	public Double getPreFee() {
		return preFee;
	}
	public void setPreFee(Double preFee) {
		this.preFee = preFee;
	}
	public Double getPay() {
		return pay;
	}
	public void setPay(Double pay) {
		this.pay = pay;
	}
	public Double getPledge() {
		return pledge;
	}
	public void setPledge(Double pledge) {
		this.pledge = pledge;
	}
	public String getActiveId() {
		return activeId;
	}
	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}
	/**
	 * Writes all 23 card columns in one pass. A field added to the class needs a put here and a
	 * read in doInit, or it is not stored or not loaded. Null fields are handed to the inherited
	 * put unchanged, so that helper decides how a null is written.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values,KINDCARDID,kindCardId);
		put(values,CUSTOMERID,customerId);
		put(values,CODE,code);
		put(values,INNERCODE,innerCode);
		put(values,PWD,pwd);
		put(values,BEGINDATE,beginDate);
		put(values,ENDDATE,endDate);
		put(values,DISPOSENAME,disposeName);
		put(values,AGREENAME,agreeName);
		put(values,AGREEDATE,agreeDate);
		put(values,BALANCE,balance);
		put(values,REALBALANCE,realBalance);
		put(values,DEGREE,degree);
		put(values,PAYAMOUNT,payAmount);
		put(values,CONSUMEAMOUNT,consumeAmount);
		put(values,RATIOAMOUNT,ratioAmount);
		put(values,STATUS,status);
		put(values,GETSTATUS,getStatus);
		put(values,GIFTBALANCE,giftBalance);
		put(values,PREFEE,preFee);
		put(values,PAY,pay);
		put(values,PLEDGE,pledge);
		put(values,ACTIVEID,activeId);
	}
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
	/**
	 * Reads the cursor's current row, so the caller must have moved the cursor onto a row first.
	 * super.doInit runs before any card column is read. Columns are looked up by name, so their
	 * order in the query does not matter, but every named column must be present, because
	 * getColumnIndex returns -1 for a missing one.
	 */
	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		kindCardId = cursor.getString(cursor.getColumnIndex(KINDCARDID));
		customerId = cursor.getString(cursor.getColumnIndex(CUSTOMERID));
		code = cursor.getString(cursor.getColumnIndex(CODE));
		innerCode = cursor.getString(cursor.getColumnIndex(INNERCODE));
		pwd = cursor.getString(cursor.getColumnIndex(PWD));
		beginDate = readDateColumn(cursor, BEGINDATE);
		endDate = readDateColumn(cursor, ENDDATE);
		disposeName = cursor.getString(cursor.getColumnIndex(DISPOSENAME));
		agreeName = cursor.getString(cursor.getColumnIndex(AGREENAME));
		agreeDate = readDateColumn(cursor, AGREEDATE);
		// Amount columns are read with getDouble and no isNull check, unlike the dates. A null
		// amount is therefore not kept as null; it becomes whatever getDouble yields for that
		// column.
		balance = cursor.getDouble(cursor.getColumnIndex(BALANCE));
		realBalance = cursor.getDouble(cursor.getColumnIndex(REALBALANCE));
		degree = cursor.getDouble(cursor.getColumnIndex(DEGREE));
		payAmount = cursor.getDouble(cursor.getColumnIndex(PAYAMOUNT));
		consumeAmount = cursor.getDouble(cursor.getColumnIndex(CONSUMEAMOUNT));
		ratioAmount = cursor.getDouble(cursor.getColumnIndex(RATIOAMOUNT));
		// status and getStatus are read with getShort, matching their Short fields.
		status = cursor.getShort(cursor.getColumnIndex(STATUS));
		getStatus = cursor.getShort(cursor.getColumnIndex(GETSTATUS));
		giftBalance = cursor.getDouble(cursor.getColumnIndex(GIFTBALANCE));
		preFee = cursor.getDouble(cursor.getColumnIndex(PREFEE));
		pay = cursor.getDouble(cursor.getColumnIndex(PAY));
		pledge = cursor.getDouble(cursor.getColumnIndex(PLEDGE));
		activeId = cursor.getString(cursor.getColumnIndex(ACTIVEID));
	}

	/**
	 * Looks up the column index once. It returns null when the value is SQL NULL and otherwise
	 * wraps the stored long as a Date; for example, a stored 86400000 gives the instant one day
	 * after the epoch.
	 */
	private static Date readDateColumn(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return cursor.isNull(index) ? null : new Date(cursor.getLong(index));
	}

}
