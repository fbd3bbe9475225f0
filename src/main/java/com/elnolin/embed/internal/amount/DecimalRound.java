/*
 * Rounds an amount to the nearest multiple of the precise step and returns that multiple.
 */
package com.elnolin.embed.internal.amount;

import com.elnolin.embed.util.NumberUtils;

import java.io.Serializable;

/**
 * 四舍五入
 * 
 * 
 */
public class DecimalRound implements IDecimal, Serializable {

    private static final long serialVersionUID = 1943344174433585964L;

    public double process(double source, double precise) {
        double amount = source / precise;
        // The 1e-05 nudge lifts a quotient that binary doubles leave just under a half, so
        // roundLong sees 123.50001 rather than 123.4999…; a precise of 0 gives Infinity or NaN
        // here.
        long amountLong = NumberUtils.roundLong(amount + 1e-05);
        return NumberUtils.round(amountLong * precise);
    }
}
