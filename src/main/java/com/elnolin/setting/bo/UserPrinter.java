package com.elnolin.setting.bo;

import java.io.Serializable;

/**
 * Serializable holder for one user's printer settings: user id, entity id, printer IP, paper width
 * and line number, all kept as strings with no checking or parsing.
 */
public class UserPrinter implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Leaves every field null until the setters are called.
	 */
	public UserPrinter(){
		
	}
	
	/**
	 * Arguments are stored exactly as given, in the order userId, entityId, printerIp, paperWidth,
	 * lineNum, so numeric settings stay as text.
	 */
	public UserPrinter(String userId,String entityId,String printerIp,String paperWidth,String lineNum){
		this.userId=userId;
		this.entityId=entityId;
		this.printerIp=printerIp;
		this.paperWidth=paperWidth;
		this.lineNum=lineNum;
	}
	private String userId;
	private String entityId;
	private String printerIp;
	private String paperWidth;
	private String lineNum;
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getPrinterIp() {
		return printerIp;
	}

	public void setPrinterIp(String printerIp) {
		this.printerIp = printerIp;
	}

	public String getPaperWidth() {
		return paperWidth;
	}

	public void setPaperWidth(String paperWidth) {
		this.paperWidth = paperWidth;
	}

	public String getLineNum() {
		return lineNum;
	}

	public void setLineNum(String lineNum) {
		this.lineNum = lineNum;
	}

}
