/*
 * Loads every DicSysItem from the base service into a map keyed by id, at construction and on each
 * reload(), and answers lookups by id from that map.
 */
package com.elnolin.embed.cache;

import com.elnolin.eatery.system.bo.DicSysItem;
import com.elnolin.embed.service.IBaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class DicSysItemDataCache {
    private Map<String, DicSysItem> dicSysMap = new HashMap<String, DicSysItem>();
    private IBaseService baseService;

    DicSysItemDataCache(IBaseService baseService) {
        this.baseService = baseService;
        reload();
    }

    void reload() {
        // Clearing before loading makes entries that the service no longer returns disappear from
        // the map.
        dicSysMap.clear();
        initCache();
    }

    private void initCache() {
        List<DicSysItem> dicSysItems = baseService.getAll(DicSysItem.class);
        if (dicSysItems != null && !dicSysItems.isEmpty()) {
            for (DicSysItem dicSysItem : dicSysItems) {
                // Skips null entries and blank ids; for duplicate ids the last entry overwrites
                // earlier ones.
                if (dicSysItem != null && StringUtils.isNotBlank(dicSysItem.getId())) {
                    dicSysMap.put(dicSysItem.getId(), dicSysItem);
                }
            }
        }
    }

    public DicSysItem getDicSysItem(String id) {
        // Returns null for a blank id or an id not in the map.
        return (StringUtils.isNotBlank(id) && dicSysMap.get(id) != null) ? dicSysMap.get(id) : null;
    }

}
