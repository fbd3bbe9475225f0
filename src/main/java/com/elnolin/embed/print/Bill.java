/*
 * Prints a bill as its lines, in the order they were added, between the begin and end bytes of the
 * provider's BILL command. A null provider raises PrintException.
 */
package com.elnolin.embed.print;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 账单信息
 * 
 */
public class Bill implements IPrint {

	/**
	 * 指令代码
	 */
	public static final String CMD = "BILL";
	/** 行 */
	private List<Line> lineList = new ArrayList<Line>();

	/**
	 * 添加行
	 * 
	 * @param line
	 */
	public void addLine(Line line) {
		this.lineList.add(line);
	}

	/**
	 * 打印
	 */
	@Override
	public void print(OutputStream out, ICommonProvider commonProvider) {
		if (commonProvider == null) {
			throw new PrintException("MULTI_003310!");
		}
		// Unlike CommonUnit there is no null check here, so the provider must return a BILL
		// command.
		Common common = commonProvider.getCommond(Bill.CMD);
		common.printBegin(out);
		// 行
		for (Line line : this.lineList) {
			line.print(out, commonProvider);
		}
		common.printEnd(out);
	}
}
