/*
 * Implements the view for returning items from a set-meal (suit) instance, on top of the shared
 * editing flow in BaseSuitInstance. initSuitInstanceView loads a suit instance, and
 * getAddistionInstance caches each child's addition instances under a composite key.
 * processInstances then diffs the original child map against the edited copy. It re-adds the
 * surviving new children under the suit and re-attaches their additions to the new child ids.
 * Finally it confirms the suit on a background thread and returns to the order bill view.
 */
package com.elnolin.firewaiter.order;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.service.IOrderService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.activity.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*****************************************************************
 * 退套餐
 * 
 */
public class BackSuitInstanceView extends BaseSuitInstance {

	/**
	 * Obtained from the platform bean factory in the constructor.
	 */
	private IOrderService orderService;

	/**
	 * 构造方法
	 * 
	 * @param application
	 * @param inflater
	 * @param context
	 * @param mainContainer
	 * @param viewModule
	 */
	public BackSuitInstanceView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
		super(application, inflater, context, mainContainer, viewModule);
		orderService = platform.getBeanFactory().getBean(IOrderService.class);
	}

	/**
	 * 初始化退菜页面
	 * 
	 * @param suitInstance
	 */
	public void initSuitInstanceView(final Instance suitInstance) {
		// A null instance is ignored, leaving whatever suit state the view already held.
		if (suitInstance != null) {
			this.suitInstance = suitInstance;
			orderId = suitInstance.getOrderId();
			// orderId must be set before this call, because getAddistionInstance queries additions
			// by orderId.
			initWithSuitInstance(this.suitInstance);
		}
	}

	@Override
	public void goBack() {
		viewModule.showView(IViewModule.ORDER_BILL_VIEW);
	}

	@Override
	public void getAddistionInstance(Instance cuInstance) {
		if (cuInstance != null) {
			// Additions are collected in both normal and waiting-to-send status, so unsent
			// additions are also carried over.
			List<Instance> additionsInstances = instanceService.getInstances(orderId, cuInstance.getId(), Instance.STATUS_NORMAL, Instance.KIND_ADDITION);
			List<Instance> additionsInstances2 = instanceService.getInstances(orderId, cuInstance.getId(), Instance.STATUS_WAIT_SEND, Instance.KIND_ADDITION);
			if (additionsInstances != null) {
				String key = getMixedKey(cuInstance, null);
				if (additionsInstances2 != null) {
					// Waiting-to-send additions are merged only when the normal-status query
					// returned a list; a null first result skips this child entirely.
					additionsInstances.addAll(additionsInstances2);
				}
				for (Instance cuInstance2 : additionsInstances) {
					String key2 = getMixedKey(cuInstance2, null);
					// Each addition's parentId is overwritten with its own mixed key rather than a
					// real instance id, until processInstances reparents it.
					cuInstance2.setParentId(key2);
				}
				// The same list object is stored in both maps, so later changes to its elements
				// show through either map.
				originalAdditionInstanceMap.put(key, additionsInstances);
				copyOrigianlAdditionInstanceMap.put(key, additionsInstances);
			}
		}
	}

	@Override
	public String getCurrentOperator() {
		// 继承BASE需要实现的方法，用来判断在插入套餐内容时判断是退菜，还是加菜的操作,进行不同的操作(退菜或加菜)
		return "BACK";
	}

	/**
	 * 处理实例
	 */
	@Override
	protected void processInstances() {
		List<Instance> ascInsertInstances = null; // 重新升序的
		// An empty original map means nothing has been inserted yet, so every non-null entry of
		// the edited copy is treated as new.
		if (originalOrderInstanceMap.isEmpty()) {
			insertInstances = new ArrayList<Instance>();
			// 第一次插入
			for (Map.Entry<String, Instance> cuyrEntry : copyOrginalOrderInstanceMap.entrySet()) {
				Instance ddInstance = cuyrEntry.getValue();
				if (ddInstance != null) {
					// 符合升序插入条件的才加入
					if (ascInsertInstances == null) {
						ascInsertInstances = new ArrayList<Instance>();
					}
					ascInsertInstances.add(ddInstance);
				}
			}
		} else {
			// 对于菜品的处理，有增有删有改
			List<String> originalKey = null;
			List<String> copyOriginalKey = null;
			// Keys are copied into lists so membership can be tested with contains.
			for (Map.Entry<String, Instance> oriEntry : originalOrderInstanceMap.entrySet()) {
				if (originalKey == null) {
					originalKey = new ArrayList<String>();
				}
				originalKey.add(oriEntry.getKey());
			}
			// 获取key
			for (Map.Entry<String, Instance> coEntry : copyOrginalOrderInstanceMap.entrySet()) {
				if (copyOriginalKey == null) {
					copyOriginalKey = new ArrayList<String>();
				}
				copyOriginalKey.add(coEntry.getKey());
			}

			if (originalKey != null && copyOriginalKey != null) {
				for (String key : originalKey) {
					// A key present in the original but absent from the copy is a removed child.
					// For example, original {A,B} and copy {B,C} give delete A and insert C.
					if (!copyOriginalKey.contains(key)) {
						if (deleteInstances == null) {
							deleteInstances = new ArrayList<Instance>();
						}
						Instance deleteInstance = originalOrderInstanceMap.get(key);
						if (deleteInstance != null) {
							deleteInstances.add(deleteInstance);
						}
					}
				}
				Iterator<String> it = copyOriginalKey.iterator();
				while (it.hasNext()) {
					String copyKey = it.next();
					if (!originalKey.contains(copyKey)) {
						if (insertInstances == null) {
							insertInstances = new ArrayList<Instance>();
						}
						Instance insertInstance = copyOrginalOrderInstanceMap.get(copyKey);
						if (insertInstance != null) {
							insertInstances.add(insertInstance);
						}
						// This removes the key only from the local list, not from
						// copyOrginalOrderInstanceMap.
						it.remove();
					}
				}
			}

			// Rebuilds the inserts in the copy map's iteration order, keeping only instances
			// already selected as inserts.
			for (Map.Entry<String, Instance> cuyrEntry : copyOrginalOrderInstanceMap.entrySet()) {
				Instance ddInstance = cuyrEntry.getValue();
				if (ddInstance != null) {
					if (insertInstances != null) {
						if (insertInstances.contains(ddInstance)) {
							// 符合升序插入条件的才加入
							if (ascInsertInstances == null) {
								ascInsertInstances = new ArrayList<Instance>();
							}
							ascInsertInstances.add(ddInstance);
						}
					}
				}
			}
		}

		// 最终的插入列表
		if (insertInstances != null && ascInsertInstances != null && !ascInsertInstances.isEmpty()) {
			String parentId = suitInstance.getId();
			// insertInstances is refilled from ascInsertInstances, so the children are added in
			// copy-map order.
			insertInstances.clear();
			for (Instance curInstance : ascInsertInstances) {
				insertInstances.add(curInstance);
			}
			for (Instance cuInstance : insertInstances) {
				Instance oldInstance = cuInstance.copyNew();
				// A missing or zero account quantity falls back to the ordered quantity.
				if (cuInstance.getAccountNum() == null || NumberUtils.isZero(cuInstance.getAccountNum())) {
					cuInstance.setAccountNum(cuInstance.getNum());
				}
				// batchMsg is cleared before the child is added, but the copy made just above
				// keeps it for building the addition key.
				cuInstance.setBatchMsg(null);
				Instance pInstance = suitInstanceService.addChildInstance(parentId, cuInstance.getMenuId(), cuInstance.getChildId(), cuInstance.getNum(), cuInstance.getAccountNum(),
						cuInstance.getSpecDetailId(), cuInstance.getMakeId(), cuInstance.getMakeName(), cuInstance.getTaste(), false, opeUserId, opeUserId);
				if (pInstance != null) {
					// 获得parentID，判断是否有加料，有的话，把加料parentId指向父节点
					String pInsatnceId = pInstance.getId();
					// 以下过程是把附属菜的parentId改为对应的父菜的ID，规则为childId + "+" + menuId + "+" + specDetailId + "+" + makeId + "+" + taste
					String identityId = oldInstance.getBatchMsg();
					String specDetailId = oldInstance.getSpecDetailId();
					if (specDetailId == null || "".equals(specDetailId)) {
						specDetailId = "0";
					}
					String makeId = oldInstance.getMakeId();
					if (makeId == null || "".equals(makeId)) {
						makeId = "0";
					}
					String taste = oldInstance.getTaste();
					if (taste == null || "".equals(taste)) {
						taste = "0";
					}
					String key;
					// 主料
					if (identityId == null) {
						// Blank spec, make and taste become "0". For example, childId c1 and
						// menuId m1 with nothing else give "c1+m1+0+0+0", and a batchMsg of b
						// appends "+b". Additions are only found if this string equals the key
						// getAddistionInstance stored them under.
						key = String.format(Locale.getDefault(), "%s%s%s%s%s%s%s%s%s", oldInstance.getChildId(), "+", oldInstance.getMenuId(), "+", specDetailId, "+", makeId, "+", taste);
						// 选做料
					} else {
						key = String.format(Locale.getDefault(), "%s%s%s%s%s%s%s%s%s%s%s", oldInstance.getChildId(), "+", oldInstance.getMenuId(), "+", specDetailId, "+", makeId, "+", taste,
								"+", oldInstance.getBatchMsg());
					}
					if (pInsatnceId != null) {
						List<Instance> additionInstances = copyOrigianlAdditionInstanceMap.get(key);
						if (additionInstances != null && !additionInstances.isEmpty()) {
							List<Instance> insertAdditionInstances = new ArrayList<Instance>();
							for (Instance curInstance : additionInstances) {
								// Points each cached addition at the newly created child instance
								// before saving it.
								curInstance.setParentId(pInsatnceId);
								insertAdditionInstances.add(curInstance);
							}
							if (!insertAdditionInstances.isEmpty()) {
								instanceService.addInstance(insertAdditionInstances, false, platform.getOpUserId());
							}
						}
					}
				} else {
					// When a child cannot be added, the method exits here. The confirm step,
					// clearTepData and hiding the view are then skipped.
					return;
				}
			}
		}
	
		// 保存加菜
		final String suitInstanceId = suitInstance.getId();
		// Confirmation runs only when at least one child was inserted.
		if (ascInsertInstances != null && !ascInsertInstances.isEmpty()) {
			progressBox.show();
			ThreadUtils.run(new Runnable() {
				@Override
				public void run() {
					// The suit price is recalculated off the UI thread before the confirm call.
					updateSuitInstancePrice(suitInstance);
					Order order = context.getCurrentOrder();
					if (order != null) {
						try {
							// 异步
							suitInstanceService.confirmSuitInstanceByCloudTask(order.getId(), suitInstanceId, order.getMemo(), order.getIsWait(), order.getIsPrint(), order.getOpUserId(), order.getSeatId(),order.getAreaId());
							// View changes are posted back to the UI thread, since this code runs
							// on the worker thread.
							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									viewModule.showView(IViewModule.ORDER_BILL_VIEW);
									OrderBillView orderBillView = application.getUiProvider().getUI(OrderBillView.class);
									if (orderBillView != null) {
										// 异步刷新
										orderBillView.initDataWithComfirmOrder(IViewModule.SEAT_VIEW, true);
									}
								}
							});
						} catch (Throwable t) {
							// Failures are passed to the handler. The finally block still hides
							// the progress box.
							exceptionHandler.handlerException(t);
						} finally {
							progressBox.hide();
						}
					} else {
						// Without a current order nothing is confirmed, but the progress box shown
						// earlier must still be hidden.
						progressBox.hide();
					}
				}
			}, exceptionHandler);
		}
		// 清空数据
		clearTepData();
		// Temporary data is cleared and the view hidden right away on the calling thread, without
		// waiting for the background confirmation.
		this.setVisibility(android.view.View.GONE);
	}
}
