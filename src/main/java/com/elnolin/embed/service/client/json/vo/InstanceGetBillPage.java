/*
 * Holds one page of dish-pickup bills with the paging figures that came with it; the figures are
 * stored as given, and nothing is derived from records.
 */
package com.elnolin.embed.service.client.json.vo;

import com.elnolin.kitchen.bo.InstanceGetBill;

/**
 * 划菜单分页查询结果
 */
public class InstanceGetBillPage {

	/**
	 * An array rather than a list; null until set.
	 */
	private InstanceGetBill[] records;

	/**
	 * Total matching records across all pages, independent of records.length.
	 */
	private int recordCount;

	private int pageSize;

	private int pageCount;

	private int showPage;

	private int showPageNum;

	public InstanceGetBill[] getRecords() {
		return records;
	}

	public void setRecords(InstanceGetBill[] records) {
		this.records = records;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getShowPage() {
		return showPage;
	}

	public void setShowPage(int showPage) {
		this.showPage = showPage;
	}

	public int getShowPageNum() {
		return showPageNum;
	}

	public void setShowPageNum(int showPageNum) {
		this.showPageNum = showPageNum;
	}
}
