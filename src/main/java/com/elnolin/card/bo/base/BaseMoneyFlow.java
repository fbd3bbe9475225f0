/*
 * Describes one row of the MONEYFLOW table, which holds a card's payment, fee and balance figures,
 * and how that row is written. Constants name the columns, boxed fields hold the values, and
 * processContentValues copies them into ContentValues under those names. Unlike the two card
 * classes, it extends BaseEntity rather than Base, and this class reads nothing back from a
 * cursor. The consume time is held as a raw Long rather than a Date, so callers choose what the
 * number means.
 */
package com.elnolin.card.bo.base;

import android.content.ContentValues;

import com.elnolin.bo.BaseEntity;

/**
 * 
 * 基础资金流水类
*/
public abstract class BaseMoneyFlow extends BaseEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * Table name reported by getTableName. The constants below are the keys processContentValues
	 * writes under.
	 */
	public static final String TABLE_NAME = "MONEYFLOW";
	public static final String CONSUMEDATE = "CONSUMEDATE";
	public static final String ACTION = "ACTION";
	public static final String CARDID = "CARDID";
	public static final String ACTIVEID = "ACTIVEID";
	public static final String CUSTOMERID = "CUSTOMERID";
	public static final String PAY = "PAY";
	public static final String FEE = "FEE";
	public static final String OPERATORID = "OPERATORID";
	public static final String DISPOSENAME = "DISPOSENAME";
	public static final String PAYID = "PAYID";
	public static final String SHOPENTITYID = "SHOPENTITYID";
	public static final String RELATIONID = "RELATIONID";
	public static final String STATUS = "STATUS";
	public static final String PAYMODE = "PAYMODE";
	public static final String MEMO = "MEMO";
	/**
	 * This BALANCE is a column of the flow row itself; nothing in this class ties it to the card
	 * table's column of the same name.
	 */
	public static final String BALANCE = "BALANCE";
	public static final String SELLERID = "SELLERID";
	public static final String OPTYPE = "OPTYPE";
	//消费时间
	private Long consumeDate;
	//动作
	private Short action;
	//卡id
	private String cardId;
	//行为id
	private String activeId;
	//客户id
	private String customerId;
	//实付金额
	private Double pay;
	//手续费
	private Double fee;
	//操作人id
	private String operatorId;
	//操作人名字
	private String disposeName;
	//支付id（相关单据号）
	private String payId;
	//商户id
	private String shopEntityId;
	//关联id(关联单据号)
	private String relationId;
	//状态
	private Short status;
	//支付方式
	private Short payMode;
	//备注
	private String memo;
	//余额
	private Double balance;
	//所属商户id
	private String sellerId;
	//操作类型
	private Short opType;
	
	/**
	 * Returns the raw Long as stored; unlike the card's date fields, nothing here converts it to a
	 * Date.
	 */
	public Long getConsumeDate() {
		return consumeDate;
	}
	public void setConsumeDate(Long consumeDate) {
		this.consumeDate = consumeDate;
	}
	public Short getAction() {
		return action;
	}
	public void setAction(Short action) {
		this.action = action;
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getActiveId() {
		return activeId;
	}
	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public Double getPay() {
		return pay;
	}
	public void setPay(Double pay) {
		this.pay = pay;
	}
	public Double getFee() {
		return fee;
	}
	public void setFee(Double fee) {
		this.fee = fee;
	}
	public String getOperatorId() {
		return operatorId;
	}
	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}
	public String getDisposeName() {
		return disposeName;
	}
	public void setDisposeName(String disposeName) {
		this.disposeName = disposeName;
	}
	public String getPayId() {
		return payId;
	}
	public void setPayId(String payId) {
		this.payId = payId;
	}
	public String getShopEntityId() {
		return shopEntityId;
	}
	public void setShopEntityId(String shopEntityId) {
		this.shopEntityId = shopEntityId;
	}
	public String getRelationId() {
		return relationId;
	}
	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}
	public Short getStatus() {
		return status;
	}
	public void setStatus(Short status) {
		this.status = status;
	}
	public Short getPayMode() {
		return payMode;
	}
	public void setPayMode(Short payMode) {
		this.payMode = payMode;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public Double getBalance() {
		return balance;
	}
	public void setBalance(Double balance) {
		this.balance = balance;
	}
	public String getSellerId() {
		return sellerId;
	}
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
	public Short getOpType() {
		return opType;
	}
	public void setOpType(Short opType) {
		this.opType = opType;
	}
	/**
	 * Writes all 18 flow columns. Fields left null are passed to the inherited put unchanged, and
	 * that helper decides how they end up in the ContentValues. A new field needs its own put line
	 * here or it is never stored.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values,CONSUMEDATE,consumeDate);
		put(values,ACTION,action);
		put(values,CARDID,cardId);
		put(values,ACTIVEID,activeId);
		put(values,CUSTOMERID,customerId);
		put(values,PAY,pay);
		put(values,FEE,fee);
		put(values,OPERATORID,operatorId);
		put(values,DISPOSENAME,disposeName);
		put(values,PAYID,payId);
		put(values,SHOPENTITYID,shopEntityId);
		put(values,RELATIONID,relationId);
		put(values,STATUS,status);
		put(values,PAYMODE,payMode);
		put(values,MEMO,memo);
		put(values,BALANCE,balance);
		put(values,SELLERID,sellerId);
		put(values,OPTYPE,opType);
	}
	/**
	 * Returns MONEYFLOW, the table name this class reports for its rows.
	 */
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
}
