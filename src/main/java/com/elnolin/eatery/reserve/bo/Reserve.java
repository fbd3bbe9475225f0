/*
 * Reservation header with status and source codes, defaults for a new reservation, and a check of
 * whether an edit should be reported. isChanged reports only active reservations dated today. A
 * new one (null old object) counts, and an existing one counts when its id, status or validity
 * differs from the old copy; an old object of another type gives false.
 */
package com.elnolin.eatery.reserve.bo;

import com.elnolin.eatery.reserve.bo.base.BaseReserve;
import com.elnolin.embed.IChangeObject;
import com.elnolin.embed.util.DateUtils;

import java.util.Date;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * 预点主表
 */
public class Reserve extends BaseReserve implements IChangeObject {
	private static final long serialVersionUID = 1L;
	public static final Short STATUS_PREPARE  = 2;  //  准备
	public static final Short STATUS_CANCEL  = 3;  //  取消
	public static final Short STATUS_VALID  = 4;  //  有效
	public static final Short STATUS_ABSENT = 5;/*爽约*/
	public static final Short STATUS_REACH = 6;/*到达*/
    public static final Short FROM_SHOP = 1;  //  商户接入
    public static final Short FROM_CUSTOMER = 2;  //  顾客接入
    public static final Short FROM_CALLCENTER = 3;  //  呼叫中心接入
    public static final Short FROM_OTHER = 4;  //  其他渠道接入
	public static final Short KIND_RESERVE = 1;
	public static final Short KIND_TAKEOUT = 2;

	/**
	 * Sets the counts and flags a new reservation starts with. The code is the current time as
	 * yyyyMMddHHmmss, so two reservations created in the same second get the same code.
	 */
	public void initDefault() {
		super.setTableNum(0);
		super.setTableNum1(0);
		super.setTableNum2(0);
		super.setAlarmTime(0);
		super.setPayStatus((short) 0);
		super.setStatus(STATUS_VALID);
		super.setReserveFrom((short) 0);

		super.setCode(DateUtils.format(new Date(), "yyyyMMddHHmmss"));
		super.setLinkStatus((short) 1);
		super.setCause(null);
		super.setReservetimearrangeid(null);
	}

	@Override
	public boolean isChanged(Object oldObject) {
		boolean changed = false;
		boolean activeStatus = isActiveStatus();
		if (activeStatus) {
			if (oldObject == null) {
				changed = isCurrentDate();
			} else if (oldObject instanceof Reserve) {
				boolean inCurrentDate = isCurrentDate();
				if (inCurrentDate) {
					Reserve oldOrder = (Reserve) oldObject;
					EqualsBuilder equalsBuilder = new EqualsBuilder();
					equalsBuilder.append(this.getId(), oldOrder.getId());
					equalsBuilder.append(this.getStatus(),oldOrder.getStatus());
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
		// Null, or any status above STATUS_PREPARE (cancel 3, valid 4, absent 5, reach 6), is
		// active; status 2 or lower never reports a change.
		if (this.getStatus() == null || this.getStatus() > STATUS_PREPARE) {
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
		// No date is treated as today; otherwise the millisecond time must lie between the first
		// and last instant of the current day, both ends included.
		if (time == null || (time >= start && time <= end)) {
			flag = true;
		}
		return flag;
	}
}
