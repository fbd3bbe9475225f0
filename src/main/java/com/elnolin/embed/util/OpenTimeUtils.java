package com.elnolin.embed.util;

import com.elnolin.eatery.system.bo.OpenTimePlan;

import java.util.Calendar;
import java.util.Date;

/**
 * 营业日计算. 营业日 D 结束于 D + endType 天的 endTime 分钟(零点起的分钟数), 下一营业日随即开始;
 * 例如 endType=1(明天), endTime=120: 营业日 D 为 D 02:00 至 D+1 02:00. 无方案时营业日即自然日.
 */
public class OpenTimeUtils {

	private static final long MINUTE = 60 * 1000L;
	private static final long DAY = 24 * 60 * MINUTE;

	/**
	 * 营业日(零点)相对当前营业日偏移 days 天, 0 为当前营业日
	 */
	public static Date getBizDate(OpenTimePlan plan, long days) {
		return addDays(getBizDate(plan, new Date()), days);
	}

	/**
	 * time 所属营业日(零点)
	 */
	public static Date getBizDate(OpenTimePlan plan, Date time) {
		Date date = DateUtils.getZeroTime(new Date(time.getTime() - getDayEnd(plan)));
		return addDays(date, 1);
	}

	/**
	 * 营业日(当前营业日偏移 days 天)的开始时间
	 */
	public static Date getBizDateBeginTime(OpenTimePlan plan, long days) {
		Date begin = addDays(getBizDate(plan, days), -1);
		return new Date(begin.getTime() + getDayEnd(plan));
	}

	/**
	 * 营业日结束时刻距该日零点的毫秒数
	 */
	private static long getDayEnd(OpenTimePlan plan) {
		if (plan == null || plan.getEndType() == null || plan.getEndTime() == null) {
			return DAY;
		}
		return plan.getEndType() * DAY + plan.getEndTime() * MINUTE;
	}

	private static Date addDays(Date date, long days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, (int) days);
		return c.getTime();
	}
}
