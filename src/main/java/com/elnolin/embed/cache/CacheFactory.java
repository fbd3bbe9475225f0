/*
 * Builds one instance of each data cache from the shared base service at construction and hands
 * them out through getters. The menu and pay-kind caches also receive the Android Application,
 * while the rest take only the service. refresh() calls reload() on every held cache in a fixed
 * order, from the menu cache to the print cache, so callers can re-read all cached data with one
 * call. Several caches can be swapped through setters, and refresh() reloads whichever instance is
 * held at that moment.
 */
package com.elnolin.embed.cache;

import android.app.Application;

import com.elnolin.embed.service.IBaseService;

public class CacheFactory {
    
	private MenuDataCache menuDataCache;
	private KindPayDataCache kindPayDataCache;
	private SeatDataCache seatDataCache;
	private UserDataCache userDataCache;
	private ReasonDataCache reasonDataCache;
	private OrderDataCache orderDataCache;
	private KitchenDataCache kitchenDataCache;
	private ShopCache shopCache;
	private PrinterDataCache printerDataCache;
	private DeskBookDataCache deskBookDataCache;
	private ReserveDataCache reserveDataCache;
	private CardDataCache cardDataCache;
	private TakeoutDataCache takeoutDataCache;
	private DicSysItemDataCache dicSysItemDataCache;
	private DicItemDataCache dicItemCache;
	private PrintDataCache printDataCache;

	/**
	 * Creates all sixteen caches eagerly. Caches whose constructors call reload(), such as the
	 * card and both dictionary caches, therefore run their data loads here, before any getter is
	 * used.
	 */
	public CacheFactory(Application application,IBaseService baseService) {
		menuDataCache = new MenuDataCache(application,baseService);
		kindPayDataCache = new KindPayDataCache(application,baseService);
		seatDataCache = new SeatDataCache(baseService);
		userDataCache = new UserDataCache(baseService);
		reasonDataCache = new ReasonDataCache(baseService);
		orderDataCache = new OrderDataCache(baseService);
		kitchenDataCache = new KitchenDataCache(baseService);
		shopCache = new ShopCache(baseService);
		printerDataCache = new PrinterDataCache(baseService);
		deskBookDataCache = new DeskBookDataCache(baseService);
		reserveDataCache = new ReserveDataCache(baseService);
		cardDataCache = new CardDataCache(baseService);
		takeoutDataCache = new TakeoutDataCache(baseService);
		dicSysItemDataCache = new DicSysItemDataCache(baseService);
		dicItemCache = new DicItemDataCache(baseService);
		printDataCache = new PrintDataCache(baseService);
	}

	public KindPayDataCache getKindPayDataCache() {
		return kindPayDataCache;
	}

	public MenuDataCache getMenuDataCache() {
		return menuDataCache;
	}

	public SeatDataCache getSeatDataCache() {
		return seatDataCache;
	}

	public UserDataCache getUserDataCache() {
		return userDataCache;
	}

	public ReasonDataCache getReasonDataCache() {
		return reasonDataCache;
	}

	public OrderDataCache getOrderDataCache() {
		return orderDataCache;
	}

	public KitchenDataCache getKitchenDataCache() {
		return kitchenDataCache;
	}

	public ShopCache getShopCache() {
		return shopCache;
	}

	public PrinterDataCache getPrinterDataCache() {
		return printerDataCache;
	}

	public DeskBookDataCache getDeskBookDataCache() {
		return deskBookDataCache;
	}

	public ReserveDataCache getReserveDataCache() {
		return reserveDataCache;
	}

	/**
	 * Replaces the held reserve cache. refresh() reloads the new instance, so it must not be null,
	 * and the same holds for the other setters.
	 */
	public void setReserveDataCache(ReserveDataCache reserveDataCache) {
		this.reserveDataCache = reserveDataCache;
	}

	public CardDataCache getCardDataCache() {
		return cardDataCache;
	}

	public void setCardDataCache(CardDataCache cardDataCache) {
		this.cardDataCache = cardDataCache;
	}

	public TakeoutDataCache getTakeoutDataCache() {
		return takeoutDataCache;
	}

	public void setTakeoutDataCache(TakeoutDataCache takeoutDataCache) {
		this.takeoutDataCache = takeoutDataCache;
	}

	public DicSysItemDataCache getDicSysItemDataCache() {
		return dicSysItemDataCache;
	}

	public void setDicSysItemDataCache(DicSysItemDataCache dicSysItemDataCache) {
		this.dicSysItemDataCache = dicSysItemDataCache;
	}

	public DicItemDataCache getDicItemCache() {
		return dicItemCache;
	}

	public PrintDataCache getPrintDataCache() {
		return printDataCache;
	}

	public void setPrintDataCache(PrintDataCache printDataCache) {
		this.printDataCache = printDataCache;
	}

	/**
	 * Reloads the caches one after another on the caller's thread. An exception thrown by one
	 * reload stops the remaining caches from being reloaded.
	 */
	public void refresh() {
		menuDataCache.reload();
		kindPayDataCache.reload();
		seatDataCache.reload();
		userDataCache.reload();
		reasonDataCache.reload();
		orderDataCache.reload();
		kitchenDataCache.reload();
		shopCache.reload();
		printerDataCache.reload();
		deskBookDataCache.reload();
		reserveDataCache.reload();
		cardDataCache.reload();
		takeoutDataCache.reload();
		dicSysItemDataCache.reload();
		dicItemCache.reload();
		printDataCache.reload();
	}

}
