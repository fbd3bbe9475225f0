/*
 * Read-only lookup facade over the cached shop data: every method except getUserById forwards its
 * arguments unchanged to one sub-cache taken from the CacheFactory built in the constructor. Each
 * method returns that sub-cache's result as is, with no extra checks, copies or fallbacks. The
 * sub-caches split the data by area: menus, seats and areas, payment kinds, users, orders and
 * fees, kitchen plans and pantries, printers, styles, reservations, members and dictionaries.
 * getUserById is the one method with its own logic: for id "0" it returns a placeholder customer
 * user built once in the constructor and never consults the user cache.
 */
package com.elnolin.embed.service.share.impl;

import android.app.Application;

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
import com.elnolin.embed.cache.CacheFactory;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.share.R;
import com.elnolin.kitchen.bo.Pantry;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Holds no cached data itself beyond the placeholder user; everything else is fetched through
 * cacheFactory on each call, so results reflect whatever the sub-caches hold at that moment.
 */
public class CacheServiceImpl implements ICacheService {

	/**
	 * Created in the constructor from the Application and base service and never replaced; every
	 * lookup goes through one of its getters.
	 */
	private CacheFactory cacheFactory;

	/**
	 * Placeholder returned by getUserById for id "0"; the same instance is handed out on every
	 * such call, so a caller that changes its fields changes them for all later callers.
	 */
	private User customer = null;

	/**
	 * Builds the factory first, then the placeholder; both name fields read the same string
	 * resource, so the customer's display name follows the locale in effect when this object is
	 * created.
	 */
	public CacheServiceImpl(Application mApplication, IBaseService baseService) {
		this.cacheFactory = new CacheFactory(mApplication,baseService);
        //顾客占位用户,id为"0"
		this.customer = new User();
		// Id "0" is the key getUserById checks; changing one without the other breaks that lookup.
		customer.setId("0");
		customer.setName(mApplication.getString(R.string.share_customer));
		customer.setUsername(mApplication.getString(R.string.share_customer));
	}

	/**
	 * Category lookups: parent categories, the children of one parent and the menus within a
	 * category all come from the menu data cache, keyed by the string ids passed in.
	 */
	@Override
	public List<KindMenu> getParentKindMenu() {
		return cacheFactory.getMenuDataCache().getParentKindMenus();
	}

	@Override
	public List<KindMenu> getKindMenuByParentId(String kindMenuIdParent) {
		return cacheFactory.getMenuDataCache().getKindMenusByParentId(kindMenuIdParent);
	}

	@Override
	public List<Menu> getMenuByKindMenuId(String kindMenuId) {
		return cacheFactory.getMenuDataCache().getMenusByKindMenuId(kindMenuId);
	}

	/**
	 * Single-menu lookups by id and by code; what comes back for an unknown id or code is decided
	 * by the menu cache.
	 */
	@Override
	public Menu getMenuById(String menuId) {
		return cacheFactory.getMenuDataCache().getMenuById(menuId);
	}

	@Override
	public Menu getMenuByCode(String code) {
		return cacheFactory.getMenuDataCache().getMenuByCode(code);
	}

	/**
	 * Customer-facing menu lists are asked of different menu-cache methods than getAllMenus below.
	 */
	@Override
	public List<Menu> getAllCustomerMenus() {
		return cacheFactory.getMenuDataCache().getAllCustomerMenus();
	}

	@Override
	public List<Menu> getCustomerMenusByKindMenuId(String kindmenuId) {
		return cacheFactory.getMenuDataCache().getCustomerMenusByKindMenuId(kindmenuId);
	}

	/**
	 * Seat and area lookups go to the seat data cache; getAllSeats maps to its getSeats.
	 */
	@Override
	public Seat getSeatById(String seatId) {
		return cacheFactory.getSeatDataCache().getSeatById(seatId);
	}

	@Override
	public Seat getSeatByCode(String code) {
		return cacheFactory.getSeatDataCache().getSeatByCode(code);
	}

	@Override
	public List<Seat> getAllSeats() {
		return cacheFactory.getSeatDataCache().getSeats();
	}

	/**
	 * Payment kinds, their details and the detail options come from the kind-pay cache; details
	 * are reached by kind-pay id, options by detail id.
	 */
	@Override
	public KindPay getKindPayById(String kindPayId) {
		return cacheFactory.getKindPayDataCache().getKindPayById(kindPayId);
	}

	@Override
	public List<KindPay> getKindPayList() {
		return cacheFactory.getKindPayDataCache().getKindPayList();
	}

	/**
	 * Specs live in the menu cache, unlike areas in the next method, which come from the seat
	 * cache.
	 */
	@Override
	public List<Spec> getSpecData() {
		return cacheFactory.getMenuDataCache().getSpecs();
	}

	@Override
	public List<Area> getAreaData() {
		return cacheFactory.getSeatDataCache().getAreas();
	}

	/**
	 * Per-menu spec and make options are both keyed by the menu id.
	 */
	@Override
	public List<SpecDetailVO> getSpecDetailVO(String menuId){
		return cacheFactory.getMenuDataCache().getSpecDetailVO(menuId);
	}

	@Override
	public List<MakeVO> getMakeVO(String menuId){
		return cacheFactory.getMenuDataCache().getMakeVO(menuId);
	}

	@Override
	public List<KindPayDetail> getKindPayDetailsByKindPayId(String kindPayId) {
		return cacheFactory.getKindPayDataCache().getKindPayDetailsByKindPayId(kindPayId);
	}

	@Override
	public List<KindPayDetailOption> getKindPayDetailOptionByKindPayDetailId(String kindPayDetailId) {
		return cacheFactory.getKindPayDataCache().getKindPayDetailOptionByKindPayDetailId(kindPayDetailId);
	}

	@Override
	public KindPayDetailOption getKindPayDetailOptionById(String kindPayDetailOptionId) {
		return cacheFactory.getKindPayDataCache().getKindPayDetailOptionById(kindPayDetailOptionId);
	}

	@Override
	public User getUserById(String userId) {
		// Checked before the cache so id "0" never reaches the user cache; "0".equals also accepts
		// a null userId without throwing, and null then goes on to the cache.
		if ("0".equals(userId)){
			return  customer;
		}
		return cacheFactory.getUserDataCache().getUserById(userId);
	}

	/**
	 * Returns the cached users only; the placeholder customer served by getUserById is not added
	 * to this list.
	 */
	@Override
	public List<User> getUserList() {
		return cacheFactory.getUserDataCache().getUsers();
	}

	@Override
	public List<Seat> getSeatsByAreaId(String areaId) {
		return cacheFactory.getSeatDataCache().getSeatsByAreaId(areaId);
	}

	@Override
	public KindMenu getKindMenuById(String kindMenuId) {
		return cacheFactory.getMenuDataCache().getKindMenuById(kindMenuId);
	}

	@Override
	public List<Menu> getAllMenus() {
		return cacheFactory.getMenuDataCache().getAllMenus();
	}

	@Override
	public List<KindMenu> getAllKindMenus() {
		return cacheFactory.getMenuDataCache().getAllKindMenus();
	}

	/**
	 * Reasons come from the reason cache, keyed by a dictionary code.
	 */
	@Override
	public List<DicItem> getReasonsByCode(String dicCode) {
		return cacheFactory.getReasonDataCache().getReasonsByCode(dicCode);
	}

	/**
	 * Suit menus: details by suit menu id or by detail id, and change options by detail id; the
	 * two- and three-argument getSuitMenuChangeById overloads and getSuitMenuChangeById2 further
	 * down also go to the menu cache.
	 */
	@Override
	public List<SuitMenuDetail> getSuitMenuDetailsBySuitMenuId(String menuId) {
		return cacheFactory.getMenuDataCache().getSuitMenuDetailsBySuitMenuId(menuId);
	}

	@Override
	public SuitMenuDetail getSuitMenuDetailsById(String suitMenudetailId) {
		return cacheFactory.getMenuDataCache().getSuitMenuDetailsById(suitMenudetailId);
	}

	@Override
	public List<SuitMenuChange> getChangeMenuBySuitMenuDetailId(String suitMenudetailId) {
		return cacheFactory.getMenuDataCache().getChangeMenusBySuitMenuDetailId(suitMenudetailId);
	}

	@Override
	public SuitMenuChange getSuitMenuChangeById(String suitMenudetailId, String changeMenuId) {
		return cacheFactory.getMenuDataCache().getSuitMenuChangeById(suitMenudetailId,changeMenuId);
	}

	/**
	 * Fee plans, menu times, tastes as dictionary items, discount plans and order sources are kept
	 * in the order data cache.
	 */
	@Override
	public List<FeePlan> getFeePlans() {
		return cacheFactory.getOrderDataCache().getFeePlans();
	}

	@Override
	public List<MenuTime> getMenuTimes() {
		return cacheFactory.getOrderDataCache().getMenuTimes();
	}

	@Override
	public FeePlan getFeePlanById(String feeplanId) {
		return cacheFactory.getOrderDataCache().getFeePlanById(feeplanId);
	}

	@Override
	public MenuTime getMenuTimeById(String menutimeId) {
		return cacheFactory.getOrderDataCache().getMenuTimeById(menutimeId);
	}

	/**
	 * This list of DicItem comes from the order cache, while getTasteData further down returns
	 * Taste objects from the menu cache.
	 */
	@Override
	public List<DicItem> getTastes() {
		return cacheFactory.getOrderDataCache().getTastes();
	}

	/**
	 * Produce plans and pantries are kept in the kitchen data cache.
	 */
	@Override
	public List<ProducePlan> getProducePlans() {
		return cacheFactory.getKitchenDataCache().getProducePlans();
	}

	@Override
	public ProducePlan getProducePlanById(String produceplanId) {
		return cacheFactory.getKitchenDataCache().getProducePlanById(produceplanId);
	}

	@Override
	public List<ProducePlan> getProducePlanByKindMenuId(String kindMenuId) {
		return cacheFactory.getKitchenDataCache().getProducePlanByKindMenuId(kindMenuId);
	}

	@Override
	public Area getAreaById(String areaId) {
		return cacheFactory.getSeatDataCache().getAreaById(areaId);
	}

	/**
	 * Shop and shop detail are single objects held by the shop cache, so these methods take no id.
	 */
	@Override
	public Shop getCurrentShop() {
		return cacheFactory.getShopCache().getShop();
	}

	@Override
	public ShopDetail getCurrentShopDetail() {
		return cacheFactory.getShopCache().getShopDetail();
	}

	/**
	 * Map from string keys to Double values, taken as is from the order cache for one menu time
	 * id.
	 */
	@Override
	public Map<String, Double> getMenuTimePriceMapByMenuTimeId(String menuTimeId) {
		return cacheFactory.getOrderDataCache().getMenuTimePriceMapByMenuTimeId(menuTimeId);
	}

	/**
	 * Printers and printer models are both looked up in the printer data cache.
	 */
	@Override
	public List<Printer> getAllPrinters() {
		return cacheFactory.getPrinterDataCache().getAllPrinters();
	}

	@Override
	public Printer getPrinterById(String printerId) {
		return cacheFactory.getPrinterDataCache().getPrinterById(printerId);
	}

	@Override
	public PrinterModel getPrinterModelById(String printerModelId) {
		return cacheFactory.getPrinterDataCache().getPrinterModelById(printerModelId);
	}

	@Override
	public Pantry getPantryById(String pantryId) {
		return cacheFactory.getKitchenDataCache().getPantryById(pantryId);
	}

	/**
	 * Styles, custom menu layouts, attachments, menu details and detail images all come from the
	 * desk-book cache.
	 */
	@Override
	public String getStyleIdByKindMenuId(String kindMenuId) {
		return cacheFactory.getDeskBookDataCache().getStyleIdByKindMenuId(kindMenuId);
	}

	@Override
	public KindMenuStyleOption getKindMenuStyleOptionByStyleId(String styleId) {
		return cacheFactory.getDeskBookDataCache().getKindMenuStyleOptionByStyleId(styleId);
	}

	@Override
	public List<MenuKindCustom> getMenuKindCustomsByKindId(String kindMenuId) {
		return cacheFactory.getDeskBookDataCache().getMenuKindCustomsByKindId(kindMenuId);
	}

	@Override
	public List<MenuCustom> getMenuCustomsByMenuKindCustomId(String menuKindCustomId) {
		return cacheFactory.getDeskBookDataCache().getMenuCustomsByMenuKindCustomId(menuKindCustomId);
	}

	@Override
	public MenuCustom getMenuCustomByMenuId(String menuId) {
		return cacheFactory.getDeskBookDataCache().getMenuCustomByMenuId(menuId);
	}

	@Override
	public Attachment getAttachmentById(String id) {
		return cacheFactory.getDeskBookDataCache().getAttachmentById(id);
	}

	@Override
	public List<MenuDetail> getMenuDetailByMenuId(String menuId) {
		return cacheFactory.getDeskBookDataCache().getMenuDetailByMenuId(menuId);
	}

	/**
	 * Forwards to the kitchen cache's getPantry(), the same cache that serves getPantryById.
	 */
	@Override
	public List<Pantry> getAutoPrintPantries() {
		return cacheFactory.getKitchenDataCache().getPantry();
	}

	/**
	 * Reservation times, settings and seats come from the reserve cache; getReserveSet takes no
	 * id.
	 */
	@Override
	public List<ReserveTime> getReserveTimes() {
		return cacheFactory.getReserveDataCache().getReserveTimes();
	}

	@Override
	public ReserveSet getReserveSet() {
		return cacheFactory.getReserveDataCache().getReserveSet();
	}

	@Override
	public ReserveSeat getReserveSeatById(String reserveSeatId) {
		return cacheFactory.getReserveDataCache().getReserveSeatById(reserveSeatId);
	}

	@Override
	public List<ReserveSeat> getReserveSeats() {
		return cacheFactory.getReserveDataCache().getReserveSeats();
	}

	/**
	 * Members come from the card cache and senders from the takeout cache; each is a whole list
	 * with no filter.
	 */
	@Override
	public List<Member> getAllMembers() {
		return cacheFactory.getCardDataCache().getMembers();
	}

	@Override
	public List<DiscountPlan> getDiscountPlans() {
		return cacheFactory.getOrderDataCache().getDiscountPlans();
	}

	@Override
	public List<Sender> getSenders() {
		return cacheFactory.getTakeoutDataCache().getSenders();
	}

	/**
	 * One discount plan per card kind id, looked up in the order cache;
	 * getValidDiscountPlansByDate further down asks the same cache with a Date instead.
	 */
	@Override
	public DiscountPlan getDiscountPlanByKindCardId(String kindCardId) {
		return cacheFactory.getOrderDataCache().getDiscountPlanByKindCardId(kindCardId);
	}

	@Override
	public List<Menu> getAllAdditionalMenus() {
		return cacheFactory.getMenuDataCache().getAllAdditionalMenus();
	}

	/**
	 * Returns the menu cache's boolean directly; no Menu object is fetched here.
	 */
	@Override
	public boolean isMenuExist(String menuId) {
		return cacheFactory.getMenuDataCache().isMenuExist(menuId);
	}

	@Override
	public List<Taste> getTasteData() {
		return cacheFactory.getMenuDataCache().getTastes();
	}

	/**
	 * Taste groups and tastes can be reached by category id or, for tastes, by taste group id; all
	 * three lookups use the menu cache.
	 */
	@Override
	public List<KindTaste> getKindTasteByKindMenuId(String kindMenuId) {
		return cacheFactory.getMenuDataCache().getKindTasteByKindMenuId(kindMenuId);
	}

	@Override
	public List<Taste> getTasteByKindMenuId(String kindMenuId) {
		return cacheFactory.getMenuDataCache().getTasteByKindMenuId(kindMenuId);
	}

	@Override
	public List<Taste> getTasteByKindTasteId(String kindTasteId) {
		return cacheFactory.getMenuDataCache().getTasteByKindTasteId(kindTasteId);
	}

	@Override
	public List<KindMenu> getAdditionalKindMenusByKindMenuId(String kindMenuId) {
		return cacheFactory.getMenuDataCache().getAdditionalKindMenusByKindMenuId(kindMenuId);
	}

	@Override
	public List<Menu> getAdditionalMenubyAdditionId(String additionId) {
		return cacheFactory.getMenuDataCache().getAdditionalMenubyAdditionId(additionId);
	}

	@Override
	public List<KindMenu> getNoParentKindMenus() {
		return cacheFactory.getMenuDataCache().getNoParentKindMenus();
	}

	@Override
	public List<KindMenu> getNoParentKindMenusWithSuit() {
		return cacheFactory.getMenuDataCache().getNoParentKindMenusWithSuit();
	}

	/**
	 * Three-argument overload that adds a spec id to the detail and change menu ids; still a
	 * single menu-cache call.
	 */
	@Override
	public SuitMenuChange getSuitMenuChangeById(String suitMenuDetailId, String changeMenuId, String specId) {
		return cacheFactory.getMenuDataCache().getSuitMenuChangeById(suitMenuDetailId,changeMenuId,specId);
	}


	@Override
	public Map<String, KindMenu> getAllKindMenuMap() {
		return cacheFactory.getMenuDataCache().getAllKindMenuMap();
	}

	@Override
	public List<FeePlan> getFeePlansByAreaId(String areaId) {
		return cacheFactory.getOrderDataCache().getFeePlansByAreaId(areaId);
	}

	@Override
	public List<ImageData> getMenuDetailImageByMenuId(String menuId) {
		return cacheFactory.getDeskBookDataCache().getMenuDetailImageByMenuId(menuId);
	}

	/**
	 * The search word is passed unchanged; any trimming or matching rule belongs to the menu
	 * cache.
	 */
	@Override
	public List<Menu> getMenusBySearch(String searchWord) {
		return cacheFactory.getMenuDataCache().getMenusBySearch(searchWord);
	}

	/**
	 * Takes a boxed Short, so a null thirdType reaches the cache as null.
	 */
	@Override
	public KindPay getKindPayByThirdType(Short thirdType) {
		return cacheFactory.getKindPayDataCache().getKindPayByThirdType(thirdType);
	}

	@Override
	public MenuProp getMenuProp(String menuId) {
		return cacheFactory.getMenuDataCache().getMenuProp(menuId);
	}

	/**
	 * Two different dictionary caches: system items are looked up by kind type, plain items by
	 * value.
	 */
	@Override
	public DicSysItem getDicSysItem(String kindType) {
		return cacheFactory.getDicSysItemDataCache().getDicSysItem(kindType);
	}

	@Override
	public DicItem getDicItem(String value) {
		return cacheFactory.getDicItemCache().getDicItem(value);
	}

	@Override
	public List<DicSysItem> getOrderFroms() {
		return cacheFactory.getOrderDataCache().getOrderFroms();
	}

	@Override
	public DicSysItem getOrderFromByValue(String orderFrom) {
		return cacheFactory.getOrderDataCache().getOrderFromByValue(orderFrom);
	}

	@Override
	public List<DiscountPlan> getValidDiscountPlansByDate(Date date) {
		return cacheFactory.getOrderDataCache().getValidDiscountPlansByDate(date);
	}

	/**
	 * Print settings per area come from the print cache.
	 */
	@Override
	public Print getPrintByAreaId(String areaId) {
		return cacheFactory.getPrintDataCache().getPrintByAreaId(areaId);
	}

	/**
	 * Same arguments as the three-argument getSuitMenuChangeById, but forwarded to a separately
	 * named menu-cache method.
	 */
	@Override
	public SuitMenuChange getSuitMenuChangeById2(String suitMenuDetailId, String changeMenuId, String specId) {
		return cacheFactory.getMenuDataCache().getSuitMenuChangeById2(suitMenuDetailId,changeMenuId,specId);
	}

}
