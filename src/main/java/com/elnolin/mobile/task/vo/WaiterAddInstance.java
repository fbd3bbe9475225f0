package com.elnolin.mobile.task.vo;

import com.elnolin.eatery.task.vo.AddInstances;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.mobile.task.ITaskData;

import java.util.Arrays;
import java.util.List;

/**
 * 服务员加菜请求参数
 */
public class WaiterAddInstance extends AddInstances implements ITaskData {

	private static final long serialVersionUID = 4687062473048079042L;

	/**
	 * @Fields TYPE : 操作类型
	 */
	private static final List<Integer> TYPE = Arrays.asList(1001, 1002);

	/**
	 * Leaves isPrintOrder false and printerIp and charNum null until the setters are called.
	 */
	public WaiterAddInstance() {

	}

	/**
	 * 
	 * @param offlineDeviceId 设备ID
	 * @param orderId 订单ID
	 * @param isWait 是否等叫
	 * @param isPrint 是否打印
	 * @param memo 备注
	 * @param instances 需要下单的菜列表
	 * @param opUserId 操作者用户ID
	 * @param isPrintOrder 是否打印点菜单
	 * @param printerIp 打印机IP
	 * @param charNum 每行字符
	 */
	public WaiterAddInstance(String offlineDeviceId, String orderId, boolean isWait, boolean isPrint, String memo, List<Instance> instances,
			String opUserId, boolean isPrintOrder, String printerIp, Integer charNum) {
		// The first seven arguments go to AddInstances; only the print settings below are kept by
		// this class.
		super(offlineDeviceId, orderId, isWait, isPrint, memo, instances, opUserId);
		this.isPrintOrder = isPrintOrder;
		this.printerIp = printerIp;
		this.charNum = charNum;
	}

	/*
	 * (non-Javadoc)
	 * @see com.elnolin.mobile.task.ITaskData#types()
	 */
	@Override
	public List<Integer> types() {
		// Returns one shared fixed-size list for all instances; callers must not modify it.
		return TYPE;
	}

	private boolean isPrintOrder; // 是否打印

	private String printerIp; // 打印机IP

	/**
	 * Boxed, so it may be null when no per-line character count is given.
	 */
	private Integer charNum; // 每行字符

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
}
