/*
 * Reserved dish line holding price, quantity, cooking-method and spec surcharges, and the fees
 * derived from them. Callers set defaults with initDefault and compute the unit price from the
 * original price and spec surcharge with updatePrice. updateFee then computes the line fee, adding
 * the cooking surcharge, and derives ratioFee from that fee. A near-zero current price on an item
 * with a positive original price forces both the price and the base fee to zero.
 */
package com.elnolin.eatery.reserve.bo;

import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.eatery.reserve.bo.base.BaseReserveInstance;
import com.elnolin.eatery.system.bo.SpecDetail;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.util.NumberUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 预定单品实例
 */
public class ReserveInstance extends BaseReserveInstance {

	/**
	 * 状态：等待发送
	 */
	public static final Short STATUS_WAIT_SEND  = 1;
	
	/**
	 * 状态：一般，已发送
	 */
	public static final Short STATUS_NORMAL  = 2;
	
	/**
	 * 状态：通知取消
	 */
	public static final Short STATUS_CANCEL  = 3;
	
	/**
	 * 种类：一般，纯单品
	 */
	public static final Short KIND_NORMAL  = 1;
	
	/**
	 * 种类：套餐
	 */
	public static final Short KIND_SUIT  = 2;
	
	public static final Short KIND_SELF_SUIT = 4;
	
	/**
	 * Amounts within 0.005 of zero count as no price.
	 */
	public static final double ZERO = 0.005;
	
	@SuppressWarnings("unused")
	private Integer notConfirmCount = 0;

	private static final long serialVersionUID = 1L;
	
	/**
	 * True only when accountUnit is non-blank and differs from unit by exact, case-sensitive
	 * comparison: unit "each" with accountUnit "kg" gives true, and a blank accountUnit gives
	 * false.
	 */
	public boolean isTwoAccount(){
    	if(StringUtils.isBlank(getAccountUnit())
    	   ||getAccountUnit().equals(getUnit())){
    		return false;
    	}else{
    		return true;
    	}
    }
	
	public boolean isSuit(){
		if(KIND_SUIT.equals(getKind())||KIND_SELF_SUIT.equals(getKind())){
			return true;
		}else{
			return false;
		}
	}
	
	public Integer getNotConfirmCount() {
		return notConfirmCount;
	}

	public void setNotConfirmCount(Integer notConfirmCount) {
		this.notConfirmCount = notConfirmCount;
	}

	// 新加菜品时,价格,加价固化
	public void initDefault() {
		this.setMakePrice(0.0);
		this.setMakePriceMode(MenuMake.MAKEPRICE_TOTAL);
		this.setIsRatio(FALSE);
		this.setIsWait(Base.FALSE);
		this.setIsValid(Base.TRUE);
		this.setRatio(100.0);
		this.setSpecPriceMode(SpecDetail.PRICE_MODE_ADD);
		this.setSpecDetailPrice(0.0);
		this.setRatioFee(0.0);
		this.setIsBuyNumberChanged(Base.TRUE);
		this.setPriceMode(Menu.PRICE_MODE_FIX);
	}
	
	public void updateFee(){
		// 计算前总价 = 基础总价 + 加价总金额
		Double rawFee = this.updateBaseFee(this.getPrice());
		// updateBaseFee always returns a number, so only a zero total reaches the else branch.
		// Example: price 10, num 2, no cooking method, ratio 100 gives base 20, fee 20 and
		// ratioFee 20.
		if (rawFee != null && rawFee != 0.0) {
			this.setFee(NumberUtils.round(rawFee));
			// 计算增额
			this.updateRatioFee(this.getFee());
		}else{
			this.setFee(NumberUtils.round(0.00));
			this.setRatioFee(0.00);
		}
	}

	private Double updateBaseFee(Double price) {
		double baseTotal = 0.00;

		// 兼容处理
		if (this.getOriginalPrice() == null) {
			this.setOriginalPrice(0.0);
		}
		
		// Price must be non-null here because it is unboxed. When the item had a positive original
		// price but its current price is below 0.005, the whole line totals zero, cooking
		// surcharge included.
		if (this.getOriginalPrice() > 0.005 && price < 0.005) {
			baseTotal = 0.0;
		} else {
			// 基价
			if (Math.abs(price) > ZERO && this.getNum() != null) {
				if(this.getAccountNum()==null){
					// accountNum is filled in here when the price is non-zero; MAKEPRICE_PERUNIT
					// fills it in otherwise.
					this.setAccountNum(this.getNum());
				}
				// The base amount multiplies by accountNum, not num, so where the two quantities
				// differ the charge follows accountNum.
				baseTotal += this.getAccountNum() * price;
			}

			// 做法加价
			if (this.getMakePrice() != null && this.getMakeId() != null) {
				// Cooking surcharge by mode, for makePrice 3 and num 2. Per buy quantity gives 6,
				// total gives 3, and per unit gives 3 × accountNum. Any other mode adds nothing.
				if (MenuMake.MAKEPRICE_PERBUYACCOUNT.equals(this
						.getMakePriceMode())) {
					baseTotal += this.getNum() * this.getMakePrice();
				} else if (MenuMake.MAKEPRICE_TOTAL.equals(this
						.getMakePriceMode())) {
					baseTotal += this.getMakePrice();
				} else if (MenuMake.MAKEPRICE_PERUNIT.equals(this
						.getMakePriceMode())) {
					if (this.getAccountNum() == null) {
						this.setAccountNum(this.getNum());
					}
					baseTotal += this.getAccountNum() * this.getMakePrice();
				}
			}
		}

		return baseTotal;
	}

	/**
	 * 根据总单， 计算增额
	 */
	public void updateRatioFee(Double orderFee) {
		// With ratio 90 and fee 20, ratioFee becomes the rounded 18.0. With no ratio it takes the
		// fee unrounded; with a null fee but a ratio set, it is left unchanged.
		if (orderFee != null && this.getRatio() != null) {
			this.setRatioFee(NumberUtils.round(orderFee * this.getRatio() / 100));
		} else if (this.getRatio() == null) {
			this.setRatioFee(orderFee);
		}
	}

	public void updatePrice() {
		// Throws BizException unless the price, spec surcharge and spec mode are all set.
		if (this.getPrice() == null || this.getSpecDetailPrice() == null
				|| this.getSpecPriceMode() == null) {
			throw new BizException("尚未初始化价格,或规格加价!");
		}
		
		double total = 0.00;
		if (this.getOriginalPrice() == null) {
			this.setOriginalPrice(0.00);
		}

		if (this.getOriginalPrice() > 0.005 && this.getPrice() < 0.005) {
			total = 0.00;
		}else{
			// 计算加价
		   if (SpecDetail.PRICE_MODE_ADD.equals(this.getSpecPriceMode())) {
			total = this.getOriginalPrice() + this.getSpecDetailPrice();
		  } else {
			total = this.getOriginalPrice() * (1 + this.getSpecDetailPrice() / 100);
		    }
		}
		
		this.setPrice(NumberUtils.round(total));
	}
	
	public ReserveInstance copyNew(){
		// Copies each listed field one to one, id included, so the copy carries the same id as
		// this instance.
		ReserveInstance instance = new ReserveInstance();
		instance.setAccountNum(this.getAccountNum());
		instance.setAccountUnit(this.getAccountUnit());
		instance.setBookMenuId(this.getBookMenuId());
		instance.setChildId(this.getChildId());
		instance.setCreateTime(this.getCreateTime());
		instance.setFee(this.getFee());
		instance.setId(this.getId());
		instance.setIsBuyNumberChanged(this.getIsBuyNumberChanged());
		instance.setIsRatio(this.getIsRatio());
		instance.setIsValid(this.getIsValid());
		instance.setIsWait(this.getIsWait());
		instance.setKind(this.getKind());
		instance.setKindBookMenuId(this.getKindBookMenuId());
		instance.setKindMenuId(this.getKindMenuId());
		instance.setLastVer(this.getLastVer());
		instance.setMakeId(this.getMakeId());
		instance.setMakeName(this.getMakeName());
		instance.setMakePrice(this.getMakePrice());
		instance.setMakePriceMode(this.getMakePriceMode());
		instance.setMemberPrice(this.getMemberPrice());
		instance.setMemo(this.getMemo());
		instance.setMenuId(this.getMenuId());
		instance.setName(this.getName());
		instance.setNotConfirmCount(this.getNotConfirmCount());
		instance.setNum(this.getNum());
		instance.setOpTime(this.getOpTime());
		instance.setOrderId(this.getOrderId());
		instance.setOriginalPrice(this.getOriginalPrice());
		instance.setParentId(this.getParentId());
		instance.setPrice(this.getPrice());
		instance.setPriceMode(this.getPriceMode());
		instance.setProdPlanId(this.getProdPlanId());
		instance.setRatio(this.getRatio());
		instance.setRatioFee(this.getRatioFee());
		instance.setReserveId(this.getReserveId());
		instance.setSpecDetailId(this.getSpecDetailId());
		instance.setSpecDetailName(this.getSpecDetailName());
		instance.setSpecDetailPrice(this.getSpecDetailPrice());
		instance.setSpecPriceMode(this.getSpecPriceMode());
		instance.setStatus(this.getStatus());
		instance.setTaste(this.getTaste());
		instance.setUnit(this.getUnit());
		return instance;
	}
	
}
