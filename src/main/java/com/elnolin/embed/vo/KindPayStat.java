/*
 * Groups per-cashier payment statistics under one payment kind, and can append a total row that
 * sums them.
 */
package com.elnolin.embed.vo;

import com.elnolin.bo.InterfaceObject;
import com.elnolin.eatery.pay.bo.KindPay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据支付方式统计
 */
public class KindPayStat implements Serializable, InterfaceObject {
    private static final long serialVersionUID = 1L;
    private KindPay kindPay;
    private List<KindPayUserStat> kindPayUserStats;

    public KindPayStat() {
    }

    /**
     * This constructor creates the row list; the no-argument one leaves it null, so addKindPayStat
     * and calculateAll need a list set first.
     */
    public KindPayStat(KindPay kindPay) {
        this.kindPay = kindPay;
        this.kindPayUserStats = new ArrayList<KindPayUserStat>();
    }

    public KindPay getKindPay() {
        return kindPay;
    }

    public void setKindPay(KindPay kindPay) {
        this.kindPay = kindPay;
    }

    public List<KindPayUserStat> getKindPayUserStats() {
        return kindPayUserStats;
    }

    public void setKindPayUserStats(List<KindPayUserStat> kindPayStats) {
        this.kindPayUserStats = kindPayStats;
    }

    public void addKindPayStat(KindPayUserStat kindPayStat) {
        kindPayUserStats.add(kindPayStat);
    }

    /**
     * Builds a row with userId USER_TOTAL, adds every current row into it with
     * KindPayUserStat.add, then appends it. Run it after all cashier rows are in, since afterwards
     * the total row is itself in the list.
     */
    public void calculateAll() {
        KindPayUserStat kindPayUserStat = new KindPayUserStat();
        kindPayUserStat.setUserId(KindPayUserStat.USER_TOTAL);
        for (KindPayUserStat stat : kindPayUserStats) {
            kindPayUserStat.add(stat);
        }
        kindPayUserStats.add(kindPayUserStat);
    }
}
