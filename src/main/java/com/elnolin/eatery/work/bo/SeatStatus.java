/*
 * Seat status snapshot that implements ISignId and adds four short status codes plus an entityId
 * field. isChanged uses EqualsBuilder to compare nine inherited fields: id, validity, people
 * count, status, print count, order number, time-limit flag, order id and open time.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.bo.ISignId;
import com.elnolin.eatery.work.bo.base.BaseSeatStatus;
import com.elnolin.embed.IChangeObject;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class SeatStatus extends BaseSeatStatus implements IChangeObject, ISignId {
	
	private static final long serialVersionUID = 1L;
	
	public static final short STATUS_UNOPEN = 1;
	
	public static final short STATUS_OPENED = 2;
	
	public static final short STATUS_UNCLEAR = 3;
	
	public static final short STATUS_UNORDER = 4;
	
	@Override
	public boolean isChanged(Object newObject) {
		// A null argument means changed and a non-SeatStatus argument means unchanged. For
		// example, a copy that differs only in printCount, 0 versus 1, reports changed.
		boolean isChange = false;
		if (newObject == null) {
			isChange = true;
		} else if (newObject instanceof SeatStatus) {
			SeatStatus seatStatus = (SeatStatus) newObject;
			EqualsBuilder equalsBuilder = new EqualsBuilder();
			equalsBuilder.append(this.getId(), seatStatus.getId());
			equalsBuilder.append(this.getIsValid(), seatStatus.getIsValid());
			equalsBuilder.append(this.getPeopleCount(),
					seatStatus.getPeopleCount());
			equalsBuilder.append(this.getStatus(), seatStatus.getStatus());
			equalsBuilder.append(this.getPrintCount(),
					seatStatus.getPrintCount());
			equalsBuilder.append(this.getOrderNum(), seatStatus.getOrderNum());
			equalsBuilder.append(this.getIsLimitTime(),
					seatStatus.getIsLimitTime());
			equalsBuilder.append(this.getOrderId(), seatStatus.getOrderId());
			equalsBuilder.append(this.getOpenTime(), seatStatus.getOpenTime());
			if (!equalsBuilder.isEquals()) {
				isChange = true;
			}
		}
		return isChange;
	}
	
	/**
	 * This field is public and takes no part in the isChanged comparison, so a copy that differs
	 * only in entityId reports no change.
	 */
	public String entityId;
	
	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getEntityId() {
		return entityId;
	}

}
