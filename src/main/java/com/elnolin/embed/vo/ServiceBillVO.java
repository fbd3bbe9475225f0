/*
 * Plain holder of one bill's totals in two parallel sets, before and after discount, plus
 * finalAmount and outFee. No method computes or checks one amount from another, so whoever fills
 * the object must keep the sums consistent.
 */
package com.elnolin.embed.vo;

/**
 * 账单金额汇总(服务费、最低消费、应收等), origin 为折前, agio 为折后
 */
public class ServiceBillVO {

	/**
	 * Every amount is a boxed Double that defaults to null. An unset value reads as null, and
	 * unboxing it into a double throws NullPointerException.
	 */
	private Double originAmount;

	private Double originLeastAmount;

	private Double originServiceCharge;

	private Double originReceivablesAmount;

	private Double originTotal;

	/**
	 * Each agio field mirrors the origin field with the same suffix: Amount, LeastAmount,
	 * ServiceCharge, ReceivablesAmount and Total.
	 */
	private Double agioAmount;

	private Double agioLeastAmount;

	private Double agioServiceCharge;

	private Double agioReceivablesAmount;

	private Double agioTotal;

	/**
	 * finalAmount and outFee have no origin or agio counterpart and are set independently.
	 */
	private Double finalAmount;

	private Double outFee;

	public Double getOriginAmount() {
		return originAmount;
	}

	public void setOriginAmount(Double originAmount) {
		this.originAmount = originAmount;
	}

	public Double getOriginLeastAmount() {
		return originLeastAmount;
	}

	public void setOriginLeastAmount(Double originLeastAmount) {
		this.originLeastAmount = originLeastAmount;
	}

	public Double getOriginServiceCharge() {
		return originServiceCharge;
	}

	public void setOriginServiceCharge(Double originServiceCharge) {
		this.originServiceCharge = originServiceCharge;
	}

	public Double getOriginReceivablesAmount() {
		return originReceivablesAmount;
	}

	public void setOriginReceivablesAmount(Double originReceivablesAmount) {
		this.originReceivablesAmount = originReceivablesAmount;
	}

	public Double getOriginTotal() {
		return originTotal;
	}

	public void setOriginTotal(Double originTotal) {
		this.originTotal = originTotal;
	}

	public Double getAgioAmount() {
		return agioAmount;
	}

	public void setAgioAmount(Double agioAmount) {
		this.agioAmount = agioAmount;
	}

	public Double getAgioLeastAmount() {
		return agioLeastAmount;
	}

	public void setAgioLeastAmount(Double agioLeastAmount) {
		this.agioLeastAmount = agioLeastAmount;
	}

	public Double getAgioServiceCharge() {
		return agioServiceCharge;
	}

	public void setAgioServiceCharge(Double agioServiceCharge) {
		this.agioServiceCharge = agioServiceCharge;
	}

	public Double getAgioReceivablesAmount() {
		return agioReceivablesAmount;
	}

	public void setAgioReceivablesAmount(Double agioReceivablesAmount) {
		this.agioReceivablesAmount = agioReceivablesAmount;
	}

	public Double getAgioTotal() {
		return agioTotal;
	}

	public void setAgioTotal(Double agioTotal) {
		this.agioTotal = agioTotal;
	}

	public Double getFinalAmount() {
		return finalAmount;
	}

	public void setFinalAmount(Double finalAmount) {
		this.finalAmount = finalAmount;
	}

	public Double getOutFee() {
		return outFee;
	}

	public void setOutFee(Double outFee) {
		this.outFee = outFee;
	}
}
