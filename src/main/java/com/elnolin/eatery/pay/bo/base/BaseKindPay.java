/*
 * Maps one row of the KINDPAY table, which describes a payment method, to and from Android SQLite
 * types. Apart from the name, every column is numeric: a third-party type code, eight flags held
 * as Short, and an integer sort code. processContentValues passes all eleven fields to put under
 * their column constants. doInit reads the same eleven back after the superclass has loaded its
 * columns. getTableName names the table for both directions. The meaning of each flag value is not
 * fixed anywhere in this class.
 */
package com.elnolin.eatery.pay.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 付款方式
 */
public abstract class BaseKindPay extends Base {

	private static final long serialVersionUID = 1L;

	/** 数据库表名 */
	public static final String TABLE_NAME = "KINDPAY";
	/** 名称 */
	public static final String NAME = "NAME";
	/** 第三方支付类型 */
	public static final String THIRDTYPE = "THIRDTYPE";
	/** 是否会员卡 */
	public static final String ISCARD = "ISCARD";
	/** 是否找零 */
	public static final String ISCHARGE = "ISCHARGE";
	/** 是否积分 */
	public static final String ISDEGREE = "ISDEGREE";
	/** 是否计入实收 */
	public static final String ISINCLUDE = "ISINCLUDE";
	/** 是否挂账 */
	public static final String ISSIGNBILL = "ISSIGNBILL";
	/** 是否第三方 */
	public static final String ISTHIRDPART = "ISTHIRDPART";
	/** 是否打开钱箱 */
	public static final String ISOPENCASHDRAWER = "ISOPENCASHDRAWER";
	/** 是否支持退款 */
	public static final String ISRETURN = "ISRETURN";
	/** 顺序号 */
	public static final String SORTCODE = "SORTCODE";

	private String name;
	/**
	 * This class puts no range check on thirdType or on any flag field: any Short value is written
	 * and loaded back exactly as given, including values other than 0 and 1.
	 */
	private Short thirdType;
	private Short isCard;
	private Short isCharge;
	private Short isDegree;
	private Short isInclude;
	private Short isSignBill;
	private Short isThirdPart;
	private Short isOpenCashDrawer;
	private Short isReturn;
	private Integer sortCode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Short getThirdType() {
		return thirdType;
	}

	public void setThirdType(Short thirdType) {
		this.thirdType = thirdType;
	}

	public Short getIsCard() {
		return isCard;
	}

	public void setIsCard(Short isCard) {
		this.isCard = isCard;
	}

	public Short getIsCharge() {
		return isCharge;
	}

	public void setIsCharge(Short isCharge) {
		this.isCharge = isCharge;
	}

	public Short getIsDegree() {
		return isDegree;
	}

	public void setIsDegree(Short isDegree) {
		this.isDegree = isDegree;
	}

	public Short getIsInclude() {
		return isInclude;
	}

	public void setIsInclude(Short isInclude) {
		this.isInclude = isInclude;
	}

	public Short getIsSignBill() {
		return isSignBill;
	}

	public void setIsSignBill(Short isSignBill) {
		this.isSignBill = isSignBill;
	}

	public Short getIsThirdPart() {
		return isThirdPart;
	}

	public void setIsThirdPart(Short isThirdPart) {
		this.isThirdPart = isThirdPart;
	}

	public Short getIsOpenCashDrawer() {
		return isOpenCashDrawer;
	}

	public void setIsOpenCashDrawer(Short isOpenCashDrawer) {
		this.isOpenCashDrawer = isOpenCashDrawer;
	}

	public Short getIsReturn() {
		return isReturn;
	}

	public void setIsReturn(Short isReturn) {
		this.isReturn = isReturn;
	}

	public Integer getSortCode() {
		return sortCode;
	}

	public void setSortCode(Integer sortCode) {
		this.sortCode = sortCode;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		// Every field is passed to put, nulls included. Whether a null becomes an SQL NULL or is
		// left out of the map depends on the inherited put helper, not on this method.
		put(values, NAME, name);
		put(values, THIRDTYPE, thirdType);
		put(values, ISCARD, isCard);
		put(values, ISCHARGE, isCharge);
		put(values, ISDEGREE, isDegree);
		put(values, ISINCLUDE, isInclude);
		put(values, ISSIGNBILL, isSignBill);
		put(values, ISTHIRDPART, isThirdPart);
		put(values, ISOPENCASHDRAWER, isOpenCashDrawer);
		put(values, ISRETURN, isReturn);
		put(values, SORTCODE, sortCode);
	}

	@Override
	protected void doInit(Cursor cursor) {
		// The reads below must stay column-for-column in step with processContentValues. If a
		// column is written there but not read here, the field keeps its previous in-memory value
		// after loading.
		super.doInit(cursor);
		this.name = cursor.getString(cursor.getColumnIndex(NAME));
		// cursor.getShort returns a primitive, so thirdType and all eight flags are non-null after
		// loading even though the fields are declared as Short.
		this.thirdType = cursor.getShort(cursor.getColumnIndex(THIRDTYPE));
		this.isCard = cursor.getShort(cursor.getColumnIndex(ISCARD));
		this.isCharge = cursor.getShort(cursor.getColumnIndex(ISCHARGE));
		this.isDegree = cursor.getShort(cursor.getColumnIndex(ISDEGREE));
		this.isInclude = cursor.getShort(cursor.getColumnIndex(ISINCLUDE));
		this.isSignBill = cursor.getShort(cursor.getColumnIndex(ISSIGNBILL));
		this.isThirdPart = cursor.getShort(cursor.getColumnIndex(ISTHIRDPART));
		this.isOpenCashDrawer = cursor.getShort(cursor.getColumnIndex(ISOPENCASHDRAWER));
		this.isReturn = cursor.getShort(cursor.getColumnIndex(ISRETURN));
		// sortCode is read with getInt to match its Integer type; reading it with getShort would
		// narrow any value outside the short range.
		this.sortCode = cursor.getInt(cursor.getColumnIndex(SORTCODE));
	}
}
