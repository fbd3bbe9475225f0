/*
 * Builds and fills the row view for one child item of a suit order, with its description, extra
 * price, count and plus/minus buttons. The constructor inflates the layout and wires the buttons
 * through init, so the views exist before any data arrives. initWithData, and update by way of it,
 * stores the instance and its addition items, then initInfo writes the text and chooses which
 * views show based on the instance status. Plus and minus clicks do not change the row themselves;
 * they pass an adjusted copy to the ISuitInstance callback, and the row changes only when update
 * or initWithData runs again. getAddPrice reads back the total that initInfo left in the price
 * view's tag.
 */
package com.elnolin.firewaiter.order.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.embed.util.StringUtility;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.order.ISuitInstance;
import com.elnolin.firewaiter.order.SuitInstanceWatcher;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SuitChildInstanceHaveOrderItem implements IViewItem, SuitInstanceWatcher, View.OnClickListener {

    /**
     * Holds the result of copyNew on the instance passed to initWithData, not that reference
     * itself; clicks build a further copyNew from it.
     */
    private Instance currentInstance;
    /**
     * Kept as given, summed into the extra price and handed unchanged to the callback on every
     * click.
     */
    private List<Instance> additionInstances;// 关联的加料子项

    private FireWaiterApplication application;

    private TextView instanceInfoTxt;// 第一行信息.如：小份(88)+咸(0)、特征(加5.0)
    private TextView addPriceTxt;// 已点多少，需要加多少
    private FrameLayout infoContainer;

    private TextView instanceNumTxt;// 份数
    private Button minusBtn;// -
    private Button plusBtn;// +
    private TextView haveOrderNumTxt;// 已点份数
    private Context context;

    private Platform platform;
    private IExceptionHandler exceptionHandler;
    private ISuitInstance suitInstanceInterface;
    private LayoutInflater inflater;
    private View suitChildInstanceHaveOrderItemView;

    /**
     * init runs here, so every view field is set before initWithData or onClick can use it.
     */
    public SuitChildInstanceHaveOrderItem(FireWaiterApplication application, Context context, Platform platform,
                                          LayoutInflater inflater) {
        this.application = application;
        this.context = context;
        this.platform = platform;
        this.inflater = inflater;
        exceptionHandler = platform.getExceptionHandler();
        init();
    }

    public void initWithData(Instance currentInstance, List<Instance> additionInstances,
                             ISuitInstance suitInstanceInterface) {
        // With a null instance nothing changes, not even the callback, so the row keeps showing
        // the previous data.
        if (currentInstance != null) {
            this.currentInstance = currentInstance.copyNew();
            this.suitInstanceInterface = suitInstanceInterface;
            this.additionInstances = additionInstances;
            initInfo();
        }
    }

    private void initInfo() {
        if (currentInstance != null) {
            // Views start in the editable layout; the status check at the end sets them again.
            addPriceTxt.setVisibility(View.VISIBLE);// 默认先显示所有
            infoContainer.setVisibility(View.VISIBLE);
            haveOrderNumTxt.setVisibility(View.GONE);
            double ownPrice = currentInstance.getPrice();// 第一行每个的price
            double makePrice = 0D;
            double additionPrice = 0D;
            instanceNumTxt.setText(NumberUtils.format(currentInstance.getNum()));
            StringBuilder sbBuilder = new StringBuilder();
            String specName = currentInstance.getSpecDetailName();// 规格
            // Empty names become null so that only parts that are present are joined below.
            if (specName == null || "".equals(specName)) {
                specName = null;
            }
            String makeName = currentInstance.getMakeName();// 制法
            if (makeName == null || "".equals(makeName)) {
                makeName = null;
            }
            String taste = currentInstance.getTaste();// 口味
            if (taste == null || "".equals(taste)) {
                taste = null;
            }
            if (specName != null) {
                sbBuilder.append(specName);
            }
            if (makeName != null) {
                // The "、" separator is added only when text already exists, e.g. spec "S" with no
                // make name and taste "T" gives "S、T".
                if (StringUtils.isNotBlank(sbBuilder.toString())) {
                    sbBuilder.append("、");
                }
                sbBuilder.append(makeName);
            }
            if (taste != null) {
                if (StringUtils.isNotBlank(sbBuilder.toString())) {
                    sbBuilder.append("、");
                }
                sbBuilder.append(taste);
            }
            // Make price by mode: per buy account multiplies by num, total is flat, and per unit
            // multiplies by accountNum. A null or zero make price, or any other mode, leaves 0.
            // Example: make price 2 with num 3 gives 6 per buy account, or 2 as total.
            if (currentInstance.getMakePrice() != null && !NumberUtils.isZero(currentInstance.getMakePrice())) {
                Short makePriceMode = currentInstance.getMakePriceMode();
                if (MenuMake.MAKEPRICE_PERBUYACCOUNT.equals(makePriceMode)) {
                    makePrice = currentInstance.getNum() * currentInstance.getMakePrice();
                } else if (MenuMake.MAKEPRICE_TOTAL.equals(makePriceMode)) {
                    makePrice = currentInstance.getMakePrice();
                } else if (MenuMake.MAKEPRICE_PERUNIT.equals(makePriceMode)) {
                    makePrice = currentInstance.getAccountNum() * currentInstance.getMakePrice();
                }
            }
            StringBuilder additionBuilder = new StringBuilder();
            // Each addition adds num × price to additionPrice and "+name(num)" to the text, joined
            // by "、". Example: A (num 1, price 3) and B (num 2, price 1) give 5 and "+A(1)、+B(2)".
            if (additionInstances != null && !additionInstances.isEmpty()) {
                int size = additionInstances.size();
                for (int i = 0; i < size; i++) {
                    Instance cuInstance = additionInstances.get(i);
                    additionPrice += cuInstance.getNum() * cuInstance.getPrice();
                    if (i != 0) {
                        additionBuilder.append("、");
                    }
                    additionBuilder.append("+");
                    additionBuilder.append(cuInstance.getName());
                    additionBuilder.append("(");
                    additionBuilder.append(NumberUtils.format(cuInstance.getNum()));
                    additionBuilder.append(")");
                }
            }
            String additionInfo = additionBuilder.toString();
            if ("".equals(additionInfo)) {
                additionInfo = null;
            }
            if (additionInfo != null) {
                if (!sbBuilder.toString().equals("")) {
                    sbBuilder.append("、");
                }
                sbBuilder.append(additionInfo);
            }
            instanceInfoTxt.setText(StringUtility.formatLongStr(sbBuilder.toString(), 10));
            // The own price plus the addition sum is multiplied by the current num, then the make
            // price is added. Example: own price 10, additions 5, num 2, make price 6 gives
            // (10+5)×2+6 = 36.
            double totalAddPrice = (ownPrice + additionPrice) * currentInstance.getNum() + makePrice;
            // With a zero total the tag and text are cleared.
            if (!NumberUtils.isZero(totalAddPrice)) {
                // The total is stored boxed as a Double in the tag so getAddPrice can read it back
                // without parsing the text.
                addPriceTxt.setTag(totalAddPrice);
                addPriceTxt.setText(String.format(application.getString(R.string.need_add_prce),
                        NumberUtils.format(totalAddPrice)));
            } else {
                addPriceTxt.setTag(null);
                addPriceTxt.setText("");
            }
            // A normal-status child hides the price and the editing controls and shows only the
            // ordered count. Any other status keeps the editable layout.
            if (Instance.STATUS_NORMAL.equals(currentInstance.getStatus())) {
                addPriceTxt.setVisibility(View.GONE);
                infoContainer.setVisibility(View.GONE);
                haveOrderNumTxt.setVisibility(View.VISIBLE);
                haveOrderNumTxt.setText(String.format(application.getString(R.string.child_have_order_num),
                        NumberUtils.format(currentInstance.getNum())));
            } else {
                addPriceTxt.setVisibility(View.VISIBLE);
                infoContainer.setVisibility(View.VISIBLE);
                haveOrderNumTxt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void init() {
        initMainView();
        initBtnEvent();
    }

    @Override
    public void initMainView() {
        // Inflated with no parent; the owner places the view through getItemView.
        suitChildInstanceHaveOrderItemView = inflater.inflate(R.layout.suit_have_order_instance_item, null);
        instanceInfoTxt = (TextView) suitChildInstanceHaveOrderItemView.findViewById(R.id.instance_info_txt);
        addPriceTxt = (TextView) suitChildInstanceHaveOrderItemView.findViewById(R.id.add_price_text);
        instanceNumTxt = (TextView) suitChildInstanceHaveOrderItemView.findViewById(R.id.instance_num);
        minusBtn = (Button) suitChildInstanceHaveOrderItemView.findViewById(R.id.instance_minus);
        plusBtn = (Button) suitChildInstanceHaveOrderItemView.findViewById(R.id.instance_plus);
        haveOrderNumTxt = (TextView) suitChildInstanceHaveOrderItemView.findViewById(R.id.have_order_num);
        infoContainer = (FrameLayout) suitChildInstanceHaveOrderItemView.findViewById(R.id.info_id);
    }

    @Override
    public void setVisibility(int visibility) {
        suitChildInstanceHaveOrderItemView.setVisibility(visibility);
    }

    @Override
    public void itemSelect() {
    }

    @Override
    public View getItemView() {
        return suitChildInstanceHaveOrderItemView;
    }

    /**
     * Only the instance and the additions are used; the stored callback is reused, and the counts
     * and flags are ignored.
     */
    @Override
    public void update(Double currentCategoryHaveOrderNum, Instance currentInstance, List<Instance> additionInstances,
                       boolean isClearAll, boolean isBack) {
        initWithData(currentInstance, additionInstances, suitInstanceInterface);
    }

    private void initBtnEvent() {
        minusBtn.setOnClickListener(this);
        plusBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any throwable from the callback goes to the platform exception handler instead of
        // reaching the click dispatcher.
        try {
            if (view instanceof Button) {
                Button btn = (Button) view;
                // Minus sends a copy with num and accountNum set to -1, and plus sends +1,
                // together with the stored additions.
                if (btn == minusBtn) {
                    Instance ciInstance = currentInstance.copyNew();
                    ciInstance.setNum(-1.0);
                    ciInstance.setAccountNum(-1.0);
                    suitInstanceInterface.updateChildAdditionInstances(ciInstance, additionInstances);
                } else if (btn == plusBtn) {
                    Instance ciInstance = currentInstance.copyNew();
                    ciInstance.setNum(1.0);
                    ciInstance.setAccountNum(1.0);
                    suitInstanceInterface.updateChildAdditionInstances(ciInstance, additionInstances);
                }
            }
        } catch (Throwable t) {
            exceptionHandler.handlerException(t);
        }
    }

    /**
     * Returns 0 when the price view is hidden (normal status) or the tag is null (zero total).
     * Otherwise it returns the total from initInfo, e.g. 36.
     */
    public double getAddPrice() {
        return (addPriceTxt.getVisibility() == View.VISIBLE && addPriceTxt.getTag() != null) ? (Double) addPriceTxt
                .getTag() : 0D;
    }
}
