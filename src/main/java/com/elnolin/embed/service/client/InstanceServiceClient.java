/*
 * Manages order items (Instance records) on the device. Items still waiting to be sent are
 * checked, priced, merged and saved through IBaseService on this device. For items in other
 * statuses, many of the changing methods instead post a numbered request through IRemoteCall. They
 * parse the JSON reply with ObjectMapper and sometimes copy the result back into the local store.
 * Local deletion is a soft delete that sets isValid to FALSE; suit parents pass it on to their
 * children and to those children's addition items. Query helpers build QueryBuilder filters and
 * then call sortInstance, which moves wait-send items behind the rest.
 */
package com.elnolin.embed.service.client;

import android.app.Application;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.vo.InstanceProcessResult;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.InstanceBill;
import com.elnolin.eatery.work.bo.InstanceProdPlans;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.OrderedInstance;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.exception.BizValidateException;
import com.elnolin.embed.internal.vo.MergeResult;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IOrderInternalService;
import com.elnolin.embed.service.IOrderOperInfoService;
import com.elnolin.embed.service.client.json.RemoteExceptionHandler;
import com.elnolin.embed.service.internal.IConfigService;
import com.elnolin.embed.service.internal.IInstanceChangeService;
import com.elnolin.embed.service.internal.IInstanceInternalService;
import com.elnolin.embed.service.internal.InstanceCallback;
import com.elnolin.embed.service.orderpo.R;
import com.elnolin.embed.util.Assert;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.embed.vo.InstanceItemVO;
import com.elnolin.kitchen.bo.InstanceGetBill;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;

/**
 * 订单商品服务客户端实现
 */
public class InstanceServiceClient implements IInstanceService {

	/**
	 * Menu id given to free-form items created by addSelfInstance; SELF_KIND_MENU_ID is the
	 * kind-menu id used whenever no kindMenuId is supplied.
	 */
	private static final String SELF_MENU_ID = "0";
	private static final String SELF_KIND_MENU_ID = "0";
	private IBaseService baseService;
	private ICacheService cacheService;
	private IInstanceChangeService instanceChangeService;
	private IInstanceInternalService instanceInternalService;
	private IOrderInternalService orderInternalService;
	private ObjectMapper objectMapper;
	private IOrderOperInfoService orderOperInfoService;
	private Application application;
	private Platform platform;
	/**
	 * Used for requests about items that are past the wait-send status; ObjectMapper then turns
	 * the reply string into a Boolean, String, Instance or list.
	 */
	private IRemoteCall remoteCall;
	/**
	 * Read only by processInstanceWhenMergeSendInstance, for the MERGE_SENDINSTANCE switch.
	 */
	private IConfigService configService;

	/**
	 * Only stores the collaborators and calls nothing on them, so they may be wired in any order
	 * before the first service call.
	 */
	public InstanceServiceClient(Application application, Platform platform, IRemoteCall remoteCall, IBaseService baseService,
			ICacheService cacheService, IInstanceChangeService instanceChangeService,
			IInstanceInternalService instanceInternalService, IOrderInternalService orderInternalService,
			ObjectMapper objectMapper, IOrderOperInfoService orderOperInfoService, IConfigService configService) {
		this.platform = platform;
		this.remoteCall = remoteCall;
		this.baseService = baseService;
		this.cacheService = cacheService;
		this.instanceChangeService = instanceChangeService;
		this.instanceInternalService = instanceInternalService;
		this.orderInternalService = orderInternalService;
		this.orderOperInfoService = orderOperInfoService;
		this.objectMapper = objectMapper;
		this.application = application;
		this.configService = configService;
	}

	/**
	 * Plain store lookup by primary key; cancelInstance and getInstanceByIds treat a null result
	 * as an item that is gone.
	 */
	@Override
	public Instance getInstanceById(String instanceId) {
		return baseService.get(Instance.class, instanceId);
	}

	/**
	 * Returns an order's top-level items. Split rows are always dropped; cancelled rows are
	 * dropped only when isIncludeBack is exactly Base.FALSE, so null keeps them. ISVALID is not
	 * filtered here, unlike the four-argument overload.
	 */
	@Override
	public List<Instance> getInstances(String orderId, Short isIncludeBack) {
		QueryBuilder qb = QueryBuilder.newInstance();
		qb.eq("ORDERID", orderId);
		if (Base.FALSE.equals(isIncludeBack)) {
			qb.ne("STATUS", Instance.STATUS_CANCEL);
		}
		qb.ne("STATUS", Instance.STATUS_SPLIT);
		qb.orderByDesc("CREATETIME");
		List<Instance> instances = baseService.query(Instance.class, qb);
		// Child rows are removed and suit parents are marked with their pending child count before
		// sorting, so sortInstance only reorders top-level rows.
		instances = processSuitInstance(instances);
		// Collections.sort is stable, so within each status group the newest-first CREATETIME
		// order from the query survives.
		sortInstance(instances);
		return instances;
	}

	// 处理套餐相关商品
	private List<Instance> processSuitInstance(List<Instance> instances) {
		// Keeps rows with a blank parentId, in input order, and drops child rows. Each kept suit
		// in NORMAL status whose children include wait-send rows gets notConfirmCount set to that
		// number. Example: a normal suit whose three children include two wait-send rows gets 2.
		// If none of its children are wait-send, the field keeps its earlier value. Null or empty
		// input is returned unchanged.
		List<Instance> result;

		if (instances == null || instances.isEmpty()) {
			result = instances;
		} else {
			result = new ArrayList<Instance>();
			List<Instance> suitList = new ArrayList<Instance>();// 套餐
			Map<String, AtomicInteger> suitChildCountMap = new HashMap<String, AtomicInteger>();
			Map<String, AtomicInteger> suitChildNotSendCountMap = new HashMap<String, AtomicInteger>();// 待下单套底数量

			for (Instance instance : instances) {
				if (StringUtils.isNotBlank(instance.getParentId())) {
					// Both maps gain a counter for a parent at the same moment, so the wait-send
					// branch below always finds one to increment.
					if (!suitChildCountMap.containsKey(instance.getParentId())) {
						suitChildCountMap.put(instance.getParentId(), new AtomicInteger(0));
						suitChildNotSendCountMap.put(instance.getParentId(), new AtomicInteger(0));
					}

					AtomicInteger count = suitChildCountMap.get(instance.getParentId());
					count.incrementAndGet();

					if (Instance.STATUS_WAIT_SEND.equals(instance.getStatus())) {
						count = suitChildNotSendCountMap.get(instance.getParentId());
						count.incrementAndGet();
					}
				} else {
					result.add(instance);

					if (instance.isSuit()) {
						suitList.add(instance);
					}
				}
			}

			if (!suitList.isEmpty()) {
				for (Instance instance : suitList) {
					// A suit with no child rows in this list has no map entry and is skipped.
					if (Instance.STATUS_NORMAL.equals(instance.getStatus()) && suitChildNotSendCountMap.containsKey(instance.getId())) {
						AtomicInteger count = suitChildNotSendCountMap.get(instance.getId());
						if (count.get() > 0) {
							instance.setNotConfirmCount(count.get());
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Unlike getInstances, child rows are kept and no suit counting is done. With isIncludeBack
	 * FALSE, only NORMAL rows match. Otherwise every status except wait-send matches, and split
	 * rows are excluded either way.
	 */
	@Override
	public List<Instance> getConfirmInstances(String orderId, Short isIncludeBack) {
		QueryBuilder qb = QueryBuilder.newInstance();
		qb.eq("ORDERID", orderId);
		if (Base.FALSE.equals(isIncludeBack)) {
			qb.eq("STATUS", Instance.STATUS_NORMAL);
		} else {
			// reloadInstances calls this with TRUE to gather the local sent rows it is about to
			// replace.
			qb.ne("STATUS", Instance.STATUS_WAIT_SEND);
		}
		qb.ne("STATUS", Instance.STATUS_SPLIT);
		qb.orderByDesc("CREATETIME");
		List<Instance> instances = baseService.query(Instance.class, qb);

		sortInstance(instances);
		return instances;
	}

	/**
	 * Sorts in place. Two non-wait-send items order by status, higher first (o2 compared to o1).
	 * Two wait-send items compare equal. A wait-send item sorts after any other. A non-wait-send
	 * item needs a non-null status, because compareTo is called on it.
	 */
	private void sortInstance(List<Instance> instances) {

		Collections.sort(instances, new Comparator<Instance>() {
			@Override
			public int compare(Instance o1, Instance o2) {

				// A null status is not equal to STATUS_WAIT_SEND, so a null status lands in this
				// branch.
				if (!Instance.STATUS_WAIT_SEND.equals(o1.getStatus()) && !Instance.STATUS_WAIT_SEND.equals(o2.getStatus())) {
					return o2.getStatus().compareTo(o1.getStatus());
				} else if (Instance.STATUS_WAIT_SEND.equals(o1.getStatus()) && Instance.STATUS_WAIT_SEND.equals(o2.getStatus())) {
					return 0;
				} else if (Instance.STATUS_WAIT_SEND.equals(o1.getStatus())) {
					// A positive result puts o1 after o2, which is how pending items sink to the
					// end.
					return 1;
				} else {
					return -1;
				}
			}
		});
	}

	/**
	 * Changes the buy and billing quantities of one item. Work is done when either number differs
	 * by more than NumberUtils.isZero tolerates, or whenever the item is two-account, even with
	 * equal numbers. Wait-send items are updated and saved on this device; other statuses are
	 * handed to remote request 1103.
	 */
	@Override
	public void editInstaceNumber(String instanceId, Double buyNumber, Double accountNumber, String operatorId) {
		Instance instance = getInstanceById(instanceId);
		boolean twoAccount = false;
		if (instance.isTwoAccount()) {
			twoAccount = true;
		}
		// Example: stored 2.0/2.0 and requested 3.0/2.0 makes the first difference non-zero, so
		// the checks and the update run.
		if (!NumberUtils.isZero(instance.getNum() - buyNumber) || !NumberUtils.isZero(instance.getAccountNum() - accountNumber) || twoAccount) {
			if (NumberUtils.isNumOverLarge(buyNumber)) {
				throw new BizException(application.getString(R.string.orderpo_curtnum_large) + NumberUtils.getMaxNum());
			}

			if (NumberUtils.isNumOverLarge(accountNumber)) {
				throw new BizException(application.getString(R.string.orderpo_billnum_large) + NumberUtils.getMaxNum());
			}

			if (Instance.STATUS_CANCEL.equals(instance.getStatus())) {
				throw new BizException(application.getString(R.string.orderpo_not_modi));
			}
			if (Base.FALSE.equals(instance.getIsValid())) {
				throw new BizException(application.getString(R.string.orderpo_have_delete));
			}
			// 如果没真正变化，则不需要更新
			if (instance.getAccountNum().equals(accountNumber) && instance.getNum().equals(buyNumber) && !twoAccount) {
				return;
			}
			// Order matters here: quantities are applied first, then the change flag, then
			// updateFee, so the saved fee reflects the new numbers.
			if (Instance.STATUS_WAIT_SEND.equals(instance.getStatus())) {
				// 待下单，直接更新
				updateInstanceNumber(instance, buyNumber, accountNumber, operatorId);
				instance.setIsBuyNumberChanged(Base.TRUE);// 设置数量变更标识
				instance.updateFee();
				baseService.save(instance);
			} else {
				// The reply is not read and the local row is left as it was; the remote side owns
				// sent items.
				remoteCall.callParamsByPost("1103", new Param("instanceId", instanceId), new Param("buyNumber", buyNumber),
						new Param("accountNumber", accountNumber), new Param("operatorId", operatorId));
			}
		}
	}

	/**
	 * 修改数量
	 * 
	 * @param instanceInfo
	 *            商品
	 * @param buyNumber
	 *            购买数量
	 * @param number
	 *            计价数量
	 * @param operator
	 *            操作人
	 */
	private void updateInstanceNumber(Instance instanceInfo, Double buyNumber, Double number, String operator) {

		// Repeats the caller's size checks and then delegates, always with isLimit false.
		if (NumberUtils.isNumOverLarge(buyNumber)) {
			throw new BizException(application.getString(R.string.orderpo_curtnum_large) + NumberUtils.getMaxNum());
		}

		if (NumberUtils.isNumOverLarge(number)) {
			throw new BizException(application.getString(R.string.orderpo_billnum_large) + NumberUtils.getMaxNum());
		}

		updateInstanceNumberByLimit(instanceInfo, buyNumber, number, false, operator);
	}

	/**
	 * 确认商品
	 * 
	 * @param instanceIds
	 *            商品ids
	 * @param operatorId
	 *            操作人
	 */
	@Override
	public void confirmInstances(String[] instanceIds, String operatorId) {
		// Null or empty input returns quietly; any non-empty array throws
		// UnsupportedOperationException.
		if (instanceIds == null || instanceIds.length == 0)
			return;

		throw new UnsupportedOperationException();
	}

	/**
	 * 取消下单商品
	 * 
	 * @param instanceId
	 *            商品id
	 * @param buyNumber
	 *            下单数量
	 * @param accountNumber
	 *            计费数量
	 * @param memo
	 *            备注
	 * @param operatorId
	 *            操作人
	 */
	@Override
	public boolean cancelInstance(String instanceId, Double buyNumber, Double accountNumber, String memo, String operatorId) {
		// Needs an id and both numbers. An id with no stored item counts as a success. Wait-send
		// items are removed entirely on this device. Other items go to remote request 1102, and
		// the same local cleanup follows only if the reply parses to true.
		boolean result;
		Assert.hasLength(instanceId, application.getString(R.string.orderpo_rebackID_blank));
		Assert.notNull(buyNumber, application.getString(R.string.orderpo_rebacknum_blank));
		Assert.notNull(accountNumber, application.getString(R.string.orderpo_billnum_blank));
		
		Instance instance = getInstanceById(instanceId);
		if (instance == null) {
			result = true;
		}else{
			// The wait-send path deletes the whole item, whatever its current count. buyNumber and
			// accountNumber are used only in the remote request.
			if(Instance.STATUS_WAIT_SEND==instance.getStatus()){//待下单套餐和加菜直接删除
				if (Instance.KIND_SUIT.equals(instance.getKind()) || Instance.KIND_SELF_SUIT.equals(instance.getKind())) {
					removeChild(instanceId);
				}else{
					// Non-suit items have their pending addition items cancelled first, so their
					// parent-price adjustment runs before this item is marked invalid.
					List<Instance> additionInstances = getInstances(instance.getOrderId(), instanceId, Instance.STATUS_WAIT_SEND, Instance.KIND_ADDITION);//退加菜
					for(Instance instance2:additionInstances){
						cancelAdditionInstance(instance2, memo, operatorId);
					}
				}
				deleteInstance(instance);
				orderOperInfoService.deleteOrderOperInfo(instance.getOrderId());
				result = true;
			}else{//已下单商品走退菜逻辑
					// Sent items carry the requested partial numbers to the server; locally the
					// row is still soft-deleted once the reply confirms.
					String result2 = remoteCall.callParamsByPost("1102", new Param("instanceId", instanceId), new Param("buyNumber", buyNumber), new Param("accountNumber", accountNumber), new Param("memo", memo), new Param("operatorId", operatorId));
						try {
							// A JSON null would give a null Boolean, which fails when unboxed in
							// the test below and ends up in the catch.
							Boolean isSuccessed = objectMapper.readValue(result2, Boolean.class);
							if (!isSuccessed) {
								throw new BizValidateException(application.getString(R.string.orderpo_reback_failure));
							}

							// Local cleanup after a confirmed remote cancel mirrors the wait-send
							// path. It differs in that addition items are looked up in NORMAL
							// status and order operation info is not cleared.
							if (Instance.KIND_SUIT.equals(instance.getKind()) || Instance.KIND_SELF_SUIT.equals(instance.getKind())) {
								removeChild(instanceId);
							}
							
							// Only this parent's NORMAL-status additions are collected; each is
							// then cancelled on the server one by one through
							// cancelAdditionInstance.
							List<Instance> additionInstances = getInstances(instance.getOrderId(), instanceId, Instance.STATUS_NORMAL, Instance.KIND_ADDITION);//退加菜
							for(Instance instance2:additionInstances){
								cancelAdditionInstance(instance2, memo, operatorId);
							}
							deleteInstance(instance);
							result = isSuccessed;

						} catch (Throwable e) {
							// Everything thrown in the try, including the BizValidateException for
							// a false reply and any failure in the local cleanup, is converted by
							// processException, and its result is thrown.
							throw RemoteExceptionHandler.processException(e, application);
						}	
			}
		}

		return result;
	}

	// 删除商品统一处理
	private void deleteInstance(Instance instance) {

		// Rows are never removed from the store here; they are marked invalid and saved. For a
		// suit, its KIND_NORMAL children in the suit's own status are marked first, then each
		// child's additions in the child's status, then the suit. A non-suit item marks only
		// itself, so its additions must be handled by the caller, as cancelInstance does.
		if (instance.isSuit()) {
			// 删除子商品
			List<Instance> childInstances = getInstances(instance.getOrderId(), instance.getId(), instance.getStatus(), Instance.KIND_NORMAL);
			if (childInstances != null && !childInstances.isEmpty()) {
				for (Instance childInstance : childInstances) {
					List<Instance> additionInstances = getInstances(childInstance.getOrderId(), childInstance.getId(), childInstance.getStatus(),
							Instance.KIND_ADDITION);
					if (additionInstances != null && !additionInstances.isEmpty()) {
						for (Instance additionsInstance : additionInstances) {
							additionsInstance.setIsValid(Base.FALSE);
							baseService.save(additionsInstance);
						}
					}
					childInstance.setIsValid(Base.FALSE);
					baseService.save(childInstance);
				}
			}

			instance.setIsValid(Base.FALSE);
			baseService.save(instance);
		} else {
			instance.setIsValid(Base.FALSE);
			baseService.save(instance);
		}
	}

	// 退加菜
	public boolean cancelAdditionInstance(Instance instance,String memo,String operatorId){
		// A null instance is treated as done and returns true. The item's own full num and
		// accountNum are used, so an addition is always cancelled in full.
		boolean result = true;
		if(instance!=null){
			Assert.hasLength(instance.getId(), application.getString(R.string.orderpo_rebackID_blank));
			Assert.notNull(instance.getNum(), application.getString(R.string.orderpo_rebacknum_blank));
			Assert.notNull(instance.getAccountNum(), application.getString(R.string.orderpo_billnum_blank));
			
			// Pending additions are deleted on this device. The addition's price times its count
			// is taken back from the parent only if the parent's price stays above zero.
			if(Instance.STATUS_WAIT_SEND==instance.getStatus()){
				deleteInstance(instance);
				orderOperInfoService.deleteOrderOperInfo(instance.getOrderId());
				//退加菜后处理主商品价格
				if(instance.getKind().equals(Instance.KIND_ADDITION) && StringUtils.isNotBlank(instance.getParentId())){
					 Instance instance2=getInstanceById(instance.getParentId());
					 // Example: parent price 30 and addition price 5 × num 2 gives 30 − 10 = 20 >
					 // 0, so the parent is lowered by 10. With parent price 8 the result would be
					 // −2, and the parent is left unchanged.
					 if(instance2!=null && instance2.getPrice()!=null && (instance2.getPrice()-instance.getPrice()*instance.getNum())>0){
						 instance2.addPriceWithoutMode(-(instance.getPrice()*instance.getNum()));//退加菜后修改主商品价格
						 baseService.save(instance2);
					 }
				}
			}else{
				 //退菜保存账单服务端触发
				 String result2 = remoteCall.callParamsByPost("1102", new Param("instanceId", instance.getId()), new Param("buyNumber", instance.getNum()), new Param("accountNumber", instance.getAccountNum()), new Param("memo", memo), new Param("operatorId", operatorId));
					// As in cancelInstance, a false or unreadable reply ends up in
					// processException, and the addition stays valid on this device.
					try {
						Boolean isSuccessed = objectMapper.readValue(result2, Boolean.class);
						if (!isSuccessed) {
							throw new BizValidateException(application.getString(R.string.orderpo_reback_failure));
						}
						deleteInstance(instance);
						result = isSuccessed;
					} catch (Throwable e) {
						throw RemoteExceptionHandler.processException(e, application);
					}	
				 
			}
	
		}
		return result;
	}

	/**
	 * Finds every non-cancelled row whose PARENTID is the suit, without filtering on ISVALID or
	 * order. It soft-deletes each one, together with that row's wait-send additions.
	 */
	private void removeChild(String instanceId) {
		QueryBuilder queryBuilder = QueryBuilder.newInstance();
		queryBuilder.ne("STATUS", Instance.STATUS_CANCEL);
		queryBuilder.eq("PARENTID", instanceId);
		List<Instance> instanceList = baseService.query(Instance.class, queryBuilder);
		if (instanceList != null && !instanceList.isEmpty()) {
			// 套底
			for (Instance instanceInfo : instanceList) {
				// Only pending additions are collected here; additions in other statuses stay
				// valid.
				List<Instance> additionInstances = getInstances(instanceInfo.getOrderId(), instanceInfo.getId(),  Instance.STATUS_WAIT_SEND,
						Instance.KIND_ADDITION);//退加菜
				if(additionInstances!=null){
					for(Instance instance2:additionInstances){
						deleteInstance(instance2);
					}
				}
				deleteInstance(instanceInfo);
			}
		}
	}

	/**
	 * Pending rows of an order, oldest first. isIncludeBack does not change the query. Because
	 * every row is wait-send, sortInstance sees them all as equal and the ascending order is kept.
	 * Rows already marked invalid are included.
	 */
	public List<Instance> getWaitSendInstances(String orderId, Short isIncludeBack) {
		QueryBuilder qb = QueryBuilder.newInstance();
		qb.eq("ORDERID", orderId);
		qb.eq("STATUS", Instance.STATUS_WAIT_SEND);
		qb.orderByAsc("CREATETIME");
		List<Instance> instances = baseService.query(Instance.class, qb);

		sortInstance(instances);
		return instances;
	}

	/**
	 * Adds a menu item as a pending KIND_NORMAL row. Numbers are checked: buy count above zero,
	 * billing count at least zero, both within NumberUtils limits. The row is then filled and
	 * priced through processInstance, empty strings are cleared, and mergeInstance tries to fold
	 * it into an existing row before it is saved as new.
	 */
	@Override
	public Instance addInstance(Instance instance, boolean isLimit, String operatorId) {
		instance.setPriceMode((short) 1);
		Assert.notNull(instance, application.getString(R.string.orderpo_curtcontent_blank));
		Assert.hasLength(instance.getMenuId(), application.getString(R.string.orderpo_curtID_blank));
		Assert.notNull(instance.getNum(), application.getString(R.string.orderpo_curtcontent_blank));
		Assert.notNull(instance.getAccountNum(), application.getString(R.string.orderpo_endbill_numblank));
		if (instance.getNum() <= 0)
			throw new BizException(application.getString(R.string.orderpo_curtnum_morezero));
		if (instance.getAccountNum() < 0) {
			throw new BizException(application.getString(R.string.orderpo_billnum_morezero));
		}

		if (NumberUtils.isNumOverLarge(instance.getNum())) {
			throw new BizException(application.getString(R.string.orderpo_curtnum_large) + NumberUtils.getMaxNum());
		}

		if (NumberUtils.isNumOverLarge(instance.getAccountNum())) {
			throw new BizException(application.getString(R.string.orderpo_billnum_large) + NumberUtils.getMaxNum());
		}

		// Keeping originalPrice lets later gift reversal (updateGiveInstance,
		// updateInstanceWithDetail) restore the price after it has been set to zero.
		if (instance.getOriginalPrice() == null) {
			instance.setOriginalPrice(instance.getPrice());
		}

		instance.setOpUserId(operatorId);
		// processInstance overwrites kind, status, ratio and bookMenuId, so values set on these
		// fields by the caller do not survive.
		processInstance(instance, Instance.STATUS_WAIT_SEND, false, Instance.KIND_NORMAL);

		// 去空
		if (Instance.KIND_NORMAL.equals(instance.getKind())) {
			if ("".equals(instance.getBookMenuId())) {
				instance.setBookMenuId(null);
			}
			if ("".equals(instance.getMakeId())) {
				instance.setMakeId(null);
			}
			if ("".equals(instance.getMakeName())) {
				instance.setMakeName(null);
			}
			if ("".equals(instance.getSpecDetailId())) {
				instance.setSpecDetailId(null);
			}
			if ("".equals(instance.getParentId())) {
				instance.setParentId(null);
			}
		}

		// 合并对象
		MergeResult mr = orderInternalService.mergeInstance(instance, instance.getNum(), instance.getAccountNum(), Instance.STATUS_WAIT_SEND,
				false);
		Instance instance2;
		// When the merge succeeds, the quantities were added to the existing row named by
		// getChangeId. That row is reloaded and returned, and the passed instance itself is not
		// saved.
		if (mr.isSuccess()) {
			instance2 = baseService.get(Instance.class, mr.getChangeId());
		} else {
			baseService.save(instance);
			instance2 = instance;
		}
		return instance2;
	}

	/**
	 * Adds a free (gift) item. Unlike addInstance, it first looks up the order and updates the
	 * menu balance with the requested numbers. After processInstance has priced the item, it sets
	 * every price field and the fee to zero.
	 */
	@Override
	public Instance addGiveInstance(Instance instance, boolean isLimit, String operatorId) {
		Assert.notNull(instance, application.getString(R.string.orderpo_curtcontent_blank));
		Assert.hasLength(instance.getMenuId(), application.getString(R.string.orderpo_curtID_blank));
		Assert.notNull(instance.getNum(), application.getString(R.string.orderpo_curtcontent_blank));
		Assert.notNull(instance.getAccountNum(), application.getString(R.string.orderpo_endbill_numblank));
		if (instance.getNum() <= 0) {
			throw new BizException(application.getString(R.string.orderpo_curtnum_morezero));
		}
		if (instance.getAccountNum() < 0) {
			throw new BizException(application.getString(R.string.orderpo_billnum_morezero));
		}

		// The returned order supplies the default workerId further down.
		Order order = orderInternalService.assertOrderActiveById(instance.getOrderId());
		instanceChangeService.processMenuBalance(instance.getMenuId(), Instance.STATUS_WAIT_SEND, instance.getNum(), instance.getAccountNum(),
				isLimit);

		if (instance.getOriginalPrice() == null) {
			instance.setOriginalPrice(instance.getPrice());
		}

		// The old flag is passed as true; the rest of the setup is the same as for a paid item.
		processInstance(instance, Instance.STATUS_WAIT_SEND, true, Instance.KIND_NORMAL);
		// processInstance has already run updateFee, so the fee is zeroed along with the prices.
		instance.setPrice(0.0);// 赠菜价格为0
		instance.setMemberPrice(0.0);
		instance.setFee(0.0);
		instance.setRatioFee(0.0);
		instance.setMakePrice(0.0);
		instance.setSpecDetailPrice(0.0);
		instance.setOpUserId(operatorId);

		// A blank worker on the item falls back to the order's worker.
		if (StringUtils.isBlank(instance.getWorkerId())) {
			instance.setWorkerId(order.getWorkerId());
		}

		// 去空
		if (Instance.KIND_NORMAL.equals(instance.getKind())) {
			if ("".equals(instance.getBookMenuId())) {
				instance.setBookMenuId(null);
			}
			if ("".equals(instance.getMakeId())) {
				instance.setMakeId(null);
			}
			if ("".equals(instance.getMakeName())) {
				instance.setMakeName(null);
			}
			if ("".equals(instance.getSpecDetailId())) {
				instance.setSpecDetailId(null);
			}
			if ("".equals(instance.getParentId())) {
				instance.setParentId(null);
			}
		}

		// 合并对象
		MergeResult mr = orderInternalService.mergeInstance(instance, instance.getNum(), instance.getAccountNum(), Instance.STATUS_WAIT_SEND,
				false);
		Instance instance2;
		if (mr.isSuccess()) {
			instance2 = baseService.get(Instance.class, mr.getChangeId());
		} else {
			baseService.save(instance);
			instance2 = instance;
		}
		return instance2;
	}

	/**
	 * Applies defaults in a fixed order. Kind and status must be set before fillInstanceAll so the
	 * fill sees them. updateFee runs last so the fee is computed from the prices just filled in.
	 * The ratio is always reset to 100.0.
	 */
	private void processInstance(Instance instance, Short status, boolean old, Short kind) {
		instance.setRatio(100.0);

		instance.setKind(kind);

		instance.setBookMenuId(null);
		instance.setStatus(status);

		instanceInternalService.fillInstanceAll(instance);

		instance.updateFee();

	}

	/**
	 * Every call throws UnsupportedOperationException.
	 */
	@Override
	public synchronized List<Instance> affirmProcess(String orderId, List<Instance> instanceList, String operatorId) {

		throw new UnsupportedOperationException();
	}

	/**
	 * Edits quantities, make, spec, taste, wait flag and gift state in one call. Pending items are
	 * changed and saved on this device. Other items are sent to remote request 1104, and after a
	 * TRUE reply the local row is marked invalid.
	 */
	@Override
	public void updateInstanceWithDetail(String instanceId, Double number, Double accountNumber, String makeId, String makeName, String specId,
			String taste, boolean isLimit, boolean isGiving, String operatorId, Short isWait, Short hasAddition) {
		// The text fields are trimmed to empty, so null and "" are compared and sent as "".
		String s = StringUtils.trimToEmpty(makeId);
		String s1 = StringUtils.trimToEmpty(makeName);
		String s2 = StringUtils.trimToEmpty(specId);
		String s3 = StringUtils.trimToEmpty(taste);
		Assert.hasLength(instanceId, application.getString(R.string.orderpo_caimuId_blank));
		Assert.notNull(number, application.getString(R.string.orderpo_havenum_blank));
		Assert.notNull(accountNumber, application.getString(R.string.orderpo_endbill_numblank));
		if (NumberUtils.isNumOverLarge(number)) {
			throw new BizException(application.getString(R.string.orderpo_curtnum_large) + NumberUtils.getMaxNum());
		}
		if (NumberUtils.isNumOverLarge(accountNumber)) {
			throw new BizException(application.getString(R.string.orderpo_billnum_large) + NumberUtils.getMaxNum());
		}

		Instance instance = baseService.get(Instance.class, instanceId);
		// Uses == on Short objects. Any stored status that does not pass this test goes to the
		// remote branch.
		if (Instance.STATUS_WAIT_SEND == instance.getStatus()) {
			orderInternalService.assertInstanceCanEdit(instance);
			boolean isSame = true;

			// isSame collects whether any requested value differs; a single difference is enough
			// to apply the whole update.
			if (!accountNumber.equals(instance.getAccountNum())) {
				isSame = false;
			}
			if (!number.equals(instance.getNum())) {
				isSame = false;
			}
			if (!StringUtils.equals(s, instance.getMakeId())) {
				isSame = false;
			}
			if (!StringUtils.equals(s3, instance.getTaste())) {
				isSame = false;
			}
			if (!StringUtils.equals(s2, instance.getSpecDetailId())) {
				isSame = false;
			}

			if (instance.getIsWait() == null || !instance.getIsWait().equals(isWait)) {
				isSame = false;
			}

			// Any call with isGiving false counts as a change. A gift request counts as unchanged
			// only if the item's fee is already zero.
			if (!isGiving || !NumberUtils.isZero(instance.getFee())) {
				isSame = false;
			}
			// The make name is compared only when no make id is given, since a make id brings its
			// own name through updateInstanceMake.
			if (StringUtils.isBlank(s) && !StringUtils.equals(s1, instance.getMakeName())) {
				isSame = false;
			}

			if (isSame) {
				return;
			}

			// Numbers are set before the make and spec updates, so those services work on the new
			// quantities.
			instance.setAccountNum(accountNumber);
			instance.setNum(number);
			// The make is reapplied when its id changed, or when the item is not a gift now but
			// its fee is zero, for example a former gift being restored. Otherwise only a changed
			// free-text make name is written.
			if (!StringUtils.equals(s, instance.getMakeId()) || (!isGiving && isGiving != NumberUtils.isZero(instance.getFee()))) {
				instance.setMakeId(s);
				instanceInternalService.updateInstanceMake(instance);
			} else if (StringUtils.isBlank(s) && !StringUtils.equals(s1, instance.getMakeName())) {
				instance.setMakeName(StringUtils.trimToEmpty(s1));
			}

			// A zero-fee item that is no longer a gift gets its price and member price back from
			// originalPrice, before the spec update below adds its part.
			if (NumberUtils.isZero(instance.getFee()) && !isGiving) {
				instance.setPrice(instance.getOriginalPrice());
				instance.setMemberPrice(instance.getOriginalPrice());
			}

			if (StringUtils.isNotBlank(s2)) {// 由当前修改的规格进行处理
				// Same trigger as for the make: a changed spec id, or a zero-fee item that is no
				// longer a gift, makes updateInstanceSpec run again.
				if (!StringUtils.equals(s2, instance.getSpecDetailId()) || (!isGiving && isGiving != NumberUtils.isZero(instance.getFee()))) {
					instance.setSpecDetailId(s2);
					instanceInternalService.updateInstanceSpec(instance);
				}
			}
			instance.setOpUserId(operatorId);
			instance.setTaste(StringUtils.trimToEmpty(s3));
			if (isWait != null) {
				instance.setIsWait(isWait);
			}

			// Gift state is applied after the make and spec updates, so any prices they set are
			// zeroed again.
			if (isGiving) {
				instance.setFee(0.0);
				instance.setRatioFee(0.0);
				instance.setPrice(0.0);
				instance.setMakePrice(0.0);
				instance.setSpecDetailPrice(0.0);
				instance.setMemberPrice(0.0);
			}

			// 去空
			if (Instance.KIND_NORMAL.equals(instance.getKind())) {
				if ("".equals(instance.getBookMenuId())) {
					instance.setBookMenuId(null);
				}
				if ("".equals(instance.getMakeId())) {
					instance.setMakeId(null);
				}
				if ("".equals(instance.getMakeName())) {
					instance.setMakeName(null);
				}
				if ("".equals(instance.getSpecDetailId())) {
					instance.setSpecDetailId(null);
				}
				if ("".equals(instance.getParentId())) {
					instance.setParentId(null);
				}
			}

			// The fee is recomputed from the final prices and numbers; hasAddition is stored as
			// given, even when null.
			instance.updateFee();
			instance.setHasAddition(hasAddition);
			baseService.save(instance);
		} else {
			// Every edited field is forwarded, trimmed as above.
			String result = remoteCall.callParamsByPost("1104", new Param("instanceId", instanceId), new Param("number", number),
					new Param("accountNumber", accountNumber), new Param("makeId", s), new Param("makeName", s1), new Param("specId", s2),
					new Param("taste", s3), new Param("isLimit", isLimit), new Param("isGiving", isGiving), new Param("operatorId", operatorId),
					new Param("isWait", isWait), new Param("hasAddition", hasAddition));
			try {
				String isSuccessed = objectMapper.readValue(result, String.class);
				// Only the exact string TRUE counts as success. A null string fails at equals, and
				// like a BizValidateException it is converted in the catch.
				if (isSuccessed.equals("TRUE")){

				} else {
					throw new BizValidateException(application.getString(R.string.orderpo_changecurt_failure));
				}

				// After the server confirms, the local copy is marked invalid instead of being
				// rewritten with the new values.
				deleteInstance(instance);
			} catch (Throwable e) {
				throw RemoteExceptionHandler.processException(e, application);
			}
		}
	}

	/**
	 * Applies new quantities to a pending item as deltas. Example: stored billing 2 and buy 2, new
	 * 5 and 5, gives changeNumber = changeBuyNumber = 3. Suits pass the billing delta on to each
	 * child in proportion. Change records are added when changeNumber is positive and removed when
	 * it is negative; nothing is recorded at zero.
	 */
	private void updateInstanceNumberByLimit(final Instance instanceInfo, final Double buyNumber, Double number, final boolean isLimit, final String operator) {
		final Double oldNumber = instanceInfo.getAccountNum();
		final Double oldBuyNumber = instanceInfo.getNum();
		// The deltas are taken before the setters below overwrite the old values; computing them
		// afterwards would give zero.
		final Double changeNumber = number - oldNumber;
		final Double changeBuyNumber = buyNumber - oldBuyNumber;
		String areaId = null;
		// areaId is null at this point and is passed on as null.
		if (Instance.KIND_SUIT.equals(instanceInfo.getKind()) || Instance.KIND_SELF_SUIT.equals(instanceInfo.getKind())) {// 如果是套餐
			// 处理变更子商品
			instanceChangeService.processSuitChildInstance(instanceInfo.getId(), areaId, new InstanceCallback() {

				@Override
				public void execute(Instance childInstance, String areaId) {
					Short status = childInstance.getStatus();
					// Change records are kept for a child already in NORMAL status, and for every
					// child when the parent's kind is KIND_SELF. The child's share is changeNumber
					// times its own per-suit count: with changeNumber 3 and child num 2, the buy
					// share is 6.
					if (Instance.STATUS_NORMAL.equals(childInstance.getStatus()) || Instance.KIND_SELF.equals(instanceInfo.getKind())) {// 已下单状态的商品，则需要保留变更量
						if (changeNumber > 0) {
							instanceChangeService.addInstanceChange(childInstance.getId(), areaId, InstanceBill.OPNUM_EDIT,
									NumberUtils.round(changeNumber * childInstance.getNum()),
									NumberUtils.round(changeNumber * childInstance.getAccountNum()), false, operator);
						} else if (changeNumber != 0) {
							instanceChangeService.removeInstanceChange(childInstance.getId(), areaId, InstanceBill.OPNUM_EDIT,
									NumberUtils.round(changeNumber * childInstance.getNum()),
									NumberUtils.round(changeNumber * childInstance.getAccountNum()), false, operator, null);
						}
					}

					// The menu balance is updated for each child whatever its status. changeNumber
					// scales both the buy and the billing share.
					instanceChangeService.processMenuBalance(childInstance.getMenuId(), status, changeNumber * childInstance.getNum(),
							changeNumber * childInstance.getAccountNum(), isLimit);
				}
			});
		}

		// The new quantities are set before the menu balance call, which receives the deltas
		// rather than the absolute new values.
		instanceInfo.setAccountNum(number);
		// The add or remove choice below depends on the sign of changeNumber, and the buy delta
		// goes along with it.
		instanceInfo.setNum(buyNumber);
		instanceChangeService.processMenuBalance(instanceInfo.getMenuId(), instanceInfo.getStatus(), changeBuyNumber, changeNumber, isLimit);

		// Only plain and self-made items in NORMAL status record a change here; suits record
		// through their children above.
		if (Instance.KIND_NORMAL.equals(instanceInfo.getKind()) || Instance.KIND_SELF.equals(instanceInfo.getKind())) {// 普通商品或自制商品
			if (Instance.STATUS_NORMAL.equals(instanceInfo.getStatus())) {// 已下单状态的商品，则需要保留变更量
				// Example: 5 → 3 gives changeNumber −2, which goes to removeInstanceChange; 3 → 3
				// records nothing.
				if (changeNumber > 0) {
					instanceChangeService.addInstanceChange(instanceInfo.getId(), areaId, InstanceBill.OPNUM_EDIT, changeBuyNumber, changeNumber,
							false, operator);
				} else if (changeNumber != 0) {
					instanceChangeService.removeInstanceChange(instanceInfo.getId(), areaId, InstanceBill.OPNUM_EDIT, changeBuyNumber,
							changeNumber, false, operator, null);
				}

			}
		}
	}

	/**
	 * Null or empty input returns without a request; otherwise all ids go in one request, and the
	 * local rows are not changed.
	 */
	@Override
	public void urgeInstances(String[] instanceIds, String operatorId) {
		if (instanceIds == null || instanceIds.length == 0)
			return;
		// The reply must read exactly TRUE; anything else, including a null value, ends in
		// processException.
		String result = remoteCall.callParamsByPost("1105", new Param("instanceIds", instanceIds), new Param("operatorId", operatorId));

		try {
			String isSuccessed = objectMapper.readValue(result, String.class);
			if (isSuccessed.equals("TRUE")) {

			} else {
				throw new BizValidateException(application.getString(R.string.orderpo_hurrycurt_failure));
			}
		} catch (Throwable e) {
			throw RemoteExceptionHandler.processException(e, application);
		}
	}

	/**
	 * Sets a new unit price. Items not in wait-send go to remote request 1106, and the reply is
	 * ignored. Pending items keep their current price if the difference is within isZero
	 * tolerance. Cancelled items are also left unchanged.
	 */
	@Override
	public void editInstancePrice(String instanceId, Double newPrice, String memo, String operatorId) {

		Assert.hasLength(instanceId, application.getString(R.string.orderpo_caipinID_blank));
		Instance instance = baseService.get(Instance.class, instanceId);
		// Uses equals, unlike the == test in updateInstanceWithDetail.
		if (!Instance.STATUS_WAIT_SEND.equals(instance.getStatus())) {
			remoteCall.callParamsByPost("1106", new Param("instanceId", instanceId), new Param("newPrice", newPrice), new Param("memo", memo),
					new Param("operatorId", operatorId));
		} else {
			// Example: price 12.0 and newPrice 12.0 make the difference zero, so nothing is saved
			// and opUserId and memo stay as they were.
			if (NumberUtils.isZero((instance.getPrice() - newPrice)))
				return;
			if (Instance.STATUS_CANCEL.equals(instance.getStatus())) {
				return;
			}
			// Only plain and suit items check the cached menu's isChangePrice flag. A missing
			// menu, or any other kind, allows the change.
			if (Instance.KIND_NORMAL.equals(instance.getKind()) || Instance.KIND_SUIT.equals(instance.getKind())) {
				Menu menu = cacheService.getMenuById(instance.getMenuId());
				if (menu != null && Base.FALSE.equals(menu.getIsChangePrice())) {
					// The menu name is the %s in quotes, followed by the two localized messages
					// with a comma and line break between them.
					throw new BizValidateException(String.format("\"%s\""
							+ application.getString(R.string.orderpo_not_modiprice) + ",\n" + application.getString(R.string.orderpo_current_opfialure),
							menu.getName()));
				}
			}
			instance.setOpUserId(operatorId);
			instance.setPrice(newPrice);
			instance.setMemo(memo);
			instance.updateFee();
			baseService.save(instance);
		}
	}

	/**
	 * Applies the same cancel and menu-flag rules as editInstancePrice, without looking at the
	 * wait-send status or a price value.
	 */
	@Override
	public boolean isCanEditPrice(String instanceId) {
		Assert.hasLength(instanceId, application.getString(R.string.orderpo_caipinID_blank));
		Instance instance = baseService.get(Instance.class, instanceId);
		if (Instance.STATUS_CANCEL.equals(instance.getStatus())) {
			return false;
		}
		if (Instance.KIND_NORMAL.equals(instance.getKind()) || Instance.KIND_SUIT.equals(instance.getKind())) {
			Menu menu = cacheService.getMenuById(instance.getMenuId());
			if (menu != null && Base.FALSE.equals(menu.getIsChangePrice())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Creates a free-form pending item that is tied to no real menu entry. It is saved directly,
	 * with no merge step, and returned.
	 */
	@Override
	public Instance addSelfInstance(String orderId, String name, Double buyNum, String buyUnit, Double accountNum, String accountUnit,
			Double price, Short isRatio, String kindMenuId, String taste, String memo, String producePlanId, Short kind, String workerId,
			String operatorId) {
		// trimToNull makes whitespace-only text count as missing in the hasLength checks.
		String s = StringUtils.trimToNull(orderId);
		String s1 = StringUtils.trimToNull(name);
		String s2 = StringUtils.trimToNull(buyUnit);
		String s3 = StringUtils.trimToNull(accountUnit);
		String s4 = StringUtils.trimToNull(taste);
		String s5 = StringUtils.trimToNull(memo);

		Assert.hasLength(s, application.getString(R.string.orderpo_orderId_blank));
		Assert.hasLength(s1, application.getString(R.string.orderpo_curtname_blank));
		Assert.notNull(buyNum, application.getString(R.string.orderpo_havenum_blank));
		Assert.hasLength(s2, application.getString(R.string.orderpo_orderunit_blank));
		Assert.isTrue(buyNum > 0, application.getString(R.string.orderpo_ordernum_lesszero));

		// A billing number is required only when a billing unit is given; with a blank unit
		// accountNum may be null and is not used.
		if (StringUtils.isNotBlank(s3)) {
			Assert.notNull(accountNum, application.getString(R.string.orderpo_endbill_numblank));
			Assert.isTrue(accountNum >= 0, application.getString(R.string.orderpo_endnum_lesszero));
		}

		Assert.isTrue(!NumberUtils.isNumOverLarge(buyNum), application.getString(R.string.orderpo_curtnum_large) + NumberUtils.getMaxNum());
		Assert.isTrue(!NumberUtils.isNumOverLarge(accountNum), application.getString(R.string.orderpo_billnum_large) + NumberUtils.getMaxNum());
		Assert.isTrue(!NumberUtils.isPriceOverLarge(price), application.getString(R.string.orderpo_pricenot_more) + NumberUtils.getMaxPrice());

		Instance instance = new Instance();
		instance.initDefault();
		instance.setOrderId(s);
		instance.setStatus(Instance.STATUS_WAIT_SEND);
		instance.setIsWait(Base.FALSE);
		instance.setKind(kind);
		// Every self-made item shares SELF_MENU_ID, so its name and unit, not a menu entry,
		// describe it.
		instance.setMenuId(SELF_MENU_ID);
		// 设置所属类别菜品
		if (StringUtils.isBlank(kindMenuId)) {
			instance.setKindMenuId(SELF_KIND_MENU_ID);
		} else {
			instance.setKindMenuId(kindMenuId);
		}

		instance.setIsRatio(isRatio);
		instance.setName(s1);
		instance.setNum(buyNum);
		instance.setUnit(s2);
		// Example: buyNum 2 with no billing unit stores accountNum 2 and leaves accountUnit unset.
		if (StringUtils.isBlank(s3)) {
			instance.setAccountNum(buyNum);
		} else {
			instance.setAccountNum(accountNum);
			instance.setAccountUnit(s3);
		}

		instance.setOriginalPrice(price);
		instance.setPrice(price);
		instance.setMemberPrice(price);
		instance.setTaste(StringUtils.trimToNull(s4));
		instance.setMemo(s5);
		instance.setProdPlanId(producePlanId);

		// The worker defaults to the operator, whereas the update methods fall back to the order's
		// worker or the current one.
		if (StringUtils.isBlank(workerId)) {
			instance.setWorkerId(operatorId);
		} else {
			instance.setWorkerId(workerId);
		}

		// The fee is computed once, after price and quantities are set.
		instance.updateFee();
		instance.setOpUserId(operatorId);
		baseService.save(instance);

		return instance;

	}

	/**
	 * Edits a self-made item. Pending items are checked with a version match and rewritten on this
	 * device, including order discounts and production-plan links. NORMAL items go to remote
	 * request 1108 and the returned copy is stored. Items in any other status are returned
	 * unchanged.
	 */
	@Override
	public Instance updateSelfInstance(String instanceId, String name, Double buyNum, String buyUnit, Double accountNum, String accountUnit,
			Double price, Short isRatio, String kindMenuId, String taste, String memo, String producePlanId, Integer lastVer, String workerId,
			String operatorId, List<String> producePlanIds) {
		String s = StringUtils.trimToNull(instanceId);
		String s1 = StringUtils.trimToNull(name);
		String s2 = StringUtils.trimToNull(buyUnit);
		String s3 = StringUtils.trimToNull(accountUnit);
		String s4 = StringUtils.trimToNull(taste);
		String s5 = StringUtils.trimToNull(memo);

		Assert.hasLength(s, application.getString(R.string.orderpo_modicurtID_blank));
		Assert.hasLength(s1, application.getString(R.string.orderpo_curtname_blank));
		Assert.notNull(buyNum, application.getString(R.string.orderpo_havenum_blank));
		Assert.hasLength(s2, application.getString(R.string.orderpo_orderunit_blank));
		Assert.isTrue(buyNum > 0, application.getString(R.string.orderpo_ordernum_lesszero));

		if (StringUtils.isNotBlank(s3)) {
			Assert.notNull(accountNum, application.getString(R.string.orderpo_endbill_numblank));
			Assert.isTrue(accountNum >= 0, application.getString(R.string.orderpo_endnum_lesszero));
		}

		// The item must exist; its status is read straight away.
		Instance instance = baseService.get(Instance.class, s);
		if (Instance.STATUS_WAIT_SEND.equals(instance.getStatus())) {
			Order order = baseService.get(Order.class, instance.getOrderId());
			orderInternalService.assertInstanceCanEdit(instance);

			// Optimistic check: the stored lastVer must equal the caller's. Stored 3 with caller
			// 2, or a null caller value, is rejected.
			if (!instance.getLastVer().equals(lastVer)) {
				throw new BizValidateException(application.getString(R.string.orderpo_have_modified));
			}

			instance.setName(s1);
			instance.setNum(buyNum);
			instance.setUnit(s2);
			// A blank billing unit makes billing follow buying, number and unit both;
			// addSelfInstance leaves the unit unset in that case.
			if (StringUtils.isBlank(s3)) {
				instance.setAccountNum(buyNum);
				instance.setAccountUnit(s2);
			} else {
				instance.setAccountNum(accountNum);
				instance.setAccountUnit(s3);
			}

			instance.setIsRatio(isRatio);

			instance.setPrice(price);
			instance.setMemberPrice(price);
			instance.setOriginalPrice(price);

			// The discount is worked out from the new price, and only then is the fee recomputed;
			// doing it the other way round would bill the old price.
			orderInternalService.agioInstanceInfo(instance, order);

			instance.updateFee();
			instance.setTaste(StringUtils.trimToNull(s4));
			instance.setMemo(s5);

			// 设置所属类别菜品
			instance.setKindMenuId(kindMenuId);
			if (StringUtils.isBlank(kindMenuId)) {
				instance.setKindMenuId(SELF_KIND_MENU_ID);
			}

			instance.setProdPlanId(producePlanId);

			// A blank worker falls back to the order's worker.
			if (StringUtils.isBlank(workerId)) {
				instance.setWorkerId(order.getWorkerId());
			} else {
				instance.setWorkerId(workerId);
			}

			instance.setOpUserId(operatorId);
			baseService.save(instance);

			// Plan links are replaced as a whole: every existing row for the item is removed, then
			// one row is saved per id in producePlanIds. A null or empty list leaves the item with
			// no links.
			QueryBuilder qb = QueryBuilder.newInstance();
			qb.eq("INSTANCEID", instance.getId());
			List<InstanceProdPlans> oldinstanceProdPlans = baseService.query(InstanceProdPlans.class, qb);
			if (oldinstanceProdPlans != null && !oldinstanceProdPlans.isEmpty()) {
				for (InstanceProdPlans instanceProdPlan : oldinstanceProdPlans) {
					baseService.remove(InstanceProdPlans.class, instanceProdPlan.getId());
				}
			}

			if (producePlanIds != null && !producePlanIds.isEmpty()) {
				for (String planId : producePlanIds) {
					InstanceProdPlans instanceProdPlans = new InstanceProdPlans();
					instanceProdPlans.setInstanceId(s);
					instanceProdPlans.setProdPlansId(planId);
					baseService.save(instanceProdPlans);
				}
			}

		} else if (Instance.STATUS_NORMAL.equals(instance.getStatus())) {

			// producePlanIds is not sent on this path; only the single producePlanId travels to
			// the server.
			String result = remoteCall.callParamsByPost("1108", new Param("instanceId", s), new Param("name", s1), new Param("buyNum", buyNum),
					new Param("buyUnit", s2), new Param("accountNum", accountNum), new Param("accountUnit", s3), new Param("price", price),
					new Param("isRatio", isRatio), new Param("kindMenuId", kindMenuId), new Param("taste", s4), new Param("memo", s5),
					new Param("producePlanId", producePlanId), new Param("lastVer", lastVer), new Param("workerId", workerId), new Param(
							"operatorId", operatorId));

			try {
				// The server's updated copy replaces the local variable and is stored with
				// saveProtocol; this is the object returned.
				instance = objectMapper.readValue(result, Instance.class);
				if (instance == null) {
					throw new BizValidateException(application.getString(R.string.orderpo_modicustom_failure));
				}

				baseService.saveProtocol(instance);
			} catch (Throwable e) {
				throw RemoteExceptionHandler.processException(e, application);
			}

		}

		return instance;
	}

	/**
	 * Returns null when no item has this id.
	 */
	public String getOrderIdByInstanceId(String instanceId) {
		Instance instance = baseService.get(Instance.class, instanceId);
		return instance != null ? instance.getOrderId() : null;
	}

	/**
	 * Replaces an order's sent items with the server's copy from request 1303. The reply is parsed
	 * before anything is deleted, so a failed request or parse leaves local rows as they were.
	 * Pending rows are not touched.
	 */
	public boolean reloadInstances(String orderId) {
		String result = remoteCall.callParamsByPost("1303", new Param("orderId", orderId));

		try {
			Instance[] instances = objectMapper.readValue(result, Instance[].class);
			if (instances == null) {
				throw new BizValidateException(application.getString(R.string.orderpo_upbill_failure));
			}
			// With TRUE this selects every local row of the order that is neither wait-send nor
			// split, including child rows.
			List<Instance> oldInstances = getConfirmInstances(orderId, Base.TRUE);
			if (!oldInstances.isEmpty()) {
				for (Instance instance : oldInstances) {
					deleteInstance(instance);
				}
			}

			// Each received item is written with saveProtocol; the method returns true or throws.
			for (int i = 0; i < instances.length; i++) {
				baseService.saveProtocol(instances[i]);
			}
		} catch (Throwable e) {
			throw RemoteExceptionHandler.processException(e, application);
		}

		return true;
	}

	/**
	 * Every call throws UnsupportedOperationException.
	 */
	@Override
	public boolean confirmInstances(Instance[] instances, String operatorId) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sends a single-item request 1109 and stores the returned copy with saveProtocol; a null
	 * reply value is rejected.
	 */
	@Override
	public Instance urgeInstance(String instanceId, String operatorId) {
		String result = remoteCall.callParamsByPost("1109", new Param("instanceId", instanceId), new Param("operatorId", operatorId));
		try {
			Instance instance = objectMapper.readValue(result, Instance.class);
			if (instance == null) {
				throw new BizValidateException(application.getString(R.string.orderpo_modicustom_failure));
			}

			baseService.saveProtocol(instance);
			return instance;
		} catch (Throwable e) {
			throw RemoteExceptionHandler.processException(e, application);
		}
	}

	/**
	 * The three lists go to request 1110 side by side, so the buy and billing numbers are matched
	 * to the ids by index. Only a reply of true succeeds; local rows are not changed here.
	 */
	@Override
	public boolean cancelInstances(List<String> instanceIds, List<Double> buyNumbers, List<Double> accountNumbers, String memo, String operatorId) {

		String result = remoteCall.callParamsByPost("1110", new Param("instanceIds", instanceIds), new Param("buyNumbers", buyNumbers), new Param(
				"accountNumbers", accountNumbers), new Param("memo", memo), new Param("operatorId", operatorId));

		try {
			// Null and false are both rejected, so a missing value cannot pass as success.
			Boolean isCancelSuccess = objectMapper.readValue(result, Boolean.class);
			if (isCancelSuccess == null || !isCancelSuccess) {
				throw new BizValidateException(application.getString(R.string.orderpo_modicustom_failure));
			}

			return true;

		} catch (Throwable e) {
			throw RemoteExceptionHandler.processException(e, application);
		}

	}

	/**
	 * The bill is parsed from the reply of request 1112 and returned without being stored.
	 */
	@Override
	public InstanceBill getInstanceBillByInstanceId(String instanceId) {
		String result = remoteCall.callParamsByPost("1112", new Param("instanceId", instanceId));
		try {
			return objectMapper.readValue(result, InstanceBill.class);
		} catch (Throwable e) {
			throw RemoteExceptionHandler.processException(e, application);
		}

	}

	/**
	 * Returns null for every id.
	 */
	@Override
	public InstanceGetBill getInstanceGetBillByInstanceId(String instanceId) {
		return null;
	}

	/**
	 * Same steps as the three-argument addInstance, except that the caller chooses the kind and
	 * the gift flag. When the row is not merged and is a paid addition with a parent, the parent's
	 * price is adjusted before the addition is saved.
	 */
	@Override
	public Instance addInstance(Instance instance, boolean isLimit, String operatorId, boolean isGive, Short kind) {
		instance.setPriceMode((short) 1);
		Assert.notNull(instance, application.getString(R.string.orderpo_curtcontent_blank));
		// Self-made items may arrive without a menu id.
		if (!Instance.KIND_SELF.equals(kind)) {
			Assert.hasLength(instance.getMenuId(), application.getString(R.string.orderpo_curtID_blank));
		}
		Assert.notNull(instance.getNum(), application.getString(R.string.orderpo_curtcontent_blank));
		Assert.notNull(instance.getAccountNum(), application.getString(R.string.orderpo_endbill_numblank));
		if (instance.getNum() <= 0)
			throw new BizException(application.getString(R.string.orderpo_curtnum_morezero));
		if (instance.getAccountNum() < 0) {
			throw new BizException(application.getString(R.string.orderpo_billnum_morezero));
		}

		if (NumberUtils.isNumOverLarge(instance.getNum())) {
			throw new BizException(application.getString(R.string.orderpo_curtnum_large) + NumberUtils.getMaxNum());
		}

		if (NumberUtils.isNumOverLarge(instance.getAccountNum())) {
			throw new BizException(application.getString(R.string.orderpo_billnum_large) + NumberUtils.getMaxNum());
		}

		if (instance.getOriginalPrice() == null) {
			instance.setOriginalPrice(instance.getPrice());
		}

		instance.setOpUserId(operatorId);
		// The gift flag is passed as old, and the zeroing follows right after, so a gift's fee
		// ends at zero.
		processInstance(instance, Instance.STATUS_WAIT_SEND, isGive, kind);

		// 赠菜
		if (isGive) {
			instance.setFee(0.0);
			instance.setRatioFee(0.0);
			instance.setPrice(0.0);
			instance.setMakePrice(0.0);
			instance.setSpecDetailPrice(0.0);
			instance.setMemberPrice(0.0);
		}

		// 去空
		if (Instance.KIND_NORMAL.equals(instance.getKind())) {
			if ("".equals(instance.getBookMenuId())) {
				instance.setBookMenuId(null);
			}
			if ("".equals(instance.getMakeId())) {
				instance.setMakeId(null);
			}
			if ("".equals(instance.getMakeName())) {
				instance.setMakeName(null);
			}
			if ("".equals(instance.getSpecDetailId())) {
				instance.setSpecDetailId(null);
			}
			if ("".equals(instance.getParentId())) {
				instance.setParentId(null);
			}
		}

		// 合并对象
		MergeResult mr = orderInternalService.mergeInstance(instance, instance.getNum(), instance.getAccountNum(), Instance.STATUS_WAIT_SEND,
				false);
		Instance instance2;
		if (mr.isSuccess()) {

			instance2 = baseService.get(Instance.class, mr.getChangeId());
		} else {
			// Merged additions skip this step, so the parent changes only when a new or re-saved
			// addition row is written.
			if (!isGive && kind.equals(Instance.KIND_ADDITION) && StringUtils.isNotBlank(instance.getParentId())) {// 加菜
				// Looks up a row with the same id to tell a new addition from one that is saved
				// again.
				Instance instanceAddition = getInstanceById(instance.getId());
				Instance instance3 = getInstanceById(instance.getParentId());
				if (instanceAddition == null) {
					// New addition: the parent gains price × num. Example: price 4 and num 2 add
					// 8.
					instance3.addPriceWithoutAddition(instance.getPrice() * instance.getNum());
					baseService.save(instance3);
				} else if (instanceAddition.getNum() != null) {
					// Existing addition: only the change in count is added. Example: stored num 1,
					// new num 3, price 4 adds 8.
					instance3.addPriceWithoutMode((instance.getNum() - instanceAddition.getNum()) * instance.getPrice());// 用于重单以后加菜处理主商品fee
					baseService.save(instance3);
				}
			}
			baseService.save(instance);

			instance2 = instance;
		}

		return instance2;

	}

	/**
	 * Valid rows of an order, oldest first. A blank instanceId drops the parent filter, and null
	 * status or kind drops that filter. The deletion cascades use this for children and additions.
	 */
	@Override
	public List<Instance> getInstances(String orderId, String instanceId, Short status, Short kind) {
		QueryBuilder qb = QueryBuilder.newInstance();
		qb.eq("ORDERID", orderId);
		qb.eq("ISVALID", Base.TRUE);
		// With a parent id, only that parent's direct children come back.
		if (StringUtils.isNotBlank(instanceId))
			qb.eq("PARENTID", instanceId);
		if (status != null) {
			qb.eq("STATUS", status);
		}
		if (kind != null) {
			qb.eq("KIND", kind);
		}
		qb.orderByAsc("CREATETIME");
		List<Instance> instances = baseService.query(Instance.class, qb);
		sortInstance(instances);
		return instances;
	}

	/**
	 * Each listed item is cancelled through cancelAdditionInstance, whatever its kind. Returns
	 * false only for null or empty input; otherwise true, or the first failure is thrown.
	 */
	@Override
	public boolean cancelInstances(List<Instance> instances, String memo, String operatorId) {
		if (instances == null || instances.isEmpty())
			return false;
		for (Instance instance : instances) {// 退加菜
			cancelAdditionInstance(instance, memo, operatorId);
		}
		return true;
	}

	/**
	 * Each listed item is added as a non-gift KIND_ADDITION, so the parent-price adjustment in the
	 * five-argument addInstance applies.
	 */
	@Override
	public void addInstance(List<Instance> instances, boolean isLimit, String operatorId) {
		if (instances == null || instances.isEmpty())
			return;
		for (Instance instance : instances) {// 加菜
			addInstance(instance, isLimit, operatorId, false, Instance.KIND_ADDITION);
		}
	}

	/**
	 * A missing id is ignored; otherwise the price is overwritten and the fee recomputed.
	 */
	@Override
	public void instanceUpdateFee(String instanceId, Double price) {// 更新商品价格并重算金额
		Instance instance = baseService.get(Instance.class, instanceId);
		if (instance != null) {
			instance.setPrice(price);
			instance.updateFee();
			baseService.save(instance);
		}
	}

	/**
	 * Cancels an order's pending top-level items. getInstances with FALSE leaves out cancelled,
	 * split and child rows, and cancelInstance then deals with each suit's children and additions.
	 */
	@Override
	public void deleteInstance(String orderId) {
		if (StringUtils.isNotBlank(orderId)) {
			List<Instance> instances = getInstances(orderId, Base.FALSE);
			if (instances != null && !instances.isEmpty()) {
				for (Instance instance : instances) {
					if (Instance.STATUS_WAIT_SEND.equals(instance.getStatus())) {// 仅处理待下单商品
						// The item's own numbers cancel it in full, under the platform's current
						// operator; no memo is given.
						cancelInstance(instance.getId(), instance.getNum(), instance.getAccountNum(), null, platform.getOpUserId());
					}
				}
			}
		}
	}

	/**
	 * Asks remote request 5005 to change a status. On TRUE, only the local drawStatus field is
	 * set; status is left as it was. Any other reply does nothing.
	 */
	@Override
	public void instanceUpdateStatus(String instanceId, short status) {
		String result = remoteCall.callParamsByPost("5005", new Param("instanceId", instanceId), new Param("status", status));
		try {
			String isSuccessed = objectMapper.readValue(result, String.class);
			// A missing local row is skipped without error.
			if (isSuccessed.equals("TRUE")) {
				Instance instance = baseService.get(Instance.class, instanceId);
				if (instance != null) {
					instance.setDrawStatus(status);
					baseService.save(instance);
				}
			}
		} catch (Exception e) {
			throw RemoteExceptionHandler.processException(e, application);
		}
	}

	/**
	 * Soft-deletes an order's non-cancelled rows, or only those whose status equals the given one.
	 * A null status selects them all. Child rows are in the list too, so a child may be marked
	 * once through its suit and again on its own.
	 */
	@Override
	public void deleteInstance(String orderId, Short status) {
		if (StringUtils.isNotBlank(orderId)) {
			QueryBuilder qb = QueryBuilder.newInstance();
			qb.eq("ORDERID", orderId);
			qb.ne("STATUS", Instance.STATUS_CANCEL);
			qb.orderByAsc("CREATETIME");

			List<Instance> instances = baseService.query(Instance.class, qb);
			if (instances != null && !instances.isEmpty()) {
				for (Instance instance : instances) {
					// A blank orderId does nothing.
					if (status == null) {
						deleteInstance(instance);
					} else {
						if (status.equals(instance.getStatus())) {
							deleteInstance(instance);
						}
					}
				}
			}
		}
	}

	/**
	 * Never returns null: an empty or null query result becomes a new empty list.
	 */
	@Override
	public List<Instance> getInstanceByStatus(Short status) {
		List<Instance> list;
		if (status != null) {
			QueryBuilder qb = new QueryBuilder();
			qb.eq("STATUS", status);
			qb.eq("ISVALID", Base.TRUE);

			list = baseService.query(Instance.class, qb);
			if (list == null || list.isEmpty()) {
				list = new ArrayList<Instance>();
			}
		} else {
			// Without a status filter, getAll returns rows whatever their ISVALID value.
			list = baseService.getAll(Instance.class);
			if (list == null || list.isEmpty()) {
				list = new ArrayList<Instance>();
			}

		}

		return list;
	}

	/**
	 * Returns false for null or empty input; otherwise each item is soft-deleted and true is
	 * returned.
	 */
	@Override
	public boolean deleteInstance(List<Instance> instances) {
		if (instances != null && !instances.isEmpty()) {
			for (Instance instance : instances) {
				deleteInstance(instance);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the status on this device only, with no request to the server. Unknown ids are skipped,
	 * and a null status is stored as given.
	 */
	@Override
	public void updateInstanceStatus(List<String> instanceIds, Short status) {
		if (instanceIds == null)
			return;
		for (String instanceId : instanceIds) {
			Instance instance = baseService.get(Instance.class, instanceId);
			if (instance != null) {
				instance.setStatus(status);
				baseService.save(instance);
			}
		}

	}

	/**
	 * Also moves each found item to orderId; a null list or blank orderId does nothing.
	 */
	@Override
	public void updateInstanceStatus(List<String> instanceIds, Short status, String orderId) {
		if (instanceIds == null || StringUtils.isBlank(orderId)) {
			return;
		}
		for (String instanceId : instanceIds) {
			Instance instance = baseService.get(Instance.class, instanceId);
			if (instance != null) {
				instance.setStatus(status);
				instance.setOrderId(orderId);
				baseService.save(instance);
			}
		}
	}

	/**
	 * Returns null for null or empty input. Otherwise it returns the found items in input order
	 * and leaves out ids with no record.
	 */
	@Override
	public List<Instance> getInstanceByIds(List<String> ids) {
		List<Instance> instances = null;
		if (ids != null && !ids.isEmpty()) {
			instances = new ArrayList<Instance>();
			for (String id : ids) {
				Instance instance = getInstanceById(id);
				if (instance != null) {
					instances.add(instance);
				}
			}
		}
		return instances;
	}

	/**
	 * Rows of an order whose status is any of the given values, oldest first, then passed through
	 * sortInstance; no ISVALID filter is applied.
	 */
	@Override
	public List<Instance> getInstances(String orderId, Short kind, Short... status) {
		QueryBuilder qb = QueryBuilder.newInstance();
		qb.eq("ORDERID", orderId);
		// A null array skips the status filter.
		if (status != null) {
			List<Short> statusList = new ArrayList<Short>();
			for (Short tempStatus : status) {
				statusList.add(tempStatus);
			}
			qb.in("STATUS", statusList);
		}
		if(kind!=null){
			qb.eq("KIND", kind);	
		}
		qb.orderByAsc("CREATETIME");
		List<Instance> instances = baseService.query(Instance.class, qb);

		sortInstance(instances);
		return instances;

	}

	/**
	 * Request 1111 changes gift state on the server; only after a TRUE reply is the local copy
	 * repriced through updateGiveInstance.
	 */
	@Override
	public void updateInstanceGive(Instance instance, boolean isGiving) {
		String result = remoteCall.callParamsByPost("1111", new Param("instanceId", instance.getId()), new Param("isGiving", isGiving));

		try {
			String isSuccessed = objectMapper.readValue(result, String.class);
			System.out.println(isSuccessed);
			// Any other reply throws a BizValidateException, which the catch below hands to
			// processException.
			if (isSuccessed.equals("TRUE")) {
				updateGiveInstance(instance, isGiving);
			} else {
				throw new BizValidateException(application.getString(R.string.orderpo_give_failure));
			}

		} catch (Throwable e) {
			System.out.println("error:"+e.getMessage());
			throw RemoteExceptionHandler.processException(e, application);
		}

	}
	
	/**
	 * Giving zeros every price field and the fee. Taking it back restores the price and member
	 * price from originalPrice, then the fee is recomputed and the item saved.
	 */
	public void updateGiveInstance(Instance instance, boolean isGiving) {
		if (isGiving) {
			instance.setFee(0.0);
			instance.setRatioFee(0.0);
			instance.setPrice(0.0);
			instance.setMakePrice(0.0);
			instance.setSpecDetailPrice(0.0);
			instance.setMemberPrice(0.0);
		} else {
			// This works only if originalPrice was kept, as the add methods do when it was
			// missing.
			instance.setPrice(instance.getOriginalPrice());
			instance.setMemberPrice(instance.getOriginalPrice());

		}

		instance.updateFee();
		baseService.save(instance);
	}

	/**
	 * Moves the listed children to newParentId, but only those in STATUS_PROCESS_FAIL; others are
	 * left as they are. A null list or null parent does nothing.
	 */
	@Override
	public void updateOldChildInstanceParentId(List<String> oldChildInstanceIds, String newParentId) {
		if (oldChildInstanceIds == null || newParentId == null)
			return;
		for (String oldChildId : oldChildInstanceIds) {
			Instance oldChildInstance = baseService.get(Instance.class, oldChildId);
			if (oldChildInstance != null) {
				// 更改PARENTID
				if (Instance.STATUS_PROCESS_FAIL.equals(oldChildInstance.getStatus())) {
					oldChildInstance.setParentId(newParentId);
					// Both times are reset to now, so in CREATETIME-ordered queries these children
					// come out as the newest rows.
					oldChildInstance.setCreateTime(System.currentTimeMillis());
					oldChildInstance.setOpTime(System.currentTimeMillis());
					baseService.save(oldChildInstance);
				}

			}
		}
	}

	/**
	 * Returns null for any input; instanceBathUpdateStatus, getInstanceItemVOs and
	 * getInstanceItemVOsByOrderId below also return null.
	 */
	@Override
	public InstanceProcessResult instanceProcess(String[] instanceIds, String operatorId) {
		return null;
	}

	@Override
	public InstanceProcessResult instanceBathUpdateStatus(List<String> instanceIds, short status) {
		return null;
	}

	@Override
	public List<InstanceItemVO> getInstanceItemVOs(String orderId, Short... status) {
		return null;
	}

	@Override
	public List<InstanceItemVO> getInstanceItemVOsByOrderId(String orderId) {
		return null;
	}

	/**
	 * Combines pending rows that share a merge key, unless MERGE_SENDINSTANCE is off (default on).
	 * Rows that are excluded go into the result first, in input order. One kept row per key
	 * follows, in HashMap order, with no fixed sequence. When the switch is off, the same list
	 * object is returned.
	 */
	@Override
	public List<Instance> processInstanceWhenMergeSendInstance(List<Instance> instanceList) {
		// 是否合并待下单商品
		boolean isMergeInstance = configService.getConfigBoolean("MERGE_SENDINSTANCE", true);
		// The merge key builder is reused for each row and cleared with setLength(0).
		List<Instance> list;
		if (isMergeInstance) {
			StringBuilder mergeKey = new StringBuilder();
			Map<String, Instance> mergeInstanceMap = new HashMap<String, Instance>();
			list = new ArrayList<Instance>();

			Map<String, List<Instance>> normalInstanceMap = new HashMap<String, List<Instance>>(); // 存放有加菜的instance
			Map<String, Instance> allMap = new HashMap<String, Instance>();
			// allMap lets addition rows find their parent inside this list by id without a store
			// lookup.
			for (Instance instance : instanceList) {
				allMap.put(instance.getId(), instance);
			}
			// Builds a map from parent id to the addition rows in this list. Parents missing from
			// the list, and parents whose own parentId is exactly "", get no entry.
			for (Instance instance : instanceList) {
				if (Instance.KIND_ADDITION.equals(instance.getKind())) {
					String pIdString = instance.getParentId();
					if (pIdString != null) {
						if (allMap.containsKey(pIdString)) {
							Instance pInstance = allMap.get(pIdString);
							if (pInstance != null
									&& (pInstance.getParentId() == null || !"".equals(pInstance.getParentId()))) {
								if (normalInstanceMap.get(pInstance.getId()) == null) {
									List<Instance> addList = new ArrayList<Instance>();
									normalInstanceMap.put(pInstance.getId(), addList);
								}
								normalInstanceMap.get(pInstance.getId()).add(allMap.get(instance.getId()));
							}
						}
					}
				}
			}

			for (Instance instance : instanceList) {
				// 不需要合并的：套餐 套底 有加菜 是赠菜 自制套餐
				if (instance.isChild() || hasAdditions(instance.getOrderId(), instance.getId(), Instance.STATUS_WAIT_SEND, normalInstanceMap)
						|| Instance.KIND_SELF.equals(instance.getKind()) || Instance.KIND_SUIT.equals(instance.getKind())
						|| Instance.KIND_SELF_SUIT.equals(instance.getKind()) || instance.isGive()) {
					// Child rows, rows with additions in this list, self-made items, suits,
					// self-made suits and gifts are kept as they are and never merged.
					list.add(instance);
				} else {

					// The fields are appended in a row with no separator; a null field appends
					// "null".
					mergeKey.setLength(0);
					// 菜品，做法，口味，规格，等待，批次，状态，关联商品KEY的拼接
					mergeKey.append(instance.getMenuId());
					mergeKey.append(instance.getMakeId());
					mergeKey.append(instance.getTaste());
					mergeKey.append(instance.getSpecDetailId());
					mergeKey.append(instance.getIsWait());
					mergeKey.append(instance.getBatchMsg());
					mergeKey.append(instance.getStatus());// 状态不同的商品不合并
					mergeKey.append(instance.getWaitingInstanceId());// 关联id不一样的等待商品不合并
					// Status and waiting id are part of the key, so rows that differ in either
					// stay apart.
					String mergeKeyStr = mergeKey.toString();
					Instance mergeInstance = mergeInstanceMap.get(mergeKeyStr);
					// The first row seen for a key is kept and receives the counts of later ones.
					// Example: counts 1 and 2 give a kept row with num 3.
					if (mergeInstance != null) {
						mergeInstance.setNum(mergeInstance.getNum() + instance.getNum());
						mergeInstance.setAccountNum(mergeInstance.getAccountNum() + instance.getAccountNum());
						mergeInstanceMap.put(mergeKeyStr, mergeInstance);
						// 合并掉的菜品，设置isValid= FALSE
						instance.setIsValid(Base.FALSE);
						// The absorbed row is saved as invalid straight away; the kept row is only
						// changed in memory here.
						baseService.save(instance);
					} else {
						mergeInstanceMap.put(mergeKeyStr, instance);
					}

				}
			}
			// Kept rows are added after the excluded ones.
			for (Map.Entry<String, Instance> instanceEntry : mergeInstanceMap.entrySet()) {
				list.add(instanceEntry.getValue());
			}
		} else {
			// With merging off, no row is changed or saved.
			list = instanceList;
		}

		return list;
	}

	/**
	 * The answer comes from curMap alone: true when it holds a non-empty list for instanceId.
	 */
	private boolean hasAdditions(String orderId, String instanceId, Short status, Map<String, List<Instance>> curMap) {
		boolean z = false;
		// 先校验缓存
		if (curMap != null) {
			List<Instance> curInstances = curMap.get(instanceId);
			if (curInstances != null && !curInstances.isEmpty()) {
				z = true;
			}
		}
		return z;
	}

	
	/**
	 * Fetches one page of ordered items from request 1113, for the given menu, page number and
	 * page size.
	 */
	@Override
	public List<OrderedInstance> getOrderedInstanceByMenuId(String menuId, int pageNum, int pageSize){
		String result = remoteCall.callParamsByPost("1113", new Param("menuId", menuId), new Param("pageNum",pageNum),new Param("pageSize",pageSize));
		try {
			// The TypeReference keeps the generic element type, so the list holds OrderedInstance
			// objects and not plain maps.
			return objectMapper.readValue(result, new TypeReference<List<OrderedInstance>>() {});
		} catch (Exception e) {
			throw RemoteExceptionHandler.processException(e, application);
		}
	}

	/**
	 * Adds plan links without removing existing ones, unlike the update methods, which replace the
	 * whole set; a null or empty list does nothing.
	 */
	@Override
	public void addSelfInstanceProdPlans(String instanceId, List<String> producePlanIds) {
		if (producePlanIds != null && !producePlanIds.isEmpty()) {
			for (String planId : producePlanIds) {
				InstanceProdPlans instanceProdPlans = new InstanceProdPlans();
				instanceProdPlans.setInstanceId(instanceId);
				instanceProdPlans.setProdPlansId(planId);
				baseService.save(instanceProdPlans);
			}
		}
	}

	/**
	 * Same flow as updateSelfInstance, except that the pending path applies no order discount and
	 * needs no order lookup.
	 */
	@Override
	public Instance updateWaiterSelfInstance(String instanceId, String name, Double buyNum, String buyUnit, Double accountNum,
			String accountUnit, Double price, Short isRatio, String kindMenuId, String taste, String memo, String producePlanId,
			Integer lastVer, String workerId, String operatorId, List<String> producePlanIds) {
		String s = StringUtils.trimToNull(instanceId);
		String s1 = StringUtils.trimToNull(name);
		String s2 = StringUtils.trimToNull(buyUnit);
		String s3 = StringUtils.trimToNull(accountUnit);
		String s4 = StringUtils.trimToNull(taste);
		String s5 = StringUtils.trimToNull(memo);
		
		Assert.hasLength(s, application.getString(R.string.orderpo_modicurtID_blank));
		Assert.hasLength(s1, application.getString(R.string.orderpo_curtname_blank));
		Assert.notNull(buyNum, application.getString(R.string.orderpo_havenum_blank));
		Assert.hasLength(s2, application.getString(R.string.orderpo_orderunit_blank));
		Assert.isTrue(buyNum > 0, application.getString(R.string.orderpo_ordernum_lesszero));
		
		if (StringUtils.isNotBlank(s3)) {
			Assert.notNull(accountNum, application.getString(R.string.orderpo_endbill_numblank));
			Assert.isTrue(accountNum >= 0, application.getString(R.string.orderpo_endnum_lesszero));
		}
		
		// The item must exist; its status picks the path.
		Instance instance = baseService.get(Instance.class, s);
		if (Instance.STATUS_WAIT_SEND.equals(instance.getStatus())) {
			orderInternalService.assertInstanceCanEdit(instance);
			
			// The same optimistic version check as in updateSelfInstance.
			if (!instance.getLastVer().equals(lastVer)) {
				throw new BizValidateException(application.getString(R.string.orderpo_have_modified));
			}
			
			instance.setName(s1);
			instance.setNum(buyNum);
			instance.setUnit(s2);
			if (StringUtils.isBlank(s3)) {
				instance.setAccountNum(buyNum);
				instance.setAccountUnit(s2);
			} else {
				instance.setAccountNum(accountNum);
				instance.setAccountUnit(s3);
			}
			
			instance.setIsRatio(isRatio);
			
			instance.setPrice(price);
			instance.setMemberPrice(price);
			instance.setOriginalPrice(price);
			
			instance.updateFee();
			instance.setTaste(StringUtils.trimToNull(s4));
			instance.setMemo(s5);
			
			// 设置所属类别菜品
			instance.setKindMenuId(kindMenuId);
			if (StringUtils.isBlank(kindMenuId)) {
				instance.setKindMenuId(SELF_KIND_MENU_ID);
			}
			
			instance.setProdPlanId(producePlanId);
			
			if (StringUtils.isBlank(workerId)) {
				// A blank workerId keeps the item's current worker rather than taking the order's.
				instance.setWorkerId(instance.getWorkerId());
			} else {
				instance.setWorkerId(workerId);
			}
			
			instance.setOpUserId(operatorId);
			baseService.save(instance);
			
			// Plan links are replaced as a whole, as in updateSelfInstance.
			QueryBuilder qb = QueryBuilder.newInstance();
			qb.eq("INSTANCEID", instance.getId());
			List<InstanceProdPlans> oldinstanceProdPlans = baseService.query(InstanceProdPlans.class, qb);
			if (oldinstanceProdPlans != null && !oldinstanceProdPlans.isEmpty()) {
				for (InstanceProdPlans instanceProdPlan : oldinstanceProdPlans) {
					baseService.remove(InstanceProdPlans.class, instanceProdPlan.getId());
				}
			}
			
			if (producePlanIds != null && !producePlanIds.isEmpty()) {
				for (String planId : producePlanIds) {
					InstanceProdPlans instanceProdPlans = new InstanceProdPlans();
					instanceProdPlans.setInstanceId(s);
					instanceProdPlans.setProdPlansId(planId);
					baseService.save(instanceProdPlans);
				}
			}
			
		} else if (Instance.STATUS_NORMAL.equals(instance.getStatus())) {
			
			// Sends the same request 1108 as updateSelfInstance and stores the returned copy.
			String result = remoteCall.callParamsByPost("1108", new Param("instanceId", s), new Param("name", s1), new Param("buyNum", buyNum),
					new Param("buyUnit", s2), new Param("accountNum", accountNum), new Param("accountUnit", s3), new Param("price", price),
					new Param("isRatio", isRatio), new Param("kindMenuId", kindMenuId), new Param("taste", s4), new Param("memo", s5),
					new Param("producePlanId", producePlanId), new Param("lastVer", lastVer), new Param("workerId", workerId), new Param(
							"operatorId", operatorId));
			
			try {
				instance = objectMapper.readValue(result, Instance.class);
				if (instance == null) {
					throw new BizValidateException(application.getString(R.string.orderpo_modicustom_failure));
				}
				
				baseService.saveProtocol(instance);
			} catch (Throwable e) {
				throw RemoteExceptionHandler.processException(e, application);
			}
			
		}
		
		return instance;
	}
	
}
