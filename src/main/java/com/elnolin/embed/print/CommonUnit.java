/*
 * Prints a group of units wrapped in a named command. The provider's begin bytes for cmd go first,
 * then each unit prints in order, and the end bytes go last. Units may be nested CommonUnits,
 * which wrap their own output the same way.
 */
package com.elnolin.embed.print;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class CommonUnit implements IUnit {

	/**
	 * 指令名称
	 */
	private String cmd;
	/**
	 * 打印单元列表
	 */
	private List<IUnit> unitList;

	/**
	 * 构造
	 */
	public CommonUnit(String cmd) {
		super();
		this.cmd = cmd;
		this.unitList = new ArrayList<IUnit>();
	}

	/**
	 * 构造
	 * 
	 * @param cmd
	 * @param unintList
	 */
	public CommonUnit(String cmd, List<IUnit> unintList) {
		super();
		this.cmd = cmd;
		// The given list is stored as is, so addUnit appends to the caller's list.
		this.unitList = unintList;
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
		Common common = commonProvider.getCommond(this.cmd);
		// If the provider returns null for cmd, the units print without any wrapping bytes.
		if (common != null) {
			common.printBegin(out);
		}
		// 打印单元列表
		for (IUnit unit : this.unitList) {
			unit.print(out, commonProvider);
		}
		if (common != null) {
			common.printEnd(out);
		}
	}

}
