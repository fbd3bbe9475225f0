/*
 * Printer record that adds clear(), which passes the Short constant PRINTER_ISVALID, value 0, to
 * the inherited setIsValid.
 */
package com.elnolin.eatery.produce.bo;

import com.elnolin.eatery.produce.bo.base.BasePrinter;

/**
 * Printer
 */
public class Printer  extends BasePrinter{

    private static final long serialVersionUID = 1L;

    /**
     * 临时静态变量
     */
    public static final Short PRINTER_ISVALID = 0;

    /**
     * 将打印机的有效标志置为 PRINTER_ISVALID
     */
    public void clear() {
        this.setIsValid(PRINTER_ISVALID);
    }

}
