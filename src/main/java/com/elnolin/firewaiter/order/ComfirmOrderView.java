/*
 * Collects the details of an order before it is placed or after it is changed: seat, people count,
 * memo, promotion (menu time), and the waiting, time-limit and kitchen-print flags. Call
 * initComfirmOrder or initEditOrder first. Each one clears the widgets, sets type, and loads the
 * current order and seat from the activity. Other screens hand their results back through
 * finshSelectMemo, finshPromotion, updateSeat, selectSeatItem and permissionValidated, and all of
 * them write into the shared currentOrder. The confirm button then either sends a cloud-task
 * confirmation on a background thread (new order) or passes the edited order to OrderBillView
 * (edit).
 */
package com.elnolin.firewaiter.order;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.MenuTime;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IOrderService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.DateUtils;
import com.elnolin.embed.util.RepeatUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IPermissionValidate;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.PermissionBox;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.exception.InputException;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.task.bo.FireCloudTask;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ComfirmOrderView extends ActionBarView implements IPermissionValidate {

    /**
     * The two values of type. Type picks the confirm or update path, the screen goBack returns to,
     * and whether changing the seat needs a permission check.
     */
    public static final short NEW_ORDER = 1;
    public static final short EDIT_ORDER = 2;
    /**
     * Stored by updatePromotion as the latest promotion ID when no promotion is selected.
     */
    public static final String NO_PROMOTION = "1";

    /**
     * Starts as NEW_ORDER and is overwritten by whichever init method runs.
     */
    private short type = NEW_ORDER;
    /**
     * Both services come from the platform's bean factory when the view is constructed.
     */
    private IOrderService orderService = platform.getBeanFactory().getBean(IOrderService.class);
    private ICacheService cacheService = platform.getBeanFactory().getBean(ICacheService.class);

    private TextView seatNameTxt;
    private Button seatNameBtn;
    private EditText personNumInput;
    private Button memoBtn;
    private Button confirmBtn;

    private CheckedTextView isWaitingCtv;
    private CheckedTextView isLimitTimeCtv;
    private CheckedTextView kitchenCtv; //是否打印厨房
    private TextView promotionTxt;      //优惠活动
    private TextView delPromotion;
    private LinearLayout promotionLayout;

    /**
     * The promotion being edited is kept apart from currentOrder until finshOrderInfo copies the
     * ID into it. A null ID and a null name together mean no promotion.
     */
    private String currentMenuTimeId;
    private String currentMenuName;
    /**
     * Taken from the activity by the init methods. Memo and seat choices change the order object
     * directly, before confirm.
     */
    private Seat currentSeat;
    private Order currentOrder;
    /**
     * Used only on the edit path, where it is passed to OrderBillView.updateOrder.
     */
    private String opUserId;  //选择操作员ID

    /**
     * Snapshot values taken in initEditOrder. doNegativeClick uses them to put back the seat, area
     * and memo that editing may have changed in place.
     */
    private Order oldOrder;
    private Seat oldSeat;
    private String oldSeatId;
    private Short oldLimittime; //旧的是否计时标志
    private String oldMemo;

    private View limitTimeUnderView;
    private ProgressBox progressBox;
    private ToastBox toastBox;
    private PermissionBox permissionBox;

    /**
     * The same ID is sent with the confirmation and then used to start the DealCloudTaskView
     * timer.
     */
    private String cloudTaskId;

    public ComfirmOrderView(FireWaiterApplication appliction, LayoutInflater inflater, MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
        super(appliction, inflater, context, mainContainer, viewModule);
        // The shared dialogs are fetched once from the box register and reused for every action.
        progressBox = application.getMainBoxRegister().getProgressBox();
        toastBox = application.getMainBoxRegister().getToastBox();
        permissionBox = application.getMainBoxRegister().getPermissionBox();
    }

    @SuppressLint("InflateParams")
    @Override
    public View initChildView() {
        // Inflated without a parent view, which is why the InflateParams lint warning is
        // suppressed.
        View view = inflater.inflate(R.layout.order_comfirm_view, null);
        seatNameTxt = (TextView) view.findViewById(R.id.txt_seatName);
        seatNameBtn = (Button) view.findViewById(R.id.btn_seatName);
        personNumInput = (EditText) view.findViewById(R.id.input_personNum);
        memoBtn = (Button) view.findViewById(R.id.btn_memo);
        confirmBtn = (Button) view.findViewById(R.id.btn_confirm);
        isWaitingCtv = (CheckedTextView) view.findViewById(R.id.ctv_isWaiting);
        isLimitTimeCtv = (CheckedTextView) view.findViewById(R.id.ctv_islimittime);
        kitchenCtv = (CheckedTextView) view.findViewById(R.id.ctv_kitchen);

        promotionTxt = (TextView)view.findViewById(R.id.txt_promotion);
        delPromotion = (TextView)view.findViewById(R.id.del_promotion);
        promotionLayout = (LinearLayout) view.findViewById(R.id.layout_promotion);
        limitTimeUnderView = view.findViewById(R.id.limit_time_under_view);
        return view;
    }

    @Override
    protected void initButtonEvent() {
        // Every clickable widget is routed to onClick, which tells them apart by type and by
        // identity.
        super.initButtonEvent();
        seatNameBtn.setOnClickListener(this);
        memoBtn.setOnClickListener(this);
        isLimitTimeCtv.setOnClickListener(this);
        isWaitingCtv.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        kitchenCtv.setOnClickListener(this);
        promotionLayout.setOnClickListener(this);
        delPromotion.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        showCancel();
    }

    /**
     * 初始化确认下单view
     */
    public void initComfirmOrder(String cloudTaskId) {
        // Stored before anything else so that a later confirm uses this task ID.
        this.cloudTaskId = cloudTaskId;
        // Clears what the previous order left behind. Note that the reset leaves the kitchen-print
        // box checked, and the new-order path keeps that default.
        resetDataView();
        type = NEW_ORDER;
        currentOrder = context.getCurrentOrder();
        currentSeat = context.getCurrentSeat();
        // With no current order, the view stays cleared and its title is not set.
        if (currentOrder != null) {
            setTitle(context.getString(R.string.confirm_order));
            // Builds the seat label as "area • seat": area "Hall" and seat "A1" give "Hall • A1".
            // An unknown area gives " • A1", and no seat gives an empty label.
            StringBuffer sb = new StringBuffer();
            if (currentSeat != null) {
                Area area = cacheService.getAreaById(currentSeat.getAreaId());
                if (area != null) {
                    sb.append(area.getName());
                }
                sb.append(" • ").append(currentSeat.getName());
            }
            seatNameBtn.setText(sb.toString());
            if (currentOrder.getPeopleCount() != null) {
                personNumInput.setText(String.valueOf(currentOrder.getPeopleCount()));
                // Puts the cursor after the count, so "12" leaves it at position 2.
                personNumInput.setSelection(String.valueOf(currentOrder.getPeopleCount()).length());
            }

            //优惠活动
            currentMenuTimeId = currentOrder.getMenuTimeId();
            // The order's menu time ID is looked up in the cache. A null or unknown ID means no
            // promotion.
            MenuTime menuTime = cacheService.getMenuTimeById(currentMenuTimeId);
            if(menuTime != null){
                currentMenuName = menuTime.getName();
                promotionTxt.setText(currentMenuName);
            }else{
                currentMenuName = null; //不设置优惠活动, 置为null
            }
            initDelPromotion(currentMenuName);

            // The time-limit row appears only when the platform enables it, and its text shows the
            // platform's limit end.
            if (platform.isLimitTime()) {
                limitTimeUnderView.setVisibility(View.VISIBLE);
                isLimitTimeCtv.setVisibility(View.VISIBLE);
                isLimitTimeCtv.setText(context.getString(R.string.is_limit_time, platform.getLimitTimeEnd()));
            } else {
                limitTimeUnderView.setVisibility(View.GONE);
                isLimitTimeCtv.setVisibility(View.GONE);
            }
            confirmBtn.setText(context.getString(R.string.sure_confirm));
        }
    }

    /**
     * 初始化取消优惠按钮
     */
    private void initDelPromotion(String currentMenuName) {
        if(StringUtils.isNotBlank(currentMenuName)){
            Drawable left = context.getResources().getDrawable(R.drawable.ico_error_r);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            Drawable right = context.getResources().getDrawable(R.drawable.ico_next);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            delPromotion.setCompoundDrawables(left, null, right, null);
            promotionTxt.setText(currentMenuName);
        }else{

            Drawable right = context.getResources().getDrawable(R.drawable.ico_next);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            delPromotion.setCompoundDrawables(null, null, right, null);
            promotionTxt.setText(application.getString(R.string.no));
        }
    }

    /**
     * 初始化编辑订单
     */
    public void initEditOrder(String opUserId) {
        // A blank or null operator falls back to the platform's operator.
        if(StringUtils.isNotBlank(opUserId))
            this.opUserId = opUserId;
        else
            this.opUserId = application.getPlatform().getOpUserId();
        resetDataView();
        type = EDIT_ORDER;
        currentOrder = context.getCurrentOrder();
        currentSeat = context.getCurrentSeat();
        // Snapshot for cancel, taken from the same activity getters as currentOrder and
        // currentSeat.
        oldOrder = context.getCurrentOrder();
        oldSeat = context.getCurrentSeat();
        // oldSeat is dereferenced before the null check on the order, so the edit path needs a
        // current seat.
        oldSeatId = oldSeat.getId();
        if (currentOrder != null) {
            setTitle(context.getString(R.string.update_order));
            StringBuffer sb = new StringBuffer();
            if (currentSeat != null) {
                Area area = cacheService.getAreaById(currentSeat.getAreaId());
                if (area != null) {
                    sb.append(area.getName());
                }
                sb.append(" • ").append(currentSeat.getName());
            }
            seatNameBtn.setText(sb.toString());
            if (currentOrder.getPeopleCount() != null) {
                personNumInput.setText(String.valueOf(currentOrder.getPeopleCount()));
                personNumInput.setSelection(String.valueOf(currentOrder.getPeopleCount()).length());
            }
            memoBtn.setText(currentOrder.getMemo());
            oldMemo = currentOrder.getMemo();

            //优惠活动
            currentMenuTimeId = currentOrder.getMenuTimeId();
            MenuTime time = cacheService.getMenuTimeById(currentMenuTimeId);
            if(time != null){
                currentMenuName = time.getName();
                promotionTxt.setText(currentMenuName);
                initDelPromotion(currentMenuName);
            }else{
                currentMenuName = null; //不设置优惠活动, 置为null
                promotionTxt.setText(application.getString(R.string.no));
                initDelPromotion(currentMenuName);
            }

            // Comparing against Base.TRUE means a null flag leaves the box unchecked.
            if (Base.TRUE.equals(currentOrder.getIsWait())) {
                isWaitingCtv.setChecked(true);
            } else {
                isWaitingCtv.setChecked(false);
            }
            //是否计时的老标志
            isLimitTimeCtv.setVisibility(View.GONE);
            // The row is hidden first and shown only when time limits are enabled. oldLimittime is
            // recorded only in that case.
            limitTimeUnderView.setVisibility(View.GONE);
            if (platform.isLimitTime()) {
                limitTimeUnderView.setVisibility(View.VISIBLE);
                isLimitTimeCtv.setVisibility(View.VISIBLE);
                oldLimittime = currentOrder.getIsLimitTime();
                if (Base.TRUE.equals(currentOrder.getIsLimitTime())) {
                    isLimitTimeCtv.setChecked(true);
                } else {
                    isLimitTimeCtv.setChecked(false);
                }
                isLimitTimeCtv.setText(context.getString(R.string.is_limit_time, platform.getLimitTimeEnd()));
            }

            confirmBtn.setText(context.getString(R.string.confirm));
            // Print is taken from the order here, which overrides the reset default of checked.
            if (Base.TRUE.equals(currentOrder.getIsPrint())) {
                kitchenCtv.setChecked(true);
            } else {
                kitchenCtv.setChecked(false);
            }
        }
    }

    /**
     * 设置备注信息
     */
    public void finshSelectMemo(String memo) {
        // The memo goes straight into currentOrder. Cancelling an edit restores it from oldMemo.
        currentOrder.setMemo(memo);
        memoBtn.setText(memo);
    }

    /**
     * 完成优惠信息的选择
     */
    public void finshPromotion(String ID, String Name) {
        // Only the fields change here. The order gets the ID when finshOrderInfo runs on confirm.
        currentMenuTimeId = ID;
        currentMenuName = Name;
        promotionTxt.setText(Name);
        initDelPromotion(Name);
    }

    /**
     * 整理订单信息
     */
    private boolean finshOrderInfo() {
        try {
            int peopleCount = getIntegerNum();
            if(peopleCount < 0) {
                toastBox.show(context.getString(R.string.peoplecount_not_zero_hit));
                return false;
            }
            currentOrder.setPeopleCount(peopleCount);
        } catch (InputException e) {
            toastBox.show(context.getString(R.string.peoplecount_not_zero_hit));
            return false;
        } catch (NumberFormatException e) {
            toastBox.show(context.getString(R.string.input_legal_num_tip));
            return false;
        }
        // A null ID clears the promotion on the order.
        currentOrder.setMenuTimeId(currentMenuTimeId);

        if (isWaitingCtv.isChecked()) {
            currentOrder.setIsWait(Base.TRUE);
        } else {
            currentOrder.setIsWait(Base.FALSE);
        }
        if (isLimitTimeCtv.isChecked()) {
            currentOrder.setIsLimitTime(Base.TRUE);
        } else {
            currentOrder.setIsLimitTime(Base.FALSE);
        }
        if(kitchenCtv.isChecked()){
            currentOrder.setIsPrint(Base.TRUE);
        }else{
            currentOrder.setIsPrint(Base.FALSE);
        }
        return true;
    }

    /**
     * 确认下单
     */
    private void doComfirmOrder() {
        // The progress box is shown before validation. It is hidden either in the else branch when
        // validation fails or in the background task's finally block.
        progressBox.show();
        if (finshOrderInfo()) {
            // The network call runs off the UI thread, and view switching is posted back with
            // runOnUiThread.
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("OPENORDER", "服务生确认下单时间=" + DateUtils.toDateTimeString(new Date()));
                        // The operator sent is the platform's, not the opUserId field, which only
                        // the edit path sets.
                        FireCloudTask cloudTask = orderService.confirmOrderByCloudTask(cloudTaskId, currentOrder.getId(), currentOrder.getPeopleCount(),
                                currentOrder.getMemo(), currentOrder.getMenuTimeId(), currentOrder.getIsWait(), currentOrder.getIsLimitTime(), currentOrder.getIsPrint(), application.getPlatform().getOpUserId(),
                                currentOrder.getSeatId(), currentOrder.getAreaId(),
                                application.getMemberId(), application.getAppSecret());
                        Log.i("instance", "comfirmorderview orderid="+currentOrder.getId());
                        //cloudTask不为空，执行Map添加动作
                        if(cloudTask != null) {
                            context.refreshCloudTaskMap(cloudTask);
                        }
                        // After success, shows the bill view with SEAT_VIEW as its back target,
                        // then starts the cloud task timer for the same task ID.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                viewModule.showView(IViewModule.ORDER_BILL_VIEW);
                                OrderBillView orderBillView = application.getUiProvider().getUI(OrderBillView.class);
                                if (orderBillView != null) {
                                    orderBillView.initDataWithComfirmOrder(IViewModule.SEAT_VIEW, false);
                                }
                                DealCloudTaskView cloudTaskView = uiProvider.getUI(DealCloudTaskView.class);
                                if(cloudTaskView != null) {
                                    cloudTaskView.runTimerTask(cloudTaskId);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any failure goes to the handler and the view does not switch. The
                        // finally block hides the progress box in both cases.
                        exceptionHandler.handlerException(e);
                    } finally {
                        progressBox.hide();
                    }
                }
            });
        } else {
            progressBox.hide();
        }
    }

    /**
     * 更新订单
     */
    private void updateOrder() {
        // The edit path runs on the calling thread. OrderBillView performs the update using the
        // operator and the seat ID held before editing.
        if (finshOrderInfo()) {
            try {
                OrderBillView orderBillView = uiProvider.getUI(OrderBillView.class);
                if(orderBillView != null) {
                    orderBillView.updateOrder(opUserId, oldSeatId);
                }
                viewModule.showView(IViewModule.ORDER_BILL_VIEW);
            } catch (Exception e) {
                exceptionHandler.handlerException(e);
            }
        }
    }

    /**
     * Whitespace-only input also counts as blank. Integer.parseInt does not trim, so " 4" throws
     * NumberFormatException, as do non-digits and values beyond int range.
     */
    public int getIntegerNum() throws InputException {
        if (!StringUtils.isNotBlank(personNumInput.getText())) {
            throw new InputException();
        }
        return Integer.parseInt(String.valueOf(personNumInput.getText()));
    }

    /**
     * 视图切换重置
     */
    private void resetDataView() {
        // Only values are cleared here. Visibility and promotion drawables are set later by the
        // init methods.
        seatNameBtn.setText(null);
        personNumInput.setText(null);
        memoBtn.setText(null);
        promotionTxt.setText(null);
        isWaitingCtv.setChecked(false);
        isLimitTimeCtv.setChecked(false);
        kitchenCtv.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            // Button and CheckedTextView are both TextView subclasses, so they must be tested
            // before the final TextView branch that handles delPromotion.
            if (v instanceof Button) {
                Button btn = (Button) v;
                if (btn == memoBtn) {
                    SystemUtil.hideKeyboard(context, personNumInput);
                    viewModule.showView(IViewModule.ORDER_MEMO_VIEW);
                    OrderMemoView orderMemoView = application.getUiProvider().getUI(OrderMemoView.class);
                    if (orderMemoView != null) {
                        orderMemoView.initDataView(currentOrder.getMemo());
                    }
                } else if (btn == confirmBtn) {
                    SystemUtil.hideKeyboard(context, personNumInput);
                    // The double-click guard stops one press from submitting twice.
                    if (!RepeatUtils.isFastDoubleClick()) {
                        if (type == NEW_ORDER) {
                            doComfirmOrder();
                            // Saves the promotion as the latest choice as soon as the confirm
                            // starts. It does not wait for the background call and runs even when
                            // validation fails.
                            updatePromotion();
                        } else {
                            updateOrder();
                        }
                    }
                } else if (btn == seatNameBtn) {
                    SystemUtil.hideKeyboard(context, personNumInput);
                    // Changing the seat of an existing order requires the ORDERCHANGESEAT
                    // permission, and the seat screen opens in permissionValidated.
                    if (type == EDIT_ORDER) {
                        permissionBox.init(this);
                        permissionBox.validatePermission("ORDERCHANGESEAT");
                    } else {
                        viewModule.showView(IViewModule.SEAT_OPEATE_VIEW);
                        SeatOpeateView seatOpeateView = uiProvider.getUI(SeatOpeateView.class);
                        if (seatOpeateView != null) {
                            seatOpeateView.initViewData(currentOrder.getSeatId());
                        }
                    }
                }
            } else if (v instanceof CheckedTextView) {
                SystemUtil.hideKeyboard(context, personNumInput);
                CheckedTextView btn = (CheckedTextView) v;
                if (btn == isLimitTimeCtv) {
                    // CheckedTextView does not change its checked state on click by itself, so
                    // each box is toggled here.
                    isLimitTimeCtv.toggle();
                } else if (btn == isWaitingCtv) {
                    isWaitingCtv.toggle();
                } else if (btn == kitchenCtv) {
                    kitchenCtv.toggle();
                }
            } else if (v instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) v;
                if(layout == promotionLayout) {
                    SystemUtil.hideKeyboard(context, personNumInput);
                    /**** start 优惠时间带回离店前优惠类型  ****/
                    PromotionView promotionView = uiProvider.getUI(PromotionView.class);
                    if(promotionView != null) {
                        // The promotion screen is given the current ID before it is shown, so it
                        // can start from the present choice.
                        promotionView.initWithData(currentMenuTimeId, PromotionView.TYPE_EDIT_ORDER);
                    }
                    /**** end 优惠时间带回离店前优惠类型  ****/
                    viewModule.showView(IViewModule.PROMOTION_EDITORDER_VIEW);
                }
            } else if(v instanceof TextView) {
                TextView textView = (TextView) v;
                if(textView == delPromotion) {
                    SystemUtil.hideKeyboard(context, personNumInput);
                    // Clears the promotion only in the fields. The order keeps its menu time ID
                    // until finshOrderInfo copies the null.
                    currentMenuTimeId = null;
                    currentMenuName = null;
                    initDelPromotion(null);
                }
            }
        } catch (Exception e) {
            exceptionHandler.handlerException(e);
        }
    }

    /**
     * 记录最新选择优惠活动ID
     */
    private void updatePromotion() {
        // Both null, as after delPromotion, stores NO_PROMOTION and the "no" string. If only one
        // is null, the else branch stores the values as they are.
        if(currentMenuTimeId == null && currentMenuName == null) {
            ShareUtils.updateValue(preferences, "latestpromotionID", NO_PROMOTION);
            ShareUtils.updateValue(preferences, "latestpromotionName", application.getString(R.string.no));
        } else {
            ShareUtils.updateValue(preferences, "latestpromotionID", currentMenuTimeId);
            ShareUtils.updateValue(preferences, "latestpromotionName", currentMenuName);
        }
    }

    @Override
    public void goBack() {
        // 取消点方定时任务
        cancelTask();
        // The cloud task order timer is cancelled first. The screen returned to then depends on
        // type.
        SystemUtil.hideKeyboard(context, personNumInput);
        if (NEW_ORDER == type) {
            viewModule.showView(IViewModule.SHOPPING_CAR_VIEW);
        } else if (EDIT_ORDER == type) {
            viewModule.showView(IViewModule.ORDER_BILL_VIEW);
        }
    }

    /**
     * Handles a scanned seat code. Picking the same seat only shows a toast and does not stop. A
     * seat that is already open shows a toast and returns, and an unknown code shows the
     * local-code toast.
     */
    public void updateSeat(String code) {
        if (code != null) {
            Seat theSeat = cacheService.getSeatByCode(code);
            if (theSeat != null) {
                if (currentSeat != null && currentSeat.getId().equals(theSeat.getId())) {
                    toastBox.show(context.getString(R.string.update_choose_otherseat));
                }
                //扫描到已开台的座位则提示并返回
                SeatView seatView = uiProvider.getUI(SeatView.class);
                if(seatView != null) {
                    List<String> openedSeatIds = seatView.getOpenedSeatIds();
                    if(openedSeatIds != null && !openedSeatIds.isEmpty() && openedSeatIds.contains(theSeat.getId())) {
                        toastBox.show(context.getString(R.string.more_seat_tip));
                        return;
                    }
                }
                // The activity's current seat is set here and again inside selectSeatItem.
                context.setCurrentSeat(theSeat);
                selectSeatItem(theSeat);
            } else {
                toastBox.show(context.getString(R.string.swipe_local_code));
            }
        }
    }

    /**
     * Rejects a seat that is already open and leaves the label unchanged. Otherwise it writes the
     * seat and area IDs into currentOrder and the activity, then rebuilds the "area • seat" label.
     */
    public void selectSeatItem(Seat seat) {
        if (seat != null) {
            StringBuffer sb = new StringBuffer();
            if (seat != null) {
                //选择已开台的座位则提示并返回
                SeatView seatView = uiProvider.getUI(SeatView.class);
                if(seatView != null) {
                    List<String> openedSeatIds = seatView.getOpenedSeatIds();
                    if(openedSeatIds != null && !openedSeatIds.isEmpty() && openedSeatIds.contains(seat.getId())) {
                        toastBox.show(context.getString(R.string.more_seat_tip));
                        return;
                    }
                }
                Area area = cacheService.getAreaById(seat.getAreaId());
                if (area != null) {
                    sb.append(area.getName());
                }
                sb.append(" • ").append(seat.getName());
                currentOrder.setSeatId(seat.getId());
                currentOrder.setAreaId(seat.getAreaId());
                context.setCurrentSeat(seat);
            }
            seatNameBtn.setText(sb.toString());
        }
    }

    @Override
    protected void doNegativeClick() {
        // When an edit is cancelled, writes the saved seat ID, area and memo back into oldOrder
        // and restores the old order and seat in the activity. This undoes selectSeatItem and
        // finshSelectMemo. The flags and promotion need no undo because they reach the order only
        // on confirm.
        super.doNegativeClick();
        if (type == EDIT_ORDER) {
            if (oldOrder != null) {
                oldOrder.setSeatId(oldSeatId);
                oldOrder.setAreaId(oldSeat.getAreaId());
                oldOrder.setMemo(oldMemo);
            }
            context.setCurrentOrder(oldOrder);
            context.setCurrentSeat(oldSeat);
        }
    }

    /**
     * 权限验证回调
     */
    @Override
    public void permissionValidated(String opUserId, String permission) {
        // Only the seat-change permission is handled. Any other permission is ignored.
        if ("ORDERCHANGESEAT".equals(permission)) {
            viewModule.showView(IViewModule.SEAT_OPEATE_VIEW);
            SeatOpeateView seatOpeateView = uiProvider.getUI(SeatOpeateView.class);
            if (seatOpeateView != null) {
                seatOpeateView.initViewData(currentOrder.getSeatId());
            }
        }
    }


    /**
     * Stops DealCloudTaskView's order timer, if that view exists.
     */
    private void cancelTask() {
        DealCloudTaskView view = uiProvider.getUI(DealCloudTaskView.class);
        if(view != null) {
            view.cancelOrderTimer();
        }
    }

}
