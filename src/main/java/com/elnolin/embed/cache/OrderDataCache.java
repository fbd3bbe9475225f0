/*
 * Caches reference data for orders: fee plans and their assignment to areas, discount plans and
 * the plan tied to each card kind, and menu times with per-menu prices. It also holds the items of
 * the SERVICE_CUSTOMER and ORDER_ORIGIN dictionaries. reload clears the maps and reruns the
 * loaders in a fixed order; initAreaFeePlan depends on the feePlanMap that initFeePlan fills.
 * Getters read the cached data, and getValidDiscountPlansByDate filters the cached discount plans
 * against a given date and time of day.
 */
package com.elnolin.embed.cache;

import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.MenuTime;
import com.elnolin.eatery.menu.bo.MenuTimePrice;
import com.elnolin.eatery.system.bo.Dic;
import com.elnolin.eatery.system.bo.DicItem;
import com.elnolin.eatery.system.bo.DicSysItem;
import com.elnolin.eatery.system.bo.DiscountPlan;
import com.elnolin.eatery.system.bo.KindCardDiscountPlan;
import com.elnolin.eatery.work.bo.AreaFeePlan;
import com.elnolin.eatery.work.bo.FeePlan;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class OrderDataCache {
    /**
     * Dictionary codes used to find the Dic rows whose items become orderFroms and tastes.
     */
    private final static String ORDER_ORIGIN = "ORDER_ORIGIN";
    private final static String SERVICE_CUSTOMER = "SERVICE_CUSTOMER";
    OrderDataCache(IBaseService baseService) {
        this.baseService = baseService;
        this.reload();
    }

    /**
     * List fields are not cleared. Each loader reassigns its list, but tastes and orderFroms keep
     * their previous value when no Dic row with the matching code is found.
     */
    public void reload(){
        this.feePlanMap.clear();
        this.menuTimeMap.clear();
        this.menuTimePriceMap.clear();
        this.discountPlanMap.clear();
        this.kindCardDiscountPlanMap.clear();
        this.areaFeePlanMap.clear();
        this.orderFromsMap.clear();
        initCache();
    }

    private IBaseService baseService;
    private List<FeePlan> feePlans;
    private List<MenuTime> menuTimes;
    private List<KindCardDiscountPlan> kindCardDiscountPlans;
    private List<DiscountPlan> discountPlans;
    private List<DicItem> tastes;
    private List<DicSysItem> orderFroms;

    private Map<String,DiscountPlan> discountPlanMap = new HashMap<>();
    private Map<String,KindCardDiscountPlan> kindCardDiscountPlanMap = new HashMap<>();
    private Map<String, FeePlan> feePlanMap = new HashMap<>();
    private Map<String, MenuTime> menuTimeMap = new HashMap<>();
    /**
     * Menu time id to a map of menu id to price; a later row for the same pair overwrites the
     * earlier price.
     */
    private Map<String, Map<String, Double>> menuTimePriceMap = new HashMap<>();
    /**
     * Area id to the fee plans assigned to that area, resolved from feePlanMap by fee plan id.
     */
    private Map<String, List<FeePlan>> areaFeePlanMap = new HashMap<>();
    /**
     * 来源
     */
    private Map<String, DicSysItem > orderFromsMap = new HashMap<>();
    /**
     * 构建本地缓存
     */
    private void initCache() {
        initFeePlan();
        // Must follow initFeePlan, since area rows resolve their fee plans through feePlanMap.
        initAreaFeePlan();
        initDiscountPlans();
        initkindCardDiscountPlans();
        initMenuTime();
        initMenuTimePriceMap();
        initTastes();
        initOrderFroms();
    }

    private void initFeePlan() {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.orderByAsc("CREATETIME");
        this.feePlans = baseService.query(FeePlan.class, qb);
        if (this.feePlans != null && !this.feePlans.isEmpty()) {
            for (int i = 0; i < this.feePlans.size(); i++) {
                this.feePlanMap.put(this.feePlans.get(i).getId(), this.feePlans.get(i));
            }
        }
    }

    private void initAreaFeePlan(){
        QueryBuilder qb = QueryBuilder.newInstance();
        List<AreaFeePlan> areaFeePlans = baseService.query(AreaFeePlan.class,qb);
        if(areaFeePlans!=null && !areaFeePlans.isEmpty()){
            // Rows with a blank area id are skipped. The entry appended is whatever feePlanMap
            // holds for the row's fee plan id, which is null if that id was not loaded.
            areaFeePlanMap.clear();
            for(AreaFeePlan areaFeePlan : areaFeePlans){
                if(StringUtils.isNotBlank(areaFeePlan.getAreaId())){
                    if(areaFeePlanMap.get(areaFeePlan.getAreaId())==null){
                        areaFeePlanMap.put(areaFeePlan.getAreaId(),new ArrayList<FeePlan>());
                    }
                    areaFeePlanMap.get(areaFeePlan.getAreaId()).add(feePlanMap.get(areaFeePlan.getFeePlanId()));
                }
            }
        }
    }

    private void initDiscountPlans(){
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.orderByAsc("SORTCODE");
        this.discountPlans = baseService.query(DiscountPlan.class, qb);
        if(this.discountPlans!=null && !this.discountPlans.isEmpty()) {
            for(DiscountPlan discountPlan:discountPlans)
            {
                discountPlanMap.put(discountPlan.getId(), discountPlan);
            }
        }
    }

    private void initkindCardDiscountPlans(){
        QueryBuilder qb = QueryBuilder.newInstance();
        this.kindCardDiscountPlans = baseService.query(KindCardDiscountPlan.class, qb);
        if(this.kindCardDiscountPlans!=null && !this.kindCardDiscountPlans.isEmpty()) {
            for(KindCardDiscountPlan kindCardDiscountPlan:kindCardDiscountPlans)
            {
                // Keyed by card kind id, so when several rows share a card kind, the last one
                // returned by the query is kept.
                this.kindCardDiscountPlanMap.put(kindCardDiscountPlan.getKindCardId(),kindCardDiscountPlan);
            }
        }
    }

    private void initMenuTime(){
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.orderByAsc("CREATETIME");
        this.menuTimes = baseService.query(MenuTime.class, qb);
        if(this.menuTimes!=null && !this.menuTimes.isEmpty()){
            for (int i=0;i<this.menuTimes.size();i++)
                this.menuTimeMap.put(this.menuTimes.get(i).getId(),this.menuTimes.get(i));
        }
    }

    private void initMenuTimePriceMap(){
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.orderByAsc("CREATETIME");
        List<MenuTimePrice> menuTimePrices = baseService.query(MenuTimePrice.class, qb);
        if(menuTimePrices != null && menuTimePrices.isEmpty() == false){
            for(MenuTimePrice menuTimePrice : menuTimePrices){
                if(this.menuTimePriceMap.containsKey(menuTimePrice.getMenuTimeId()) == false){
                    this.menuTimePriceMap.put(menuTimePrice.getMenuTimeId(), new HashMap<String, Double>());
                }
                // For example, rows (T1, M1, 10.0) and (T1, M2, 12.5) give T1 → {M1: 10.0, M2:
                // 12.5}.
                this.menuTimePriceMap.get(menuTimePrice.getMenuTimeId()).put(menuTimePrice.getMenuId(), menuTimePrice.getPrice());
            }
        }
    }

    private void initTastes() {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("CODE", SERVICE_CUSTOMER);
        List<Dic> dics = baseService.query(Dic.class, qb);
        if (dics != null && dics.isEmpty() == false) {
            // Only the first Dic with this code is used; its items, ordered by SORTCODE, become
            // the tastes list.
            Dic dic = dics.get(0);
            QueryBuilder tasteQb = QueryBuilder.newInstance();
            tasteQb.eq("DICID", dic.getId());
            tasteQb.orderByAsc("SORTCODE");
            tastes = baseService.query(DicItem.class, tasteQb);
        }
    }

    public List<FeePlan> getFeePlans() {
        return feePlans;
    }

    public List<MenuTime> getMenuTimes() {
        return menuTimes;
    }

    public FeePlan getFeePlanById(String id) {
        return feePlanMap.get(id);
    }

    public MenuTime getMenuTimeById(String id){
        return this.menuTimeMap.get(id);
    }

    public Map<String, Double> getMenuTimePriceMapByMenuTimeId(String menuTimeId){
        return this.menuTimePriceMap.get(menuTimeId);
    }

    public List<DicItem> getTastes() {
        return tastes;
    }
    public List<DiscountPlan> getDiscountPlans(){return  discountPlans;}
    /**
     * 根据会员卡种类ID获取对应的优惠方案
     */
    public DiscountPlan getDiscountPlanByKindCardId(String kindCardId)
    {
        KindCardDiscountPlan kcdp = kindCardDiscountPlanMap.get(kindCardId);
        // Two-step lookup: the card kind id gives its KindCardDiscountPlan, whose discount plan id
        // then gives the DiscountPlan. The result is null if either step finds nothing.
        return kcdp!=null?discountPlanMap.get(kcdp.getDiscountPlanId()):null;
    }

    public List<FeePlan> getFeePlansByAreaId(String areaId){
        // A blank or null area id gives null without reading the map.
        return StringUtils.isNotBlank(areaId)?areaFeePlanMap.get(areaId):null;
    }

    private void initOrderFroms() {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("CODE", ORDER_ORIGIN);
        List<Dic> dics = baseService.query(Dic.class, qb);
        if (dics != null && dics.isEmpty() == false) {
            Dic dic = dics.get(0);
            QueryBuilder orderFromQb = QueryBuilder.newInstance();
            orderFromQb.eq("DICID", dic.getId());
            // Only items whose VAL passes the query's ge comparison with "100" are loaded. The map
            // is keyed by VAL, so getOrderFromByValue takes that same string.
            orderFromQb.ge("VAL","100");
            orderFromQb.orderByAsc("SORTCODE");
            this.orderFroms = baseService.query(DicSysItem.class, orderFromQb);
            if( this.orderFroms!=null && this.orderFroms.isEmpty()==false){
                for(DicSysItem orderFrom : orderFroms){
                    this.orderFromsMap.put(orderFrom.getVal(),orderFrom);
                }
            }
        }
    }
    public List<DicSysItem > getOrderFroms(){return orderFroms;}

    public DicSysItem getOrderFromByValue(String orderFrom){
        return this.orderFromsMap.get(orderFrom);
    }

    /**
     * 获取有效的优惠方案
     */
    public List<DiscountPlan> getValidDiscountPlansByDate(Date date)
    {
        // Walks discountPlans in SORTCODE order and keeps each plan that passes every check it
        // reaches. A plan whose isDate is not Base.TRUE is kept at once, without the weekday or
        // time checks.
        List<DiscountPlan> validDiscounts = new ArrayList<>();
        for(DiscountPlan discountPlan : discountPlans)
        {
            //isDate=0 ,说明是全时段的
            if (Base.TRUE.equals(discountPlan.getIsDate()) == false)
            {
               validDiscounts.add(discountPlan);
               continue;
            }

           // The date range includes its start and excludes its end, both compared as
           // DateUtils.getDateVal values. With start S and end E, a date value equal to S passes
           // and one equal to E does not.
           long nowday=DateUtils.getDateVal(date);
           long startDate=DateUtils.getDateVal(discountPlan.getStartDate());
           long endDate=DateUtils.getDateVal(discountPlan.getEndDate());
           //说明不在日期范围内
           if (startDate>nowday || endDate<=nowday)
           {
               continue;
           }

           // weekDay is matched as a substring: when non-empty, it must contain the value from
           // DateUtils.getWeekOfDate. An empty or null weekDay allows every day.
           String weekDay = discountPlan.getWeekDay();
           //如果没有选择特定的星期，则默认全周
            //有选择星期，则判断当天是否在其中
           if (StringUtils.isNotEmpty(weekDay) && weekDay.indexOf(DateUtils.getWeekOfDate(date))==-1)
           {
               continue;
           }

           //不限时间点
           if (Base.TRUE.equals(discountPlan.getIsTime())== false)
           {
               validDiscounts.add(discountPlan);
               continue;
           }

           // Both time bounds are inclusive, compared against DateUtils.getTimeVal. A plan whose
           // isTime is not Base.TRUE was already kept above, whatever the time.
           int time = DateUtils.getTimeVal(date);
           if (time < discountPlan.getStartTime() || time > discountPlan.getEndTime())
           {
               continue;
           }

           validDiscounts.add(discountPlan);
        }

        // A new list is built on each call; it is empty when no plan passes.
        return validDiscounts;
    }

}
