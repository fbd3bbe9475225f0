/*
 * Describes one payment entry: the detail id, the value that was entered, its mode code and an
 * optional memo.
 */
package com.elnolin.eatery.vo;

public class PayDetailVO {
	private String detailId; // 消费方式ID
	private String inputData; // 输入的消费方式
	private short inputMode; // 消费方式类型
	private String inputMemo; // 备注

	public PayDetailVO() {
	}

	/**
	 * Leaves inputMemo null; use the four-argument form when a memo is needed.
	 */
	public PayDetailVO(String detailId, String inputData, short inputMode) {
		super();
		this.detailId = detailId;
		this.inputData = inputData;
		this.inputMode = inputMode;
	}

	/**
	 * Here the memo comes before the mode, unlike the field order. Because inputData and inputMemo
	 * are both Strings, swapping them by mistake still compiles.
	 */
	public PayDetailVO(String detailId, String inputData, String inputMemo,
			short inputMode) {
		super();
		this.detailId = detailId;
		this.inputData = inputData;
		this.inputMode = inputMode;
		this.inputMemo = inputMemo;
	}

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getInputData() {
		return inputData;
	}

	public void setInputData(String inputData) {
		this.inputData = inputData;
	}

	public short getInputMode() {
		return inputMode;
	}

	public void setInputMode(short inputMode) {
		this.inputMode = inputMode;
	}

	public String getInputMemo() {
		return inputMemo;
	}

	public void setInputMemo(String inputMemo) {
		this.inputMemo = inputMemo;
	}

}
