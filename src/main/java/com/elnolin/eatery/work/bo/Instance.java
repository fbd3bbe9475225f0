/*
 * Extends the stored dish-line record with status, kind, service-fee and price-mode codes, with
 * four fields that are never saved, and with the pricing rules used while ordering. updatePrice
 * builds the unit price from the original price and the spec surcharge. updateFee and
 * updateMemberFee both go through baseFee, which multiplies the billed quantity by a price and
 * adds the cooking-method surcharge. The addPrice methods shift the unit price and then call
 * updateFee, so fee and ratioFee follow. A price near 0 with a positive original price marks a
 * free dish, and updatePrice and baseFee keep such a dish at 0.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.eatery.system.bo.SpecDetail;
import com.elnolin.eatery.work.bo.base.BaseInstance;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.util.NumberUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * 点菜记录（商品实例）
 */
public class Instance extends BaseInstance {

	private static final long serialVersionUID = 1L;

	/** 状态：等待下单 */
	public static final Short STATUS_WAIT_SEND = 1;
	/** 状态：已下单 */
	public static final Short STATUS_NORMAL = 2;
	/** 状态：已退菜（SQL 中的 status<>3） */
	public static final Short STATUS_CANCEL = 3;
	/** 状态：已拆分 */
	public static final Short STATUS_SPLIT = 4;
	/** 状态：下单处理中 */
	public static final Short STATUS_IN_PROCESS = 5;
	/** 状态：下单失败 */
	public static final Short STATUS_PROCESS_FAIL = 6;

	/** 种类：普通菜 */
	public static final Short KIND_NORMAL = 1;
	/** 种类：套餐 */
	public static final Short KIND_SUIT = 2;
	/** 种类：自定义菜 */
	public static final Short KIND_SELF = 3;
	/** 种类：自定义套餐 */
	public static final Short KIND_SELF_SUIT = 4;
	/** 种类：加料 */
	public static final Short KIND_ADDITION = 5;

	/** 划菜状态（按位）：未划菜 */
	public static final Short DRAW_STATUS_UNDRAWED = 0;

	/** 套餐价格模式：浮动价（与 Menu.PRICE_MODE_TOTAL、SuitMenuProp.PRICE_MODE_FLOAT 相同） */
	public static final Short FLOAT_PRICE_MODE = 2;

	/** 服务费模式：不收 */
	public static final Short SERVICEFEEMODE_NO = 0;
	/** 服务费模式：每份固定金额 */
	public static final Short SERVICEFEEMODE_FIX = 1;
	/** 服务费模式：按金额比例（百分比） */
	public static final Short SERVICEFEEMODE_RATIO = 2;

	/** 金额容差：半分以内视为 0 */
	public static final double ZERO = 0.005;

	/** 制作分单方案Ids（不入库） */
	private List<String> producePlanIds;
	/** 附加原料文字，打印用（不入库） */
	private String addMaterials;
	/** 未确认数（不入库） */
	private Integer notConfirmCount = 0;
	/** 原搭、新搭之间的对应id（不入库） */
	private String orignId;

	/** 数量也可按整数传入，如 setNum(1) */
	public void setNum(double num) {
		// An int argument such as setNum(1) widens to double and lands here, because an int cannot
		// box straight to Double; the value is then boxed for BaseInstance.setNum(Double). A
		// Double argument, as in copyNew, still picks the Double overload, so a null is kept and
		// not unboxed.
		super.setNum(num);
	}

	/**
	 * Same overload pattern as setNum, applied to the billed quantity.
	 */
	public void setAccountNum(double accountNum) {
		super.setAccountNum(accountNum);
	}

	public List<String> getProducePlanIds() {
		return producePlanIds;
	}

	public void setProducePlanIds(List<String> producePlanIds) {
		this.producePlanIds = producePlanIds;
	}

	public String getAddMaterials() {
		return addMaterials;
	}

	public void setAddMaterials(String addMaterials) {
		this.addMaterials = addMaterials;
	}

	public Integer getNotConfirmCount() {
		return notConfirmCount;
	}

	public void setNotConfirmCount(Integer notConfirmCount) {
		this.notConfirmCount = notConfirmCount;
	}

	public String getOrignId() {
		return orignId;
	}

	public void setOrignId(String orignId) {
		this.orignId = orignId;
	}

	/** 套餐或自定义套餐 */
	public boolean isSuit() {
		// Compares with equals, so a null kind counts as neither kind of set meal.
		return KIND_SUIT.equals(getKind()) || KIND_SELF_SUIT.equals(getKind());
	}

	/** 有父商品：套餐子项或加料 */
	public boolean isChild() {
		// A null or blank parentId means a top-level dish; any non-blank value makes this a child.
		return StringUtils.isNotBlank(getParentId());
	}

	/** 套餐子项（普通或自定义菜，挂在套餐下） */
	public boolean isSuitChild() {
		// Add-ons and nested set meals also have a parent, but the kind test leaves them out.
		return isChild() && (KIND_NORMAL.equals(getKind()) || KIND_SELF.equals(getKind()));
	}

	/** 已退菜 */
	public boolean isBack() {
		return STATUS_CANCEL.equals(getStatus());
	}

	/** 赠送：金额与折后金额都为 0 */
	public boolean isGive() {
		// Both amounts must be non-null and within ZERO of 0. For example, fee 0.004 with ratioFee
		// 0 counts as given free, while fee 0.01 does not.
		return getFee() != null && Math.abs(getFee()) < ZERO && getRatioFee() != null && Math.abs(getRatioFee()) < ZERO;
	}

	/** 双单位（称重）：结账单位不同于点菜单位 */
	public boolean isTwoAccount() {
		// A null unit paired with a non-blank account unit also counts, because equals(null) is
		// false.
		return StringUtils.isNotBlank(getAccountUnit()) && !getAccountUnit().equals(getUnit());
	}

	/**
	 * 新加菜品时的默认值。isWait 不设，留给 updateInstanceWait 从订单取。
	 */
	public void initDefault() {
		// isWait is left untouched here. ratio is set to 100 so that the first updateFee gives a
		// ratioFee equal to fee. Quantities, price and original price are not set here.
		setMakePrice(0.0);
		setMakePriceMode(MenuMake.MAKEPRICE_TOTAL);
		setIsRatio(FALSE);
		setIsValid(TRUE);
		setRatio(100.0);
		setSpecPriceMode(SpecDetail.PRICE_MODE_ADD);
		setSpecDetailPrice(0.0);
		setRatioFee(0.0);
		setIsBuyNumberChanged(TRUE);
		setPriceMode(Menu.PRICE_MODE_FIX);
	}

	/**
	 * 按单价重算金额与折后金额并返回金额。金额 = 结账数量 × 单价 + 做法加价（按加价模式）；
	 * 有原价而单价为 0（赠送）时金额为 0。折后金额 = 金额 × 折扣率 / 100，无折扣率时等于金额。
	 */
	public double updateFee() {
		// Example: price 12.5, billed quantity 2 and make price 3 in MAKEPRICE_TOTAL mode give fee
		// 12.5 × 2 + 3 = 28; with ratio 80, ratioFee becomes 22.4. Fee is rounded before ratioFee
		// is taken from it, so the discount works on the rounded amount.
		double fee = NumberUtils.round(baseFee(getPrice()));
		setFee(fee);
		// A null ratio means no discount. ratio is a percentage, so 100 leaves the fee unchanged.
		setRatioFee(getRatio() == null ? fee : NumberUtils.round(fee * getRatio() / 100));
		return fee;
	}

	/** 按会员价（无会员价时用单价）计算的金额，不改动记录 */
	public Double updateMemberFee() {
		// Follows the same quantity and surcharge rules as updateFee but only returns the amount;
		// fee and ratioFee keep their values.
		return NumberUtils.round(baseFee(getMemberPrice() != null ? getMemberPrice() : getPrice()));
	}

	/** 原价为空时补 0；结账数量为空时取点菜数量 */
	private double baseFee(Double price) {
		// Fills a null original price with 0 so the free-dish test below can unbox it. The record
		// keeps that 0.
		if (getOriginalPrice() == null) {
			setOriginalPrice(0.0);
		}
		double p = NumberUtils.nullToZero(price);
		// Free dish: with original price 20 and price 0 the amount is 0, and the cooking-method
		// surcharge is skipped as well. A negative price also passes p < ZERO, so it gives 0
		// whenever the original price is positive.
		if (getOriginalPrice() > ZERO && p < ZERO) {
			return 0.0;
		}
		// A null billed quantity takes the ordered quantity and is stored, so later reads see it.
		// If num is also null, both count as 0 below.
		if (getAccountNum() == null) {
			setAccountNum(getNum());
		}
		double num = NumberUtils.nullToZero(getNum());
		double accountNum = NumberUtils.nullToZero(getAccountNum());
		// A price within ZERO of 0 contributes nothing and leaves only the surcharge, so a dish
		// with no original price can still cost its make price.
		double total = Math.abs(p) > ZERO ? accountNum * p : 0.0;
		// The surcharge applies only when a cooking method is chosen and has a price. For num 1,
		// accountNum 1.5, price 40 and make price 2: MAKEPRICE_PERBUYACCOUNT gives 60 + 2 = 62,
		// MAKEPRICE_TOTAL gives 60 + 2 = 62, and MAKEPRICE_PERUNIT gives 60 + 3 = 63. Any other
		// mode, or a null mode, adds nothing.
		if (getMakePrice() != null && StringUtils.isNotBlank(getMakeId())) {
			if (MenuMake.MAKEPRICE_PERBUYACCOUNT.equals(getMakePriceMode())) {
				total += num * getMakePrice();
			} else if (MenuMake.MAKEPRICE_TOTAL.equals(getMakePriceMode())) {
				total += getMakePrice();
			} else if (MenuMake.MAKEPRICE_PERUNIT.equals(getMakePriceMode())) {
				total += accountNum * getMakePrice();
			}
		}
		return total;
	}

	/**
	 * 由原价和规格加价重算单价：加价模式为原价 + 规格价，比例模式为原价 × (1 + 规格价 / 100)；
	 * 有原价而单价已为 0（赠送）时保持 0。
	 */
	public void updatePrice() {
		// All three values must be set before this call, or a BizException is thrown. price is
		// required because the free-dish test reads it.
		if (getPrice() == null || getSpecDetailPrice() == null || getSpecPriceMode() == null) {
			throw new BizException("尚未初始化价格,或规格加价!");
		}
		if (getOriginalPrice() == null) {
			setOriginalPrice(0.0);
		}
		double total;
		// A free dish stays at 0 even when the spec surcharge changes.
		if (getOriginalPrice() > ZERO && getPrice() < ZERO) {
			total = 0.0;
		} else if (SpecDetail.PRICE_MODE_ADD.equals(getSpecPriceMode())) {
			total = getOriginalPrice() + getSpecDetailPrice();
		} else {
			// Any mode other than SpecDetail.PRICE_MODE_ADD is read as a percentage. Original
			// price 30 with surcharge 20 gives 30 × 1.2 = 36 here, while add mode gives 30 + 20 =
			// 50.
			total = getOriginalPrice() * (1 + getSpecDetailPrice() / 100);
		}
		// Only the price changes; fee and ratioFee keep their old values until updateFee runs.
		setPrice(NumberUtils.round(total));
	}

	/**
	 * 单价加 amount（可为负）并重算金额：套餐子项金额计入套餐，加料金额计入所属商品。
	 * 原价不变。套餐的价格模式由调用方判断（Menu.PRICE_MODE_TOTAL），此处照加。
	 */
	public void addPrice(double amount) {
		// A null price starts from 0. Example: price 20 and amount -5 give 15, and updateFee then
		// recomputes fee and ratioFee. If the price reaches 0 while the original price is
		// positive, baseFee treats the dish as free and the fee becomes 0.
		setPrice(NumberUtils.round(NumberUtils.nullToZero(getPrice()) + amount));
		updateFee();
	}

	/** 同 addPrice：金额已由调用方按价格模式处理（套餐子项变价、加料、换菜） */
	public void addPriceWithoutMode(double amount) {
		addPrice(amount);
	}

	/**
	 * 新加料计入所属商品的单价，不改动 additionPrice 与 hasAddition。套餐子项除外：套餐界面把子项的加料
	 * 记在 additionPrice 旁另算(BaseSuitInstance、SuitChildInstanceHaveOrderItem)，套餐价已含加料。
	 */
	public void addPriceWithoutAddition(double amount) {
		// For a set-meal child nothing changes, not even the fee. Every other dish, add-ons
		// included, goes through addPrice.
		if (!isSuitChild()) {
			addPrice(amount);
		}
	}

	/** 会员价加 amount（可为负） */
	public void addMemberPrice(double amount) {
		// Unlike addPrice, this does not call updateFee; updateMemberFee reads the new member
		// price the next time it is called.
		setMemberPrice(NumberUtils.round(NumberUtils.nullToZero(getMemberPrice()) + amount));
	}

	/** 同 addMemberPrice：金额已由调用方按价格模式处理 */
	public void addMemberPriceWithoutMode(double amount) {
		addMemberPrice(amount);
	}

	/** 复制全部字段（含 id），修改副本不影响原记录 */
	public Instance copyNew() {
		// Each of BaseInstance's 49 fields, the four unsaved fields and the common id, version and
		// time fields are set one by one. A field added to BaseInstance but not listed here is
		// left null on the copy. The copy keeps the same id as the original.
		Instance instance = new Instance();
		instance.setId(getId());
		instance.setIsValid(getIsValid());
		instance.setLastVer(getLastVer());
		instance.setCreateTime(getCreateTime());
		instance.setOpTime(getOpTime());
		instance.setOrderId(getOrderId());
		instance.setKind(getKind());
		instance.setParentId(getParentId());
		instance.setChildId(getChildId());
		instance.setName(getName());
		instance.setMenuId(getMenuId());
		instance.setKindMenuId(getKindMenuId());
		instance.setBookMenuId(getBookMenuId());
		instance.setKindBookMenuId(getKindBookMenuId());
		instance.setMakeId(getMakeId());
		instance.setMakeName(getMakeName());
		instance.setMakePrice(getMakePrice());
		instance.setMakePriceMode(getMakePriceMode());
		// getNum() returns Double, so the Double overload of setNum is chosen and a null quantity
		// is copied as null.
		instance.setNum(getNum());
		instance.setAccountNum(getAccountNum());
		instance.setUnit(getUnit());
		instance.setAccountUnit(getAccountUnit());
		instance.setPrice(getPrice());
		instance.setOriginalPrice(getOriginalPrice());
		instance.setMemberPrice(getMemberPrice());
		instance.setAdditionPrice(getAdditionPrice());
		instance.setHitPrice(getHitPrice());
		instance.setFee(getFee());
		instance.setRatio(getRatio());
		instance.setRatioFee(getRatioFee());
		instance.setIsRatio(getIsRatio());
		instance.setRatioCause(getRatioCause());
		instance.setRatioOperatorId(getRatioOperatorId());
		instance.setPriceMode(getPriceMode());
		instance.setServiceFee(getServiceFee());
		instance.setServiceFeeMode(getServiceFeeMode());
		instance.setSpecDetailId(getSpecDetailId());
		instance.setSpecDetailName(getSpecDetailName());
		instance.setSpecDetailPrice(getSpecDetailPrice());
		instance.setSpecPriceMode(getSpecPriceMode());
		instance.setStatus(getStatus());
		instance.setDrawStatus(getDrawStatus());
		instance.setIsWait(getIsWait());
		instance.setHasAddition(getHasAddition());
		instance.setIsBackAuth(getIsBackAuth());
		instance.setIsBuyNumberChanged(getIsBuyNumberChanged());
		instance.setMemo(getMemo());
		instance.setTaste(getTaste());
		instance.setBatchMsg(getBatchMsg());
		instance.setWorkerId(getWorkerId());
		instance.setOpUserId(getOpUserId());
		instance.setSeatId(getSeatId());
		instance.setProdPlanId(getProdPlanId());
		instance.setWaitingInstanceId(getWaitingInstanceId());
		instance.setProducePlanIds(getProducePlanIds());
		instance.setAddMaterials(getAddMaterials());
		// notConfirmCount starts at 0 in a new object but is overwritten here, so a null count is
		// copied as null.
		instance.setNotConfirmCount(getNotConfirmCount());
		instance.setOrignId(getOrignId());
		return instance;
	}
}
