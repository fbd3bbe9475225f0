/*
 * Applies a list of IMantissa adjustments to an amount and lets each adjustment fire at most once
 * per call, so adjustments cannot trigger one another in a loop. process copies the list into an
 * insertion-ordered set, and processAmount scans that set. The first mantissa that moves the
 * amount by more than DIF is removed, and the scan restarts from the new amount. The amount is
 * returned once a full pass changes nothing.
 */
package com.elnolin.embed.internal.amount;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 尾数调用链，处理尾数调用时的最大循环问题
 * 
 * 
 */
public class MantissaChain implements Serializable {

    private static final long serialVersionUID = -4512668187587611307L;
    private List<IMantissa> mantissaList = new ArrayList<IMantissa>();
    // 判断误差范围
    private static final double DIF = 0.01;

    /**
     * clear mantissa chain
     * 
     */
    public void clearMantissa() {
        mantissaList.clear();
    }

    /**
     * add mantissa
     * 
     * @param mantissa
     */
    public void addMantissa(IMantissa mantissa) {
        mantissaList.add(mantissa);
    }

    /**
     * 处理金额，获得最终的金额计算结果
     * 
     * @param sourceAmount
     * @return
     */
    public double process(double sourceAmount){
        // A fresh set per call leaves mantissaList intact for the next call, and the LinkedHashSet
        // keeps the added order while collapsing entries equal by equals.
        Set<IMantissa> mantissaCopyList = new LinkedHashSet<IMantissa>();
        mantissaCopyList.addAll(mantissaList);
        return processAmount(mantissaCopyList, sourceAmount);
    }

    /**
     *  处理金额，避免最大循环
     *
     * @param mantissaCopyList
     * @param resultAmount
     * @return
     */
    private double processAmount(Set<IMantissa> mantissaCopyList, double resultAmount) {
        for (IMantissa mantissa : mantissaCopyList) {
            double mantissaAmount = mantissa.process(resultAmount);
            if (Math.abs(mantissaAmount - resultAmount) > DIF) {
                // Removing before recursing limits the recursion depth to the set size. The break
                // abandons the iterator right after the removal, so the loop does not go on over a
                // set that was just modified.
                mantissaCopyList.remove(mantissa);
                resultAmount = processAmount(mantissaCopyList, mantissaAmount);
                break;
            }
        }
        return resultAmount;
    }
}
