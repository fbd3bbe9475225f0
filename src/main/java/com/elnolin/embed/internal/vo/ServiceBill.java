/*
 * Models one bill's amounts as two parallel sets, origin and agio, each with an amount, service
 * charge, minimum and receivable, plus a take-out fee that counts in both totals. A stored
 * receivable that is not positive is treated as unset, so the receivable getters then derive it as
 * the larger of the minimum and the rounded total. getFinalAmount starts from the agio receivable
 * clamped at zero. It passes that through the IDecimal picked by tailType, using precise, and then
 * through the optional MantissaChain; addBill folds another bill into this one, and convertVO
 * copies the derived values into a ServiceBillVO.
 */
package com.elnolin.embed.internal.vo;

import android.database.Cursor;

import com.ralsalor.ap.storage.DataInit;
import com.elnolin.bo.InterfaceObject;
import com.elnolin.embed.internal.amount.DecimalEmpty;
import com.elnolin.embed.internal.amount.DecimalRound;
import com.elnolin.embed.internal.amount.DecimalWipes;
import com.elnolin.embed.internal.amount.IDecimal;
import com.elnolin.embed.internal.amount.MantissaChain;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.embed.vo.OrderFee;
import com.elnolin.embed.vo.ServiceBillVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceBill implements Serializable, DataInit, InterfaceObject {

    /**
     * 金额处理方式，按 tailType 取用
     */
    private static final IDecimal[] decimals = {null, new DecimalEmpty(),
            new DecimalRound(), new DecimalWipes()};

    private static final long serialVersionUID = 2560303538581131255L;


    private Double originAmount;

    private Double originLeastAmount;

    /**
     * Zero, the default, means no explicit value, so getOriginReceivablesAmount computes one; a
     * null here would fail on unboxing in that getter.
     */
    private Double originReceivablesAmount = 0.0;
    private Double originServiceCharge;

    private Double agioAmount;

    private Double agioLeastAmount;

    /**
     * Same rule as the origin receivable: only a positive value overrides the computed one.
     */
    private Double agioReceivablesAmount = 0.0;
    private Double agioServiceCharge;
    /**
     * Optional last step of getFinalAmount, applied after the tail processor; null skips it.
     */
    private MantissaChain mantissaChain;
    private List<OrderFee> orderFees = null;
    //处理尾差
    private int tailType = 0;
    /**
     * Passed with the amount to the selected IDecimal; stays 1.0 unless setPrecise changes it.
     */
    private double precise = 1.d;
    //外卖费用
    private Double outFee = 0.0d;

    public ServiceBill() {
        super();
    }


    /**
     * Sets the eight amount fields to zero and leaves outFee, orderFees, tailType, precise and the
     * chain untouched.
     */
    public void init() {
        this.setAgioAmount(0.0);
        this.setAgioLeastAmount(0.0);
        this.setAgioReceivablesAmount(0.0);
        this.setAgioServiceCharge(0.0);
        this.setOriginAmount(0.0);
        this.setOriginLeastAmount(0.0);
        this.setOriginReceivablesAmount(0.0);
        this.setOriginServiceCharge(0.0);
    }

    public Double getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(Double originAmount) {
        this.originAmount = originAmount;
    }


    public Double getOriginServiceCharge() {
        return originServiceCharge;
    }

    public void setOriginServiceCharge(Double originServiceCharge) {
        this.originServiceCharge = originServiceCharge;
    }

    public Double getAgioAmount() {
        return NumberUtils.nullToZero(agioAmount);
    }

    public void setAgioAmount(Double agioAmount) {
        this.agioAmount = agioAmount;
    }

    public Double getAgioServiceCharge() {
        return NumberUtils.nullToZero(agioServiceCharge);
    }

    public void setAgioServiceCharge(Double agioServiceCharge) {
        this.agioServiceCharge = agioServiceCharge;
    }

    /**
     * Sums amount, service charge and outFee, with each null counted as zero, then rounds the sum
     * through NumberUtils.round.
     */
    public Double getOriginTotal() {
        return NumberUtils.round(NumberUtils.nullToZero(originAmount) + NumberUtils.nullToZero(originServiceCharge)
                + NumberUtils.nullToZero(outFee));
    }

    public Double getAgioTotal() {
        return NumberUtils.round(NumberUtils.nullToZero(agioAmount) + NumberUtils.nullToZero(agioServiceCharge)
                + NumberUtils.nullToZero(outFee));
    }

    public List<OrderFee> getOrderFees() {
        return orderFees;
    }

    public void setOrderFees(List<OrderFee> orderFees) {
        this.orderFees = orderFees;
    }

    public void addOrderFee(OrderFee orderFee) {
        if (orderFees == null) {
            orderFees = new ArrayList<>();
        }
        orderFees.add(orderFee);
    }

    public Double getOriginLeastAmount() {
        return originLeastAmount;
    }

    public void setOriginLeastAmount(Double leastAmount) {
        this.originLeastAmount = leastAmount;
    }

    public Double getAgioLeastAmount() {
        return agioLeastAmount;
    }


    public void setAgioLeastAmount(Double agioLeastAmount) {
        this.agioLeastAmount = agioLeastAmount;
    }


    /**
     * Clamps the agio receivable at zero, so a negative derived value yields 0.0.
     */
    public Double getReceivablesAmount() {
        double result = getAgioReceivablesAmount();
        if (result > 0) {
            return result;
        }
        return 0.0d;
    }


    /**
     * Example: with no stored receivable, amount 80, service charge 10, outFee 5 and minimum 100,
     * the total is 95 and this returns 100; with a stored 120 it returns 120.
     */
    public Double getOriginReceivablesAmount() {
        return originReceivablesAmount > 0 ? originReceivablesAmount : Math.max(NumberUtils.nullToZero(originLeastAmount), getOriginTotal());
    }

    public Double getAgioReceivablesAmount() {
        return agioReceivablesAmount > 0 ? agioReceivablesAmount : Math.max(NumberUtils.nullToZero(agioLeastAmount), getAgioTotal());
    }

    /**
     * Order matters: the tail processor sees the clamped receivable, and the mantissa chain sees
     * the processor's result.
     */
    public Double getFinalAmount() {
        double revailable = getReceivablesAmount();
        IDecimal decimal;
        // tailType indexes the array directly, so it must not be negative; 0 and any value past
        // the array's end leave the amount unchanged.
        if (decimals.length > tailType && (decimal = decimals[tailType]) != null) {
            revailable = decimal.process(revailable, precise);
        }
        if (mantissaChain != null) {
            revailable = mantissaChain.process(revailable);
        }
        return revailable;
    }


    public void setOriginReceivablesAmount(Double originReceivablesAmount) {
        this.originReceivablesAmount = originReceivablesAmount;
    }

    public void setAgioReceivablesAmount(Double agioReceivablesAmount) {
        this.agioReceivablesAmount = agioReceivablesAmount;
    }

    /**
     * Adds the other bill's values into this one; outFee, tailType, precise and mantissaChain are
     * not merged.
     */
    public void addBill(ServiceBill serviceBill) {
        // The receivables are merged first, through the getters, so each side contributes its
        // effective value; if the components were merged first, this bill's getter would recompute
        // from the combined totals. The stored positive sums then override later derivation.
        this.originReceivablesAmount = this.add(this.getOriginReceivablesAmount(), serviceBill.getOriginReceivablesAmount());
        this.agioReceivablesAmount = this.add(this.getAgioReceivablesAmount(), serviceBill.getAgioReceivablesAmount());
        this.agioAmount = add(this.agioAmount, serviceBill.agioAmount);
        this.agioLeastAmount = add(this.agioLeastAmount, serviceBill.agioLeastAmount);
        this.agioServiceCharge = add(this.agioServiceCharge, serviceBill.agioServiceCharge);
        this.originAmount = add(this.originAmount, serviceBill.originAmount);
        this.originLeastAmount = add(this.originLeastAmount, serviceBill.originLeastAmount);
        this.originServiceCharge = add(this.originServiceCharge, serviceBill.originServiceCharge);
        // When this bill has no list, it takes the other bill's list itself, so later additions
        // here also change that bill's list.
        if (serviceBill.getOrderFees() != null) {
            if (this.orderFees == null) {
                this.orderFees = serviceBill.getOrderFees();
            } else {
                this.orderFees.addAll(serviceBill.getOrderFees());
            }
        }
    }


    private Double add(Double left, Double right) {
        return NumberUtils.add(left, right);
    }

    public void setTailType(int tailType) {
        this.tailType = tailType;
    }

    public void setMantissaChain(MantissaChain mantissaChain) {
        this.mantissaChain = mantissaChain;
    }

    public Double getOutFee() {
        return outFee;
    }

    public void setOutFee(Double outFee) {
        this.outFee = outFee;
    }

    /**
     * Origin amount, minimum and service charge are copied raw and may be null, while the agio
     * amount and service charge go through nullToZero; the VO's agio receivable is the clamped
     * value from getReceivablesAmount.
     */
    public ServiceBillVO convertVO() {
        ServiceBillVO serviceBillVO = new ServiceBillVO();
        serviceBillVO.setAgioAmount(this.getAgioAmount());
        serviceBillVO.setAgioLeastAmount(this.agioLeastAmount);
        serviceBillVO.setAgioReceivablesAmount(this.getReceivablesAmount());
        serviceBillVO.setAgioServiceCharge(this.getAgioServiceCharge());
        serviceBillVO.setOriginAmount(this.originAmount);
        serviceBillVO.setOriginLeastAmount(this.originLeastAmount);
        serviceBillVO.setOriginReceivablesAmount(this.getOriginReceivablesAmount());
        serviceBillVO.setOriginServiceCharge(this.originServiceCharge);
        serviceBillVO.setFinalAmount(this.getFinalAmount());
        serviceBillVO.setAgioTotal(this.getAgioTotal());
        serviceBillVO.setOriginTotal(this.getOriginTotal());
        serviceBillVO.setOutFee(this.outFee);
        return serviceBillVO;
    }

    public void setPrecise(double precise) {
        this.precise = precise;
    }


    @Override
    public void init(Cursor crs) {

    }
}
