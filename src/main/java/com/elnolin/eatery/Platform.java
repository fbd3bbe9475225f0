/*
 * Holds the app's shared configuration and session state as one mutable object that implements
 * IStoragePlatform, mostly as plain fields behind getters and setters. Three pieces of state are
 * kept per thread in ThreadLocals: the calling operator id, a client tag and an object-change
 * registry. Every other field is shared by all threads that reach the same instance. A few setters
 * also change other state: setOpUser copies the user's id into opUserId, setServerIp and
 * setEmptyServerIp keep the server-ip flag in step, and setEntityId writes into the static id
 * generator and into apiParamMap. setApiParamMap has to be called before setEntityId if the map is
 * to pick up the entity id.
 */
package com.elnolin.eatery;

import android.app.Activity;
import android.os.Handler;

import com.ralsalor.ap.storage.IDatabaseProvider;
import com.ralsalor.ap.storage.IStoragePlatform;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.eatery.helper.UUIDGenerator;
import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.message.change.SimpleObjectChangedRegist;
import com.elnolin.embed.regist.UploadTableClassRegist;
import com.elnolin.shopcoupon.bo.CouponCodeVO;
import com.elnolin.weichat.bo.WXUser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.lang3.StringUtils;

public class Platform implements IStoragePlatform {

    /**
     * A static constant, so every instance shares the same device identifier and no setter can
     * change it.
     */
    public static final String DEVICEID = "CashDesk";
    /**
     * A primitive, so it reads false until setServer is called.
     */
    private boolean isServer;
    private Activity currentActivity;
    private BeanFactory beanFactory;
    /**
     * There is no direct setter; only setServerIp (to true) and setEmptyServerIp (to false) change
     * it, so it reports which of the two was called last, and false if neither was.
     */
    private Boolean isServerIpSetted = false;
    /**
     * Starts at 1 and changes only through setUseMode; the setter does not check the range.
     */
    private short useMode = 1;
    /**
     * These Boolean wrapper flags all start non-null, but their setters store whatever they are
     * given, so a getter returns null only after a setter was passed null.
     */
    private Boolean isQuickBilling = false;
    private Boolean isAutoClear = true;
    private Boolean isRestoreMenuBook = true;
    private Boolean isNeedConfirm = false;
    private Boolean isAutoPrintCust = false;
    private Boolean isSwitchToRegister = false;
    private Boolean isSwitchToFindOrder = false;
    private Boolean isSelectKindPay = false;
    private Boolean isAutoOpen = false;
    private Boolean isAutoPrintOrder = false;
    /**
     * 结单时订单是否必须全部付款完成(true 必须全部付款完成才能结单,false可以欠款结单)
     */
    private Boolean isFullPayedEndPay = true;
    /**
     * Like the flags above it, a Boolean wrapper with a non-null default that its setter can
     * overwrite with any value, null included.
     */
    private Boolean isRestoreSeatBook = false;
    /**
     * 下单时的开台选座位是否需要强制，是的话必须选择一个座位才能开台下单
     */
    private Boolean isForcedSelectSeat = false;
    private Boolean isShowEndPaidOrderInfo = false;
    private Boolean isUseCode = false;
    private Boolean isSwitchFindOrder = false;
    /**
     * From here on most flags are primitive booleans, so they can never be null and default to
     * false unless given an initialiser.
     */
    private boolean isSeatMark = false;
    private boolean isFeePlan = false;
    /**
     * Both roots stay null until their setters run; getApkFile builds on fileRoot.
     */
    private File databaseRoot = null;
    private File fileRoot = null;
    private int versionCode;
    private String versionName;

    private IExceptionHandler exceptionHandler;
    private IDatabaseProvider databaseProvider;
    private String key;
    private ObjectMapper objectMapper;
    private String entityId;
    /**
     * A static field, so it is shared by every Platform instance in the process; each setEntityId
     * call pushes its id into this one generator, and the most recent call wins.
     */
    private static final UUIDGenerator idGenerator = new UUIDGenerator();
    private String serverIp;
    private String serverRoot;
    private String zmRoot;
    private String messageRoot;
    private SystemPrinter systemPrinter;
    private String syncPassword;
    private String syncVerifyKey;
    private boolean isUseUsbLabelPrinter;
    private boolean isUseUsbPrinter;
    private String usbPrinterId;

    private String labelPrinterIp;
    private String labelType;
    private Map<String, Double> menuTimePriceMap;
    private int in1HUCTakeoutNum;
    private int in1HCTakeoutNum;
    private int over1HUCTakeoutNum;
    private int over1HCTakeoutNum;
    private int newWaitCheckReserveNum;
    private String shopCode;
    private String shopName;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * Platform, so the instance must be created on a thread that has a Looper, such as the main
     * thread; otherwise Android throws.
     */
    private Handler systemHandler = new Handler();
    /**
     * Created once with the instance and has no setter, so every caller of
     * getUploadTableClassRegist receives the same registry.
     */
    private UploadTableClassRegist uploadTableClassRegist = new UploadTableClassRegist();
    /**
     * A per-thread operator id that overrides opUserId in getRealOpUserId; a value set on one
     * thread is not seen by any other thread.
     */
    private ThreadLocal<String> callOpUserId = new ThreadLocal<>();
    /**
     * The shared fallback operator id, written by setOpUserId and by setOpUser when that user is
     * non-null.
     */
    private String opUserId;
    /**
     * A per-thread tag; no method here removes it, so a tag stays on its thread until it is
     * overwritten.
     */
    private ThreadLocal<String> clientTagLocal = new ThreadLocal<>();
    /**
     * Empty on each thread until newSimpleObjectChangedRegist runs on that thread.
     */
    private ThreadLocal<SimpleObjectChangedRegist> simpleObjectChangedRegist = new ThreadLocal<>();
    private String currentIp;

    private short shopType = 1;
    /**
     * Can differ from opUserId, because setOpUserId changes the id without touching this field.
     */
    private IUser opUser;
    private String shopId;
    private String cardServiceRoot;
    /**
     * 系统日志打印前缀
     */
    private String printPrefix;
    private String language;
    private int printerType = 0;
    private String charset;
    /**
     * A Short wrapper that starts at 0; its setter accepts null.
     */
    private Short cashdeskNum = 0;
    private boolean isOpenInvoice = false;

    /**
     * Both limits default to 0 and are stored exactly as their setters give them, with no unit or
     * range check here.
     */
    private int limitTimeEnd = 0;
    private int limitTimeWarn = 0;

    private boolean isInstanceChage;
    private boolean isDownLoadPic = true;
    private boolean isLimitTime;
    private String serverRingTimeStamp;
    private int dataCount;
    private String systemDataVersion;
    private String apiRoot;
    private boolean isOpenAnimation = false;
    private String loginUserName;
    private String loginPwd;

    private String systemKey;

    private boolean receiveCallWaiter = false;
    private boolean receiveFromPointmenu = false;
    private boolean receiveFromRetailSingle = false;
    private boolean autoPopupOrder = true;
    private boolean autoCheckOrder = false;
    private boolean autoCheckUrge = false;
    private boolean autoCheckReserve = false;
    private boolean autoCheckTakeout = false;
    private boolean openInstanceShortCut = true;

    private String callDeviceId;
    private boolean haveCouponTypePay = false;
    /**
     * Created lazily by getCouponTypeIdCodeMap when it is null, so callers of the getter never see
     * null.
     */
    private Map<Integer, List<CouponCodeVO>> couponTypeIdCodeMap;
    /**
     * Stays null until setApiParamMap runs; while it is null, setEntityId skips updating it.
     */
    private Map<String, String> apiParamMap;
    private boolean isChangeMac = false;
    private boolean isBindBank = false;

    /**
     * Kept as a String rather than a number, starting from a fixed default.
     */
    private String serverPort = "7070";
    /**
     * Has no setter; getPortPools hands out this same stack, so callers push and pop on the shared
     * instance. Stack is a synchronized Vector subclass, which makes each single call atomic.
     */
    private Stack<Integer> portPools = new Stack<>();

    private int checkPayStatusInterval;

    private boolean isPrintChangeSeat;
    private boolean isPrintCancelInstance;

    private boolean isShowEndPayBox;
    private boolean isPrintCheckCode;
    private WXUser wxUser;
    private List<MemberUser> memberUsers;

    private String imageRoot;
    private AppLock appLock;
    /**
     * Maps each cloud task id to the System.currentTimeMillis() value at which it was added; it is
     * a plain HashMap with no synchronization of its own.
     */
    private Map<String, Long> inProcessCloudTaskIds = new HashMap<String, Long>();
    private boolean isAccountSum;
    private boolean isTwoAccountWeightChangeBtn;
    private String cashApi;
    /**
     * Trade ids are appended and checked by this class but never removed by it, and duplicates are
     * kept.
     */
    private List<String> netPayTradeIds = new ArrayList<>();
    private boolean isOpenNetPay = true;
    private String dpushApi;
    private String appSecret;
    /**
     * Public even though it also has an accessor pair, so code that writes the field directly
     * bypasses setMsgConfirm.
     */
    public boolean msgConfirm = true;
    
    public String getCashApi(){
    	return this.cashApi;
    }
    
    public void setCashApi(String api){
    	this.cashApi=api;
    }

    public String getDpushApi() {
        return dpushApi;
    }

    public void setDpushApi(String dpushApi) {
        this.dpushApi = dpushApi;
    }

    public AppLock getAppLock() {
        return appLock;
    }

    /**
     * Set once: the first non-null lock is kept and later calls are ignored, even with a different
     * lock. A null argument leaves the field null, so a later call can still set it.
     */
    public void initAppLock(AppLock appLock) {
        if (this.appLock == null) {
            this.appLock = appLock;
        }
    }

    /**
     * Declared among the methods; as a primitive it starts false.
     */
    private boolean autoCheck;

    public boolean isAutoCheck() {
        return autoCheck;
    }

    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
    }

    public int getPrinterType() {
        return printerType;
    }

    public void setPrinterType(int printerType) {
        this.printerType = printerType;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    public void setObjectMapper(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public boolean isUseUsbLabelPrinter() {
        return isUseUsbLabelPrinter;
    }

    public void setUseUsbLabelPrinter(boolean isUseUsbLabelPrinter) {
        this.isUseUsbLabelPrinter = isUseUsbLabelPrinter;
    }

    public boolean isUseUsbPrinter() {
        return isUseUsbPrinter;
    }

    public void setUseUsbPrinter(boolean isUseUsbPrinter) {
        this.isUseUsbPrinter = isUseUsbPrinter;
    }

    public String getUsbPrinterId() {
        return usbPrinterId;
    }

    public void setUsbPrinterId(String usbPrinterId) {
        this.usbPrinterId = usbPrinterId;
    }

    /**
     * Returns the id set for the current thread if there is one, and otherwise the shared opUserId
     * as stored, which may be null. Unlike getOpUserId, it applies no default: with no thread
     * value and opUserId null it returns null, while getOpUserId would return "1".
     */
    public String getRealOpUserId() {
        String oId = callOpUserId.get();
        if (oId == null) {
            oId = this.opUserId;
        }
        return oId;
    }

    public Handler getSystemHandler() {
        return this.systemHandler;
    }


    public UploadTableClassRegist getUploadTableClassRegist() {
        return this.uploadTableClassRegist;
    }

    /**
     * Builds a fresh registry and replaces any earlier one on this thread. Monitoring starts
     * before the registry is published, so getSimpleObjectChangedRegist never returns a registry
     * that is still waiting to monitor.
     */
    public void newSimpleObjectChangedRegist(boolean isMonitor) {
        SimpleObjectChangedRegist socr = new SimpleObjectChangedRegist();
        if (isMonitor) {
            socr.startMonitorChange();
        }
        this.simpleObjectChangedRegist.set(socr);
    }

    /**
     * Returns null on any thread where newSimpleObjectChangedRegist has not yet run.
     */
    public SimpleObjectChangedRegist getSimpleObjectChangedRegist() {
        return this.simpleObjectChangedRegist.get();
    }

    /**
     * After this call getRealOpUserId falls back to the shared opUserId. ThreadLocal values
     * outlive a task on a reused thread, so an override left in place would carry over to the next
     * task on that thread.
     */
    public void clearCallOpUserId() {
        this.callOpUserId.remove();
    }

    public String getCallOpUserId() {
        return this.callOpUserId.get();
    }

    /**
     * Setting null has the same effect on getRealOpUserId as clearing, because get() then returns
     * null and the shared id is used.
     */
    public void setCallOpUserId(String userId) {
        this.callOpUserId.set(userId);
    }

    /**
     * Stored only for the calling thread; getClientTag on another thread returns null unless that
     * thread set its own tag.
     */
    public void setClientTag(String clientTag) {
        this.clientTagLocal.set(clientTag);
    }

    public String getClientTag() {
        return this.clientTagLocal.get();
    }

    public int getDataCount() {
        return dataCount;
    }

    /**
     * One of the IStoragePlatform overrides; it stores the count with no range check.
     */
    @Override
    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public String getSystemDataVersion() {
        return systemDataVersion;
    }

    @Override
    public void setSystemDataVersion(String systemDataVersion) {
        this.systemDataVersion = systemDataVersion;
    }

    public boolean isServer() {
        return isServer;
    }

    public void setServer(boolean isServer) {
        this.isServer = isServer;
    }

    /**
     * Holds a strong reference to whichever Activity was set last, until setCurrentActivity
     * replaces it.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }


    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * @return the exceptionHandler
     */
    public IExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    /**
     * @param exceptionHandler the exceptionHandler to set
     */
    public void setExceptionHandler(IExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }


    public String getCurrentIp() {
        return currentIp;
    }

    public void setCurrentIp(String currentIp) {
        this.currentIp = currentIp;
    }


    public SystemPrinter getSystemPrinter() {
        return systemPrinter;
    }

    public void setSystemPrinter(SystemPrinter systemPrinter) {
        this.systemPrinter = systemPrinter;
    }

    public BeanFactory getBeanFactory() {
        return beanFactory;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * The only way to set beanFactory, so getBeanFactory returns null until this has been called.
     */
    public void registBeanFactory(BeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    /**
     * Returns the flag that setServerIp and setEmptyServerIp keep in step; use it rather than a
     * null check on getServerIp, since setEmptyServerIp leaves a non-null value.
     */
    public Boolean getIsServerIpSetted() {
        return isServerIpSetted;
    }

    public short getUseMode() {
        return useMode;
    }

    public void setUseMode(short useMode) {
        this.useMode = useMode;
    }

    public Boolean getIsQuickBilling() {
        return isQuickBilling;
    }

    public void setIsQuickBilling(Boolean isQuickBilling) {
        this.isQuickBilling = isQuickBilling;
    }

    public Boolean getIsAutoClear() {
        return isAutoClear;
    }

    public void setIsAutoClear(Boolean isAutoClear) {
        this.isAutoClear = isAutoClear;
    }

    public Boolean getIsRestoreMenuBook() {
        return isRestoreMenuBook;
    }

    public void setIsRestoreMenuBook(Boolean isRestoreMenuBook) {
        this.isRestoreMenuBook = isRestoreMenuBook;
    }

    public Boolean getIsNeedConfirm() {
        return isNeedConfirm;
    }

    public void setIsNeedConfirm(Boolean isNeedConfirm) {
        this.isNeedConfirm = isNeedConfirm;
    }

    public Boolean getIsAutoPrintCust() {
        return isAutoPrintCust;
    }

    public void setIsAutoPrintCust(Boolean isAutoPrintCust) {
        this.isAutoPrintCust = isAutoPrintCust;
    }

    public Boolean getIsSwitchToRegister() {
        return isSwitchToRegister;
    }

    public void setIsSwitchToRegister(Boolean isSwitchToRegister) {
        this.isSwitchToRegister = isSwitchToRegister;
    }

    public Boolean getIsSwitchToFindOrder() {
        return isSwitchToFindOrder;
    }

    public void setIsSwitchToFindOrder(Boolean isSwitchToFindOrder) {
        this.isSwitchToFindOrder = isSwitchToFindOrder;
    }

    public Boolean getIsSelectKindPay() {
        return isSelectKindPay;
    }

    public void setIsSelectKindPay(Boolean isSelectKindPay) {
        this.isSelectKindPay = isSelectKindPay;
    }

    public Boolean getIsAutoOpen() {
        return isAutoOpen;
    }


    public void setIsAutoOpen(Boolean isAutoOpen) {
        this.isAutoOpen = isAutoOpen;
    }

    /**
     * A null, empty or whitespace-only opUserId is reported as "1". For example, after
     * setOpUserId("  ") this returns "1", while getRealOpUserId on a thread with no override
     * returns "  ".
     */
    public String getOpUserId() {
        return StringUtils.isNotBlank(opUserId) ? opUserId : "1";
    }

    public void setOpUserId(String opUserId) {
        this.opUserId = opUserId;
    }

    public IUser getOpUser() {
        return opUser;
    }

    /**
     * Also copies the user's id into opUserId so the two agree. A null user clears opUser but
     * leaves the previous opUserId in place, so getOpUserId keeps returning the old id.
     */
    public void setOpUser(IUser opUser) {
        this.opUser = opUser;
        if (this.opUser != null) {
            this.opUserId = opUser.getId();
        }
    }

    /**
     * Static, so it returns the one shared generator whatever instance it is reached through.
     */
    public static UUIDGenerator getIdGenerator() {
        return idGenerator;
    }

    public String getServerIp() {
        return serverIp;
    }

    /**
     * Resets serverIp to a fixed local value rather than null and clears the flag, so getServerIp
     * stays non-null while getIsServerIpSetted reports false.
     */
    public void setEmptyServerIp() {
        this.serverIp = "127.0.0.1";
        isServerIpSetted = false;
    }

    /**
     * Marks the ip as set whatever value is passed, null or blank included.
     */
    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
        isServerIpSetted = true;
    }

    public IDatabaseProvider getDatabaseProvider() {
        return databaseProvider;
    }

    public void setDatabaseProvider(IDatabaseProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public File getFileRoot() {
        return fileRoot;
    }

    /**
     * Builds a new File on every call and does not check that the file exists. If fileRoot is
     * still null, java.io.File treats the null parent as absent and the result is the bare
     * relative name.
     */
    public File getApkFile() {
        return new File(getFileRoot(), "EateryMobileUI.apk");
    }

    public void setFileRoot(File fileRoot) {
        this.fileRoot = fileRoot;
    }

    public void setDatabaseRoot(File databaseRoot) {
        this.databaseRoot = databaseRoot;
    }

    public File getDatabaseRoot() {
        return databaseRoot;
    }

    public String getServerRoot() {
        return serverRoot;
    }

    public void setServerRoot(String serverRoot) {
        this.serverRoot = serverRoot;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Three steps in order: the field, the shared static generator, then the "s_eid" entry of
     * apiParamMap if that map exists. A blank id is written to the map as an empty string, so
     * null, "" and "  " all become "", while "E1" is stored as "E1". The map is never given the
     * entry if setApiParamMap runs after this.
     */
    public void setEntityId(String entityId) {
        this.entityId = entityId;
        idGenerator.setEntityId(entityId);
        if (this.apiParamMap != null) {
            if (StringUtils.isBlank(entityId)) {
                this.apiParamMap.put("s_eid", "");
            } else {
                this.apiParamMap.put("s_eid", entityId);
            }
        }
    }

    public String getEntityId() {
        return this.entityId;
    }

    public String getSyncPassword() {
        return syncPassword;
    }

    public void setSyncPassword(String syncPassword) {
        this.syncPassword = syncPassword;
    }

    public String getSyncVerifyKey() {
        return syncVerifyKey;
    }

    public void setSyncVerifyKey(String syncVerifyKey) {
        this.syncVerifyKey = syncVerifyKey;
    }

    private boolean isUseLabel;

    public boolean isUseLabel() {
        return isUseLabel;
    }

    public void setUseLabel(boolean isUseLabel) {
        this.isUseLabel = isUseLabel;
    }

    public String getLabelPrinterIp() {
        return labelPrinterIp;
    }

    public void setLabelPrinterIp(String labelPrinterIp) {
        this.labelPrinterIp = labelPrinterIp;
    }

    public String getLabelType() {
        return labelType;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    /**
     * Stores and returns the map by reference, so changes made through either side are seen by the
     * other.
     */
    public Map<String, Double> getCurrentMenuTimePriceMap() {
        return menuTimePriceMap;
    }

    public void setCurrentMenuTimePriceMap(Map<String, Double> menuTimePriceMap) {
        this.menuTimePriceMap = menuTimePriceMap;
    }

    /**
     * The takeout counters below are plain ints that start at 0; their setters store any value,
     * negatives included.
     */
    public int getIn1HUCTakeoutNum() {
        return in1HUCTakeoutNum;
    }

    public void setIn1HUCTakeoutNum(int in1hucTakeoutNum) {
        in1HUCTakeoutNum = in1hucTakeoutNum;
    }

    public int getIn1HCTakeoutNum() {
        return in1HCTakeoutNum;
    }

    public void setIn1HCTakeoutNum(int in1hcTakeoutNum) {
        in1HCTakeoutNum = in1hcTakeoutNum;
    }

    public int getOver1HUCTakeoutNum() {
        return over1HUCTakeoutNum;
    }

    public void setOver1HUCTakeoutNum(int over1hucTakeoutNum) {
        over1HUCTakeoutNum = over1hucTakeoutNum;
    }

    public int getOver1HCTakeoutNum() {
        return over1HCTakeoutNum;
    }

    public void setOver1HCTakeoutNum(int over1hcTakeoutNum) {
        over1HCTakeoutNum = over1hcTakeoutNum;
    }

    public int getNewWaitCheckReserveNum() {
        return newWaitCheckReserveNum;
    }

    public void setNewWaitCheckReserveNum(int newNum) {
        newWaitCheckReserveNum = newNum;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public Boolean getIsAutoPrintOrder() {
        return isAutoPrintOrder;
    }

    public void setIsAutoPrintOrder(Boolean isAutoPrintOrder) {
        this.isAutoPrintOrder = isAutoPrintOrder;
    }

    public Boolean getIsRestoreSeatBook() {
        return isRestoreSeatBook;
    }

    public void setIsRestoreSeatBook(Boolean isRestoreSeatBook) {
        this.isRestoreSeatBook = isRestoreSeatBook;
    }

    public Boolean getIsForcedSelectSeat() {
        return isForcedSelectSeat;
    }

    public void setIsForcedSelectSeat(Boolean isForcedSelectSeat) {
        this.isForcedSelectSeat = isForcedSelectSeat;
    }

    public Boolean getIsFullPayedEndPay() {
        return isFullPayedEndPay;
    }

    public void setIsFullPayedEndPay(Boolean isFullPayedEndPay) {
        this.isFullPayedEndPay = isFullPayedEndPay;
    }

    public Boolean getIsShowEndPaidOrderInfo() {
        return isShowEndPaidOrderInfo;
    }

    public void setIsShowEndPaidOrderInfo(Boolean isShowEndPaidOrderInfo) {
        this.isShowEndPaidOrderInfo = isShowEndPaidOrderInfo;
    }

    public void setIsSwitchFindOrder(Boolean isSwitchFindOrder) {
        this.isSwitchFindOrder = isSwitchFindOrder;
    }

    public Boolean getIsSwitchFindOrder() {
        return isSwitchFindOrder;
    }

    public Boolean getIsUseCode() {
        return isUseCode;
    }

    public void setIsUseCode(Boolean isUseCode) {
        this.isUseCode = isUseCode;
    }

    public String getPrintPrefix() {
        return printPrefix;
    }

    public void setPrintPrefix(String printPrefix) {
        this.printPrefix = printPrefix;
    }

    public void setShopType(short shopType) {
        this.shopType = shopType;
    }

    public short getShopType() {
        return shopType;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public Short getCashdeskNum() {
        return cashdeskNum;
    }

    public void setCashdeskNum(Short cashdeskNum) {
        this.cashdeskNum = cashdeskNum;
    }

    public boolean isOpenInvoice() {
        return isOpenInvoice;
    }

    public void setOpenInvoice(boolean isOpenInvoice) {
        this.isOpenInvoice = isOpenInvoice;
    }

    public boolean isSeatMark() {
        return isSeatMark;
    }

    public void setSeatMark(boolean isSeatMark) {
        this.isSeatMark = isSeatMark;
    }

    public String getServerRingTimeStamp() {
        return this.serverRingTimeStamp;
    }

    public void setServerRingTimeStamp(String serverRingTimeStamp) {
        this.serverRingTimeStamp = serverRingTimeStamp;
    }

    public boolean isLimitTime() {
        return isLimitTime;
    }

    public void setLimitTime(boolean isLimitTime) {
        this.isLimitTime = isLimitTime;
    }

    public int getLimitTimeEnd() {
        return limitTimeEnd;
    }

    public void setLimitTimeEnd(int limitTimeEnd) {
        this.limitTimeEnd = limitTimeEnd;
    }

    public int getLimitTimeWarn() {
        return limitTimeWarn;
    }

    public void setLimitTimeWarn(int limitTimeWarn) {
        this.limitTimeWarn = limitTimeWarn;
    }

    public void setInstanceChage(boolean isInstanceChage) {
        this.isInstanceChage = isInstanceChage;
    }

    public boolean isInstanceChage() {
        return isInstanceChage;
    }

    public boolean isDownLoadPic() {
        return isDownLoadPic;
    }

    public void setDownLoadPic(boolean isDownLoadPic) {
        this.isDownLoadPic = isDownLoadPic;
    }

    /**
     * Its backing field is declared further down the class; it stays null until set.
     */
    public String getClusterRoot() {
        return clusterRoot;
    }

    public void setClusterRoot(String clusterRoot) {
        this.clusterRoot = clusterRoot;
    }

    public String getMessageRoot() {
        return messageRoot;
    }

    public void setMessageRoot(String messageRoot) {
        this.messageRoot = messageRoot;
    }

    public String getZmRoot() {
        return zmRoot;
    }

    public void setZmRoot(String zmRoot) {
        this.zmRoot = zmRoot;
    }

    public void setFeePlan(boolean isFeePlan) {
        this.isFeePlan = isFeePlan;
    }

    public boolean isFeePlan() {
        return isFeePlan;
    }

    private String clusterRoot;

    public String getApiRoot() {
        return apiRoot;
    }

    public void setApiRoot(String apiRoot) {
        this.apiRoot = apiRoot;
    }

    public boolean isOpenAnimation() {
        return isOpenAnimation;
    }

    public void setOpenAnimation(boolean isOpenAnimation) {
        this.isOpenAnimation = isOpenAnimation;
    }

    public String getCardServiceRoot() {
        return cardServiceRoot;
    }

    public void setCardServiceRoot(String cardServiceRoot) {
        this.cardServiceRoot = cardServiceRoot;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public void setSystemKey(String systemKey) {
        this.systemKey = systemKey;
    }

    public String getSystemKey() {
        return this.systemKey;
    }

    public boolean isReceiveCallWaiter() {
        return receiveCallWaiter;
    }

    public void setReceiveCallWaiter(boolean receiveCallWaiter) {
        this.receiveCallWaiter = receiveCallWaiter;
    }

    public boolean isReceiveFromPointmenu() {
        return receiveFromPointmenu;
    }

    public void setReceiveFromPointmenu(boolean receiveFromPointmenu) {
        this.receiveFromPointmenu = receiveFromPointmenu;
    }

    public boolean isReceiveFromRetailSingle() {
        return receiveFromRetailSingle;
    }

    public void setReceiveFromRetailSingle(boolean receiveFromRetailSingle) {
        this.receiveFromRetailSingle = receiveFromRetailSingle;
    }

    public boolean isAutoCheckOrder() {
        return autoCheckOrder;
    }

    public void setAutoCheckOrder(boolean autoCheckOrder) {
        this.autoCheckOrder = autoCheckOrder;
    }

    public boolean isAutoCheckUrge() {
        return autoCheckUrge;
    }

    public void setAutoCheckUrge(boolean autoCheckUrge) {
        this.autoCheckUrge = autoCheckUrge;
    }

    public boolean isAutoCheckReserve() {
        return autoCheckReserve;
    }

    public void setAutoCheckReserve(boolean autoCheckReserve) {
        this.autoCheckReserve = autoCheckReserve;
    }

    public boolean isAutoCheckTakeout() {
        return autoCheckTakeout;
    }

    public void setAutoCheckTakeout(boolean autoCheckTakeout) {
        this.autoCheckTakeout = autoCheckTakeout;
    }

    public boolean isOpenInstanceShortCut() {
        return openInstanceShortCut;
    }

    public void setOpenInstanceShortCut(boolean openInstanceShortCut) {
        this.openInstanceShortCut = openInstanceShortCut;
    }

    public boolean isAutoPopupOrder() {
        return autoPopupOrder;
    }

    public void setAutoPopupOrder(boolean autoPopupOrder) {
        this.autoPopupOrder = autoPopupOrder;
    }

    public String getCallDeviceId() {
        return callDeviceId;
    }

    public void setCallDeviceId(String callDeviceId) {
        this.callDeviceId = callDeviceId;
    }

    /**
     * Not linked to couponTypeIdCodeMap; the flag and the map are set independently.
     */
    public void setHaveCouponTypePay(boolean haveCouponTypePay) {
        this.haveCouponTypePay = haveCouponTypePay;
    }

    public boolean isHaveCouponTypePay() {
        return this.haveCouponTypePay;
    }

    public void setCouponTypeIdCodeMap(Map<Integer, List<CouponCodeVO>> couponTypeIdCodeMap) {
        this.couponTypeIdCodeMap = couponTypeIdCodeMap;
    }

    /**
     * Lazily creates an empty HashMap when the field is null, including after
     * setCouponTypeIdCodeMap(null), so the result is never null and changes to it persist in this
     * instance.
     */
    public Map<Integer, List<CouponCodeVO>> getCouponTypeIdCodeMap() {
        if (couponTypeIdCodeMap == null) {
            couponTypeIdCodeMap = new HashMap<>();
        }
        return couponTypeIdCodeMap;
    }

    public Map<String, String> getApiParamMap() {
        return apiParamMap;
    }

    /**
     * Stores the map as given and does not add the current entity id to it; call setEntityId
     * afterwards if "s_eid" must be present.
     */
    public void setApiParamMap(Map<String, String> apiParamMap) {
        this.apiParamMap = apiParamMap;
    }


    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    /**
     * Returns the live shared stack, not a copy.
     */
    public Stack<Integer> getPortPools() {
        return this.portPools;
    }

    /**
     * Starts as an empty HashMap, but the setter can replace it with any map, null included.
     */
    private Map<Integer, String> portKeyMap = new HashMap<Integer, String>();

    public Map<Integer, String> getPortKeyMap() {
        return portKeyMap;
    }

    public void setPortKeyMap(Map<Integer, String> portKeyMap) {
        this.portKeyMap = portKeyMap;
    }

    public int getCheckPayStatusInterval() {
        return checkPayStatusInterval;
    }

    public void setCheckPayStatusInterval(int checkPayStatusInterval) {
        this.checkPayStatusInterval = checkPayStatusInterval;
    }

    public boolean isPrintChangeSeat() {
        return isPrintChangeSeat;
    }

    public void setPrintChangeSeat(boolean isPrintChangeSeat) {
        this.isPrintChangeSeat = isPrintChangeSeat;
    }

    public void setPrintCancelInstance(boolean isPrintCancelInstance) {
        this.isPrintCancelInstance = isPrintCancelInstance;
    }

    public boolean isPrintCancelInstance() {
        return this.isPrintCancelInstance;
    }

    public boolean isShowEndPayBox() {
        return isShowEndPayBox;
    }

    public void setShowEndPayBox(boolean isShowEndPayBox) {
        this.isShowEndPayBox = isShowEndPayBox;
    }

    public boolean isPrintCheckCode() {
        return isPrintCheckCode;
    }

    public void setPrintCheckCode(boolean isPrintCheckCode) {
        this.isPrintCheckCode = isPrintCheckCode;
    }

    public WXUser getWxUser() {
        return wxUser;
    }

    public void setWxUser(WXUser wxUser) {
        this.wxUser = wxUser;
    }

    public List<MemberUser> getMemberUsers() {
        return memberUsers;
    }

    public void setMemberUsers(List<MemberUser> memberUsers) {
        this.memberUsers = memberUsers;
    }

    public String getImageRoot() {
        return imageRoot;
    }

    public void setImageRoot(String imageRoot) {
        this.imageRoot = imageRoot;
    }

    /**
     * Adding an id that is already present overwrites its start time with the current time.
     */
    public void addInProcessCloudTaskId(String cloudTaskId) {
        this.inProcessCloudTaskIds.put(cloudTaskId, System.currentTimeMillis());
    }

    /**
     * An id that is not in the map is ignored, and no error is raised.
     */
    public void removeInProcessCloudTaskId(String cloudTaskId) {
        if (this.inProcessCloudTaskIds.containsKey(cloudTaskId)) {
            this.inProcessCloudTaskIds.remove(cloudTaskId);
        }
    }

    /**
     * True from addInProcessCloudTaskId until removeInProcessCloudTaskId for the same id; the
     * stored time has no effect on the answer.
     */
    public boolean isCloudTaskInProcess(String cloudTaskId) {
        return this.inProcessCloudTaskIds.containsKey(cloudTaskId);
    }

    public boolean isAccountSum() {
        return isAccountSum;
    }

    public void setAccountSum(boolean isAccountSum) {
        this.isAccountSum = isAccountSum;
    }


    public boolean isTwoAccountWeightChangeBtn() {
        return isTwoAccountWeightChangeBtn;
    }

    public void setTwoAccountWeightChangeBtn(boolean isTwoAccountWeightChangeBtn) {
        this.isTwoAccountWeightChangeBtn = isTwoAccountWeightChangeBtn;
    }

    public boolean isOpenNetPay() {
        return isOpenNetPay;
    }

    public void setOpenNetPay(boolean isOpenNetPay) {
        this.isOpenNetPay = isOpenNetPay;
    }

    public boolean isBindBank() {
        return isBindBank;
    }

    public void setBindBank(boolean isBindBank) {
        this.isBindBank = isBindBank;
    }

    /**
     * Appends even if the id is already listed, so one trade id can appear more than once.
     */
    public void addNetPayTradeId(String tradeId) {
        this.netPayTradeIds.add(tradeId);
    }

    /**
     * Uses ArrayList.contains, which compares with equals in a linear scan, and accepts null.
     */
    public boolean isInPay(String tradeId) {
        return this.netPayTradeIds.contains(tradeId);
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }


    public boolean isMsgConfirm() {
        return msgConfirm;
    }

    public void setMsgConfirm(boolean msgConfirm) {
        this.msgConfirm = msgConfirm;
    }

    public boolean isChangeMac() {
        return isChangeMac;
    }

    public void setChangeMac(boolean isChangeMac) {
        this.isChangeMac = isChangeMac;
    }

    /**
     * Backed by uApiRoot, which is declared further down and stays null until set.
     */
    public String getuApiRoot() {
        return uApiRoot;
    }

    public void setuApiRoot(String uApiRoot) {
        this.uApiRoot = uApiRoot;
    }

    public boolean isEachMenuPrint() {
        return isEachMenuPrint;
    }

    public void setEachMenuPrint(boolean isEachMenuPrint) {
        this.isEachMenuPrint = isEachMenuPrint;
    }

    /**
     * Public and declared after its accessors, so it can be read or written directly as well as
     * through them; it starts false.
     */
    public boolean isEachMenuPrint = false;

    public void setHit(boolean isHit) {
        this.isHit = isHit;
    }

    /**
     * Both fields are declared after the methods that use them; Java allows this, and their
     * defaults are null and false.
     */
    private String uApiRoot;
    private boolean isHit;


    /**
     * Reflects only the last setHit value; nothing else in the class changes isHit.
     */
    public boolean isHit() {
        return isHit;
    }
}
