package com.elnolin.embed.internal.amount;

/**
 * 尾数处理接口
 * 
 * 
 */
public interface IMantissa {

    /**
     * 处理金额
     * 
     * @param source 待处理金额
     * @return
     */
    public double process(double source);
}
