/*
 * Groups the app's fixed values: string names, a cache directory name, two image address format
 * strings and numeric timing values. All are static final, so they are read without any instance.
 */
package com.elnolin.firewaiter;

public class Constants {
	public static final String APP_NAME = "FireWaiter";
	public static final int ASSIGN_TIME = 5000;
	/**
	 * 操作级别 0.普通提示 1.需要用户确认
	 */
	public static final Short INFO_LEVEL = (short) 0;
	public static final Short ALERT_LEVEL = (short) 1;
	public static final String LOGIN_USER_NAME = "loginUserName";
	public static final String LOGIN_USER_PWD = "loginUserPwd";
	public static final String LOGIN_SYSTEM_KEY = "loginSystemKey";
	public static final String SHOPID = "shopId";
	public static final String SHOP_NAME = "shopName";
	public static final String JPUSH_TAG = "OrderDesk";
	public static final String DATA_VERSION = "dataVersion";
	public static final String CASH_VERSION = "cashVersion";
	public static final String ENTITYID="entityId";
	public static final String MY_SERVICE_SEAT = "myServiceSeat";

	/**
	 * 用户id
	 */
	public static final String USER_ID = "userId";
	public static final String USER_PHONE = "userPhone";
	public static final String SHOP_CODE = "shopCode";
	// 上传电子座位号的priKey
	public static final String UPLOAD_SEAT_CODE = "uploadSeatCode_";

	public static final String BACKGROUND = "background";

	public static final String WXUSER = "wxUser";

	/**
	 * Takes two arguments in order: the host part of the address, then the stored file name.
	 */
	public static final String IMG_URL = "http://%s/upload_files/%s";
	/**
	 * Same as IMG_URL but appends _s to the file name, for menu item images.
	 */
	public static final String IMG_MENU_ITEM_URL = "http://%s/upload_files/%s_s";

	public static final String DATA_COUNTS = "mDataCounts";

	/**
	 * 60 * 1000 = 60000, one minute when read as milliseconds.
	 */
	public static final long LIMITTIME_REFRESH = 60 * 1000;
	/**
	 * 5 * 60 * 1000 = 300000, five times LIMITTIME_REFRESH.
	 */
	public static final long EXPIRED_REFRESH = 5 * 60 * 1000;
	public static final String LAST_UPDATE_TIME = "LAST_UPDATE_TIME";

	public static final String CACHE_ROOT = "zm_firewaiter_cache";

}
