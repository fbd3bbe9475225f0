/*
 * Maps the WAITINGINSTANCE table to fields. processContentValues writes every field under its
 * column constant, and doInit reads the same columns back from a Cursor row after the parent class
 * has read its own. Both methods list the columns in the same order and must be kept in step, so a
 * saved row reloads into the same fields. WaitingInstance builds its pricing and classification
 * logic on these fields.
 */
package com.elnolin.docking.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 等待确认的点菜记录
 */
public abstract class BaseWaitingInstance extends Base {

	private static final long serialVersionUID = 1L;

	/** 数据库表名 */
	public static final String TABLE_NAME = "WAITINGINSTANCE";
	/** 订单ID */
	public static final String ORDERID = "ORDERID";
	/** 种类 */
	public static final String KIND = "KIND";
	/** 父商品ID */
	public static final String PARENTID = "PARENTID";
	/** 套餐明细ID */
	public static final String CHILDID = "CHILDID";
	/** 名称 */
	public static final String NAME = "NAME";
	/** 菜肴ID */
	public static final String MENUID = "MENUID";
	/** 做法ID */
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
	/** 套餐命中价 */
	public static final String HITPRICE = "HITPRICE";
	/** 金额 */
	public static final String FEE = "FEE";
	/** 价格模式 */
	public static final String PRICEMODE = "PRICEMODE";
	/** 规格ID */
	public static final String SPECDETAILID = "SPECDETAILID";
	/** 规格名称 */
	public static final String SPECDETAILNAME = "SPECDETAILNAME";
	/** 规格加价 */
	public static final String SPECDETAILPRICE = "SPECDETAILPRICE";
	/** 规格加价模式 */
	public static final String SPECPRICEMODE = "SPECPRICEMODE";
	/** 口味 */
	public static final String TASTE = "TASTE";
	/** 备注 */
	public static final String MEMO = "MEMO";
	/** 状态 */
	public static final String STATUS = "STATUS";

	/**
	 * Plain string id of the order this line belongs to; nothing here checks that the order
	 * exists.
	 */
	private String orderId;
	/**
	 * Compared with the Instance.KIND_* constants by WaitingInstance.isSuit and isSuitChild.
	 */
	private Short kind;
	/**
	 * A non-blank value together with a normal or self kind is what makes
	 * WaitingInstance.isSuitChild return true.
	 */
	private String parentId;
	private String childId;
	private String name;
	private String menuId;
	private String makeId;
	private String makeName;
	/**
	 * makePrice and makePriceMode are stored as given; unlike the spec surcharge,
	 * WaitingInstance.updatePrice does not use them.
	 */
	private Double makePrice;
	private Short makePriceMode;
	private Double num;
	private Double accountNum;
	/**
	 * WaitingInstance.isTwoAccount reports two units when accountUnit is non-blank and differs
	 * from this value, including when this value is null.
	 */
	private String unit;
	private String accountUnit;
	/**
	 * Must be non-null before WaitingInstance.updatePrice runs; that method then overwrites it
	 * with the recomputed, rounded price.
	 */
	private Double price;
	/**
	 * Base of the updatePrice formula; updatePrice stores 0.0 here when it finds null.
	 */
	private Double originalPrice;
	private Double hitPrice;
	/**
	 * updatePrice changes price but leaves fee untouched.
	 */
	private Double fee;
	private Short priceMode;
	private String specDetailId;
	private String specDetailName;
	/**
	 * Surcharge fed to updatePrice, either added as an amount or applied as a percentage depending
	 * on specPriceMode; null makes updatePrice throw.
	 */
	private Double specDetailPrice;
	/**
	 * Only SpecDetail.PRICE_MODE_ADD selects addition in updatePrice; every other non-null value
	 * selects the percentage formula.
	 */
	private Short specPriceMode;
	private String taste;
	private String memo;
	/**
	 * Takes the WaitingInstance.STATUS_* values, from 1 for pending to 4 for deleted.
	 */
	private Short status;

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

	public Double getHitPrice() {
		return hitPrice;
	}

	public void setHitPrice(Double hitPrice) {
		this.hitPrice = hitPrice;
	}

	public Double getFee() {
		return fee;
	}

	public void setFee(Double fee) {
		this.fee = fee;
	}

	public Short getPriceMode() {
		return priceMode;
	}

	public void setPriceMode(Short priceMode) {
		this.priceMode = priceMode;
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

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		// Each field is written under its column constant; adding a field means adding a constant,
		// a put here and a read in doInit.
		put(values, ORDERID, orderId);
		put(values, KIND, kind);
		put(values, PARENTID, parentId);
		put(values, CHILDID, childId);
		put(values, NAME, name);
		put(values, MENUID, menuId);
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
		put(values, HITPRICE, hitPrice);
		put(values, FEE, fee);
		put(values, PRICEMODE, priceMode);
		put(values, SPECDETAILID, specDetailId);
		put(values, SPECDETAILNAME, specDetailName);
		put(values, SPECDETAILPRICE, specDetailPrice);
		put(values, SPECPRICEMODE, specPriceMode);
		put(values, TASTE, taste);
		put(values, MEMO, memo);
		put(values, STATUS, status);
	}

	@Override
	protected void doInit(Cursor cursor) {
		// Runs first so the parent class reads its own columns before this class fills its fields.
		super.doInit(cursor);
		// Every constant must be present among the cursor's columns, because getColumnIndex
		// returns -1 for a name it cannot find.
		this.orderId = cursor.getString(cursor.getColumnIndex(ORDERID));
		// Numeric columns go through primitive getters and are autoboxed, so after doInit kind,
		// status, prices and counts are never null, while string fields may be.
		this.kind = cursor.getShort(cursor.getColumnIndex(KIND));
		this.parentId = cursor.getString(cursor.getColumnIndex(PARENTID));
		this.childId = cursor.getString(cursor.getColumnIndex(CHILDID));
		this.name = cursor.getString(cursor.getColumnIndex(NAME));
		this.menuId = cursor.getString(cursor.getColumnIndex(MENUID));
		this.makeId = cursor.getString(cursor.getColumnIndex(MAKEID));
		this.makeName = cursor.getString(cursor.getColumnIndex(MAKENAME));
		this.makePrice = cursor.getDouble(cursor.getColumnIndex(MAKEPRICE));
		this.makePriceMode = cursor.getShort(cursor.getColumnIndex(MAKEPRICEMODE));
		this.num = cursor.getDouble(cursor.getColumnIndex(NUM));
		this.accountNum = cursor.getDouble(cursor.getColumnIndex(ACCOUNTNUM));
		this.unit = cursor.getString(cursor.getColumnIndex(UNIT));
		this.accountUnit = cursor.getString(cursor.getColumnIndex(ACCOUNTUNIT));
		// The price and originalPrice loaded here are the inputs that WaitingInstance.updatePrice
		// later recomputes from.
		this.price = cursor.getDouble(cursor.getColumnIndex(PRICE));
		this.originalPrice = cursor.getDouble(cursor.getColumnIndex(ORIGINALPRICE));
		this.hitPrice = cursor.getDouble(cursor.getColumnIndex(HITPRICE));
		this.fee = cursor.getDouble(cursor.getColumnIndex(FEE));
		this.priceMode = cursor.getShort(cursor.getColumnIndex(PRICEMODE));
		this.specDetailId = cursor.getString(cursor.getColumnIndex(SPECDETAILID));
		this.specDetailName = cursor.getString(cursor.getColumnIndex(SPECDETAILNAME));
		this.specDetailPrice = cursor.getDouble(cursor.getColumnIndex(SPECDETAILPRICE));
		this.specPriceMode = cursor.getShort(cursor.getColumnIndex(SPECPRICEMODE));
		this.taste = cursor.getString(cursor.getColumnIndex(TASTE));
		this.memo = cursor.getString(cursor.getColumnIndex(MEMO));
		this.status = cursor.getShort(cursor.getColumnIndex(STATUS));
	}
}
