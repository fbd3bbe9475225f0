/*
 * Loads every DicItem from the base service into a map keyed by id, at construction and on each
 * reload(), and serves single-item lookups from that map.
 */
package com.elnolin.embed.cache;

import com.elnolin.eatery.system.bo.DicItem;
import com.elnolin.embed.service.IBaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class DicItemDataCache {

    private Map<String, DicItem> dicItemMap = new HashMap<String, DicItem>();
    private IBaseService baseService;

    /**
     * Public, unlike the card, desk-book and DicSysItem cache constructors, and it loads data
     * immediately.
     */
    public DicItemDataCache(IBaseService baseService) {
        this.baseService = baseService;
        reload();
    }

    void reload() {
        dicItemMap.clear();
        initCache();
    }

    private void initCache() {
        List<DicItem> dicItems = baseService.getAll(DicItem.class);
        if (dicItems != null && !dicItems.isEmpty()) {
            for (DicItem dicItem : dicItems) {
                // Null items and items with a blank id are skipped; for duplicate ids the last
                // item wins.
                if (dicItem != null && StringUtils.isNotBlank(dicItem.getId())) {
                    dicItemMap.put(dicItem.getId(), dicItem);
                }
            }
        }
    }

    public DicItem getDicItem(String id) {
        // Blank ids and unknown ids both yield null.
        return (StringUtils.isNotBlank(id) && dicItemMap.get(id) != null) ? dicItemMap.get(id) : null;
    }
}
