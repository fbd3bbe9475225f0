/*
 * Printer test request carrying the target printer address and charNum along with the operator;
 * types() returns one fixed code list shared by every instance.
 */
package com.elnolin.mobile.task.vo;

import java.util.Arrays;
import java.util.List;

/**
 * 打印测试
 */
public class PrintTest extends AbstractWaiter {

	private static final List<Integer> TYPE = Arrays.asList(1034);

	private String printerIp;

	/**
	 * Boxed, so it may be null.
	 */
	private Integer charNum;

	public PrintTest(String printerIp, Integer charNum, String operatorId) {
		super(operatorId);
		this.printerIp = printerIp;
		this.charNum = charNum;
	}

	public String getPrinterIp() {
		return printerIp;
	}

	public Integer getCharNum() {
		return charNum;
	}

	@Override
	public List<Integer> types() {
		return TYPE;
	}
}
