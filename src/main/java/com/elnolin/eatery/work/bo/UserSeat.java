/*
 * User-seat link object with String flag constants, "1" and "0", for alerts and validity.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseUserSeat;

public class UserSeat extends BaseUserSeat {
	private static final long serialVersionUID = 1L;
	/**alerts：1 座位变动后通知负责人**/
	public static final String ALERTS_VALID = "1";

	/**不通知**/
	public static final String ALERTS_INVALID = "0";
	
	/**有效**/
	public static final String ISVALID_VALID = "1";
	
	/**无效**/
	public static final String ISVALID_INVALID = "0";
	
}
