/*
 * Extends KindMenu with one extra Integer, mcount, which stays null rather than 0 until it is set.
 */
package com.elnolin.eatery.vo;

import com.elnolin.eatery.menu.bo.KindMenu;

/**
 * 查询菜品类型，列出菜品类型的下菜品的数量
 *
 */
public class KindMenuVO extends KindMenu {
    private static final long serialVersionUID = -3264803102873248618L;
    private Integer mcount;

    public Integer getMcount() {
        return mcount;
    }

    public void setMcount(Integer mcount) {
        this.mcount = mcount;
    }
}
