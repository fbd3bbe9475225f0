/*
 * Overlay panel for changing the quantity of one add-on menu item, with minus, plus, delete and
 * confirm controls and a running price. The constructor registers the instance with the UI
 * provider and inflates the panel straight into mainContainer. Other views fetch it with getUI and
 * call initDataView with the Menu and the detail view that opened it. Plus and minus edit the
 * number in numTxt and write it back into the Menu. Delete sets the quantity to zero; both delete
 * and confirm pass the Menu to refreshAddition on the opener's registered instance and then hide
 * the panel.
 */
package com.elnolin.firewaiter.order.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IView;
import com.elnolin.firewaiter.IViewBack;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.order.MenuDetailView;
import com.elnolin.firewaiter.order.SuitChildInstanceDetailView;

import org.apache.commons.lang3.StringUtils;

/**
 * 加需求区域
 */
public class AdditionBoxView implements IView, IViewBack, View.OnClickListener {

    /**
     * 加菜加配 标题
     */
    private TextView titleTxt;

    /**
     * 加菜加配 描述
     */
    private TextView descTxt;
    /**
     * 加菜加配 价格
     */
    private TextView priceTxt;

    /**
     * 中间数字
     */
    private TextView numTxt;

    /**
     * 减少
     */
    private ImageView reduceImg;

    /**
     * 增加
     */
    private ImageView addImg;

    /**
     * 删除
     */
    private Button deleteBtn;

    /**
     * 完成
     */
    private Button confirmBtn;


    /**
     * Shared references handed in by the constructor; context also supplies string resources such
     * as the yuan suffix.
     */
    protected FireWaiterApplication application;
    protected LayoutInflater inflater;
    protected FrameLayout mainContainer;
    protected MainActivity context;
    protected IViewModule viewModule;

    /**
     * 加菜加配 view
     */
    private View instanceView;

    /**
     * @description 构造
     */
    public AdditionBoxView(FireWaiterApplication application,
                               LayoutInflater inflater, FrameLayout mainContainer, MainActivity context, IViewModule viewModule) {
        super();
        this.application = application;
        this.inflater = inflater;
        this.mainContainer = mainContainer;
        this.context = context;
        this.viewModule = viewModule;
        // Registration is what lets AdditionItem find this panel through
        // getUI(AdditionBoxView.class).
        this.application.getUiProvider().regist(this);
        // init must run after the fields above are assigned, because initMainView uses inflater
        // and mainContainer.
        init();
    }


    /**
     * 初始化
     */
    @Override
    public void init() {
        initMainView();
        initEventButton();

    }


    /**
     * @description 初始化组件
     */
    @Override
    public void initMainView() {

        // 加菜加配 view
        this.instanceView = inflater.inflate(R.layout.addtion_box_view, null);
        // This class adds the panel to the container only here; afterwards initDataView brings it
        // to the front and setVisibility hides it.
        mainContainer.addView(instanceView);
        titleTxt = (TextView) instanceView.findViewById(R.id.txt_title);
        descTxt = (TextView) instanceView.findViewById(R.id.txt_desc);
        numTxt = (TextView) instanceView.findViewById(R.id.txt_num);
        reduceImg = (ImageView) instanceView.findViewById(R.id.img_reduce);
        addImg = (ImageView) instanceView.findViewById(R.id.img_add);
        deleteBtn = (Button) instanceView.findViewById(R.id.btn_delete);
        confirmBtn = (Button) instanceView.findViewById(R.id.btn_confirm);
        priceTxt = (TextView) instanceView.findViewById(R.id.txt_price);

    }


    /**
     * @description 获取组件点击效果
     */
    private void initEventButton() {
        // All four controls share this listener, and onClick tells them apart by reference.
        reduceImg.setOnClickListener(this);
        addImg.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

    }

    /**
     * Set by initDataView; the click handlers call methods on menu, so initDataView must have run
     * with a non-null menu first.
     */
    private Menu menu;
    private ActionBarView actionBarView;

    /**
     * @description 初始化数据view
     */
    public void initDataView(Menu menu, ActionBarView actionBarView) {
        // Raises the already-added panel above its siblings in mainContainer each time it is
        // opened.
        instanceView.bringToFront();
        this.menu = menu;
        this.actionBarView = actionBarView;
        if (menu != null) {
            titleTxt.setText(menu.getName());
            // The price shown is quantity times unit price: a quantity of 2 and a price of 3.5
            // give "+" plus format2(7.0) plus the yuan string.
            priceTxt.setText("+" + NumberUtils.format2(menu.getNum() * menu.getPrice()) + context.getString(R.string.yuan));
            // get num
            numTxt.setText(NumberUtils.format(menu.getNum()));
        }
        // A null menu leaves the texts from the last item in place and makes the minus image
        // unclickable.
        updateClickble(menu != null ? menu.getNum() : 0.0);
        // The minus icon is reset to green on every open, even at quantity zero; only
        // decreaseNumClick switches it to grey, when the quantity reaches zero.
        reduceImg.setImageResource(R.drawable.btn_minus_green_large);

    }


    @Override
    public void setVisibility(int visibility) {
        instanceView.setVisibility(visibility);
    }

    @Override
    public void goBack() {
        setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {

        // Images are the plus and minus steppers and buttons are delete and confirm; any other
        // view is ignored.
        if (v instanceof ImageView) {
            ImageView btn = (ImageView) v;
            if (btn == reduceImg) {
                decreaseNumClick(numTxt);
            } else if (btn == addImg) {
                increaseNumClick(numTxt);
            }
        } else if (v instanceof Button) {
            Button btn = (Button) v;
            if (btn == deleteBtn) {
                // Both delete and confirm hide the panel only after the opening view has been told
                // to refresh.
                deleteCartAllClick();
                setVisibility(View.GONE);
            } else if (btn == confirmBtn) {
                confirmClick();
                setVisibility(View.GONE);
            }
        }
    }

    public void deleteCartAllClick() {
        // Zeroing the quantity on the shared Menu object is what the detail view reads when
        // refreshAddition runs.
        menu.setNum(0.0);
        if (actionBarView instanceof MenuDetailView) {
            // The live instance comes from the UI provider, not from actionBarView itself; the
            // instanceof check only chooses which type to fetch.
            MenuDetailView menuDetailView = application.getUiProvider().getUI(MenuDetailView.class);
            if (menuDetailView != null) {
                menuDetailView.refreshAddition(menu);
            }
        } else if (actionBarView instanceof SuitChildInstanceDetailView) {
            SuitChildInstanceDetailView suitChildInstanceDetailView = application.getUiProvider().getUI(SuitChildInstanceDetailView.class);
            if (suitChildInstanceDetailView != null) {
                suitChildInstanceDetailView.refreshAddition(menu);
            }
        }

    }

    public void confirmClick() {
        // Confirm leaves the quantity unchanged because plus and minus already wrote it into menu;
        // it only tells the opening view to refresh.
        if (actionBarView != null) {
            if (actionBarView instanceof MenuDetailView) {
                MenuDetailView menuDetailView = application.getUiProvider().getUI(MenuDetailView.class);
                if (menuDetailView != null) {
                    menuDetailView.refreshAddition(menu);
                }
            } else if (actionBarView instanceof SuitChildInstanceDetailView) {
                SuitChildInstanceDetailView suitChildInstanceDetailView = application.getUiProvider().getUI(SuitChildInstanceDetailView.class);
                if (suitChildInstanceDetailView != null) {
                    suitChildInstanceDetailView.refreshAddition(menu);
                }
            }
        }
    }


    private void increaseNumClick(TextView input) {
        // 获取值
        String numStr = input.getText().toString();
        Double value = 0.0;
        // Blank text starts the quantity at 1; otherwise the parsed value goes up by one, so "2"
        // becomes 3.0 and is shown through NumberUtils.format.
        if (StringUtils.isBlank(numStr)) {
            value = 1.0;
            input.setText("1");
        } else {
            value = Double.valueOf(numStr);
            value += 1;
            input.setText(NumberUtils.format(value));
        }
        // Any quantity reached by adding is at least 1, so the minus icon goes back to green.
        reduceImg.setImageResource(R.drawable.btn_minus_green_large);
        Double menuNum = value;
        menu.setNum(menuNum);
        // Makes minus clickable again once the quantity is positive.
        updateClickble(menuNum);
        setAllPrice(menuNum);
    }


    /**
     * Only a strictly positive quantity makes the minus image clickable; zero or a negative value
     * disables it.
     */
    private void updateClickble(Double menuNum) {
        if (menuNum > 0) {
            reduceImg.setClickable(true);
        } else {
            reduceImg.setClickable(false);
        }
    }

    private void decreaseNumClick(TextView input) {
        // 获取值
        String numStr = input.getText().toString();
        // Blank text or a value already at zero does nothing, so the quantity never drops below
        // zero; 1 becomes 0, the icon turns grey and the price becomes "+" plus format2(0.0).
        if (!StringUtils.isBlank(numStr)) {
            Double value = Double.valueOf(numStr);
            if (value > 0) {
                value -= 1;
                input.setText(NumberUtils.format(value));
                Double menuNum = value;
                menu.setNum(menuNum);
                if (value == 0) {
                    reduceImg.setImageResource(R.drawable.btn_minus_grey_large);
                }
                setAllPrice(menuNum);
            }
        }
    }

    /**
     * @description 设置总金额
     */
    private void setAllPrice(double num) {
        // The total is recomputed from the unit price each time, so it follows the current
        // quantity instead of adding up earlier changes.
        double price = menu.getPrice() * num;
        priceTxt.setText("+" + NumberUtils.format2(price) + context.getString(R.string.yuan));
    }


}
