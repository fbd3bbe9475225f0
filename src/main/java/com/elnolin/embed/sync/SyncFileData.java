/*
 * Mutable holder for one sync data file: a data version, a record count, a file address and an
 * integer version, all settable after construction. toString prints all four fields.
 */
package com.elnolin.embed.sync;

/**
 * 同步数据文件信息
 */
public class SyncFileData {

	private String dataVersion;	//数据版本号

	/**
	 * Held as text rather than a number, so any caller that needs the count must parse it.
	 */
	private String dataCount;	//数据数量
	private String fileUrl;		// 数据文件地址
	
	/**
	 * A boxed Integer, so it stays null until set and unboxing it before then throws
	 * NullPointerException.
	 */
	private Integer cashVersion;
	
	public SyncFileData() {
		super();
	}

	public String getDataVersion() {
		return dataVersion;
	}

	public void setDataVersion(String dataVersion) {
		this.dataVersion = dataVersion;
	}

	
	public String getDataCount() {
		return dataCount;
	}

	public void setDataCount(String dataCount) {
		this.dataCount = dataCount;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public Integer getCashVersion() {
		return cashVersion;
	}

	public void setCashVersion(Integer cashVersion) {
		this.cashVersion = cashVersion;
	}

	@Override
	public String toString() {
		return "SyncFileData [dataVersion=" + dataVersion + ", dataCount="
				+ dataCount + ", fileUrl=" + fileUrl + ", cashVersion="
				+ cashVersion + "]";
	}

	
}
