/*
 * Instantiable form of the abstract tail-deal record; it adds only a serialization id.
 */
package com.elnolin.eatery.pay.bo;

import com.elnolin.eatery.pay.bo.base.BaseTailDeal;

public class TailDeal extends BaseTailDeal {

	private static final long serialVersionUID = 1L;

}
