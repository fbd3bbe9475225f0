/*
 * Accumulates one menu kind's totals for a bill. The KindMenu constructor copies the kind's name
 * and sort code, then addInstance is called for each item to add its count and fee.
 */
package com.elnolin.embed.service.share.print.vo;

import com.elnolin.bo.InterfaceObject;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.work.bo.Instance;

import java.io.Serializable;

/**
 * Per menu-kind total on a printed bill: the kind's name and sort code, and the summed count and
 * fee of the items added to it.
 */
public class KindMenuTotalVO implements Serializable, InterfaceObject {
    private static final long serialVersionUID = 1L;

    private String name;
    private String sortCode;
    private double num;
    private double fee;

    /**
     * Leaves name and sort code null; both totals start at 0.
     */
    public KindMenuTotalVO() {
    }

    public KindMenuTotalVO(KindMenu kindMenu) {
        this.name = kindMenu.getName();
        this.sortCode = kindMenu.getSortCode();
    }

    /**
     * A null count or fee is skipped: adding (2, 30) and then (null, 10) leaves num 2 and fee 40.
     */
    public void addInstance(Instance instance) {
        if (instance.getNum() != null) {
            num += instance.getNum();
        }
        if (instance.getFee() != null) {
            fee += instance.getFee();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public double getNum() {
        return num;
    }

    public double getFee() {
        return fee;
    }
}
