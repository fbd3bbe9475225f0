/*
 * Keeps dish stock balances, change ledgers, print and kitchen messages, and the serving queue
 * (InstanceGetBill rows) in step when ordered dish instances are added, removed or moved between
 * orders. Add and remove each load the instance, write an InstanceBill ledger row and a PrintBill,
 * then adjust the open queue bills; transfer writes a PrintBill and re-points or splits queue
 * bills. A PrintBill for any action other than add also produces a MsgBill for the kitchen.
 * Balance methods find a menu's MenuBalance row and either check and subtract a quantity or only
 * run the checks. Kitchen pantry points come from producePlanMap, which stays null, so no pantry
 * point is found, until reload() fills it.
 */
package com.elnolin.embed.service.internal.impl;

import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuBalance;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.InstanceBill;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.PrintBill;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IReloadable;
import com.elnolin.embed.service.internal.IInstanceChangeService;
import com.elnolin.embed.service.internal.InstanceCallback;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.kitchen.bo.InstanceGetBill;
import com.elnolin.kitchen.bo.InstanceGetOp;
import com.elnolin.kitchen.bo.MsgBill;
import com.elnolin.kitchen.bo.PantryPlan;
import com.elnolin.kitchen.bo.PantryPlanArea;
import com.elnolin.raw.bo.MenuRaw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class InstanceChangeServiceImpl implements IInstanceChangeService, IReloadable {

	private static final String ERROR_MENUBALANCE_ERROR = "菜品剩余数量不够，操作失败！";

	/**
	 * Menu id that marks a custom dish; both balance methods return at once for it, as they do for
	 * a null menu id.
	 */
	private static final String SELF_MENU_ID = "0";

	/**
	 * Produce plan id mapped to area id mapped to the PantryPlan serving that area; built only by
	 * reload() and read by queryPantryIdByAreaIdAndProducePlanId.
	 */
	private Map<String, Map<String, PantryPlan>> producePlanMap = null; 

	private Platform platform;

	private IBaseService baseService;

	private ICacheService cacheService;

	public InstanceChangeServiceImpl(Platform platform, IBaseService baseService, ICacheService cacheService) {
		super();
		this.platform = platform;
		this.baseService = baseService;
		this.cacheService = cacheService;
	}

	/**
	 * Adjusts stock for a set meal and for each of its child instances, using the set's
	 * still-unaccounted quantity as the multiplier. Example: suitNum 3 and suitAccountNum 1 give
	 * 2; a child with num 2 and accountNum 1 is then charged 4 and 2.
	 */
	@Override
	public void processSuitMenuBalance(String suitInstanceId, Short suitStatus, Double suitNum, Double suitAccountNum, String suitMenuId,
			boolean providedEnsure) {
		// 套餐
		Double valueBuyNum = NumberUtils.round(suitNum - suitAccountNum);
		// The set's own quantity is passed as both the buy and the account quantity, so the set
		// menu is charged the same amount under either calculation mode.
		processMenuBalance(suitMenuId, suitStatus, valueBuyNum, valueBuyNum, providedEnsure);
		// 子菜
		Double value = 0.0;
		Double accountNum = 0.0;
		QueryBuilder queryBuilder = QueryBuilder.newInstance();
		queryBuilder.eq("PARENTID", suitInstanceId);
		List<Instance> resultList = baseService.query(Instance.class, queryBuilder);
		// Children are queried by PARENTID with no status filter, so cancelled children are
		// charged as well.
		for (Instance childInstance : resultList) {
			value = NumberUtils.round(childInstance.getNum() * valueBuyNum);
			accountNum = NumberUtils.round(childInstance.getAccountNum() * valueBuyNum);
			processMenuBalance(childInstance.getMenuId(), childInstance.getStatus(), value, accountNum, providedEnsure);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.elnolin.embed.service.internal.IInstanceChangeService#processSuitChildInstance
	 * (java.lang.String, java.lang.String,
	 * com.elnolin.embed.service.internal.InstanceCallback)
	 */
	@Override
	public void processSuitChildInstance(String instanceInfoId, String areaId, InstanceCallback callback) {
		// 子菜
		QueryBuilder queryBuilder = QueryBuilder.newInstance();
		// Cancelled children are left out; each remaining child is handed to the callback with the
		// same area id.
		queryBuilder.ne("STATUS", Instance.STATUS_CANCEL);
		queryBuilder.eq("PARENTID", instanceInfoId);
		List<Instance> instanceList = baseService.query(Instance.class, queryBuilder);
		for (Instance instanceInfo : instanceList) {
			callback.execute(instanceInfo, areaId);
		}
	}

	/**
	 * Finds the menu's MenuBalance row, runs the stock checks and, in automatic mode, subtracts
	 * the quantity and saves the row. The calculation mode decides which input counts: MODE_BY_BUY
	 * uses buyNum, any other mode uses num. A negative quantity is a returned dish, and nulls
	 * count as 0.
	 */
	@Override
	public void processMenuBalance(String menuId, Short instanceStatus, Double buyNum, Double num, boolean providedEnsure) {
		if (menuId == null || SELF_MENU_ID.equals(menuId)) {
			// 自定义菜品不处理
			return;
		}
		Double buyNumber = buyNum == null ? 0d : buyNum;
		Double number = num == null ? 0d : num;
		// Nothing is looked up when both quantities are zero; with no MenuBalance row for the menu
		// the call also does nothing.
		if (buyNumber != 0 || number != 0) {
			// 进行菜品余量处理
			QueryBuilder queryBuilder = QueryBuilder.newInstance();
			queryBuilder.eq("MENUID", menuId);
			List<MenuBalance> list = baseService.query(MenuBalance.class, queryBuilder);

			if (list == null || list.isEmpty()) {
				return;
			}

			// Only the first MenuBalance row returned for the menu is used.
			MenuBalance menuBalance = list.iterator().next();
			Menu menu = cacheService.getMenuById(menuId);
			// A return (negative quantity in the active mode) on an instance not waiting to be
			// sent is ignored when the menu's own balance mode is FALSE. Example: by-buy mode,
			// buyNumber -1, status not waiting and menu flag FALSE, so no change. A waiting
			// instance always goes on to the checks below.
			if (!Instance.STATUS_WAIT_SEND.equals(instanceStatus) && (MenuBalance.MODE_BY_BUY.equals(menuBalance.getCalMode())
					? buyNumber < 0 && Base.FALSE.equals(menu.getBalanceMode()) : number < 0 && Base.FALSE.equals(menu.getBalanceMode()))) {
				// 非待下单的单品退菜且菜品余量模式为否时，不进行任何余量的处理。
				return;
			}

			// A negative quantity in the active mode turns off the sufficiency checks, so a return
			// can raise the balance without throwing.
			if (providedEnsure) {
				// 退菜时不需要确定余量是否足够。
				if (MenuBalance.MODE_BY_BUY.equals(menuBalance.getCalMode())) {
					if (buyNumber < 0) {
						providedEnsure = false;
					}
				} else {
					if (number < 0) {
						providedEnsure = false;
					}
				}
			}

			// In hand-maintained mode this method never changes the balance; it only runs the
			// check below and returns.
			if (MenuBalance.BALANCE_MODE_BY_HANDLER.equals(menuBalance.getBalanceMode())) {
				// 根据手工维护
				if (!(menuBalance.getBalanceNum() < 0) && providedEnsure) {
					throw new BizException(menu.getName() + ERROR_MENUBALANCE_ERROR);
				}
				return;
			} else if (MenuBalance.BALANCE_MODE_BY_AUTO.equals(menuBalance.getBalanceMode())) {
				// Before subtracting, a balance below 0.00001 fails the check. Example: balance 3
				// and buy 2 leave 1 and save; buy 4 leaves -1 and throws before save, while a
				// return of -2 (check off) raises the balance to 5.
				if (menuBalance.getBalanceNum() < 0.00001 && providedEnsure) {
					throw new BizException(menu.getName() + ERROR_MENUBALANCE_ERROR);
				}
				if (MenuBalance.MODE_BY_BUY.equals(menuBalance.getCalMode())) {
					if (buyNumber == 0) {
						return;
					}
					menuBalance.setBalanceNum(menuBalance.getBalanceNum() - buyNumber);
				} else {
					if (number == 0) {
						return;
					}
					menuBalance.setBalanceNum(menuBalance.getBalanceNum() - number);
				}
				if (menuBalance.getBalanceNum() < 0 && providedEnsure) {
					throw new BizException(menu.getName() + ERROR_MENUBALANCE_ERROR);
				}
				baseService.save(menuBalance);
			}
		}
	}

	/**
	 * Same checks and subtraction as processMenuBalance, but the row is reloaded with get by id
	 * and this method never calls save. Callers can therefore test whether a quantity is available
	 * without writing a new balance through this service.
	 */
	@Override
	public void processMenuBalanceNoSave(String menuId, Short instanceStatus, Double buyNum, Double num, boolean providedEnsure) {
		if (menuId == null || SELF_MENU_ID.equals(menuId)) {
			// 自定义菜品不处理
			return;
		}
		Double buyNumber = buyNum == null ? 0d : buyNum;
		Double number = num == null ? 0d : num;
		if (buyNumber != 0 || number != 0) {
			// 进行菜品余量处理
			QueryBuilder queryBuilder = QueryBuilder.newInstance();
			queryBuilder.eq("MENUID", menuId);
			List<MenuBalance> list = baseService.query(MenuBalance.class, queryBuilder);

			if (list == null || list.isEmpty()) {
				return;
			}
			MenuBalance menuBalance = list.iterator().next();
			// Every decision below reads this reloaded row rather than the queried one.
			MenuBalance menuBalanceOld = baseService.get(MenuBalance.class, menuBalance.getId());
			Menu menu = cacheService.getMenuById(menuId);
			if (!Instance.STATUS_WAIT_SEND.equals(instanceStatus) && (MenuBalance.MODE_BY_BUY.equals(menuBalanceOld.getCalMode())
					? buyNumber < 0 && Base.FALSE.equals(menu.getBalanceMode()) : number < 0 && Base.FALSE.equals(menu.getBalanceMode()))) {
				// 非待下单的单品退菜且菜品余量模式为否时，不进行任何余量的处理。
				return;
			}

			if (providedEnsure) {
				// 退菜时不需要确定余量是否足够。
				if (MenuBalance.MODE_BY_BUY.equals(menuBalanceOld.getCalMode())) {
					if (buyNumber < 0) {
						providedEnsure = false;
					}
				} else {
					if (number < 0) {
						providedEnsure = false;
					}
				}
			}

			if (MenuBalance.BALANCE_MODE_BY_HANDLER.equals(menuBalanceOld.getBalanceMode())) {
				// 根据手工维护
				if (!(menuBalanceOld.getBalanceNum() < 0) && providedEnsure) {
					throw new BizException(menu.getName() + ERROR_MENUBALANCE_ERROR);
				}
				return;
			} else if (MenuBalance.BALANCE_MODE_BY_AUTO.equals(menuBalanceOld.getBalanceMode())) {
				if (menuBalanceOld.getBalanceNum() < 0.00001 && providedEnsure) {
					throw new BizException(menu.getName() + ERROR_MENUBALANCE_ERROR);
				}
				if (MenuBalance.MODE_BY_BUY.equals(menuBalanceOld.getCalMode())) {
					if (buyNumber == 0) {
						return;
					}
					menuBalanceOld.setBalanceNum(menuBalanceOld.getBalanceNum() - buyNumber);
				} else {
					if (number == 0) {
						return;
					}
					menuBalanceOld.setBalanceNum(menuBalanceOld.getBalanceNum() - number);
				}
				if (menuBalanceOld.getBalanceNum() < 0 && providedEnsure) {
					throw new BizException(menu.getName() + ERROR_MENUBALANCE_ERROR);
				}
			}
		}
	}

	/**
	 * Records a removal: a delete ledger row, a minus print bill with its kitchen message, then
	 * the reduction of open queue bills. The quantities are signed by the caller; ledger and print
	 * rows store their absolute values.
	 */
	@Override
	public void removeInstanceChange(String instanceId, String areaId, Integer opNum, Double buyNumber, Double number, boolean print,
			String operatorId, String memo) {

		Instance instance = baseService.get(Instance.class, instanceId);

		// 添加删除流水
		addInstanceBill(instance, areaId, opNum, buyNumber, number, InstanceBill.OPTYPE_DELETE, operatorId, memo);

		// 添加划菜邮件
		addPrintBill(instance, buyNumber, number, print, operatorId, PrintBill.INSTANCE_MINUS);

		// 划菜队列
		deleteInstanceGetBill(instance, buyNumber, number);
	}

	/**
	 * Writes nothing when print is false, when the order is marked not to print, for set-meal
	 * instances, or for a normal or set-kind dish whose menu is marked not to print. A missing
	 * menu does not block printing.
	 */
	private void addPrintBill(Instance instance, Double buyNumber, Double number, boolean print, String operatorId, Short action) {
		if (print) {
			Order order = baseService.get(Order.class, instance.getOrderId());
			if (Base.FALSE.equals(order.getIsPrint()) || instance.isSuit()) {
				return;
			}

			if (Instance.KIND_NORMAL.equals(instance.getKind()) || Instance.KIND_SUIT.equals(instance.getKind())) {
				Menu menu = cacheService.getMenuById(instance.getMenuId());
				if (menu != null && Base.FALSE.equals(menu.getIsPrint())) {
					// 不是打印商品的不出厨打。
					return;
				}
			}
			PrintBill info = new PrintBill();
			info.setAction(action);
			info.setInstanceId(instance.getId());
			// Quantities are stored unsigned; the action code carries the direction.
			info.setBuyNumber(Math.abs(buyNumber));
			info.setAccountNumber(Math.abs(number));
			info.setOrderId(instance.getOrderId());
			info.setOldSeatId(order.getSeatId());
			info.setOpUserId(operatorId);
			info.setOpTime(System.currentTimeMillis());

			baseService.save(info);
			// Add actions get a PrintBill only; every other action also queues a kitchen message
			// routed through the order's area.
			if(!PrintBill.INSTANCE_ADD.equals(action)) {
				addKitchenMessage(info, instance, order.getAreaId());
			}
		}
	}

	/**
	 * Skips the ledger row when both quantities are exactly zero. Unboxing means a null quantity
	 * here throws NullPointerException.
	 */
	private void addInstanceBill(Instance instance, String areaId, Integer opNum, Double buyNumber, Double number, Short opType, String operatorId,
			String memo) {
		if (!(buyNumber == 0 && number == 0)) {
			InstanceBill instanceBill = new InstanceBill();
			instanceBill.setOpNum(opNum);
			instanceBill.setOpType(opType);
			instanceBill.setInstanceId(instance.getId());
			instanceBill.setAreaId(areaId);
			instanceBill.setMemo(memo);
			instanceBill.setNum(Math.abs(buyNumber));
			instanceBill.setAccountNum(Math.abs(number));
			instanceBill.setMenuId(instance.getMenuId());
			instanceBill.setWorkerId(instance.getWorkerId());
			instanceBill.setOpUserId(operatorId);
			instanceBill.setMakeId(instance.getMakeId());
			baseService.save(instanceBill);
			
			// Raw-material rows are looked up only for add or delete rows with a positive account
			// quantity, matching the menu and either a null MAKEID or the instance's make id.
			if (instanceBill.getAccountNum() > 0
					&& (InstanceBill.OPTYPE_ADD.equals(opType) || InstanceBill.OPTYPE_DELETE.equals(opType))) {
				QueryBuilder queryBuilder = QueryBuilder.newInstance();
				queryBuilder.eq("MENUID", instance.getMenuId());
				if (StringUtils.isNotBlank(instance.getMakeId())) {
					// 转义单引号，避免拼接SQL被注入
					queryBuilder.addSql("(MAKEID is null or MAKEID = '" + instance.getMakeId().replace("'", "''") + "')");
				}else {
					queryBuilder.isNull("MAKEID");
				}
				List<MenuRaw> menuRaws = baseService.query(MenuRaw.class, queryBuilder);
				if(menuRaws != null && menuRaws.size() > 0) {
					for(MenuRaw raw : menuRaws) {
						
					}
				}
			}
			
		}
	}

	/**
	 * The integer argument is stored as the ledger row's opNum, while the ledger type is always
	 * OPTYPE_ADD.
	 */
	@Override
	public void addInstanceChange(String instanceId, String areaId, Integer opType, Double buyNumber, Double number, boolean print, String operatorId) {
		Instance instance = baseService.get(Instance.class, instanceId);

		// 添加流水
		addInstanceBill(instance, areaId, opType, buyNumber, number, InstanceBill.OPTYPE_ADD, operatorId, null);

		// 添加邮件
		addPrintBill(instance, buyNumber, number, print, operatorId, PrintBill.INSTANCE_ADD);

		// 划菜队列
		addInstanceGetBill(instance, areaId, buyNumber, number, operatorId);
	}

	/**
	 * A buy quantity within 0.00001 of zero only changes accounting. It is added to the first open
	 * bill (REALNUM above 0, status below STATUS_END), taking the lowest status first and then the
	 * newest. Otherwise a new bill is created; set kinds produce none.
	 */
	private void addInstanceGetBill(Instance instance, String areaId, Double buyNumber, Double number, String operatorId) {
		// buyNumber 小于0.00001时只更新已有划菜单的结算数量
		if (Math.abs(buyNumber) < 0.00001) {
			QueryBuilder qb = QueryBuilder.newInstance();
			qb.gt("REALNUM", 0D);
			qb.lt("STATUS", InstanceGetBill.STATUS_END);
			qb.eq("INSTANCEID", instance.getId());
			qb.orderByAsc("STATUS");
			qb.orderByDesc("CREATETIME");

			List<InstanceGetBill> instanceGetBills = baseService.query(InstanceGetBill.class, qb);

			if (instanceGetBills != null && !instanceGetBills.isEmpty()) {
				InstanceGetBill instanceGetBill = instanceGetBills.iterator().next();
				instanceGetBill.setOriginAccountNum(NumberUtils.round(instanceGetBill.getOriginAccountNum() + number));
				// Recomputes the real account quantity from the updated origin value before
				// saving.
				instanceGetBill.refreshRealAccountNum();
				baseService.save(instanceGetBill);
			}
		} else {
			InstanceGetBill instanceGetBill = generatorInstanceBill(instance, areaId, buyNumber, number, operatorId);
			if (instanceGetBill != null) {
				baseService.save(instanceGetBill);
			}
		}
	}

	/**
	 * Builds an unsaved queue bill in STATUS_CONFIRM with origin and real quantities equal to the
	 * inputs and zero returned quantities. Returns null for set and custom-set kinds, so callers
	 * must check.
	 */
	private InstanceGetBill generatorInstanceBill(Instance instance, String areaId, Double buyNumber, Double number, String operatorId) {
		InstanceGetBill instanceGetBill;
		if (Instance.KIND_SUIT.equals(instance.getKind()) || Instance.KIND_SELF_SUIT.equals(instance.getKind())) {
			// 套餐
			instanceGetBill = null;
		} else {
			instanceGetBill = new InstanceGetBill();
			instanceGetBill.setAreaId(areaId);
			instanceGetBill.setInstanceId(instance.getId());
			instanceGetBill.setBackNum(0D);
			instanceGetBill.setOriginNum(buyNumber);
			instanceGetBill.setRealNum(buyNumber);
			instanceGetBill.setIsWait(instance.getIsWait());
			instanceGetBill.setKind(instance.getKind());
			instanceGetBill.setMakeName(instance.getMakeName());
			instanceGetBill.setMenuId(instance.getMenuId());
			instanceGetBill.setMenuName(instance.getName());
			instanceGetBill.setSpecName(instance.getSpecDetailName());

			if (StringUtils.isNotBlank(instance.getParentId())) {
				// 有父菜品时记录父菜品名称
				Instance parentInstance = baseService.get(Instance.class, instance.getParentId());
				instanceGetBill.setParentMenuName(parentInstance.getName());
			}
			// 新增或者修改餐位编号
			updateSeatName(instance, instanceGetBill);

			instanceGetBill.setOrderId(instance.getOrderId());
			instanceGetBill.setProdPlanId(instance.getProdPlanId());
			// Looked up from the area argument, not from any area set by updateSeatName.
			instanceGetBill.setPantryPointId(queryPantryIdByAreaIdAndProducePlanId(areaId, instance.getProdPlanId()));
			instanceGetBill.setStatus(InstanceGetBill.STATUS_CONFIRM);
			instanceGetBill.setTaste(instance.getTaste());
			instanceGetBill.setUnit(instance.getUnit());
			instanceGetBill.setAccountUnit(instance.getAccountUnit());
			instanceGetBill.setOriginAccountNum(number);
			instanceGetBill.setBackAccountNum(0d);
			instanceGetBill.setRealAccountNum(number);
			instanceGetBill.setWorkerId(operatorId);
		}
		return instanceGetBill;
	}

	/**
	 * Spreads a removal across open bills in the same order used by addInstanceGetBill. Each
	 * bill's reduce methods return the amount they took, which is subtracted from what remains,
	 * and every touched bill is saved. The loop stops once the remaining buy quantity is within
	 * 0.0000001 of zero.
	 */
	private void deleteInstanceGetBill(Instance instance, Double buyNumber, Double number) {
		QueryBuilder qb = QueryBuilder.newInstance();
		qb.gt("REALNUM", 0D);
		qb.lt("STATUS", InstanceGetBill.STATUS_END);
		qb.eq("INSTANCEID", instance.getId());
		qb.orderByAsc("STATUS");
		qb.orderByDesc("CREATETIME");

		List<InstanceGetBill> instanceGetBills = baseService.query(InstanceGetBill.class, qb);

		if (instanceGetBills == null || instanceGetBills.isEmpty()) {
			return;
		}
		Double buyRemain = buyNumber;
		Double numRemain = number;
		for (InstanceGetBill instanceGetBill : instanceGetBills) {
			buyRemain -= instanceGetBill.reduceBuyNumber(buyRemain);
			numRemain -= instanceGetBill.reduceNumber(numRemain);
			baseService.save(instanceGetBill);
			if (Math.abs(buyRemain) < 0.0000001) {
				break;
			}
		}
	}

	/**
	 * Runs only when the bill's order id differs from the instance's. It sets the seat code, which
	 * also overrides the bill's area with the seat's area, or clears the seat name when the order
	 * has no seat.
	 */
	private void updateSeatName(Instance instance, InstanceGetBill instanceGetBill) {
		if (!instance.getOrderId().equals(instanceGetBill.getOrderId())) {
			// 餐位变化
			Order order = baseService.get(Order.class, instance.getOrderId());
			if (StringUtils.isNotBlank(order.getSeatId())) {
				Seat seat = cacheService.getSeatById(order.getSeatId());
				instanceGetBill.setSeatName(seat.getCode());
				instanceGetBill.setAreaId(seat.getAreaId());
			} else {
				instanceGetBill.setSeatName(null);
			}
			instanceGetBill.setOrderId(instance.getOrderId());
		}
	}

	/**
	 * Moves quantity from one instance to another, possibly on a different order. It writes a
	 * transfer print bill and kitchen message, then re-points or splits the open queue bills. It
	 * exits early with no records for instances not in normal status and for the same non-printing
	 * cases as addPrintBill.
	 */
	@Override
	public void transInstanceChange(String instanceId, String targetInstanceId, String fromOrderId, String toOrderId, Double buyNumber, Double number, String operatorId) {
		Instance instance = baseService.get(Instance.class, instanceId);

		if (!Instance.STATUS_NORMAL.equals(instance.getStatus())) {
			//非正常状态
			return;
		}
		Order order = baseService.get(Order.class, instance.getOrderId());
		if (Base.FALSE.equals(order.getIsPrint()) || instance.isSuit()) {
			// 不出单的单品不出邮件
			return;
		}

		if (Instance.KIND_NORMAL.equals(instance.getKind()) || Instance.KIND_SUIT.equals(instance.getKind())) {
			Menu menu = cacheService.getMenuById(instance.getMenuId());
			if (menu != null && Base.FALSE.equals(menu.getIsPrint())) {
				// 不是打印商品的不出厨打。
				return;
			}
		}

		// 邮件
		PrintBill info = new PrintBill();
		info.setAction(PrintBill.INSTANCE_TRANS);
		info.setInstanceId(instanceId);
		info.setBuyNumber(Math.abs(buyNumber));
		info.setAccountNumber(Math.abs(number));
		info.setOldOrderId(fromOrderId);
		info.setOrderId(toOrderId);

		baseService.save(info);
		
		addKitchenMessage(info, instance, order.getAreaId());

		// Same instance id: every open bill moves whole to the target order, with its area and
		// seat name, regardless of the quantities given.
		if(instanceId.equals(targetInstanceId)) {
			//instanceId不变，只需要同步划菜队列中的关联的orderid即可，实例id不变
			QueryBuilder qb = QueryBuilder.newInstance();
			qb.gt("REALNUM", 0D);
			qb.lt("STATUS", InstanceGetBill.STATUS_END);
			qb.eq("INSTANCEID", instanceId);
			qb.orderByAsc("STATUS");
			qb.orderByDesc("CREATETIME");

			List<InstanceGetBill> instanceGetBills = baseService.query(InstanceGetBill.class, qb);

			if (instanceGetBills != null && !instanceGetBills.isEmpty()) {
				Order targetOrder = baseService.get(Order.class, toOrderId);
				String seatName = null;
				if (StringUtils.isNotBlank(targetOrder.getSeatId())) {
					Seat seat = cacheService.getSeatById(targetOrder.getSeatId());
					if (seat != null) {
						// The seat name comes from Seat.getName here, whereas updateSeatName
						// stores Seat.getCode.
						seatName = seat.getName();
					}
				}
				for (InstanceGetBill instanceGetBill : instanceGetBills) {
					instanceGetBill.setInstanceId(targetInstanceId);
					instanceGetBill.setOrderId(toOrderId);
					instanceGetBill.setAreaId(targetOrder.getAreaId());
					instanceGetBill.setSeatName(seatName);
					baseService.save(instanceGetBill);
				}
			}
		}else {
			//instance变化时，需要同步划菜队列中的关联的Instance
			QueryBuilder qb = QueryBuilder.newInstance();
			qb.gt("REALNUM", 0D);
			qb.lt("STATUS", InstanceGetBill.STATUS_END);
			qb.eq("INSTANCEID", instanceId);
			qb.orderByAsc("STATUS");
			qb.orderByDesc("CREATETIME");

			List<InstanceGetBill> instanceGetBills = baseService.query(InstanceGetBill.class, qb);

			if (instanceGetBills == null || instanceGetBills.isEmpty()) {
				return;
			}
			Double buyRemain = buyNumber;
			Double numRemain = number;
			Order targetOrder = baseService.get(Order.class, toOrderId);
			String seatName = null;
			if (StringUtils.isNotBlank(targetOrder.getSeatId())) {
				Seat seat = cacheService.getSeatById(targetOrder.getSeatId());
				if (seat != null) {
					seatName = seat.getName();
				}
			}
			for (InstanceGetBill instanceGetBill : instanceGetBills) {
				// A bill whose real quantity is at most the remaining transfer (within 0.00001)
				// moves whole. Example: realNum 2 and remaining 3 move the bill and leave 1 to
				// transfer.
				if (instanceGetBill.getRealNum() - buyRemain < 0.00001) {
					// 可用数量小于等于转菜数量，当前KdsInstance_info和可用数量都更换
					instanceGetBill.setInstanceId(targetInstanceId);
					instanceGetBill.setOrderId(toOrderId);
					instanceGetBill.setAreaId(targetOrder.getAreaId());
					instanceGetBill.setSeatName(seatName);
					buyRemain -= instanceGetBill.getRealNum();
					numRemain -= instanceGetBill.getRealAccountNum();
					baseService.save(instanceGetBill);
				} else {
					// 可用数量大于转菜数量，产生新的数据
					Double reduceBuyNum = instanceGetBill.reduceBuyNumber(buyRemain);
					Double reduceNum = instanceGetBill.reduceNumber(numRemain);
					buyRemain -= reduceBuyNum;
					numRemain -= reduceNum;
					baseService.save(instanceGetBill);
					Instance targetInstance = baseService.get(Instance.class, targetInstanceId);
					InstanceGetBill newInstanceGetBill = generatorInstanceBill(targetInstance, targetOrder.getAreaId(), reduceBuyNum, reduceNum, operatorId);
					//处理人是原操作的厨师
					newInstanceGetBill.setWorkerId(instanceGetBill.getWorkerId());
					newInstanceGetBill.setPantryCard(instanceGetBill.getPantryCard());
					newInstanceGetBill.setCreateTime(instanceGetBill.getCreateTime());
					newInstanceGetBill.setOpTime(instanceGetBill.getOpTime());
					newInstanceGetBill.setPantryPointId(instanceGetBill.getPantryPointId());
					baseService.saveSimple(newInstanceGetBill);
					//复制关联的InstanceGetOp到新的划菜单
					QueryBuilder opQb = QueryBuilder.newInstance();
					opQb.eq("INSTANCEGETBILLID", instanceGetBill.getId());
					List<InstanceGetOp> instanceGetOps = baseService.query(InstanceGetOp.class, opQb);
					if(instanceGetOps != null && !instanceGetOps.isEmpty()) {
						// Each op is first reduced on the original bill and saved, then its id is
						// cleared and it is saved again with opNum set to the split amount and
						// linked to the new bill.
						for(InstanceGetOp instanceGetOp : instanceGetOps) {
							instanceGetOp.reduceOpNum(reduceBuyNum);
							baseService.saveSimple(instanceGetOp);
							instanceGetOp.setId(null);
							instanceGetOp.setOpNum(reduceBuyNum);
							instanceGetOp.setInstanceGetBillId(newInstanceGetBill.getId());
							baseService.saveSimple(instanceGetOp);
						}
					}
				}
				if (Math.abs(buyRemain) < 0.0000001) {
					break;
				}
			}
		}
	}

	/**
	 * Copies the print bill into a kitchen message with no pantry point set.
	 */
	@Override
	public void addKitchenMessageWithoutKitchenPointId(PrintBill printBill) {
		MsgBill msg = new MsgBill();
		copyProperties(printBill, msg);
		baseService.save(msg);
	}

	/**
	 * Same copy, but routes the message to the pantry point for the area and the instance's
	 * produce plan.
	 */
	@Override
	public void addKitchenMessage(PrintBill printBill, Instance instance, String areaId) {
		MsgBill msg = new MsgBill();
		copyProperties(printBill, msg);
		msg.setPantryPointId(queryPantryIdByAreaIdAndProducePlanId(areaId, instance.getProdPlanId()));
		baseService.save(msg);	
	}
	
	/**
	 * Copies the fields PrintBill shares with MsgBill; opTime is not among them.
	 */
	private void copyProperties(PrintBill printBill, MsgBill msgBill) {
		msgBill.setAccountNumber(printBill.getAccountNumber());
		msgBill.setAction(printBill.getAction());
		msgBill.setBuyNumber(printBill.getBuyNumber());
		msgBill.setInstanceId(printBill.getInstanceId());
		msgBill.setOldOrderId(printBill.getOldOrderId());
		msgBill.setOldSeatId(printBill.getOldSeatId());
		msgBill.setOpUserId(printBill.getOpUserId());
		msgBill.setOrderId(printBill.getOrderId());
		msgBill.setSeatId(printBill.getSeatId());
	}

	/**
	 * Returns null before reload(), when the produce plan has no entry, or when no plan covers the
	 * area.
	 */
	private String queryPantryIdByAreaIdAndProducePlanId(String areaId, String prodPlanId) {
		String pantryId = null;
		if(producePlanMap != null && !producePlanMap.containsKey(prodPlanId)) {
			return pantryId;
		}
		if(producePlanMap == null) {
			return pantryId;
		}
		Map<String, PantryPlan> areaPantryMap = producePlanMap.get(prodPlanId);
		if(areaPantryMap.containsKey(areaId)) {
			pantryId = areaPantryMap.get(areaId).getPantryId();
		}
		return pantryId;
	}

	/**
	 * Rebuilds producePlanMap from every area, pantry plan and pantry-plan area. Within one
	 * produce plan, a later plan that covers the same area replaces the earlier entry, so the
	 * ordering of the plan query decides which plan wins. The field is replaced with an empty map
	 * before loading, so lookups made during a reload can find nothing.
	 */
	@Override
	public void reload() {
		// 重新加载生产方案对应的区域出品点
		producePlanMap = new HashMap<>();
		QueryBuilder qb = QueryBuilder.newInstance();
		List<Area> areas = baseService.query(Area.class, qb);
		// The orderings are added after the Area query, so they apply only to the PantryPlan query
		// that reuses this builder.
		qb.orderByAsc("PRODUCEPLANID");
		qb.orderByDesc("ISALLAREA");
		List<PantryPlan> pantryPlans = baseService.query(PantryPlan.class, qb);
		qb = QueryBuilder.newInstance();
		qb.orderByAsc("PANTRYPLANID");
		List<PantryPlanArea> pantryPlanAreas = baseService.query(PantryPlanArea.class, qb);
		// Groups the area links by pantry plan id so each plan's areas can be read below.
		Map<String, List<PantryPlanArea>> pantryAreaMap = new HashMap<>();
		for(PantryPlanArea pantryPlanArea : pantryPlanAreas) {
			if(!pantryAreaMap.containsKey(pantryPlanArea.getPantryPlanId())) {
				List<PantryPlanArea> ppaAreas = new ArrayList<>();
				pantryAreaMap.put(pantryPlanArea.getPantryPlanId(), ppaAreas);
			}
			List<PantryPlanArea> ppaAreas = pantryAreaMap.get(pantryPlanArea.getPantryPlanId());
			ppaAreas.add(pantryPlanArea);
		}
		Map<String, PantryPlan> areaPantryMap = null;
		for(PantryPlan pantryPlan : pantryPlans) {
			if(!producePlanMap.containsKey(pantryPlan.getProducePlanId())) {
				areaPantryMap = new HashMap<>();
				producePlanMap.put(pantryPlan.getProducePlanId(), areaPantryMap);
			}
			areaPantryMap = producePlanMap.get(pantryPlan.getProducePlanId());
			// An all-area plan is entered for every area; any other plan only for the areas it is
			// linked to.
			if(Base.TRUE.equals(pantryPlan.getIsAllArea())) {
				for(Area area : areas) {
					areaPantryMap.put(area.getId(), pantryPlan);
				}
			}else {
				if(pantryAreaMap.containsKey(pantryPlan.getId())) {
					List<PantryPlanArea> ppaAreas = pantryAreaMap.get(pantryPlan.getId());
					for(PantryPlanArea pantryPlanArea : ppaAreas) {
						areaPantryMap.put(pantryPlanArea.getAreaId(), pantryPlan);
					}
				}
			}
		}
	}

}
