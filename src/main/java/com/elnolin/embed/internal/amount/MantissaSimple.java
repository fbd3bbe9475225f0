/*
 * Subtracts releastAmount from an amount whose integer part ends in the digits of amount, and
 * otherwise returns the amount unchanged.
 */
package com.elnolin.embed.internal.amount;

import java.io.Serializable;

/**
 * 单金额尾数类
 * 
 */
public class MantissaSimple implements IMantissa, Serializable {

    private static final long serialVersionUID = 5010658571383414259L;
    private final static int BASE_NUMBER = 10;
    private Integer amount;
    private Integer releastAmount;

    public MantissaSimple(Integer amount, Integer releastAmount) {
        this.amount = amount;
        this.releastAmount = releastAmount;
    }

    public double process(double source) {
        // 计算需要处理的位数
        long bitNum = (long) (1 + Math.log10(amount));
        long chaAmount = (long) source - amount;
        // Example with amount 8 and releastAmount 3: source 128.5 gives 120 % 10 == 0, so the
        // result is 125.5, while 127 gives 119 % 10 == 9 and stays 127.
        return chaAmount % Math.pow(BASE_NUMBER, bitNum) == 0 ? source - releastAmount : source;
    }
}
