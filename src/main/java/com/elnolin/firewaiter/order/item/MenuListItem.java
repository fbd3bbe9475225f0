/*
 * Builds and drives one row of the ordering menu list for a single Menu: the row shows name,
 * price, unit, image, badges, sold-out state and counts of pending, cooking and served portions,
 * with detail rows underneath. initDataItem binds a menu, and the caller then pushes order state
 * in through refreshOrderStatus, refreshOrderedStatus, refreshDetail and refreshSoldoutStatus.
 * setSelectedView must be called before any tap is handled, because adding, reducing and selecting
 * all report through that ISelectedView. Selecting a plain menu passes a permission check before a
 * new Instance is created, while a suit menu first checks its required child menus against
 * balances and the isSelf flag. In the detail area, identical suit-menu orders are merged into one
 * numbered group row.
 */
package com.elnolin.firewaiter.order.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuBalance;
import com.elnolin.eatery.menu.bo.MenuProp;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.system.bo.Attachment;
import com.elnolin.eatery.system.bo.DicItem;
import com.elnolin.eatery.system.bo.DicSysItem;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.eatery.vo.MakeVO;
import com.elnolin.eatery.vo.SpecDetailVO;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IMenuBalanceService;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IPermissionValidate;
import com.elnolin.firewaiter.ISelectedView;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.AlertBox;
import com.elnolin.firewaiter.common.InfoBox;
import com.elnolin.firewaiter.common.PermissionBox;
import com.elnolin.firewaiter.image.GlideCircleTransform;
import com.elnolin.firewaiter.order.MenuListView;
import com.elnolin.firewaiter.util.DrawStatusUtil;
import com.elnolin.firewaiter.util.UIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 菜品项
 * 
 * @ClassName: MenuListItem
 * 
 */
public class MenuListItem implements IViewItem, View.OnClickListener, IPermissionValidate {

    /**
     * Placeholder written into suit grouping keys wherever a taste, spec, make or addition list is
     * missing, so an empty slot still takes up a position and keys built from different instances
     * line up.
     */
    private final String suitChildInstanceHaveNoAdditions = "0";

    private ISelectedView selectedView;

    private FireWaiterApplication application;

    private Context context;

    private Platform platform;

    private LayoutInflater inflater;

    private IExceptionHandler exceptionHandler;

    private ICacheService cacheService;

    private IMenuBalanceService menuBalanceService;

    private AlertBox alertBox;

    private InfoBox infoBox;

    private PermissionBox permissionBox;

    /**
     * Cached by initProp for the bound menu; its startNum sets the starting quantity in
     * newMenuInstance and the clearing threshold in decreaseNumClick, and null means no minimum
     * above one.
     */
    private MenuProp menuProp;

    private View menuListItem;

    /**
     * 图标
     */
    private ImageView iconImg;

    /**
     * 详情
     */
    private ImageView detailImg;

    /**
     * 菜品名称
     */
    private TextView nameTxt;

    /**
     * 原价
     */
    private TextView orginPriceTxt;

    /**
     * 价格
     */
    private TextView priceTxt;

    /**
     * 单位
     */
    private TextView unitTxt;

    /**
     * 点菜项View
     */
    private LinearLayout itemContainer;

    /**
     * 数量容器
     */
    private LinearLayout numContainer;

    /**
     * 减菜图标
     */
    private ImageView reduceImg;

    /**
     * 添菜图标
     */
    private ImageView addImg;

    /**
     * 输入菜品数量
     */
    private EditText numInput;

    /**
     * Shows the count of ordered portions whose status is in process, prefixed by a status label;
     * hidden when that count is zero.
     */
    private TextView sendTxt;

    /**
     * Shows the count of ordered portions with normal status or an undrawn draw status; hidden
     * when that count is zero.
     */
    private TextView cookTxt;

    /**
     * 沽清标记
     */
    private TextView soldoutTxt;

    /**
     * Hidden by both sold-out methods and never made visible by any of them.
     */
    private TextView balanceTxt;

    /**
     * Shows the count of ordered portions whose draw status has bit 0 set.
     */
    private TextView drawTxt;

    /**
     * Compact count label that mirrors numInput whenever the order holds this menu.
     */
    private TextView numTxt;

    /**
     * 套菜标记
     */
    private ImageView suitInstanceImg;

    /**
     * Holds the detail rows that refreshDetail and addDetialItem build below the main row.
     */
    private LinearLayout detailContainer;

    /**
     * Badge row rebuilt from scratch by initProp on each bind.
     */
    private LinearLayout propContainer;

    /**
     * Pending instance that the plus and minus buttons edit; set by newMenuInstance, setInstance
     * or refreshOrderStatus, and one of these must run before those buttons are tapped since both
     * dereference it.
     */
    private Instance instance;

    private Menu menu;

    /**
     * When true, onClick rejects every tap and increaseMenuByScanCode does nothing.
     */
    private boolean isSoldout = false;

    private MenuBalance menuBalance;

    /**
     * Detail rows keyed by instance id for plain rows, or by the grouping key for merged suit
     * rows; lets addDetialItem replace a row and removeEdtialItem drop one.
     */
    private Map<String, InstanceDetailItem> detailItemMap = new HashMap<String, InstanceDetailItem>();

    /**
     * 70dp converted to pixels for the current screen density.
     */
    private int size;

    public MenuListItem(FireWaiterApplication application, Context context, Platform platform, LayoutInflater inflater) {
        this.application = application;
        this.context = context;
        this.platform = platform;
        this.inflater = inflater;

        // Services come from the platform bean factory and dialogs from the main box register;
        // init then builds the view at once, so the row exists before any menu is bound.
        this.exceptionHandler = platform.getExceptionHandler();
        this.cacheService = application.getPlatform().getBeanFactory().getBean(ICacheService.class);
        this.menuBalanceService = application.getPlatform().getBeanFactory().getBean(IMenuBalanceService.class);
        this.alertBox = application.getMainBoxRegister().getAlertBox();
        this.infoBox = application.getMainBoxRegister().getInfoBox();
        this.permissionBox = application.getMainBoxRegister().getPermissionBox();

        init();
    }

    @Override
    public void init() {
        // Views must be looked up before listeners can be attached to them.
        initMainView();
        initButtonEvent();
    }

    @SuppressLint("InflateParams")
    @Override
    public void initMainView() {
        // Inflated without a parent; the tag stores this item so code holding only the row view
        // can get back to it.
        menuListItem = inflater.inflate(R.layout.menu_list_item, null);
        menuListItem.setTag(this);
        iconImg = (ImageView) menuListItem.findViewById(R.id.img_icon);
        detailImg = (ImageView) menuListItem.findViewById(R.id.img_detail);
        nameTxt = (TextView) menuListItem.findViewById(R.id.txt_name);
        orginPriceTxt = (TextView) menuListItem.findViewById(R.id.txt_orgin_price);
        priceTxt = (TextView) menuListItem.findViewById(R.id.txt_price);
        unitTxt = (TextView) menuListItem.findViewById(R.id.txt_unit);
        itemContainer = (LinearLayout) menuListItem.findViewById(R.id.item_container);
        numContainer = (LinearLayout) menuListItem.findViewById(R.id.num_container);
        reduceImg = (ImageView) menuListItem.findViewById(R.id.img_reduce);
        addImg = (ImageView) menuListItem.findViewById(R.id.img_add);
        numInput = (EditText) menuListItem.findViewById(R.id.input_cart_num);
        sendTxt = (TextView) menuListItem.findViewById(R.id.txt_insend);
        cookTxt = (TextView) menuListItem.findViewById(R.id.txt_incook);
        soldoutTxt = (TextView) menuListItem.findViewById(R.id.txt_soldout);
        balanceTxt = (TextView) menuListItem.findViewById(R.id.txt_blance);
        drawTxt = (TextView) menuListItem.findViewById(R.id.txt_draw);
        numTxt = (TextView) menuListItem.findViewById(R.id.txt_num);
        suitInstanceImg = (ImageView) menuListItem.findViewById(R.id.suit_instance_img);
        detailContainer = (LinearLayout) menuListItem.findViewById(R.id.layout_detial);
        propContainer = (LinearLayout) menuListItem.findViewById(R.id.layout_prop);
        size = UIUtil.dip2px(context, 70);
    }

    /**
     * Binds a menu and refreshes every menu-derived part of the row; a null menu stores null but
     * leaves the previous display as it was. Quantity controls are hidden here, and
     * refreshOrderStatus shows them again when the order holds this menu.
     */
    public void initDataItem(Menu menu) {
        this.menu = menu;
        if (menu != null) {
            // Sold-out state is read first so isSoldout matches the new menu before any tap can
            // arrive.
            initSoldoutStatus();
            nameTxt.setText(menu.getName());
            refreshMenuPrice();
            unitTxt.setText("/" + menu.getAccount());
            // The detail icon appears only for menus that open an options dialog, as decided by
            // isOpen.
            if (isOpen()) {
                detailImg.setVisibility(View.VISIBLE);
            } else {
                detailImg.setVisibility(View.GONE);
            }
            numContainer.setVisibility(View.GONE);
            numTxt.setVisibility(View.GONE);
            initMenuImage();
            if (isSuit()) {
                suitInstanceImg.setVisibility(View.VISIBLE);
            } else {
                suitInstanceImg.setVisibility(View.GONE);
            }
            initProp(menu);
        }
    }

    /**
     * 从缓存中获取菜品属性
     * 
     * @param menu
     */
    private void initProp(Menu menu) {
        // Cleared first because a row can be rebound to another menu, and its badges would
        // otherwise pile up.
        propContainer.removeAllViews();
        if (menu != null) {
            // Stored in the field for later startNum checks; the local read below drives the
            // badges.
            this.menuProp = this.cacheService.getMenuProp(menu.getId());
            if (menu.getAcridLevel() != null) {
                // One chili icon per acrid level, so a level of 3 adds three 18dp icons in a row.
                for (int i = 0; i < menu.getAcridLevel(); i++) {
                    ImageView laJiaoImg = createImageView(R.drawable.lajiao1);
                    propContainer.addView(laJiaoImg);
                }
            }
            MenuProp menuProp = this.cacheService.getMenuProp(menu.getId());
            if (menuProp != null) {
                Short recommentLevel = menuProp.getRecommendLevel();
                // One recommendation icon per level; a null or non-positive level adds none.
                if (recommentLevel != null && recommentLevel > 0) {
                    for (int i = 0; i < recommentLevel; i++) {
                        ImageView zanImg = createImageView(R.drawable.zan2);
                        propContainer.addView(zanImg);
                    }
                }
                String specialTagName = null;
                // The tag name is looked up in the system dictionary or the user dictionary
                // according to tagSource; any other source, or a missing dictionary entry, leaves
                // no tag.
                if (MenuProp.TAGSOURCE_SYSTEM.equals(menuProp.getTagSource())) {
                    DicSysItem dicSysItem = this.cacheService.getDicSysItem(menuProp.getSpecialTagId());
                    if (dicSysItem != null) {
                        specialTagName = dicSysItem.getName();
                    }
                } else if (MenuProp.TAGSOURCE_USER.equals(menuProp.getTagSource())) {
                    DicItem dicItem = this.cacheService.getDicItem(menuProp.getSpecialTagId());
                    if (dicItem != null) {
                        specialTagName = dicItem.getName();
                    }
                }
                if (StringUtils.isNotBlank(specialTagName)) {
                    TextView tv = createTextView(specialTagName);
                    propContainer.addView(tv);
                }
            }
        }
    }

    /**
     * 刷新菜品价格，供外部调用
     */
    public void refreshMenuPrice() {
        // The shown price comes from menu.getShowPrice with the platform's current time price map,
        // so calling this again after that map changes updates the row.
        Map<String, Double> menuTimePriceMap = platform.getCurrentMenuTimePriceMap();
        if (menu != null) {
            Double showPrice = menu.getShowPrice(menuTimePriceMap);
            // A null shown price leaves the previous price text in place.
            if (showPrice != null) {
                priceTxt.setText("￥" + NumberUtils.format2(showPrice));
            }
            // The list price is shown struck through only when it differs from the shown price:
            // list 30 with shown 25 gives a difference of 5, which is not zero, so both appear;
            // equal prices hide the list price.
            if (showPrice != null && !NumberUtils.isZero(menu.getPrice() - showPrice)) {
                orginPriceTxt.setVisibility(View.VISIBLE);
                // Adds the strike-through flag to the paint flags the view already has.
                orginPriceTxt.getPaint().setFlags(orginPriceTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                orginPriceTxt.setText("￥" + NumberUtils.format(menu.getPrice()));
            } else {
                orginPriceTxt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新待下单数量
     */
    private void initSendStatus(double num) {
        // Hidden first, so a zero or negative count keeps the label hidden; a positive count shows
        // the status string followed by the formatted count.
        sendTxt.setVisibility(View.GONE);
        if (num > 0) {
            sendTxt.setVisibility(View.VISIBLE);
            sendTxt.setText(new StringBuilder(context.getString(R.string.status_no_operation)).append(NumberUtils.format(num)).toString());
        }
    }

    /**
     * 更新待确认数量
     * 
     * @param num
     */
    private void initCookStatus(double num) {
        // Same show-or-hide rule as initSendStatus, using the normal status label.
        cookTxt.setVisibility(View.GONE);
        if (num > 0) {
            cookTxt.setVisibility(View.VISIBLE);
            cookTxt.setText(new StringBuilder(context.getString(R.string.status_normal)).append(NumberUtils.format(num)).toString());
        }
    }

    /**
     * 更新上菜数量
     * 
     * @param num
     */
    private void initDrawStatus(double num) {
        // Same show-or-hide rule, using the served draw-status label.
        this.drawTxt.setVisibility(View.GONE);
        if (num > 0) {
            this.drawTxt.setVisibility(View.VISIBLE);
            this.drawTxt.setText(new StringBuilder(context.getString(R.string.drawstatus_up)).append(NumberUtils.format(num)).toString());
        }
    }

    /**
     * Asks the balance service for this menu: no record or a no-limit balance leaves the menu
     * orderable, while an over balance shows the sold-out label and makes onClick refuse every
     * tap.
     */
    private void initSoldoutStatus() {
        soldoutTxt.setVisibility(View.GONE);
        balanceTxt.setVisibility(View.GONE);
        if (this.menu != null) {
            this.menuBalance = menuBalanceService.getMenuBalanceByMenuId(menu.getId());
            if (this.menuBalance != null) {
                if (this.menuBalance.isNoLimit()) {
                    isSoldout = false;
                } else if (this.menuBalance.isOver()) {
                    soldoutTxt.setVisibility(View.VISIBLE);
                    isSoldout = true;
                } else {
                    isSoldout = false;
                }
            } else {
                isSoldout = false;
            }
        }
    }

    /**
     * Applies the same rules as initSoldoutStatus to a balance supplied by the caller; null clears
     * the sold-out state.
     */
    public void refreshSoldoutStatus(MenuBalance menuBalance) {
        soldoutTxt.setVisibility(View.GONE);
        balanceTxt.setVisibility(View.GONE);
        this.menuBalance = menuBalance;
        if (this.menuBalance != null) {
            if (this.menuBalance.isNoLimit()) {
                isSoldout = false;
            } else if (this.menuBalance.isOver()) {
                soldoutTxt.setVisibility(View.VISIBLE);
                isSoldout = true;
            } else {
                isSoldout = false;
            }
        } else {
            isSoldout = false;
        }
    }

    private void initMenuImage() {
        // The default image is set before any load, so a rebound row never keeps the previous
        // menu's picture while the new one loads or when no attachment is cached.
        iconImg.setImageResource(R.drawable.img_default);
        if (this.menu != null) {
            Attachment attachment = this.cacheService.getAttachmentById(menu.getAttachmentId());
            if (attachment != null) {
                // Small-image address built from the attachment's server and path with an "_s"
                // suffix; Glide shows the default image as placeholder and on error and applies a
                // round transform.
                String smallImageUri = String.format("http://%s/upload_files/%s_s", attachment.getServer(), attachment.getPath());
                Glide.with(context).load(smallImageUri).placeholder(R.drawable.img_default).error(R.drawable.img_default)
                        .transform(new GlideCircleTransform(context, 2, GlideCircleTransform.GlideTransType.ROUND)).into(iconImg);
            }
        }
    }

    private void initButtonEvent() {
        // All four views share onClick, which tells them apart by identity.
        itemContainer.setOnClickListener(this);
        reduceImg.setOnClickListener(this);
        addImg.setOnClickListener(this);
        iconImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every exception thrown while handling a tap, including number parsing errors and the
        // sold-out message, goes to exceptionHandler instead of leaving the listener.
        try {
            if (!isSoldout) {
                if (v instanceof LinearLayout) {
                    LinearLayout btn = (LinearLayout) v;
                    if (btn == itemContainer) {
                        itemSelect();
                    }
                } else if (v instanceof ImageView) {
                    ImageView btn = (ImageView) v;
                    if (btn == reduceImg) {
                        decreaseNumClick(numInput);
                    } else if (btn == addImg) {
                        increaseNumClick(numInput);
                    } else if (btn == iconImg) {
                        // For suit menus the image acts like tapping the row; for other menus it
                        // builds a fresh instance and opens its detail directly, without the
                        // permission check that itemSelect uses.
                        if (this.isSuit()) {
                            itemSelect();
                        } else {
                            newMenuInstance();
                            this.selectedView.showInstanceDetail(instance);
                        }
                    }
                }
            } else {
                if (this.menu != null) {
                    // For a sold-out menu the tap raises an exception holding the menu name plus
                    // the over status text, which exceptionHandler then reports; with no menu
                    // bound nothing happens.
                    throw new RuntimeException(new StringBuilder(String.valueOf(menu.getName())).append(context.getString(R.string.status_over)).toString());
                }
            }
        } catch (Throwable t) {
            exceptionHandler.handlerException(t);
        }
    }

    /** 增菜 **/
    private void increaseNumClick(TextView input) {
        // Reads the count from the input and ignores blank text; otherwise "2" becomes "3" in both
        // the input and the label, num and accountNum of the instance each gain one, and
        // editInstance publishes the change. Non-numeric text throws NumberFormatException, which
        // onClick catches.
        String numStr = input.getText().toString();
        if (!StringUtils.isBlank(numStr)) {
            Double value = Double.valueOf(numStr);
            double menuNum = Double.valueOf(++value);
            input.setText(NumberUtils.format(Double.valueOf(menuNum)));
            numTxt.setText(NumberUtils.format(Double.valueOf(menuNum)));
            instance.setNum(instance.getNum() + 1);
            instance.setAccountNum(instance.getAccountNum() + 1);
            selectedView.editInstance(instance);
        }
    }

    /** 减菜 **/
    private void decreaseNumClick(TextView input) {
        // Two rules apply. Without a startNum above one, each tap subtracts one until zero, and
        // zero hides the controls. With a startNum of, say, 3, taps go 5 to 4, 4 to 3, then 3
        // straight to 0, since a count at or below the start quantity is cleared.
        String numStr = input.getText().toString();
        if (!StringUtils.isBlank(numStr)) {
            Double value = Double.valueOf(numStr);
            if (this.menuProp == null || this.menuProp.getStartNum() == null || this.menuProp.getStartNum().intValue() <= 1) {
                if (value > 0) {
                    double menuNum = --value;
                    input.setText(NumberUtils.format(Double.valueOf(menuNum)));
                    numTxt.setText(NumberUtils.format(Double.valueOf(menuNum)));
                    instance.setNum(instance.getNum() - 1);
                    instance.setAccountNum(instance.getAccountNum() - 1);
                    selectedView.editInstance(instance);
                    if (value == 0) {
                        numContainer.setVisibility(View.GONE);
                        numTxt.setVisibility(View.GONE);
                    }
                }
            } else {
                if (value > this.menuProp.getStartNum().doubleValue()) {
                    double menuNum = --value;
                    input.setText(NumberUtils.format(Double.valueOf(menuNum)));
                    numTxt.setText(NumberUtils.format(Double.valueOf(menuNum)));
                    instance.setNum(instance.getNum() - 1);
                    instance.setAccountNum(instance.getAccountNum() - 1);
                    selectedView.editInstance(instance);
                    if (value == 0) {
                        numContainer.setVisibility(View.GONE);
                        numTxt.setVisibility(View.GONE);
                    }
                } else {
                    // 不足起点份数时直接清零
                    value = 0.0;
                    double menuNum = value;
                    input.setText(NumberUtils.format(Double.valueOf(menuNum)));
                    numTxt.setText(NumberUtils.format(Double.valueOf(menuNum)));
                    // Absolute values are set here rather than subtracting, so the instance ends
                    // at zero just like the label.
                    instance.setNum(menuNum);
                    instance.setAccountNum(menuNum);
                    selectedView.editInstance(instance);
                    if (value == 0) {
                        numContainer.setVisibility(View.GONE);
                        numTxt.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Needs this.menuBalance to be non-null. Returns the formatted balance followed by the buy
     * unit when calMode is MODE_BY_BUY, otherwise by the account unit; a balance of 3 by buy gives
     * "3" plus the buy unit, and a null calMode gives an empty string.
     */
    private String getBalanceNum(Menu menu) {
        double balanceNum = this.menuBalance.getBalanceNum();
        return menuBalance.getCalMode() != null
            ? (MenuBalance.MODE_BY_BUY.equals(menuBalance.getCalMode())
                ? NumberUtils.format(balanceNum) + menu.getBuyAccount()
                : NumberUtils.format(balanceNum) + menu.getAccount())
            : "";
    }

    /** 点菜项点击事件 **/
    @Override
    public void itemSelect() {
        // Acts only while the quantity controls are not visible; once the row shows them, the plus
        // and minus buttons take over and a tap on the row does nothing here.
        if (numContainer.getVisibility() != View.VISIBLE) {
            if (this.isSuit()) {
                List<Menu> allMenus = this.cacheService.getAllMenus();
                Map<String, Menu> menuOffMap = new HashMap<String, Menu>();
                if (allMenus != null && !allMenus.isEmpty()) {
                    for (Menu cuMenu : allMenus) {
                        // menuOffMap collects every cached menu whose isSelf equals Base.FALSE,
                        // keyed by menu id.
                        if (Base.FALSE.equals(cuMenu.getIsSelf())) {
                            menuOffMap.put(cuMenu.getId(), cuMenu);
                        }
                    }
                }
                // 按菜品ID索引余量
                List<MenuBalance> allMenuBalances = this.menuBalanceService.getAllMenuBalances();
                Map<String, MenuBalance> menBalanceMap = new HashMap<String, MenuBalance>();
                if (allMenuBalances != null && !allMenuBalances.isEmpty()) {
                    for (MenuBalance cuBalance : allMenuBalances) {
                        // A later balance with the same menu id overwrites an earlier one.
                        menBalanceMap.put(cuBalance.getMenuId(), cuBalance);
                    }
                }
                // Each change option with an id, taken from the required details of this suit, is
                // indexed by its menu id, and the last option for a given menu id wins; children
                // of optional details never block selection.
                Map<String, SuitMenuChange> childMustInstanceMap = new HashMap<String, SuitMenuChange>();
                List<SuitMenuDetail> allSuitMenuDetails = this.cacheService.getSuitMenuDetailsBySuitMenuId(menu.getId());
                if (allSuitMenuDetails != null && !allSuitMenuDetails.isEmpty()) {
                    for (SuitMenuDetail cuDetail : allSuitMenuDetails) {
                        if (Base.TRUE.equals(cuDetail.getIsRequired()) && cuDetail.getId() != null) {
                            List<SuitMenuChange> allSuitMenuChanges = this.cacheService.getChangeMenuBySuitMenuDetailId(cuDetail.getId());
                            if (allSuitMenuChanges != null && !allSuitMenuChanges.isEmpty()) {
                                for (SuitMenuChange curChange : allSuitMenuChanges) {
                                    if (curChange.getId() != null) {
                                        childMustInstanceMap.put(curChange.getMenuId(), curChange);
                                    }
                                }
                            }
                        }
                    }
                }
                StringBuilder sBuilder = new StringBuilder();
                StringBuilder smenuOffBuilder = new StringBuilder();
                if (!childMustInstanceMap.isEmpty()) {
                    int size = childMustInstanceMap.size();
                    int k = 0;
                    Iterator<Entry<String, SuitMenuChange>> iterator = childMustInstanceMap.entrySet().iterator();
                    // Each required child menu is checked twice: an over balance adds its name to
                    // the sold-out list, and a menuOffMap entry adds it to the second list; names
                    // are joined with commas.
                    while (iterator.hasNext()) {
                        Entry<String, SuitMenuChange> curEntry = iterator.next();
                        String menuId = curEntry.getKey();
                        if (menBalanceMap.containsKey(menuId)) {
                            MenuBalance menuBalance = menBalanceMap.get(menuId);
                            if (menuBalance.isOver()) {
                                Menu menu = this.cacheService.getMenuById(menuId);
                                if (menu != null) {
                                    if (sBuilder.length() > 0) {
                                        sBuilder.append(",");
                                        sBuilder.append(menu.getName());
                                    } else {
                                        sBuilder.append(menu.getName());
                                    }
                                }
                            }

                        }
                        if (menuOffMap.containsKey(menuId)) {
                            Menu menu = this.cacheService.getMenuById(menuId);
                            if (menu != null) {
                                if (smenuOffBuilder.length() > 0) {
                                    smenuOffBuilder.append(",");
                                    smenuOffBuilder.append(menu.getName());
                                } else {
                                    smenuOffBuilder.append(menu.getName());
                                }
                            }
                        }
                        k++;
                    }
                }
                // The sold-out alert takes precedence over the isSelf alert, and the suit detail
                // view opens only when both name lists are empty.
                if (StringUtils.isNotBlank(sBuilder.toString())) {
                    alertBox.show(String.format(this.context.getString(R.string.suit_instance_contain_soldout), sBuilder.toString()),
                        this.context.getString(R.string.i_know_tip));
                } else if (StringUtils.isNotBlank(smenuOffBuilder.toString())) {
                    alertBox.show(String.format(this.context.getString(R.string.suit_instance_contain_off), smenuOffBuilder.toString()),
                        this.context.getString(R.string.i_know_tip));
                } else {
                    showAddSuitInstanceView();
                }
            } else {
                // Plain menus pass through the permission box, and permissionValidated continues
                // once INSTANCEGET is granted.
                permissionBox.init(this);
                permissionBox.validatePermission("INSTANCEGET");
            }
        }
    }

    private void showAddSuitInstanceView() {
        // The context must be a MainActivity with a current order, otherwise the cast or getId
        // throws and onClick hands the error to exceptionHandler.
        String orderId = ((MainActivity) this.context).getCurrentOrder().getId();
        this.selectedView.showSuitInstanceDetail(orderId, menu.getId());
        // The counter is hidden because suit orders are shown through detail rows rather than the
        // plus and minus controls.
        numContainer.setVisibility(View.GONE);
        numTxt.setVisibility(View.GONE);
    }

    /** 判断是否需要弹框，false表示不需要 **/
    private boolean isOpen() {
        // Returns true when ordering needs a dialog: always for two-account menus, otherwise when
        // any spec details, makes, kind tastes or additional kind menus are cached. Only a
        // single-account menu with none of the four returns false. The menu must be non-null.
        boolean needDialog = true;
        if (!Base.TRUE.equals(menu.getIsTwoAccount())) {
            List<SpecDetailVO> specDetailVOs = this.cacheService.getSpecDetailVO(menu.getId());
            if (specDetailVOs == null || specDetailVOs.size() <= 0) {
                List<MakeVO> makeVOs = this.cacheService.getMakeVO(menu.getId());
                if (makeVOs == null || makeVOs.size() <= 0) {
                    List<KindTaste> kindTastes = this.cacheService.getKindTasteByKindMenuId(menu.getKindMenuId());
                    if (kindTastes == null || kindTastes.size() <= 0) {
                        List<KindMenu> additionKindMenus = this.cacheService.getAdditionalKindMenusByKindMenuId(menu.getKindMenuId());
                        if (additionKindMenus == null || additionKindMenus.size() <= 0) {
                            needDialog = false;
                        }
                    }
                }
            }
        }
        return needDialog;
    }

    private boolean isSuit() {
        // A null menu counts as not a suit.
        return menu != null && Base.TRUE.equals(menu.getIsInclude());
    }

    /** 更新点菜项上数量 **/
    public void refreshOrderStatus(Map<String, Double> instanceNumMap, Map<String, Instance> instanceMap) {
        // Looks up the pending count for this menu, and a missing key or null value resets the
        // controls. Plain menus show the count in both the input and the label; suit menus reset
        // the controls and show only the label.
        if (instanceNumMap != null && menu != null && instanceNumMap.containsKey(menu.getId())) {
            Double num = instanceNumMap.get(menu.getId());
            if (num != null) {
                if (!this.isSuit()) {
                    numInput.setText(NumberUtils.format(num));
                    numContainer.setVisibility(View.VISIBLE);
                    numTxt.setText(NumberUtils.format(num));
                    numTxt.setVisibility(View.VISIBLE);
                    if (isOpen()) {
                        // For menus that open a dialog, INVISIBLE keeps the layout space but hides
                        // the plus and minus buttons, since those quantities are edited in the
                        // dialog.
                        numContainer.setVisibility(View.INVISIBLE);
                    } else {
                        numContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    reset();
                    numTxt.setText(NumberUtils.format(num));
                    numTxt.setVisibility(View.VISIBLE);
                }
            } else {
                reset();
            }
        } else {
            reset();
        }
        // Adopts the matching pending instance for the plus and minus buttons; without a match the
        // previous instance stays. This step also needs menu to be non-null.
        if (instanceMap != null && instanceMap.containsKey(menu.getId())) {
            instance = instanceMap.get(menu.getId());
        }
    }

    /** 更新点菜项上的已下单产品数量 **/
    public void refreshOrderedStatus(Map<String, List<Instance>> instanceOrderedMap) {
        if (instanceOrderedMap != null && menu != null && instanceOrderedMap.containsKey(menu.getId())) {
            // Sums each ordered instance's num into one bucket: drawn, cooking or in process. For
            // example, instances of 2 drawn, 1 normal and 3 in process give draw 2, cook 1 and
            // send 3; instances that match no rule are not counted.
            double send = 0;
            double cook = 0;
            double draw = 0;
            if (instanceOrderedMap.get(menu.getId()) != null && !instanceOrderedMap.get(menu.getId()).isEmpty()) {
                for (Instance instance : instanceOrderedMap.get(menu.getId())) {
                    // Checked first, so a served instance counts only toward draw even when its
                    // status is normal.
                    if (instance.getDrawStatus() != null && DrawStatusUtil.checkBitMask(instance.getDrawStatus(), 0)) {
                        draw += instance.getNum();
                    } else {
                        if (Instance.STATUS_NORMAL.equals(instance.getStatus()) || Instance.DRAW_STATUS_UNDRAWED.equals(instance.getDrawStatus())) {
                            cook += instance.getNum();
                        } else if (Instance.STATUS_IN_PROCESS.equals(instance.getStatus())) {
                            send += instance.getNum();
                        }
                    }
                }
                this.initCookStatus(cook);
                this.initSendStatus(send);
                this.initDrawStatus(draw);
            } else {
                this.cookTxt.setVisibility(View.GONE);
                this.sendTxt.setVisibility(View.GONE);
                this.drawTxt.setVisibility(View.GONE);
            }
        } else {
            this.cookTxt.setVisibility(View.GONE);
            this.sendTxt.setVisibility(View.GONE);
            this.drawTxt.setVisibility(View.GONE);
        }
    }

    /** 实例化Instance **/
    private void newMenuInstance() {
        // Fills a new pending instance from the menu: kind, id, name, buy unit, account unit,
        // current shown price and member price. The starting quantity is startNum when above one,
        // for example 3, otherwise 1, and both num and accountNum get it. Seat and order ids are
        // copied only when the MainActivity has them.
        instance = new Instance();
        instance.setKindMenuId(menu.getKindMenuId());
        instance.setMenuId(menu.getId());
        instance.setName(menu.getName());
        instance.setUnit(menu.getBuyAccount());
        instance.setAccountUnit(menu.getAccount());
        instance.setPrice(menu.getShowPrice(platform.getCurrentMenuTimePriceMap()));
        instance.setMemberPrice(menu.getMemberPrice());
        if (this.menuProp != null && this.menuProp.getStartNum() != null && this.menuProp.getStartNum().intValue() > 1) {
            instance.setNum(this.menuProp.getStartNum().doubleValue());
            instance.setAccountNum(this.menuProp.getStartNum().doubleValue());
        } else {
            instance.setNum(1);
            instance.setAccountNum(1);
        }
        instance.setIsWait(Base.FALSE);
        instance.setStatus(Instance.STATUS_WAIT_SEND);
        instance.setOpUserId(application.getPlatform().getOpUserId());
        if (((MainActivity) this.context).getCurrentSeat() != null) {
            instance.setSeatId(((MainActivity) this.context).getCurrentSeat().getId());
        }
        if (((MainActivity) this.context).getCurrentOrder() != null) {
            instance.setOrderId(((MainActivity) this.context).getCurrentOrder().getId());
        }
    }

    /** 重置 **/
    private void reset() {
        // Clears both count texts and hides the quantity controls.
        numInput.setText("");
        numContainer.setVisibility(View.GONE);
        numTxt.setText("");
        numTxt.setVisibility(View.GONE);
    }

    @Override
    public View getItemView() {
        return menuListItem;
    }

    @Override
    public void setVisibility(int visibility) {
        menuListItem.setVisibility(visibility);
    }

    /**
     * @param selectedView
     *            the selectedView to set
     */
    public void setSelectedView(ISelectedView selectedView) {
        this.selectedView = selectedView;
    }

    public void setInstance(Instance instance) {
        this.instance = instance;
    }

    /**
     * @return the menu
     */
    public Menu getMenu() {
        return menu;
    }

    /**
     * Adds or replaces the detail row for one instance by id, removing any earlier view for that
     * id first so an instance never shows twice. A null instance clears the container, but
     * detailItemMap keeps its entries.
     */
    public void addDetialItem(Instance instance, List<Instance> additions) {
        if (instance != null) {
            if (detailItemMap.get(instance.getId()) != null) {
                detailContainer.removeView(detailItemMap.get(instance.getId()).getItemView());
            }
            InstanceDetailItem detailItem = new InstanceDetailItem(application, context, platform, inflater);
            detailItem.initWithData(instance, additions, null);
            detailContainer.addView(detailItem.getItemView());
            detailItemMap.put(instance.getId(), detailItem);
        } else {
            detailContainer.removeAllViews();
        }
    }

    /**
     * 更新菜品详情
     * 
     * @param instanceMap
     * @param additionMap
     * @param suitChildInstanceMap
     */
    public void refreshDetail(Map<String, List<Instance>> instanceMap, Map<String, List<Instance>> additionMap,
            Map<String, List<Instance>> suitChildInstanceMap) {
        // Rebuilds the detail area from scratch. Plain instances get a row of their own only when
        // isOpen holds; suit instances are merged by a grouping key and appended afterwards in
        // creation order.
        detailContainer.removeAllViews();
        if (instanceMap != null && menu != null && instanceMap.get(menu.getId()) != null) {
            List<Instance> instances = instanceMap.get(menu.getId());
            if (instances != null && !instances.isEmpty()) {
                Integer index = 0;
                // 存储已经出现过的套菜点菜项
                Map<String, Instance> tmpMap = new TreeMap<String, Instance>();
                // 存储套菜点菜项的副本
                Map<String, Instance> suitInstanceInsMap = new HashMap<String, Instance>();
                // Before merging, the copyNew result of each suit instance is stored by id,
                // because merging writes summed counts into the live instances; the last loop
                // reads num back from these.
                for (Instance instance : instances) {
                    if (instance.isSuit()) {
                        suitInstanceInsMap.put(instance.getId(), instance.copyNew());
                    }
                }
                for (Instance instance : instances) {
                    if (instance.isSuit() && suitChildInstanceMap != null) {
                        StringBuilder sbBuilder = new StringBuilder();
                        StringBuilder suitInstanceBuilder = new StringBuilder();
                        // sbBuilder holds only this instance's id plus "+", used as the batch
                        // message when the instance is merged.
                        sbBuilder.append(instance.getId());
                        sbBuilder.append("+");
                        // Key head: the instance's menu id, its taste or "0", and its wait flag,
                        // each followed by "+".
                        suitInstanceBuilder.append(instance.getMenuId());
                        suitInstanceBuilder.append("+");
                        suitInstanceBuilder.append(instance.getTaste() == null ? suitChildInstanceHaveNoAdditions : instance.getTaste());
                        suitInstanceBuilder.append("+");
                        suitInstanceBuilder.append(String.valueOf(instance.getIsWait()));
                        suitInstanceBuilder.append("+");
                        index += 1;
                        List<Instance> suitChildInstances = suitChildInstanceMap.get(instance.getId());
                        StringBuilder sBuilder = new StringBuilder();
                        if (suitChildInstances != null) {
                            // Key body: this row's menu id, then per child
                            // "(childId+menuId+spec+make+taste)num+additions", with additions
                            // written as "(menuId)num" joined by "+", or "0" when there are none;
                            // children are joined by "+". Two suit orders merge only if every part
                            // matches and the children come in the same order.
                            sBuilder.append(menu.getId());
                            sBuilder.append("+");
                            int k = 0;
                            int childInstanceSize = suitChildInstances.size();
                            for (Instance childInstance : suitChildInstances) {
                                sBuilder.append("(");
                                sBuilder.append(childInstance.getChildId());
                                sBuilder.append("+");
                                sBuilder.append(childInstance.getMenuId());
                                sBuilder.append("+");
                                sBuilder.append(StringUtils.isNotBlank(childInstance.getSpecDetailId())
                                    ? childInstance.getSpecDetailId()
                                    : suitChildInstanceHaveNoAdditions);
                                sBuilder.append("+");
                                sBuilder.append(StringUtils.isNotBlank(childInstance.getMakeId())
                                    ? childInstance.getMakeId()
                                    : suitChildInstanceHaveNoAdditions);
                                sBuilder.append("+");
                                sBuilder.append(StringUtils.isNotBlank(childInstance.getTaste())
                                    ? childInstance.getTaste()
                                    : suitChildInstanceHaveNoAdditions);
                                sBuilder.append(")");
                                sBuilder.append(childInstance.getNum());
                                sBuilder.append("+");
                                List<Instance> suitChildInsatnceAdditions = additionMap.get(childInstance.getId());
                                if (suitChildInsatnceAdditions == null || suitChildInsatnceAdditions.isEmpty()) {
                                    sBuilder.append(suitChildInstanceHaveNoAdditions);
                                } else {
                                    int h = 0;
                                    int additionSize = suitChildInsatnceAdditions.size();
                                    for (Instance additionInstance : suitChildInsatnceAdditions) {
                                        sBuilder.append("(");
                                        sBuilder.append(additionInstance.getMenuId());
                                        sBuilder.append(")");
                                        sBuilder.append(additionInstance.getNum());
                                        if (h != additionSize - 1) {
                                            sBuilder.append("+");
                                        }
                                        h++;
                                    }
                                }
                                if (k != childInstanceSize - 1) {
                                    sBuilder.append("+");
                                }
                                k++;
                            }
                        }
                        // Final key is head, "+", body, so a suit instance without child instances
                        // still gets a key made of its head alone.
                        String uId = String.format("%s%s%s", suitInstanceBuilder.toString(), "+", sBuilder.toString());
                        // Example: instances A with num 1 and B with num 2 share a key. A is
                        // stored first; when B arrives the key exists, so B gets the batch message
                        // "B's id+" and num 1 + 2 = 3, then replaces A, leaving one group entry
                        // holding B.
                        if (tmpMap.containsKey(uId)) {
                            Instance haveAppearInstance = tmpMap.get(uId);
                            if (haveAppearInstance != null) {
                                instance.setBatchMsg(sbBuilder.toString());
                                instance.setNum(haveAppearInstance.getNum() + instance.getNum());
                            }
                        }
                        tmpMap.put(uId, instance);
                    } else {
                        // Plain instances get detail rows only for menus with options; other menus
                        // show only the counter.
                        if (isOpen()) {
                            InstanceDetailItem detailItem = new InstanceDetailItem(application, context, platform, inflater);
                            if (additionMap != null && additionMap.get(instance.getId()) != null) {
                                detailItem.initWithData(instance, additionMap.get(instance.getId()), null);
                            } else {
                                detailItem.initWithData(instance, null, null);
                            }
                            detailContainer.addView(detailItem.getItemView());
                            detailItemMap.put(instance.getId(), detailItem);
                        }
                    }
                }
                int groupIndex = 0;
                List<Map.Entry<String, Instance>> choseList = new ArrayList<Map.Entry<String, Instance>>(tmpMap.entrySet());
                // The TreeMap yields key order, and sorting by creation time then orders groups
                // oldest first; entries with equal times keep key order, because Collections.sort
                // is stable.
                Collections.sort(choseList, new EntryComparator());
                for (Entry<String, Instance> tmEntry : choseList) {
                    groupIndex++;
                    InstanceDetailItem detailItem = new InstanceDetailItem(application, context, platform, inflater);
                    Instance pInstance = tmEntry.getValue();
                    // tmpMap only gets entries when suitChildInstanceMap is non-null, so this
                    // lookup never runs against a null map. groupIndex is a 1-based sequence number
                    // shown on each group row.
                    detailItem.initWithData(pInstance, suitChildInstanceMap.get(pInstance.getId()), groupIndex);
                    // Appended after every plain row, so groups always follow the plain rows.
                    detailContainer.addView(detailItem.getItemView(), detailContainer.getChildCount());
                    // Group rows are registered under the grouping key, not under an instance id.
                    detailItemMap.put(tmEntry.getKey(), detailItem);
                }

                // 刷新数量
                if (instances != null && !instances.isEmpty()) {
                    // Puts back into each suit instance the num saved before merging, so the
                    // caller's list does not keep the summed counts.
                    for (Instance newInstance : instances) {
                        if (newInstance.isSuit()) {
                            Instance oldInstance = suitInstanceInsMap.get(newInstance.getId());
                            if (oldInstance != null) {
                                newInstance.setNum(oldInstance.getNum());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the row view registered under this instance's id, if any; the map entry itself
     * stays, and an id with no entry leaves the container unchanged.
     */
    public void removeEdtialItem(Instance instance) {
        if (instance != null) {
            if (detailItemMap != null && !detailItemMap.isEmpty()) {
                if (detailItemMap.get(instance.getId()) != null) {
                    detailContainer.removeView(detailItemMap.get(instance.getId()).getItemView());
                }
            }
        }
    }

    /**
     * 创建一个ImageView
     * 
     * @param drawbleId
     * @return
     */
    private ImageView createImageView(int drawbleId) {
        // Badge icons are 18dp squares created with the application context.
        ImageView iv = new ImageView(application);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtil.dip2px(application, 18), UIUtil.dip2px(application, 18));
        iv.setLayoutParams(params);
        iv.setImageResource(drawbleId);
        return iv;
    }

    private TextView createTextView(String name) {
        // Tag text is cut to its first four characters, so "ABCDEF" becomes "ABCD", to fit the
        // 50dp badge.
        if (StringUtils.isNotBlank(name) && name.length() > 4) {
            name = name.substring(0, 4);
        }
        TextView tv = new TextView(application);
        tv.setText(name);
        tv.setTextColor(application.getResources().getColor(R.color.red));
        tv.setTextSize(10);
        tv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtil.dip2px(application, 50), UIUtil.dip2px(application, 18));
        // setMargins takes pixels, so this left gap is 5px rather than 5dp; the text size of 10
        // uses the default sp unit.
        params.setMargins(5, 0, 0, 0);
        tv.setLayoutParams(params);
        tv.setBackgroundResource(R.drawable.bg_menu_prop);
        return tv;
    }

    @Override
    public void permissionValidated(String opUserId, String permission) {
        // Only INSTANCEGET is handled: a fresh instance is built, then menus with options open the
        // detail dialog with the counter hidden, while others are added straight to the order with
        // the counter shown.
        if ("INSTANCEGET".equals(permission)) {
            this.newMenuInstance();
            if (this.isOpen()) {
                this.selectedView.showInstanceDetail(instance);
                numContainer.setVisibility(View.GONE);
                numTxt.setVisibility(View.GONE);
            } else {
                this.selectedView.addInstance(this.instance);
                numContainer.setVisibility(View.VISIBLE);
                numTxt.setVisibility(View.VISIBLE);
            }

            if (this.selectedView != null) {
                // Resetting the search input requires selectedView to be a MenuListView, otherwise
                // the cast throws.
                MenuListView menuListView = (MenuListView) this.selectedView;
                menuListView.resetSearchInput();
            }

        }
    }

    /**
     * Acts only when the scanned id matches this row's menu and the menu is not sold out. A simple
     * menu with a positive pending count gets one more portion through the add button; any other
     * case taps the row, which goes through itemSelect. performClick routes both through onClick.
     */
    public void increaseMenuByScanCode(String menuId) {
        if (this.menu != null && this.menu.getId().equals(menuId)) {
            if (!this.isSoldout) {
                if (this.instance == null) {
                    this.itemContainer.performClick();
                } else {
                    if (this.instance.getNum() > 0) {
                        if (!this.isOpen() && !this.isSuit()) {
                            this.addImg.performClick();
                        } else {
                            this.itemContainer.performClick();
                        }
                    } else {
                        this.itemContainer.performClick();
                    }
                }
            }
        }
    }

    /**
     * Orders group entries by the creation time of their instance, oldest first, using the
     * difference of the two times cast to int as the result.
     */
    private class EntryComparator implements Comparator<Map.Entry<String, Instance>> {

        @Override
        public int compare(Entry<String, Instance> lhs, Entry<String, Instance> rhs) {
            return (int) (lhs.getValue().getCreateTime() - rhs.getValue().getCreateTime());
        }

    }

}
