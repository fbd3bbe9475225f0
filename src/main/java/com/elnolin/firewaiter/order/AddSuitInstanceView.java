/*
 * Adds a new set meal (suit) to an order and saves the dishes chosen for it. initSuitInstanceView
 * stores the order and menu ids and runs a prebuilt task that asks the suit service to create the
 * suit, then passes the result to initWithSuitInstance on the UI thread. Chosen child dishes are
 * held in the inherited original and copy maps. processInstances compares those maps to build
 * insert and update lists, writes them and their addition items through the services, then
 * refreshes the suit's taste count and price and hides the view. Going back cancels the created
 * suit before returning to the menu book view.
 */
package com.elnolin.firewaiter.order;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elnolin.eatery.work.bo.Instance;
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

public class AddSuitInstanceView extends BaseSuitInstance {

	/**
	 * Menu id of the suit, passed to addSuit when the task runs.
	 */
	private String menuId;
	/**
	 * Built once in the constructor and rerun on every initSuitInstanceView call. It reads orderId
	 * and menuId when it runs, not when it is built.
	 */
	private Runnable renderInstanceDataThread;

	public AddSuitInstanceView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context,
			FrameLayout mainContainer, IViewModule viewModule) {
		super(application, inflater, context, mainContainer, viewModule);
		// Must run here so the runnable exists before the first initSuitInstanceView call starts
		// it.
		initThread();
	}

	/**
	 * Both ids must be stored before the task starts, because the runnable reads these fields at
	 * run time.
	 */
	public void initSuitInstanceView(String orderId, String menuId) {
		this.orderId = orderId;
		this.menuId = menuId;
		addInstanceData();
	}

	private void addInstanceData() {
		// The runnable posts its UI work back through runOnUiThread, so it is written to run off
		// the UI thread.
		ThreadUtils.run(renderInstanceDataThread, exceptionHandler);
	}

	private void initThread() {
		renderInstanceDataThread = new Runnable() {

			@Override
			public void run() {
				// Creates the suit with quantity 1.0 and the current operator as both user
				// arguments. The result goes into the inherited suitInstance, which the cancel and
				// save paths later read.
				suitInstance = suitInstanceService.addSuit(orderId, menuId, 1.0, null, false, false,
						platform.getOpUserId(), platform.getOpUserId());
				// If creation returns null, no UI setup happens and the view keeps its previous
				// content.
				if (suitInstance != null) {
					context.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							initWithSuitInstance(suitInstance);
						}
					});
				}
			}
		};
	}

	@Override
	public void goBack() {
		// Leaving without saving goes through the cancel path, so the suit created on entry is
		// deleted on the server.
		cancleSuitInstance();
	}

	/**
	 * Loads addition-kind instances under this child that are still waiting to be sent. The same
	 * list object is stored in both addition maps under the mixed key, so a change made through
	 * one map is seen through the other.
	 */
	@Override
	public void getAddistionInstance(Instance cuInstance) {
		List<Instance> additionsInstances = instanceService.getInstances(orderId, cuInstance.getId(),
				Instance.STATUS_WAIT_SEND, Instance.KIND_ADDITION);
		if (additionsInstances != null) {
			String key = getMixedKey(cuInstance, null);
			originalAdditionInstanceMap.put(key, additionsInstances);
			copyOrigianlAdditionInstanceMap.put(key, additionsInstances);
		}
	}

	/**
	 * Cleanup, hiding and navigation happen when there is no suit yet or the server accepts the
	 * cancel. On false the view stays as it is.
	 */
	private void cancleSuitInstance() {
		// 通知服务器套餐删除 以及删除套餐
		if (suitInstance == null || instanceService.cancelInstance(suitInstance.getId(), suitInstance.getNum(),
				suitInstance.getAccountNum(), null, platform.getOpUserId())) {
			clearTepData();
			// 设置父view的visibilty
			setVisibility(View.INVISIBLE);
			// 判断之前是否从菜品列表进入
			MenuListView menuListView = uiProvider.getUI(MenuListView.class);
			if (menuListView != null && menuListView.isShowDetail()) {
				context.scanMenuCode();
				menuListView.setShowDetail(false);
			}
			viewModule.showView(IViewModule.MENU_BOOK_VIEW);
		}
	}

	@Override
	public String getCurrentOperator() {
		return "ADD";
	}

	/**
	 * 保存套餐
	 */
	@Override
	protected void processInstances() {
		// isChange decides whether anything is written and whether the view is hidden. An empty
		// copy map in the second branch leaves the view open and writes nothing.
		boolean isChange = false;
		List<String> originalKey = null;
		List<String> copyOriginalKey = null;
		// 该餐位没有下单菜品
		if (originalOrderInstanceMap.isEmpty()) {
			isChange = true;
			if (insertInstances == null) {
				insertInstances = new ArrayList<Instance>();
			}
			for (Map.Entry<String, Instance> oriEntry : copyOrginalOrderInstanceMap.entrySet()) {
				Instance ddInstance = oriEntry.getValue();
				if (ddInstance != null) {
					insertInstances.add(ddInstance);
				}
			}
			// 该餐位已下单菜品
		} else {
			for (Map.Entry<String, Instance> oriEntry : originalOrderInstanceMap.entrySet()) {
				if (originalKey == null) {
					originalKey = new ArrayList<String>();
				}
				originalKey.add(oriEntry.getKey());
			}
			for (Map.Entry<String, Instance> coEntry : copyOrginalOrderInstanceMap.entrySet()) {
				if (copyOriginalKey == null) {
					copyOriginalKey = new ArrayList<String>();
				}
				copyOriginalKey.add(coEntry.getKey());
			}
			// 菜品更新状态
			if (originalKey != null && copyOriginalKey != null) {
				// Keys present only in the copy map become inserts. They are removed from the key
				// list, not from the map, so the loop below visits only keys that both maps share.
				Iterator<String> it = copyOriginalKey.iterator();
				while (it.hasNext()) {
					String str = it.next();
					if (!originalKey.contains(str)) {
						if (insertInstances == null) {
							insertInstances = new ArrayList<Instance>();
						}
						Instance insertInstance = copyOrginalOrderInstanceMap.get(str);
						if (insertInstance != null) {
							insertInstances.add(insertInstance);
						}
						it.remove();
					}
				}

				for (String str : copyOriginalKey) {
					Instance oriInstance = originalOrderInstanceMap.get(str);
					Instance coInstance = copyOrginalOrderInstanceMap.get(str);
					// A shared key becomes an update only when isChildInstanceChange reports a
					// difference between the original and the copy.
					if (oriInstance != null && coInstance != null && isChildInstanceChange(oriInstance, coInstance)) {
						if (updateInstances == null) {
							updateInstances = new ArrayList<Instance>();
						}
						updateInstances.add(coInstance);
					}
				}
			}
			// Rebuilds insertInstances in the copy map's iteration order. For example, if the map
			// iterates A, B, C and the inserts are [C, A], the list becomes [A, C]. An insert
			// whose instance is not among the copy map's values is dropped.
			List<Instance> ascInsertInstances = null;
			if (!copyOrginalOrderInstanceMap.isEmpty()) {
				isChange = true;
				for (Map.Entry<String, Instance> coEntry : copyOrginalOrderInstanceMap.entrySet()) {
					Instance ddInstance = coEntry.getValue();
					if (ddInstance != null && insertInstances != null && insertInstances.contains(ddInstance)) {
						if (ascInsertInstances == null) {
							ascInsertInstances = new ArrayList<Instance>();
						}
						ascInsertInstances.add(ddInstance);
					}
				}
				if (ascInsertInstances != null && !ascInsertInstances.isEmpty()) {
					insertInstances.clear();
					for (Instance curInstance : ascInsertInstances) {
						insertInstances.add(curInstance);
					}
				}
			}
			// Updates exist only in this branch, because the first branch has no earlier dishes to
			// compare against.
			if (isChange) {
				updateInstance();
			}
		}

		// 刷新界面
		if (isChange) {
			updateSuitInstanceTasteNum();
			insertInstance();
			updateSuitInstancePrice(suitInstance);
			clearTepData();
			// The visibility change is posted to the UI thread so it works whichever thread calls
			// processInstances.
			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * For each changed child, writes its new values through updateChildInstance and then adds that
	 * child's additions, re-pointing each one at the child's id.
	 */
	private void updateInstance() {
		if (updateInstances != null) {
			for (Instance cuInstance : updateInstances) {
				String pId = cuInstance.getId();
				suitInstanceService.updateChildInstance(pId, cuInstance.getNum(), cuInstance.getAccountNum(),
						cuInstance.getTaste(), cuInstance.getMakeId(), cuInstance.getMakeName(),
						cuInstance.getSpecDetailId(), false, opeUserId);
				String key = getMixedKey(cuInstance, null);
				List<Instance> insertAdditions = copyOrigianlAdditionInstanceMap.get(key);
				if (insertAdditions != null && !insertAdditions.isEmpty()) {
					for (Instance addInstance : insertAdditions) {
						addInstance.setParentId(pId);
					}
					instanceService.addInstance(insertAdditions, false, opeUserId);
				}

			}
		}
	}

	/**
	 * Needs a non-null suitInstance, because every new child is attached to the suit's id.
	 */
	private void insertInstance() {
		if (insertInstances != null) {
			String parentId = suitInstance.getId();
			for (Instance cuInstance : insertInstances) {
				// Takes a copy before any change, because batchMsg is cleared below and the
				// addition key still needs its earlier value.
				Instance oldInstance = cuInstance.copyNew();
				// A missing or zero account quantity falls back to the count. For example, num 2
				// with accountNum 0 is saved with accountNum 2.
				if (cuInstance.getAccountNum() == null || NumberUtils.isZero(cuInstance.getAccountNum())) {
					cuInstance.setAccountNum(cuInstance.getNum());
				}
				cuInstance.setBatchMsg(null);
				Instance pInstance = suitInstanceService.addChildInstance(parentId, cuInstance.getMenuId(),
						cuInstance.getChildId(), cuInstance.getNum(), cuInstance.getAccountNum(),
						cuInstance.getSpecDetailId(), cuInstance.getMakeId(), cuInstance.getMakeName(),
						cuInstance.getTaste(), false, opeUserId, opeUserId);
				// The id of the new child becomes the parent id of its additions.
				String pId = pInstance.getId();
				String identityId = oldInstance.getBatchMsg();
				String specDetailId = oldInstance.getSpecDetailId();
				// Blank spec, make and taste each become "0". For example, childId c1, menuId m1,
				// no spec, make k2 and empty taste give the key c1+m1+0+k2+0.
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
				// Only a null batchMsg drops the sixth key part. Any other value, including an
				// empty string, is appended after one more "+".
				if (identityId == null) {
					key = String.format(Locale.getDefault(), "%s%s%s%s%s%s%s%s%s", oldInstance.getChildId(), "+",
							oldInstance.getMenuId(), "+", specDetailId, "+", makeId, "+", taste);
				} else {
					key = String.format(Locale.getDefault(), "%s%s%s%s%s%s%s%s%s%s%s", oldInstance.getChildId(), "+",
							oldInstance.getMenuId(), "+", specDetailId, "+", makeId, "+", taste, "+",
							oldInstance.getBatchMsg());
				}
				List<Instance> additionsInstances = copyOrigianlAdditionInstanceMap.get(key);
				if (additionsInstances != null && !additionsInstances.isEmpty()) {
					for (Instance addInstance : additionsInstances) {
						addInstance.setParentId(pId);
					}
					instanceService.addInstance(additionsInstances, false, opeUserId);
				}
			}
		}
	}
}
