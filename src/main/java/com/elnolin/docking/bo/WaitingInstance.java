/*
 * Adds order-line logic on top of the WAITINGINSTANCE row: classification by kind and parent id,
 * detection of a separate billing unit, and recomputation of the price from the base price and the
 * spec surcharge. The status constants are the values kept in the inherited status column.
 */
package com.elnolin.docking.bo;

import com.elnolin.docking.bo.base.BaseWaitingInstance;
import com.elnolin.eatery.system.bo.SpecDetail;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.util.NumberUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 等待确认的点菜记录，种类取值同 Instance.KIND_*
 */
public class WaitingInstance extends BaseWaitingInstance {

	private static final long serialVersionUID = 1L;

	/** 状态：待处理（取消删除后回到此状态） */
	public static final Short STATUS_IN_PROCESS = 1;
	/** 状态：有效 */
	public static final Short STATUS_WORK = 2;
	/** 状态：已下单成功 */
	public static final Short STATUS_PROCESS_SUCCESS = 3;
	/** 状态：已删除（拒绝） */
	public static final Short STATUS_DELETE = 4;

	public boolean isSuit() {
		return Instance.KIND_SUIT.equals(getKind()) || Instance.KIND_SELF_SUIT.equals(getKind());
	}

	public boolean isSuitChild() {
		return StringUtils.isNotBlank(getParentId())
				&& (Instance.KIND_NORMAL.equals(getKind()) || Instance.KIND_SELF.equals(getKind()));
	}

	public boolean isTwoAccount() {
		// A null unit still counts as different, because equals on a non-blank account unit
		// returns false for null.
		return StringUtils.isNotBlank(getAccountUnit()) && !getAccountUnit().equals(getUnit());
	}

	/** 由原价和规格加价重算单价，规则同 Instance.updatePrice */
	public void updatePrice() {
		// All three must be set: price is unboxed in the comparison below, and the other two feed
		// the formula.
		if (getPrice() == null || getSpecDetailPrice() == null || getSpecPriceMode() == null) {
			throw new BizException("尚未初始化价格,或规格加价!");
		}
		// A missing base price counts as 0.0 so the arithmetic below can unbox it.
		if (getOriginalPrice() == null) {
			setOriginalPrice(0.0);
		}
		double total;
		// A positive base price paired with a negative current price forces the result to 0.0,
		// whatever the spec mode.
		if (getOriginalPrice() > Instance.ZERO && getPrice() < Instance.ZERO) {
			total = 0.0;
		} else if (SpecDetail.PRICE_MODE_ADD.equals(getSpecPriceMode())) {
			// Add mode: base 20 plus surcharge 5 gives 25.
			total = getOriginalPrice() + getSpecDetailPrice();
		} else {
			// Any other mode treats the surcharge as a percentage: base 20 with surcharge 5 gives
			// 20 * 1.05 = 21, which is then rounded by NumberUtils.round.
			total = getOriginalPrice() * (1 + getSpecDetailPrice() / 100);
		}
		setPrice(NumberUtils.round(total));
	}
}
