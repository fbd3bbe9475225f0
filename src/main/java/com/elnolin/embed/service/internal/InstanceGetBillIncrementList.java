package com.elnolin.embed.service.internal;

import com.elnolin.kitchen.bo.InstanceGetBill;

import java.util.List;

/**
 * 已点菜品列表增量
 */
public class InstanceGetBillIncrementList {
	

	/**
	 * 当前量
	 */
	private int count;
	
	/**
	 * 最后账单更新时间
	 */
	private long lastBillVersion;
	
	/**
	 * 增加账单
	 */
	private List<InstanceGetBill> instanceGetBills;
	
	/**
	 * 移除账单
	 */
	private List<String> removeInstanceGetBillVersions;
	
	/**
	 * Leaves count at 0, lastBillVersion at 0 and both lists null, so readers must handle null
	 * lists.
	 */
	public InstanceGetBillIncrementList() {
		
	}
	

	/**
	 * @param count 当前量
	 * @param lastBillVersion 最后账单更新时间
	 * @param instanceGetBills 增加账单
	 * @param removeInstanceGetBillVersions 移除账单
	 */
	public InstanceGetBillIncrementList(int count, long lastBillVersion,
			List<InstanceGetBill> instanceGetBills,
			List<String> removeInstanceGetBillVersions) {
		// Both lists are kept by reference, so later changes to the caller's lists show through
		// the getters.
		super();
		this.count = count;
		this.lastBillVersion = lastBillVersion;
		this.instanceGetBills = instanceGetBills;
		this.removeInstanceGetBillVersions = removeInstanceGetBillVersions;
	}


	/**
	 * @return 当前量
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param count 当前量
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @return 最后账单更新时间
	 */
	public long getLastBillVersion() {
		return lastBillVersion;
	}

	/**
	 * @param lastBillVersion 最后账单更新时间
	 */
	public void setLastBillVersion(long lastBillVersion) {
		this.lastBillVersion = lastBillVersion;
	}

	/**
	 * @return 增加账单
	 */
	public List<InstanceGetBill> getInstanceGetBills() {
		return instanceGetBills;
	}

	/**
	 * @param instanceGetBills 增加账单
	 */
	public void setInstanceGetBills(List<InstanceGetBill> instanceGetBills) {
		this.instanceGetBills = instanceGetBills;
	}

	/**
	 * @return 移除账单
	 */
	public List<String> getRemoveInstanceGetBillVersions() {
		return removeInstanceGetBillVersions;
	}

	/**
	 * @param removeInstanceGetBillVersions 移除账单
	 */
	public void setRemoveInstanceGetBillVersions(
			List<String> removeInstanceGetBillVersions) {
		this.removeInstanceGetBillVersions = removeInstanceGetBillVersions;
	}
}
