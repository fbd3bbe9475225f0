/*
 * Holds one page of query results plus the counts needed to move between pages. Callers set
 * recordCount, pageSize and showPage, then call page() to derive pageCount and clamp showPage.
 * getFirstResult then turns the page number into a row offset.
 */
package com.elnolin.embed;

import java.util.List;

/**
 * 分页结果，页码从1开始
 */
public class Page<T> {

	private List<T> records;
	private int recordCount;
	private int pageSize;
	private int pageCount;
	private int showPage = 1;
	private int showPageNum;

	/** 由记录数和每页条数算出页数，并把当前页限制在有效范围内 */
	public void page() {
		// Ceiling division: 45 records at 10 per page give (45+9)/10 = 5 pages, and a pageSize of
		// 0 or less gives 0 pages instead of dividing by zero.
		pageCount = pageSize <= 0 ? 0 : (recordCount + pageSize - 1) / pageSize;
		// The upper clamp runs first, so with 0 pages showPage drops to 0, and the lower clamp
		// then lifts it back to 1.
		if (showPage > pageCount) {
			showPage = pageCount;
		}
		if (showPage < 1) {
			showPage = 1;
		}
	}

	/** 当前页第一条记录的位置(SQL offset) */
	public int getFirstResult() {
		// Treats showPage below 1 as page 1 even if page() was not called; for example, showPage 3
		// with pageSize 10 gives offset 20.
		return (Math.max(showPage, 1) - 1) * pageSize;
	}

	public List<T> getRecords() {
		return records;
	}

	public void setRecords(List<T> records) {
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
