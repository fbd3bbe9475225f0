/*
 * Maps a RESERVESET row of fourteen columns (Short flags and modes, Double amounts, Integer counts
 * and one string) to an object and back. processContentValues writes every field under its column
 * constant, and doInit reads the same fourteen by name after super.doInit. Both methods list the
 * columns in the same order, ISAUDIT through RESERVEFEE first and then OUTRANGE through
 * OUTPREMINUTE. The setters do no validation, so amounts and counts may be negative or null until
 * they are saved.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseReserveSet extends Base {
	
	public static final String TABLE_NAME = "RESERVESET";
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * These are the column keys shared by processContentValues and doInit. Renaming one changes
	 * both the column that is written and the column that is read.
	 */
	public static final String OUTFEEMODE = "OUTFEEMODE";
    public static final String RESERVEFEE = "RESERVEFEE";
    public static final String RESERVEDAY = "RESERVEDAY";
    public static final String OUTPREMINUTE = "OUTPREMINUTE";
    public static final String OUTSENDEDPAY = "OUTSENDEDPAY";
    public static final String RESERVEFEEMODE = "RESERVEFEEMODE";
    public static final String OUTRANGE = "OUTRANGE";
    public static final String ISRESERVE = "ISRESERVE";
    public static final String ISAUDIT = "ISAUDIT";
    public static final String OUTFEE = "OUTFEE";
    public static final String ISOUT = "ISOUT";
    public static final String ADVANCEDAY = "ADVANCEDAY";
    public static final String OUTORDERMODE = "OUTORDERMODE";
    public static final String OUTONLINEPAY = "OUTONLINEPAY";
    
	/**
	 * After doInit, none of the Short, Integer or Double fields is null, because each is boxed
	 * from the primitive returned by getShort, getInt or getDouble.
	 */
	private Short isAudit;
	
	private Integer reserveDay;
	
	private Short isReserve;
	
	private Short isOut;
	
	/**
	 * reserveFee and outFee are binary doubles read through getDouble, so decimal amounts are
	 * approximate. For example, adding 0.1 and 0.2 gives 0.30000000000000004, not 0.3.
	 */
	private Double reserveFee;
	
	private Short reserveFeeMode;
	
	private Short outFeeMode;
	
	private Double outFee;
	
	private Short outOnlinePay;
	
	private Short outSendedPay;
	
	private Short outOrderMode;
	
	private Integer outPreMinute;
	
	private Integer advanceDay;
	
	/**
	 * outRange is the only string column in this table. It is stored and read back as given, with
	 * no parsing here.
	 */
	private String outRange;
	
	public Short getIsAudit() {
		return isAudit;
	}

	public void setIsAudit(Short isAudit) {
		this.isAudit = isAudit;
	}

	public Short getIsReserve() {
		return isReserve;
	}

	public void setIsReserve(Short isReserve) {
		this.isReserve = isReserve;
	}

	public Short getIsOut() {
		return isOut;
	}

	public void setIsOut(Short isOut) {
		this.isOut = isOut;
	}

	public Integer getReserveDay() {
		return reserveDay;
	}

	public void setReserveDay(Integer reserveDay) {
		this.reserveDay = reserveDay;
	}

	public Integer getAdvanceDay() {
		return advanceDay;
	}

	public void setAdvanceDay(Integer advanceDay) {
		this.advanceDay = advanceDay;
	}

	public Short getReserveFeeMode() {
		return reserveFeeMode;
	}

	public void setReserveFeeMode(Short reserveFeeMode) {
		this.reserveFeeMode = reserveFeeMode;
	}

	public Double getReserveFee() {
		return reserveFee;
	}

	public void setReserveFee(Double reserveFee) {
		this.reserveFee = reserveFee;
	}

	public String getOutRange() {
		return outRange;
	}

	public void setOutRange(String outRange) {
		this.outRange = outRange;
	}

	public Short getOutFeeMode() {
		return outFeeMode;
	}

	public void setOutFeeMode(Short outFeeMode) {
		this.outFeeMode = outFeeMode;
	}

	public Double getOutFee() {
		return outFee;
	}

	public void setOutFee(Double outFee) {
		this.outFee = outFee;
	}

	public Short getOutOnlinePay() {
		return outOnlinePay;
	}

	public void setOutOnlinePay(Short outOnlinePay) {
		this.outOnlinePay = outOnlinePay;
	}

	public Short getOutSendedPay() {
		return outSendedPay;
	}

	public void setOutSendedPay(Short outSendedPay) {
		this.outSendedPay = outSendedPay;
	}

	public Short getOutOrderMode() {
		return outOrderMode;
	}

	public void setOutOrderMode(Short outOrderMode) {
		this.outOrderMode = outOrderMode;
	}

	public Integer getOutPreMinute() {
		return outPreMinute;
	}

	public void setOutPreMinute(Integer outPreMinute) {
		this.outPreMinute = outPreMinute;
	}

	/**
	 * Writes all fourteen fields in the same order that doInit reads them. A null field is still
	 * passed to put, which decides what is stored for it.
	 */
	@Override 
	protected void processContentValues(ContentValues v) { 
		put(v, ISAUDIT, isAudit);
        put(v, ISRESERVE, isReserve);
        put(v, ISOUT, isOut);
        put(v, RESERVEDAY, reserveDay);
        put(v, ADVANCEDAY, advanceDay);
        put(v, RESERVEFEEMODE, reserveFeeMode);
        put(v, RESERVEFEE, reserveFee);
        put(v, OUTRANGE, outRange);
        put(v, OUTFEEMODE, outFeeMode);
        put(v, OUTFEE, outFee);
        put(v, OUTONLINEPAY, outOnlinePay);
        put(v, OUTSENDEDPAY, outSendedPay);
        put(v, OUTORDERMODE, outOrderMode);
        put(v, OUTPREMINUTE, outPreMinute);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * super.doInit runs before any of this class's columns are read. Every column is looked up by
	 * name, so the cursor must contain all fourteen names, in any order.
	 */
	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);
		
		isAudit = c.getShort(c.getColumnIndex(ISAUDIT));
		isReserve = c.getShort(c.getColumnIndex(ISRESERVE));
		isOut = c.getShort(c.getColumnIndex(ISOUT));
		reserveDay = c.getInt(c.getColumnIndex(RESERVEDAY));
		advanceDay = c.getInt(c.getColumnIndex(ADVANCEDAY));
		reserveFeeMode = c.getShort(c.getColumnIndex(RESERVEFEEMODE));
		reserveFee = c.getDouble(c.getColumnIndex(RESERVEFEE));

		// The OUT columns follow in the same order that processContentValues writes them, so a
		// column missed in either method shows up when the two lists are compared side by side.
		outRange = c.getString(c.getColumnIndex(OUTRANGE));
		outFeeMode = c.getShort(c.getColumnIndex(OUTFEEMODE));
		outFee = c.getDouble(c.getColumnIndex(OUTFEE));
		outOnlinePay = c.getShort(c.getColumnIndex(OUTONLINEPAY));
		outSendedPay = c.getShort(c.getColumnIndex(OUTSENDEDPAY));
		outOrderMode = c.getShort(c.getColumnIndex(OUTORDERMODE));
		outPreMinute = c.getInt(c.getColumnIndex(OUTPREMINUTE));
	}
}
