/*
 * Caches pantries flagged for auto-print, produce plans, and the produce plans linked to each
 * kind. The constructor loads them once, and reload loads them again. The kind-to-plan map
 * resolves each TYPE_KIND MenuProducePlan row against producePlanMap, so initProducePlan must run
 * before initKindMenuProducePlanMap. Lookups read from the maps and give null for unknown ids.
 */
package com.elnolin.embed.cache;

import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.MenuProducePlan;
import com.elnolin.eatery.produce.bo.ProducePlan;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.kitchen.bo.Pantry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KitchenDataCache {
    KitchenDataCache(IBaseService baseService) {
        this.baseService = baseService;
        this.reload();
    }

    /**
     * Only the two field-initialized maps are cleared here; initPantryData builds a fresh
     * pantryMap on every load instead.
     */
    void reload() {
        this.producePlanMap.clear();
        this.kindMenuProducePlanMap.clear();
        initCache();
    }

    private IBaseService baseService;
    private List<Pantry> pantrys;
    /**
     * Stays null until initPantryData first runs, which is why getPantryById checks it.
     */
    private Map<String, Pantry> pantryMap;
    private List<ProducePlan> producePlans;
    private Map<String, ProducePlan> producePlanMap = new HashMap<>();
    /**
     * Maps the menuOrKindId of each TYPE_KIND row to the produce plans it links, kept in query
     * order.
     */
    private Map<String, ArrayList<ProducePlan>> kindMenuProducePlanMap = new HashMap<>();

    private void initCache() {
        initPantryData();
        initProducePlan();
        initKindMenuProducePlanMap();
    }
    private void initPantryData() {
        QueryBuilder qb = QueryBuilder.newInstance();
        // Only pantries with ISAUTOPRINT equal to Base.TRUE are loaded, sorted by NAME, so
        // getPantryById gives null for any other pantry.
        qb.eq("ISAUTOPRINT", Base.TRUE);
        qb.orderByAsc("NAME");
        this.pantrys = baseService.query(Pantry.class, qb);
        this.pantryMap = new HashMap<>();
        if (pantrys != null && pantrys.isEmpty() == false) {
            for (Pantry pantry : pantrys) {
                pantryMap.put(pantry.getId(), pantry);
            }
        }
    }

    private void initProducePlan() {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.orderByAsc("NAME");
        this.producePlans = baseService.query(ProducePlan.class, qb);
        if (this.producePlans != null && !this.producePlans.isEmpty()) {
            for (int i = 0; i < this.producePlans.size(); i++) {
                this.producePlanMap.put(this.producePlans.get(i).getId(), this.producePlans.get(i));
            }
        }
    }

    private void initKindMenuProducePlanMap() {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("TYPE", MenuProducePlan.TYPE_KIND);
        List<MenuProducePlan> menuProducePlans = baseService.query(MenuProducePlan.class, qb);
        if (menuProducePlans != null && menuProducePlans.isEmpty() == false) {
            ProducePlan producePlan;
            for (MenuProducePlan menuProducePlan : menuProducePlans) {
                // Rows pointing to a plan id absent from producePlanMap are skipped, so the lists
                // hold only known plans; a kind linked to plans P1 and P2 gets [P1, P2].
                producePlan = this.producePlanMap.get(menuProducePlan.getProdPlanId());
                if (producePlan != null) {
                    if (this.kindMenuProducePlanMap.get(menuProducePlan.getMenuOrKindId()) == null) {
                        this.kindMenuProducePlanMap.put(menuProducePlan.getMenuOrKindId(), new ArrayList<ProducePlan>());
                    }
                    this.kindMenuProducePlanMap.get(menuProducePlan.getMenuOrKindId()).add(producePlan);
                }
            }
        }
    }

    public List<Pantry> getPantry() {
        return pantrys;
    }

    public Pantry getPantryById(String pantryId) {
        return pantryMap != null ? pantryMap.get(pantryId) : null;
    }

    public List<ProducePlan> getProducePlans() {
        return producePlans;
    }

    public ProducePlan getProducePlanById(String id){
        return this.producePlanMap.get(id);
    }

    public List<ProducePlan> getProducePlanByKindMenuId(String id){
        // Null when the kind has no linked plans.
        return  this.kindMenuProducePlanMap.get(id);
    }
}
