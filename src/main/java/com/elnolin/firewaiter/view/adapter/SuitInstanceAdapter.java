/*
 * Feeds a pinned-section list of set-menu categories and their dish instances, building header and
 * child row objects and keeping them findable by key. getView reuses the row object stored in a
 * recycled view's tag and re-binds it. It then re-registers the object in one of two TreeMaps:
 * headers by category id, children by the mixed key from ISuitInstance. Callers use the lookup
 * methods to refresh a single row without redrawing the list. initDataView must run before the
 * list draws, because getView builds rows from the application and the ISuitInstance it stores.
 */
package com.elnolin.firewaiter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.core.ui.UiProvider;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.ISelectedView;
import com.elnolin.firewaiter.adapter.base.BasePinnedAdapter;
import com.elnolin.firewaiter.adapter.base.Item;
import com.elnolin.firewaiter.adapter.base.PinnedSectionListAdapter;
import com.elnolin.firewaiter.order.ISuitInstance;
import com.elnolin.firewaiter.order.item.SuitInstanceChildItem;
import com.elnolin.firewaiter.order.item.SuitInstanceHeadItem;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SuitInstanceAdapter extends BasePinnedAdapter implements PinnedSectionListAdapter {
    private FireWaiterApplication application;
    private UiProvider uiProvider;
    private LayoutInflater inflater;
    /**
     * Child rows keyed by mixed key; filled only in getView, so it holds just the rows that have
     * been drawn.
     */
    private Map<String, SuitInstanceChildItem> suitChildInstanceListItem = new TreeMap<String, SuitInstanceChildItem>();
    /**
     * Header rows keyed by category id, filled only in getView.
     */
    private Map<String, SuitInstanceHeadItem> suitInstanceHeadItemMap = new TreeMap<String, SuitInstanceHeadItem>();
    private Map<String, Instance> instanceMap = new TreeMap<String, Instance>();
    private Map<String, Double> instanceNumMap = new TreeMap<String, Double>();
    private Map<String, List<Instance>> instanceOrderedMap = new TreeMap<String, List<Instance>>();
    private Map<String, List<Instance>> instanceKindOrderedMap = new TreeMap<String, List<Instance>>();
    private Map<String, Double> kindOrderNumMap = new TreeMap<String, Double>();
    private ISuitInstance suitInstanceInterface;
    private ISelectedView selectedView;

    public SuitInstanceAdapter(Context context, Item[] params) {
        super(context, params);

        inflater = LayoutInflater.from(context);
    }


    public void initDataView(FireWaiterApplication application, ISelectedView selectedView,
                             ISuitInstance suitInstanceInterface) {
        this.application = application;
        this.selectedView = selectedView;

        // Registers this adapter with the application's UiProvider before keeping a reference to
        // that provider.
        this.application.getUiProvider().regist(this);
        uiProvider = application.getUiProvider();
        // Clearing here drops rows registered under an earlier data set.
        suitChildInstanceListItem.clear();
        suitInstanceHeadItemMap.clear();
        this.suitInstanceInterface = suitInstanceInterface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = getItem(position);
        // type 1: suit category header, type 0: instance
        if (item.type == 1) {
            SuitMenuDetail categoryDetail = (SuitMenuDetail) item.getParams()
                    .get(0);
            SuitInstanceHeadItem headItem = null;
            // Reuse happens only when the recycled view's tag is a header object; a view carrying
            // a child row is not reused for a header.
            if (convertView != null) {
                Object tag = convertView.getTag();
                if (tag instanceof SuitInstanceHeadItem) {
                    headItem = (SuitInstanceHeadItem) tag;
                }
            }
            if (headItem == null) {
                headItem = new SuitInstanceHeadItem(application, inflater,
                        application.getPlatform());
            }
            headItem.initWithData(categoryDetail);
            // A recycled header may still be registered under the category it showed before;
            // removing it by value keeps one object from answering for two keys.
            this.suitInstanceHeadItemMap.values().remove(headItem);

            if (suitInstanceHeadItemMap.containsKey(categoryDetail.getId())) {
                suitInstanceHeadItemMap.remove(categoryDetail.getId());
            }
            suitInstanceHeadItemMap.put(categoryDetail.getId(), headItem);
            // The ordered count for the category comes from ISuitInstance and is pushed into the
            // header on every bind.
            double haveOrderNum = this.suitInstanceInterface.getCurrentCategoryHaveOrderNum(categoryDetail.getId());
            headItem.refreshOrderStatus(haveOrderNum);
            if (headItem.getItemView().getVisibility() == View.INVISIBLE) {
                headItem.getItemView().setVisibility(View.VISIBLE);
            }
            return headItem.getItemView();
        } else if (item.type == 0) {
            SuitInstanceChildItem childItem = null;
            if (null != convertView) {
                Object tag = convertView.getTag();
                if (tag instanceof SuitInstanceChildItem) {
                    childItem = (SuitInstanceChildItem) tag;
                    // The reused child is unregistered from its old key and its ordered-instance
                    // container is emptied, so views from the previous instance are not left
                    // behind.
                    this.suitChildInstanceListItem.values().remove(childItem);
                    childItem.getHaveOrderInstanceContainer().removeAllViews();
                }
            }
            // Only a freshly built child gets the selection callback here; a reused one keeps the
            // callback set when it was built.
            if (null == childItem) {
                childItem = new SuitInstanceChildItem(application, context,
                        application.getPlatform(), inflater, suitInstanceInterface);
                childItem.setSelectedView(selectedView);
            }
            Instance instance = (Instance) item.getParams().get(0);
            List<Instance> suitInstances = this.suitInstanceInterface.getHaveOrderInstances(instance);
            childItem.initDataItem(instance, suitInstances);
            // This key is what getInstanceChildItem expects; if two instances give the same key,
            // the row drawn later replaces the earlier one in the map.
            String mixedKey = this.suitInstanceInterface.getMixedKeyWithNoMakeIdTaste(instance);
            this.suitChildInstanceListItem.put(mixedKey, childItem);
            return childItem.getItemView();
        } else {
            // Any type other than 0 or 1 yields no view.
            return null;
        }
    }

    public void setData(Item[] items) {
        generateDataset(items, true);
    }

    public SuitInstanceHeadItem getHeadItemWithSuitMenuDetailId(String suitMenuDetailId) {
        // A null id, or an id whose header has not been drawn yet, yields null.
        if (null == suitMenuDetailId || !this.suitInstanceHeadItemMap.containsKey(suitMenuDetailId)) {
            return null;
        }
        return this.suitInstanceHeadItemMap.get(suitMenuDetailId);
    }

    public SuitInstanceChildItem getInstanceChildItem(String mixedKey) {
        if (null == mixedKey || !this.suitChildInstanceListItem.containsKey(mixedKey)) {
            return null;
        }
        return this.suitChildInstanceListItem.get(mixedKey);
    }

    /**
     * Clears the lookup maps only; the items held by the base adapter stay in place.
     */
    public void clearData() {
        this.suitChildInstanceListItem.clear();
        this.suitInstanceHeadItemMap.clear();
        this.instanceMap.clear();
        this.instanceNumMap.clear();
        this.instanceOrderedMap.clear();
        this.instanceKindOrderedMap.clear();
        this.kindOrderNumMap.clear();
    }

    /**
     * Returns the live map rather than a copy, so changes by the caller affect later lookups.
     */
    public Map<String, SuitInstanceChildItem> getAllChildInstanceItem() {
        return this.suitChildInstanceListItem;
    }

}
