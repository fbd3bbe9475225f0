/*
 * Fee detail object that extends its base class with six Short codes, 0 through 5, naming what a
 * fee is calculated from.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseFeeDetail;

public class FeeDetail extends BaseFeeDetail {

    private static final long serialVersionUID = 1L;

    public static final Short CAL_BASE_FIXED = Short.valueOf("1");

    public static final Short CAL_BASE_AMOUNT = Short.valueOf("2");

    public static final Short CAL_BASE_PEOPLE = Short.valueOf("3");

    public static final Short CAL_BASE_TIME = Short.valueOf("4");

    public static final Short CAL_BASE_PER_MENU = Short.valueOf("5");

    /**
     * Zero stands apart from the five basis codes as the no-basis value.
     */
    public static final Short CAL_BASE_NULL = Short.valueOf("0");
}
