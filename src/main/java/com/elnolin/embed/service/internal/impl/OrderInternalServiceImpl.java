/*
 * Guards order and dish-line state, fills in a dish line's discount ratio and production point,
 * merges a new dish or reserved-dish line into a matching existing line, and keeps per-seat
 * counters and seat status up to date. Every read and write goes through the injected base
 * service. The config service supplies the merge switch and the platform supplies the auto-clear
 * flag. The assert methods signal failure only by throwing BizException or BizValidateException
 * with a cashier-facing message. The seat methods add signed deltas to a stored SeatStatus row,
 * creating the row if it is absent, clamp the counts at zero and derive the status from the
 * resulting order count.
 */
package com.elnolin.embed.service.internal.impl;

import android.util.Log;

import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.MenuProducePlan;
import com.elnolin.eatery.pay.bo.Pay;
import com.elnolin.eatery.reserve.bo.ReserveInstance;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.eatery.work.bo.TotalPay;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.constants.SystemConstants;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.exception.BizValidateException;
import com.elnolin.embed.internal.vo.MergeResult;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.IOrderInternalService;
import com.elnolin.embed.service.internal.IConfigService;
import com.elnolin.embed.util.NumberUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds no state of its own beyond the three collaborators passed to the constructor.
 */
public class OrderInternalServiceImpl implements IOrderInternalService {
	
	/**
	 * Used for every get, query, count and save in this class.
	 */
	private IBaseService baseService;
	/**
	 * Read only for the MERGE_INSTANCE switch.
	 */
	private IConfigService configService;
	/**
	 * Read only for the auto-clear flag that picks the status of an emptied seat.
	 */
	private Platform platform;
	
	/**
	 * Arguments are stored as given with no null checks, so a null collaborator fails only when it
	 * is first used.
	 */
	public OrderInternalServiceImpl(Platform platform, IBaseService baseService, IConfigService configService) {
		this.platform = platform;
		this.baseService = baseService;
		this.configService = configService;
	}

	@Override
	public void assertInstanceCanEdit(Instance instanceInfo) {
		// A line passes only if its status equals wait-send and its valid flag is not FALSE; any
		// failed check throws and nothing is returned.
		if (!Instance.STATUS_WAIT_SEND.equals(instanceInfo.getStatus())) {
			throw new BizException("您要修改的菜目不是待确认状态,不能修改!");
		} else if(Instance.STATUS_CANCEL.equals(instanceInfo.getStatus())) {
			throw new BizException("您要修改的菜目已经作退菜处理,不能修改!");
		} else if(Base.FALSE.equals(instanceInfo.getIsValid())) {
			throw new BizException("您要修改的菜目已经删除,不能修改!");
		}
	}

	@Override
	public void assertServiceActive(Order order) {
		// A null order gets its own message here instead of failing in the status comparisons
		// below.
		if (order == null) {
			throw new BizException("订单不存在!");
		}
		// Invalid orders and cancelled orders share one message; merged orders append the order's
		// memo to theirs.
		if (Base.FALSE.equals(order.getIsValid()) || Order.STATUS_CANCEL.equals(order.getStatus())) {
			throw new BizException("当前订单已经被撤消,不能执行相关操作!");
		} else if (Order.STATUS_MERGE.equals(order.getStatus())) {
			throw new BizException("当前订单已经合并至其它订单,不能执行相关操作!" + order.getMemo());
		} else if (Order.STATUS_END.equals(order.getStatus())) {
			throw new BizException("当前订单已经结账,不能执行相关操作!");
		}
	}

	@Override
	public Order assertOrderActiveById(String orderId) {
		// If the lookup yields null, assertServiceActive reports that the order does not exist.
		Order order = baseService.get(Order.class, orderId);
		assertServiceActive(order);
		return order;
	}

	@Override
	public void agioInstanceInfo(Instance instance, Order order) {
		// The order-level ratio applies only when the dish allows discounting and the order has a
		// total-pay id; every other case gets the default rate.
		if (Base.TRUE.equals(instance.getIsRatio()) && StringUtils.isNotBlank(order.getTotalpayId())) {
			TotalPay totalPayInfo = baseService.get(TotalPay.class, order.getTotalpayId());
			// The full-order discount flag must be TRUE and the ratio non-null for the total-pay
			// ratio to be copied.
			if (Base.TRUE.equals(totalPayInfo.getIsFullRatio()) && totalPayInfo.getRatio() != null) {
				instance.setRatio(totalPayInfo.getRatio());
			} else {
				//未开启订单打折功能或订单打折率为null
				instance.setRatio(SystemConstants.DEFAULT_AGIO_RATE);
			}
		} else {
			instance.setRatio(SystemConstants.DEFAULT_AGIO_RATE);
		}
	}

	/**
	 * 查找菜品或菜谱所属的出品点
	 * @param menuId
	 */
	@Override
	public void processMenuProductPoint(String menuId, Instance instance) {
		// Finds valid production-plan rows whose MENUORKINDID equals the given id.
		QueryBuilder queryBuilder = QueryBuilder.newInstance();
		queryBuilder.eq("ISVALID", Base.TRUE);
		queryBuilder.eq("MENUORKINDID", menuId);
		List<MenuProducePlan> menuProdPlans = baseService.query(MenuProducePlan.class, queryBuilder);
		// With no plan, any earlier prodPlanId on the instance is cleared to null.
		if (menuProdPlans == null || menuProdPlans.isEmpty()) {
			instance.setProdPlanId(null);
		} else {
			// Several plans are only logged under the tag CashDesk; the first row in query order
			// is used.
			if (menuProdPlans.size() > 1) {
				Log.e("CashDesk", "发现菜肴关联出品点出现多于1条的情况,表MenuProdPlan,菜肴id为:" + menuId);
			}
			MenuProducePlan menuProdPlan = menuProdPlans.iterator().next();
			instance.setProdPlanId(menuProdPlan.getProdPlanId());
		}
	}

	@Override
	public MergeResult mergeInstance(Instance instance, Double num, Double accountNum,
									 Short status, boolean isSendInstances) {
		if (Instance.STATUS_WAIT_SEND.equals(status)) {
			// True is passed as the fallback, so merging stays on unless MERGE_INSTANCE is
			// configured false.
			boolean isMergeInstance = configService.getConfigBoolean("MERGE_INSTANCE", true);
			if (!isMergeInstance) {
				return new MergeResult(false, null);
			}
		} else {
			boolean isMergeInstance = configService.getConfigBoolean("MERGE_INSTANCE", true);
			if (!isMergeInstance) {
				return new MergeResult(false, null);
			}
		}

		// An incoming line that has additions is never merged.
		if (Base.TRUE.equals(instance.getHasAddition())) {
			return new MergeResult(false, null);
		}

		// A candidate must share order, menu, parent, book menu, make, taste, spec, price, status,
		// wait and draw flags with the incoming line, be of normal kind and have a different id.
		QueryBuilder queryBuilder = QueryBuilder.newInstance();
		queryBuilder.eq("ORDERID", instance.getOrderId());
		queryBuilder.eq("MENUID", instance.getMenuId());
		queryBuilder.eq("PARENTID", instance.getParentId());
		queryBuilder.eq("BOOKMENUID", instance.getBookMenuId());
		// Null values are matched through isNull so a null field matches rows whose column is
		// null.
		if (instance.getMakeId() == null) {
			queryBuilder.isNull("MAKEID");
		}
		else {
			queryBuilder.eq("MAKEID", instance.getMakeId());	
		}
		if (instance.getMakeName() == null) {
			queryBuilder.isNull("MAKENAME");
		} else {
			queryBuilder.eq("MAKENAME", instance.getMakeName());
		}
		String taste = instance.getTaste();
		if (taste == null) {
			queryBuilder.isNull("TASTE");
		} else {
			queryBuilder.eq("TASTE", taste);
		}
		queryBuilder.eq("SPECDETAILID", instance.getSpecDetailId());
		queryBuilder.eq("KIND", Instance.KIND_NORMAL);
		queryBuilder.eq("PRICE", instance.getPrice());
		queryBuilder.eq("STATUS", status);
		queryBuilder.eq("ISWAIT", instance.getIsWait());
		queryBuilder.eq("DRAWSTATUS", instance.getDrawStatus());
		queryBuilder.ne("ID", instance.getId());
		if (instance.getParentId() == null) {
			queryBuilder.isNull("PARENTID");
		} else {
			queryBuilder.eq("PARENTID", instance.getParentId());
		}
		
		List<Instance> instanceInfoList = baseService.query(Instance.class, queryBuilder);

		String memo = instance.getMemo();
		// At most one candidate is saved, because the loop returns on the first one that passes
		// every check.
		if (instanceInfoList != null && !instanceInfoList.isEmpty()) {
			for (Instance instanceInfo : instanceInfoList) {
				// Candidates whose addition flag is TRUE or null are skipped.
				if (Base.FALSE.equals(instanceInfo.getHasAddition())) {
					// Account quantities add up, for example 2 onto an existing 3 gives 5; this
					// happens before the memo checks below.
					instanceInfo.setAccountNum(NumberUtils.nullToZero(accountNum) + NumberUtils.nullToZero(instanceInfo.getAccountNum()));
					// When no ordered quantity is given, the account quantity is used instead, and
					// this holds for every later candidate.
					if (num == null) {
						num = accountNum;
					}
					if (StringUtils.isBlank(instanceInfo.getMemo())) {
						if (StringUtils.isNotBlank(instanceInfo.getMemo())) {
							continue;
						}
					} else {
						// A candidate that has a memo is used only when the incoming memo is
						// exactly equal to it.
						if (!instanceInfo.getMemo().equals(memo)) {
							continue;
						}
					}
					// Quantities add up, for example 1 onto 2 gives 3; updateFee is called after
					// the new quantity is set.
					instanceInfo.setNum(NumberUtils.nullToZero(num) + NumberUtils.nullToZero(instanceInfo.getNum()));
					instanceInfo.updateFee();
					if (StringUtils.isNotBlank(instanceInfo.getMemo())) {
						if (StringUtils.isBlank(memo)) {
							instanceInfo.setMemo(instanceInfo.getMemo() + ";" + memo);
						}
					} else {
						// A candidate with no memo takes the incoming line's memo.
						if (StringUtils.isNotBlank(memo)) {
							instanceInfo.setMemo(memo);
						}
					}
					// The incoming line's memo records the target id, or becomes empty if it had
					// none; only the candidate is saved here, so the caller handles the incoming
					// line.
					instance.setMemo(StringUtils.isBlank(memo) ? "" : memo + ";已合并至:" + instanceInfo.getId());
					baseService.save(instanceInfo);
					// Returns true together with the id of the line that absorbed the quantity.
					return new MergeResult(true, instanceInfo.getId());
				}
			}
		}
		// Returns false with a null id when no candidate matched.
		return new MergeResult(false, null);
	}
	
	/**
	 * Reports whether the order has any addition-kind lines; a blank instanceId drops the parent
	 * filter and a null status drops the status filter.
	 */
	private boolean hasAdditions(String orderId, String instanceId, Short status) {
		Short kind = Instance.KIND_ADDITION;
		QueryBuilder qb = QueryBuilder.newInstance();
		qb.eq("ORDERID", orderId);
		if (StringUtils.isNotBlank(instanceId)) {
			qb.eq("PARENTID", instanceId);
		}
		if (status != null) {
			qb.eq("STATUS", status);
		}
		if (kind != null) {
			qb.eq("KIND", kind);
		}
		List<Instance> instances = baseService.query(Instance.class, qb);
		return instances != null && !instances.isEmpty();
	}
	
	@Override
	public void assertOrderNotPay(String orderId) {
		Order order = baseService.get(Order.class, orderId);
			
		QueryBuilder qb = QueryBuilder.newInstance();
		// Counts pay rows under the order's total pay whose KINDPAYID is not "1"; one such row is
		// enough to block the operation.
		qb.eq("TOTALPAYID", order.getTotalpayId());
		qb.ne("KINDPAYID", "1");
		int count = baseService.count(Pay.class, qb);
		if (count > 0) {
			throw new BizValidateException("订单[" + order.getCode() + "]有付款信息，不能进行该操作！");
		}
	}

	@Override
	public void seatStatusChange(String seatId, Integer peopleCount, Integer orderNum, boolean isChangeSeat) {
		// Both deltas are unboxed here, so neither may be null, and when both are zero nothing is
		// read or written.
		if (peopleCount != 0 || orderNum != 0) {
			// A blank seat id returns silently.
			if (!StringUtils.isNotBlank(seatId)) {
				return;
			}
			SeatStatus seatStatus = baseService.get(SeatStatus.class, seatId);
			if (seatStatus != null) {
				// New counts are stored counts plus deltas, for example 4 people plus -4 gives 0.
				int pc = seatStatus.getPeopleCount() + peopleCount;
				int on = seatStatus.getOrderNum() + orderNum;
				resetSeatStatus(seatStatus, pc, on, isChangeSeat);
				baseService.save(seatStatus);
			} else {
				int pc = peopleCount;
				// A new row always starts with order count 1 whatever the orderNum delta is, and
				// its people count is the raw delta.
				int on = 1;
				SeatStatus newSeatStatus = new SeatStatus();
				newSeatStatus.setId(seatId);
				resetSeatStatus(newSeatStatus, pc, on, isChangeSeat);
				// Both timestamps are epoch milliseconds, and the row starts at version 1 and
				// valid.
				newSeatStatus.setCreateTime(System.currentTimeMillis());
				newSeatStatus.setOpTime(System.currentTimeMillis());
				newSeatStatus.setLastVer(1);
				newSeatStatus.setIsValid(Base.TRUE);
				baseService.save(newSeatStatus);
			}
		}
	}
	
	/**
	 * Negative counts are clamped to zero, for example 2 plus -3 is stored as 0. The seat is
	 * opened while orders remain, becomes unopened on a seat change, and otherwise becomes
	 * unopened or uncleared depending on the platform's auto-clear flag.
	 */
	private void resetSeatStatus(SeatStatus seatStatus, int pc, int orderNum, boolean isChangeSeat) {
		if (pc < 0) {
			pc = 0;
		}
		if (orderNum < 0) {
			orderNum = 0;
		}
		seatStatus.setPeopleCount(pc);
		seatStatus.setOrderNum(orderNum);
		if (orderNum > 0) {
			seatStatus.setStatus(SeatStatus.STATUS_OPENED);
		} else if (isChangeSeat) {
			seatStatus.setStatus(SeatStatus.STATUS_UNOPEN);
		} else {
			if (platform.getIsAutoClear()) {
				seatStatus.setStatus(SeatStatus.STATUS_UNOPEN);
			} else {
				seatStatus.setStatus(SeatStatus.STATUS_UNCLEAR);
			}
		}
	}

	@Override
	public MergeResult mergeReserveInstance(
			ReserveInstance reserveInstance, Double num, Double accountNum, Short status) {

		// Merges reserved-dish lines under the same switch and memo rules as mergeInstance. Unlike
		// mergeInstance, it does not check addition flags and does not compare draw status.
		if (ReserveInstance.STATUS_WAIT_SEND.equals(status)) {
			boolean isMergeInstance = configService.getConfigBoolean("MERGE_INSTANCE", true);
			if (!isMergeInstance) {
				return new MergeResult(false, null);
			}
		} else {
			boolean isMergeInstance = configService.getConfigBoolean("MERGE_INSTANCE", true);
			if (!isMergeInstance) {
				return new MergeResult(false, null);
			}
		}

		QueryBuilder queryBuilder = QueryBuilder.newInstance();
		// The ORDERID column is compared with the reservation id.
		queryBuilder.eq("ORDERID", reserveInstance.getReserveId());
		queryBuilder.eq("MENUID", reserveInstance.getMenuId());
		queryBuilder.eq("PARENTID", reserveInstance.getParentId());
		queryBuilder.eq("BOOKMENUID", reserveInstance.getBookMenuId());
		if (reserveInstance.getMakeId() == null) {
			queryBuilder.isNull("MAKEID");
		}
		else {
			queryBuilder.eq("MAKEID", reserveInstance.getMakeId());	
		}
		if (reserveInstance.getMakeName() == null) {
			queryBuilder.isNull("MAKENAME");
		} else {
			queryBuilder.eq("MAKENAME", reserveInstance.getMakeName());
		}
		if (reserveInstance.getTaste() == null) {
			queryBuilder.isNull("TASTE");
		} else {
			queryBuilder.eq("TASTE", reserveInstance.getTaste());
		}
		queryBuilder.eq("SPECDETAILID", reserveInstance.getSpecDetailId());
		queryBuilder.eq("KIND", ReserveInstance.KIND_NORMAL);
		queryBuilder.eq("PRICE", reserveInstance.getPrice());
		queryBuilder.eq("STATUS", status);
		queryBuilder.eq("ISWAIT", reserveInstance.getIsWait());
		queryBuilder.ne("ID", reserveInstance.getId());
		if (reserveInstance.getParentId() == null) {
			queryBuilder.isNull("PARENTID");
		} else {
			queryBuilder.eq("PARENTID", reserveInstance.getParentId());
		}
		
		List<ReserveInstance> instanceInfoList = baseService.query(ReserveInstance.class, queryBuilder);

		String memo = reserveInstance.getMemo();
		if (instanceInfoList != null && !instanceInfoList.isEmpty()) {
			for (ReserveInstance instanceInfo : instanceInfoList) {
				// Every candidate has the account quantity added before its memo is checked,
				// because no addition-flag test comes first here.
				instanceInfo.setAccountNum(NumberUtils.nullToZero(accountNum) + NumberUtils.nullToZero(instanceInfo.getAccountNum()));
				if (num == null) {
					num = accountNum;
				}
				if (StringUtils.isBlank(instanceInfo.getMemo())) {
					if (StringUtils.isNotBlank(instanceInfo.getMemo())) {
						continue;
					}
				} else {
					if (!instanceInfo.getMemo().equals(memo)) {
						continue;
					}
				}
				instanceInfo.setNum(NumberUtils.nullToZero(num) + NumberUtils.nullToZero(instanceInfo.getNum()));
				instanceInfo.updateFee();
				if (StringUtils.isNotBlank(instanceInfo.getMemo())) {
					if (StringUtils.isBlank(memo)) {
						instanceInfo.setMemo(instanceInfo.getMemo() + ";" + memo);
					}
				} else {
					if (StringUtils.isNotBlank(memo)) {
						instanceInfo.setMemo(memo);
					}
				}
				reserveInstance.setMemo(StringUtils.isBlank(memo) ? "" : memo + ";已合并至:" + instanceInfo.getId());
				baseService.save(instanceInfo);
				// The first candidate that passes the memo check is saved and returned.
				return new MergeResult(true, instanceInfo.getId());
			}
		}
		return new MergeResult(false, null);
	}

	@Override
	public void seatStatusChange(String seatId, Integer peopleCount,
			Integer orderNum, boolean isChangeSeat, Integer printCount) {
		// Routes to the six-argument form with seat-status updates enabled.
		seatStatusChange(seatId, peopleCount, orderNum, printCount, isChangeSeat, true);
	}

	@Override
	public void seatStatusPrint(String seatId, Integer printCount) {
		// Changes only the print count and leaves the status untouched, but a missing row is still
		// created with order count 1.
		seatStatusChange(seatId, 0, 0, printCount, false, false);
	}
	
	private void seatStatusChange(String seatId, Integer peopleCount, Integer orderNum, Integer printCount,
			boolean isChangeSeat, boolean isChangeSeatStatus) {
		// A nonzero print delta alone is enough to trigger the update.
		if (peopleCount != 0 || orderNum != 0 || printCount != 0) {
			if (!StringUtils.isNotBlank(seatId)) {
				return;
			}
			SeatStatus seatStatus = baseService.get(SeatStatus.class, seatId);
			if (seatStatus != null) {
				int pc = seatStatus.getPeopleCount() + peopleCount;
				int on = seatStatus.getOrderNum() + orderNum;
				// Print counts add up like the other counters and are clamped at zero below.
				int pn = seatStatus.getPrintCount() + printCount;
				resetSeatStatus(seatStatus, pc, on, pn, isChangeSeat, isChangeSeatStatus);
				baseService.save(seatStatus);
			} else {
				int pc = peopleCount;
				int on = 1;
				int pn = printCount;
				SeatStatus newSeatStatus = new SeatStatus();
				newSeatStatus.setId(seatId);
				resetSeatStatus(newSeatStatus, pc, on, pn, isChangeSeat, isChangeSeatStatus);
				newSeatStatus.setCreateTime(System.currentTimeMillis());
				newSeatStatus.setOpTime(System.currentTimeMillis());
				newSeatStatus.setLastVer(1);
				newSeatStatus.setIsValid(Base.TRUE);
				baseService.save(newSeatStatus);
			}
		}
	}
	
	/**
	 * Clamps all three counts at zero, and when isChangeSeatStatus is false it writes the counts
	 * but leaves the status as it was, which for a new row means none is set here.
	 */
	private void resetSeatStatus(SeatStatus seatStatus, int pc, int orderNum, int printCount, boolean isChangeSeat, boolean isChangeSeatStatus) {
		if (pc < 0) {
			pc = 0;
		}
		if (orderNum < 0) {
			orderNum = 0;
		}
		if (printCount < 0) {
			printCount = 0;
		}
		seatStatus.setPeopleCount(pc);
		seatStatus.setOrderNum(orderNum);
		seatStatus.setPrintCount(printCount);
		// The status rules match the four-argument resetSeatStatus.
		if (isChangeSeatStatus) {
			if (orderNum > 0) {
				seatStatus.setStatus(SeatStatus.STATUS_OPENED);
			} else if (isChangeSeat) {
				seatStatus.setStatus(SeatStatus.STATUS_UNOPEN);
			} else {
				if (platform.getIsAutoClear()) {
					seatStatus.setStatus(SeatStatus.STATUS_UNOPEN);
				} else {
					seatStatus.setStatus(SeatStatus.STATUS_UNCLEAR);
				}
			}
		}
	}

	@Override
	public void seatStatusChange(String seatId, Integer peopleCount, Integer orderNum, boolean isChangeSeat,
								 Integer printCount, String orderId, Long openTime, Short isLimit) {
	}
}
