/*
 * Seat object with three Short seat-kind codes, where equality depends on the id alone.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseSeat;

public class Seat extends BaseSeat {
	private static final long serialVersionUID = 1L;
	
	public static final Short SEAT_KIND_COMMON = Short.valueOf("1");
	
	public static final Short SEAT_KIND_BALCONY = Short.valueOf("2");
	
	public static final Short SEAT_KIND_CARD = Short.valueOf("3");
	
	/**
	 * Two seats are equal only when the argument is a Seat whose id is non-null and equal to this
	 * id. Two seats that both have null ids are therefore unequal, and so is a seat compared with
	 * itself when its id is null.
	 */
	@Override
	public boolean equals(Object obj){
		boolean isEquals=false;
		if (obj instanceof Seat) {
			Seat seat=(Seat)obj;
			if(seat!=null){
				if (seat.getId() != null && seat.getId().equals(this.getId())) {
					isEquals=true;
				}
			}
		}
		return isEquals;
	}
	
}
