/*
 * Edits one child item of a set meal on its own screen. initDataView takes the item, the add-ons
 * already chosen for it, the set-meal owner and the screen to return to, then rebuilds the count,
 * weight, image, add-on, cooking-method, taste and memo sections from the cache service. Make,
 * taste and add-on widgets call back into setMake, setTaste and refreshAddition, which update the
 * working item and the selection state held in the item maps and the selected-taste list. Confirm
 * first folds the chosen tastes and the typed text into one comma-joined string, then checks
 * count, weight and method in that order, hands the non-zero add-ons to the owner and returns to
 * the previous screen. Count limits are checked through the owner using its mixed key for the
 * item.
 */
package com.elnolin.firewaiter.order;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.ImageData;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.eatery.system.bo.Taste;
import com.elnolin.eatery.vo.MakeVO;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.InfoBox;
import com.elnolin.firewaiter.common.MessageBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.exception.InputException;
import com.elnolin.firewaiter.image.GlideCircleTransform;
import com.elnolin.firewaiter.order.item.AdditionItem;
import com.elnolin.firewaiter.order.item.AdditionTitleItem;
import com.elnolin.firewaiter.order.item.MakeItem;
import com.elnolin.firewaiter.order.item.TasteItem;
import com.elnolin.firewaiter.util.ConvertUtils;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.ui.widget.layouts.FlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Listens to its own buttons and is the target that make, taste and add-on items call back into.
 * All screen state below is rebuilt on every initDataView.
 */
public class SuitChildInstanceDetailView extends ActionBarView implements View.OnClickListener, SuitInstanceWatcher {

    private LinearLayout additionContainer;

    private LinearLayout additionLayout;

    private LinearLayout imgContainer;

    private FlowLayout makeFlow;

    private LinearLayout makeLayout;

    private ScrollView scrollView;

    private EditText tasteInput;

    private LinearLayout tasteLayout;

    private LinearLayout tasteContainer;

    private TextView priceTxt;

    private TextView memoTxt;

    private TextView suitChildInstanceName;

    private EditText totalNumTxt;

    private EditText weightTxt;

    private Button minusBtn;

    private Button plusBtn;

    private Button confirmBtn;

    private LinearLayout weightLayout;

    private TextView weightUnitTxt;

    private View suitChildInstanceDetailView;

    private Menu menu;

    private Instance currentInstance;

    /**
     * Make items keyed by make id. setMake walks every value so that only the matching item is
     * marked selected.
     */
    private Map<String, MakeItem> makeItemMap = new TreeMap<>();

    /**
     * Taste items keyed by taste name, so initTaste can look up a saved name directly. Two tastes
     * with the same name keep only the later item in this map.
     */
    private Map<String, TasteItem> tasteItemMap = new TreeMap<>();

    /**
     * Names of the preset tastes currently picked. Typed free text is kept out of this list and is
     * joined in only by finishTaste.
     */
    private List<String> selectTaste = new ArrayList<>();

    /**
     * Add-on items keyed by menu id. processAddition reads each item's menu count from here on
     * confirm.
     */
    private Map<String, AdditionItem> additionItemMap = new TreeMap<>();

    /**
     * Set by initMake when the menu has any cooking methods. finishSetMake then refuses to confirm
     * until one is chosen.
     */
    protected boolean isHasMake = false;

    private boolean isTwoAccount;

    /**
     * Add-ons already chosen for this child. They are used only to seed the counts that
     * initAddition shows.
     */
    private List<Instance> additionInstances;

    // 进入该页面时的子品详情
    protected Instance oldInstance;

    /**
     * Set-meal owner that supplies the mixed key and the count limits, and that receives the
     * add-on list on confirm.
     */
    private ISuitInstance suitInstanceInterface;

    private MessageBox messageBox;

    // 返回时显示的view index
    private short backViewIndex = -1;

    private ICacheService cacheService;

    private ToastBox toastBox;

    private FrameLayout changeNumContainer;

    private InfoBox infoBox;

    /**
     * Looks up the toast and info boxes from the application's box register and the cache service
     * from the platform bean factory. Every section builder below reads from that cache service.
     */
    public SuitChildInstanceDetailView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context,
                                       FrameLayout mainContainer, IViewModule viewModule) {
        super(application, inflater, context, mainContainer, viewModule);
        this.toastBox = application.getMainBoxRegister().getToastBox();
        this.cacheService = this.platform.getBeanFactory().getBean(ICacheService.class);
        this.infoBox = application.getMainBoxRegister().getInfoBox();
    }

    /**
     * Scrolls to the top and hides the keyboard before switching, so the next visit starts clean.
     * It then shows the view index stored by initDataView, which stays -1 until that method has
     * run with an item.
     */
    @Override
    public void goBack() {
        // 返回之前移动到头部
        movePageTop();
        SystemUtil.hideKeyboard(context, weightTxt);
        viewModule.showView(backViewIndex);
    }

    /**
     * Inflates the layout with no parent and looks up each widget once. Every other method uses
     * these fields, so initDataView must not run before this.
     */
    @Override
    public View initChildView() {
        this.suitChildInstanceDetailView = inflater.inflate(R.layout.suit_child_instance_detail, null);
        this.scrollView = (ScrollView) this.suitChildInstanceDetailView.findViewById(R.id.scrollView);

        this.suitChildInstanceName = (TextView) this.suitChildInstanceDetailView
                .findViewById(R.id.suit_child_instance_name);
        this.weightLayout = (LinearLayout) this.suitChildInstanceDetailView.findViewById(R.id.layout_weight);
        this.weightTxt = (EditText) this.suitChildInstanceDetailView.findViewById(R.id.txt_weight);
        this.weightUnitTxt = (TextView) this.suitChildInstanceDetailView.findViewById(R.id.txt_weight_unit);

        this.makeFlow = (FlowLayout) this.suitChildInstanceDetailView.findViewById(R.id.flow_make);
        this.makeLayout = (LinearLayout) this.suitChildInstanceDetailView.findViewById(R.id.layout_make);

        this.additionContainer = (LinearLayout) this.suitChildInstanceDetailView
                .findViewById(R.id.layout_addition_container);
        this.additionLayout = (LinearLayout) this.suitChildInstanceDetailView.findViewById(R.id.layout_addition);

        this.tasteContainer = (LinearLayout) this.suitChildInstanceDetailView
                .findViewById(R.id.layout_memo_container);
        this.tasteLayout = (LinearLayout) this.suitChildInstanceDetailView.findViewById(R.id.layout_memo);
        this.tasteInput = (EditText) this.suitChildInstanceDetailView.findViewById(R.id.input_memo);
        this.memoTxt = (TextView) this.suitChildInstanceDetailView.findViewById(R.id.txt_memo);

        this.imgContainer = (LinearLayout) this.suitChildInstanceDetailView.findViewById(R.id.layout_img);

        this.minusBtn = (Button) suitChildInstanceDetailView.findViewById(R.id.minus_btn);
        this.plusBtn = (Button) suitChildInstanceDetailView.findViewById(R.id.plus_btn);
        this.totalNumTxt = (EditText) suitChildInstanceDetailView.findViewById(R.id.total_num);
        this.confirmBtn = (Button) suitChildInstanceDetailView.findViewById(R.id.button_confirm);
        this.changeNumContainer = (FrameLayout) this.suitChildInstanceDetailView.findViewById(R.id.change_num_container);
        return suitChildInstanceDetailView;
    }

    @Override
    public void initTitle() {
        super.showCancel();
    }

    /**
     * The base class wires its own actions first. This class then adds the minus, plus and confirm
     * buttons.
     */
    @Override
    protected void initButtonEvent() {
        super.initButtonEvent();
        this.minusBtn.setOnClickListener(this);
        this.plusBtn.setOnClickListener(this);
        this.confirmBtn.setOnClickListener(this);
    }

    /**
     * The base class sees every click first. Any exception from the branches below is caught at
     * the end and never escapes the listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            if (v instanceof Button) {
                Button btn = (Button) v;
                // The minus button never goes below 1. A count of 2.5 becomes 1.5, a count of 1 or
                // less stays as it is, and blank text becomes 0.
                if (btn == minusBtn) {
                    if (StringUtils.isNotBlank(this.totalNumTxt.getText().toString())) {
                        double num = Double.parseDouble(String.valueOf(this.totalNumTxt.getText()));
                        if (num > 1)
                            this.setNum(num - 1);
                    } else
                        this.setNum(0.0);
                } else if (btn == plusBtn) {
                    // The proposed count is checked against the set-meal limit before it is shown.
                    // For example, 2 becomes 3 only if checkNum accepts 3 for this key; otherwise
                    // a dialog shows the value from checkOverNum.
                    String mixedKey = suitInstanceInterface.getMixedKey(currentInstance, null);
                    double num = Double.parseDouble(String.valueOf(this.totalNumTxt.getText())) + 1;
                    if (this.suitInstanceInterface.checkNum(mixedKey, num)) {
                        this.setNum(num);
                    } else {
                        String notOverNum = String.valueOf(this.suitInstanceInterface.checkOverNum(mixedKey));
                        infoBox.show(application.getString(R.string.tip), String.format(application.getString(R.string.not_over_num),
                                notOverNum));
                    }
                } else if (btn == confirmBtn) {
                    // Validation also writes taste, count and weight into the working item. On
                    // failure a message has already been shown and the screen stays open.
                    if (finishOrderInstance()) {
                        // 记录选中的加价商品
                        processAddition();
                        // processAddition reads currentInstance, so both fields are cleared only
                        // after it has run.
                        this.currentInstance = null;
                        this.oldInstance = null;
                        this.goBack();
                    }
                }
            }
        } catch (Throwable t) {
            // Failures such as the BizException thrown for an over-large count or weight go to the
            // shared handler instead of crashing the click.
            this.exceptionHandler.handlerException(t);
        }
    }

    /**
     * A null item is ignored, and the screen keeps its previous state. Otherwise the owner, the
     * return index and the add-on list are stored, and every section is rebuilt.
     */
    public void initDataView(Instance instance, List<Instance> additionInstances,
                             ISuitInstance suitInstanceInterface, short backViewIndex) {
        if (null != instance) {
            // 记录套餐接口
            this.suitInstanceInterface = suitInstanceInterface;
            // 记录返回view index
            this.backViewIndex = backViewIndex;
            // Edits go to the object returned by copyNew. oldInstance is taken from that object
            // before any edit is made.
            this.currentInstance = instance.copyNew();
            this.additionInstances = additionInstances;
            // 保留原始的子品对象
            this.oldInstance = currentInstance.copyNew();
            this.initViewData();
        }
    }

    /**
     * Posting queues the scroll on the view's message queue. It therefore runs after the current
     * work on the UI thread, such as a section rebuild, instead of during it.
     */
    private void movePageTop() {
        // 将ScrollView滚动到顶部
        this.scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Order matters here. resetDataView runs first so old text does not survive, and the menu is
     * fetched before initMake because each MakeItem receives this.menu.
     */
    private void initViewData() {
        this.resetDataView();
        // 初始化 子品 数量控制的状态
        this.initNumVisible();
        // 初始化基本信息
        this.initTitleInfo(this.currentInstance.getName(), this.currentInstance.getAccountUnit(), this.currentInstance.getUnit(), this.currentInstance.getPrice(),
                this.currentInstance.getAdditionPrice(), this.currentInstance.getNum(), this.currentInstance.isTwoAccount());
        // 初始化图片列表
        this.initImageView();

        // 初始化称重控件
        this.initTwoAccountView(this.currentInstance.isTwoAccount(), this.currentInstance.getAccountNum(),
                this.currentInstance.getAccountUnit());
        // 初始化加价商品
        this.initAddition();
        // 获得菜品
        this.menu = this.cacheService.getMenuById(currentInstance.getMenuId());
        // 初始化做法
        this.initMake(this.currentInstance.getMenuId());
        // 初始化口味
        this.initTaste(currentInstance.getTaste(), currentInstance.getKindMenuId());
        // When the menu is not in the cache, the memo view keeps whatever text and visibility it
        // had from the last item.
        if (this.menu != null) {
            String memo = this.menu.getMemo();
            // 初始化备注
            if (StringUtils.isNotBlank(memo)) {
                memoTxt.setVisibility(View.VISIBLE);
                memoTxt.setText(memo);
            } else {
                memoTxt.setVisibility(View.GONE);
                memoTxt.setText("");
            }
        }
        //初始化滚动条位置
        this.movePageTop();
    }

    /**
     * Looks up the set-meal detail row by the item's child id, with a null id passed as an empty
     * string. It returns true only when that row's required flag equals Base.TRUE; a null item or
     * a missing row gives false.
     */
    private boolean checkIsMustInstance(Instance currentInstance) {
        boolean isMustInstance = false;
        if (currentInstance != null) {
            String suitMenuDetailId = currentInstance.getChildId();
            if (suitMenuDetailId == null) {
                suitMenuDetailId = "";
            }
            SuitMenuDetail suitMenuDetail = cacheService.getSuitMenuDetailsById(suitMenuDetailId);
            if (suitMenuDetail != null) {
                if (Base.TRUE.equals(suitMenuDetail.getIsRequired())) {
                    isMustInstance = true;
                }
            }
        }
        return isMustInstance;
    }

    private void initNumVisible() {
        // Required children hide the count controls with INVISIBLE, which keeps their space in the
        // layout. finishOrderInstance also skips count validation for them.
        if (checkIsMustInstance(this.currentInstance)) {
            this.changeNumContainer.setVisibility(View.INVISIBLE);
        } else {
            this.changeNumContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one title and one flow of items for each add-on kind of the child's category. Each
     * menu's count is reset to 0 and then taken from the already chosen add-on with the same menu
     * id, so reopening shows the earlier choices. When several add-ons match, the last one wins.
     */
    private void initAddition() {
        if (this.currentInstance != null) {
            this.additionItemMap.clear();
            additionLayout.setVisibility(View.GONE);
            additionContainer.removeAllViews();
            String kindMunuId = this.currentInstance.getKindMenuId();
            List<KindMenu> additionKindMenus = cacheService.getAdditionalKindMenusByKindMenuId(kindMunuId);
            // With no add-on kinds, the whole add-on section stays hidden.
            if (additionKindMenus == null || additionKindMenus.isEmpty()) {
                additionLayout.setVisibility(View.GONE);
            } else {
                additionLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < additionKindMenus.size(); i++) {
                    KindMenu kindMenu = additionKindMenus.get(i);
                    AdditionTitleItem additionTitleItem = new AdditionTitleItem(platform, context, inflater);
                    additionTitleItem.initDataItem(kindMenu.getName());
                    additionContainer.addView(additionTitleItem.getItemView());
                    FlowLayout flowLayout = new FlowLayout(application);
                    List<Menu> additionMenus = cacheService.getAdditionalMenubyAdditionId(kindMenu.getId());
                    if (additionMenus != null && !additionMenus.isEmpty()) {
                        for (Menu menu : additionMenus) {
                            menu.setNum(0.0);
                            if (additionInstances != null && !additionInstances.isEmpty()) {
                                for (Instance caInstance : additionInstances) {
                                    if (menu.getId().equals(caInstance.getMenuId())) {
                                        menu.setNum(caInstance.getNum());
                                    }
                                }
                            } else
                                menu.setNum(0.0);
                            AdditionItem additionItem = new AdditionItem(application, inflater, context, viewModule);
                            additionItem.initDataView(menu, this);
                            flowLayout.addView(additionItem.getView());
                            // If the same menu id appears under two kinds, the later entry
                            // replaces the earlier one in the map, though both views stay in the
                            // layout.
                            additionItemMap.put(menu.getId(), additionItem);
                        }
                    }
                    additionContainer.addView(flowLayout);
                }
            }
        }

    }

    /**
     * Clears only the name, count and free-text taste fields. The other sections clear themselves
     * in their own init methods.
     */
    private void resetDataView() {
        suitChildInstanceName.setText("");
        this.totalNumTxt.setText("");
        this.tasteInput.setText("");
    }

    /**
     * 设置菜品基本信息
     *
     * @param price 价格
     * @param num   份数
     */
    protected void initTitleInfo(String name, String accountUnit, String unit, Double price,
                                 Double additionPrice, double num, boolean isTwoAccount) {
        // Stored for this screen; the weight section itself is driven by the flag passed to
        // initTwoAccountView.
        this.isTwoAccount = isTwoAccount;
        setTitle(name);
        suitChildInstanceName.setText(name);
        // A zero count is shown as 1.0 + num, so a newly opened item starts the field at one. Any
        // other count is shown as it is, formatted by ConvertUtils.toString2.
        if (NumberUtils.isZero(num)) {
            totalNumTxt.setText(ConvertUtils.toString2(1.0 + num));
        } else {
            totalNumTxt.setText(ConvertUtils.toString2(num));
        }
    }

    /**
     * Builds an http URL for each image from its server and path under upload_files. Entries where
     * either part is null or empty are skipped. Each remaining image is loaded through Glide with
     * a rounding transform into a view sized by initImageSize.
     */
    private void initImageView() {
        imgContainer.removeAllViews();
        List<ImageData> imageDatas = cacheService.getMenuDetailImageByMenuId(this.currentInstance.getMenuId());
        if (imageDatas != null && !imageDatas.isEmpty()) {
            for (ImageData imageData : imageDatas) {
                String imgUrl = String.format("http://%s/upload_files/%s",
                        imageData.getServer(), imageData.getPath());
                if (imageData.getServer() == null || imageData.getPath() == null
                        || imageData.getServer().isEmpty() || imageData.getPath().isEmpty())
                    continue;
                ImageView imageView = initImageSize();
                Glide.with(context).load(imgUrl)
                        .transform(new GlideCircleTransform(context, 2, GlideCircleTransform.GlideTransType.ROUND))
                        .into(imageView);
                imgContainer.addView(imageView);
            }
        }
    }

    /**
     * Makes the image width the shorter screen side minus 10 dp, with the height at two thirds of
     * the width. For example, a 1080 x 1920 screen at density 3 gives 1080 - 30 = 1050 by 700
     * pixels.
     */
    private ImageView initImageSize() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final int imageWidth = (int) ((dm.widthPixels <= dm.heightPixels ? dm.widthPixels
                : dm.heightPixels) - 10 * dm.density);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                imageWidth, imageWidth * 2 / 3);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * The weight entry is shown only for items sold by weight. A zero stored weight is shown as
     * accountNum + 1.0, so 0.0 appears as one, and the unit label comes from the account unit
     * passed in.
     */
    protected void initTwoAccountView(boolean isTwoAccount, Double accountNum, String unit) {
        weightLayout.setVisibility(View.GONE);
        if (isTwoAccount) {
            weightLayout.setVisibility(View.VISIBLE);
            if (NumberUtils.isZero(accountNum)) {
                weightTxt.setText(ConvertUtils.toString(accountNum + 1.0));
            } else {
                weightTxt.setText(ConvertUtils.toString(accountNum));
            }
            weightUnitTxt.setText(unit);
        }
    }

    /**
     * Rebuilds the cooking-method items from the cache for this menu id. The item whose make id
     * equals the working item's make id starts out selected.
     */
    protected void initMake(String menuId) {
        this.makeLayout.setVisibility(View.GONE);
        this.makeFlow.removeAllViews();
        this.makeItemMap.clear();
        List<MakeVO> makeVOs = cacheService.getMakeVO(menuId);
        if (makeVOs != null && !makeVOs.isEmpty()) {
            this.isHasMake = true;
            this.makeLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < makeVOs.size(); i++) {
                MakeVO makeVO = makeVOs.get(i);
                MakeItem makeItem = new MakeItem(application, inflater, context);
                makeItem.initDataView(makeVO, this.menu, this);
                if (makeVO.getMake().getId().equals(this.currentInstance.getMakeId())) makeItem.setSelect(true);
                makeFlow.addView(makeItem.getView());
                makeItemMap.put(makeVO.getMake().getId(), makeItem);
            }
        } else {
            this.isHasMake = false;
        }
    }

    /**
     * Splits the saved taste string, rebuilds the taste groups from the cache, then marks known
     * taste names as selected and puts any trailing unknown entry into the text box.
     */
    protected void initTaste(String tasteStr, String kindMenuId) {
        selectTaste.clear();
        tasteItemMap.clear();
        tasteContainer.removeAllViews();
        List<String> tempLists = new ArrayList<String>();
        String tempTaste = tasteStr;
        if (StringUtils.isNotBlank(tempTaste)) {
            // A saved taste string is a comma-joined list of preset names, optionally followed by
            // free text, in the same form that finishTaste writes.
            if (tempTaste.contains(",")) {
                String[] tastes2 = tempTaste.split(",");
                for (String taste : tastes2) {
                    tempLists.add(taste);
                }
            } else {
                tempLists = new ArrayList<String>();
                tempLists.add(tempTaste);
            }
            // From here selectTaste and tempLists are the same list, so the removals below change
            // both.
            selectTaste = tempLists;
        }
        // Each taste kind of the category gets a title and a flow of taste items, and every item
        // is registered by name.
        List<KindTaste> kindTastes = cacheService.getKindTasteByKindMenuId(kindMenuId);
        if (kindTastes != null && !kindTastes.isEmpty()) {
            for (int i = 0; i < kindTastes.size(); i++) {
                FlowLayout flowLayout;
                KindTaste kindTaste = kindTastes.get(i);
                AdditionTitleItem tasteTitleItem = new AdditionTitleItem(
                        platform, context, inflater);
                tasteTitleItem.initDataItem(kindTaste.getName());
                tasteContainer.addView(tasteTitleItem.getItemView());
                flowLayout = new FlowLayout(application);
                List<Taste> tastes = cacheService
                        .getTasteByKindTasteId(kindTaste.getId());
                if (tastes != null && !tastes.isEmpty()) {
                    for (Taste taste : tastes) {
                        TasteItem tasteItem = new TasteItem(application,
                                inflater, context);
                        tasteItem.initDataView(taste, this);
                        flowLayout.addView(tasteItem.getView());
                        tasteItemMap.put(taste.getName(), tasteItem);
                    }
                }
                tasteContainer.addView(flowLayout);
            }
        }
        // Tastes under this fixed kind id are shown in a last group headed with the other string.
        List<Taste> otherTastes = cacheService.getTasteByKindTasteId("-1");
        if (otherTastes != null && !otherTastes.isEmpty()) {
            AdditionTitleItem tasteTitleItem = new AdditionTitleItem(
                    platform, context, inflater);
            tasteTitleItem.initDataItem(context.getString(R.string.other));
            tasteContainer.addView(tasteTitleItem.getItemView());
            FlowLayout flowLayout = new FlowLayout(application);
            for (Taste taste : otherTastes) {
                TasteItem tasteItem = new TasteItem(application, inflater,
                        context);
                tasteItem.initDataView(taste, this);
                flowLayout.addView(tasteItem.getView());
                tasteItemMap.put(taste.getName(), tasteItem);
            }
            tasteContainer.addView(flowLayout);
        }
        // Example: given "Spicy,No onion,less salt" where only Spicy and No onion are item names,
        // the last entry goes into the text box with the cursor at its end. It is dropped from the
        // selection, and the two known items are marked selected.
        if (tempLists != null && !tempLists.isEmpty()) {
            if (!tasteItemMap.isEmpty()) {
                if (!tasteItemMap.containsKey(tempLists.get(tempLists.size() - 1))) {
                    tasteInput.setText(tempLists.get(tempLists.size() - 1));
                    if (StringUtils.isNotBlank(tempLists.get(tempLists.size() - 1)))
                        tasteInput.setSelection(tempLists.get(tempLists.size() - 1).length());
                    selectTaste.remove(tempLists.get(tempLists.size() - 1));
                } else
                    tasteInput.setText(null);
                for (int i = 0; i < tempLists.size(); i++) {
                    if (tasteItemMap.containsKey(tempLists.get(i))) {
                        tasteItemMap.get(tempLists.get(i)).setSelect(true);
                    }
                }
            } else {
                // With no taste items on screen, the last saved entry is always treated as free
                // text.
                tasteInput.setText(tempLists.get(tempLists.size() - 1));
                if (StringUtils.isNotBlank(tempLists.get(tempLists.size() - 1)))
                    tasteInput.setSelection(tempLists.get(tempLists.size() - 1).length());
                selectTaste.remove(tempLists.get(tempLists.size() - 1));
            }
        } else
            tasteInput.setText(null);
    }

    /**
     * 获取套餐key方法
     */
    protected String getMixedKey(Instance currentInstance, Menu currentMenu) {
        // Without both an item and a menu, the key is "0". Otherwise it joins the child id, item
        // menu id, spec detail id, the given menu's id, make id and taste with plus signs. A null
        // value becomes "0", and for make and taste an empty value does too. For example, child
        // c1, menu m1, no spec, menu a1, empty make and taste Spicy give c1+m1+0+a1+0+Spicy.
        String result = "0";
        if (null != currentInstance && null != currentMenu) {
            String specDetailId = currentInstance.getSpecDetailId(), makeId = currentInstance.getMakeId(), taste = currentInstance
                    .getTaste();
            specDetailId = null == specDetailId ? "0" : specDetailId;
            makeId = null == makeId || "".equals(makeId) ? "0" : makeId;
            taste = null == taste || "".equals(taste) ? "0" : taste;
            result = String
                    .format("%s%s%s%s%s%s%s%s%s%s%s", currentInstance.getChildId(),
                            "+", currentInstance.getMenuId(), "+", specDetailId,
                            "+", currentMenu.getId(), "+", makeId,
                            "+", taste);
        }
        return result;
    }

    /**
     * Does nothing until make items exist and an item is loaded. The matching item is selected and
     * every other one is deselected. The working item then takes its make id, price and price mode
     * from the menu-make link, and its name from the make itself.
     */
    public void setMake(MakeVO makeVO) {
        if (this.makeItemMap != null && !this.makeItemMap.isEmpty()
                && this.currentInstance != null) {
            for (MakeItem makeItem : this.makeItemMap.values()) {
                if (makeVO.getMake().getId().equals(makeItem.getMakeVO().getMake().getId())) {
                    makeItem.setSelect(true);
                } else {
                    makeItem.setSelect(false);
                }
            }
            this.currentInstance.setMakeId(makeVO.getMenuMake().getMakeId());
            this.currentInstance.setMakeName(makeVO.getMake().getName());
            this.currentInstance.setMakePrice(makeVO.getMenuMake().getMakePrice());
            this.currentInstance
                    .setMakePriceMode(makeVO.getMenuMake().getMakePriceMode());
        }
    }

    /**
     * Rebinds the on-screen item for this menu id so it shows the menu's current values. A null
     * menu or an unknown id is ignored.
     */
    public void refreshAddition(Menu menu) {
        if (menu != null) {
            AdditionItem additionItem = this.additionItemMap.get(menu.getId());
            if (additionItem != null) {
                additionItem.initDataView(menu, this);
            }
        }
    }

    /**
     * Builds an add-on order line from an add-on menu, or returns null when either the menu or the
     * working item is missing. It takes the order id and the wait flag from the child, and takes
     * name, price, units and count from the menu. The count is used both as num and as accountNum
     * before updateFee is called.
     */
    protected Instance convertMenu2Instance(Menu currentMenu) {
        Instance instance = null;
        if (null != currentMenu && null != currentInstance) {
            // parentId is set to the owner's mixed key for the child, which ties the add-on to
            // this child item.
            String key = suitInstanceInterface.getMixedKey(currentInstance, null);
            instance = new Instance();
            instance.setOrderId(currentInstance.getOrderId());
            instance.setParentId(key);
            instance.setMenuId(currentMenu.getId());
            instance.setKindMenuId(currentMenu.getKindMenuId());
            instance.setIsWait(currentInstance.getIsWait());
            instance.setName(currentMenu.getName());
            instance.setPrice(currentMenu.getPrice());
            instance.setOriginalPrice(currentMenu.getPrice());
            instance.setAccountUnit(currentMenu.getAccount());
            instance.setUnit(currentMenu.getBuyAccount());
            instance.setNum(currentMenu.getNum());
            instance.setAccountNum(currentMenu.getNum());
            instance.updateFee();
        }
        return instance;
    }

    /**
     * Only the text field changes here. The item's count is written by finishSetOrderNum on
     * confirm.
     */
    private void setNum(double num) {
        String text = ConvertUtils.toString2(num);
        this.totalNumTxt.setText(text + "");
    }

    /**
     * Taste is written first, whatever the outcome. The checks use short-circuit &&, so the first
     * failure stops the rest and only its message shows. Required children skip the count check.
     */
    protected boolean finishOrderInstance() {
        // 为对应的子品记录添加选择的口味
        this.finishTaste();
        return checkIsMustInstance(this.currentInstance) ? this.finishSetOrderWeight() && this.finishSetMake() :
                this.finishSetOrderNum() && this.finishSetOrderWeight() && this.finishSetMake();
    }

    /**
     * A method is mandatory only when the menu offers any. A null or empty make id then shows a
     * prompt and blocks confirm.
     */
    protected boolean finishSetMake() {
        boolean result = true;
        if (isHasMake && (currentInstance.getMakeId() == null || "".equals(currentInstance.getMakeId()))) {
            this.infoBox.show(application.getString(R.string.tip), application.getString(R.string.make_must_chose));
            result = false;
        }
        return result;
    }

    /**
     * Items not sold by weight pass at once. For weighed items, blank, unparsable or zero input
     * shows a toast and returns false; otherwise the parsed weight is stored as accountNum.
     */
    protected boolean finishSetOrderWeight() {
        boolean result = false;
        if (currentInstance.isTwoAccount()) {
            double weight;
            try {
                weight = this.getNum(weightTxt);
            } catch (InputException e) {
                toastBox.show(context.getString(R.string.weight_empty_tip));
                return result;
            } catch (NumberFormatException e) {
                toastBox.show(context.getString(R.string.input_legal_num_tip));
                return result;
            }
            if (NumberUtils.isZero(weight)) {
                toastBox.show(context.getString(R.string.weight_zero_tip));
                return result;
            } else if (NumberUtils.isNumOverLarge(weight)) {
                // An over-large weight throws instead of returning false, and onClick's catch
                // passes it to the exception handler.
                throw new BizException(String.format(context.getString(R.string.weight_over_tip),
                        NumberUtils.getMaxNum()));
            } else
                currentInstance.setAccountNum(weight);
        }
        return true;
    }

    /**
     * Blank text raises InputException. Text that will not parse as a double surfaces as
     * NumberFormatException, which both callers turn into the same invalid-number toast.
     */
    private double getNum(TextView numtxt) throws InputException, NumberFormatException {
        if (!StringUtils.isNotBlank(numtxt.getText())) {
            throw new InputException();
        } else if (".".equals(numtxt.getText())) {
            throw new NumberFormatException();
        }
        return Double.parseDouble(String.valueOf(numtxt.getText()));
    }

    /**
     * Parses the count field and rejects blank, invalid or zero input with a toast. An over-large
     * count throws BizException. Otherwise the count must pass the owner's checkNum for the
     * child's mixed key before it is stored on the working item.
     */
    protected boolean finishSetOrderNum() {
        boolean result = false;
        String mixedKey = suitInstanceInterface.getMixedKey(this.currentInstance, null);
        double num;
        try {
            num = getNum(totalNumTxt);
        } catch (InputException e) {
            toastBox.show(context.getString(R.string.num_empty_tip));
            return result;
        } catch (NumberFormatException e) {
            toastBox.show(context.getString(R.string.input_legal_num_tip));
            return result;
        }
        if (NumberUtils.isZero(num)) {
            toastBox.show(context.getString(R.string.num_zero_tip));
        } else if (NumberUtils.isNumOverLarge(num)) {
            throw new BizException(String.format(context.getString(R.string.num_over_tip),
                    NumberUtils.getMaxNum()));
        } else {
            if (suitInstanceInterface.checkNum(mixedKey, num)) {
                currentInstance.setNum(num);
                result = true;
            } else {
                double notOverNums = suitInstanceInterface.checkOverNum(mixedKey);
                String notOverNum = String.valueOf(notOverNums);
                // A zero remaining allowance shows the allowance-reached message; otherwise the
                // dialog shows how many may still be added.
                if (NumberUtils.isZero(notOverNums))
                    infoBox.show(application.getString(R.string.tip), application.getString(R.string.instance_num_enough));
                else
                    infoBox.show(application.getString(R.string.tip), String.format(application.getString(R.string.not_over_num),
                            notOverNum));
            }
        }
        return result;
    }

    /**
     * Sends the owner the add-ons for this child with a non-zero count, in menu-id order from the
     * tree map. When no add-on items exist on screen, the list passed is null rather than empty.
     */
    private void processAddition() {
        if (null != this.currentInstance) {
            List<Instance> cuAdditionInstances = null;
            if (!this.additionItemMap.isEmpty()) {
                cuAdditionInstances = new ArrayList<>();
                Iterator<Map.Entry<String, AdditionItem>> iterator = this.additionItemMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, AdditionItem> curEntry = iterator.next();
                    Menu cuMenu = curEntry.getValue().getMenu();
                    if (!NumberUtils.isZero(cuMenu.getNum())) {
                        Instance cuInstance = this.convertMenu2Instance(cuMenu);
                        cuAdditionInstances.add(cuInstance);
                    }
                }
            }
            this.suitInstanceInterface.updateChildAdditionInstances(this.currentInstance, cuAdditionInstances);
        }
    }

    /**
     * Watcher updates from the set meal arrive here, but this screen does not act on them.
     */
    @Override
    public void update(Double currentCategoryHaveOrderNum, Instance currentInstance,
                       List<Instance> additionInstances, boolean isClearAll, boolean isBack) {
    }

    /**
     * Empties the item maps and the taste selection without touching the views already in the
     * layout.
     */
    public void clearData() {
        makeItemMap.clear();
        tasteItemMap.clear();
        selectTaste.clear();
        additionItemMap.clear();
    }

    /**
     * Toggles a preset taste by name. A name already in the selection is removed and its item
     * deselected; otherwise it is added and selected. If the taste or the list is missing, the
     * item is just deselected.
     */
    public void setTaste(TasteItem tasteItem) {
        if (tasteItem != null) {
            if (selectTaste != null && tasteItem.getTaste() != null) {
                if (selectTaste.contains(tasteItem.getTaste().getName())) {
                    selectTaste.remove(tasteItem.getTaste().getName());
                    tasteItem.setSelect(false);
                } else {
                    selectTaste.add(tasteItem.getTaste().getName());
                    tasteItem.setSelect(true);
                }
            } else {
                tasteItem.setSelect(false);
            }
        }
    }

    /**
     * Joins the selected names with commas and appends the typed text last. For example, Spicy and
     * Mild with "less salt" typed give "Spicy,Mild,less salt", while the names alone give
     * "Spicy,Mild". A blank result is stored as null.
     */
    private void finishTaste() {
        StringBuffer sb = new StringBuffer();
        if (selectTaste == null || selectTaste.isEmpty()) {
            if (StringUtils.isNotBlank(tasteInput.getText().toString())) {
                sb.append(tasteInput.getText().toString());
            }
        } else if (StringUtils.isNotBlank(tasteInput.getText().toString())) {
            for (String taste : selectTaste) {
                sb.append(taste).append(",");
            }
            sb.append(tasteInput.getText().toString());
        } else {
            for (int i = 0; i < selectTaste.size(); i++) {
                String taste = selectTaste.get(i);
                if (i == selectTaste.size() - 1) {
                    sb.append(taste);
                } else {
                    sb.append(taste).append(",");
                }
            }
        }
        if (StringUtils.isNotBlank(sb.toString())) {
            currentInstance.setTaste(sb.toString());
        } else {
            currentInstance.setTaste(null);
        }
    }

}
