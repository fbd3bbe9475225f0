/*
 * Prints one row as the unit outputs between the begin and end bytes of the LINE command, in the
 * order the units were added. The provider must return a non-null LINE command.
 */
package com.elnolin.embed.print;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Line implements IPrint {
	/**
	 * 指令代码
	 */
	public static final String CMD = "LINE";
	/** 单元 */
	private List<IUnit> unitList;

	/**
	 * 构造
	 */
	public Line() {
		super();
		this.unitList = new ArrayList<IUnit>();
	}

	/**
	 * 构造
	 * 
	 * @param unitList
	 */
	public Line(List<IUnit> unitList) {
		super();
		// The list is stored without a copy; addUnit appends to it.
		this.unitList = unitList;
	}

	/**
	 * 添加单元
	 * 
	 * @param unit
	 */
	public void addUnit(IUnit unit) {
		this.unitList.add(unit);
	}

	/**
	 * 打印
	 */
	@Override
	public void print(OutputStream out, ICommonProvider commonProvider) {
		if (commonProvider == null) {
			throw new PrintException("MULTI_003310!");
		}
		Common common = commonProvider.getCommond(Line.CMD);
		common.printBegin(out);
		// 行
		for (IUnit unit : this.unitList) {
			unit.print(out, commonProvider);
		}
		common.printEnd(out);
	}
}
