/*
 * Concrete card-kind type whose state and behaviour all come from BaseKindCard.
 */
package com.elnolin.card.bo;

import com.elnolin.card.bo.base.BaseKindCard;

public class KindCard extends BaseKindCard {
	private static final long serialVersionUID = 1L;

}
