package com.elnolin.embed.print;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * 通用指令
 * 
 */
public class Common {

	/** 子指令 */
	private List<Common> childList = null;
	/** 指令名称 */
	private String cmd;
	/** 开始打印指令（前置指令） */
	private byte[] begin;
	/** 结束打印指令（后置指令） */
	private byte[] end;

	/**
	 * 构造函数
	 * 
	 * @param cmd
	 *            指令名称
	 * @param childList
	 *            子指令（多个指令集合）
	 */
	public Common(String cmd, List<Common> childList) {
		this.cmd = cmd;
		this.childList = childList;
	}

	/**
	 * 构造函数
	 * 
	 * @param cmd
	 *            指令名称
	 * @param begin
	 *            开始打印指令（前置指令）
	 * @param end
	 *            结束打印指令（后置指令）
	 */
	public Common(String cmd, byte[] begin, byte[] end) {
		// The arrays are kept by reference, so later changes by the caller alter the output.
		this.cmd = cmd;
		this.begin = begin;
		this.end = end;
	}

	/**
	 * 构造函数
	 * 
	 * @param cmd
	 *            指令名称
	 * @param begin
	 *            开始打印指令（前置指令）
	 * @param end
	 *            结束打印指令（后置指令）
	 * @param childList
	 *            子指令（多个指令集合）
	 */
	public Common(String cmd, byte[] begin, byte[] end, List<Common> childList) {
		this.cmd = cmd;
		this.begin = begin;
		this.end = end;
		this.childList = childList;
	}

	/**
	 * 获得begin
	 * 
	 * @return begin
	 */
	public byte[] getBegin() {
		return begin;
	}

	/**
	 * 设置begin
	 * 
	 * @param begin
	 *            begin
	 */
	public void setBegin(byte[] begin) {
		this.begin = begin;
	}

	/**
	 * 获得end
	 * 
	 * @return end
	 */
	public byte[] getEnd() {
		return end;
	}

	/**
	 * 设置end
	 * 
	 * @param end
	 *            end
	 */
	public void setEnd(byte[] end) {
		this.end = end;
	}

	/**
	 * 开始打印
	 * 
	 * @param out
	 */
	public void printBegin(OutputStream out) {
		// A null or empty begin is skipped. The own begin bytes go out before the children's,
		// which follow in list order.
		if (this.begin != null && this.begin.length >0) {
			try {
				out.write(this.begin);
			} catch (IOException e) {
				// The IOException is rethrown as PrintException, with the command name in the
				// message.
				throw new PrintException("MULTI_003311,CMD=" + cmd, e);
			}
		}
		if (this.childList != null && !this.childList.isEmpty()) {
			for (Common child : this.childList) {
				child.printBegin(out);
			}
		}
	}

	/**
	 * 结束打印
	 * 
	 * @param out
	 */
	public void printEnd(OutputStream out) {
		// Children's end bytes come before the own end bytes, mirroring printBegin. The children
		// are still visited in list order, not reversed. For parent A with child B the output is
		// A-begin, B-begin, B-end, A-end.
		if (this.childList != null && !this.childList.isEmpty()) {
			for (Common child : this.childList) {
				child.printEnd(out);
			}
		}
		if (this.end != null && this.end.length>0) {
			try {
				out.write(this.end);
			} catch (IOException e) {
				throw new PrintException("MULTI_003312,CMD=" + cmd, e);
			}
		}
	}

}
