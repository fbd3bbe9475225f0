/*
 * Keeps a two-way lookup between upper-case table names and the entity classes that extend Base,
 * so callers can go from a table name to its class or from a class to its table name. The
 * constructor fills both maps through init, which calls regist once per pair, and nothing else in
 * the class adds entries. getClass upper-cases its argument before looking it up, while
 * getTableName matches the class exactly, and entrySet hands out the name-to-class pairs for
 * iteration. Several table names differ from the class names, so a table name cannot be derived
 * from a class name alone.
 */
package com.elnolin.embed.regist;

import com.elnolin.bo.Base;
import com.elnolin.card.bo.Card;
import com.elnolin.card.bo.Customer;
import com.elnolin.card.bo.KindCard;
import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.docking.bo.WaitingMessage;
import com.elnolin.docking.bo.WaitingOrder;
import com.elnolin.docking.bo.WaitingPay;
import com.elnolin.eatery.menu.bo.Book;
import com.elnolin.eatery.menu.bo.BookMenu;
import com.elnolin.eatery.menu.bo.KindBookMenu;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.KindMenuAddition;
import com.elnolin.eatery.menu.bo.Language;
import com.elnolin.eatery.menu.bo.Make;
import com.elnolin.eatery.menu.bo.MakeLanguage;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuBalance;
import com.elnolin.eatery.menu.bo.MenuDetail;
import com.elnolin.eatery.menu.bo.MenuKindTaste;
import com.elnolin.eatery.menu.bo.MenuLanguage;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.eatery.menu.bo.MenuProducePlan;
import com.elnolin.eatery.menu.bo.MenuProp;
import com.elnolin.eatery.menu.bo.MenuSpecDetail;
import com.elnolin.eatery.menu.bo.MenuTime;
import com.elnolin.eatery.menu.bo.MenuTimePrice;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.menu.bo.SuitMenuProp;
import com.elnolin.eatery.offline.bo.OfflineDataCache;
import com.elnolin.eatery.offline.bo.OfflineDataList;
import com.elnolin.eatery.offline.bo.OfflineDevice;
import com.elnolin.eatery.offline.bo.OfflineInstance;
import com.elnolin.eatery.offline.bo.OfflineOrder;
import com.elnolin.eatery.pay.bo.KindPay;
import com.elnolin.eatery.pay.bo.KindPayDetail;
import com.elnolin.eatery.pay.bo.KindPayDetailOption;
import com.elnolin.eatery.pay.bo.Pay;
import com.elnolin.eatery.pay.bo.PayDetail;
import com.elnolin.eatery.pay.bo.SpecialFee;
import com.elnolin.eatery.pay.bo.TailDeal;
import com.elnolin.eatery.print.Print;
import com.elnolin.eatery.print.PrintArea;
import com.elnolin.eatery.produce.bo.BackupPrinter;
import com.elnolin.eatery.produce.bo.Device;
import com.elnolin.eatery.produce.bo.DocumentDetail;
import com.elnolin.eatery.produce.bo.DocumentInfo2;
import com.elnolin.eatery.produce.bo.PrintBill2;
import com.elnolin.eatery.produce.bo.PrintTemplate;
import com.elnolin.eatery.produce.bo.Printer;
import com.elnolin.eatery.produce.bo.PrinterModel;
import com.elnolin.eatery.produce.bo.ProducePlan;
import com.elnolin.eatery.produce.bo.ProducePlanPrinter;
import com.elnolin.eatery.produce.bo.ProducePlanPrinterArea;
import com.elnolin.eatery.produce.bo.ProducePlanPrinterKind;
import com.elnolin.eatery.produce.bo.ReplacePrinter;
import com.elnolin.eatery.produce.bo.ShopTemplate;
import com.elnolin.eatery.reserve.bo.Reserve;
import com.elnolin.eatery.reserve.bo.ReserveInstance;
import com.elnolin.eatery.reserve.bo.ReserveOrder;
import com.elnolin.eatery.reserve.bo.ReserveSeat;
import com.elnolin.eatery.reserve.bo.ReserveTime;
import com.elnolin.eatery.security.bo.Action;
import com.elnolin.eatery.security.bo.Department;
import com.elnolin.eatery.security.bo.Employee;
import com.elnolin.eatery.security.bo.Entity;
import com.elnolin.eatery.security.bo.EntityModule;
import com.elnolin.eatery.security.bo.ExtraAction;
import com.elnolin.eatery.security.bo.Member;
import com.elnolin.eatery.security.bo.Role;
import com.elnolin.eatery.security.bo.RoleAction;
import com.elnolin.eatery.security.bo.Sender;
import com.elnolin.eatery.security.bo.Shop;
import com.elnolin.eatery.security.bo.ShopMember;
import com.elnolin.eatery.security.bo.SystemType;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.eatery.security.bo.UserExtraAction;
import com.elnolin.eatery.security.bo.UserRole;
import com.elnolin.eatery.sta.bo.StaInstanceGetBill;
import com.elnolin.eatery.style.bo.KindMenuStyle;
import com.elnolin.eatery.style.bo.KindMenuStyleOption;
import com.elnolin.eatery.style.bo.MenuCustom;
import com.elnolin.eatery.style.bo.MenuKindCustom;
import com.elnolin.eatery.system.bo.Attachment;
import com.elnolin.eatery.system.bo.Config;
import com.elnolin.eatery.system.bo.ConfigItem;
import com.elnolin.eatery.system.bo.Dic;
import com.elnolin.eatery.system.bo.DicItem;
import com.elnolin.eatery.system.bo.DicSysItem;
import com.elnolin.eatery.system.bo.DiscountDetail;
import com.elnolin.eatery.system.bo.DiscountPlan;
import com.elnolin.eatery.system.bo.KindCardDiscountPlan;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.eatery.system.bo.LangDic;
import com.elnolin.eatery.system.bo.OpInfo;
import com.elnolin.eatery.system.bo.OpSubInfo;
import com.elnolin.eatery.system.bo.OpenTimePlan;
import com.elnolin.eatery.system.bo.ReserveSet;
import com.elnolin.eatery.system.bo.ShopDetail;
import com.elnolin.eatery.system.bo.ShopInit;
import com.elnolin.eatery.system.bo.Spec;
import com.elnolin.eatery.system.bo.SpecDetail;
import com.elnolin.eatery.system.bo.Taste;
import com.elnolin.eatery.system.bo.TimeArrange;
import com.elnolin.eatery.system.bo.UserDiscountPlan;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.AreaBook;
import com.elnolin.eatery.work.bo.AreaFeePlan;
import com.elnolin.eatery.work.bo.AutoPrintBill;
import com.elnolin.eatery.work.bo.DataChange;
import com.elnolin.eatery.work.bo.DocumentError;
import com.elnolin.eatery.work.bo.DocumentInfo;
import com.elnolin.eatery.work.bo.DocumentInfoTimer;
import com.elnolin.eatery.work.bo.FeeDetail;
import com.elnolin.eatery.work.bo.FeePlan;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.InstanceBill;
import com.elnolin.eatery.work.bo.InstanceProdPlans;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.OrderCodeGenerator;
import com.elnolin.eatery.work.bo.OrderOperInfo;
import com.elnolin.eatery.work.bo.PreDocumentInfo;
import com.elnolin.eatery.work.bo.PrintBill;
import com.elnolin.eatery.work.bo.PrintBillTimer;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.eatery.work.bo.TotalPay;
import com.elnolin.eatery.work.bo.UserArea;
import com.elnolin.kitchen.bo.InstanceGetBill;
import com.elnolin.kitchen.bo.InstanceGetOp;
import com.elnolin.kitchen.bo.KitchenPalm;
import com.elnolin.kitchen.bo.MsgBill;
import com.elnolin.kitchen.bo.OriginInstanceGetBill;
import com.elnolin.kitchen.bo.OriginMsgBill;
import com.elnolin.kitchen.bo.Pantry;
import com.elnolin.kitchen.bo.PantryPlan;
import com.elnolin.kitchen.bo.PantryPlanArea;
import com.elnolin.kitchen.bo.SeatPantryCard;
import com.elnolin.protocol.bo.WaitFileList;
import com.elnolin.protocol.bo.WaitFileListBack;
import com.elnolin.protocol.bo.WaitSendRecord;
import com.elnolin.protocol.bo.WaitSendRecord2;
import com.elnolin.raw.bo.MenuRaw;
import com.elnolin.task.bo.CloudTask;
import com.elnolin.task.bo.MiniCloudTask;
import com.elnolin.task.bo.WaitingTask;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 表名与实体类的注册
 */
public class TableClassRegist implements Serializable {

    /**
     * Fixed serialization version; both maps are non-transient fields, so a serialized instance
     * carries every registered pair with it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Keyed by the table name exactly as passed to regist; getClass and entrySet read this map.
     * When a name is registered twice, the later class replaces the earlier one here.
     */
    private Map<String, Class<? extends Base>> tableClass = new HashMap<String, Class<? extends Base>>();

    /**
     * Reverse map, keyed by Class identity and read only by getTableName. Two classes may share
     * one table name, so this map can hold more entries than tableClass.
     */
    private Map<Class<? extends Base>, String> classTable = new HashMap<Class<? extends Base>, String>();

    /**
     * Every new instance runs the full registration and holds its own pair of maps; nothing is
     * shared between instances.
     */
    public TableClassRegist() {
        super();
        // Registration runs inside the constructor, so both maps are complete before any caller
        // can use getClass, getTableName or entrySet.
        init();
    }

    /**
     * 初始化表与类的映射关系
     */
    private void init() {
        // HashMap lookup ignores the order of these calls. Order matters only when the same table
        // name is registered more than once, because the last call decides which class getClass
        // returns for that name.
        regist("ACTION", Action.class);
        regist("AREA", Area.class);
        regist("AREABOOK", AreaBook.class);
        regist("AREAFEEPLAN", AreaFeePlan.class);
        // Every name here is upper case because getClass upper-cases its argument; a name written
        // with lower-case letters could be listed by entrySet but never found by getClass.
        regist("ATTACHMENT", Attachment.class);// 附件
        regist("AUTOPRINTBILL", AutoPrintBill.class);
        regist("BACKUPPRINTER", BackupPrinter.class);
        regist("BOOK", Book.class);
        regist("BOOKMENU", BookMenu.class);
        regist("CARD", Card.class);
        regist("CONFIG", Config.class);
        regist("CONFIGITEM", ConfigItem.class);
        regist("CUSTOMER", Customer.class);
        regist("DATACHANGE", DataChange.class);
        regist("DEPARTMENT", Department.class);
        regist("DEVICE", Device.class);
        regist("DIC", Dic.class);// 系统字典
        regist("DICITEM", DicItem.class);
        regist("DICSYSITEM", DicSysItem.class);
        regist("DISCOUNTDETAIL", DiscountDetail.class);
        regist("DISCOUNTPLAN", DiscountPlan.class);
        regist("DOCUMENTDETAIL", DocumentDetail.class);
        regist("DOCUMENTERROR", DocumentError.class);
        regist("DOCUMENTINFO", DocumentInfo.class);
        // DocumentInfo2 in the produce package and DocumentInfo in the work package are separate
        // classes, each with its own table name, so both directions of the lookup stay distinct.
        regist("DOCUMENTINFO2", DocumentInfo2.class);
        regist("DOCUMENTINFOTIMER", DocumentInfoTimer.class);
        regist("EMPLOYEE", Employee.class);
        regist("ENTITY", Entity.class);
        regist("ENTITYMODULE", EntityModule.class);
        regist("EXTRAACTION", ExtraAction.class);
        regist("FEEDETAIL", FeeDetail.class);
        regist("FEEPLAN", FeePlan.class);
        regist("INSTANCE", Instance.class);
        regist("INSTANCEBILL", InstanceBill.class);
        regist("INSTANCEGETBILL", InstanceGetBill.class);
        regist("INSTANCEGETOP", InstanceGetOp.class);
        regist("KINDBOOKMENU", KindBookMenu.class);
        regist("KINDCARD", KindCard.class);
        regist("KINDCARDDISCOUNTPLAN", KindCardDiscountPlan.class);
        regist("KINDMENU", KindMenu.class);
        regist("KINDMENUADDITION", KindMenuAddition.class);
        regist("KINDMENUSTYLE", KindMenuStyle.class);
        regist("KINDMENUSTYLEOPTION", KindMenuStyleOption.class);
        regist("KINDPAY", KindPay.class);// 支付
        regist("KINDPAYDETAIL", KindPayDetail.class);// 支付详单
        regist("KINDPAYDETAILOPTION", KindPayDetailOption.class);// 支付详单属性
        regist("KINDTASTE", KindTaste.class);
        regist("KITCHENPALM", KitchenPalm.class);
        regist("LANGDIC", LangDic.class);
        regist("LANGUAGE", Language.class);
        regist("MAKE", Make.class);
        regist("MAKELANGUAGE", MakeLanguage.class);
        regist("MEMBER", Member.class);
        regist("MENU", Menu.class);
        regist("MENUBALANCE", MenuBalance.class);// 菜品结算
        regist("MENUCUSTOM", MenuCustom.class);
        regist("MENUDETAIL", MenuDetail.class);
        regist("MENUKINDCUSTOM", MenuKindCustom.class);
        regist("MENUKINDTASTE", MenuKindTaste.class);
        regist("MENULANGUAGE", MenuLanguage.class);
        regist("MENUMAKE", MenuMake.class);
        regist("MENUPRODUCEPLAN", MenuProducePlan.class);
        regist("MENURAW", MenuRaw.class);// 菜品原料
        regist("MENUSPECDETAIL", MenuSpecDetail.class);
        regist("MENUTIME", MenuTime.class);// 菜品时价
        regist("MENUTIMEPRICE", MenuTimePrice.class);// 菜品时价
        // 全限定名,避免与 java.lang.Module 冲突
        regist("MODULE", com.elnolin.eatery.security.bo.Module.class);
        regist("MSGBILL", MsgBill.class);
        regist("OFFLINEDATACACHE", OfflineDataCache.class);
        regist("OFFLINEDATALIST", OfflineDataList.class);
        regist("OFFLINEDEVICE", OfflineDevice.class);
        regist("OFFLINEINSTANCE", OfflineInstance.class);
        regist("OFFLINEORDER", OfflineOrder.class);
        regist("OPENTIMEPLAN", OpenTimePlan.class);// 营业时间
        regist("OPINFO", OpInfo.class);
        regist("OPSUBINFO", OpSubInfo.class);
        // The table for Order is ORDERINFO rather than ORDER: getTableName(Order.class) returns
        // "ORDERINFO", and getClass("order") becomes "ORDER", finds no entry and returns null.
        regist("ORDERINFO", Order.class);
        regist("ORDEROPERINFO", OrderOperInfo.class);
        regist("ORDERCODEGENERATOR", OrderCodeGenerator.class);
        regist("PANTRY", Pantry.class);
        regist("PANTRYPLAN", PantryPlan.class);
        regist("PANTRYPLANAREA", PantryPlanArea.class);
        regist("PAY", Pay.class);// 支付
        regist("PAYDETAIL", PayDetail.class);
        regist("PREDOCUMENTINFO", PreDocumentInfo.class);
        regist("PRINTBILL", PrintBill.class);
        regist("PRINTBILL2", PrintBill2.class);
        regist("PRINTBILLTIMER", PrintBillTimer.class);
        regist("PRINTER", Printer.class);
        regist("PRINTERMODEL", PrinterModel.class);
        regist("PRINTTEMPLATE", PrintTemplate.class);
        regist("PRODUCEPLAN", ProducePlan.class);
        regist("PRODUCEPLANPRINTER", ProducePlanPrinter.class);
        regist("PRODUCEPLANPRINTERAREA", ProducePlanPrinterArea.class);
        regist("PRODUCEPLANPRINTERKIND", ProducePlanPrinterKind.class);
        regist("REPLACEPRINTER", ReplacePrinter.class);
        regist("RESERVE", Reserve.class);
        regist("RESERVESET", ReserveSet.class);
        regist("RESERVESEAT", ReserveSeat.class);// 预定预留桌位
        regist("RESERVEINSTANCE", ReserveInstance.class);// 预定单据
        regist("RESERVEORDER", ReserveOrder.class);// 预定单据
        regist("RESERVETIME", ReserveTime.class);
        regist("ROLE", Role.class);
        regist("ROLEACTION", RoleAction.class);
        regist("SEAT", Seat.class);
        regist("SEATPANTRYCARD", SeatPantryCard.class);
        regist("SEATSTATUS", SeatStatus.class);
        regist("SHOP", Shop.class);
        regist("SHOPDETAIL", ShopDetail.class);
        regist("SHOPINIT", ShopInit.class);
        regist("SHOPMEMBER", ShopMember.class);
        regist("SHOPTEMPLATE", ShopTemplate.class);
        regist("SPEC", Spec.class);// 规格
        regist("SPECDETAIL", SpecDetail.class);// 规格
        regist("SPECIALFEE", SpecialFee.class);// 特别消费
        regist("STAINSTANCEGETBILL", StaInstanceGetBill.class);
        regist("SUITMENUCHANGE", SuitMenuChange.class);// 组合菜品替换项
        regist("SUITMENUDETAIL", SuitMenuDetail.class);
        regist("SUITMENUPROP", SuitMenuProp.class);// 组合菜品属性
        regist("SYSTEMTYPE", SystemType.class);
        regist("SENDER", Sender.class);
        regist("TAILDEAL", TailDeal.class);
        regist("TASTE", Taste.class);
        regist("TIMEARRANGE", TimeArrange.class);
        regist("TOTALPAY", TotalPay.class);// 支付计算
        // User is stored under USERINFO, so getClass("userinfo") returns User.class, while
        // getClass("user") returns null.
        regist("USERINFO", User.class);
        regist("USERAREA", UserArea.class);
        regist("USERDISCOUNTPLAN", UserDiscountPlan.class);
        regist("USEREXTRAACTION", UserExtraAction.class);
        regist("USERROLE", UserRole.class);
        regist("WAITFILELIST", WaitFileList.class);
        regist("WAITFILELISTBACK", WaitFileListBack.class);
        regist("WAITSENDRECORD", WaitSendRecord.class);
        regist("WAITSENDRECORD2", WaitSendRecord2.class);
        regist("WAITINGORDER", WaitingOrder.class);
        regist("WAITINGINSTANCE", WaitingInstance.class);
        regist("WAITINGMESSAGE", WaitingMessage.class);
        regist("WAITINGPAY", WaitingPay.class);
        regist("ORIGININSTANCEGETBILL", OriginInstanceGetBill.class);
        regist("ORIGINMSGBILL", OriginMsgBill.class);
        regist("WAITINGTASK", WaitingTask.class);
        regist("CLOUDTASK", CloudTask.class);
        regist("MENUPROP", MenuProp.class);
        regist("CLOUDTASK", MiniCloudTask.class);
        regist("PRINT", Print.class);
        // This is the only name with an underscore: getClass("print_area") upper-cases to
        // "PRINT_AREA" and finds PrintArea, but getClass("printarea") returns null.
        regist("PRINT_AREA", PrintArea.class);
        regist("INSTANCEPRODPLANS", InstanceProdPlans.class);
    }

    /**
     * 登记表名与类的双向映射
     */
    private void regist(String tablename, Class<? extends Base> clazz) {
        // Writes both directions on each call. If the name was already present, its old class is
        // replaced here, but that old class keeps its own entry in classTable, so getTableName
        // still answers for it.
        tableClass.put(tablename, clazz);
        // If the class was already registered under another name, only its reverse entry moves to
        // the new name; the old name stays in tableClass and still resolves to this class.
        classTable.put(clazz, tablename);
    }

    /**
     * Returns the HashMap's own entry view rather than a copy, iterated in hash order, not in
     * registration order. Removing through the set or calling setValue on an entry changes
     * tableClass only, so classTable keeps the old pairing.
     */
    public Set<Map.Entry<String, Class<? extends Base>>> entrySet() {
        return tableClass.entrySet();
    }

    /**
     * Looks up the exact Class object with no case folding and no walk up the type hierarchy, so a
     * subclass of a registered class, or any unregistered class, returns null.
     */
    public String getTableName(Class clazz) {
        return classTable.get(clazz);
    }

    /**
     * Overloads Object.getClass() rather than replacing it, so a call with no argument still
     * returns the runtime class of this object. A null tableName throws NullPointerException from
     * toUpperCase before any lookup. Upper-casing uses the default locale; for example "Menu"
     * becomes "MENU" and returns Menu.class, and an unknown name returns null.
     */
    public Class getClass(String tableName) {
        return tableClass.get(tableName.toUpperCase());
    }

}
