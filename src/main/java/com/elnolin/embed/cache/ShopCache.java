/*
 * Keeps one shop and its detail record, taking the first row of each query, and keeps their names
 * in step. A detail name that is not blank overrides the shop name; otherwise the shop name is
 * copied onto the detail. Without any shop both fields stay null; with a shop but no detail, a new
 * unsaved ShopDetail carrying the shop name is created.
 */
package com.elnolin.embed.cache;

import com.elnolin.eatery.security.bo.Shop;
import com.elnolin.eatery.system.bo.ShopDetail;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ShopCache {
    private Shop shop;
    private ShopDetail shopDetail;
    private IBaseService baseService;

    public ShopCache(IBaseService baseService) {
        this.baseService = baseService;
        reload();
    }

    public void reload() {
        this.initCache();
    }

    private void initCache() {
        // Reset first so a reload that finds no shop clears the values from the previous load.
        this.shop = null;
        this.shopDetail = null;
        QueryBuilder qb = QueryBuilder.newInstance();
        List<Shop> shops = this.baseService.query(Shop.class, qb);
        if(shops != null && !shops.isEmpty()) {
            this.shop = shops.iterator().next();
            qb = QueryBuilder.newInstance();
            List<ShopDetail> shopDetails = this.baseService.query(ShopDetail.class, qb);
            if(shopDetails != null && !shopDetails.isEmpty()) {
                this.shopDetail = shopDetails.iterator().next();
                String name = this.shopDetail.getName();
                if(StringUtils.isNotBlank(name)) {
                    // This changes only the in-memory Shop object; nothing here saves it.
                    this.shop.setName(name);
                } else {
                    this.shopDetail.setName(this.shop.getName());
                }
            } else {
                this.shopDetail = new ShopDetail();
                this.shopDetail.setName(this.shop.getName());
            }

        }
    }

    public Shop getShop() {
        return this.shop;
    }

    public ShopDetail getShopDetail() {
        return this.shopDetail;
    }
}
