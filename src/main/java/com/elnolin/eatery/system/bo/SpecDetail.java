/*
 * Subclass of BaseSpecDetail that adds a serialization version and two Short pricing-mode codes: 1
 * for a proportional markup and 2 for a fixed-amount markup.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseSpecDetail;

public class SpecDetail extends BaseSpecDetail {

    /**
     * add serialVersionUID
     */
    private static final long serialVersionUID = 1;
    /**
     * 定价方式，1：比例加价
     */
    public static final Short PRICE_MODE_SCALE = 1;
    /**
     * 定价方式，2：金额加价
     */
    public static final Short PRICE_MODE_ADD = 2;

}
