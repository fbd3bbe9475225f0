/*
 * Registers seven tables; every other table name makes isSync return false.
 */
package com.elnolin.embed.regist;

/**
 * 后厨-同步表注册
 * 
 * 
 */
public class PantrySyncRegist extends AbstractSyncRegist {

	public PantrySyncRegist() {
		regist("AREA");

		regist("PANTRY");

		regist("SEAT");
		regist("SHOP");
		regist("SHOPDETAIL");
		regist("PRINTER");
		regist("PRINTERMODEL");
	}
}
