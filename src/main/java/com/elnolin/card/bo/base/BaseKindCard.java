/*
 * Maps rows of the KINDCARD table to objects and back in the same way as the card class:
 * column-name constants, one boxed field per column, processContentValues to write and doInit to
 * read. Flags are held as Short, amounts and ratios as Double, and MODE as Integer, and each is
 * written and read with the matching type. upKindCardId stores another row's id as a plain string;
 * nothing here checks that such a row exists.
 */
package com.elnolin.card.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 
 * 基础卡种类
*/
public abstract class BaseKindCard extends Base {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Table name reported by getTableName. The column constants double as ContentValues keys and
	 * cursor column names.
	 */
	public static final String TABLE_NAME = "KINDCARD";
	public static final String NAME = "NAME";
	public static final String UPDEGREE = "UPDEGREE";
	public static final String UPKINDCARDID = "UPKINDCARDID";
	public static final String RATIO = "RATIO";
	public static final String ISMONEYRATIO = "ISMONEYRATIO";
	public static final String ISRATIOPASS = "ISRATIOPASS";
	public static final String ISMEMBERPRICE = "ISMEMBERPRICE";
	public static final String ISFORCERATIO = "ISFORCERATIO";
	public static final String ISTOTALSHOP = "ISTOTALSHOP";
	public static final String EXCHANGEDEGREE = "EXCHANGEDEGREE";
	public static final String PLEDGE = "PLEDGE";
	public static final String MODE = "MODE";
	/**
	 * ISRATIOFEEDEGREE and RATIOEXCHANGEDEGREE are written and read like the other columns, so the
	 * cursor must contain both for doInit to find them.
	 */
	public static final String ISRATIOFEEDEGREE="ISRATIOFEEDEGREE";
	public static final String RATIOEXCHANGEDEGREE="RATIOEXCHANGEDEGREE";
	//卡类型（名称）
	private String name;
	//升级级别
	private Double upDegree;
	//升级卡种类id
	private String upKindCardId;
	//积分折扣
	private Double ratio;
	//充值是否赠送金额 
	private Short isMoneyRatio;
	//折扣生效
	private Short isRatioPass;
	//积分商品折扣
	private Short isMemberPrice;
	//结账必须积分
	private Short isForceRatio; 
	//卡类型（是否全店通用）
	private Short isTotalShop;
	//兑现实收比例
	private Double exchangeDegree;
	//担保金
	private Double pledge;
	//模式
	private Integer mode;
	//允许手续费产生折扣、积分
	private Short isRatioFeeDegree;
	/**
	 * Copied to and from RATIOEXCHANGEDEGREE as a Double; this class does no arithmetic with it.
	 */
	private Double ratioExchangeDegree;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Double getUpDegree() {
		return upDegree;
	}
	public void setUpDegree(Double upDegree) {
		this.upDegree = upDegree;
	}
	public String getUpKindCardId() {
		return upKindCardId;
	}
	public void setUpKindCardId(String upKindCardId) {
		this.upKindCardId = upKindCardId;
	}
	public Double getRatio() {
		return ratio;
	}
	public void setRatio(Double ratio) {
		this.ratio = ratio;
	}
	public Short getIsMoneyRatio() {
		return isMoneyRatio;
	}
	public void setIsMoneyRatio(Short isMoneyRatio) {
		this.isMoneyRatio = isMoneyRatio;
	}
	public Short getIsRatioPass() {
		return isRatioPass;
	}
	public void setIsRatioPass(Short isRatioPass) {
		this.isRatioPass = isRatioPass;
	}
	public Short getIsMemberPrice() {
		return isMemberPrice;
	}
	public void setIsMemberPrice(Short isMemberPrice) {
		this.isMemberPrice = isMemberPrice;
	}
	public Short getIsForceRatio() {
		return isForceRatio;
	}
	public void setIsForceRatio(Short isForceRatio) {
		this.isForceRatio = isForceRatio;
	}
	public Short getIsTotalShop() {
		return isTotalShop;
	}
	public void setIsTotalShop(Short isTotalShop) {
		this.isTotalShop = isTotalShop;
	}
	public Double getExchangeDegree() {
		return exchangeDegree;
	}
	public void setExchangeDegree(Double exchangeDegree) {
		this.exchangeDegree = exchangeDegree;
	}
	public Double getPledge() {
		return pledge;
	}
	public void setPledge(Double pledge) {
		this.pledge = pledge;
	}
	public Integer getMode() {
		return mode;
	}
	public Short getIsRatioFeeDegree() {
		return isRatioFeeDegree;
	}
	public void setIsRatioFeeDegree(Short isRatioFeeDegree) {
		this.isRatioFeeDegree = isRatioFeeDegree;
	}
	public void setMode(Integer mode) {
		this.mode = mode;
	}
	public Double getRatioExchangeDegree() {
		return ratioExchangeDegree;
	}
	public void setRatioExchangeDegree(Double ratioExchangeDegree) {
		this.ratioExchangeDegree = ratioExchangeDegree;
	}
	/**
	 * Writes all 14 kind-card columns through the inherited put helper. doInit reads the same 14
	 * columns, so a new field needs an entry in both methods to survive a write and a reload.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values,NAME,name);
		put(values,UPDEGREE,upDegree);
		put(values,UPKINDCARDID,upKindCardId);
		put(values,RATIO,ratio);
		put(values,ISMONEYRATIO,isMoneyRatio);
		put(values,ISRATIOPASS,isRatioPass);
		put(values,ISMEMBERPRICE,isMemberPrice);
		put(values,ISFORCERATIO,isForceRatio);
		put(values,ISTOTALSHOP,isTotalShop);
		put(values,EXCHANGEDEGREE,exchangeDegree);
		put(values,PLEDGE,pledge);
		put(values,MODE,mode);
		put(values,ISRATIOFEEDEGREE,isRatioFeeDegree);
		put(values,RATIOEXCHANGEDEGREE,ratioExchangeDegree);
	}
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
	/**
	 * Reads by column name after super.doInit, so the order of reads has no effect, even though it
	 * differs from processContentValues around RATIOEXCHANGEDEGREE and PLEDGE. Numeric columns are
	 * read without an isNull check, so after loading none of these Double, Short or Integer fields
	 * is null.
	 */
	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		name = cursor.getString(cursor.getColumnIndex(NAME));
		upDegree = cursor.getDouble(cursor.getColumnIndex(UPDEGREE));
		upKindCardId = cursor.getString(cursor.getColumnIndex(UPKINDCARDID));
		ratio = cursor.getDouble(cursor.getColumnIndex(RATIO));
		// Each flag column is read with getShort, so the stored value must be an integer that fits
		// the Short field.
		isMoneyRatio = cursor.getShort(cursor.getColumnIndex(ISMONEYRATIO));
		isRatioPass = cursor.getShort(cursor.getColumnIndex(ISRATIOPASS));
		isMemberPrice = cursor.getShort(cursor.getColumnIndex(ISMEMBERPRICE));
		isForceRatio = cursor.getShort(cursor.getColumnIndex(ISFORCERATIO));
		isTotalShop = cursor.getShort(cursor.getColumnIndex(ISTOTALSHOP));
		exchangeDegree = cursor.getDouble(cursor.getColumnIndex(EXCHANGEDEGREE));
		ratioExchangeDegree = cursor.getDouble(cursor.getColumnIndex(RATIOEXCHANGEDEGREE));
		pledge = cursor.getDouble(cursor.getColumnIndex(PLEDGE));
		// MODE uses getInt to match its Integer field, while the flag columns use getShort.
		mode = cursor.getInt(cursor.getColumnIndex(MODE));
		isRatioFeeDegree = cursor.getShort(cursor.getColumnIndex(ISRATIOFEEDEGREE));
	}
}
