/*
 * Reads desk-book menu layout rows from local storage through the shared base service. Kind-level
 * custom entries are filtered by kind menu id and sorted by page number. Menu-level custom entries
 * are filtered by their parent custom-kind id and sorted by sort code. Each call builds a fresh
 * query and returns whatever list the base service gives, with no caching here.
 */
package com.elnolin.embed.service.impl;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.style.bo.MenuCustom;
import com.elnolin.eatery.style.bo.MenuKindCustom;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IDeskBookService;

import java.util.List;

public class DeskBookServiceImpl implements IDeskBookService {

    private static final String SELF_MENU_ID = "0";
    private Platform platform;

    private IBaseService baseService;

    private ICacheService cacheService;

    public DeskBookServiceImpl(Platform platform, IBaseService baseService, ICacheService cacheService) {
        this.platform = platform;
        this.baseService = baseService;
        this.cacheService = cacheService;
    }

    @Override
    public List<MenuKindCustom> getMenuKindCustoms(final String kindMenuId) {

        // A new builder per call keeps filters from one query out of the next. Ascending PAGENO
        // returns the pages in page order, for example 1, 2, 3.
        QueryBuilder queryBuilder = QueryBuilder.newInstance();
        queryBuilder.eq("KINDID", kindMenuId);
        queryBuilder.orderByAsc("PAGENO");

        return baseService.query(MenuKindCustom.class, queryBuilder);
    }

    @Override
    public List<MenuCustom> getMenuCustoms(final String menuKindCustomId) {
        QueryBuilder queryBuilder = QueryBuilder.newInstance();
        queryBuilder.eq("MENUKINDCUSTOMID", menuKindCustomId);
        // SORTCODE ascending gives menu entries in their stored sort order within the one custom
        // kind.
        queryBuilder.orderByAsc("SORTCODE");

        return baseService.query(MenuCustom.class, queryBuilder);
    }

}
