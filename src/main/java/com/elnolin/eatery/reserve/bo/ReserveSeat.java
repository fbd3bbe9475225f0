/*
 * Concrete class that adds nothing to BaseReserveSeat except its serialization id.
 */
package com.elnolin.eatery.reserve.bo;

import com.elnolin.eatery.reserve.bo.base.BaseReserveSeat;

public class ReserveSeat extends BaseReserveSeat {
	private static final long serialVersionUID = 1L;

}
