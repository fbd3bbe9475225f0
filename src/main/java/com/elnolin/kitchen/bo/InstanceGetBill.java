/*
 * Represents one dish line on a kitchen pick-up bill and tracks its quantity in a main unit and an
 * optional second unit. For each unit it keeps the original amount, the amount still to serve
 * (real) and the amount returned (back). reduceBuyNumber and reduceNumber move quantity from real
 * to back. isChanged compares this line with a fresh copy to decide whether the shown line must be
 * redrawn, and isNeedRemove decides when the stored line should be deleted. update refreshes an
 * existing object in place, and equality depends on the id alone.
 */
package com.elnolin.kitchen.bo;

import com.elnolin.bo.Base;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.IChangeObject;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.kitchen.bo.base.BaseInstanceGetBill;

import org.apache.commons.lang3.StringUtils;

public class InstanceGetBill extends BaseInstanceGetBill implements IChangeObject
{

	private static final long serialVersionUID = 1L;

	/** 单据状态 - 待处理 **/
	public static final Short STATUS_CONFIRM = 1;

	/** 单据状态 - 配菜中 **/
	public static final Short STATUS_GARNISH = 2;

	/** 单据状态 - 已结束 **/
	public static final Short STATUS_END = 9;

	/** 单据状态 - 已出菜 **/
	public static final Short STATUS_END_PAY = 10;

	private String orderCode;

	/**
	 * Elapsed-time text such as "2分5秒", written by refreshUsedTime or copied in by update.
	 */
	private String usedTime;

	/** 档口流水 */
	private Instance parent;

	/** 档口流水 */
	public Instance getParent() {
		return parent;
	}

	/** 档口流水 */
	public void setParent(final Instance parent) {
		this.parent = parent;
	}

	/**
	 * 减少待出餐数量 减少退餐的数量
	 * 
	 * @param number
	 * @return
	 */
	public Double reduceBuyNumber(Double number) {
		// A request at or above realNum (within 1e-07) is clamped: it returns the old realNum,
		// zeroes realNum and sets backNum to originNum rather than adding. Example: real 3, origin
		// 4, number 5 returns 3 and leaves back at 4. Otherwise real 3, back 1, number 1 gives
		// real 2, back 2. A null number fails on unboxing.
		if (number > getRealNum() || Math.abs(number - getRealNum()) < 1e-07) {
			number = getRealNum();
			setRealNum(0d);
			setBackNum(getOriginNum());
		} else {
			setRealNum(NumberUtils.round(getRealNum() - number));
			setBackNum(NumberUtils.round(getBackNum() + number));
		}
		return number;
	}

	/**
	 * 减少第二单位待出餐数量，同时增加第二单位退餐数量
	 * 
	 * @param number
	 * @return
	 */
	public Double reduceNumber(Double number) {
		// Same clamping rule as reduceBuyNumber, applied to the second-unit fields:
		// realAccountNum, backAccountNum and originAccountNum.
		if (number > getRealAccountNum() || Math.abs(number - getRealAccountNum()) < 1e-07) {
			number = getRealAccountNum();
			setRealAccountNum(0d);
			setBackAccountNum(getOriginAccountNum());
		} else {
			setRealAccountNum(NumberUtils.round(getRealAccountNum() - number));
			setBackAccountNum(NumberUtils.round(getBackAccountNum() + number));
		}
		return number;
	}

	@Override
	public boolean isChanged(Object object) {
		// Null means there is nothing to compare with, so the result is true; another type or the
		// same reference gives false. When this line is not STATUS_CONFIRM the result is false.
		// Otherwise it is false only if every listed field matches. The argument's isValid and
		// isWait are dereferenced, so they must not be null.
		boolean result = true;
		if (object == null) {
			result = true;
		} else if (object instanceof InstanceGetBill == false) {
			result = false;
		} else if (object == this) {
			result = false;
		} else {
			InstanceGetBill ocurrentSalesGetBill = (InstanceGetBill) object;
			if (STATUS_CONFIRM.equals(this.getStatus())) {
				if (STATUS_CONFIRM.equals(ocurrentSalesGetBill.getStatus()) // 已出的不显示，已退的显示
						&& NumberUtils.isZero(ocurrentSalesGetBill.getRealNum() - this.getRealNum()) // 退菜量不为零
						&& !StringUtils.isNotBlank(ocurrentSalesGetBill.getPantryCard()) // 已分卡不显示
						&& StringUtils.equals(ocurrentSalesGetBill.getSeatName(), this.getSeatName()) // 换台后的显示，等待时长为新单时长
						&& ocurrentSalesGetBill.getIsValid().equals(this.getIsValid()) // 无效的不显示，重新更新后有效的显示
						&& StringUtils.equals(ocurrentSalesGetBill.getOrderId(), this.getOrderId()) // 换台 orderid 不一样
						&& StringUtils.equals(ocurrentSalesGetBill.getInstanceId(), this.getInstanceId()) // 加退入单 instanceId不一样
						&& ocurrentSalesGetBill.getIsWait().equals(this.getIsWait())) {
					result = false;
				}
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 刷新第二单位实际数量
	 */
	public void refreshRealAccountNum() {
		// Rounded difference between originAccountNum and backAccountNum; for example origin 5 and
		// back 2 give 3.
		setRealAccountNum(NumberUtils.round(getOriginAccountNum() - getBackAccountNum()));
	}

	/**
	 * 刷新当前单耗时
	 */
	public void refreshUsedTime() {
		// Measured from createTime, which update never overwrites. Example: 125000 ms gives
		// "2分5秒". Minutes are not wrapped into hours, so 3700 s gives "61分40秒".
		Long millis = System.currentTimeMillis() - getCreateTime();

		StringBuilder sb = new StringBuilder();
		sb.append(millis / 1000 / 60).append("分").append(millis / 1000 % 60).append("秒");
		this.usedTime = sb.toString();
	}

	/**
	 * 是否是双单位
	 * 
	 * @return
	 */
	public boolean isTwoAccount() {
		// A blank accountUnit, or one equal to unit, counts as a single unit.
		return StringUtils.isNotBlank(getAccountUnit()) && !StringUtils.equals(getUnit(), getAccountUnit());
	}

	public String getUsedTime() {
		return usedTime;
	}

	public void setUsedTime(final String usedTime) {
		this.usedTime = usedTime;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(final String orderCode) {
		this.orderCode = orderCode;
	}

	/**
	 * 根据传过来的InstanceGetBill,更新本对象数据
	 * 
	 * @param instanceGetBill
	 */
	public void update(final InstanceGetBill instanceGetBill) {
		// Copies the listed fields only; the id, createTime and parent of this object are kept.
		this.setAccountUnit(instanceGetBill.getAccountUnit());
		this.setAreaId(instanceGetBill.getAreaId());
		this.setBackAccountNum(instanceGetBill.getBackAccountNum());
		this.setBackNum(instanceGetBill.getBackNum());
		this.setInstanceId(instanceGetBill.getInstanceId());
		this.setIsValid(instanceGetBill.getIsValid());
		this.setIsWait(instanceGetBill.getIsWait());
		this.setKind(instanceGetBill.getKind());
		this.setLastVer(instanceGetBill.getLastVer());
		this.setMakeName(instanceGetBill.getMakeName());
		this.setMenuId(instanceGetBill.getMenuId());
		this.setMenuName(instanceGetBill.getMenuName());
		this.setOpTime(instanceGetBill.getOpTime());
		this.setOpUserId(instanceGetBill.getOpUserId());
		this.setOrderCode(instanceGetBill.getOrderCode());
		this.setOrderId(instanceGetBill.getOrderId());
		this.setOriginAccountNum(instanceGetBill.getOriginAccountNum());
		this.setOriginNum(instanceGetBill.getOriginNum());
		this.setPantryCard(instanceGetBill.getPantryCard());
		this.setPantryPointId(instanceGetBill.getPantryPointId());
		this.setParentMenuName(instanceGetBill.getParentMenuName());
		this.setProdPlanId(instanceGetBill.getProdPlanId());
		this.setRealAccountNum(instanceGetBill.getRealAccountNum());
		this.setRealNum(instanceGetBill.getRealNum());
		this.setSeatName(instanceGetBill.getSeatName());
		this.setSpecName(instanceGetBill.getSpecName());
		this.setStatus(instanceGetBill.getStatus());
		this.setTaste(instanceGetBill.getTaste());
		this.setUnit(instanceGetBill.getUnit());
		this.setUsedTime(instanceGetBill.getUsedTime());
	}

	/**
	 * 是否需要从数据库删除
	 * 
	 * @return true 需要删除
	 */
	public boolean isNeedRemove() {
		// True for any of four reasons: the line is invalid, it has left STATUS_CONFIRM, it has a
		// pantry card, or nothing remains to serve.
		return Base.FALSE.equals(getIsValid()) || !STATUS_CONFIRM.equals(getStatus()) || StringUtils.isNotBlank(getPantryCard()) || NumberUtils.isZero(getRealNum());
	}

	@Override
	public int hashCode() {
		// Hashes the id alone to stay consistent with equals; a null id hashes to 31.
		final int prime = 31;
		int hashCode = 1;
		final String id = getId();
		hashCode = prime * hashCode + (id == null ? 0 : id.hashCode());
		return hashCode;
	}

	@Override
	public boolean equals(final Object obj) {
		// Compares ids with StringUtils.equals, so two bills that both have a null id count as
		// equal.
		boolean equals = false;
		if (obj != null) {
			if (obj == this) {
				equals = true;
			} else {
				if (obj instanceof InstanceGetBill) {
					final InstanceGetBill bill = (InstanceGetBill) obj;
					if (StringUtils.equals(this.getId(), bill.getId())) {
						equals = true;
					}
				}
			}
		}
		return equals;
	}

}
