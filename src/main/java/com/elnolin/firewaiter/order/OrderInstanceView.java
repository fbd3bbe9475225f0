/*
 * Shows an action panel for one ordered dish (an Instance) of the current order, reached from the
 * bill view. initWithData loads the item and sets which buttons are visible, using the item's
 * kind, suit flags, menu flags and bit 0 of its draw status. onClick sends each button to one
 * action. Urge, return, weight, price and give first go through the shared PermissionBox, which
 * reports back through permissionValidated with the operator id and the permission code. Cloud
 * sends run on a background thread, refresh OrderBillView on the UI thread, and goBack then
 * animates the panel out and shows the bill view again.
 */
package com.elnolin.firewaiter.order;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.core.ui.UiProvider;
import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.embed.message.ICloudMessageService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.ISuitInstanceService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IPermissionValidate;
import com.elnolin.firewaiter.IView;
import com.elnolin.firewaiter.IViewBack;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.InfoBox;
import com.elnolin.firewaiter.common.MessageBox;
import com.elnolin.firewaiter.common.PermissionBox;
import com.elnolin.firewaiter.util.AnimInOut;
import com.elnolin.firewaiter.util.DrawStatusUtil;
import com.elnolin.task.bo.FireCloudTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the click listener for every button it inflates, and as the IPermissionValidate target
 * handed to the PermissionBox. initWithData must load an item before any button is used, because
 * the click paths read instance without a null check.
 */
public class OrderInstanceView implements IView, View.OnClickListener, IViewBack, IPermissionValidate {
    private LinearLayout container;
    private Instance instance;
    private Menu menu;
    private TextView nameTxt;
    private TextView markBtn;
    private TextView pushBtn;
    private LinearLayout pushContainer;
    private TextView cancelInstanceBtn;
    private TextView updatePriceBtn;
    private TextView updateWeightBtn;
    private TextView cancelBtn;
    private LayoutInflater inflater;
    private View instanceView;
    private FrameLayout mainContainer;
    private MainActivity context;
    private FireWaiterApplication application;
    private IViewModule viewModule;
    private Platform platform;
    private ExceptionHandler exceptionHandler;
    private UiProvider uiProvider;
    private ICacheService cacheService;
    private PermissionBox permissionBox;
    private ICloudMessageService cloudMessageService;
    private ISuitInstanceService suitInstanceService;
    private InfoBox infoBox;
    private LinearLayout addChildInstanceContainer;
    private TextView addChildInstanceBtn;
    /**
     * Maps a suit menu detail id to the highest count allowed for that optional (non-required)
     * detail. initWithData clears it on every call, and initCategoryMaxNumMap fills it only for
     * suit items, so for any other item it stays empty.
     */
    private Map<String, Double> categoryMaxNumMap = new HashMap<String, Double>();
    private LinearLayout clickBtn;
    private TextView giveInstanceBtn;

    /**
     * The UiProvider registration puts this object in the same provider that this class uses to
     * look up OrderBillView and the other views by class. init() runs last so that every
     * collaborator field is already set when the views are inflated and wired.
     */
    public OrderInstanceView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {

        this.inflater = inflater;
        this.mainContainer = mainContainer;
        this.context = context;
        this.application = application;
        this.viewModule = viewModule;

        this.platform = application.getPlatform();
        this.exceptionHandler = application.getExceptionHandler();
        this.application.getUiProvider().regist(this);
        this.uiProvider = application.getUiProvider();
        this.cacheService = platform.getBeanFactory().getBean(ICacheService.class);
        permissionBox = application.getMainBoxRegister().getPermissionBox();
        this.cloudMessageService = platform.getBeanFactory().getBean(ICloudMessageService.class);
        this.suitInstanceService = platform.getBeanFactory().getBean(ISuitInstanceService.class);
        this.infoBox = application.getMainBoxRegister().getInfoBox();

        this.init();
    }

    @Override
    public void init() {
        // 加载view
        initMainView();
        // 加载按钮事件
        this.initButtonEvent();
    }

    @SuppressLint("InflateParams")
    @Override
    public void initMainView() {
        // The layout is inflated without a parent and added to mainContainer right away, so the
        // panel stays in the hierarchy for its whole life and is only shown or hidden through
        // setVisibility.
        instanceView = inflater.inflate(R.layout.order_instance_operate_view, null);
        mainContainer.addView(instanceView);

        this.clickBtn = (LinearLayout) instanceView.findViewById(R.id.btn_click);
        this.container = (LinearLayout) instanceView.findViewById(R.id.container);
        this.nameTxt = (TextView) instanceView.findViewById(R.id.txt_name);
        this.markBtn = (TextView) instanceView.findViewById(R.id.btn_mark_food);
        this.pushBtn = (TextView) instanceView.findViewById(R.id.btn_push_instance);
        this.pushContainer = (LinearLayout) instanceView.findViewById(R.id.push_container);
        this.cancelInstanceBtn = (TextView) instanceView.findViewById(R.id.btn_cancel_instance);
        this.giveInstanceBtn = (TextView) instanceView.findViewById(R.id.btn_give_instance);
        this.updatePriceBtn = (TextView) instanceView.findViewById(R.id.btn_update_price);
        this.updateWeightBtn = (TextView) instanceView.findViewById(R.id.btn_update_weight);
        this.cancelBtn = (TextView) instanceView.findViewById(R.id.btn_cancel);
        this.addChildInstanceContainer = (LinearLayout) instanceView.findViewById(R.id.add_child_instance_container);
        this.addChildInstanceBtn = (TextView) instanceView.findViewById(R.id.btn_add_child_instance);
    }

    /**
     * All nine controls share this one listener, and onClick tells them apart by object identity.
     * A new button therefore needs both a listener here and a branch there.
     */
    private void initButtonEvent() {
        this.clickBtn.setOnClickListener(this);
        this.markBtn.setOnClickListener(this);
        this.pushBtn.setOnClickListener(this);
        this.cancelInstanceBtn.setOnClickListener(this);
        this.giveInstanceBtn.setOnClickListener(this);
        this.updatePriceBtn.setOnClickListener(this);
        this.updateWeightBtn.setOnClickListener(this);
        this.cancelBtn.setOnClickListener(this);
        this.addChildInstanceBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // clickBtn is the only LinearLayout that is registered, so the first branch handles back
        // only, and every other control is matched as a TextView.
        if (v instanceof LinearLayout) {
            LinearLayout btn = (LinearLayout) v;
            if (btn == this.clickBtn)
            // 返回按钮
                this.goBack();
        } else if (v instanceof TextView) {
            TextView btn = (TextView) v;
            if (btn == markBtn)
            // 菜品出品按钮
            {
                // 标记菜品
                instanceMark();
                // The panel closes right away while the draw request is still running in the
                // background.
                this.goBack();
            } else if (btn == pushBtn)
            // 催菜
                pushInstance();
            else if (btn == cancelInstanceBtn)
            // 退菜
                cancelInstance();
            else if (btn == giveInstanceBtn)
            // 赠菜
                giveDialog();
            else if (btn == updatePriceBtn)
            // 改价
                updatePrice();
            else if (btn == updateWeightBtn)
            // 称重
                updateWeight();
            else if (btn == cancelBtn)
            // 返回按钮
                this.goBack();
            else if (btn == addChildInstanceBtn) {
                // Counts the suit's optional children that are still active (normal or
                // process-failed), summing num per suit detail id, so they can be compared with
                // the limits in categoryMaxNumMap.
                Instance[] instances = this.suitInstanceService.getInstanceDetails(
                    this.instance.getOrderId(), this.instance.getId());
                // key是套菜细节ID，value是对应的菜品个数
                Map<String, Double> categoryHaveNum = new HashMap<String, Double>();
                if (instances != null) {
                    for (Instance childInstance : instances) {
                        if ((Instance.STATUS_NORMAL.equals(childInstance.getStatus()))
                                || (Instance.STATUS_PROCESS_FAIL.equals(childInstance
                                .getStatus()))) {
                            // Required children are left out, so they never use up the allowance
                            // of an optional detail.
                            if (!checkIsMustInstance(childInstance)) {
                                // The first child of a detail stores its own num, and later
                                // children of the same detail add their num onto it.
                                if (categoryHaveNum.get(childInstance.getChildId()) != null) {
                                    categoryHaveNum.put(childInstance.getChildId(), categoryHaveNum
                                            .get(childInstance.getChildId()) + childInstance.getNum());
                                } else {
                                    categoryHaveNum.put(childInstance.getChildId(), childInstance.getNum());
                                }
                            }
                        }
                    }
                }

                // An empty limit map means no optional detail was recorded for this suit, so there
                // is nothing to add and a tip is shown instead.
                if (!categoryMaxNumMap.isEmpty()) {
                    List<Boolean> isFull = new ArrayList<Boolean>();
                    for (Map.Entry<String, Double> curEntry : categoryHaveNum.entrySet()) {
                        String key = curEntry.getKey();
                        if (categoryMaxNumMap.containsKey(key)) {
                            if (curEntry.getValue() >= categoryMaxNumMap.get(key)) {
                                isFull.add(true);
                            } else {
                                isFull.add(false);
                            }
                        } else {
                            isFull.add(false);
                        }
                    }
                    // The suit counts as full only if every counted detail has reached its limit
                    // and the two maps have the same size. Example: limits {A:2, B:1} and counts
                    // {A:2} give [true], but the sizes are 1 and 2, so the add view opens. Counts
                    // {A:2, B:1} give all true with equal sizes, so the tip that the suit is full
                    // is shown.
                    if (isFull.contains(false) || categoryHaveNum.size() != categoryMaxNumMap.size()) {
                        // The add-child view is shown first and then given the suit instance. If
                        // the provider has no such view, it is shown without data.
                        this.viewModule.showView(IViewModule.BACK_SUIT_INSTANCE_VIEW);
                        BackSuitInstanceView backSuitInstanceView = uiProvider
                                .getUI(BackSuitInstanceView.class);
                        if (backSuitInstanceView != null) {
                            backSuitInstanceView.initSuitInstanceView(instance);
                        }
                    } else {
                        infoBox.show(application.getString(R.string.tip),
                                application.getString(R.string.suit_num_enough));
                    }

                } else {
                    infoBox.show(application.getString(R.string.tip),
                            application.getString(R.string.suit_all_must_instance));
                }
            }
        }
    }

    /**
     * 判断是否是必点菜品
     */
    private boolean checkIsMustInstance(Instance currentInstance) {
        // A null child id is looked up as an empty string. When no detail is found, the child is
        // treated as optional and is counted.
        boolean isMust = false;
        if (currentInstance != null) {
            String suitMenuDetailId = currentInstance.getChildId() == null ? "" : currentInstance.getChildId();
            SuitMenuDetail suitMenuDetail = cacheService.getSuitMenuDetailsById(suitMenuDetailId);
            if (suitMenuDetail != null) {
                if (Base.TRUE.equals(suitMenuDetail.getIsRequired())) {
                    isMust = true;
                }
            }

        }
        return isMust;
    }

    /**
     * With a null instance, only the limit map is cleared and the urge row made visible. Every
     * other button keeps the state and text from the previous item.
     */
    public void initWithData(Instance instance) {
        categoryMaxNumMap.clear();
        this.instance = instance;
        // The urge row is shown by default and hidden again below only when the draw-status bit is
        // set.
        pushContainer.setVisibility(View.VISIBLE);

        if (instance != null) {
            menu = this.cacheService.getMenuById(instance.getMenuId());
            // Self-ordered items always allow a price change. They hide give and add-child, and
            // show the weight button only when the item itself is two-account.
            if (Instance.KIND_SELF.equals(instance.getKind())) {// 自助点菜菜品
                nameTxt.setText(instance.getName());
                updatePriceBtn.setVisibility(View.VISIBLE);
                giveInstanceBtn.setVisibility(View.GONE);
                addChildInstanceContainer.setVisibility(View.GONE);
                markBtn.setText(context.getString(R.string.instance_marked_food));

                if (instance.isTwoAccount())
                    updateWeightBtn.setVisibility(View.VISIBLE);
                else
                    updateWeightBtn.setVisibility(View.GONE);
            } else {// 服务员点菜菜品
                // The suit name gets the localized suit label and a dash as a prefix. For example,
                // a label "Suit" and the name "Combo A" give "Suit-Combo A".
                if (instance.isSuit()) {
                    nameTxt.setText(String.format("%s%s%s", application.getString(R.string.suit_instance), "-",
                            instance.getName()));
                    initCategoryMaxNumMap();
                    addChildInstanceContainer.setVisibility(View.VISIBLE);
                } else {
                    nameTxt.setText(instance.getName());
                    addChildInstanceContainer.setVisibility(View.GONE);
                }
                // The mark label is set here only for normal status. For other statuses it keeps
                // its previous text, unless the draw-status block below sets it.
                if (Instance.STATUS_NORMAL.equals(instance.getStatus()))
                    markBtn.setText(context.getString(R.string.instance_marked_food));

                // For waiter-ordered items, the weight button follows the menu's two-account flag,
                // and a missing menu hides it.
                if (menu != null && Base.TRUE.equals(menu.getIsTwoAccount()))
                    updateWeightBtn.setVisibility(View.VISIBLE);
                else
                    updateWeightBtn.setVisibility(View.GONE);

                // Children of a suit can neither be repriced nor given. Other items follow the
                // menu's change-price flag, and initIsGivingView decides the give button.
                if (instance.isSuitChild()) {
                    updatePriceBtn.setVisibility(View.GONE);
                    giveInstanceBtn.setVisibility(View.GONE);
                } else {
                    if (menu != null && Base.TRUE.equals(menu.getIsChangePrice()))
                        updatePriceBtn.setVisibility(View.VISIBLE);
                    else
                        updatePriceBtn.setVisibility(View.GONE);

                    this.initIsGivingView(instance.getFee(), instance.getRatioFee());
                }
            }

            // Bit 0 of the draw status decides the final mark label and overrides the labels set
            // above. When the bit is set, the urge row is hidden and the button offers to undo the
            // mark. A null draw status leaves both unchanged.
            if (instance.getDrawStatus() != null) {
                Short dStatus = instance.getDrawStatus();
                if (DrawStatusUtil.checkBitMask(dStatus, 0)) {
                    pushContainer.setVisibility(View.GONE);
                    markBtn.setText(context.getString(R.string.instance_marked_unfood));
                } else {
                    markBtn.setText(context.getString(R.string.instance_marked_food));
                }
            }
        }
    }

    /**
     * 由提供的赠菜信息决定是否要显示赠菜选项
     */
    protected void initIsGivingView(Double fee, Double ratioFee) {
        // The give button appears only when the menu allows giving and the fee and ratio fee are
        // not both non-null and zero under NumberUtils.isZero. Example: fee 0 with ratio fee 0
        // hides it, while fee 0 with a null ratio fee shows it.
        if (menu != null && Base.TRUE.equals(menu.getIsGive())) {
            if (fee != null && NumberUtils.isZero(fee) && ratioFee != null
                    && NumberUtils.isZero(ratioFee)) {
                giveInstanceBtn.setVisibility(View.GONE);
            } else {
                giveInstanceBtn.setVisibility(View.VISIBLE);
            }
        } else {
            giveInstanceBtn.setVisibility(View.GONE);
        }

    }

    /**
     * 菜品出品
     */
    private void instanceMark() {
        // Copying the field into a final local lets the background work and the final check use
        // the item that was loaded at click time, even if initWithData later loads a different
        // one.
        final Instance instance = this.instance;
        // The new draw status is bit 0 of the current one flipped, computed on the UI thread
        // before the background work starts.
        Short dStatus = instance.getDrawStatus();
        if (DrawStatusUtil.checkBitMask(dStatus, 0)) {
            dStatus = (short) DrawStatusUtil.clearBitMask(dStatus, 0);
        } else {
            dStatus = (short) DrawStatusUtil.setBitMask(dStatus, 0);
        }
        final short status = dStatus;
        ThreadUtils.run(new Runnable() {
            public void run() {
                try {
                    Order order = context.getCurrentOrder();
                    if (order == null) {
                        return;
                    }

                    // If the order id is blank, the display text and seat code both stay null.
                    // Otherwise a cached seat adds its code and name to the text, and a missing
                    // seat leaves only the dish name.
                    String showContent = null;
                    String seatCode = null;
                    if (StringUtils.isNotBlank(order.getId())) {
                        Seat seat = cacheService.getSeatById(order.getSeatId());
                        if (seat == null) {
                            showContent = context.getString(R.string.names) +":"+ instance.getName();
                        } else {
                            seatCode = seat.getCode();
                            showContent = context.getString(R.string.seat_no) + seat.getName() +"." + context.getString(R.string.names) +":"+ instance.getName();

                        }
                    }
                    // For a suit, the request covers the suit's own id followed by its children in
                    // normal status, and allChildInstances holds the same items for the refresh. A
                    // single dish sends only its own id, and that list stays empty.
                    List<String> instanceIds = new ArrayList<String>();
                    final List<Instance> allChildInstances = new ArrayList<Instance>();
                    if (instance.isSuit()) {
                        instanceIds.add(instance.getId());
                        allChildInstances.add(instance);
                        Instance[] childInstances = suitInstanceService.getInstanceDetails(order.getId(), instance.getId());
                        if(childInstances!=null && childInstances.length>0){
                            for(Instance chiInstance:childInstances){
                                if(Instance.STATUS_NORMAL.equals(chiInstance.getStatus())){
                                    instanceIds.add(chiInstance.getId());
                                    allChildInstances.add(chiInstance);
                                }
                            }
                        }
                    } else {
                        instanceIds.add(instance.getId());
                    }

                    // The operator here is the platform's current user, because marking goes
                    // through no permission box.
                    final FireCloudTask cloudTask = cloudMessageService.drawInstance (instanceIds,status,order.getId (),platform.getOpUserId (),seatCode,null,null,showContent);
                    // When the send returns no task, nothing is refreshed, but the finally block
                    // still closes the panel.
                    if(cloudTask!=null) {

                        // The bill view is changed on the UI thread, because this code runs on a
                        // background thread.
                        context.runOnUiThread (new Runnable () {

                            @Override
                            public void run () {
                                OrderBillView obv = uiProvider.getUI (OrderBillView.class);
                                if (obv != null) {
                                    if (instance.isSuit ()) {
                                        for(Instance chiInstance:allChildInstances){
                                            obv.refreshRemoteInstanceItemCloud (chiInstance, cloudTask);
                                        }
                                    } else {
                                        obv.refreshRemoteInstanceItemCloud (instance, cloudTask);
                                    }
                                }
                            }
                        });
                    }

                } catch (Throwable t) {
                    exceptionHandler.handlerException(t);
                } finally {
                    // While this item is still the loaded one, the view closes whether or not the
                    // order exists, the send succeeded, or an exception was thrown.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The panel closes only while the same item is still loaded, so an
                            // item opened in the meantime is not dismissed.
                            if (OrderInstanceView.this.instance == instance) {
                                goBack();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 点击推送菜品
     */
    private void pushInstance() {
        // 催菜权限校验
        permissionBox.init(this);
        // The box gets this object through init, and permissionValidated below handles each code
        // passed to validatePermission here: urge, return, change weight and change price.
        permissionBox.validatePermission("INSTANCEURGENCE");
    }

    /**
     * 取消菜品
     */
    private void cancelInstance() {
        // 退菜权限校验
        permissionBox.init(this);
        permissionBox.validatePermission("INSTANCEBACK");
    }

    /**
     * 更新菜品称重
     */
    private void updateWeight() {
        // 称重权限校验
        permissionBox.init(this);
        permissionBox.validatePermission("INSTANCECHANGENUMBER");
    }

    /**
     * 更新菜品价格
     */
    private void updatePrice() {
        // 改价权限校验
        permissionBox.init(this);
        permissionBox.validatePermission("INSTANCECHANGEPRICE");
    }

    /**
     * 向老板申请赠菜
     */
    protected void giveMenu() {
        // Giving is requested only when the menu allows it. The box is fetched again from the
        // register before init, unlike the other permission paths.
        if (menu != null && Base.TRUE.equals(menu.getIsGive())) {
            permissionBox = application.getMainBoxRegister().getPermissionBox();
            permissionBox.init(this);
            permissionBox.validatePermission("INSTANCEGIVE");
        }
    }

    /**
     * 赠菜确认框
     */

    public void giveDialog() {
        // The MessageBox is shared, so its confirm listener is replaced on every call. Confirming
        // hides the box and then starts the give permission check.
        final MessageBox messageBox = application.getMainBoxRegister().getMessageBox();
        messageBox.getConfirmBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                messageBox.hide();
                giveMenu();
            }
        });
        messageBox
                .show(new StringBuilder(this.context.getString(R.string.give_txt)).append("\n")
                        .append(this.context.getString(R.string.give_menu_tip)).toString(),
                        this.context.getString(R.string.confirm));
    }

    @Override
    public void permissionValidated(final String opUserId, String permission) {
        // Each code matches one request made above. Return, weight and price give the loaded item
        // and the authorised operator to their editor view and then show it. Urge and give send
        // cloud messages.
        if ("INSTANCEURGENCE".equals(permission)) {
            pushInstanceCloud(opUserId);
        } else if ("INSTANCEBACK".equals(permission)) {
            BackInstanceView backInstanceView = application.getUiProvider().getUI(BackInstanceView.class);
            if (backInstanceView != null) {
                backInstanceView.initDataView(instance, opUserId);
            }
            this.viewModule.showView(IViewModule.BACK_INSTANCE_VIEW);
        }
        //改重
        else if ("INSTANCECHANGENUMBER".equals(permission)) {
            EditWeightView editWeightView = application.getUiProvider().getUI(EditWeightView.class);
            if (editWeightView != null) {
                editWeightView.initDataView(instance, opUserId);
            }
            this.viewModule.showView(IViewModule.EDIT_WEIGHT_VIEW);
        }
        //改价
        else
        if ("INSTANCECHANGEPRICE".equals(permission)) {
            EditPriceView editPriceView = application.getUiProvider().getUI(EditPriceView.class);
            if (editPriceView != null) {
                editPriceView.initDataView(instance, opUserId);
            }
            this.viewModule.showView(IViewModule.EDIT_PRICE_VIEW);
        }
        //赠菜
        else
        if ("INSTANCEGIVE".equals(permission)) {
            // The give path has no finally block. The panel closes only when a task comes back and
            // the bill view exists, and exceptions go to the handler passed to ThreadUtils.run.
            ThreadUtils.run(new Runnable() {
                public void run() {
                    Order order = context.getCurrentOrder();
                    if (order != null) {
                        String showContent = null;
                        String seatCode = null;
                        if (StringUtils.isNotBlank(order.getId())) {
                            Seat seat = cacheService.getSeatById(order.getSeatId());
                            if (seat == null) {
                                showContent = context.getString(R.string.names) + ":" + instance.getName();
                            } else {
                                seatCode = seat.getCode();
                                showContent = context.getString(R.string.seat_no) + seat.getName() + "." + context.getString(R.string.names) + ":" + instance.getName();

                            }
                        }
                        final FireCloudTask cloudTask = cloudMessageService.giveInstance
                                (instance.getId(), order.getId(), opUserId, seatCode, null, null, showContent);
                        if (cloudTask != null) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    OrderBillView obv = uiProvider.getUI(OrderBillView.class);
                                    if (obv != null) {
                                        obv.refreshRemoteInstanceItemCloud(instance, cloudTask);
                                        goBack();
                                    }
                                }
                            });
                        }
                    }
                }
            }, application.getExceptionHandler());
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only showing the panel runs an animation, the slide-in of the container. Hiding simply
        // sets the visibility, and the exit animation lives in goBack.
        instanceView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            AnimInOut.inAnim(context, container);
        }
    }

    @Override
    public void goBack() {
        // An open permission box is hidden first, so it does not stay on top of the bill view.
        if (this.permissionBox.isVisibility()) {
            this.permissionBox.hide();
        }
        AnimInOut.outAnim(context, instanceView);
        this.viewModule.showView(IViewModule.ORDER_BILL_VIEW);
    }

    /**
     * 通过云消息推送去催菜
     */
    private void pushInstanceCloud(final String opUserId) {
        // The order and item are read on the calling thread. If either is missing, nothing is sent
        // and the panel stays open.
        final Order order = context.getCurrentOrder();
        if (order != null && instance != null) {
            ThreadUtils.run(new Runnable() {
                public void run() {
                    try {
                        String[] instanceIds = null;
                        final List<Instance> allChildInstances = new ArrayList<Instance>();
                        // Suit ids are built the same way as in instanceMark: the suit's id first,
                        // then its children in normal status.
                        if (instance.isSuit()) {
                            Instance[] childInstances = suitInstanceService.getInstanceDetails(order.getId(), instance.getId());
                            List<String> childIds = new ArrayList<String>();
                            childIds.add(instance.getId());
                            allChildInstances.add(instance);
                            if (childInstances != null && childInstances.length > 0) {
                                for (Instance chiInstance : childInstances) {
                                    if (Instance.STATUS_NORMAL.equals(chiInstance.getStatus())) {
                                        childIds.add(chiInstance.getId());
                                        allChildInstances.add(chiInstance);
                                    }
                                }
                            }
                            instanceIds = childIds.toArray(new String[childIds.size()]);
                        } else {
                            instanceIds = new String[]{instance.getId()};
                        }

                        String showContent = null;
                        String seatCode = null;
                        if (StringUtils.isNotBlank(order.getId())) {
                            Seat seat = cacheService.getSeatById(order.getSeatId());
                            if (seat == null) {
                                showContent = context.getString(R.string.names) + ":" + instance.getName();
                            } else {
                                seatCode = seat.getCode();
                                showContent = context.getString(R.string.seat_no) + seat.getName() + "." + context.getString(R.string.names) + ":" + instance.getName();

                            }
                        }


                        // The urge request runs under the operator id returned by the permission
                        // check, not the platform user.
                        final FireCloudTask cloudTask = cloudMessageService.urgeInstance(instanceIds, order.getId(), opUserId, seatCode, null, null, showContent);
                        if (cloudTask != null) {
                            // The task is marked as in process before it is given to the bill
                            // view.
                            cloudTask.setStatus(FireCloudTask.STATUS_IN_PROCESS);

                            context.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    OrderBillView obv = uiProvider.getUI(OrderBillView.class);
                                    if (obv != null) {
                                        if (instance.isSuit()) {
                                            for (Instance chiInstance : allChildInstances) {
                                                obv.refreshRemoteInstanceItemCloud(chiInstance, cloudTask);
                                            }
                                        } else {
                                            obv.refreshRemoteInstanceItemCloud(instance, cloudTask);
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Throwable t) {
                        exceptionHandler.handlerException(t);
                    } finally {
                        // Unlike instanceMark, this always closes the panel after the urge
                        // attempt, whether it succeeded, returned null or threw.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goBack();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 初始化 categoryMaxNumMap数据
     */
    private void initCategoryMaxNumMap() {
        // This reads the field instance, so initWithData must assign it before calling. Only
        // details marked FALSE for required get an entry. A detail flagged neither TRUE nor FALSE
        // is counted as optional by checkIsMustInstance but has no limit here, and a repeated
        // detail id keeps its last num.
        List<SuitMenuDetail> suitMenuDetails = cacheService.getSuitMenuDetailsBySuitMenuId(instance.getMenuId());
        for (SuitMenuDetail currentSuitMenuDetail : suitMenuDetails) {
            if (currentSuitMenuDetail != null && currentSuitMenuDetail.getId() != null) {
                String suitMenuDetailId = currentSuitMenuDetail.getId();
                if (Base.FALSE.equals(currentSuitMenuDetail.getIsRequired())) {
                    categoryMaxNumMap.put(suitMenuDetailId, currentSuitMenuDetail.getNum());
                }
            }
        }
    }
}
