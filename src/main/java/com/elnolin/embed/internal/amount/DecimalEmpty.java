/*
 * Rounding strategy that changes nothing: process ignores precise and returns source as given, so
 * 12.37 with precise 0.1 stays 12.37.
 */
package com.elnolin.embed.internal.amount;

import java.io.Serializable;

/**
 * 无尾数处理
 * 
 * 
 */
public class DecimalEmpty implements IDecimal, Serializable {
    private static final long serialVersionUID = 4419437686709472781L;

    public double process(double source, double precise) {
        return source;
    }
}
