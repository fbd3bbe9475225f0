package com.elnolin.embed.internal.amount;

/**
 * 尾数处理
 * 
 * 
 */
public interface IDecimal {

    /**
     * 处理尾数
     * 
     * @param source    待处理数据
     * @param precise   精度数据
     * @return
     */
    public double process(double source, double precise);
}
