/*
 * Lists the tables for which isSync returns true in this variant. The constructor registers each
 * name, and any name not listed, including a lowercase spelling, is reported as not synced.
 */
package com.elnolin.embed.regist;

/**
 * WAITER-同步表注册
 * 
 * 
 */
public class OrderpoSyncRegist extends AbstractSyncRegist {

	/**
	 * Because the names go into a set, their order does not matter and a repeated call would add
	 * nothing. Each name must match the caller's spelling exactly, for example PRINT_AREA with its
	 * underscore.
	 */
	public OrderpoSyncRegist() {
		regist("ACTION");
		regist("AREA");
		regist("AREABOOK");
		regist("AREAFEEPLAN");
		regist("ATTACHMENT");
		regist("BOOK");
		regist("BOOKMENU");
		regist("CONFIG");
		regist("CONFIGITEM");
		regist("DIC");
		regist("DICITEM");
		regist("DICSYSITEM");
		regist("DISCOUNTPLAN");
		regist("EMPLOYEE");
		regist("ENTITY");
		regist("ENTITYMODULE");
		regist("EXTRAACTION");
		regist("FEEPLAN");
		regist("KINDBOOKMENU");
		regist("KINDCARD");
		regist("KINDMENU");
		regist("KINDMENUSTYLE");
		regist("KINDMENUSTYLEOPTION");
		regist("KINDPAY");
		regist("KINDPAYDETAIL");
		regist("KINDPAYDETAILOPTION");
		regist("LANGDIC");
		regist("LANGUAGE");
		regist("MAKE");
		regist("MAKELANGUAGE");
		regist("MENU");
		regist("MENUCUSTOM");
		regist("MENUDETAIL");
		regist("MENUKINDCUSTOM");
		regist("MENUKINDTASTE");
		regist("MENULANGUAGE");
		regist("MENUMAKE");
		regist("MENUSPECDETAIL");
		regist("MENUTIME");
		regist("MENUTIMEPRICE");
		regist("MENUPRODUCEPLAN");

		regist("MEMBER");
		regist("PANTRY");
		regist("PRINTER");
		regist("PRINTERMODEL");
		regist("PRODUCEPLAN");
		regist("ROLE");
		regist("ROLEACTION");
		regist("SEAT");
		regist("SHOP");
		regist("SHOPDETAIL");
		regist("SHOPMEMBER");
		regist("SHOPTEMPLATE");
		regist("SPEC");
		regist("SPECDETAIL");
		regist("STAINSTANCEGETBILL");
		regist("SUITMENUCHANGE");
		regist("SUITMENUDETAIL");
		regist("SUITMENUPROP");
		regist("SYSTEMTYPE");
		regist("TASTE");
		regist("USERINFO");
		regist("USERAREA");
		regist("USERDISCOUNTPLAN");
		regist("USEREXTRAACTION");
		regist("USERROLE");
		regist("KINDTASTE");
		regist("KINDMENUADDITION");
		regist("MENUBALANCE");
		regist("MENUPROP");
		// PRINT, PRINT_AREA and PRINTER are separate keys; lookup never matches by prefix.
		regist("PRINT");
		regist("PRINT_AREA");
	}
}
