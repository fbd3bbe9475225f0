/*
 * Builds, registers and hands out the app's service objects, looked up by interface class through
 * getBean. initMobileBeanFactory stores the collaborators and makes empty registries. initSimple
 * then builds the storage-backed base services and the remote call clients, and chains into
 * initAdvanceBeans, which wires the higher-level services, wraps many of them in proxies and ends
 * by reloading every registered IReloadable. The calls must come in that order, because
 * initSimpleBeans dereferences the storage factory and platform fields that initMobileBeanFactory
 * sets. Registering a class again replaces the earlier bean.
 */
package com.elnolin.embed.context;

import com.ralsalor.ap.storage.DatabaseStorageService;
import com.ralsalor.ap.storage.ICacheClear;
import com.ralsalor.ap.storage.IDatabaseProvider;
import com.ralsalor.ap.storage.ITransaction;
import com.ralsalor.ap.storage.StorageService;
import com.ralsalor.ap.storage.StorageServiceFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.eatery.BeanFactory;
import com.elnolin.eatery.Platform;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.exception.FileLog;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.exception.MessageDisplayHolder;
import com.elnolin.embed.listener.ListenerRegister;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.message.ICloudMessageService;
import com.elnolin.embed.message.impl.CloudMessageServiceImpl;
import com.elnolin.embed.regist.ISyncRegist;
import com.elnolin.embed.regist.OrderpoSyncRegist;
import com.elnolin.embed.regist.TableClassRegist;
import com.elnolin.embed.service.IAccountService;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.ICardService;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IMenuBalanceService;
import com.elnolin.embed.service.IOrderInternalService;
import com.elnolin.embed.service.IOrderOperInfoService;
import com.elnolin.embed.service.IOrderPoService;
import com.elnolin.embed.service.IOrderService;
import com.elnolin.embed.service.IPrinterService;
import com.elnolin.embed.service.IReloadable;
import com.elnolin.embed.service.ISuitInstanceService;
import com.elnolin.embed.service.ISyncService;
import com.elnolin.embed.service.ISystemService;
import com.elnolin.embed.service.client.AccountServiceClient;
import com.elnolin.embed.service.client.IRemoteCall;
import com.elnolin.embed.service.client.ISyncRemoteCall;
import com.elnolin.embed.service.client.InstanceServiceClient;
import com.elnolin.embed.service.client.OrderPoServiceClient;
import com.elnolin.embed.service.client.json.RemoteCall;
import com.elnolin.embed.service.client.json.SyncRemoteCall;
import com.elnolin.embed.service.client.json.SyncServiceClient;
import com.elnolin.embed.service.dao.IUserPermissionDAO;
import com.elnolin.embed.service.dao.impl.UserPermissionDAOImpl;
import com.elnolin.embed.service.impl.CardServiceImpl;
import com.elnolin.embed.service.impl.MenuBalanceServiceImpl;
import com.elnolin.embed.service.impl.OrderOperInfoServiceImpl;
import com.elnolin.embed.service.impl.OrderServiceImpl;
import com.elnolin.embed.service.impl.PrinterServiceImpl;
import com.elnolin.embed.service.impl.SuitInstanceServiceImpl;
import com.elnolin.embed.service.internal.IConfigService;
import com.elnolin.embed.service.internal.IInstanceChangeService;
import com.elnolin.embed.service.internal.IInstanceInternalService;
import com.elnolin.embed.service.internal.IOrderCodeGeneratorService;
import com.elnolin.embed.service.internal.impl.CloudConfigServiceImpl;
import com.elnolin.embed.service.internal.impl.ConfigServiceImpl;
import com.elnolin.embed.service.internal.impl.InstanceChangeServiceImpl;
import com.elnolin.embed.service.internal.impl.InstanceInternalServiceImpl;
import com.elnolin.embed.service.internal.impl.OrderCodeGeneratorServiceImpl;
import com.elnolin.embed.service.internal.impl.OrderInternalServiceImpl;
import com.elnolin.embed.service.proxy.AccountServiceProxy;
import com.elnolin.embed.service.proxy.CardServiceProxy;
import com.elnolin.embed.service.proxy.ConfigServiceProxy;
import com.elnolin.embed.service.proxy.InstanceServiceProxy;
import com.elnolin.embed.service.proxy.MenuBalanceServiceProxy;
import com.elnolin.embed.service.proxy.OrderOperInfoServiceProxy;
import com.elnolin.embed.service.proxy.OrderPoServiceProxy;
import com.elnolin.embed.service.proxy.OrderServiceProxy;
import com.elnolin.embed.service.proxy.PrinterServiceProxy;
import com.elnolin.embed.service.proxy.SuitInstanceServiceProxy;
import com.elnolin.embed.service.proxy.SystemServiceProxy;
import com.elnolin.embed.service.share.impl.BaseServiceImpl;
import com.elnolin.embed.service.share.impl.CacheServiceImpl;
import com.elnolin.embed.service.share.impl.SystemServiceImpl;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.mobile.task.CloudTaskRegist;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.mobile.task.service.IRemoteCloudTaskService;
import com.elnolin.mobile.task.service.RemoteCloudServiceFactory;
import com.elnolin.mobile.task.service.impl.CloudTaskServiceImpl;
import com.elnolin.mobile.task.service.proxy.CloudTaskServiceProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class MobileBeanFactory implements BeanFactory {

    private IBaseService baseService;
    private FireWaiterApplication application;
    private ISystemService systemService;
    /**
     * Holds each bean passed to registBean that implements IReloadable, in registration order.
     * Entries are never removed, so a bean replaced in beanRegist stays here, and a bean
     * registered twice appears twice.
     */
    private List<IReloadable> reloadables;
    /**
     * Holds one bean per interface class; a later registBean call for the same class overwrites
     * the earlier entry.
     */
    private Map<Class, Object> beanRegist;
    private TableClassRegist tableClassRegist;
    private ObjectMapper objectMapper;
    private MessageDisplayHolder messageDisplayHolder;
    private ListenerRegister listenerRegister;
    private ISyncRegist syncRegist;
    private Platform platform;
    private IExceptionHandler exceptionHandler;
    private AppLock appLock;
    private IRemoteCall remoteCall;
    private ISyncRemoteCall syncRemoteCall;
    /**
     * Stays null until initSimpleBeans runs. It is then registered as ICacheClear and passed to
     * several services built in initAdvanceBeans.
     */
    private StorageService storageService = null;
    private StorageServiceFactory _storageServiceFactory;
    /**
     * Set only in initSimpleBeans and consumed by CloudTaskServiceImpl in initAdvanceBeans, so
     * calling initAdvanceBeans on its own first would pass it null.
     */
    private IRemoteCloudTaskService remoteCloudTaskService;
    private RemoteCloudServiceFactory remoteCloudServiceFactory;
    private FileLog fileLog;
    private CloudTaskRegist cloudTaskRegist;


    /**
     * Only stores collaborators and creates fresh registries; no service is built here. Calling it
     * again replaces beanRegist and reloadables with empty ones, which drops every bean registered
     * so far. The cashLock argument becomes appLock, which the proxies use.
     */
    public void initMobileBeanFactory(FireWaiterApplication application, AppLock cashLock, Platform platform, MessageDisplayHolder messageDisplayHolder, ObjectMapper objectMapper, ListenerRegister listenerRegister, IExceptionHandler exceptionHandler, StorageServiceFactory storageServiceFactory, RemoteCloudServiceFactory remoteCloudServiceFactory, FileLog fileLog) {
        this.platform = platform;
        this.application = application;
        // Always an OrderpoSyncRegist, which is what lets getOrderpoSyncRegist cast it.
        this.syncRegist = new OrderpoSyncRegist();
        this.reloadables = new ArrayList<>();
        this.beanRegist = new HashMap<>();
        this.tableClassRegist = new TableClassRegist();
        this.objectMapper = objectMapper;
        this.messageDisplayHolder = messageDisplayHolder;
        this.listenerRegister = listenerRegister;
        this.exceptionHandler = exceptionHandler;
        this.appLock = cashLock;
        this._storageServiceFactory = storageServiceFactory;
        this.remoteCloudServiceFactory = remoteCloudServiceFactory;
        this.fileLog = fileLog;
        this.cloudTaskRegist = new CloudTaskRegist();

    }

    /**
     * Builds the whole service graph: the simple beans first, then the advanced beans through the
     * chained call at the end of initSimpleBeans.
     */
    public void initSimple() {
        initSimpleBeans();
    }

    private void initSimpleBeans() {
        // The database storage service is handed to the platform as its database provider before
        // any service that might use the platform is built.
        DatabaseStorageService databaseStorageService = _storageServiceFactory.getDatabaseStorageService();
        storageService = _storageServiceFactory.getStorageService();
        platform.setDatabaseProvider(databaseStorageService);
        // baseService is the shared data-access service; almost every service built later receives
        // it.
        this.baseService = new BaseServiceImpl(this.platform, this.tableClassRegist, storageService, databaseStorageService);
        this.systemService = new SystemServiceImpl(application, platform, baseService);
        this.remoteCall = new RemoteCall(this.application, this.platform, this.objectMapper);
        this.syncRemoteCall = new SyncRemoteCall(this.application, this.platform, this.objectMapper);
        // Kept only in the registry, not in a field, so other code reaches it only through
        // getBean(ISyncService.class).
        final ISyncService syncService = new SyncServiceClient(this.application, this.syncRemoteCall, this.objectMapper);
        remoteCloudTaskService = remoteCloudServiceFactory.getCloudTaskService();

        // At this point ISystemService maps to the unwrapped SystemServiceImpl. initAdvanceBeans
        // later replaces it with a SystemServiceProxy.
        registBean(IBaseService.class, baseService);
        registBean(IDatabaseProvider.class, databaseStorageService);
        registBean(ITransaction.class, _storageServiceFactory.getTransaction());
        registBean(ISystemService.class, systemService);
        registBean(ISyncService.class, syncService);
        registBean(ICacheClear.class, storageService);
        registBean(IRemoteCloudTaskService.class, remoteCloudTaskService);

        // Must come last: the advanced beans need baseService, systemService, remoteCall,
        // remoteCloudTaskService and storageService, all of which are assigned above.
        this.initAdvanceBeans();

    }

    /**
     * Constructors run in dependency order, and each receives objects built on earlier lines, so
     * moving a line above its inputs breaks the wiring. Services are mostly passed to each other
     * unwrapped; the proxies are created at registration. The exceptions are
     * menuBalanceServiceProxy and cloudTaskServiceProxy, which are built early because other
     * services receive them.
     */
    public void initAdvanceBeans() {
        final ICacheService cacheService = new CacheServiceImpl(this.application, this.baseService);
        IUserPermissionDAO userPermissionDAO = new UserPermissionDAOImpl(this.application, this.baseService);
        final IConfigService configService = new ConfigServiceImpl(this.application, this.baseService, this.systemService, cacheService, this.platform);
        final IInstanceChangeService instanceChangeService = new InstanceChangeServiceImpl(this.platform, this.baseService, cacheService);
        final IInstanceInternalService instanceInternalService = new InstanceInternalServiceImpl(this.application, this.platform, this.baseService, cacheService);
        final IOrderCodeGeneratorService orderCodeGeneratorService = new OrderCodeGeneratorServiceImpl(this.platform, this.baseService);
        final IOrderInternalService orderInternalService = new OrderInternalServiceImpl(this.platform, this.baseService, configService);
        final IOrderOperInfoService orderOperInfoService = new OrderOperInfoServiceImpl(this.platform, this.baseService);
        final IInstanceService instanceService = new InstanceServiceClient(this.application, this.platform, this.remoteCall, this.baseService, cacheService, instanceChangeService, instanceInternalService, orderInternalService, this.objectMapper, orderOperInfoService, configService);
        final IMenuBalanceService menuBalanceService = new MenuBalanceServiceImpl(this.application, this.platform, this.baseService, this.remoteCall, this.objectMapper);
        // Built before registration because CloudTaskServiceImpl receives this proxy rather than
        // the bare menuBalanceService.
        final MenuBalanceServiceProxy menuBalanceServiceProxy = new MenuBalanceServiceProxy(this.platform, menuBalanceService, this.exceptionHandler, this.appLock);
        ICloudTaskService cloudTaskService = new CloudTaskServiceImpl(this.application, this.platform, remoteCloudTaskService, this.baseService, instanceService, menuBalanceServiceProxy, configService, storageService, cloudTaskRegist);
        // This one proxy is shared by OrderServiceImpl, CloudMessageServiceImpl and the registry.
        // SuitInstanceServiceImpl receives the unwrapped cloudTaskService instead.
        CloudTaskServiceProxy cloudTaskServiceProxy = new CloudTaskServiceProxy(cloudTaskService, platform, appLock);
        ICloudConfigService cloudConfigService = new CloudConfigServiceImpl(application, platform, objectMapper);
        IOrderPoService orderPoService = new OrderPoServiceClient(application, this.platform, this.remoteCall, this.baseService, instanceService, this.objectMapper, this.messageDisplayHolder, storageService);
        final IOrderService orderService = new OrderServiceImpl(this.application, this.platform, this.remoteCall, this.baseService, cacheService, configService, orderCodeGeneratorService, instanceInternalService, instanceService, instanceChangeService, this.messageDisplayHolder, this.objectMapper, orderOperInfoService, null, cloudTaskServiceProxy, cloudConfigService);
        final IPrinterService printerService = new PrinterServiceImpl(cacheService);
        final ICardService cardService = new CardServiceImpl(this.application, this.platform, null, this.baseService, this.objectMapper);
        final IAccountService accountService = new AccountServiceClient(this.application, this.remoteCall, this.baseService, configService, this.systemService, userPermissionDAO, cacheService, orderPoService, this.objectMapper, this.appLock);
        final ISuitInstanceService suitInstanceService = new SuitInstanceServiceImpl(this.application, this.platform, this.remoteCall, this.baseService, instanceInternalService, cacheService, this.objectMapper, orderOperInfoService, instanceService, cloudTaskService);
        final ICloudMessageService cloudMessageService = new CloudMessageServiceImpl(this.application, this.platform, this.baseService, cacheService, this.listenerRegister, this.remoteCall, this.objectMapper, this.appLock, cloudTaskServiceProxy, orderService, instanceService, orderOperInfoService, fileLog, storageService, cloudConfigService);

        // The registered cache service is the same instance already passed to the services above.
        // reloadCache later swaps only the registry entry.
        registBean(ICacheService.class, cacheService);
        // Callers of getBean receive the proxies below; the services built above keep references
        // to the unwrapped implementations.
        registBean(IOrderService.class, new OrderServiceProxy(this.platform, orderService, this.appLock));
        registBean(IOrderPoService.class, new OrderPoServiceProxy(this.platform, orderPoService, this.exceptionHandler, this.appLock));
        registBean(IInstanceService.class, new InstanceServiceProxy(this.platform, instanceService, this.exceptionHandler, this.appLock));
        registBean(IMenuBalanceService.class, menuBalanceServiceProxy);
        registBean(IPrinterService.class, new PrinterServiceProxy(this.platform, printerService, this.exceptionHandler));
        // Overwrites the SystemServiceImpl registered in initSimpleBeans, so
        // getBean(ISystemService.class) now returns the proxy. If the bare implementation is
        // IReloadable, it stays in reloadables as well.
        registBean(ISystemService.class, new SystemServiceProxy(this.platform, systemService, this.exceptionHandler));
        // Unlike most proxies here, this one receives only the config service, with no platform,
        // exception handler or lock.
        registBean(IConfigService.class, new ConfigServiceProxy(configService));
        registBean(IAccountService.class, new AccountServiceProxy(this.platform, accountService, exceptionHandler));
        // Fetches a transaction from the storage factory again for the proxy, separately from the
        // one registered under ITransaction.
        registBean(ISuitInstanceService.class, new SuitInstanceServiceProxy(this.platform, suitInstanceService, this.exceptionHandler, this.appLock, _storageServiceFactory.getTransaction()));
        registBean(IUserPermissionDAO.class, userPermissionDAO);
        registBean(ICardService.class, new CardServiceProxy(this.platform, cardService, this.appLock));
        registBean(IOrderOperInfoService.class, new OrderOperInfoServiceProxy(this.platform, orderOperInfoService, this.appLock));
        registBean(ICloudTaskService.class, cloudTaskServiceProxy);
        registBean(ICloudMessageService.class, cloudMessageService);
        registBean(ICloudConfigService.class, cloudConfigService);
        // Reloads every IReloadable registered so far, including beans from initSimpleBeans.
        this.reload();


    }

    /**
     * Replaces only the registry entry with a new CacheServiceImpl. Services built in
     * initAdvanceBeans keep the old instance, so only later getBean callers see the new one. The
     * new bean is appended to reloadables but is not reloaded here.
     */
    public void reloadCache() {
        final ICacheService cacheService = new CacheServiceImpl(this.application, this.baseService);
        registBean(ICacheService.class, cacheService);
    }

    @Override
    public TableClassRegist getTableClassRegist() {
        return this.tableClassRegist;
    }

    /**
     * Overwrites any bean already mapped to clazz. The IReloadable check runs on every call, so
     * registering the same object twice puts it into reloadables twice.
     */
    protected <T> void registBean(Class<T> clazz, T bean) {
        this.beanRegist.put(clazz, bean);
        if (bean instanceof IReloadable) {
            this.reloadables.add((IReloadable) bean);
        }
    }


    /**
     * An unregistered class throws BizException naming it, for example "class not regist. class =
     * " followed by the class name. Because presence is checked with containsKey, a bean
     * registered as null is returned as null instead of throwing.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> clazz) {

        if (!this.beanRegist.containsKey(clazz)) {
            throw new BizException("class not regist. class = " + clazz.getName());
        }
        return (T) this.beanRegist.get(clazz);
    }

    @Override
    public <T> T addReload(T bean) {
        return null;
    }

    /**
     * Iterates a copy, because a reload that calls registBean appends to this.reloadables.
     * Appending during iteration of the live ArrayList would throw
     * ConcurrentModificationException.
     */
    @Override
    public void reload() {
        List<IReloadable> reloadables = copyArray(this.reloadables);
        for (IReloadable realoadable : reloadables) {
            realoadable.reload();
        }
    }

    /**
     * Makes a shallow copy into a new ArrayList. A null or empty source gives an empty list, never
     * null, so callers can loop without checks.
     */
    public static <T> List<T> copyArray(List<T> src) {
        List<T> list;
        if (src == null || src.isEmpty()) {
            list = new ArrayList<T>();
        } else {
            list = new ArrayList<T>();
            for (T t : src) {
                list.add(t);
            }
        }
        return list;
    }

    @Override
    public ISyncRegist getSyncRegist() {
        return this.syncRegist;

    }

    /**
     * The cast is valid because syncRegist is only ever assigned an OrderpoSyncRegist. Before
     * initMobileBeanFactory runs, this returns null.
     */
    @Override
    public OrderpoSyncRegist getOrderpoSyncRegist() {
        return (OrderpoSyncRegist) this.syncRegist;
    }
}
