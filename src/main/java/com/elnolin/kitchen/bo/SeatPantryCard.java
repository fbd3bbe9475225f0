/*
 * Concrete business object; all members come from BaseSeatPantryCard.
 */
package com.elnolin.kitchen.bo;

import com.elnolin.kitchen.bo.base.BaseSeatPantryCard;

public class SeatPantryCard extends BaseSeatPantryCard
{

	private static final long serialVersionUID = 1L;

}
