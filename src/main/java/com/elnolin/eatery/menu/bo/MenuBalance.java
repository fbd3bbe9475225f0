/*
 * Dish stock record whose balanceNum uses -1 for no limit and 0 for none, read differently
 * depending on the balance mode. clear resets the record to unlimited in handler mode, isOver and
 * isNoLimit test the number under the current mode, and isChanged compares six fields against
 * another record.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseMenuBalance;
import com.elnolin.embed.IChangeObject;
import com.elnolin.embed.util.NumberUtils;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * 菜品库存.
 * 
 */
public class MenuBalance extends BaseMenuBalance implements IChangeObject {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 无限制
	 */
	public final static Double BALANCE_NUM_NOLIMIT = -1d;

	/**
	 * 无剩余
	 */
	public final static Double BALANCE_NUM_ZERO = 0d;

	/**
	 * 按购入数计算
	 */
	public final static Short MODE_BY_BUY = 1;

	/**
	 * 按核算类别计算
	 */
	public final static Short MODE_BY_ACCOUNT = 2;

	/**
	 * 前台不限制，售完后前台不显示
	 */
	public final static Short BALANCE_MODE_BY_HANDLER = 1;
	
	/**
	 * 前台限制，设定后到结束时间时自动置售完，售完需手动解除
	 */
	public final static Short BALANCE_MODE_BY_AUTO = 2;
	
	/**
	 * 清空库存.
	 * <p>
	 * 库存设为无限制，限制模式为前台不限制.
	 * </p>
	 */
	public void clear() {
		setBalanceNum(BALANCE_NUM_NOLIMIT);
		setBalanceMode(BALANCE_MODE_BY_HANDLER);
	}

	/**
	 * 判断是否售完.
	 * <p>
	 * 手动模式下库存为0即售完，其他方式库存不大于0即售完
	 * </p>
	 */
	public boolean isOver() {
		if(BALANCE_MODE_BY_HANDLER.equals(this.getBalanceMode())){
			return NumberUtils.isZero(this.getBalanceNum().doubleValue());
		}
		// Outside handler mode both Doubles are unboxed and compared with <=, so -1 counts as sold
		// out here, and a null balanceNum throws NullPointerException.
		return this.getBalanceNum()<=BALANCE_NUM_ZERO;
	}

	/**
	 * 判断是否无限制.
	 * <p>
	 * 仅限按手动设定售完方式
	 * </p>
	 */
	public boolean isNoLimit() {
		if(BALANCE_MODE_BY_HANDLER.equals(this.getBalanceMode())){
			// Adding 1 turns the -1 no-limit marker into 0 before the zero test, e.g. -1 + 1 = 0.
			return NumberUtils.isZero(this.getBalanceNum().doubleValue()+1);
		}
		return false;
	}

	@Override
	public boolean isChanged(Object other) {
		// A null target always counts as changed, while an object that is not a MenuBalance counts
		// as unchanged.
		if(other == null){
			return true;
		}
		else if(other instanceof MenuBalance){
			MenuBalance value = (MenuBalance) other;
			// Each appended pair is compared with equals, and any mismatch among id, modes,
			// number, validity and menu id marks the record changed; entityId is not compared.
			EqualsBuilder equalsBuilder = new EqualsBuilder();
			equalsBuilder.append(this.getId(), value.getId());
			equalsBuilder.append(this.getBalanceMode(), value.getBalanceMode());
			equalsBuilder.append(this.getBalanceNum(), value.getBalanceNum());
			equalsBuilder.append(this.getCalMode(), value.getCalMode());
			equalsBuilder.append(this.getIsValid(), value.getIsValid());
			equalsBuilder.append(this.getMenuId(), value.getMenuId());
			return !equalsBuilder.isEquals();
		}
		return false;
	}
	
	public String entityId;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

}
