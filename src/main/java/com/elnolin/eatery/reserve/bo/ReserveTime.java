/*
 * Reservation time slot type that adds only kind codes: 1 for seated reservations and 2 for
 * takeout.
 */
package com.elnolin.eatery.reserve.bo;

import com.elnolin.eatery.reserve.bo.base.BaseReserveTime;

public class ReserveTime extends BaseReserveTime {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 预定入座类型
	 */
	public static final short KIND_RESERVE_SEAT = 1;
	
	/**
	 * 预定外卖类型
	 */
	public static final short KIND_RESERVE_OUT = 2;

}
