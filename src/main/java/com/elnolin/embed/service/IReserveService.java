/*
 * Queries and maintains reserves: their instances, paged VO lists with a matching count, per-date
 * counts, creation and update with tastes, and lookups of reserve times, orders and seats.
 */
package com.elnolin.embed.service;

import com.elnolin.eatery.reserve.bo.Reserve;
import com.elnolin.eatery.reserve.bo.ReserveInstance;
import com.elnolin.eatery.reserve.bo.ReserveOrder;
import com.elnolin.eatery.reserve.bo.ReserveSeat;
import com.elnolin.eatery.reserve.bo.ReserveTime;
import com.elnolin.eatery.reserve.bo.ReserveVO;
import com.elnolin.embed.vo.ReserveCountResult;

import java.util.Date;
import java.util.List;

/**
 * 模式与时间段
 */
public interface IReserveService {

	public List<ReserveInstance> getReserveInstances(String reserveId);
	
	public List<ReserveVO>  getReserveVOs(String keyword, Short type, String startDate, String endDate, int limit, int pageIndex);
	
	/**
	 * Takes the same filters as getReserveVOs minus limit and pageIndex, so the two together
	 * support a paged list with a total.
	 */
	public Integer getReserveVOsCount(String keyword, Short type, String startDate,
			String endDate);
	public List<ReserveCountResult> getReservesCountPerDate();
	/**
	 * createReserve and updateReserveTaste take taste ids as one String while updateReserve takes
	 * a String array, so callers must pass them in different forms.
	 */
	public Reserve createReserve(Reserve reserve, String tasteIds, String mealEndDate, String operatorId);
	public void updateReserve(Reserve reserve, String[] tasteIds, String operatorId);
	public void updateReserveTaste(String reserveId, String tasteIds);

	/**
	 * 获取预定时间对应的预定时间段
	 * @param reserveDate
	 * @return
	 */
	public ReserveTime getReserveTimeByReserveDate(Date reserveDate);

	/**
	 * 获取对应日期的预定订单（预定时间在对应一天 到 第二天开餐时间内的）
	 * @param reservePlanTime
	 * @param shopId
	 * @return
	 */
	public List<ReserveOrder> getReserveOrdersByReserveTime(Date reservePlanTime, String shopId);

	public List<ReserveSeat> getReserveSeatsByTime(String reserveTimeId);


}
