/*
 * Commits the edits made to a suit already in an order by comparing two maps of child instances,
 * the original snapshot and the edited copy, both keyed by the mixed child key.
 * initSuitInstanceView stores the suit, its order id and a back index, then hands off to
 * initWithSuitInstance. getAddistionInstance loads each child's waiting additions into the
 * original and copy addition maps under the same key. processInstances turns the key differences
 * into removals, updates and inserts of children and their additions through the suit and instance
 * services, then refreshes taste and count, clears temporary data and hides the view.
 */
package com.elnolin.firewaiter.order;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.elnolin.bo.Base;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 套餐编辑页面(订单详情)
 *
 */
public class EditSuitInstanceView extends BaseSuitInstance {

    /**
     * 编辑某个套餐
     *
     * @param application
     * @param layoutInflater
     * @param context
     */
    public EditSuitInstanceView(FireWaiterApplication application, LayoutInflater layoutInflater, MainActivity context, FrameLayout main_container,
                                IViewModule viewModule) {
        super(application, layoutInflater, context, main_container, viewModule);
    }

    /**
     * A null suitInstance does nothing, so the previously loaded suit, order id and back index
     * stay in place. The order id is taken from the suit itself and is later used by
     * getAddistionInstance when it queries additions.
     */
    public void initSuitInstanceView(Instance suitInstance, short backIndex) {
        if (suitInstance != null) {
            this.backIndex = backIndex;
            this.suitInstance = suitInstance;
            this.orderId = suitInstance.getOrderId();
            initWithSuitInstance(this.suitInstance);
        }
    }

    @Override
    public void goBack() {
        // Shows the shopping car view directly; the backIndex stored by initSuitInstanceView is
        // not consulted here.
        viewModule.showView(IViewModule.SHOPPING_CAR_VIEW);
    }

    /**
     * Loads the additions of one child in this order that are still waiting to be sent. They are
     * stored under the child's mixed key, computed with no additions, in both the original and
     * copy addition maps, so an untouched child compares equal in processInstances. A null child
     * or a null query result leaves both maps unchanged.
     */
    @Override
    public void getAddistionInstance(Instance cuInstance) {
        if (cuInstance == null) {
            return;
        }
        List<Instance> additionsInstances = instanceService.getInstances(orderId, cuInstance.getId(), Instance.STATUS_WAIT_SEND, Instance.KIND_ADDITION);
        if (additionsInstances == null) {
            return;
        }
        // Each addition's parent id is overwritten with its own mixed key. It holds a key rather
        // than a stored id until an insert path in processInstances assigns a real child id.
        String key = getMixedKey(cuInstance, null);
        for (Instance additionInstance : additionsInstances) {
            String additionKey = getMixedKey(additionInstance, null);
            additionInstance.setParentId(additionKey);
        }
        originalAdditionInstanceMap.put(key, additionsInstances);
        copyOrigianlAdditionInstanceMap.put(key, additionsInstances);
    }

    @Override
    public String getCurrentOperator() {
        return ISuitInstance.operatorEdit;
    }

    /**
     * Compares the original and edited child maps by key: keys only in the original are deleted,
     * keys only in the copy are inserted, and keys in both are updated when isChildInstanceChange
     * reports a difference. Deletes run first, then updates, then inserts, and each step also
     * syncs that child's additions. Example: original keys {A, B} and copy keys {B, C} give delete
     * A, check B for update, insert C.
     */
    @Override
    protected void processInstances() {
        // A key list stays null when its map is empty, which is what the early return below tests.
        List<String> originalKey = null;
        List<String> copyOriginalKey = null;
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

        // If either map is empty, the method returns before any service call, so
        // updateSuitInstanceTasteNum, clearTepData and hiding the view are skipped too.
        if (originalKey == null || copyOriginalKey == null) {
            return;
        }

        for (String instanceKey : originalKey) {
            if (copyOriginalKey.contains(instanceKey)) {
                continue;
            }
            if (deleteInstances == null) {
                deleteInstances = new ArrayList<Instance>();
            }
            Instance deleteInstance = originalOrderInstanceMap.get(instanceKey);
            if (deleteInstance != null) {
                deleteInstances.add(deleteInstance);
            }

        }

        // Keys new in the copy are removed from copyOriginalKey through the iterator, leaving only
        // keys present in both maps for the update pass below.
        for (Iterator<String> it = copyOriginalKey.iterator(); it.hasNext(); ) {
            String instanceKey = it.next();
            if (!originalKey.contains(instanceKey)) {
                if (insertInstances == null) {
                    insertInstances = new ArrayList<Instance>();
                }
                Instance insertInstance = copyOrginalOrderInstanceMap.get(instanceKey);
                if (insertInstance != null) {
                    insertInstances.add(insertInstance);
                }
                it.remove();
            }
        }

        for (String instanceKey : copyOriginalKey) {
            Instance oriInstance = originalOrderInstanceMap.get(instanceKey);
            Instance coInstance = copyOrginalOrderInstanceMap.get(instanceKey);
            if (oriInstance == null || coInstance == null) {
                continue;
            }
            // The edited copy, not the original, is what gets sent to updateChildInstance later.
            if (isChildInstanceChange(oriInstance, coInstance)) {
                if (updateInstances == null) {
                    updateInstances = new ArrayList<Instance>();
                }
                updateInstances.add(coInstance);
            }
        }

        // Rebuilds the insert list in the copy map's own iteration order, keeping only instances
        // already chosen for insertion; with a null insert list no entry qualifies.
        List<Instance> ascInsertInstances = null;
        if (!copyOrginalOrderInstanceMap.isEmpty()) {
            for (Map.Entry<String, Instance> cuyrEntry : copyOrginalOrderInstanceMap.entrySet()) {
                String k = cuyrEntry.getKey();
                Instance ddInstance = cuyrEntry.getValue();
                if (ddInstance == null || insertInstances == null || !insertInstances.contains(ddInstance)) {
                    continue;
                }
                if (ascInsertInstances == null) {
                    ascInsertInstances = new ArrayList<Instance>();
                }
                ascInsertInstances.add(ddInstance);
            }
        }

        // 删除已移除的子菜及其加菜
        if (deleteInstances != null && !deleteInstances.isEmpty()) {
            for (Instance delInstance : deleteInstances) {
                // The removed child's original additions are cancelled before the child itself is
                // removed, and its entry in the copy addition map is dropped.
                String delKey = getMixedKey(delInstance, null);
                List<Instance> delAdditionsInstances = originalAdditionInstanceMap.get(delKey);
                if (delAdditionsInstances != null) {
                    instanceService.cancelInstances(delAdditionsInstances, null, opeUserId);
                }
                suitInstanceService.removeChildInstance(delInstance.getId(), delInstance.getNum(), delInstance.getAccountNum(), opeUserId);
                copyOrigianlAdditionInstanceMap.remove(delKey);
            }
        }

        if (updateInstances != null) {
            for (Instance upInstance : updateInstances) {
                String key = getMixedKey(upInstance, null);
                // Addition handling depends on the copy list. Null leaves this child's additions
                // untouched, empty cancels every original addition, and a non-empty list is
                // compared with the original by menu id.
                List<Instance> additionsInstances = copyOrigianlAdditionInstanceMap.get(key);
                List<Instance> ooaddtionsInstances = originalAdditionInstanceMap.get(key);
                List<Instance> delAdditionsInstances = null;
                List<Instance> updateAdditionInstances = null;
                List<Instance> insertAdditionInstances = null;
                if (additionsInstances != null) {
                    if (!additionsInstances.isEmpty()) {
                        // Both sides are indexed by menu id; if two additions share one menu id,
                        // the map keeps the last one while the list keeps both.
                        Map<String, Instance> newAdditionsMap = new HashMap<String, Instance>();
                        List<String> newAdditionStrings = new ArrayList<String>();
                        for (Instance addInstance : additionsInstances) {
                            newAdditionsMap.put(addInstance.getMenuId(), addInstance);
                            newAdditionStrings.add(addInstance.getMenuId());
                        }
                        Map<String, Instance> originalAdditionsMap = new HashMap<String, Instance>();
                        List<String> originalAdditionsStrings = new ArrayList<String>();
                        if (ooaddtionsInstances != null && !ooaddtionsInstances.isEmpty()) {
                            for (Instance addInstance : ooaddtionsInstances) {
                                originalAdditionsMap.put(addInstance.getMenuId(), addInstance);
                                originalAdditionsStrings.add(addInstance.getMenuId());
                            }
                        }
                        // 原加菜列表中的item在现加菜列表中不存在时，删除，存在时，取出进行数量比对，数量有变化时，加入更新列表，更新加菜数量
                        // 原加菜列表中没有的，但是新加菜列表中有的，则进行新增加菜
                        for (String menuId : originalAdditionsStrings) {
                            if (!newAdditionStrings.contains(menuId)) {
                                Instance delInstance = originalAdditionsMap.get(menuId);
                                if (delInstance != null) {
                                    if (delAdditionsInstances == null) {
                                        delAdditionsInstances = new ArrayList<Instance>();
                                    }
                                    delAdditionsInstances.add(delInstance);
                                }
                                continue;
                            }
                            if (updateAdditionInstances == null) {
                                updateAdditionInstances = new ArrayList<Instance>();
                            }
                            Instance oldInstance = originalAdditionsMap.get(menuId);
                            if (oldInstance != null) {
                                Instance newInstance = newAdditionsMap.get(menuId);
                                // Only a count change triggers an update. For example, original
                                // num 2 and new num 3 differ, so the original instance takes num 3
                                // and the new account number; equal counts are skipped even if
                                // other fields differ.
                                if (newInstance != null && !NumberUtils.isZero(oldInstance.getNum() - newInstance.getNum())) {
                                    oldInstance.setNum(newInstance.getNum());
                                    oldInstance.setAccountNum(newInstance.getAccountNum());
                                    updateAdditionInstances.add(oldInstance);
                                }
                            }
                        }

                        for (String menuId : newAdditionStrings) {
                            if (!originalAdditionsStrings.contains(menuId)) {
                                if (insertAdditionInstances == null) {
                                    insertAdditionInstances = new ArrayList<Instance>();
                                }
                                Instance inserInstance = newAdditionsMap.get(menuId);
                                if (inserInstance != null) {
                                    insertAdditionInstances.add(inserInstance);
                                }
                            }
                        }
                        if (delAdditionsInstances != null && !delAdditionsInstances.isEmpty()) {
                            instanceService.cancelInstances(delAdditionsInstances, null, opeUserId);
                        }
                        if (insertAdditionInstances != null && !insertAdditionInstances.isEmpty()) {
                            for (Instance addInstance : insertAdditionInstances) {
                                // New additions of an existing child get that child's stored id as
                                // parent, replacing whatever parent id they carried.
                                addInstance.setParentId(upInstance.getId());
                            }
                            instanceService.addInstance(insertAdditionInstances, false, opeUserId);
                        }
                        if (updateAdditionInstances != null && !updateAdditionInstances.isEmpty()) {
                            for (Instance updateInstance : updateAdditionInstances) {
                                instanceService.updateInstanceWithDetail(updateInstance.getId(), updateInstance.getNum(), updateInstance.getAccountNum(),
                                        updateInstance.getMakeId(), updateInstance.getMakeName(), updateInstance.getSpecDetailId(), updateInstance.getTaste(),
                                        false, false, super.platform.getOpUserId(), upInstance.getIsWait(), Base.FALSE);
                            }
                        }
                    } else {
                        List<Instance> originalAdditionInstances = originalAdditionInstanceMap.get(key);
                        if (originalAdditionInstances != null && !originalAdditionInstances.isEmpty()) {
                            instanceService.cancelInstances(originalAdditionInstances, null, opeUserId);
                        }
                    }
                }
                // The child itself is updated after its additions, whether or not any addition
                // changed.
                suitInstanceService.updateChildInstance(upInstance.getId(), upInstance.getNum(), upInstance.getAccountNum(), upInstance.getTaste(), upInstance.getMakeId(),
                        upInstance.getMakeName(), upInstance.getSpecDetailId(), false, opeUserId);
            }
        }

        // Inserts run only when the ordered list is non-empty; insertInstances is refilled from it
        // so the service calls follow that order.
        if (insertInstances != null && ascInsertInstances != null && !ascInsertInstances.isEmpty()) {
            String parentId = suitInstance.getId();
            insertInstances.clear();
            for (Instance curInstance : ascInsertInstances) {
                insertInstances.add(curInstance);
            }
            for (Instance cuInstance : insertInstances) {
                // The copy is taken before batchMsg is cleared, because the key lookup below needs
                // the batch message that identifies the temporary child.
                Instance oldInstance = cuInstance.copyNew();
                cuInstance.setBatchMsg(null);
                // A missing or zero account number falls back to the ordered count, e.g. num 2
                // with account number 0 is sent as 2.
                if (cuInstance.getAccountNum() == null || NumberUtils.isZero(cuInstance.getAccountNum())) {
                    cuInstance.setAccountNum(cuInstance.getNum());
                }
                // The returned instance's id becomes the parent id for this child's additions.
                Instance pInstance = suitInstanceService.addChildInstance(parentId, cuInstance.getMenuId(), cuInstance.getChildId(), cuInstance.getNum(),
                        cuInstance.getAccountNum(), cuInstance.getSpecDetailId(), cuInstance.getMakeId(), cuInstance.getMakeName(), cuInstance.getTaste(), false, opeUserId,
                        opeUserId);
                String pId = pInstance.getId();
                // 这里根据之前生成好的临时套餐子菜key值，进行查找，请注意，key值的生成规则，不要进行变更
                String identityId = oldInstance.getBatchMsg();
                String specDetailId = oldInstance.getSpecDetailId();
                // Empty key parts become "0". For example, childId c1, menuId m2, no spec, make
                // k3, no taste and no batch message give c1+m2+0+k3+0; with batch message b the
                // key ends in +b.
                if(specDetailId == null || "".equals(specDetailId)){
                    specDetailId = EMPTY_SPECDETAILID_OR_MAKEID_OR_TASTE_OR_ADDITION;
                }
                String makeId = oldInstance.getMakeId();
                if(makeId == null || "".equals(makeId)){
                    makeId = EMPTY_SPECDETAILID_OR_MAKEID_OR_TASTE_OR_ADDITION;
                }
                String taste = oldInstance.getTaste();
                if(taste == null || "".equals(taste)){
                    taste = EMPTY_SPECDETAILID_OR_MAKEID_OR_TASTE_OR_ADDITION;
                }
                String key;
                if (identityId == null) {
                    key = String.format(Locale.getDefault(), "%s%s%s%s%s%s%s%s%s",
                            oldInstance.getChildId(), PLUS, oldInstance.getMenuId(), PLUS,
                            specDetailId, PLUS, makeId, PLUS, taste);
                } else {
                    key = String.format(Locale.getDefault(), "%s%s%s%s%s%s%s%s%s%s%s",
                            oldInstance.getChildId(), PLUS, oldInstance.getMenuId(), PLUS,
                            specDetailId, PLUS, makeId, PLUS, taste, PLUS,oldInstance.getBatchMsg());
                }
                // Additions found under the rebuilt key are re-parented to the newly stored child
                // before they are added.
                List<Instance> additionsInstances = copyOrigianlAdditionInstanceMap.get(key);
                if (additionsInstances != null && !additionsInstances.isEmpty()) {
                    for (Instance addInstance : additionsInstances) {
                        addInstance.setParentId(pId);
                    }
                    instanceService.addInstance(additionsInstances, false, opeUserId);
                }
            }

        }

        // These final steps run only when the early return above was not taken; hiding the view is
        // posted through runOnUiThread so it executes on the main thread.
        updateSuitInstanceTasteNum();

        clearTepData();

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setVisibility(android.view.View.GONE);
            }
        });

    }
}
