/*
 * Carries two strings, rm and em, set through the two-argument constructor or the setters; the
 * no-argument constructor leaves both null.
 */
package com.elnolin.task.bo;

/**
 * 云任务执行结果
 */
public class ResultMessage {

	/**
	 * 执行结果
	 */
	private String rm;

	/**
	 * 执行 失败 信息
	 */
	private String em;

	public ResultMessage() {
	}

	public ResultMessage(String rm, String em) {
		super();
		this.rm = rm;
		this.em = em;
	}

	public String getRm() {
		return rm;
	}

	public void setRm(String rm) {
		this.rm = rm;
	}

	public String getEm() {
		return em;
	}

	public void setEm(String em) {
		this.em = em;
	}


}
