/*
 * Wraps another IOrderPoService and forwards calls to it, holding the shared AppLock around the
 * calls that read, reload, delete or update instances, total pays, orders and combined order info.
 * Each guarded method calls lock(), delegates inside try, and calls unlock(boolean) in finally
 * with a flag that is false only when the delegate threw a RuntimeException, which is then
 * rethrown unchanged. Seat queries, order and bill lookups, 2D code images, reserve conversion and
 * both card payments go straight to the delegate without touching the lock. The wrapper adds no
 * logic beyond this locking, so results and exceptions are the delegate's own.
 */
package com.elnolin.embed.service.proxy;

import android.graphics.Bitmap;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.pay.bo.Pay;
import com.elnolin.eatery.vo.PayDetailVO;
import com.elnolin.eatery.vo.TbttServiceBill;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.OrderTimeInfo;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.eatery.work.bo.TotalPay;
import com.elnolin.eatery.work.vo.TotalOrderInfoVo;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.service.IOrderPoService;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class OrderPoServiceProxy implements IOrderPoService {

	private Platform platform;
	/**
	 * The real implementation every method forwards to; arguments are passed through untouched and
	 * in the same order.
	 */
	private IOrderPoService orderPoService;
	private IExceptionHandler exceptionHandler;
	/**
	 * The guarded methods call lock() on this before delegating, and reach unlock(boolean) through
	 * finally whether the delegate returns or throws.
	 */
	private AppLock appLock;

	public OrderPoServiceProxy(Platform platform, IOrderPoService orderPoService,
                               IExceptionHandler exceptionHandler, AppLock appLock) {
		super();
		this.platform = platform;
		this.orderPoService = orderPoService;
		this.exceptionHandler = exceptionHandler;
		this.appLock = appLock;
	}

	@Override
	public List<Instance> getInstancesByOrderId(String orderId) {
		// Starts true so that a normal return, including a null result, releases the lock as a
		// success; only the catch below sets it to false.
		boolean isSuccess = true;
		try {
			appLock.lock();
			// A return inside try still runs finally, so the lock is released after the delegate's
			// result is computed but before the caller receives it.
			return orderPoService.getInstancesByOrderId(orderId);
		} catch (RuntimeException t) {
			isSuccess = false;
			throw t;
		} finally {
			appLock.unlock(isSuccess);
		}
	}

	@Override
	public TotalPay getTotalPayById(String totalPayId) {
		boolean isSuccess = true;
		try {
			appLock.lock();
			return orderPoService.getTotalPayById(totalPayId);
		} catch (RuntimeException t) {
			isSuccess = false;
			throw t;
		} finally {
			appLock.unlock(isSuccess);
		}
	}

	/**
	 * Unlike getInstancesByOrderId and getTotalPayById above, this seat status read does not take
	 * appLock.
	 */
	@Override
	public List<SeatStatus> getSeatStatus() {
		return orderPoService.getSeatStatus();
	}

	@Override
	public boolean reloadTotalPay(String totalPayId) {
		boolean isSuccess = true;
		try {
			appLock.lock();
			return orderPoService.reloadTotalPay(totalPayId);
		} catch (RuntimeException t) {
			isSuccess = false;
			throw t;
		} finally {
			appLock.unlock(isSuccess);
		}
	}

	/**
	 * Keyed by a total-pay id, like reloadTotalPay, and guarded by the same lock pattern.
	 */
	@Override
	public boolean reloadInstances(String totalPayId) {
		boolean isSuccess = true;
		try {
			appLock.lock();
			return orderPoService.reloadInstances(totalPayId);
		} catch (RuntimeException t) {
			isSuccess = false;
			throw t;
		} finally {
			appLock.unlock(isSuccess);
		}
	}

	@Override
	public Order getOrderByTotalPayId(String totalPayId) {
		return orderPoService.getOrderByTotalPayId(totalPayId);
	}

	@Override
	public Order getOrderById(String orderId) {
		return orderPoService.getOrderById(orderId);
	}

	@Override
	public TbttServiceBill getTBServiceBill(String totalPayId) {
		return orderPoService.getTBServiceBill(totalPayId);
	}

	@Override
	public Bitmap get2DCodeImg(String urlPath) {
		return orderPoService.get2DCodeImg(urlPath);
	}

	/**
	 * Creating an order from a reservation is forwarded without appLock.
	 */
	@Override
	public Order createOrderFromReserve(Order order, String operatorId,
			Short bookType) {
		return orderPoService.createOrderFromReserve(order, operatorId, bookType);
	}

	@Override
	public List<Order> getOrdersByIds(String[] orderIds) {
		return this.orderPoService.getOrdersByIds(orderIds);
	}

	@Override
	public Pay payByCard(String kindPayId, String cardEntityId, String entityId, String cardId,
                         String cardPwd, String validatePassword, double payFee, double charge,
                         String totalPayId, List<PayDetailVO> payDetailVOs, String operator,
                         String OpUserId, String operatorName) {
		return orderPoService.payByCard(kindPayId, cardEntityId, entityId,
				cardId, cardPwd, validatePassword, payFee, charge, totalPayId,
				payDetailVOs, operator, OpUserId, operatorName);
	}


	/**
	 * Same as the overload above with an extra orderId, and also forwarded unlocked.
	 */
	@Override
	public Pay payByCard(String kindPayId, String cardEntityId, String entityId, String cardId,
                         String cardPwd, String validatePassword, double payFee, double charge, String totalPayId,
                         List<PayDetailVO> payDetailVOs, String operator, String OpUserId,
                         String operatorName,String orderId) {
		return orderPoService.payByCard(kindPayId, cardEntityId, entityId,
				cardId, cardPwd, validatePassword, payFee, charge, totalPayId,
				payDetailVOs, operator, OpUserId, operatorName, orderId);
	}

	@Override
	public void deleteInstance(Instance instance) {
		boolean isSuccess = true;
		try {
			appLock.lock();
			orderPoService.deleteInstance(instance);
		} catch (RuntimeException t) {
			isSuccess = false;
			throw t;
		} finally {
			appLock.unlock(isSuccess);
		}
	}

	/**
	 * Deletes the whole list in one delegate call under a single lock and unlock pair, rather than
	 * once per instance.
	 */
	@Override
	public void deleteInstances(List<Instance> instances) {
		boolean isSuccess = true;
		try {
			appLock.lock();
			orderPoService.deleteInstances(instances);
		} catch (RuntimeException t) {
			isSuccess = false;
			throw t;
		} finally {
			appLock.unlock(isSuccess);
		}
	}

	/**
	 * Passes all nine seat, area, time and flag arguments through unchanged while appLock is held.
	 */
	@Override
	public void updateOrder(String orderId, String seatId, String areaId,
			Date currDate, String opUserId, short isHide, int peopleCount,
			short isWait, String menuTimeId) {
		boolean isSuccess = true;
		try {
			appLock.lock();
			orderPoService.updateOrder(orderId, seatId, areaId, currDate,
					opUserId, isHide, peopleCount, isWait, menuTimeId);
		} catch (RuntimeException t) {
			isSuccess = false;
			throw t;
		} finally {
			appLock.unlock(isSuccess);
		}
	}

	@Override
	public List<OrderTimeInfo> getOrderTimeInfos() {
		return this.orderPoService.getOrderTimeInfos();
	}

	@Override
	public String recreateGloableCode(String orderId) {
		return this.orderPoService.recreateGloableCode(orderId);
	}

	@Override
	public Order getOrderById2(String orderId) {
		return this.orderPoService.getOrderById2(orderId);
	}

	/**
	 * Builds the combined order view while appLock is held, using the same lock, delegate, rethrow
	 * and finally sequence as the other guarded reads.
	 */
	@Override
	public TotalOrderInfoVo getTotalOrderInfoVoByOrderId(String orderId) {
		boolean isSuccess = true;
		try {
			appLock.lock();
			return this.orderPoService.getTotalOrderInfoVoByOrderId(orderId);
		} catch (RuntimeException t) {
			isSuccess = false;
			throw t;
		} finally {
			appLock.unlock(isSuccess);
		}		
	}

	@Override
	public List<SeatStatus> getSeatStatusByIds(Set<String> seatStatusIds) {
		return this.orderPoService.getSeatStatusByIds(seatStatusIds);
	}


	@Override
	public List<SeatStatus> getSeatIdStatus(List<String> seatId) {
		return this.orderPoService.getSeatIdStatus(seatId);
	}
}
