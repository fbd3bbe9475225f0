/*
 * Holds one row of the INSTANCE table: a dish line of an order with its quantities, prices,
 * amounts, discount, spec, cooking method and status flags, plus the ids that tie it to an order,
 * menu, seat and staff. Each of the 49 columns has a name constant, a boxed field, and a getter
 * and setter. processContentValues writes every field under its constant for saving. doInit reads
 * every column back from a Cursor after Base reads its own part. Instance builds its pricing rules
 * on these fields, and its copyNew must list the same fields.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 点菜记录（商品实例）
 */
public abstract class BaseInstance extends Base {

	private static final long serialVersionUID = 1L;

	/** 数据库表名 */
	public static final String TABLE_NAME = "INSTANCE";
	/** 订单ID */
	public static final String ORDERID = "ORDERID";
	/** 种类 */
	public static final String KIND = "KIND";
	/** 父商品ID（套餐子项、加料的所属商品） */
	public static final String PARENTID = "PARENTID";
	/** 套餐明细ID */
	public static final String CHILDID = "CHILDID";
	/** 名称 */
	public static final String NAME = "NAME";
	/** 菜肴ID */
	public static final String MENUID = "MENUID";
	/** 菜类ID */
	public static final String KINDMENUID = "KINDMENUID";
	/** 菜谱菜肴ID */
	public static final String BOOKMENUID = "BOOKMENUID";
	/** 菜谱分类ID */
	public static final String KINDBOOKMENUID = "KINDBOOKMENUID";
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
	/** 会员价 */
	public static final String MEMBERPRICE = "MEMBERPRICE";
	/** 加料单价 */
	public static final String ADDITIONPRICE = "ADDITIONPRICE";
	/** 套餐命中价 */
	public static final String HITPRICE = "HITPRICE";
	/** 金额 */
	public static final String FEE = "FEE";
	/** 折扣率（百分比） */
	public static final String RATIO = "RATIO";
	/** 折后金额 */
	public static final String RATIOFEE = "RATIOFEE";
	/** 是否可打折 */
	public static final String ISRATIO = "ISRATIO";
	/** 打折原因 */
	public static final String RATIOCAUSE = "RATIOCAUSE";
	/** 打折操作人 */
	public static final String RATIOOPERATORID = "RATIOOPERATORID";
	/** 价格模式 */
	public static final String PRICEMODE = "PRICEMODE";
	/** 服务费 */
	public static final String SERVICEFEE = "SERVICEFEE";
	/** 服务费模式 */
	public static final String SERVICEFEEMODE = "SERVICEFEEMODE";
	/** 规格ID */
	public static final String SPECDETAILID = "SPECDETAILID";
	/** 规格名称 */
	public static final String SPECDETAILNAME = "SPECDETAILNAME";
	/** 规格加价 */
	public static final String SPECDETAILPRICE = "SPECDETAILPRICE";
	/** 规格加价模式 */
	public static final String SPECPRICEMODE = "SPECPRICEMODE";
	/** 状态 */
	public static final String STATUS = "STATUS";
	/** 划菜状态（按位） */
	public static final String DRAWSTATUS = "DRAWSTATUS";
	/** 是否等叫 */
	public static final String ISWAIT = "ISWAIT";
	/** 是否有加料 */
	public static final String HASADDITION = "HASADDITION";
	/** 退菜是否需要权限 */
	public static final String ISBACKAUTH = "ISBACKAUTH";
	/** 点菜数量是否变更 */
	public static final String ISBUYNUMBERCHANGED = "ISBUYNUMBERCHANGED";
	/** 备注 */
	public static final String MEMO = "MEMO";
	/** 口味 */
	public static final String TASTE = "TASTE";
	/** 批量加菜标识 */
	public static final String BATCHMSG = "BATCHMSG";
	/** 点菜员工ID */
	public static final String WORKERID = "WORKERID";
	/** 操作人ID */
	public static final String OPUSERID = "OPUSERID";
	/** 桌位ID */
	public static final String SEATID = "SEATID";
	/** 制作分单方案ID */
	public static final String PRODPLANID = "PRODPLANID";
	/** 关联的等待商品ID */
	public static final String WAITINGINSTANCEID = "WAITINGINSTANCEID";

	private String orderId;
	/**
	 * Compared with the Instance.KIND_* codes, which decide isSuit and isSuitChild.
	 */
	private Short kind;
	/**
	 * Non-blank for a set-meal child or an add-on; this is how Instance.isChild tells them apart
	 * from top-level dishes.
	 */
	private String parentId;
	private String childId;
	private String name;
	private String menuId;
	private String kindMenuId;
	private String bookMenuId;
	private String kindBookMenuId;
	private String makeId;
	private String makeName;
	/**
	 * Cooking-method surcharge. Instance.baseFee adds it only when makeId is non-blank.
	 */
	private Double makePrice;
	/**
	 * Chooses how Instance.baseFee applies makePrice, by comparison with the MenuMake.MAKEPRICE_*
	 * codes.
	 */
	private Short makePriceMode;
	/**
	 * Ordered quantity. Instance.baseFee uses it for MAKEPRICE_PERBUYACCOUNT surcharges and as the
	 * fallback when accountNum is null.
	 */
	private Double num;
	/**
	 * Billed quantity, which multiplies the price in Instance.baseFee; it can differ from num when
	 * a dish is ordered in one unit and billed in another.
	 */
	private Double accountNum;
	private String unit;
	/**
	 * Instance.isTwoAccount compares this against unit.
	 */
	private String accountUnit;
	/**
	 * Current unit price. A value near 0 with a positive originalPrice marks a free dish in
	 * Instance.
	 */
	private Double price;
	/**
	 * Starting point for Instance.updatePrice, which applies the spec surcharge to it.
	 * Instance.baseFee replaces a null value with 0.
	 */
	private Double originalPrice;
	/**
	 * Instance.updateMemberFee uses this instead of price whenever it is non-null.
	 */
	private Double memberPrice;
	/**
	 * Instance.addPriceWithoutAddition never touches this value.
	 */
	private Double additionPrice;
	private Double hitPrice;
	/**
	 * Set by Instance.updateFee from price, billed quantity and make price.
	 */
	private Double fee;
	/**
	 * Discount as a percentage: 100 means no discount, and 80 gives ratioFee = fee × 0.8.
	 */
	private Double ratio;
	/**
	 * Discounted amount. Together with fee, it decides Instance.isGive.
	 */
	private Double ratioFee;
	/**
	 * Short flag; Instance.initDefault sets it to Base's FALSE for a new line.
	 */
	private Short isRatio;
	private String ratioCause;
	private String ratioOperatorId;
	private Short priceMode;
	private Double serviceFee;
	/**
	 * Takes one of the Instance.SERVICEFEEMODE_* codes: 0 none, 1 fixed per portion, 2 percentage.
	 */
	private Short serviceFeeMode;
	private String specDetailId;
	private String specDetailName;
	/**
	 * Surcharge that Instance.updatePrice either adds to originalPrice or applies to it as a
	 * percentage.
	 */
	private Double specDetailPrice;
	/**
	 * Selects between those two: SpecDetail.PRICE_MODE_ADD adds, and any other value is a
	 * percentage.
	 */
	private Short specPriceMode;
	/**
	 * Takes the Instance.STATUS_* codes; Instance.isBack checks for STATUS_CANCEL.
	 */
	private Short status;
	private Short drawStatus;
	private Short isWait;
	private Short hasAddition;
	private Short isBackAuth;
	/**
	 * Instance.initDefault sets this to Base's TRUE for a new line.
	 */
	private Short isBuyNumberChanged;
	private String memo;
	private String taste;
	private String batchMsg;
	private String workerId;
	private String opUserId;
	private String seatId;
	private String prodPlanId;
	private String waitingInstanceId;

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

	/**
	 * Instance adds a setNum(double) overload beside this one; a Double argument still resolves to
	 * this method.
	 */
	public void setNum(Double num) {
		this.num = num;
	}

	public Double getAccountNum() {
		return accountNum;
	}

	/**
	 * Instance adds a setAccountNum(double) overload beside this one; a Double argument still
	 * resolves to this method.
	 */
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

	/**
	 * Does not recompute fee. Instance.addPrice and updateFee do that.
	 */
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

	public Double getAdditionPrice() {
		return additionPrice;
	}

	public void setAdditionPrice(Double additionPrice) {
		this.additionPrice = additionPrice;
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

	public Double getRatio() {
		return ratio;
	}

	/**
	 * Does not recompute ratioFee; call Instance.updateFee afterwards to bring it in line.
	 */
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

	public String getRatioCause() {
		return ratioCause;
	}

	public void setRatioCause(String ratioCause) {
		this.ratioCause = ratioCause;
	}

	public String getRatioOperatorId() {
		return ratioOperatorId;
	}

	public void setRatioOperatorId(String ratioOperatorId) {
		this.ratioOperatorId = ratioOperatorId;
	}

	public Short getPriceMode() {
		return priceMode;
	}

	public void setPriceMode(Short priceMode) {
		this.priceMode = priceMode;
	}

	public Double getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(Double serviceFee) {
		this.serviceFee = serviceFee;
	}

	public Short getServiceFeeMode() {
		return serviceFeeMode;
	}

	public void setServiceFeeMode(Short serviceFeeMode) {
		this.serviceFeeMode = serviceFeeMode;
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

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public Short getDrawStatus() {
		return drawStatus;
	}

	public void setDrawStatus(Short drawStatus) {
		this.drawStatus = drawStatus;
	}

	public Short getIsWait() {
		return isWait;
	}

	public void setIsWait(Short isWait) {
		this.isWait = isWait;
	}

	public Short getHasAddition() {
		return hasAddition;
	}

	public void setHasAddition(Short hasAddition) {
		this.hasAddition = hasAddition;
	}

	public Short getIsBackAuth() {
		return isBackAuth;
	}

	public void setIsBackAuth(Short isBackAuth) {
		this.isBackAuth = isBackAuth;
	}

	public Short getIsBuyNumberChanged() {
		return isBuyNumberChanged;
	}

	public void setIsBuyNumberChanged(Short isBuyNumberChanged) {
		this.isBuyNumberChanged = isBuyNumberChanged;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getTaste() {
		return taste;
	}

	public void setTaste(String taste) {
		this.taste = taste;
	}

	public String getBatchMsg() {
		return batchMsg;
	}

	public void setBatchMsg(String batchMsg) {
		this.batchMsg = batchMsg;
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

	public String getSeatId() {
		return seatId;
	}

	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}

	public String getProdPlanId() {
		return prodPlanId;
	}

	public void setProdPlanId(String prodPlanId) {
		this.prodPlanId = prodPlanId;
	}

	public String getWaitingInstanceId() {
		return waitingInstanceId;
	}

	public void setWaitingInstanceId(String waitingInstanceId) {
		this.waitingInstanceId = waitingInstanceId;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		// Every field is put under its column constant. ContentValues is keyed by name, so the
		// order of these calls has no effect, but a field left out here is not saved. The four
		// fields Instance adds are not put, which keeps them out of the table.
		put(values, ORDERID, orderId);
		put(values, KIND, kind);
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
		put(values, ADDITIONPRICE, additionPrice);
		put(values, HITPRICE, hitPrice);
		put(values, FEE, fee);
		put(values, RATIO, ratio);
		put(values, RATIOFEE, ratioFee);
		put(values, ISRATIO, isRatio);
		put(values, RATIOCAUSE, ratioCause);
		put(values, RATIOOPERATORID, ratioOperatorId);
		put(values, PRICEMODE, priceMode);
		put(values, SERVICEFEE, serviceFee);
		put(values, SERVICEFEEMODE, serviceFeeMode);
		put(values, SPECDETAILID, specDetailId);
		put(values, SPECDETAILNAME, specDetailName);
		put(values, SPECDETAILPRICE, specDetailPrice);
		put(values, SPECPRICEMODE, specPriceMode);
		put(values, STATUS, status);
		put(values, DRAWSTATUS, drawStatus);
		put(values, ISWAIT, isWait);
		put(values, HASADDITION, hasAddition);
		put(values, ISBACKAUTH, isBackAuth);
		put(values, ISBUYNUMBERCHANGED, isBuyNumberChanged);
		put(values, MEMO, memo);
		put(values, TASTE, taste);
		put(values, BATCHMSG, batchMsg);
		put(values, WORKERID, workerId);
		put(values, OPUSERID, opUserId);
		put(values, SEATID, seatId);
		put(values, PRODPLANID, prodPlanId);
		put(values, WAITINGINSTANCEID, waitingInstanceId);
	}

	@Override
	protected void doInit(Cursor cursor) {
		// Base's reading runs first, then each column of this table. The query must select every
		// column named below, because getColumnIndex gives -1 for a column it lacks.
		super.doInit(cursor);
		this.orderId = cursor.getString(cursor.getColumnIndex(ORDERID));
		// getShort and getDouble return primitives that are boxed on assignment, so every Short
		// and Double field is non-null after doInit, whatever the column held.
		this.kind = cursor.getShort(cursor.getColumnIndex(KIND));
		this.parentId = cursor.getString(cursor.getColumnIndex(PARENTID));
		this.childId = cursor.getString(cursor.getColumnIndex(CHILDID));
		this.name = cursor.getString(cursor.getColumnIndex(NAME));
		this.menuId = cursor.getString(cursor.getColumnIndex(MENUID));
		this.kindMenuId = cursor.getString(cursor.getColumnIndex(KINDMENUID));
		this.bookMenuId = cursor.getString(cursor.getColumnIndex(BOOKMENUID));
		this.kindBookMenuId = cursor.getString(cursor.getColumnIndex(KINDBOOKMENUID));
		this.makeId = cursor.getString(cursor.getColumnIndex(MAKEID));
		this.makeName = cursor.getString(cursor.getColumnIndex(MAKENAME));
		// makePrice is never null after loading, so Instance.baseFee adds a surcharge whenever
		// makeId is non-blank.
		this.makePrice = cursor.getDouble(cursor.getColumnIndex(MAKEPRICE));
		this.makePriceMode = cursor.getShort(cursor.getColumnIndex(MAKEPRICEMODE));
		this.num = cursor.getDouble(cursor.getColumnIndex(NUM));
		// Non-null after loading, so Instance.baseFee falls back from accountNum to num only for
		// objects built in memory.
		this.accountNum = cursor.getDouble(cursor.getColumnIndex(ACCOUNTNUM));
		this.unit = cursor.getString(cursor.getColumnIndex(UNIT));
		this.accountUnit = cursor.getString(cursor.getColumnIndex(ACCOUNTUNIT));
		// price, specDetailPrice and specPriceMode come back non-null, so Instance.updatePrice
		// raises no BizException for a loaded line unless a setter has cleared one of them.
		this.price = cursor.getDouble(cursor.getColumnIndex(PRICE));
		// Non-null after loading, so baseFee and updatePrice find no null to replace with 0.
		this.originalPrice = cursor.getDouble(cursor.getColumnIndex(ORIGINALPRICE));
		// Never null after loading, so Instance.updateMemberFee uses this value and does not fall
		// back to price.
		this.memberPrice = cursor.getDouble(cursor.getColumnIndex(MEMBERPRICE));
		this.additionPrice = cursor.getDouble(cursor.getColumnIndex(ADDITIONPRICE));
		this.hitPrice = cursor.getDouble(cursor.getColumnIndex(HITPRICE));
		// fee and ratioFee are non-null after loading, which Instance.isGive requires before it
		// compares them with ZERO.
		this.fee = cursor.getDouble(cursor.getColumnIndex(FEE));
		// Never null after loading, so Instance.updateFee applies it as a percentage for every
		// loaded line.
		this.ratio = cursor.getDouble(cursor.getColumnIndex(RATIO));
		this.ratioFee = cursor.getDouble(cursor.getColumnIndex(RATIOFEE));
		this.isRatio = cursor.getShort(cursor.getColumnIndex(ISRATIO));
		this.ratioCause = cursor.getString(cursor.getColumnIndex(RATIOCAUSE));
		this.ratioOperatorId = cursor.getString(cursor.getColumnIndex(RATIOOPERATORID));
		this.priceMode = cursor.getShort(cursor.getColumnIndex(PRICEMODE));
		this.serviceFee = cursor.getDouble(cursor.getColumnIndex(SERVICEFEE));
		this.serviceFeeMode = cursor.getShort(cursor.getColumnIndex(SERVICEFEEMODE));
		this.specDetailId = cursor.getString(cursor.getColumnIndex(SPECDETAILID));
		this.specDetailName = cursor.getString(cursor.getColumnIndex(SPECDETAILNAME));
		this.specDetailPrice = cursor.getDouble(cursor.getColumnIndex(SPECDETAILPRICE));
		this.specPriceMode = cursor.getShort(cursor.getColumnIndex(SPECPRICEMODE));
		// Boxed Short, compared by value in Instance.isBack.
		this.status = cursor.getShort(cursor.getColumnIndex(STATUS));
		this.drawStatus = cursor.getShort(cursor.getColumnIndex(DRAWSTATUS));
		this.isWait = cursor.getShort(cursor.getColumnIndex(ISWAIT));
		this.hasAddition = cursor.getShort(cursor.getColumnIndex(HASADDITION));
		this.isBackAuth = cursor.getShort(cursor.getColumnIndex(ISBACKAUTH));
		this.isBuyNumberChanged = cursor.getShort(cursor.getColumnIndex(ISBUYNUMBERCHANGED));
		this.memo = cursor.getString(cursor.getColumnIndex(MEMO));
		this.taste = cursor.getString(cursor.getColumnIndex(TASTE));
		this.batchMsg = cursor.getString(cursor.getColumnIndex(BATCHMSG));
		this.workerId = cursor.getString(cursor.getColumnIndex(WORKERID));
		this.opUserId = cursor.getString(cursor.getColumnIndex(OPUSERID));
		this.seatId = cursor.getString(cursor.getColumnIndex(SEATID));
		this.prodPlanId = cursor.getString(cursor.getColumnIndex(PRODPLANID));
		// Last of the 49 columns. A new column needs a line here, a put in processContentValues
		// and a copy in Instance.copyNew.
		this.waitingInstanceId = cursor.getString(cursor.getColumnIndex(WAITINGINSTANCEID));
	}
}
