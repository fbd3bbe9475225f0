/*
 * Declares lookups over cached catalog and configuration data: menus and kind menus, suit menu
 * details and changes, tastes, specs, pay kinds and their details and options, printers, pantries
 * and produce plans, seats, areas and fee plans, reservations, users, members and the current
 * shop. Every method is a getter or a boolean existence test, and none takes an object to store.
 * Lookups go by string id, by code, by a parent or owner id returning a list, or take no argument
 * and return the full list. Maps are offered for all kind menus and for menu time prices.
 */
package com.elnolin.embed.service;

import com.elnolin.eatery.menu.bo.ImageData;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuDetail;
import com.elnolin.eatery.menu.bo.MenuProp;
import com.elnolin.eatery.menu.bo.MenuTime;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.pay.bo.KindPay;
import com.elnolin.eatery.pay.bo.KindPayDetail;
import com.elnolin.eatery.pay.bo.KindPayDetailOption;
import com.elnolin.eatery.print.Print;
import com.elnolin.eatery.produce.bo.Printer;
import com.elnolin.eatery.produce.bo.PrinterModel;
import com.elnolin.eatery.produce.bo.ProducePlan;
import com.elnolin.eatery.reserve.bo.ReserveSeat;
import com.elnolin.eatery.reserve.bo.ReserveTime;
import com.elnolin.eatery.security.bo.Member;
import com.elnolin.eatery.security.bo.Sender;
import com.elnolin.eatery.security.bo.Shop;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.eatery.style.bo.KindMenuStyleOption;
import com.elnolin.eatery.style.bo.MenuCustom;
import com.elnolin.eatery.style.bo.MenuKindCustom;
import com.elnolin.eatery.system.bo.Attachment;
import com.elnolin.eatery.system.bo.DicItem;
import com.elnolin.eatery.system.bo.DicSysItem;
import com.elnolin.eatery.system.bo.DiscountPlan;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.eatery.system.bo.ReserveSet;
import com.elnolin.eatery.system.bo.ShopDetail;
import com.elnolin.eatery.system.bo.Spec;
import com.elnolin.eatery.system.bo.Taste;
import com.elnolin.eatery.vo.MakeVO;
import com.elnolin.eatery.vo.SpecDetailVO;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.FeePlan;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.kitchen.bo.Pantry;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ICacheService {

    /**
     * 获取关联的加价单品
     *
     * @param menuId
     * @return
     */
    List<Menu> getAdditionalMenubyAdditionId(String menuId);

    /**
     * Returns a list of kind menus linked to a given kind menu id, alongside the per-menu form
     * above.
     */
    List<KindMenu> getAdditionalKindMenusByKindMenuId(String kindMenuId);

    /**
     * 获取所有账单附加菜（属于单品）
     *
     * @return
     */
    List<Menu> getAllAdditionalMenus();

    List<Menu> getAllCustomerMenus();

    /**
     * All kind menus as a Map keyed by String; the list form is getAllKindMenus below.
     */
    Map<String, KindMenu> getAllKindMenuMap();

    List<KindMenu> getAllKindMenus();

    List<Member> getAllMembers();

    List<Menu> getAllMenus();

    List<Printer> getAllPrinters();

    List<Seat> getAllSeats();

    Area getAreaById(String areaId);

    List<Area> getAreaData();

    Attachment getAttachmentById(String attachmentId);

    /**
     * 获取生产方案设置为自动打印厨打的厨房
     *
     * @return
     */
    List<Pantry> getAutoPrintPantries();

    /**
     * Lists the changes for one suit menu detail. The single-change lookups are the
     * getSuitMenuChangeById overloads near the end.
     */
    List<SuitMenuChange> getChangeMenuBySuitMenuDetailId(String suitMenuDetailId);

    /**
     * 获取当前门店
     *
     * @return
     */
    Shop getCurrentShop();

    /**
     * 获取当前餐饮信息
     *
     * @return
     */
    ShopDetail getCurrentShopDetail();

    List<Menu> getCustomerMenusByKindMenuId(String kindMenuId);

    DicItem getDicItem(String dicItemId);

    DicSysItem getDicSysItem(String dicSysItemId);

    /**
     * Discount plan for a card kind, returned as one plan rather than a list.
     */
    DiscountPlan getDiscountPlanByKindCardId(String kindCardId);

    List<DiscountPlan> getDiscountPlans();

    FeePlan getFeePlanById(String feePlanId);

    List<FeePlan> getFeePlans();

    List<FeePlan> getFeePlansByAreaId(String areaId);

    KindMenu getKindMenuById(String kindMenuId);

    /**
     * 根据父类菜品ID获取子分类
     *
     * @param parentKindId
     * @return
     */
    List<KindMenu> getKindMenuByParentId(String parentKindId);

    KindMenuStyleOption getKindMenuStyleOptionByStyleId(String styleId);

    KindPay getKindPayById(String kindPayId);

    /**
     * Looks up a pay kind by a boxed Short third-party type, the same type used for payType in
     * IAccountService.
     */
    KindPay getKindPayByThirdType(Short payType);

    KindPayDetailOption getKindPayDetailOptionById(String kindPayDetailOptionId);

    List<KindPayDetailOption> getKindPayDetailOptionByKindPayDetailId(String kindPayDetailId);

    List<KindPayDetail> getKindPayDetailsByKindPayId(String kindPayId);

    List<KindPay> getKindPayList();

    List<KindTaste> getKindTasteByKindMenuId(String kindMenuId);

    List<MakeVO> getMakeVO(String menuId);

    /**
     * 根据PrimaryCode获取单品
     *
     * @param primaryCode
     * @return
     */
    Menu getMenuByCode(String primaryCode);

    Menu getMenuById(String id);

    List<Menu> getMenuByKindMenuId(String kindMenuId);

    MenuCustom getMenuCustomByMenuId(String menuId);

    List<MenuCustom> getMenuCustomsByMenuKindCustomId(String menuKindCustomId);

    List<MenuDetail> getMenuDetailByMenuId(String menuId);

    List<ImageData> getMenuDetailImageByMenuId(String menuId);

    List<MenuKindCustom> getMenuKindCustomsByKindId(String kindMenuId);

    /**
     * 根据菜品ID获取菜品属性 主要是重量
     *
     * @return
     */
    MenuProp getMenuProp(String menuId);

    MenuTime getMenuTimeById(String menuTimeId);

    /**
     * Prices for one menu time as a Map from String to Double. The value type is boxed, and
     * Map.get returns null for a missing key.
     */
    Map<String, Double> getMenuTimePriceMapByMenuTimeId(String menuTimeId);

    List<MenuTime> getMenuTimes();

    /**
     * 根据SearchKey查询单品
     *
     * @param searchKey
     * @return
     */
    List<Menu> getMenusBySearch(String searchKey);

    /**
     * Top-level kind menus; the next method has the same empty parameter list and differs only by
     * name.
     */
    List<KindMenu> getNoParentKindMenus();

    List<KindMenu> getNoParentKindMenusWithSuit();

    /**
     * Resolves one order source by its value string; getOrderFroms returns all of them.
     */
    DicSysItem getOrderFromByValue(String value);

    List<DicSysItem> getOrderFroms();

    Pantry getPantryById(String pantryId);

    List<KindMenu> getParentKindMenu();

    /**
     * Returns a Print for an area, which is a different type from the Printer returned by
     * getPrinterById.
     */
    Print getPrintByAreaId(String areaId);

    Printer getPrinterById(String printerId);

    /**
     * Takes a parameter named printId and returns a PrinterModel.
     */
    PrinterModel getPrinterModelById(String printId);

    ProducePlan getProducePlanById(String producePlanId);

    List<ProducePlan> getProducePlanByKindMenuId(String kindMenuId);

    List<ProducePlan> getProducePlans();

    List<DicItem> getReasonsByCode(String categoryKey);

    ReserveSeat getReserveSeatById(String reserveSeatId);

    List<ReserveSeat> getReserveSeats();

    ReserveSet getReserveSet();

    List<ReserveTime> getReserveTimes();

    Seat getSeatByCode(String primaryCode);

    Seat getSeatById(String seatId);

    List<Seat> getSeatsByAreaId(String areaId);

    List<Sender> getSenders();

    List<Spec> getSpecData();

    List<SpecDetailVO> getSpecDetailVO(String specId);

    String getStyleIdByKindMenuId(String kindMenuId);

    /**
     * Two-argument lookup of a suit menu change; the second argument is named only id.
     */
    SuitMenuChange getSuitMenuChangeById(String suitMenuChangeId, String id);

    /**
     * Three-argument overload that adds suit menu detail and pantry ids. Java cannot overload on
     * identical parameter lists, so the next method, which takes the same three strings, carries a
     * different name.
     */
    SuitMenuChange getSuitMenuChangeById(String suitMenuChangeId, String suitMenuDetailId, String pantryId);

    SuitMenuChange getSuitMenuChangeById2(String suitMenuChangeId, String suitMenuDetailId, String pantryId);

    /**
     * Returns a single SuitMenuDetail for its id; the list form is getSuitMenuDetailsBySuitMenuId.
     */
    SuitMenuDetail getSuitMenuDetailsById(String suitMenuDetailId);

    List<SuitMenuDetail> getSuitMenuDetailsBySuitMenuId(String suitMenuId);

    List<Taste> getTasteByKindMenuId(String kindMenuId);

    List<Taste> getTasteByKindTasteId(String kindTasteId);

    List<Taste> getTasteData();

    /**
     * Returns tastes as DicItem entries, unlike getTasteData, which returns Taste objects.
     */
    List<DicItem> getTastes();

    User getUserById(String userId);

    List<User> getUserList();

    /**
     * Selects discount plans by a java.util.Date, whereas getDiscountPlans takes no date.
     */
    List<DiscountPlan> getValidDiscountPlansByDate(Date date);

    /**
     * Existence test for a menu id that returns a boolean rather than the Menu.
     */
    boolean isMenuExist(String menuId);

}
