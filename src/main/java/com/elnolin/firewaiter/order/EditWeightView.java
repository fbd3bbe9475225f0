/*
 * Lets the waiter change the billed weight of one ordered item and sends the change as a cloud
 * task. initDataView fills in the name, old account number and units, and must run after
 * initChildView has bound the widgets. The save button calls change, which proceeds only for
 * normal or self items. finishEditWeight checks the input on the calling thread, sends the edit
 * from a background thread and then returns to the order bill view.
 */
package com.elnolin.firewaiter.order;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.message.ICloudMessageService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.PermissionBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.exception.InputException;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.task.bo.FireCloudTask;

import org.apache.commons.lang3.StringUtils;

public class EditWeightView extends ActionBarView {
    /**
     * The item being edited, set only by initDataView; change reads its kind, so initDataView must
     * have stored a non-null item before save is pressed.
     */
    private Instance instance;

    private String opUserId;

    private PermissionBox permissionBox;

    private ToastBox toastBox;

    /**
     * 点餐的名称
     */
    private TextView nameTxt;

    /**
     * 旧重量的单位
     */
    private TextView oldWeightUnitTxt;

    /**
     * 旧的重量
     */
    private TextView oldWeightTxt;

    /**
     * 新的重量
     */
    private EditText newWeightInput;

    /**
     * 新重量的单位
     */
    private TextView newWeightUintTxt;
    private ICacheService cacheService;

    private ICloudMessageService cloudMessageService;


    /**
     * 修改重量界面
     *
     * @param application
     * @param layoutInflater
     * @param context
     */
    public EditWeightView(FireWaiterApplication application, LayoutInflater layoutInflater, MainActivity context, FrameLayout main_container, IViewModule viewModule) {
        super(application, layoutInflater, context, main_container, viewModule);
        permissionBox = application.getMainBoxRegister().getPermissionBox();
        toastBox = application.getMainBoxRegister().getToastBox();
        cloudMessageService = platform.getBeanFactory().getBean(ICloudMessageService.class);
        cacheService = platform.getBeanFactory().getBean(ICacheService.class);
    }

    @SuppressLint("InflateParams")
    @Override
    public View initChildView() {
        // Reuses the edit-price layout; its price fields serve as the old and new weight fields.
        View view = inflater
                .inflate(R.layout.order_editprice_view, null);
        nameTxt = (TextView) view.findViewById(R.id.txt_name);
        oldWeightUnitTxt = (TextView) view.findViewById(R.id.txt_oldprice_unit);
        oldWeightTxt = (TextView) view.findViewById(R.id.txt_oldPrice);
        newWeightInput = (EditText) view.findViewById(R.id.input_nowprice);
        newWeightUintTxt = (TextView) view.findViewById(R.id.txt_nowprice_unit);

        return view;
    }

    @Override
    public void initTitle() {
        showCancelAndSave();
        setTitle(context.getString(R.string.instance_update_weight));
    }

    public void initDataView(Instance instance, String opUserId) {
        if (instance != null) {
            // Clears the previous entry first; a null item skips this, so any earlier text stays.
            resetDataView();
            this.instance = instance;
            this.opUserId = opUserId;
            nameTxt.setText(instance.getName());
            oldWeightUnitTxt.setText(context.getString(R.string.oldweight_unit, instance.getAccountUnit()));
            // The old value shown is the account number, which is the value this view edits, not
            // the ordered count.
            oldWeightTxt.setText(String.valueOf(instance.getAccountNum()));
            newWeightUintTxt.setText(context.getString(R.string.nowweight_unit, instance.getAccountUnit()));

        }
    }

    @Override
    protected void doPositiveClick() {
        change();
    }

    private void change() {

        // Suit items and any other kind do nothing here, leaving the view open.
        if (Instance.KIND_NORMAL.equals(instance.getKind()) || Instance.KIND_SELF.equals(instance.getKind())) {
            // 普通
            finishEditWeight();
        } else if (Instance.KIND_SUIT.equals(instance.getKind())) {
            // 套餐暂不支持修改重量
        }
    }

    private void finishEditWeight() {
        SystemUtil.hideKeyboard(context, newWeightInput);
        // Input is checked in order: blank, unparsable (including a lone "."), then zero. Each
        // case shows its own toast and keeps the view open.
        double menuWeight;
        try {
            menuWeight = getNum();
        } catch (InputException ie) {
            toastBox.show(context.getString(R.string.weight_input_hit));
            return;
        } catch (NumberFormatException nfe) {
            toastBox.show(context.getString(R.string.input_legal_num_tip));
            return;
        }
        if (NumberUtils.isZero(menuWeight)) {
            toastBox.show(context.getString(R.string.weight_zero_tip));
            return;
        }
        final double accountNumber = menuWeight;
        // The ordered count is sent unchanged alongside the new account number, e.g. num 1 with a
        // new weight of 1.25 sends 1 and 1.25.
        final double buyNumber = this.instance.getNum();
        // The order lookup and cloud call run through ThreadUtils.run; UI changes are posted back
        // with runOnUiThread.
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                String showContent;
                String seatCode = null;
                try {
                    showContent = null;
                    // 检查订单
                    Order order = context.getCurrentOrder();
                    // With no current order nothing is sent, but the finally block still navigates
                    // back.
                    if (order == null) {
                        return;
                    }
                    // Display text is built only when the order has an id. The seat name and code
                    // are added only when the seat is found in the cache; otherwise only the item
                    // name is used.
                    if (StringUtils.isNotBlank(order.getId())) {
                        Seat seat = cacheService.getSeatById(order.getSeatId());
                        if (seat == null) {
                            showContent = new StringBuilder().append(context.getString(R.string.names)).append(":")
                                    .append(instance.getName()).toString();
                        } else {
                            seatCode = seat.getCode();

                            showContent = new StringBuilder().append(context.getString(R.string.seat_no)).append(seat.getName())
                                    .append(".").append(context.getString(R.string.names)).append(":").append(instance.getName()).toString();
                        }
                    }
                    final FireCloudTask cloudTask = cloudMessageService.editInstanceWeight(instance.getId(), buyNumber, accountNumber, order.getId(),
                            opUserId, seatCode, null,null,showContent);
                    // A null task means no refresh, and the bill view is refreshed only if the UI
                    // provider returns it.
                    if (cloudTask != null) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OrderBillView orderBillView = uiProvider.getUI(OrderBillView.class);
                                if (orderBillView != null) {
                                    orderBillView.refreshRemoteInstanceItemCloud(instance, cloudTask);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                } finally {
                    // Runs after success, a handled exception or the early return, so the view
                    // closes after every save attempt.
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

    /**
     * Blank text throws InputException; a lone "." or any other unparsable text throws
     * NumberFormatException; e.g. "2.5" returns 2.5.
     */
    private double getNum() throws InputException, NumberFormatException {
        if (!StringUtils.isNotBlank(newWeightInput.getText())) {
            throw new InputException();
        }
        if (".".equals(newWeightInput.getText().toString())) {
            throw new NumberFormatException();
        }
        return Double.parseDouble(String.valueOf(newWeightInput.getText().toString()));
    }

    @Override
    public void goBack() {
        SystemUtil.hideKeyboard(context, newWeightInput);
        // Closes the permission box if it is visible before switching to the order bill view.
        if (permissionBox.isVisibility()) {
            permissionBox.hide();
        }
        viewModule.showView(IViewModule.ORDER_BILL_VIEW);
    }

    private void resetDataView() {
        newWeightInput.setText("");
    }

}
