/*
 * Builds this variant's table list on the same set. It shares many names with OrderpoSyncRegist,
 * adds others such as CARD, RESERVESEAT and ORDERCODEGENERATOR, and leaves out BOOK, BOOKMENU,
 * PRINT and PRINT_AREA.
 */
package com.elnolin.embed.regist;

/**
 * 收银副联-同步表注册
 * 
 * 
 */
public class SubCashSyncRegist extends AbstractSyncRegist {

	/**
	 * The list is mostly alphabetical, with MEMBER and SENDER placed elsewhere. Since a set holds
	 * the names, their placement has no effect on lookups.
	 */
	public SubCashSyncRegist() {
		regist("ACTION");
		regist("AREA");
		regist("AREABOOK");
		regist("AREAFEEPLAN");
		regist("ATTACHMENT");
		regist("CARD");
		regist("CONFIG");
		regist("CONFIGITEM");
		regist("DIC");
		regist("DICITEM");
		regist("DICSYSITEM");
		regist("DISCOUNTDETAIL");
		regist("DISCOUNTPLAN");
		regist("EMPLOYEE");
		regist("ENTITY");
		regist("ENTITYMODULE");
		regist("EXTRAACTION");
		regist("FEEDETAIL");
		regist("FEEPLAN");
		regist("KINDCARD");
		regist("KINDCARDDISCOUNTPLAN");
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
		regist("MENUBALANCE");
		regist("MENUCUSTOM");
		regist("MENUDETAIL");
		regist("MENUKINDCUSTOM");
		regist("MENUKINDTASTE");
		regist("MENULANGUAGE");
		regist("MENUMAKE");
		regist("MENUPRODUCEPLAN");
		regist("MENUSPECDETAIL");
		regist("MENUTIME");
		regist("MENUTIMEPRICE");
		regist("MEMBER");
		regist("OPENTIMEPLAN");
		regist("ORDERCODEGENERATOR");
		regist("PANTRY");
		regist("PANTRYPLAN");
		regist("PANTRYPLANAREA");
		regist("PRINTER");
		regist("PRINTERMODEL");
		regist("PRINTTEMPLATE");
		regist("PRODUCEPLAN");
		// Each PRODUCEPLANPRINTER table is listed in full, because isSync matches whole names
		// only.
		regist("PRODUCEPLANPRINTER");
		regist("PRODUCEPLANPRINTERAREA");
		regist("PRODUCEPLANPRINTERKIND");
		regist("REPLACEPRINTER");
		regist("RESERVESEAT");
		regist("RESERVESET");
		regist("RESERVETIME");
		regist("ROLE");
		regist("ROLEACTION");
		regist("SEAT");
		regist("SEATPANTRYCARD");
		regist("SHOP");
		regist("SHOPDETAIL");
		regist("SHOPINIT");
		regist("SHOPMEMBER");
		regist("SHOPTEMPLATE");
		regist("SPEC");
		regist("SPECDETAIL");
		regist("SUITMENUCHANGE");
		regist("SUITMENUDETAIL");
		regist("SUITMENUPROP");
		regist("SYSTEMTYPE");
		regist("SENDER");
		regist("TAILDEAL");
		regist("TASTE");
		regist("TIMEARRANGE");
		regist("USERINFO");
		regist("USERAREA");
		regist("USERDISCOUNTPLAN");
		regist("USEREXTRAACTION");
		regist("USERROLE");
	}

}
