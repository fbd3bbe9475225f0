/*
 * A settings screen for choosing one of three backgrounds. Each of the three panels sends its tag
 * to setBg, which applies the skin through the activity's BackgroundHelper, clears all three radio
 * buttons, checks the matching one, and then calls changeBackGround. Whenever the view is made
 * visible, initDataView reads the stored "background" preference and checks the matching panel,
 * and a missing value selects the first panel.
 */
package com.elnolin.firewaiter.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.bg.BackgroundHelper;

/**
 * 更换背景
 */
public class BackgroundView extends ActionBarView {

    /**
     * Taken from the activity in the constructor, so this screen changes the skin through the
     * activity's helper rather than its own.
     */
    private BackgroundHelper backgroundHelper;
    private BackgroundIconPancel icon1;
    private BackgroundIconPancel icon2;
    private BackgroundIconPancel icon3;

    public BackgroundView(FireWaiterApplication application, LayoutInflater inflater,
            MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
        super(application, inflater, context, mainContainer, viewModule);
        backgroundHelper = context.getBackgroundHelper();
    }

    @Override
    public View initChildView() {
        View backgroundView = inflater.inflate(R.layout.setting_bg_view, null);

        icon1 = (BackgroundIconPancel) backgroundView.findViewById(R.id.icon1);
        icon2 = (BackgroundIconPancel) backgroundView.findViewById(R.id.icon2);
        icon3 = (BackgroundIconPancel) backgroundView.findViewById(R.id.icon3);
        // Each panel needs this back-reference before it is clicked, because its click handler
        // calls setBg on it.
        icon1.setBackgroundView(this);
        icon2.setBackgroundView(this);
        icon3.setBackgroundView(this);
        return backgroundView;
    }

    @Override
    public void initTitle() {
        showBack();
        setTitle(R.string.change_bg);
    }

    /**
     * This only sets a check and never clears one. Null or empty selects icon1, "1" to "3" select
     * their panel, and any other value, such as "4", checks nothing.
     */
    public void initDataView() {
        String bgNumber = ShareUtils.getValue(ShareUtils.getSP(context), "background");
        if (bgNumber == null || bgNumber.isEmpty()) {
            icon1.setCheck(true);
        } else {
            if (bgNumber.equals("1")) {
                icon1.setCheck(true);
            } else if (bgNumber.equals("2")) {
                icon2.setCheck(true);
            } else if (bgNumber.equals("3")) {
                icon3.setCheck(true);
            }
        }
    }

    public void setBg(String bg) {
        backgroundHelper.changeBackgroundSkin(bg);
        // All three are cleared before one is checked, so at most one stays checked. A tag outside
        // "1" to "3" leaves all three unchecked after the skin call.
        icon1.setCheck(false);
        icon2.setCheck(false);
        icon3.setCheck(false);
        if (bg.equals("1")) {
            icon1.setCheck(true);
        } else if (bg.equals("2")) {
            icon2.setCheck(true);
        } else if (bg.equals("3")) {
            icon3.setCheck(true);
        }
        changeBackGround();
    }

    @Override
    public void goBack() {
        viewModule.showView(IViewModule.SETTING_VIEW);
    }

    /**
     * The selection is re-read on every show, so the radio buttons match the stored preference
     * each time the screen opens.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            initDataView();
        }
    }

}
