/*
 * Maps one row of the TOTALPAY bill table to fields and back, in the same way as BaseOrder. It has
 * column name constants, boxed fields with accessors, a processContentValues that writes each
 * field into ContentValues, and a doInit that reads each column from a Cursor by name after the
 * inherited doInit. It holds the bill's amounts, discount settings, card, operator, print counters
 * and status codes. No amount is computed here: sourceAmount, discountAmount, resultAmount and
 * recieveAmount are only stored and loaded as given.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

import java.util.Date;

/**
 * 账单
 */
public abstract class BaseTotalPay extends Base {

	private static final long serialVersionUID = 1L;

	/** 数据库表名 */
	public static final String TABLE_NAME = "TOTALPAY";
	/** 营业日 */
	public static final String CURRDATE = "CURRDATE";
	/** 原始金额 */
	public static final String SOURCEAMOUNT = "SOURCEAMOUNT";
	/** 折扣金额 */
	public static final String DISCOUNTAMOUNT = "DISCOUNTAMOUNT";
	/** 应收金额 */
	public static final String RESULTAMOUNT = "RESULTAMOUNT";
	/** 实收金额 */
	public static final String RECIEVEAMOUNT = "RECIEVEAMOUNT";
	/** 折扣方案ID */
	public static final String DISCOUNTPLANID = "DISCOUNTPLANID";
	/** 结账人 */
	public static final String OPERATOR = "OPERATOR";
	/** 结账时间 */
	public static final String OPERATEDATE = "OPERATEDATE";
	/** 会员卡ID */
	public static final String CARDID = "CARDID";
	/** 会员卡号 */
	public static final String CARD = "CARD";
	/** 折扣率（百分比） */
	public static final String RATIO = "RATIO";
	/** 是否整单打折 */
	public static final String ISFULLRATIO = "ISFULLRATIO";
	/** 最低消费是否打折 */
	public static final String ISMINCONSUMERATIO = "ISMINCONSUMERATIO";
	/** 服务费是否打折 */
	public static final String ISSERVICEFEERATIO = "ISSERVICEFEERATIO";
	/** 结束状态 */
	public static final String OVERSTATUS = "OVERSTATUS";
	/** 发票金额 */
	public static final String INVOICE = "INVOICE";
	/** 账单打印次数 */
	public static final String PRINTNUM1 = "PRINTNUM1";
	/** 财务联打印次数 */
	public static final String PRINTNUM2 = "PRINTNUM2";
	/** 状态 */
	public static final String STATUS = "STATUS";

	/**
	 * Business date, written as a Date and read back as a long wrapped in a Date, so the column
	 * must hold milliseconds for the round trip to work.
	 */
	private Date currDate;
	/**
	 * The four amounts are independent Doubles, and nothing in this class keeps them consistent
	 * with each other, so whoever changes one must set the related ones too.
	 */
	private Double sourceAmount;
	private Double discountAmount;
	private Double resultAmount;
	private Double recieveAmount;
	private String discountPlanId;
	private String operator;
	/**
	 * operateDate is stored and read as a raw long with no unit applied, unlike currDate, which is
	 * turned into a Date.
	 */
	private Long operateDate;
	private String cardId;
	private String card;
	/**
	 * Stored and read unchanged; this class applies it to no amount and does not check its range.
	 */
	private Double ratio;
	/**
	 * The three discount switches and overStatus are Short codes, read with getShort and compared
	 * numerically by callers.
	 */
	private Short isFullRatio;
	private Short isMinConsumeRatio;
	private Short isServiceFeeRatio;
	private Short overStatus;
	private Double invoice;
	/**
	 * The print counters are plain Integers that nothing here increments, so code that prints must
	 * update and save them itself.
	 */
	private Integer printnum1;
	private Integer printnum2;
	private Short status;

	public Date getCurrDate() {
		return currDate;
	}

	public void setCurrDate(Date currDate) {
		this.currDate = currDate;
	}

	public Double getSourceAmount() {
		return sourceAmount;
	}

	public void setSourceAmount(Double sourceAmount) {
		this.sourceAmount = sourceAmount;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public Double getResultAmount() {
		return resultAmount;
	}

	public void setResultAmount(Double resultAmount) {
		this.resultAmount = resultAmount;
	}

	public Double getRecieveAmount() {
		return recieveAmount;
	}

	public void setRecieveAmount(Double recieveAmount) {
		this.recieveAmount = recieveAmount;
	}

	public String getDiscountPlanId() {
		return discountPlanId;
	}

	public void setDiscountPlanId(String discountPlanId) {
		this.discountPlanId = discountPlanId;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public Long getOperateDate() {
		return operateDate;
	}

	public void setOperateDate(Long operateDate) {
		this.operateDate = operateDate;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public Double getRatio() {
		return ratio;
	}

	public void setRatio(Double ratio) {
		this.ratio = ratio;
	}

	public Short getIsFullRatio() {
		return isFullRatio;
	}

	public void setIsFullRatio(Short isFullRatio) {
		this.isFullRatio = isFullRatio;
	}

	public Short getIsMinConsumeRatio() {
		return isMinConsumeRatio;
	}

	public void setIsMinConsumeRatio(Short isMinConsumeRatio) {
		this.isMinConsumeRatio = isMinConsumeRatio;
	}

	public Short getIsServiceFeeRatio() {
		return isServiceFeeRatio;
	}

	public void setIsServiceFeeRatio(Short isServiceFeeRatio) {
		this.isServiceFeeRatio = isServiceFeeRatio;
	}

	public Short getOverStatus() {
		return overStatus;
	}

	public void setOverStatus(Short overStatus) {
		this.overStatus = overStatus;
	}

	public Double getInvoice() {
		return invoice;
	}

	public void setInvoice(Double invoice) {
		this.invoice = invoice;
	}

	public Integer getPrintnum1() {
		return printnum1;
	}

	public void setPrintnum1(Integer printnum1) {
		this.printnum1 = printnum1;
	}

	public Integer getPrintnum2() {
		return printnum2;
	}

	public void setPrintnum2(Integer printnum2) {
		this.printnum2 = printnum2;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	/**
	 * Overrides Base to name the table that these column constants belong to.
	 */
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Writes all 19 columns; each field needs a constant, a put here and a read in doInit to
	 * survive a save and reload.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values, CURRDATE, currDate);
		put(values, SOURCEAMOUNT, sourceAmount);
		put(values, DISCOUNTAMOUNT, discountAmount);
		put(values, RESULTAMOUNT, resultAmount);
		put(values, RECIEVEAMOUNT, recieveAmount);
		put(values, DISCOUNTPLANID, discountPlanId);
		put(values, OPERATOR, operator);
		put(values, OPERATEDATE, operateDate);
		put(values, CARDID, cardId);
		put(values, CARD, card);
		put(values, RATIO, ratio);
		put(values, ISFULLRATIO, isFullRatio);
		put(values, ISMINCONSUMERATIO, isMinConsumeRatio);
		put(values, ISSERVICEFEERATIO, isServiceFeeRatio);
		put(values, OVERSTATUS, overStatus);
		put(values, INVOICE, invoice);
		put(values, PRINTNUM1, printnum1);
		put(values, PRINTNUM2, printnum2);
		put(values, STATUS, status);
	}

	@Override
	protected void doInit(Cursor cursor) {
		// Runs the inherited loading first, then fills only this class's fields, with columns
		// looked up by name so their order in the query does not matter.
		super.doInit(cursor);
		// Never null after loading, and a column holding something other than milliseconds would
		// give a wrong date rather than an error here.
		this.currDate = new Date(cursor.getLong(cursor.getColumnIndex(CURRDATE)));
		// getDouble returns a primitive, so every amount comes back non-null after loading, even
		// if it was null when saved.
		this.sourceAmount = cursor.getDouble(cursor.getColumnIndex(SOURCEAMOUNT));
		this.discountAmount = cursor.getDouble(cursor.getColumnIndex(DISCOUNTAMOUNT));
		this.resultAmount = cursor.getDouble(cursor.getColumnIndex(RESULTAMOUNT));
		this.recieveAmount = cursor.getDouble(cursor.getColumnIndex(RECIEVEAMOUNT));
		this.discountPlanId = cursor.getString(cursor.getColumnIndex(DISCOUNTPLANID));
		this.operator = cursor.getString(cursor.getColumnIndex(OPERATOR));
		this.operateDate = cursor.getLong(cursor.getColumnIndex(OPERATEDATE));
		this.cardId = cursor.getString(cursor.getColumnIndex(CARDID));
		this.card = cursor.getString(cursor.getColumnIndex(CARD));
		this.ratio = cursor.getDouble(cursor.getColumnIndex(RATIO));
		this.isFullRatio = cursor.getShort(cursor.getColumnIndex(ISFULLRATIO));
		this.isMinConsumeRatio = cursor.getShort(cursor.getColumnIndex(ISMINCONSUMERATIO));
		this.isServiceFeeRatio = cursor.getShort(cursor.getColumnIndex(ISSERVICEFEERATIO));
		this.overStatus = cursor.getShort(cursor.getColumnIndex(OVERSTATUS));
		this.invoice = cursor.getDouble(cursor.getColumnIndex(INVOICE));
		// printnum1 and printnum2 come back as primitive ints boxed into Integer, so they are
		// never null after a reload.
		this.printnum1 = cursor.getInt(cursor.getColumnIndex(PRINTNUM1));
		this.printnum2 = cursor.getInt(cursor.getColumnIndex(PRINTNUM2));
		this.status = cursor.getShort(cursor.getColumnIndex(STATUS));
	}
}
