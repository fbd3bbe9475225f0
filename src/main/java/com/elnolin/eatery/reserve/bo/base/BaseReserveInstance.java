/*
 * Maps one item of a reservation, stored as a row of the RESERVEINSTANCE table, to and from
 * Android SQLite types. The thirty-six columns form groups: links to the reservation, the order
 * and the parent or child items; the dish with its menu and category ids; the cooking method and
 * the spec, each with a surcharge and a mode; quantities and units for ordering and for billing;
 * prices, fee and discount; and the wait flag, the changed-quantity flag, the production plan,
 * taste and memo. processContentValues writes every field under its column constant. doInit reads
 * every one back after the superclass has loaded its columns. getTableName names the table for
 * both directions.
 */
package com.elnolin.eatery.reserve.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 预定单品实例（表 RESERVEINSTANCE）
 */
public abstract class BaseReserveInstance extends Base {

	private static final long serialVersionUID = 1L;
	/**
	 * getTableName returns this value, so writing and loading this record both target the same
	 * table.
	 */
	public static final String TABLE_NAME = "RESERVEINSTANCE";
	/** 预定id */
	public static final String RESERVEID = "RESERVEID";
	/** 订单id */
	public static final String ORDERID = "ORDERID";
	/** 种类 */
	public static final String KIND = "KIND";
	/** 状态 */
	public static final String STATUS = "STATUS";
	/** 父实例id */
	public static final String PARENTID = "PARENTID";
	/** 子实例id */
	public static final String CHILDID = "CHILDID";
	/** 名称 */
	public static final String NAME = "NAME";
	/** 菜品id */
	public static final String MENUID = "MENUID";
	/** 菜类id */
	public static final String KINDMENUID = "KINDMENUID";
	/** 菜谱菜品id */
	public static final String BOOKMENUID = "BOOKMENUID";
	/** 菜谱分类id */
	public static final String KINDBOOKMENUID = "KINDBOOKMENUID";
	/** 做法id */
	public static final String MAKEID = "MAKEID";
	/** 做法名称 */
	public static final String MAKENAME = "MAKENAME";
	/** 做法加价 */
	public static final String MAKEPRICE = "MAKEPRICE";
	/** 做法加价模式 */
	public static final String MAKEPRICEMODE = "MAKEPRICEMODE";
	/** 点菜数量 */
	public static final String NUM = "NUM";
	/** 结账数量 */
	public static final String ACCOUNTNUM = "ACCOUNTNUM";
	/** 点菜单位 */
	public static final String UNIT = "UNIT";
	/** 结账单位 */
	public static final String ACCOUNTUNIT = "ACCOUNTUNIT";
	/** 单价 */
	public static final String PRICE = "PRICE";
	/** 原价 */
	public static final String ORIGINALPRICE = "ORIGINALPRICE";
	/** 会员价 */
	public static final String MEMBERPRICE = "MEMBERPRICE";
	/** 价格模式 */
	public static final String PRICEMODE = "PRICEMODE";
	/** 金额 */
	public static final String FEE = "FEE";
	/** 折扣率（百分比） */
	public static final String RATIO = "RATIO";
	/** 折后金额 */
	public static final String RATIOFEE = "RATIOFEE";
	/** 是否打折 */
	public static final String ISRATIO = "ISRATIO";
	/** 规格id */
	public static final String SPECDETAILID = "SPECDETAILID";
	/** 规格名称 */
	public static final String SPECDETAILNAME = "SPECDETAILNAME";
	/** 规格加价 */
	public static final String SPECDETAILPRICE = "SPECDETAILPRICE";
	/** 规格加价模式 */
	public static final String SPECPRICEMODE = "SPECPRICEMODE";
	/** 是否等叫 */
	public static final String ISWAIT = "ISWAIT";
	/** 购买数量是否改过 */
	public static final String ISBUYNUMBERCHANGED = "ISBUYNUMBERCHANGED";
	/** 出品方案id */
	public static final String PRODPLANID = "PRODPLANID";
	/** 口味 */
	public static final String TASTE = "TASTE";
	/** 备注 */
	public static final String MEMO = "MEMO";

	private String reserveId;
	private String orderId;
	/**
	 * kind and status are plain Short codes with no range check here, so any value that is written
	 * comes back unchanged on load.
	 */
	private Short kind;
	private Short status;
	/**
	 * parentId and childId are opaque strings. This class does not check that they name existing
	 * rows, or that a parent and its child point back at each other.
	 */
	private String parentId;
	private String childId;
	private String name;
	/**
	 * The dish is identified by four separate ids (the dish, its category, its menu entry and that
	 * entry's category) plus a copied name. None of these are checked against other tables here.
	 */
	private String menuId;
	private String kindMenuId;
	private String bookMenuId;
	private String kindBookMenuId;
	private String makeId;
	private String makeName;
	/**
	 * The cooking-method surcharge and the spec surcharge each sit beside a Short mode. This class
	 * only stores the amount and the mode; it never combines them into a price.
	 */
	private Double makePrice;
	private Short makePriceMode;
	/**
	 * The quantities are Double, so fractional amounts such as 0.5 are kept. num and accountNum,
	 * and unit and accountUnit, are independent pairs, so nothing here forces the billed quantity
	 * or unit to equal the ordered one.
	 */
	private Double num;
	private Double accountNum;
	private String unit;
	private String accountUnit;
	/**
	 * The unit price, original price and member price are kept side by side with a Short
	 * priceMode. This class stores all three but never chooses which one applies.
	 */
	private Double price;
	private Double originalPrice;
	private Double memberPrice;
	private Short priceMode;
	/**
	 * fee, ratio and ratioFee are each stored independently. Nothing here recomputes ratioFee from
	 * fee and ratio, so changing one of them leaves the other two as they were.
	 */
	private Double fee;
	private Double ratio;
	private Double ratioFee;
	/**
	 * isRatio is its own Short flag and is not derived from ratio; setting one does not change the
	 * other.
	 */
	private Short isRatio;
	private String specDetailId;
	private String specDetailName;
	private Double specDetailPrice;
	private Short specPriceMode;
	/**
	 * isWait and isBuyNumberChanged are Short flags whose encoding is not fixed in this class.
	 * After doInit both are non-null.
	 */
	private Short isWait;
	private Short isBuyNumberChanged;
	private String prodPlanId;
	/**
	 * taste and memo are free text, and this class puts no length or format limit on them.
	 */
	private String taste;
	private String memo;

	public String getReserveId() {
		return reserveId;
	}

	public void setReserveId(String reserveId) {
		this.reserveId = reserveId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public Short getKind() {
		return kind;
	}

	public void setKind(Short kind) {
		this.kind = kind;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getChildId() {
		return childId;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getKindMenuId() {
		return kindMenuId;
	}

	public void setKindMenuId(String kindMenuId) {
		this.kindMenuId = kindMenuId;
	}

	public String getBookMenuId() {
		return bookMenuId;
	}

	public void setBookMenuId(String bookMenuId) {
		this.bookMenuId = bookMenuId;
	}

	public String getKindBookMenuId() {
		return kindBookMenuId;
	}

	public void setKindBookMenuId(String kindBookMenuId) {
		this.kindBookMenuId = kindBookMenuId;
	}

	public String getMakeId() {
		return makeId;
	}

	public void setMakeId(String makeId) {
		this.makeId = makeId;
	}

	public String getMakeName() {
		return makeName;
	}

	public void setMakeName(String makeName) {
		this.makeName = makeName;
	}

	public Double getMakePrice() {
		return makePrice;
	}

	public void setMakePrice(Double makePrice) {
		this.makePrice = makePrice;
	}

	public Short getMakePriceMode() {
		return makePriceMode;
	}

	public void setMakePriceMode(Short makePriceMode) {
		this.makePriceMode = makePriceMode;
	}

	public Double getNum() {
		return num;
	}

	public void setNum(Double num) {
		this.num = num;
	}

	public Double getAccountNum() {
		return accountNum;
	}

	public void setAccountNum(Double accountNum) {
		this.accountNum = accountNum;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getAccountUnit() {
		return accountUnit;
	}

	public void setAccountUnit(String accountUnit) {
		this.accountUnit = accountUnit;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(Double originalPrice) {
		this.originalPrice = originalPrice;
	}

	public Double getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(Double memberPrice) {
		this.memberPrice = memberPrice;
	}

	public Short getPriceMode() {
		return priceMode;
	}

	public void setPriceMode(Short priceMode) {
		this.priceMode = priceMode;
	}

	public Double getFee() {
		return fee;
	}

	public void setFee(Double fee) {
		this.fee = fee;
	}

	public Double getRatio() {
		return ratio;
	}

	public void setRatio(Double ratio) {
		this.ratio = ratio;
	}

	public Double getRatioFee() {
		return ratioFee;
	}

	public void setRatioFee(Double ratioFee) {
		this.ratioFee = ratioFee;
	}

	public Short getIsRatio() {
		return isRatio;
	}

	public void setIsRatio(Short isRatio) {
		this.isRatio = isRatio;
	}

	public String getSpecDetailId() {
		return specDetailId;
	}

	public void setSpecDetailId(String specDetailId) {
		this.specDetailId = specDetailId;
	}

	public String getSpecDetailName() {
		return specDetailName;
	}

	public void setSpecDetailName(String specDetailName) {
		this.specDetailName = specDetailName;
	}

	public Double getSpecDetailPrice() {
		return specDetailPrice;
	}

	public void setSpecDetailPrice(Double specDetailPrice) {
		this.specDetailPrice = specDetailPrice;
	}

	public Short getSpecPriceMode() {
		return specPriceMode;
	}

	public void setSpecPriceMode(Short specPriceMode) {
		this.specPriceMode = specPriceMode;
	}

	public Short getIsWait() {
		return isWait;
	}

	public void setIsWait(Short isWait) {
		this.isWait = isWait;
	}

	public Short getIsBuyNumberChanged() {
		return isBuyNumberChanged;
	}

	public void setIsBuyNumberChanged(Short isBuyNumberChanged) {
		this.isBuyNumberChanged = isBuyNumberChanged;
	}

	public String getProdPlanId() {
		return prodPlanId;
	}

	public void setProdPlanId(String prodPlanId) {
		this.prodPlanId = prodPlanId;
	}

	public String getTaste() {
		return taste;
	}

	public void setTaste(String taste) {
		this.taste = taste;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		// All thirty-six fields are passed to put in the same order as the column constants, nulls
		// included. Every column written here must also be read in doInit, or a loaded item would
		// keep a stale value for it.
		put(values, RESERVEID, reserveId);
		put(values, ORDERID, orderId);
		put(values, KIND, kind);
		put(values, STATUS, status);
		put(values, PARENTID, parentId);
		put(values, CHILDID, childId);
		put(values, NAME, name);
		put(values, MENUID, menuId);
		put(values, KINDMENUID, kindMenuId);
		put(values, BOOKMENUID, bookMenuId);
		put(values, KINDBOOKMENUID, kindBookMenuId);
		put(values, MAKEID, makeId);
		put(values, MAKENAME, makeName);
		put(values, MAKEPRICE, makePrice);
		put(values, MAKEPRICEMODE, makePriceMode);
		put(values, NUM, num);
		put(values, ACCOUNTNUM, accountNum);
		put(values, UNIT, unit);
		put(values, ACCOUNTUNIT, accountUnit);
		put(values, PRICE, price);
		put(values, ORIGINALPRICE, originalPrice);
		put(values, MEMBERPRICE, memberPrice);
		put(values, PRICEMODE, priceMode);
		put(values, FEE, fee);
		put(values, RATIO, ratio);
		put(values, RATIOFEE, ratioFee);
		put(values, ISRATIO, isRatio);
		put(values, SPECDETAILID, specDetailId);
		put(values, SPECDETAILNAME, specDetailName);
		put(values, SPECDETAILPRICE, specDetailPrice);
		put(values, SPECPRICEMODE, specPriceMode);
		put(values, ISWAIT, isWait);
		put(values, ISBUYNUMBERCHANGED, isBuyNumberChanged);
		put(values, PRODPLANID, prodPlanId);
		put(values, TASTE, taste);
		put(values, MEMO, memo);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor cursor) {
		// The superclass columns are loaded first. getColumnIndex returns -1 for a column that is
		// absent from the cursor, so the query must select every column listed below.
		super.doInit(cursor);
		this.reserveId = cursor.getString(cursor.getColumnIndex(RESERVEID));
		this.orderId = cursor.getString(cursor.getColumnIndex(ORDERID));
		// getShort, getDouble and getInt return primitives, so every numeric field is non-null
		// after loading. The string fields take whatever getString returns.
		this.kind = cursor.getShort(cursor.getColumnIndex(KIND));
		this.status = cursor.getShort(cursor.getColumnIndex(STATUS));
		this.parentId = cursor.getString(cursor.getColumnIndex(PARENTID));
		this.childId = cursor.getString(cursor.getColumnIndex(CHILDID));
		this.name = cursor.getString(cursor.getColumnIndex(NAME));
		this.menuId = cursor.getString(cursor.getColumnIndex(MENUID));
		this.kindMenuId = cursor.getString(cursor.getColumnIndex(KINDMENUID));
		this.bookMenuId = cursor.getString(cursor.getColumnIndex(BOOKMENUID));
		this.kindBookMenuId = cursor.getString(cursor.getColumnIndex(KINDBOOKMENUID));
		this.makeId = cursor.getString(cursor.getColumnIndex(MAKEID));
		this.makeName = cursor.getString(cursor.getColumnIndex(MAKENAME));
		this.makePrice = cursor.getDouble(cursor.getColumnIndex(MAKEPRICE));
		this.makePriceMode = cursor.getShort(cursor.getColumnIndex(MAKEPRICEMODE));
		// Both quantities are read with getDouble, so a stored value such as 1.5 stays 1.5 instead
		// of being truncated to 1.
		this.num = cursor.getDouble(cursor.getColumnIndex(NUM));
		this.accountNum = cursor.getDouble(cursor.getColumnIndex(ACCOUNTNUM));
		this.unit = cursor.getString(cursor.getColumnIndex(UNIT));
		this.accountUnit = cursor.getString(cursor.getColumnIndex(ACCOUNTUNIT));
		// Prices, fee, ratio and the discounted fee are all read as doubles exactly as stored; no
		// rounding is applied when loading.
		this.price = cursor.getDouble(cursor.getColumnIndex(PRICE));
		this.originalPrice = cursor.getDouble(cursor.getColumnIndex(ORIGINALPRICE));
		this.memberPrice = cursor.getDouble(cursor.getColumnIndex(MEMBERPRICE));
		this.priceMode = cursor.getShort(cursor.getColumnIndex(PRICEMODE));
		this.fee = cursor.getDouble(cursor.getColumnIndex(FEE));
		this.ratio = cursor.getDouble(cursor.getColumnIndex(RATIO));
		this.ratioFee = cursor.getDouble(cursor.getColumnIndex(RATIOFEE));
		this.isRatio = cursor.getShort(cursor.getColumnIndex(ISRATIO));
		this.specDetailId = cursor.getString(cursor.getColumnIndex(SPECDETAILID));
		this.specDetailName = cursor.getString(cursor.getColumnIndex(SPECDETAILNAME));
		this.specDetailPrice = cursor.getDouble(cursor.getColumnIndex(SPECDETAILPRICE));
		this.specPriceMode = cursor.getShort(cursor.getColumnIndex(SPECPRICEMODE));
		this.isWait = cursor.getShort(cursor.getColumnIndex(ISWAIT));
		this.isBuyNumberChanged = cursor.getShort(cursor.getColumnIndex(ISBUYNUMBERCHANGED));
		this.prodPlanId = cursor.getString(cursor.getColumnIndex(PRODPLANID));
		this.taste = cursor.getString(cursor.getColumnIndex(TASTE));
		this.memo = cursor.getString(cursor.getColumnIndex(MEMO));
	}
}
