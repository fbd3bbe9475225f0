/*
 * Keeps in-memory lookups of payment kinds, their details and their detail options, loaded from
 * the base service when the cache is built and again on each reload. reload empties every map and
 * reruns the loaders in a fixed order. The ordered kind-pay list comes first, then the id and
 * third-type maps built from it, then details grouped by kind-pay id, then options indexed by id
 * and grouped by detail id. Getters read these maps without querying, except getKindPayById, which
 * also stores a placeholder for an unknown id. Two built-in entries under keys "1" and "2" carry
 * localized names for cash and net pay.
 */
package com.elnolin.embed.cache;

import android.app.Application;

import com.elnolin.bo.Base;
import com.elnolin.eatery.pay.bo.KindPay;
import com.elnolin.eatery.pay.bo.KindPayDetail;
import com.elnolin.eatery.pay.bo.KindPayDetailOption;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.share.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KindPayDataCache {
    /**
     * The constructor is package-private and loads the cache at once, so the base service must be
     * ready to query when this is called.
     */
    KindPayDataCache(Application application, IBaseService baseService) {
        this.application = application;
        this.baseService = baseService;
        this.reload();
    }

    /**
     * Maps are cleared before rebuilding because the loaders only put and append; without this, a
     * second load would leave each detail and option twice in its group list. The list fields are
     * replaced by the new queries instead.
     */
    public void reload(){
        this.kindPayMap.clear();
        this.kindPayThirdTypeMap.clear();
        this.kindPayDetailsMap.clear();
        this.kindPayDetailOptionMap.clear();
        this.kindPayDetailOptionsMap.clear();
        initCache();
    }

    private Application application;
    private IBaseService baseService;
    /**
     * Kind pays ordered by SORTCODE, then CREATETIME. This is null if the query returns null, and
     * getKindPayList hands it out as is.
     */
    private List<KindPay> kindPayList;

    //支付方式Map
    private Map<String, KindPay> kindPayMap = new HashMap<>();
    //第三方支付
    private  Map<Short,KindPay> kindPayThirdTypeMap = new HashMap<>();
    //支付明细Map
    private List<KindPayDetail> kindPayDetails;
    /**
     * Details grouped by kind-pay id, each list keeping the query's SORTCODE/CREATETIME order.
     */
    private Map<String, List<KindPayDetail>> kindPayDetailsMap = new HashMap<>();
    private Map<String, KindPayDetailOption> kindPayDetailOptionMap = new HashMap<>();
    /**
     * Options grouped by their detail id; kindPayDetailOptionMap holds the same options keyed by
     * their own id.
     */
    private Map<String, List<KindPayDetailOption>> kindPayDetailOptionsMap = new HashMap<>();

    /**
     * 构建本地缓存
     */
    private void initCache() {
        // initKindPayMap walks the list that initKindPayList loads, so these two calls must stay
        // in this order.
        initKindPayList();
        initKindPayMap();
        initKindPayDetailsMap();
        initKindPayDetailOptionsMap();
    }

    private void initKindPayList() {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.orderByAsc("SORTCODE");
        qb.orderByAsc("CREATETIME");
        this.kindPayList = baseService.query(KindPay.class, qb);
    }

    private void initKindPayMap() {
        /**
         * 添加现金
         */
        KindPay kindPay = new KindPay();
        kindPay.setName(application.getString(R.string.share_cash));
        // The built-in cash entry has only a name set. A queried kind pay whose id is "1" replaces
        // it, since those puts come later.
        this.kindPayMap.put("1", kindPay);

        /**
         * 添加Net Pay
         */
        kindPay = new KindPay();
        kindPay.setName(application.getString(R.string.share_net_pay));
        this.kindPayMap.put("2", kindPay);

        // A listed kind pay with a non-null third type other than Base.FALSE is also mapped by
        // that type; if two share a type, the later one in sort order wins.
        if (this.kindPayList != null && kindPayList.isEmpty() == false) {
            for (KindPay tempKindPay : kindPayList) {
                this.kindPayMap.put(tempKindPay.getId(), tempKindPay);

                //如果有第三方支付，则放入第三方支付map中
                if(tempKindPay.getThirdType()!=null && !Base.FALSE.equals(tempKindPay.getThirdType())) {
                    this.kindPayThirdTypeMap.put(tempKindPay.getThirdType(), tempKindPay);
                }
            }
        }
        // Rows whose ISVALID equals Base.FALSE are added to the id map only, so their ids resolve
        // to stored data rather than the removed placeholder, while kindPayList and the third-type
        // map stay unchanged.
        QueryBuilder qb = new QueryBuilder();
        qb.eq("ISVALID",Base.FALSE);
        List<KindPay> kindPays = baseService.query(KindPay.class, qb);
        if (kindPays != null && kindPays.isEmpty() == false) {
            for (KindPay tempKindPay : kindPays) {
                this.kindPayMap.put(tempKindPay.getId(), tempKindPay);
            }
        }
    }

    private void initKindPayDetailsMap() {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.orderByAsc("SORTCODE");
        qb.orderByAsc("CREATETIME");
        kindPayDetails = baseService.query(KindPayDetail.class, qb);
        if (kindPayDetails != null && kindPayDetails.isEmpty() == false) {
            for (int i = 0; i < kindPayDetails.size(); i++) {
                // A group list is created the first time a kind-pay id is seen, then appended to;
                // for example, details A(k1), B(k2), C(k1) give k1 → [A, C] and k2 → [B].
                if (this.kindPayDetailsMap.containsKey(kindPayDetails.get(i).getKindPayId()) == false) {
                    this.kindPayDetailsMap.put(kindPayDetails.get(i).getKindPayId(), new ArrayList<KindPayDetail>());
                }
                this.kindPayDetailsMap.get(kindPayDetails.get(i).getKindPayId()).add(kindPayDetails.get(i));
            }
        }
    }

    private void initKindPayDetailOptionsMap() {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.orderByAsc("SORTCODE");
        qb.orderByAsc("CREATETIME");
        List<KindPayDetailOption> kindPayDetailOptions = baseService.query(KindPayDetailOption.class, qb);
        if (kindPayDetailOptions != null && kindPayDetailOptions.isEmpty() == false) {
            for (int i = 0; i < kindPayDetailOptions.size(); i++) {
                // Each option goes into both maps: stored singly under its id and appended to the
                // list for its detail id.
                this.kindPayDetailOptionMap.put(kindPayDetailOptions.get(i).getId(), kindPayDetailOptions.get(i));
                if (this.kindPayDetailOptionsMap.containsKey(kindPayDetailOptions.get(i).getKindPayDetailId()) == false) {
                    this.kindPayDetailOptionsMap.put(kindPayDetailOptions.get(i).getKindPayDetailId(), new ArrayList<KindPayDetailOption>());
                }
                this.kindPayDetailOptionsMap.get(kindPayDetailOptions.get(i).getKindPayDetailId()).add(kindPayDetailOptions.get(i));
            }
        }
    }

    public List<KindPay> getKindPayList() {
        return kindPayList;
    }

    public KindPay getKindPayById(String id) {
        // An id missing from the map counts as a removed payment kind. A placeholder is built with
        // the requested id, a localized removed name and every flag Base.FALSE except isInclude,
        // which is Base.TRUE. It is then stored, so repeated lookups return the same object.
        if (!kindPayMap.containsKey(id)) {
            //若id不存在则表示该收款方式已经被删除了
            KindPay kindPay = new KindPay();
            kindPay.setId(id);
            kindPay.setName(application.getString(R.string.share_has_removed));
            kindPay.setIsCard(Base.FALSE);
            kindPay.setIsCharge(Base.FALSE);
            kindPay.setIsDegree(Base.FALSE);
            kindPay.setIsInclude(Base.TRUE);
            kindPay.setIsSignBill(Base.FALSE);
            kindPay.setIsThirdPart(Base.FALSE);
            // 放入kindPayMap中，防止同一支付方式多次需要
            this.kindPayMap.put(id, kindPay);
        }
        return this.kindPayMap.get(id);
    }

    public List<KindPayDetail> getKindPayDetailsByKindPayId(String kindPayId) {
        // Returns null, not an empty list, for a kind pay with no details; the list returned is
        // the cached instance itself.
        return this.kindPayDetailsMap.get(kindPayId);
    }

    public List<KindPayDetailOption> getKindPayDetailOptionByKindPayDetailId(String kindPayDetailId) {
        return this.kindPayDetailOptionsMap.get(kindPayDetailId);
    }

    public KindPayDetailOption getKindPayDetailOptionById(String id) {
        return this.kindPayDetailOptionMap.get(id);
    }

    public KindPay getKindPayByThirdType(Short type)
    {
        // Only third types registered from kindPayList are found; Base.FALSE or an unknown type
        // gives null.
        return this.kindPayThirdTypeMap.get(type);
    }
}
