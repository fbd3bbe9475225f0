/*
 * Request payload for a waiter opening a table and placing its first order. The long constructor
 * forwards the order fields to NewOrder and keeps only the print options here: whether to print
 * the order, the printer address and the characters per line. types() marks the payload as task
 * type 1010. memberId is filled only through its setter, never by a constructor.
 */
package com.elnolin.mobile.task.vo;

import com.elnolin.eatery.task.vo.NewOrder;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.mobile.task.ITaskData;

import java.util.Arrays;
import java.util.List;

/** 
 * 服务员开单下单请求参数
 */
public class WaiterNewOrder extends NewOrder implements ITaskData {

	private static final long serialVersionUID = 4687062473048079042L;
	/** 
	 * @Fields TYPE : 操作类型
	 */ 
	private static final List<Integer> TYPE = Arrays.asList(
			1010);
	
	
	public WaiterNewOrder() {
		super();
	}
	
	/**
	 * The first eleven arguments go to NewOrder in the same order, and the last three fill the
	 * print fields below.
	 */
	public WaiterNewOrder(String offlineDeviceId, String orderId, String seatId, String menuTimeId, int peopleCount, boolean isWait,
						  boolean isPrint, String memo, List<Instance> instances, String opUserId, boolean isLimitTime, boolean isPrintOrder,
						  String printerIp, Integer charNum) {
		super(offlineDeviceId, orderId, seatId, menuTimeId, peopleCount, isWait, isPrint, memo, instances, opUserId, isLimitTime);
		this.isPrintOrder = isPrintOrder;
		this.printerIp = printerIp;
		this.charNum = charNum;
	}
	
	/* (non-Javadoc)
	 * @see com.elnolin.mobile.task.ITaskData#types()
	 */
	@Override
	public List<Integer> types() {
		return TYPE;
	}
	
	private boolean isPrintOrder; // 是否打印
	
	private String printerIp; //打印机IP
	
	private Integer charNum; //每行字符
	
	public String getPrinterIp() {
		return printerIp;
	}

	public void setPrinterIp(String printerIp) {
		this.printerIp = printerIp;
	}
	
	public Integer getCharNum() {
		return charNum;
	}

	public void setCharNum(Integer charNum) {
		this.charNum = charNum;
	}	

	public void setPrintOrder(boolean isPrintOrder) {
		this.isPrintOrder = isPrintOrder;
	}
	
	public boolean isPrintOrder() {
		return isPrintOrder;
	}
	
	private String memberId;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}	
}
