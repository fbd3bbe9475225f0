/*
 * Drives a screen for choosing the sub-items of one suit instance: it loads the suit's categories
 * (SuitMenuDetail) and their choices (SuitMenuChange) from the cache, and the sub-instances
 * already stored for the order. Stored sub-instances go into two maps of mixed keys.
 * originalOrderInstanceMap keeps snapshot copies. copyOrginalOrderInstanceMap is the working state
 * that the "+"/"-" and addition callbacks change, and that the count, limit and price methods
 * read. Calls must follow an order: initChildView first, then orderId set, then
 * initWithSuitInstance. On confirm, the abstract processInstances runs on a worker thread before
 * the view navigates back.
 */
package com.elnolin.firewaiter.order;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsalor.ap.storage.ITransaction;
import com.elnolin.bo.Base;
import com.elnolin.eatery.helper.UUIDGenerator;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuBalance;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.vo.SpecDetailVO;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IMenuBalanceService;
import com.elnolin.embed.service.ISuitInstanceService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IPermissionValidate;
import com.elnolin.firewaiter.ISelectedView;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.adapter.base.Item;
import com.elnolin.firewaiter.adapter.base.PinnedSectionListView;
import com.elnolin.firewaiter.common.InfoBox;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.SuitConfirmNumBox;
import com.elnolin.firewaiter.order.item.SuitChildInstanceHaveOrderItem;
import com.elnolin.firewaiter.order.item.SuitInstanceChildItem;
import com.elnolin.firewaiter.order.item.SuitInstanceHeadItem;
import com.elnolin.firewaiter.view.adapter.SuitInstanceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Abstract base for the add, edit and back variants, which differ through getCurrentOperator
 * returning "ADD", "EDIT" or "BACK". Subclasses supply processInstances, which doConfirm runs off
 * the UI thread, and getAddistionInstance, which getSubInstances calls once for each non-cancelled
 * stored sub-instance. The rows of the list adapter call back into the ISuitInstance and
 * ISelectedView methods here with the Instance objects they display.
 */
public abstract class BaseSuitInstance extends ActionBarView implements
        IPermissionValidate, ISuitInstance ,ISelectedView{

    /**
     * Services are taken from the platform bean factory in the constructor and shared by every
     * method below. The instance and suit services are the only ones that write stored data.
     */
    protected ISuitInstanceService suitInstanceService;
    protected ICacheService cacheService;
    protected IInstanceService instanceService;

    protected InfoBox infoBox;
    protected SuitConfirmNumBox suitConfirmNumBox;

    /**
     * Starts empty and is only filled from the platform in initWithSuitInstance. It is passed as
     * the operating user to cancelInstance and updateSuit.
     */
    protected String opeUserId = "";
    protected IBaseService baseService;

    protected Button confirmBtn;
    protected UUIDGenerator idGenerator;
    protected ProgressBox progressBox;
    protected SuitInstanceAdapter suitInstanceAdapter;
    protected View commonView;
    protected PinnedSectionListView listview;
    protected TextView suitInstanceTotalPriceTxt;
    /**
     * Categories of the current suit, replaced in getSuitBaseData from the cache by the suit's
     * menu id. renderMiddleCategory, initCategoryMaxNumMap and confirmOrder iterate it.
     */
    protected List<SuitMenuDetail> suitMenuDetails = new ArrayList<SuitMenuDetail>();
    /**
     * The parent suit instance being edited, kept by reference so that finishSetSuitInstanceInfo
     * changes the same object. clearTepData drops it.
     */
    protected Instance suitInstance;
    protected String orderId;
    /**
     * Snapshot of the stored, non-cancelled sub-instances. Values are copyNew copies, so later
     * edits to the working map do not reach them. They are matched by getMixedKeyWithNoId when
     * comparing against the working state.
     */
    protected Map<String, Instance> originalOrderInstanceMap = new TreeMap<String, Instance>();
    /**
     * Working state of chosen sub-instances. Stored entries are keyed by their id. Unsaved entries
     * are keyed "childId+menuId+spec+make+taste", with "+batchMsg" added when they carry
     * additions. Every count and price method sums over this map, so each put or remove here
     * changes the category totals at once.
     */
    protected Map<String, Instance> copyOrginalOrderInstanceMap = new TreeMap<String, Instance>();
    /**
     * Addition lists keyed like the instance maps. isChildInstanceChange reads the original one
     * under the original key, and this class never writes to it. The copy map is written by
     * updateChildAdditionInstances.
     */
    protected Map<String, List<Instance>> originalAdditionInstanceMap = new TreeMap<String, List<Instance>>();
    protected Map<String, List<Instance>> copyOrigianlAdditionInstanceMap = new TreeMap<String, List<Instance>>();
    /**
     * Header row items of the list, keyed by SuitMenuDetail id and filled while rendering the
     * categories.
     */
    protected Map<String, Item> itemMap = new TreeMap<String, Item>();
    /**
     * Per-category cap on the summed quantity. Callers treat -1.0 as "no limit", and
     * getCurrentCategoryMaxNum returns 0.0 for a category without an entry.
     */
    protected Map<String, Double> categoryMaxNumMap = new TreeMap<String, Double>();

    /**
     * Observer hub that pushes new counts and instances to row items. Callers remove all watchers
     * before adding the ones that concern the current update, so only those rows are notified.
     */
    protected SuitInstanceWatched watched = null;
    /**
     * Tokens passed to listViewToPosition to choose the scroll target.
     */
    protected final String SCROLL_TOP = "top";
    protected final String SCROLL_BUTTOM = "bottom";

    /**
     * Change lists for subclasses to fill while processing. They stay null until then, and
     * clearTepData sets them back to null.
     */
    protected List<Instance> insertInstances = null;
    protected List<Instance> updateInstances = null;
    protected List<Instance> deleteInstances = null;
    /**
     * Row views for ordered variants that carry additions, keyed by mixed key, or by instance id
     * for rows seeded in EDIT and BACK mode. updateChildAdditionInstances uses a hit in this map
     * to tell merging into an existing row apart from adding a new one.
     */
    protected Map<String, SuitChildInstanceHaveOrderItem> haveOrderInstanceItemMap = new HashMap<String, SuitChildInstanceHaveOrderItem>();
    /**
     * copyNew snapshot of the parent suit, taken before any child editing.
     */
    protected Instance originalInstance;
    /**
     * Stock balance per menu id, rebuilt by initMenuBalance and read by isSouldOut.
     */
    protected Map<String,MenuBalance> menuBalanceMap = new HashMap<String, MenuBalance>();
    protected IMenuBalanceService menuBalanceService;
    protected ICloudConfigService cloudConfigService;
    /**
     * View shown after a successful confirm outside BACK mode. It defaults to the menu book view
     * and subclasses may reassign it.
     */
    protected short backIndex = IViewModule.MENU_BOOK_VIEW;

    /**
     * Runs on a background thread started by doConfirm. The UI navigation is posted only after it
     * returns.
     */
    protected abstract void processInstances();

    /**
     * Hook called for each non-cancelled stored sub-instance while loading, after both instance
     * maps hold it.
     */
    public abstract void getAddistionInstance(Instance instance);

    /**
     * Only gathers services and the shared dialog boxes. No view is touched here, because the
     * views exist only after initChildView runs.
     */
    public BaseSuitInstance(FireWaiterApplication application,
                            LayoutInflater inflater, MainActivity context, FrameLayout mainContainer,
                            IViewModule viewModule) {
        super(application, inflater, context, mainContainer, viewModule);
        this.suitInstanceService = this.platform.getBeanFactory().getBean(
                ISuitInstanceService.class);
        this.cacheService = this.platform.getBeanFactory().getBean(
                ICacheService.class);
        this.instanceService = this.platform.getBeanFactory().getBean(
                IInstanceService.class);
        this.infoBox = application.getMainBoxRegister().getInfoBox();
        this.suitConfirmNumBox = application.getMainBoxRegister()
                .getSuitConfirmNumBox();
        this.baseService = this.platform.getBeanFactory().getBean(IBaseService.class);
        this.idGenerator = new UUIDGenerator();
        this.progressBox = application.getMainBoxRegister().getProgressBox();
        IMenuBalanceService menuBalanceService = this.platform.getBeanFactory().getBean(IMenuBalanceService.class);
        this.menuBalanceService = menuBalanceService;
        ICloudConfigService cloudConfigService = this.platform.getBeanFactory().getBean(ICloudConfigService.class);
        this.cloudConfigService = cloudConfigService;
    }

    /**
     * Loads one suit into the screen. The order of steps matters: stale maps are cleared first;
     * categories and stored sub-instances are loaded, which needs orderId already set; list rows
     * are built; caps are computed from the loaded categories; and in EDIT or BACK, row items are
     * seeded from the working map. A null argument does nothing and leaves the previous state in
     * place.
     */
    protected void initWithSuitInstance(Instance suitInstance) {
        if (suitInstance != null) {
            // Refreshed on every load, so cancel and update calls use the user who is currently
            // logged on the platform.
            this.opeUserId = this.platform.getOpUserId();
            this.originalInstance = suitInstance.copyNew();
            this.suitInstance = suitInstance;
            // Also empties menuBalanceMap, which initMenuBalance refills at the end of this
            // method.
            resetChildInstance();
            getSuitBaseData();
            this.renderMiddleCategory();
            this.initCategoryMaxNumMap();
            this.initTitle();
            // Only EDIT and BACK start with stored sub-instances that need row items, so ADD skips
            // the seeding.
            if ("EDIT".equals(this.getCurrentOperator())|| "BACK".equals(this.getCurrentOperator())) {
                this.initHaveOrderInstance();
            }

            // A fresh observer hub per load keeps rows of a previously shown suit from being
            // notified.
            this.watched = new ConcreteSuitInstanceWatched();
            // The text shows the stored price. The tag keeps the raw number, which
            // updateSuitInstancePrice(Instance) casts back to Double when writing the price.
            this.suitInstanceTotalPriceTxt.setText(String.format("%s%s", "\uffe5",
                    String.valueOf(suitInstance.getPrice())));
            this.suitInstanceTotalPriceTxt.setTag(suitInstance.getPrice());
            // INVISIBLE rather than GONE, so the layout keeps its space in BACK mode while the
            // introduce entry cannot be tapped.
            if (this.getCurrentOperator().equals("BACK")) {
                this.suitInstanceIntroduceLayout.setVisibility(View.INVISIBLE);
            } else {
                this.suitInstanceIntroduceLayout.setVisibility(View.VISIBLE);
            }
            initMenuBalance();
        }
    }

    /**
     * Rebuilds the menu id to balance lookup from the service. When two balances share a menu id,
     * the later one wins. A null or empty result leaves the map empty, so isSouldOut then reports
     * nothing as sold out.
     */
    private void initMenuBalance() {
        menuBalanceMap.clear();
        List<MenuBalance> menuBalances = this.menuBalanceService.getAllMenuBalances();
        if (menuBalances == null || menuBalances.isEmpty()) {
            return;
        }
        for(MenuBalance cuBalance:menuBalances){
            menuBalanceMap.put(cuBalance.getMenuId(),cuBalance);
        }
    }

    /**
     * The inflated content view is kept in step with the action bar view, because it is a separate
     * view that the superclass does not handle.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        this.commonView.setVisibility(visibility);
    }

    /**
     * Inflates the suit list layout and caches the list, the total price text and the confirm
     * button. initWithSuitInstance writes to the price text, so this must have run before it.
     */
    @Override
    public View initChildView() {
        this.commonView = this.inflater.inflate(
                R.layout.suit_instance_list, null);
        this.listview = (PinnedSectionListView) this.commonView
                .findViewById(R.id.suit_instance_data_view);
        this.suitInstanceTotalPriceTxt = (TextView) this.commonView
                .findViewById(R.id.suit_instance_total_price);
        this.confirmBtn = (Button) this.commonView
                .findViewById(R.id.button_confirm);

        return this.commonView;
    }

    /**
     * Clears the negative action text and sets the title to the suit label, "-" and the suit name.
     * Click listeners for the introduce layout and the confirm button are registered only when a
     * suit is present.
     */
    @Override
    public void initTitle() {
        this.setNegativeValue("");
        if (this.suitInstance != null) {
            this.setTitle(String.format("%s%s%s", application
                            .getString(R.string.suit_instance), "-",
                    this.suitInstance.getName()));
            this.showSuitInstanceIntroduceLayout();
            this.suitInstanceIntroduceLayout.setOnClickListener(this);
            this.confirmBtn.setOnClickListener(this);
        }
    }

    // 查找套餐大类
    private void getSuitBaseData() {
        // Loads the categories and then the stored sub-instances. getSubInstances reads orderId
        // and suitInstance, so both must be set before this runs.
        if (this.suitInstance != null) {
            this.suitMenuDetails = this.cacheService
                    .getSuitMenuDetailsBySuitMenuId(suitInstance.getMenuId());
            this.getSubInstances();
        }
    }

    /**
     * Builds the map key for a sub-instance. An instance with an id uses the id itself, so stored
     * entries stay distinct. Otherwise the key joins childId, menuId, spec, make and taste with
     * "+", with blanks turned into "0": childId "d1" and menuId "m7" with nothing else give
     * "d1+m7+0+0+0". When additions are present, a generated batchMsg is appended so that each
     * addition-bearing order keeps its own entry. A null instance yields "0".
     */
    @Override
    public String getMixedKey(Instance currentInstance, List<Instance> additionsInstances) {
        String mixedKey = "0";
        if (currentInstance != null) {
            String specDetailId = currentInstance.getSpecDetailId();
            String makeId = currentInstance.getMakeId();
            String taste = currentInstance.getTaste();
            // Blank and null fields both become "0", so "" and null in a field produce the same
            // key.
            if (specDetailId == null || "".equals(specDetailId)) {
                specDetailId = "0";
            }
            if (makeId == null || "".equals(makeId)) {
                makeId = "0";
            }
            if (taste == null || "".equals(taste)) {
                taste = "0";
            }
            // 如果malsuitinstance的id不为空，表示此key指向的是已经定过的instance
            if (currentInstance.getId() != null) {
                mixedKey = currentInstance.getId();
            } else {
                if (additionsInstances != null && !additionsInstances.isEmpty()) {
                    // The batch id is stored on the instance. Repeated calls therefore return the
                    // same key, and afterwards isNormalInstance returns false for this instance.
                    if (null == currentInstance.getBatchMsg()) {
                        currentInstance.setBatchMsg((String) this.idGenerator.generate());// 加料instance不合并
                    }
                    // Example: "d1+m7+0+0+0+" followed by the generated batch id.
                    mixedKey = String.format(Locale.getDefault(), "%s%s%s%s%s%s%s%s%s%s%s",
                                    currentInstance.getChildId(), "+",
                                    currentInstance.getMenuId(), "+", specDetailId,
                                    "+", makeId, "+", taste, "+",
                                    currentInstance.getBatchMsg());
                } else {

                    mixedKey = String.format(Locale.getDefault(), "%s%s%s%s%s%s%s%s%s",
                                    currentInstance.getChildId(), "+",
                                    currentInstance.getMenuId(), "+", specDetailId,
                                    "+", makeId, "+", taste);
                }

            }
        }
        return mixedKey;
    }

    @Override
    public void permissionValidated(String opUserId, String valibateAction) {
    }

    /**
     * Returns true only when the category looked up by the instance's childId exists and has
     * IsRequired equal to Base.TRUE. A null instance, a null childId or an unknown category all
     * give false. getHitPrice uses it to leave required choices out of the quantity map.
     */
    protected boolean isMustChoseInstance(Instance currentInstance) {
        boolean result = false;
        if (currentInstance != null) {
            String suitMenuDetailId = currentInstance.getChildId();
            if (suitMenuDetailId != null) {
                SuitMenuDetail suitMenuDetail = this.cacheService
                        .getSuitMenuDetailsById(suitMenuDetailId);
                if (suitMenuDetail != null) {
                    if (Base.TRUE.equals(suitMenuDetail.getIsRequired())) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    private void resetChildInstance() {
        this.resetData();
    }

    // 获取当前套餐大类已点的套餐小类
    private void getSubInstances() {
        // Fetches the stored sub-instances of this suit within the order. Stored instances have
        // ids, so getMixedKey with no additions keys them by id. The snapshot map gets a copyNew
        // copy, while the working map gets the loaded object itself, which later edits may change.
        Instance[] instances = this.suitInstanceService.getInstanceDetails(
                this.orderId, suitInstance.getId());
        if (instances != null) {
            for (Instance currentInstance : instances) {
                // Cancelled sub-instances are left out of both maps, so they count toward no
                // category total and no price.
                if (!Instance.STATUS_CANCEL.equals(currentInstance.getStatus())) {
                    String key = this.getMixedKey(currentInstance, null);
                    this.originalOrderInstanceMap.put(key,
                            currentInstance.copyNew());
                    this.copyOrginalOrderInstanceMap.put(key, currentInstance);
                    this.getAddistionInstance(currentInstance);
                }

            }
        }
    }

    /**
     * Empties the per-suit maps and the category list before a new suit is loaded, or when
     * clearTepData runs.
     */
    private void resetData() {
        this.categoryMaxNumMap.clear();
        this.suitMenuDetails.clear();
        this.originalOrderInstanceMap.clear();
        this.copyOrginalOrderInstanceMap.clear();
        this.haveOrderInstanceItemMap.clear();
        this.copyOrigianlAdditionInstanceMap.clear();
        this.haveOrderInstanceItemMap.clear();
        menuBalanceMap.clear();
    }

    /**
     * Flattens the suit into list rows: each category header (type 1) is followed by one child row
     * (type 0) per choice. Choices with a null id, or whose menu is in menuOffMap, are dropped.
     * Example: a category A with choices m1 and m2, where m2's menu has isSelf FALSE, gives [head
     * A, child m1]. The adapter is refreshed even when no rows result.
     */
    private void renderMiddleCategory() {
        // 获得所有的单菜
        List<Menu> allMenus = this.cacheService.getAllMenus();
        // Menus with isSelf equal to Base.FALSE are collected here so that choices pointing at
        // them are filtered out below.
        Map<String, Menu> menuOffMap = new HashMap<String, Menu>();
        if (allMenus != null && !allMenus.isEmpty()) {
            for (Menu cuMenu : allMenus) {
                if (Base.FALSE.equals(cuMenu.getIsSelf())) {
                    menuOffMap.put(cuMenu.getId(), cuMenu);
                }
            }
        }

        if (this.suitMenuDetails != null) {
            List<Item> items = new ArrayList<Item>();
            for (SuitMenuDetail currentSuitMenuDetail : this.suitMenuDetails) {
                if (currentSuitMenuDetail.getId() != null) {

                    // Headers are also recorded in itemMap under the category id, which replaces
                    // any header left from an earlier render with the same id.
                    Item item = new Item(1, currentSuitMenuDetail);
                    items.add(item);
                    this.itemMap.put(currentSuitMenuDetail.getId(), item);

                    String suitMenuDetailId = currentSuitMenuDetail.getId();
                    List<SuitMenuChange> suitMenuChanges = this.cacheService
                            .getChangeMenuBySuitMenuDetailId(suitMenuDetailId);
                    if (suitMenuChanges != null) {
                        List<SuitMenuChange> tmpMenuChanges = new ArrayList<SuitMenuChange>();
                        for (SuitMenuChange curChange : suitMenuChanges) {
                            if (curChange.getId() != null && !menuOffMap.containsKey(curChange.getMenuId())) {
                                tmpMenuChanges.add(curChange);
                            }
                        }
                        for (SuitMenuChange curChange : tmpMenuChanges) {
                            Instance currentInstance = this.convertSuitMenuChange2Instance(curChange);
                            Item item0 = new Item(0, currentInstance);
                            items.add(item0);
                        }
                    }
                }
            }
            this.initAdapter(items);
        }
    }

    /**
     * The first call creates the adapter and registers this object for both adapter callbacks.
     * Later calls only swap the data, so the callbacks stay wired. Either way the list is
     * reattached and scrolled to the top.
     */
    private void initAdapter(List<Item> items) {
        if (this.suitInstanceAdapter == null) {
            this.suitInstanceAdapter = new SuitInstanceAdapter(this.context,
                    items.toArray(new Item[items.size()]));
            this.suitInstanceAdapter.initDataView(application, this, this);
        } else {
            this.suitInstanceAdapter.setData(items.toArray(new Item[items
                    .size()]));
        }
        this.listview.setAdapter(this.suitInstanceAdapter);

        this.listViewToPosition(this.SCROLL_TOP);
    }

    /**
     * Builds an unsaved child instance, with no id, from one choice of the suit. Price and
     * original price come from the choice. Name, kind and units come from the cached menu, or from
     * an empty Menu when the lookup is skipped because the detail id is blank or menuId is "0".
     * Make and taste are set to empty, so the mixed keys use "0" for them. A null change, or a
     * change with a null id, returns null.
     */
    private Instance convertSuitMenuChange2Instance(
            SuitMenuChange currentSuitMenuChange) {
        Instance childInstance = null;
        if (currentSuitMenuChange != null) {
            if (currentSuitMenuChange.getId() != null) {
                childInstance = new Instance();
                String menuId = currentSuitMenuChange.getMenuId();
                String suitMenuDetailId = currentSuitMenuChange
                        .getSuitMenuDetailId();
                SuitMenuDetail suitMenuDetail = this.cacheService
                        .getSuitMenuDetailsById(suitMenuDetailId);
                Menu menu = null;
                if (StringUtils.isNotBlank(suitMenuDetailId)
                        && !menuId.equals("0")) {
                    menu = this.cacheService.getMenuById(menuId);
                }

                if (menu == null) {
                    menu = new Menu();
                }
                childInstance.setOrderId(suitInstance.getOrderId());
                childInstance.setMenuId(menuId);
                childInstance.setKindMenuId(menu.getKindMenuId());
                childInstance.setParentId(suitInstance.getId());
                if (currentSuitMenuChange.getSpecDetailId() != null) {
                    childInstance.setSpecDetailId(currentSuitMenuChange
                            .getSpecDetailId());
                    List<SpecDetailVO> cuDetailVOs = this.cacheService
                            .getSpecDetailVO(menu.getId());
                    String specDetailId = currentSuitMenuChange
                            .getSpecDetailId();
                    String specName = null;
                    if (cuDetailVOs != null && !cuDetailVOs.isEmpty()) {
                        // Finds the spec name by matching the choice's spec detail id within the
                        // menu's spec list. If several entries match, the last one wins. Without a
                        // match, no spec name is set.
                        for (SpecDetailVO specDetailVO : cuDetailVOs) {
                            if (specDetailId != null) {
                                if (specDetailVO.getSpecDetail().getId()
                                        .equals(specDetailId)) {
                                    specName = specDetailVO.getSpecDetail()
                                            .getName();
                                }
                            }
                        }
                    }
                    if (specName != null) {
                        childInstance.setSpecDetailName(specName);
                    }
                }

                childInstance.setIsWait(suitInstance.getIsWait());
                childInstance.setName(menu.getName());
                childInstance.setPrice(currentSuitMenuChange.getPrice());
                childInstance.setOriginalPrice(currentSuitMenuChange.getPrice());
                childInstance.setAccountUnit(menu.getAccount());
                childInstance.setUnit(menu.getBuyAccount());
                childInstance.setChildId(suitMenuDetailId);
                childInstance.updateFee();
                childInstance.setTaste("");
                childInstance.setMakeId("");
                childInstance.setMakeName("");
                childInstance.setMakePriceMode(MenuMake.MAKEPRICE_PERBUYACCOUNT);
                childInstance.setMakePrice(0.0);
                // Choices of a required category start at the choice's own quantity, as a preset
                // portion. Optional ones start at 0 until the user adds them, and so does a choice
                // whose category cannot be found.
                if (suitMenuDetail != null) {
                    if (Base.TRUE.equals(suitMenuDetail.getIsRequired())) {
                        childInstance.setNum(currentSuitMenuChange.getNum());
                        childInstance.setAccountNum(currentSuitMenuChange
                                .getNum());
                    } else {
                        childInstance.setNum(0.0);
                        childInstance.setAccountNum(0.0);
                    }
                } else {
                    childInstance.setNum(0.0);
                    childInstance.setAccountNum(0.0);
                }

            }
        }
        return childInstance;
    }

    /**
     * Collects non-cancelled snapshot entries whose id-free key equals the given key, so stored
     * and unsaved instances of the same variant match each other. A null key gives an empty list.
     */
    private List<Instance> getHaveOrderInstancesWithMixedKey(String mixedKey) {
        List<Instance> haveOrderInstances = new ArrayList<Instance>();
        if (mixedKey != null) {
            for (Map.Entry<String, Instance> curEntry : this.originalOrderInstanceMap
                    .entrySet()) {
                Instance curInstance = curEntry.getValue();
                if (!Instance.STATUS_CANCEL.equals(curInstance.getStatus())) {
                    String mixedKeyWithNoId = this
                            .getMixedKeyWithNoId(curInstance);
                    if (mixedKey.equals(mixedKeyWithNoId)) {
                        haveOrderInstances.add(curInstance);
                    }
                }

            }
        }
        return haveOrderInstances;
    }

    /**
     * Always joins childId, menuId, spec, make and taste with "+", ignoring id and batchMsg. Two
     * instances of the same variant therefore compare equal whether or not they are stored.
     * Example: "d1+m7+s2+0+0". A null instance gives "0".
     */
    protected String getMixedKeyWithNoId(Instance currentInstance) {
        String mixedKey = "0";
        if (currentInstance != null) {
            String specDetailId = currentInstance.getSpecDetailId();
            String makeId = currentInstance.getMakeId();
            String taste = currentInstance.getTaste();
            if (specDetailId == null || "".equals(specDetailId)) {
                specDetailId = "0";
            }
            if (makeId == null || "".equals(makeId)) {
                makeId = "0";
            }
            if (taste == null || "".equals(taste)) {
                taste = "0";
            }
            mixedKey = String.format(Locale.getDefault(), "%s%s%s%s%s%s%s%s%s",
                    currentInstance.getChildId(), "+",
                    currentInstance.getMenuId(), "+", specDetailId, "+",
                    makeId, "+", taste);
        }
        return mixedKey;
    }

    /**
     * These interface callbacks do nothing in this class.
     */
    @Override
    public void showInstanceDetail(Instance instance) {

    }

    @Override
    public void deleteInstance(Instance instance) {

    }

    @Override
    public void editInstance(Instance instance) {

    }

    @Override
    public void addInstance(Instance instance) {

    }

    @Override
    public void showSuitInstanceDetail(String orderId, String menuId) {

    }

    /**
     * Drops every per-suit reference after a session: the maps, the parent and its snapshot, the
     * order id, and the change lists. It also clears the child detail view and the adapter. The
     * adapter is used without a null check, so initAdapter must have run at least once before this
     * is called.
     */
    protected void clearTepData() {
        this.resetData();

        if (this.suitInstance != null) {
            this.suitInstance = null;
        }
        if (this.originalInstance != null) {
            this.originalInstance = null;
        }
        if (this.orderId != null) {
            this.orderId = null;
        }
        SuitChildInstanceDetailView suitChildInstanceDetailView = this.uiProvider
                .getUI(SuitChildInstanceDetailView.class);
        if (suitChildInstanceDetailView != null) {
            suitChildInstanceDetailView.clearData();
        }
        if (this.insertInstances != null) {
            this.insertInstances = null;
        }
        if (this.updateInstances != null) {
            this.updateInstances = null;
        }
        if (this.deleteInstances != null) {
            this.deleteInstances = null;
        }
        this.suitInstanceAdapter.clearData();

    }

    /**
     * Tapping the introduce layout opens the introduce view and starts it on this suit. The back
     * target it is given is picked from the current operator; any other operator leaves it
     * uninitialised. Tapping the confirm button starts confirmOrder. Any Throwable goes to the
     * exception handler, so a failure inside these steps does not leave the click handler.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            if (v instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) v;
                if (layout == this.suitInstanceIntroduceLayout) {
                    this.viewModule.showView(IViewModule.SUIT_INSTANCE_INTRODUCE);
                    SuitInstanceDetail suitInstanceDetail = this.uiProvider
                            .getUI(SuitInstanceDetail.class);
                    if (suitInstanceDetail != null) {
                        if ("ADD".equals(this.getCurrentOperator())) {
                            suitInstanceDetail.initWithSuitInstance(
                                    this.suitInstance, this, IViewModule.SUIT_INSTANCE_DETAIL);
                        } else if ("EDIT".equals(this.getCurrentOperator())) {
                            suitInstanceDetail.initWithSuitInstance(
                                    this.suitInstance, this,
                                    IViewModule.EDIT_SUIT_INSTANCE_VIEW);
                        } else if ("BACK".equals(this.getCurrentOperator())) {
                            suitInstanceDetail.initWithSuitInstance(
                                    this.suitInstance, this,
                                    IViewModule.BACK_SUIT_INSTANCE_VIEW);

                        }

                    }
                }
            } else if (v instanceof Button) {
                Button btn = (Button) v;
                if (btn == this.confirmBtn) {
                    this.confirmOrder();
                }
            }
        } catch (Throwable t) {
            this.exceptionHandler.handlerException(t);
        }
    }

    /**
     * Sums num over all non-cancelled working entries whose childId equals the category id.
     * Example: two entries in "d1" with nums 1 and 2 give 3.0. Stored and unsaved entries are
     * counted alike. A null id gives 0.0.
     */
    @Override
    public double getCurrentCategoryHaveOrderNum(String suitMenuDetailId) {
        double num = 0.0;
        if (suitMenuDetailId != null) {
            for (Map.Entry<String, Instance> cuEntry : this.copyOrginalOrderInstanceMap
                    .entrySet()) {
                Instance curInstance = cuEntry.getValue();
                if (!Instance.STATUS_CANCEL.equals(curInstance
                        .getStatus())) {
                    String curSuitMenuDetailId = curInstance
                            .getChildId();
                    if (suitMenuDetailId.equals(curSuitMenuDetailId)) {
                        num += curInstance.getNum();
                    }
                }

            }
        }
        return num;
    }

    /**
     * Returns true when adding this instance's num would take the category past its cap. Example:
     * cap 2, already 2, instance num 1, and 3 > 2 gives true. A cap of -1.0 never blocks. A
     * category without a cap entry has cap 0, so any positive num blocks.
     */
    private boolean checkCategoryIsEnough(Instance currentInstance) {
        boolean result = false;
        if (currentInstance != null) {
            String suitMenuDetailId = currentInstance.getChildId();
            double currentCategoryMaxNum = this
                    .getCurrentCategoryMaxNum(suitMenuDetailId);
            if (currentCategoryMaxNum != -1.0) {
                double currentCategoryNum = this
                        .getCurrentCategoryHaveOrderNum(suitMenuDetailId);
                if ((currentInstance.getNum() + currentCategoryNum) > currentCategoryMaxNum) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Like getHaveOrderInstancesWithMixedKey, but only entries whose status is STATUS_NORMAL are
     * matched.
     */
    public List<Instance> getHaveOrderNormalInstancesWithMixedKey(
            String mixedKey) {
        List<Instance> haveOrderInstances = new ArrayList<Instance>();
        if (mixedKey != null) {
            for (Map.Entry<String, Instance> curEntry : this.originalOrderInstanceMap
                    .entrySet()) {
                Instance curInstance = curEntry.getValue();
                Short status = curInstance.getStatus();
                if (!Instance.STATUS_CANCEL.equals(status)) {
                    if (Instance.STATUS_NORMAL.equals(status)) {
                        String mixedKeyWithNoId = this
                                .getMixedKeyWithNoId(curInstance);
                        if (mixedKey.equals(mixedKeyWithNoId)) {
                            haveOrderInstances.add(curInstance);
                        }
                    }
                }

            }
        }
        return haveOrderInstances;
    }

    /**
     * A missing or null category id gives 0.0, not -1.0, so such a category counts as full in the
     * cap checks.
     */
    protected double getCurrentCategoryMaxNum(String suitMenuDetailId) {
        double maxNum = 0.0;
        if (suitMenuDetailId != null) {
            if (this.categoryMaxNumMap.containsKey(suitMenuDetailId)) {
                maxNum = this.categoryMaxNumMap.get(suitMenuDetailId);
            }
        }
        return maxNum;
    }

    // 初始化当前大类可点的最大数目
    private void initCategoryMaxNumMap() {
        // Optional categories (IsRequired FALSE) take their own num as the cap. Every other
        // category gets the sum of its choices' nums, skipping null choices and null ids. Example:
        // a required category with choices of 1 and 2 gets 3.0. A non-optional category whose
        // choice list is null gets no entry and so falls back to cap 0.
        for (SuitMenuDetail currentSuitMenuDetail : this.suitMenuDetails) {
            if (currentSuitMenuDetail != null) {
                if (currentSuitMenuDetail.getId() != null) {
                    String suitMenuDetailId = currentSuitMenuDetail.getId();
                    if (Base.FALSE.equals(currentSuitMenuDetail
                            .getIsRequired())) {
                        this.categoryMaxNumMap.put(suitMenuDetailId,
                                currentSuitMenuDetail.getNum());
                    } else {
                        List<SuitMenuChange> currentSuitMenuChanges = this.cacheService
                                .getChangeMenuBySuitMenuDetailId(suitMenuDetailId);
                        if (currentSuitMenuChanges != null) {
                            double num = 0.0;
                            for (SuitMenuChange cuChange : currentSuitMenuChanges) {
                                if (cuChange != null && cuChange.getId() != null) {
                                    num += cuChange.getNum();
                                }

                            }
                            this.categoryMaxNumMap.put(suitMenuDetailId, num);
                        }
                    }
                }

            }
        }
    }

    /**
     * Handles the confirm button. When checkHaveChildInstance reports true, the parent suit is
     * cancelled with its own num and accountNum and a tip is shown. With an empty working map the
     * user is asked to order first. Otherwise, optional categories still below their cap are
     * gathered. If there are any, a box lists the shortfalls: continue only hides the box, and
     * finish hides it and confirms. If there are none, it confirms directly.
     */
    private void confirmOrder() {
        if (this.copyOrginalOrderInstanceMap != null) {
            if (this.checkHaveChildInstance()) {
                // 如果还没有下单，就直接把此套餐大类cancel掉
                this.instanceService.cancelInstance(this.suitInstance.getId(),
                        this.suitInstance.getNum(),
                        this.suitInstance.getAccountNum(), null,
                        this.opeUserId);
                this.infoBox.show(this.application.getString(R.string.tip),
                        this.application.getString(R.string.have_nosub_instance));
            } else {
                if (!this.copyOrginalOrderInstanceMap.isEmpty()) {
                    // 如果套餐小类没有点完，提示
                    Map<SuitMenuDetail, Double> notFullMap = new HashMap<SuitMenuDetail, Double>();
                    for (SuitMenuDetail cuirDetail : this.suitMenuDetails) {
                        if (Base.FALSE.equals(cuirDetail.getIsRequired())) {
                            if (cuirDetail.getId() != null) {
                                String suitMenuDetailId = cuirDetail.getId();
                                double maxNum = this
                                        .getCurrentCategoryMaxNum(suitMenuDetailId);
                                double haveNum = this
                                        .getCurrentCategoryHaveOrderNum(suitMenuDetailId);
                                if (maxNum != -1.0) {
                                    if (haveNum < maxNum) {
                                        // Shortfall is cap minus count. Example: cap 3 with 1
                                        // chosen records 2 for that category.
                                        notFullMap
                                                .put(cuirDetail, maxNum - haveNum);
                                    }
                                }
                            }
                        }
                    }
                    if (!notFullMap.isEmpty()) {
                        StringBuilder sbBuilder = new StringBuilder();
                        for (Map.Entry<SuitMenuDetail, Double> notOrderEntry : notFullMap
                                .entrySet()) {
                            // One formatted line per short category: the shortfall formatted by
                            // NumberUtils and then the category name, joined with no separator.
                            // The map is a HashMap, so the order of categories in the text is not
                            // fixed.
                            sbBuilder
                                    .append(String
                                            .format(this.application
                                                            .getString(R.string.suit_not_have_order_num),
                                                    NumberUtils
                                                            .format(notOrderEntry
                                                                    .getValue()),
                                                    notOrderEntry.getKey()
                                                            .getName()));
                        }
                        this.suitConfirmNumBox.setVisibility(View.VISIBLE);
                        this.suitConfirmNumBox.initWithData(
                                sbBuilder.toString(),
                                this.suitConfirmNumBox.CONFIRM_NUM_INDEX);
                        this.suitConfirmNumBox
                                .setOnContinueOrderBtnListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        suitConfirmNumBox
                                                .setVisibility(View.INVISIBLE);
                                    }
                                });
                        this.suitConfirmNumBox
                                .setOnOrderFinishBtnListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        suitConfirmNumBox
                                                .setVisibility(View.INVISIBLE);
                                        doConfirm();
                                    }
                                });
                    } else {
                        this.doConfirm();
                    }
                } else {
                    this.infoBox
                            .show(this.application.getString(R.string.tip),
                                    this.application.getString(R.string.order_first));
                }
            }
        }
    }

    /**
     * Returns true when the suit, read fresh from the cache rather than from suitMenuDetails, has
     * no categories, or when none of its categories has any choice. Returns false as soon as one
     * category has a choice, and false when no suit is loaded.
     */
    private boolean checkHaveChildInstance() {
        if (this.suitInstance != null) {
            boolean result = false;
            // 如果所有的小类都没有点，
            List<SuitMenuDetail> suitMenuDetails = this.cacheService
                    .getSuitMenuDetailsBySuitMenuId(suitInstance.getMenuId());
            if (suitMenuDetails != null && !suitMenuDetails.isEmpty()) {
                List<Boolean> checkBooleans = new ArrayList<Boolean>();
                for (SuitMenuDetail cuDetail : suitMenuDetails) {
                    List<SuitMenuChange> suitMenuChangesr = this.cacheService
                            .getChangeMenuBySuitMenuDetailId(cuDetail.getId());
                    if (suitMenuChangesr != null && !suitMenuChangesr.isEmpty()) {
                        checkBooleans.add(true);
                    } else {
                        checkBooleans.add(false);
                    }
                }
                if (checkBooleans.contains(true)) {
                    result = false;
                } else {
                    result = true;
                }

            } else {
                result = true;
            }
            return result;
        }
        return false;

    }

    /**
     * Handles a "+" or "-" step from a child row. The working entry for the instance's key is
     * replaced by a copy, and a matching entry found under another key is first removed by its id.
     * After that the category count already includes the step. "+" accepts the step when the count
     * is within the cap and returns true. Otherwise it rolls the quantity back by one, shows the
     * limit box and returns false. "-" drops the entry at zero. Both update the header row and the
     * total; "-" returns false.
     */
    @Override
    public boolean updateChildInstance(Instance currentInstance,
                                       String operator) {
        if (currentInstance != null && operator != null) {
            // 更新maps值
            Instance coInstance = currentInstance.copyNew();
            String key = this.getMixedKey(coInstance, null);
            String suitMenuDetailId = coInstance.getChildId();
            // Finds the entry the copy replaces: an exact key hit, a required entry with the same
            // childId+menuId+spec, or a stored plain entry without additions whose id-free key
            // matches.
            Instance haveInstance = this
                    .getNormalHaveOrderInstance(getMixedKeyWithNoId(coInstance));
            if (haveInstance != null && haveInstance.getId() != null) {
                this.copyOrginalOrderInstanceMap.remove(haveInstance.getId());
            }
            this.copyOrginalOrderInstanceMap.put(key, coInstance);
            double haveOrderNum = this
                    .getCurrentCategoryHaveOrderNum(suitMenuDetailId);
            this.watched.remoAllWatcher();
            SuitInstanceHeadItem suitInstanceHeadItem = this.suitInstanceAdapter
                    .getHeadItemWithSuitMenuDetailId(suitMenuDetailId);
            if ("+".equals(operator)) {
                double currentCategoryMaxNum = this
                        .getCurrentCategoryMaxNum(suitMenuDetailId);
                // The count already includes this step, so "<=" accepts reaching the cap exactly.
                // Example: cap 2, count after the step 2, so it is accepted; 3 is rolled back.
                if (currentCategoryMaxNum == -1.0
                        || haveOrderNum <= currentCategoryMaxNum) {
                    if (suitInstanceHeadItem != null) {
                        this.watched.addWatcher(suitInstanceHeadItem);
                    }
                    this.watched.notifyWatchers(haveOrderNum, currentInstance,
                            null, false, false);
                    this.updateSuitInstancePrice();
                    return true;
                } else {
                    // The rollback subtracts one from the caller's quantity, so a "+" step must
                    // add exactly one for the entry to return to its prior value.
                    coInstance.setNum(currentInstance.getNum() - 1);
                    coInstance.setAccountNum(currentInstance.getAccountNum() - 1);
                    this.copyOrginalOrderInstanceMap.put(key, coInstance);
                    if (suitMenuDetailId != null) {
                        SuitMenuDetail suitMenuDetail = this.cacheService
                                .getSuitMenuDetailsById(suitMenuDetailId);
                        if (suitMenuDetail != null) {
                            this.suitConfirmNumBox
                                    .setVisibility(View.VISIBLE);
                            this.suitConfirmNumBox
                                    .initWithData(
                                            String.format(
                                                    this.application
                                                            .getString(R.string.suit_have_num_limit),
                                                    suitMenuDetail.getName()),
                                            this.suitConfirmNumBox.KNOW_INDEX);
                        }
                    }
                    return false;
                }

            } else if ("-".equals(operator)) {
                if (NumberUtils.isZero(coInstance.getNum())) {
                    this.copyOrginalOrderInstanceMap.remove(key);
                } else {
                    this.copyOrginalOrderInstanceMap.put(key, coInstance);
                }
                if (suitInstanceHeadItem != null) {
                    this.watched.addWatcher(suitInstanceHeadItem);
                }
                this.watched.notifyWatchers(haveOrderNum, currentInstance, null,
                        false, false);
            }
            this.updateSuitInstancePrice();
        }
        return false;
    }

    /**
     * Opens the child detail view for a tapped choice. A required choice is edited through the
     * existing working entry that shares its childId+menuId+spec, with that entry's additions
     * looked up by its id; both are null when none exists. An optional choice always opens a fresh
     * copy with quantity 1 and no make, taste or additions, so each visit creates a new variant.
     */
    @Override
    public void showSuitChildInstanceDetailView(Instance currentInstance) {
        if (currentInstance != null) {

            this.getMixedKey(currentInstance, null);
            this.viewModule.showView(IViewModule.SUIT_CHILD_INSTANCE_DETAIL);
            SuitChildInstanceDetailView suitChildInstanceDetail = this.uiProvider
                    .getUI(SuitChildInstanceDetailView.class);
            // The back target depends on the operator and stays -1 when none of the three matches.
            short backViewIndex = -1;
            if ("ADD".equals(this.getCurrentOperator())) {
                backViewIndex = 21;
            } else if ("EDIT".equals(this.getCurrentOperator())) {
                backViewIndex = 27;
            } else if ("BACK".equals(this.getCurrentOperator())) {
                backViewIndex = 28;
            }
            if (suitChildInstanceDetail != null) {
                if (this.checkIsMustInstance(currentInstance)) {
                    String key2 = this
                            .getMixedKeyWithNoMakeIdTaste(currentInstance);
                    Instance haveOrderInstance = this
                            .getHaveOrderMustInstance(key2);
                    List<Instance> additionInstances = null;
                    if (haveOrderInstance != null) {
                        additionInstances = this.copyOrigianlAdditionInstanceMap
                                .get(haveOrderInstance.getId());
                    }

                    suitChildInstanceDetail.initDataView(haveOrderInstance,
                            additionInstances, this, backViewIndex);
                } else {
                    Instance newInstance = this.newMenuInstance(currentInstance);
                    suitChildInstanceDetail.initDataView(newInstance, null,
                            this, backViewIndex);

                }
            }
        }
    }

    /**
     * Same test as isMustChoseInstance, except that a null childId is looked up as "" instead of
     * returning false at once.
     */
    private boolean checkIsMustInstance(Instance currentInstance) {
        boolean result = false;
        if (currentInstance != null) {
            String suitMenuDetailId = currentInstance.getChildId();
            if (suitMenuDetailId == null) {
                suitMenuDetailId = "";
            }

            SuitMenuDetail suitMenuDetail = this.cacheService
                    .getSuitMenuDetailsById(suitMenuDetailId);
            if (suitMenuDetail != null) {
                if (Base.TRUE.equals(suitMenuDetail.getIsRequired())) {
                    result = true;
                }
            }

        }
        return result;
    }

    /**
     * Copy of the tapped choice reset to one unit, with no additions, make or taste, and make
     * pricing per buy account at price 0.
     */
    private Instance newMenuInstance(Instance cuInstance) {
        Instance instance = cuInstance.copyNew();
        instance.setAddMaterials(null);
        instance.setNum(1.0);
        instance.setAccountNum(1.0);
        instance.setMakeId(null);
        instance.setMakeName(null);
        instance.setMakePrice(0.0);
        instance.setMakePriceMode(MenuMake.MAKEPRICE_PERBUYACCOUNT);
        instance.setTaste(null);
        return instance;
    }

    /**
     * Never returns null: a key without additions yields a new empty list, which is not stored in
     * the map.
     */
    protected List<Instance> getCurrentInstanceAdditionInstance(String key) {
        List<Instance> additionInstances;
        if (this.copyOrigianlAdditionInstanceMap.containsKey(key)) {
            additionInstances = this.copyOrigianlAdditionInstanceMap.get(key);
        } else {
            additionInstances = new ArrayList<Instance>();
        }
        return additionInstances;
    }

    /**
     * Takes the category id from the first "+" segment of the key and returns cap minus count.
     * Example: cap 3 with 1 chosen gives 2.0. The result can be negative, and is always negative
     * with a -1.0 cap. An id-only key has no "+", so the whole id is looked up as a category and
     * gets cap 0.
     */
    @Override
    public double checkOverNum(String mixedKey) {
        double remainingNum = 0.0;
        if (mixedKey != null) {
            String suitMenuDetailId = mixedKey.split("\\+")[0];
            double currentCategoryMaxNum = this
                    .getCurrentCategoryMaxNum(suitMenuDetailId);
            double currentCategoryNum = this
                    .getCurrentCategoryHaveOrderNum(suitMenuDetailId);
            remainingNum = currentCategoryMaxNum - currentCategoryNum;
        }
        return remainingNum;
    }

    /**
     * True when count plus currentNum stays within the category cap, or when the cap is -1.0.
     * Example: cap 3, count 2, currentNum 2 gives 4 > 3, so false. A null key gives true.
     */
    @Override
    public boolean checkNum(String mixedKey, double currentNum) {
        boolean result = true;
        if (mixedKey != null) {
            String sKey = mixedKey;
            String suitMenuDetailId = sKey.split("\\+")[0];
            double currentCategoryMaxNum = this
                    .getCurrentCategoryMaxNum(suitMenuDetailId);
            double currentCategoryNum = this
                    .getCurrentCategoryHaveOrderNum(suitMenuDetailId);
            if (currentCategoryMaxNum != -1.0) {
                if ((currentCategoryNum + currentNum) > currentCategoryMaxNum) {
                    result = false;

                } else {
                    result = true;
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Saves a sub-instance edited in the detail view together with its additions. The copy's
     * additionPrice is the sum of num times price over the additions that have a price. Required
     * instances overwrite the matching working entry under its id. Optional ones are capped first;
     * then plain variants are stored directly, an existing row with the same key is merged, and
     * anything else gets a new row. The total is refreshed at the end, except when the cap check
     * returns early.
     */
    @Override
    public void updateChildAdditionInstances(Instance currentInstance,
                                             List<Instance> currentAdditionInstances) {
        if (currentInstance != null) {
            String suitMenuDetailId = currentInstance.getChildId();
            SuitMenuDetail suitMenuDetail = this.cacheService
                    .getSuitMenuDetailsById(suitMenuDetailId);
            Instance cuInstance = currentInstance.copyNew();
            double additionPrice = 0.0;
            if (currentAdditionInstances != null
                    && !currentAdditionInstances.isEmpty()) {
                for (Instance in : currentAdditionInstances) {
                    if (in.getPrice() != null) {
                        // Example: additions of 2 at 3.0 and 1 at 5.0 give 11.0. Additions with a
                        // null price add nothing.
                        additionPrice += in.getNum() * in.getPrice();
                    }

                }
            }

            cuInstance.setAdditionPrice(additionPrice);
            String keyWithNoMakeTaste = this
                    .getMixedKeyWithNoMakeIdTaste(currentInstance);
            SuitInstanceChildItem suitInstanceChildItem = this.suitInstanceAdapter
                    .getInstanceChildItem(keyWithNoMakeTaste);
            this.watched.remoAllWatcher();

            if (checkIsMustInstance(currentInstance)) {
                Instance haveInstance = this
                        .getHaveOrderMustInstance(keyWithNoMakeTaste);
                if (haveInstance != null) {
                    // The copy takes the stored id, so the same map slot and the addition list
                    // under that id are overwritten instead of a second entry being added.
                    cuInstance.setId(haveInstance.getId());
                    this.copyOrginalOrderInstanceMap.put(haveInstance.getId(),
                            cuInstance);
                    this.copyOrigianlAdditionInstanceMap.put(
                            haveInstance.getId(), currentAdditionInstances);
                    if (suitInstanceChildItem != null) {
                        this.watched.addWatcher(suitInstanceChildItem);
                        this.watched.notifyWatchers(0.0, cuInstance,
                                currentAdditionInstances, false, false);
                    }
                }
            } else {
                // With a non-empty addition list, this call gives the copy a batch id. The key
                // then ends in that id, and isNormalInstance returns false for the copy from here
                // on.
                String key = this.getMixedKey(cuInstance,
                        currentAdditionInstances);
                // Over the cap, only the limit box is shown. The method returns before any map or
                // price change, so the working state stays as it was.
                if (checkCategoryIsEnough(cuInstance)) {
                    this.suitConfirmNumBox.setVisibility(View.VISIBLE);
                    if (suitMenuDetail != null) {
                        this.suitConfirmNumBox
                                .initWithData(
                                        String.format(
                                                this.application
                                                        .getString(R.string.suit_have_num_limit),
                                                suitMenuDetail.getName()),
                                        this.suitConfirmNumBox.KNOW_INDEX);
                    }
                    return;
                } else {
                    double currentCategoryHaveOrderNum = 0.0;
                    SuitInstanceHeadItem suitInstanceHeadItem = this.suitInstanceAdapter
                            .getHeadItemWithSuitMenuDetailId(suitMenuDetailId);
                    if (suitInstanceHeadItem != null) {
                        this.watched.addWatcher(suitInstanceHeadItem);
                    }
                    String newKey = null;
                    if (suitInstanceChildItem != null) {
                        LinearLayout haveOrderInstanceContainer = suitInstanceChildItem
                                .getHaveOrderInstanceContainer();
                        // A plain variant (no spec, make, taste or batch) with a field-built key
                        // has no row of its own. It is stored and only the header and child rows
                        // are notified.
                        if (this.isNormalInstance(cuInstance)
                                && key.contains("+")) {
                            this.copyOrginalOrderInstanceMap.put(key,
                                    cuInstance);
                            this.watched.addWatcher(suitInstanceChildItem);
                            currentCategoryHaveOrderNum = this
                                    .getCurrentCategoryHaveOrderNum(suitMenuDetailId);
                            this.watched.notifyWatchers(
                                    currentCategoryHaveOrderNum, cuInstance,
                                    null, false, false);
                        } else {
                            if (this.haveOrderInstanceItemMap
                                    .containsKey(key)) {
                                Instance haveInstance = this.copyOrginalOrderInstanceMap
                                        .get(key);
                                if (haveInstance != null) {
                                    newKey = "";
                                    // Merges into the existing row: the new quantities are added
                                    // to the stored ones. Example: existing num 2 plus incoming
                                    // num -2 gives 0, which removes the entry, its additions, its
                                    // row view and its row item.
                                    cuInstance.setAccountNum(haveInstance
                                            .getAccountNum()
                                            + cuInstance.getAccountNum());
                                    cuInstance.setNum(haveInstance.getNum()
                                            + cuInstance.getNum());
                                    SuitChildInstanceHaveOrderItem suitChildInstanceHaveOrderItem = this.haveOrderInstanceItemMap
                                            .get(key);
                                    if (NumberUtils.isZero(cuInstance
                                            .getNum())) {
                                        this.copyOrginalOrderInstanceMap
                                                .remove(key);
                                        this.copyOrigianlAdditionInstanceMap
                                                .remove(key);
                                        if (suitInstanceChildItem != null
                                                && suitChildInstanceHaveOrderItem != null) {
                                            suitInstanceChildItem
                                                    .getHaveOrderInstanceContainer()
                                                    .removeView(
                                                            suitChildInstanceHaveOrderItem
                                                                    .getItemView());
                                        }
                                        this.haveOrderInstanceItemMap
                                                .remove(key);
                                        currentCategoryHaveOrderNum = this
                                                .getCurrentCategoryHaveOrderNum(suitMenuDetailId);
                                    } else {
                                        this.copyOrginalOrderInstanceMap
                                                .remove(key);
                                        this.copyOrigianlAdditionInstanceMap
                                                .remove(key);
                                        // A non-zero merge is stored again under a recomputed key.
                                        // The copy already holds its batch id from the first key,
                                        // so the key is rebuilt from the same fields and the row
                                        // item is rewatched.
                                        newKey = this
                                                .getMixedKey(
                                                        cuInstance,
                                                        currentAdditionInstances);
                                        this.copyOrginalOrderInstanceMap
                                                .put(newKey, cuInstance);
                                        this.copyOrigianlAdditionInstanceMap
                                                .put(newKey,
                                                        currentAdditionInstances);
                                        currentCategoryHaveOrderNum = this
                                                .getCurrentCategoryHaveOrderNum(suitMenuDetailId);
                                        if (suitChildInstanceHaveOrderItem != null) {
                                            this.watched
                                                    .addWatcher(suitChildInstanceHaveOrderItem);
                                        }

                                    }
                                }

                            } else {
                                newKey = key;

                                // First order of this variant: a row view is built from the copy
                                // and its additions and appended at the end of the child row's
                                // container, which is made visible. Both maps are then filled
                                // under the same key.
                                SuitChildInstanceHaveOrderItem suitChildInstanceHaveOrderItem = new SuitChildInstanceHaveOrderItem(
                                        this.application, this.context,
                                        this.platform, this.inflater);
                                this.haveOrderInstanceItemMap.put(newKey,
                                        suitChildInstanceHaveOrderItem);
                                suitChildInstanceHaveOrderItem.initWithData(
                                        cuInstance, currentAdditionInstances,
                                        this);
                                View haveOrderItemView = suitChildInstanceHaveOrderItem
                                        .getItemView();
                                haveOrderInstanceContainer
                                        .setVisibility(View.VISIBLE);
                                haveOrderInstanceContainer.addView(
                                        haveOrderItemView,
                                        haveOrderInstanceContainer
                                                .getChildCount());
                                this.copyOrigianlAdditionInstanceMap.put(newKey,
                                        currentAdditionInstances);
                                this.copyOrginalOrderInstanceMap.put(newKey,
                                        cuInstance);
                                currentCategoryHaveOrderNum = this
                                        .getCurrentCategoryHaveOrderNum(suitMenuDetailId);
                            }
                            // The additions stored under the final key go along with the
                            // notification, so the rows show what the map now holds.
                            List<Instance> haveOrderAdditionInstances = this.copyOrigianlAdditionInstanceMap
                                    .get(newKey);
                            this.watched.notifyWatchers(
                                    currentCategoryHaveOrderNum, cuInstance,
                                    haveOrderAdditionInstances, false, false);
                        }
                    }
                }
            }
            this.updateSuitInstancePrice();
        }
    }

    /**
     * Returns the first working entry whose childId+menuId+spec key matches. TreeMap iterates in
     * key order, so the entry with the lowest key wins when several match. A null key or no match
     * gives null.
     */
    private Instance getHaveOrderMustInstance(String midexKey) {
        if (midexKey != null) {
            for (Map.Entry<String, Instance> haEntry : this.copyOrginalOrderInstanceMap
                    .entrySet()) {
                String key = this.getMixedKeyWithNoMakeIdTaste(haEntry
                        .getValue());
                if (midexKey.equals(key)) {
                    return haEntry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Top scrolls to the first row; bottom selects a fixed row index. Other tokens do nothing.
     */
    private void listViewToPosition(String operator) {
        if (this.SCROLL_BUTTOM.equals(operator)) {
            this.listview.setSelection(130);
        } else if (this.SCROLL_TOP.equals(operator)) {
            this.listview.setSelection(0);
        }
    }

    /**
     * Joins only childId, menuId and spec, with a blank spec as "0", so every make, taste and
     * addition variant of one choice shares a key. Example: "d1+m7+0". This is the key adapter
     * child rows are looked up by.
     */
    @Override
    public String getMixedKeyWithNoMakeIdTaste(Instance currentInstance) {
        String mixedKey = "0";
        if (currentInstance != null) {
            String specDetailId = currentInstance.getSpecDetailId();
            if (specDetailId == null || "".equals(specDetailId)) {
                specDetailId = "0";
            }
            mixedKey = String.format(Locale.getDefault(), "%s%s%s%s%s",
                    currentInstance.getChildId(), "+",
                    currentInstance.getMenuId(), "+", specDetailId);

        }
        return mixedKey;
    }

    /**
     * Lists working entries that share childId+menuId+spec with the given instance. In EDIT and
     * BACK, plain entries are skipped only when they have no additions under their map key. In
     * ADD, every plain entry is skipped. The result is null when no entry shares the key, and an
     * empty list when all that do are skipped.
     */
    @Override
    public List<Instance> getHaveOrderInstances(Instance currentInstance) {
        List<Instance> haveaOrderInstances = null;
        if (currentInstance != null) {
            String key = this.getMixedKeyWithNoMakeIdTaste(currentInstance);
            for (Map.Entry<String, Instance> curEntry : this.copyOrginalOrderInstanceMap
                    .entrySet()) {
                Instance ciInstance = curEntry.getValue();

                String key2;
                if ("EDIT".equals(this.getCurrentOperator())|| "BACK".equals(this.getCurrentOperator())) {
                    key2 = this.getMixedKeyWithNoMakeIdTaste(ciInstance);
                    if (key.equals(key2)) {
                        List<Instance> additionInstances = this.copyOrigianlAdditionInstanceMap.get(curEntry.getKey());
                        if (haveaOrderInstances == null) {
                            haveaOrderInstances = new ArrayList<Instance>();
                        }
                        // 没有加料的普通菜不列出
                        if (!(this.isNormalInstance(ciInstance) && (additionInstances == null || additionInstances.isEmpty()))) {
                            haveaOrderInstances.add(ciInstance);
                        }

                    }
                } else {
                    key2 = this.getMixedKeyWithNoMakeIdTaste(ciInstance);
                    if (key.equals(key2)) {
                        if (haveaOrderInstances == null) {
                            haveaOrderInstances = new ArrayList<Instance>();
                        }
                        if (!this.isNormalInstance(curEntry.getValue())) {
                            haveaOrderInstances.add(curEntry.getValue());
                        }
                    }
                }


            }
        }
        return haveaOrderInstances;

    }

    /**
     * True only when taste, spec, make and batchMsg are all null or empty, meaning a variant with
     * no options. Any Throwable is passed to the exception handler, and the method then returns
     * false.
     */
    @Override
    public boolean isNormalInstance(Instance cuInstance) {
        boolean result = false;
        if (cuInstance != null) {
            try {
                if (StringUtils.isEmpty(cuInstance.getTaste())
                        && StringUtils
                        .isEmpty(cuInstance.getSpecDetailId())
                        && StringUtils.isEmpty(cuInstance.getMakeId())
                        && StringUtils.isEmpty(cuInstance.getBatchMsg())) {
                    result = true;
                }
            } catch (Throwable t) {
                this.exceptionHandler.handlerException(t);
            }

        }

        return result;
    }

    /**
     * A required instance gets the additions of the working entry that shares its
     * childId+menuId+spec, looked up by that entry's id. An optional one is looked up by its own
     * key. Both give null when nothing is found.
     */
    @Override
    public List<Instance> getCurrentInstanceAdditions(Instance currentInstance) {
        List<Instance> additionsInstances = null;
        if (currentInstance != null) {
            if (this.checkIsMustInstance(currentInstance)) {
                String key = this.getMixedKeyWithNoMakeIdTaste(currentInstance);
                Instance haveOrderInstance = this.getHaveOrderMustInstance(key);
                if (haveOrderInstance != null) {
                    additionsInstances = this.copyOrigianlAdditionInstanceMap
                            .get(haveOrderInstance.getId());
                }
            } else {
                String key = this.getMixedKeyWithAddition(currentInstance);
                if (this.copyOrigianlAdditionInstanceMap.containsKey(key)) {
                    additionsInstances = this.copyOrigianlAdditionInstanceMap
                            .get(key);
                }
            }
        }
        return additionsInstances;
    }

    /**
     * Returns an exact key hit first. Otherwise it scans the working map. Required entries match
     * by childId+menuId+spec. Optional entries match by their id-free key, but only when they are
     * stored, plain, and have no additions under their id. Returns null when nothing matches.
     */
    @Override
    public Instance getNormalHaveOrderInstance(String key) {
        if (this.copyOrginalOrderInstanceMap.containsKey(key)) {
            return this.copyOrginalOrderInstanceMap.get(key);
        } else {
            for (Map.Entry<String, Instance> haEntry : this.copyOrginalOrderInstanceMap
                    .entrySet()) {
                Instance haInstance = haEntry.getValue();

                if (this.checkIsMustInstance(haInstance)) {
                    String keyString = this
                            .getMixedKeyWithNoMakeIdTaste(haInstance);
                    if (key.equals(keyString)) {
                        return haInstance;
                    }
                } else {
                    if (haInstance.getId() != null) {
                        if (this.isNormalInstance(haInstance)) {
                            List<Instance> additionsInstances = this.copyOrigianlAdditionInstanceMap
                                    .get(haInstance.getId());
                            if (additionsInstances == null
                                    || additionsInstances.isEmpty()) {
                                String keyString = this
                                        .getMixedKeyWithNoId(haInstance);
                                if (key.equals(keyString)) {
                                    return haInstance;
                                }
                            }
                        }

                    }
                }

            }
        }
        return null;
    }

    /**
     * Like getMixedKey, but it reuses an existing batchMsg instead of generating one. It therefore
     * only looks keys up and never changes the instance. A key built by getMixedKey with additions
     * comes out the same here.
     */
    private String getMixedKeyWithAddition(Instance currentInstance) {
        String mixedKey = "0";
        if (currentInstance != null) {
            String specDetailId = currentInstance.getSpecDetailId();
            String makeId = currentInstance.getMakeId();
            String taste = currentInstance.getTaste();
            String haveAddition = currentInstance.getBatchMsg();
            if (specDetailId == null || "".equals(specDetailId)) {
                specDetailId = "0";
            }
            if (makeId == null || "".equals(makeId)) {
                makeId = "0";
            }
            if (taste == null || "".equals(taste)) {
                taste = "0";
            }
            // 如果malsuitinstance的id不为空，表示此key指向的是已经定过的instance
            if (currentInstance.getId() != null) {
                mixedKey = currentInstance.getId();
            } else {
                if (haveAddition == null) {
                    mixedKey = String.format(Locale.getDefault(), "%s%s%s%s%s%s%s%s%s",
                                    currentInstance.getChildId(), "+",
                                    currentInstance.getMenuId(), "+", specDetailId,
                                    "+", makeId, "+", taste);
                } else {
                    mixedKey = String.format(Locale.getDefault(), "%s%s%s%s%s%s%s%s%s%s%s",
                                    currentInstance.getChildId(), "+",
                                    currentInstance.getMenuId(), "+", specDetailId,
                                    "+", makeId, "+", taste, "+", haveAddition);
                }
            }
        }
        return mixedKey;
    }

    /**
     * True when the category is full, meaning its count has reached the cap. It is never true with
     * a -1.0 cap. Example: cap 2 with 2 chosen gives true. A category without a cap entry has cap
     * 0, so it reads as full even with nothing chosen.
     */
    @Override
    public boolean checkCanClick(String suitMenuDetailId) {
        boolean result = false;
        if (suitMenuDetailId != null) {
            double currentCategoryMaxNum = this
                    .getCurrentCategoryMaxNum(suitMenuDetailId);
            double currentCategoryNum = this
                    .getCurrentCategoryHaveOrderNum(suitMenuDetailId);
            if (currentCategoryMaxNum != -1.0) {
                if (currentCategoryNum >= currentCategoryMaxNum) {
                    result = true;
                }
            }
        }

        return result;

    }

    /**
     * Recomputes the total as the suit's original price, plus what each required child row reports
     * from getAddPrice, plus num times (price + additionPrice) plus make cost for each optional
     * entry. Make cost is 0 for MAKEPRICE_NONE, times num for per buy account and times accountNum
     * for per unit. Example: num 2, price 10, additions 3, make 1 per buy account gives 2*13 + 2 =
     * 28. The text shows the formatted total and the tag keeps the raw value.
     */
    private void updateSuitInstancePrice() {

        double instanceOriginalPrice = this.suitInstance.getOriginalPrice();
        double mustAddPrice = 0;
        double choseAddPrice = 0;

        // 增加点的套餐小类的价格
        if (!this.copyOrginalOrderInstanceMap.isEmpty()) {
            for (Map.Entry<String, Instance> havEntry : this.copyOrginalOrderInstanceMap
                    .entrySet()) {
                Instance haInstance = havEntry.getValue();

                if (this.checkIsMustInstance(haInstance)) {
                    String keyWithNoMakeTaste = this
                            .getMixedKeyWithNoMakeIdTaste(haInstance);
                    SuitInstanceChildItem suitInstanceChildItem = this.suitInstanceAdapter
                            .getInstanceChildItem(keyWithNoMakeTaste);
                    // A required entry adds only what its child row reports. Without a matching
                    // child row, it adds nothing.
                    if (suitInstanceChildItem != null) {
                        mustAddPrice += suitInstanceChildItem.getAddPrice();
                    }

                } else {
                    double additionPrice;
                    if (haInstance.getAdditionPrice() == null) {
                        additionPrice = 0;
                    } else {
                        additionPrice = haInstance.getAdditionPrice();
                    }
                    double makePrice;
                    if (haInstance.getMakePrice() == null) {
                        makePrice = 0;
                    } else {
                        makePrice = haInstance.getMakePrice();
                    }
                    Short makePriceMode = haInstance.getMakePriceMode();
                    if (MenuMake.MAKEPRICE_NONE.equals(makePriceMode)) {
                        makePrice = 0;
                    } else if (MenuMake.MAKEPRICE_PERBUYACCOUNT
                            .equals(makePriceMode)) {
                        makePrice = makePrice * haInstance.getNum();
                    } else if (MenuMake.MAKEPRICE_PERUNIT
                            .equals(makePriceMode)) {
                        makePrice = makePrice * haInstance.getAccountNum();
                    }

                    choseAddPrice += haInstance.getNum()
                            * (haInstance.getPrice() + additionPrice)
                            + makePrice;
                }
            }
        }

        double totalPrice = instanceOriginalPrice + mustAddPrice
                + choseAddPrice;
        this.suitInstanceTotalPriceTxt.setText(String.format("%s%s", "\uffe5",
                NumberUtils.format4(totalPrice)));
        this.suitInstanceTotalPriceTxt.setTag(totalPrice);

    }

    /**
     * Returns null when no row item exists for the key.
     */
    @Override
    public SuitChildInstanceHaveOrderItem getSuitChildInstanceHaveOrderItem(
            String mixedKey) {
        return this.haveOrderInstanceItemMap.containsKey(mixedKey) ? this.haveOrderInstanceItemMap
                .get(mixedKey) : null;
    }

    /**
     * Writes the suit's price first. With num above 1 and a non-blank batchMsg, the "+" separated
     * ids in batchMsg other than the suit's own id are deleted. If the deletion succeeds, the suit
     * is copied num minus 1 times, so 3 gives two copies. With num of 1 or less, the suit is
     * updated to quantity 1 with its current taste and wait flag. With num above 1 and a blank
     * batchMsg, only the price is written.
     */
    protected void updateSuitInstanceTasteNum() {
        double num;
        this.updateSuitInstancePrice(this.suitInstance);
        if (this.suitInstance.getNum() > 1) {
            if (StringUtils.isNotBlank(this.suitInstance.getBatchMsg())) {
                String[] suitInstanceIds = this.suitInstance.getBatchMsg()
                        .split("\\+");
                if (suitInstanceIds != null) {
                    List<String> suitInstanceIdsList = new ArrayList<String>();
                    for (String suitInstanceId : suitInstanceIds) {
                        if (StringUtils.isNotBlank(suitInstanceId)
                                && !this.suitInstance.getId().equals(
                                suitInstanceId)) {
                            suitInstanceIdsList.add(suitInstanceId);
                        }

                    }
                    if (!suitInstanceIdsList.isEmpty()) {
                        if (this.suitInstanceService
                                .deleteSuitInstance(suitInstanceIdsList)) {
                            for (num = this.suitInstance.getNum(); num > 1.0; num--) {
                                this.suitInstanceService
                                        .copySuitInstance(this.suitInstance
                                                .getId());
                            }
                        }
                    }
                }

            }
        } else {
            this.suitInstanceService.updateSuit(this.suitInstance.getId(),
                    1.0, this.suitInstance.getTaste(), null, false, null, this.opeUserId,
                    this.opeUserId, this.suitInstance.getIsWait());
        }

    }

    /**
     * Reads the displayed total back from the tag, so the stored price matches the last
     * recomputation. In hit mode, getHitPrice also fetches and writes a hit price before writing
     * this one. Otherwise, the original and displayed prices are written directly. A null suit
     * does nothing.
     */
    protected void updateSuitInstancePrice(Instance suitInstance) {
        if (suitInstance != null) {
            if (this.suitInstanceTotalPriceTxt.getText() != null) {
                Double suitInstancePrice = (Double) this.suitInstanceTotalPriceTxt.getTag();
                if (platform != null && platform.isHit()) {
                    getHitPrice(suitInstance, suitInstancePrice);
                } else {
                    this.suitInstanceService.updateSuitInstancePrice(suitInstance.getId(), suitInstance.getOriginalPrice(), suitInstancePrice);
                }

            }

        }
    }

    /**
     * Changes only the in-memory suit. The values reach storage when updateSuitInstanceTasteNum
     * calls updateSuit.
     */
    @Override
    public void finishSetSuitInstanceInfo(String taste, Short isWait) {
        this.suitInstance.setTaste(taste);
        this.suitInstance.setIsWait(isWait);
    }

    /**
     * Seeds one empty row item per working entry, keyed by instance id. In
     * updateChildAdditionInstances, an edit of a stored entry then finds an existing row and
     * merges into it instead of creating one. The items are not given data here.
     */
    private void initHaveOrderInstance() {
        if (!this.copyOrginalOrderInstanceMap.isEmpty()) {
            for (Map.Entry<String, Instance> cuEntry : this.copyOrginalOrderInstanceMap
                    .entrySet()) {
                Instance ciInstance = cuEntry.getValue();

                SuitChildInstanceHaveOrderItem suitChildInstanceHaveOrderItem = new SuitChildInstanceHaveOrderItem(
                        this.application, this.context, this.platform,
                        this.inflater);
                this.haveOrderInstanceItemMap.put(ciInstance.getId(),
                        suitChildInstanceHaveOrderItem);
            }
        }
    }

    /**
     * Compares one original sub-instance with its working counterpart. The key is the id when
     * present, else childId+menuId+spec, and instances with different keys count as unchanged. A
     * change is a different num or accountNum, a different make or taste, or different additions.
     * Example: the same id with num 1 against 2 returns true.
     */
    protected boolean isChildInstanceChange(Instance originalInstance,
                                            Instance copyInstance) {
        if (originalInstance != null && copyInstance != null) {
            String originalKey;
            if (originalInstance.getId() != null) {
                originalKey = originalInstance.getId();
            } else {
                originalKey = this
                        .getMixedKeyWithNoMakeIdTaste(originalInstance);
            }
            String copyOriginalKey;
            if (copyInstance.getId() != null) {
                copyOriginalKey = copyInstance.getId();
            } else {
                copyOriginalKey = this
                        .getMixedKeyWithNoMakeIdTaste(copyInstance);
            }
            if (originalKey.equals(copyOriginalKey)) {
                // A blank original make against a null copy make is not a change. A null taste on
                // one side and a non-null taste on the other is.
                if (!originalInstance.getNum().equals(copyInstance.getNum())
                        || !originalInstance.getAccountNum().equals(
                        copyInstance.getAccountNum())
                        || (originalInstance.getMakeId() == null && copyInstance
                        .getMakeId() != null)
                        || (originalInstance.getMakeId() != null
                        && StringUtils.isNotBlank(originalInstance
                        .getMakeId()) && copyInstance.getMakeId() == null)
                        || (originalInstance.getMakeId() != null
                        && copyInstance.getMakeId() != null && !originalInstance
                        .getMakeId().equals(copyInstance.getMakeId()))
                        || (originalInstance.getTaste() == null && copyInstance
                        .getTaste() != null)
                        || (originalInstance.getTaste() != null && copyInstance
                        .getTaste() == null)
                        || (originalInstance.getTaste() != null
                        && copyInstance.getTaste() != null && !originalInstance
                        .getTaste().equals(copyInstance.getTaste()))) {
                    return true;
                } else {
                    // Additions are looked up under each side's own key in its own map, and
                    // compared only when no field differs.
                    List<Instance> originalAddion = this.originalAdditionInstanceMap
                            .get(originalKey);
                    List<Instance> copyOriginalAddition = this.copyOrigianlAdditionInstanceMap
                            .get(copyOriginalKey);
                    if (this.isChangeAdditions(originalAddion,
                            copyOriginalAddition)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Treats null and empty addition lists as equal. Otherwise, null on one side or different
     * sizes count as a change. With equal sizes, each addition becomes "menuId+num", and it is a
     * change when retainAll drops an original entry missing from the copy. Example: ["m1+1.0"]
     * against ["m1+2.0"] returns true.
     */
    private boolean isChangeAdditions(List<Instance> originalAddion,
                                      List<Instance> copyOriginalAddition) {
        if (originalAddion == null
                && (copyOriginalAddition == null || copyOriginalAddition
                .isEmpty())) {
            return false;
        }

        if (originalAddion != null
                && (originalAddion.isEmpty() && copyOriginalAddition == null)) {
            return false;
        }
        // 一方没有加料而另一方有
        if (originalAddion == null || copyOriginalAddition == null) {
            return true;
        }
        if (originalAddion.size() != copyOriginalAddition.size()) {
            return true;
        }
        if (originalAddion.size() != 0) {
            List<String> originalAddList = new ArrayList<String>();
            List<String> copyAddList = new ArrayList<String>();
            for (Instance orInstance : originalAddion) {
                originalAddList.add(String.format("%s%s%s",
                        orInstance.getMenuId(), "+",
                        String.valueOf(orInstance.getNum())));
            }
            for (Instance coInstance : copyOriginalAddition) {
                copyAddList.add(String.format("%s%s%s",
                        coInstance.getMenuId(), "+",
                        String.valueOf(coInstance.getNum())));
            }

            if (originalAddList.retainAll(copyAddList)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when a balance exists for the menu and reports isOver. Menus without a balance
     * entry never show as sold out.
     */
    @Override
    public boolean isSouldOut(String menuId) {
        boolean isSoldout = false;
        if (this.menuBalanceMap.containsKey(menuId)) {
            MenuBalance menuBalance = this.menuBalanceMap.get(menuId);
            if (menuBalance != null) {
                if (menuBalance.isOver()) {
                    isSoldout = true;
                }
            }
        }
        return isSoldout;
    }

    /**
     * Waits for pending storage writes to flush, so the balances read next include them, then
     * rebuilds the balance map. On the UI thread, each child row whose key contains "+" is
     * refreshed using the second key segment as its menu id, since child keys are
     * childId+menuId+spec. The adapter is then told that its data changed.
     */
    protected void refreshMenuBalance() {
        ITransaction transaction = this.platform.getBeanFactory().getBean(ITransaction.class);
        transaction.waitFlush();
        this.initMenuBalance();
        this.context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Map<String, SuitInstanceChildItem> allChildInstanceItem = suitInstanceAdapter.getAllChildInstanceItem();
                if (allChildInstanceItem != null && !allChildInstanceItem.isEmpty()) {
                    for (Map.Entry<String, SuitInstanceChildItem> curEntry : allChildInstanceItem.entrySet()) {
                        String key = curEntry.getKey();
                        String menuId = null;
                        if (key.contains("+")) {
                            menuId = key.split("\\+")[1];
                        }
                        if (menuId != null) {
                            curEntry.getValue().refreshSoloutStatus(menuId);
                        }
                    }
                }
                suitInstanceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs processInstances on a worker thread through ThreadUtils, then posts navigation to the
     * UI thread once it returns. Outside BACK mode, an open menu detail triggers a code rescan and
     * has its flag cleared, then the view at backIndex is shown. In BACK mode nothing is navigated
     * here.
     */
    private void doConfirm() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                BaseSuitInstance.this.processInstances();
                BaseSuitInstance.this.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!"BACK".equals(BaseSuitInstance.this.getCurrentOperator())) {
                            MenuListView menuListView = BaseSuitInstance.this.uiProvider
                                    .getUI(MenuListView.class);
                            if (menuListView != null && menuListView.isShowDetail()) {
                                BaseSuitInstance.this.context.scanMenuCode();
                                menuListView.setShowDetail(false);
                            }
                            BaseSuitInstance.this.viewModule.showView(BaseSuitInstance.this.backIndex);
                        }
                    }
                });
            }
        };
        ThreadUtils.run(runnable);
    }

    /**
     * Collects the non-cancelled, non-required working entries, sums their quantities per menu id,
     * and asks the cloud config service for the hit price of that mix within the suit. Each sum is
     * truncated to int as it is stored. Example: m1 with 1.5 and then 1.0 gives 1, then 2.
     */
    private void getHitPrice(Instance suitInstance, Double suitInstancePrice) {
        String entityId = platform.getEntityId();
        String suitMenuId = suitInstance.getMenuId();
        Map<String, Integer> subSuitIds = new HashMap<>();
        Map<String, Instance> tempMap = new HashMap<>();

        for (Map.Entry<String, Instance> subMap : this.copyOrginalOrderInstanceMap.entrySet()) {
            Instance instance = subMap.getValue();
            if (!Instance.STATUS_CANCEL.equals(instance.getStatus()) && !isMustChoseInstance(instance)) {
                tempMap.put(subMap.getKey(), subMap.getValue());
            }
        }

        for (Map.Entry<String, Instance> subMap : tempMap.entrySet()) { // 先累加购买数量
            Instance subInstance = subMap.getValue();
            String menuId = subInstance.getMenuId();
            double num = subInstance.getNum();
            if (subSuitIds.containsKey(menuId)) {
                double oldNum = subSuitIds.get(menuId);
                subSuitIds.put(menuId, (int) (oldNum + num));
            } else {
                subSuitIds.put(menuId, (int) num);
            }
        }
        double hitPrice = 0;
        // If the lookup throws, the failure is logged and a hit price of 0 is still written,
        // followed by the regular price.
        try {
            hitPrice = this.cloudConfigService.getHitPrice(entityId, subSuitIds, suitMenuId);
            Log.d("hit_info", "hit price=" + hitPrice);
        } catch (Exception e) {
            Log.d("hit_info", "hit price lookup failed", e);
        }
        this.suitInstanceService.updateSuitHitPrice(suitInstance.getId(), hitPrice);
        this.suitInstanceService.updateSuitInstancePrice(suitInstance.getId(), suitInstance.getOriginalPrice(), suitInstancePrice);
    }
}
