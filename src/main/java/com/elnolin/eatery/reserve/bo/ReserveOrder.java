/*
 * Order side of a reservation, with cash and reservation status codes and a change check like
 * Reserve's. isChanged counts only active reservations dated today. A new one (null old object)
 * counts, and an existing order counts when its id, status, reserveStatus, seatId or validity
 * differs from the old copy.
 */
package com.elnolin.eatery.reserve.bo;

import com.elnolin.eatery.reserve.bo.base.BaseReserveOrder;
import com.elnolin.embed.util.DateUtils;

import java.util.Date;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * 预定的订单信息
 */
public class ReserveOrder extends BaseReserveOrder {

	private static final long serialVersionUID = 1L;

	public static final Short STATUS_INIT = 0;// 初始化
	public static final Short STATUS_COMEON = 1;// 收银了

	// 预定状态
	public static final Short RESERVE_STATUS_UNDONE = 1;/* 否 */
	public static final Short RESERVE_STATUS_PREPARE = 2;
	public static final Short RESERVE_STATUS_CANCEL = 3;
	public static final Short RESERVE_STATUS_VALID = 4;
	public static final Short RESERVE_STATUS_ABSENT = 5;/* 爽约 */
	public static final Short RESERVE_STATUS_REACH = 6;/* 到达 */

	/**
	 * Millisecond time of the reservation, read by isCurrentDate; null counts as today.
	 */
	private Long reserveDate;

	public Long getReserveDate() {
		return reserveDate;
	}

	public void setReserveDate(Long reserveDate) {
		this.reserveDate = reserveDate;
	}

	public boolean isChanged(Object oldObject) {
		boolean changed = false;
		boolean activeStatus = isActiveStatus();
		if (activeStatus) {
			if (oldObject == null) {
				changed = isCurrentDate();
			} else if (oldObject instanceof ReserveOrder) {
				boolean inCurrentDate = isCurrentDate();
				if (inCurrentDate) {
                    ReserveOrder oldOrder = (ReserveOrder) oldObject;
					EqualsBuilder equalsBuilder = new EqualsBuilder();
					equalsBuilder.append(this.getId(), oldOrder.getId());
					equalsBuilder.append(this.getStatus(),oldOrder.getStatus());
					equalsBuilder.append(this.getReserveStatus(),oldOrder.getReserveStatus());
					equalsBuilder.append(this.getSeatId(), oldOrder.getSeatId());
					equalsBuilder.append(this.getIsValid(), oldOrder.getIsValid());
					if (!equalsBuilder.isEquals()) {
						changed = true;
					}
				}
			}
		}
		return changed;
	}

	private boolean isActiveStatus() {
		boolean flag = false;
		// Active means reserveStatus is null or above RESERVE_STATUS_PREPARE, so codes 3 to 6;
		// undone 1 and prepare 2 never report a change.
		if (this.getReserveStatus() == null || this.getReserveStatus() > RESERVE_STATUS_PREPARE) {
			flag = true;
		}
		return flag;
	}

	private boolean isCurrentDate() {
		boolean flag = false;
		Date date = new Date();
		long start = DateUtils.getZeroTime(date).getTime();
		long end = DateUtils.getLastTime(date).getTime();
		Long time = this.getReserveDate();
		if (time == null || (time >= start && time <= end)) {
			flag = true;
		}
		return flag;
	}
}
