/*
 * Holds the source record for a kitchen bill line and shares its quantity, change and removal
 * rules with InstanceGetBill, reusing InstanceGetBill.STATUS_CONFIRM. creatInstanceGetBill builds
 * an InstanceGetBill from it that points back through originInstanceGetBillId. Equality and
 * hashing use only the id.
 */
package com.elnolin.kitchen.bo;

import com.elnolin.bo.Base;
import com.elnolin.embed.IChangeObject;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.kitchen.bo.base.BaseOriginInstanceGetBill;

import org.apache.commons.lang3.StringUtils;

public class OriginInstanceGetBill extends BaseOriginInstanceGetBill implements IChangeObject
{

	private static final long serialVersionUID = 1L;

	/**
	 * 减少待出餐数量 减少退餐的数量
	 * 
	 * @param number
	 * @return
	 */
	public Double reduceBuyNumber(Double number) {
		// If the amount reaches realNum, or falls within 1e-07 of it, the whole realNum is
		// returned and backNum becomes originNum. Otherwise both fields shift by the amount and
		// are rounded, so real 5, back 0, number 2 gives real 3, back 2.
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
		// Applies the same rule to the second-unit amounts.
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
		// Returns false for the same reference, another type, or when this line is not waiting for
		// confirmation. Returns true for null, or when any compared field differs from the fresh
		// copy. The argument's isValid and isWait must not be null.
		boolean result = true;
		if (object == null) {
			result = true;
		} else if (object instanceof OriginInstanceGetBill == false) {
			result = false;
		} else if (object == this) {
			result = false;
		} else {
			OriginInstanceGetBill ocurrentOriginGetBill = (OriginInstanceGetBill) object;
			if (InstanceGetBill.STATUS_CONFIRM.equals(this.getStatus())) {
				if (InstanceGetBill.STATUS_CONFIRM.equals(ocurrentOriginGetBill.getStatus()) // 已出的不显示，已退的显示
						&& NumberUtils.isZero(ocurrentOriginGetBill.getRealNum() - this.getRealNum()) // 退菜量不为零
						&& !StringUtils.isNotBlank(ocurrentOriginGetBill.getPantryCard()) // 已分卡不显示
						&& StringUtils.equals(ocurrentOriginGetBill.getSeatName(), this.getSeatName()) // 换台后的显示，等待时长为新单时长
						&& ocurrentOriginGetBill.getIsValid().equals(this.getIsValid()) // 无效的不显示，重新更新后有效的显示
						&& StringUtils.equals(ocurrentOriginGetBill.getOrderId(), this.getOrderId()) // 换台
																									// orderid
																									// 不一样
						&& StringUtils.equals(ocurrentOriginGetBill.getInstanceId(), this.getInstanceId()) // 加退入单
																											// instanceId不一样
						&& ocurrentOriginGetBill.getIsWait().equals(this.getIsWait())) {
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
		// Recomputes the remaining second-unit amount from origin minus back, rounded.
		setRealAccountNum(NumberUtils.round(getOriginAccountNum() - getBackAccountNum()));
	}

	/**
	 * 创建InstanceGetBill 对象
	 * 
	 * @return
	 */
	public InstanceGetBill creatInstanceGetBill() {
		// The new bill gets no id or createTime here. It also gets the origin's workerId,
		// addMaterials and parentId, which update in InstanceGetBill does not copy.
		InstanceGetBill instanceGetBill = new InstanceGetBill();
		instanceGetBill.setAccountUnit(getAccountUnit());
		instanceGetBill.setAreaId(getAreaId());
		instanceGetBill.setBackAccountNum(getBackAccountNum());
		instanceGetBill.setBackNum(getBackNum());
		instanceGetBill.setInstanceId(getInstanceId());
		instanceGetBill.setIsValid(getIsValid());
		instanceGetBill.setIsWait(getIsWait());
		instanceGetBill.setKind(getKind());
		instanceGetBill.setLastVer(getLastVer());
		instanceGetBill.setMakeName(getMakeName());
		instanceGetBill.setMenuId(getMenuId());
		instanceGetBill.setMenuName(getMenuName());
		instanceGetBill.setOpTime(getOpTime());
		instanceGetBill.setOpUserId(getOpUserId());
		instanceGetBill.setOrderId(getOrderId());
		instanceGetBill.setOriginAccountNum(getOriginAccountNum());
		instanceGetBill.setOriginNum(getOriginNum());
		instanceGetBill.setPantryCard(getPantryCard());
		instanceGetBill.setPantryPointId(getPantryPointId());
		instanceGetBill.setParentMenuName(getParentMenuName());
		instanceGetBill.setProdPlanId(getProdPlanId());
		instanceGetBill.setRealAccountNum(getRealAccountNum());
		instanceGetBill.setRealNum(getRealNum());
		instanceGetBill.setSeatName(getSeatName());
		instanceGetBill.setSpecName(getSpecName());
		instanceGetBill.setStatus(getStatus());
		instanceGetBill.setTaste(getTaste());
		instanceGetBill.setUnit(getUnit());
		instanceGetBill.setOriginInstanceGetBillId(getId());
		instanceGetBill.setWorkerId(getWorkerId());
		instanceGetBill.setAddMaterials(getAddMaterials());
		instanceGetBill.setParentId(getParentId());
		return instanceGetBill;
	}

	/**
	 * 是否需要从数据库删除
	 * 
	 * @return true 需要删除
	 */
	public boolean isNeedRemove() {
		// Uses the same four delete conditions as InstanceGetBill.isNeedRemove.
		return Base.FALSE.equals(getIsValid()) || !InstanceGetBill.STATUS_CONFIRM.equals(getStatus()) || StringUtils.isNotBlank(getPantryCard()) || NumberUtils.isZero(getRealNum());
	}

	@Override
	public int hashCode() {
		// Returns 31 for a null id, otherwise 31 plus the id's hash.
		final int prime = 31;
		int hashCode = 1;
		final String id = getId();
		hashCode = prime * hashCode + (id == null ? 0 : id.hashCode());
		return hashCode;
	}

	@Override
	public boolean equals(final Object obj) {
		// Bills of different classes are never equal, even when their ids match.
		boolean equals = false;
		if (obj != null) {
			if (obj == this) {
				equals = true;
			} else {
				if (obj instanceof OriginInstanceGetBill) {
					final OriginInstanceGetBill bill = (OriginInstanceGetBill) obj;
					if (StringUtils.equals(this.getId(), bill.getId())) {
						equals = true;
					}
				}
			}
		}
		return equals;
	}

}
