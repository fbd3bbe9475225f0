/*
 * Cuts an amount down to a whole multiple of the precise step and drops the remainder.
 */
package com.elnolin.embed.internal.amount;

import com.elnolin.embed.util.NumberUtils;

import java.io.Serializable;

/**
 * 抹零
 * 
 * 
 */
public class DecimalWipes implements IDecimal, Serializable {

    private static final long serialVersionUID = 2438129216011124528L;

    public double process(double source, double precise) {
        double amount = source / precise;
        // The cast truncates toward zero, and 1e-05 keeps a quotient like 122.9999… at 123. For
        // example, 12.37 with precise 0.1 becomes 123.7, then 123, then 12.3.
        long amountLong = (long) (amount + 1e-05);
        return NumberUtils.round(amountLong * precise);
    }
}
