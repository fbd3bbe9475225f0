/*
 * Network payment record holding entity, order, customer and merchant ids, fee, transaction id,
 * text status, numeric payStatus, result code, pay time and source name. Fields are filled either
 * through the eleven-argument constructor or through setters; the constructor never sets
 * sourceName. payStatus is meant to be compared with the PAY_STATUS constants declared here.
 */
package com.elnolin.task.bo;

/**
 * 网络支付记录
 */
public class NetPayRecordVo {

	private String entityId;

	private String orderId;

	private String customerRegisterId;

	private String mucId;

	private String subMchId;

	private double totalFee = 0;

	private String transcationId = "";

	private String status;

	/**
	 * A primitive int that starts at 0, which equals PAY_STATUS_START_PAY, so a record from the
	 * no-argument constructor reports a started payment until setPayStatus is called.
	 */
	private int payStatus;

	private String resultCode;

	/**
	 * Kept as a primitive long although the constructor and accessors use Long; the value starts
	 * at 0.
	 */
	private long payTime;

	/**
	 * 发起支付
	 */
	public static final int PAY_STATUS_START_PAY = 0;

	/**
	 * 提交成功
	 */
	public static final int PAY_STATUS_SUCCESS = 1;

	//所属来源名称
	private String sourceName;

	public NetPayRecordVo() {
	}

	/**
	 * payTime arrives as Long and is unboxed into the long field, so passing null throws a
	 * NullPointerException; sourceName is left null.
	 */
	public NetPayRecordVo(String entityId, String orderId, String customerRegisterId, String mucId,
			String subMchId, double totalFee, String transcationId, String status, int payStatus,
			String resultCode, Long payTime) {
		super();
		this.entityId = entityId;
		this.orderId = orderId;
		this.customerRegisterId = customerRegisterId;
		this.mucId = mucId;
		this.subMchId = subMchId;
		this.totalFee = totalFee;
		this.transcationId = transcationId;
		this.status = status;
		this.payStatus = payStatus;
		this.resultCode = resultCode;
		this.payTime = payTime;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCustomerRegisterId() {
		return customerRegisterId;
	}

	public void setCustomerRegisterId(String customerRegisterId) {
		this.customerRegisterId = customerRegisterId;
	}

	public String getMucId() {
		return mucId;
	}

	public void setMucId(String mucId) {
		this.mucId = mucId;
	}

	public String getSubMchId() {
		return subMchId;
	}

	public void setSubMchId(String subMchId) {
		this.subMchId = subMchId;
	}

	public double getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(double totalFee) {
		this.totalFee = totalFee;
	}

	public String getTranscationId() {
		return transcationId;
	}

	public void setTranscationId(String transcationId) {
		this.transcationId = transcationId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * The long field is boxed on return, so this getter never returns null.
	 */
	public Long getPayTime() {
		return payTime;
	}

	/**
	 * The argument is unboxed on assignment, so a null argument throws a NullPointerException.
	 */
	public void setPayTime(Long payTime) {
		this.payTime = payTime;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}


}
