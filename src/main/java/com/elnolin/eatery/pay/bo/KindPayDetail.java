/*
 * Payment-kind detail that adds three Short mode codes and a list of options to BaseKindPayDetail.
 */
package com.elnolin.eatery.pay.bo;

import com.elnolin.eatery.pay.bo.base.BaseKindPayDetail;

import java.util.List;

/**
 * 这个是指付款种类项目的bo
 */
public class KindPayDetail extends BaseKindPayDetail {

	private static final long serialVersionUID = 1L;

	/**
	 * Mode codes 0, 1 and 2 are distinct values; BOTH_MODE is its own code, not a bitwise mix of
	 * the other two.
	 */
	public static final Short INPUT_MODE = 0;
	public static final Short SELECT_MODE = 1;
	public final static Short BOTH_MODE = 2;

	private	List<KindPayDetailOption> options;

	public List<KindPayDetailOption> getOptions() {
		return options;
	}

	public void setOptions(List<KindPayDetailOption> options) {
		// Stores the caller's list by reference, so later changes to that list show through
		// getOptions.
		this.options = options;
	}
}
