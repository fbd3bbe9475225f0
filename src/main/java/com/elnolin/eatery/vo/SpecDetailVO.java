/*
 * Pairs a menu-level MenuSpecDetail with the SpecDetail from the system package so the two can be
 * handled as one value. The only constructor needs both, and setters can replace either one
 * afterwards.
 */
package com.elnolin.eatery.vo;

import com.elnolin.eatery.menu.bo.MenuSpecDetail;
import com.elnolin.eatery.system.bo.SpecDetail;

public class SpecDetailVO {
    private MenuSpecDetail menuSpecDetail;
    private SpecDetail specDetail;


    public SpecDetailVO(MenuSpecDetail menuSpecDetail, SpecDetail specDetail) {
        this.menuSpecDetail = menuSpecDetail;
        this.specDetail = specDetail;
    }

    public MenuSpecDetail getMenuSpecDetail() {
        return menuSpecDetail;
    }

    public void setMenuSpecDetail(MenuSpecDetail menuSpecDetail) {
        this.menuSpecDetail = menuSpecDetail;
    }

    public SpecDetail getSpecDetail() {
        return specDetail;
    }

    public void setSpecDetail(SpecDetail specDetail) {
        this.specDetail = specDetail;
    }
}
