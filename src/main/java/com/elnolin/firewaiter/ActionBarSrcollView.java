/*
 * Provides an abstract base for screens with a title bar, holding a left and a right button
 * layout, and a scroll view, with the content supplied by the subclass. Each constructor stores
 * the application services, registers the instance with the UiProvider and calls init. init
 * inflates actionbar_scroll_view into mainContainer, wires both button layouts to onClick and then
 * asks the subclass for its title. Taps reach doNegativeClick or doPositiveClick, which subclasses
 * override, and the show* presets swap button labels and icons.
 */
package com.elnolin.firewaiter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.core.ui.UiProvider;
import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.firewaiter.activity.MainActivity;

/**
 * Because init runs inside the constructor, initChildView and initTitle execute before any field
 * declared in a subclass has been assigned, so overrides must not rely on such fields.
 */
public abstract class ActionBarSrcollView implements IView,
        View.OnClickListener, IViewBack {

    protected Platform platform;
    protected ExceptionHandler exceptionHandler;
    protected UiProvider uiProvider;

    /**
     * inflater and mainContainer must be non-null before init, since initMainView inflates with
     * the first and adds the result to the second.
     */
    protected LayoutInflater inflater;
    protected FrameLayout mainContainer;
    protected MainActivity context;
    protected FireWaiterApplication application;
    protected View actionBarView;
    protected LinearLayout actionBarContainer;
    /**
     * Only the five-argument constructor sets viewModule; with the other constructor it stays
     * null.
     */
    protected IViewModule viewModule;

    /**
     * These references are filled by findViewById in initMainView, so every setter below depends
     * on init having completed.
     */
    private ScrollView scrollView;
    private TextView titleTv;
    private TextView nagetiveTv;
    private TextView positiveTv;
    private ImageView nagetiveImg;
    private ImageView positiveImg;
    private LinearLayout nagetiveLayout;
    private LinearLayout positiveLayout;
    private FrameLayout actionBar;

    public ActionBarSrcollView(FireWaiterApplication application,
                               LayoutInflater inflater, MainActivity context,
                               FrameLayout mainContainer) {
        this.inflater = inflater;
        this.mainContainer = mainContainer;
        this.context = context;
        this.application = application;
        this.platform = this.application.getPlatform();
        this.exceptionHandler = application.getExceptionHandler();
        this.application.getUiProvider().regist(this);
        this.uiProvider = this.application.getUiProvider();

        this.init();
    }

    public ActionBarSrcollView(FireWaiterApplication application,
                               LayoutInflater inflater, MainActivity context,
                               FrameLayout mainContainer, IViewModule viewModule) {
        this.inflater = inflater;
        this.mainContainer = mainContainer;
        this.context = context;
        this.application = application;
        // Assigned before init so that initChildView and initTitle can already read it.
        this.viewModule = viewModule;
        this.platform = this.application.getPlatform();
        this.exceptionHandler = application.getExceptionHandler();
        this.application.getUiProvider().regist(this);
        this.uiProvider = this.application.getUiProvider();

        this.init();
    }

    @Override
    public void init() {
        // The order matters: initButtonEvent needs the layouts found by initMainView, and
        // initTitle needs titleTv.
        this.initMainView();
        this.initButtonEvent();
        this.initTitle();
    }

    @Override
    public void initMainView() {
        // Inflated without a parent, so the root element's layout attributes are dropped and
        // addView then gives it FrameLayout's default match-parent size.
        actionBarView = inflater.inflate(R.layout.actionbar_scroll_view, null);
        mainContainer.addView(actionBarView);
        nagetiveTv = (TextView) actionBarView.findViewById(R.id.back);
        positiveTv = (TextView) actionBarView.findViewById(R.id.confirm);
        titleTv = (TextView) actionBarView.findViewById(R.id.title);
        nagetiveImg = (ImageView) actionBarView.findViewById(R.id.img_back);
        positiveImg = (ImageView) actionBarView.findViewById(R.id.img_confirm);
        nagetiveLayout = (LinearLayout) actionBarView
                .findViewById(R.id.layout_back);
        positiveLayout = (LinearLayout) actionBarView
                .findViewById(R.id.layout_confirm);
        actionBarContainer = (LinearLayout) actionBarView
                .findViewById(R.id.container);
        scrollView = (ScrollView) actionBarView.findViewById(R.id.scrollview);
        // The subclass content is created here, during construction, and added to the container
        // filling both width and height.
        actionBarContainer.addView(this.initChildView(),
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        actionBar = (FrameLayout) actionBarView.findViewById(R.id.actionbar);

    }

    protected void initButtonEvent() {
        // Listeners sit on the enclosing layouts, so onClick receives a layout and compares it
        // with these two references.
        nagetiveLayout.setOnClickListener(this);
        positiveLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Matching is by reference; a click from any other view falls through and does nothing.
        if (v instanceof LinearLayout) {
            LinearLayout btn = (LinearLayout) v;
            if (btn == nagetiveLayout) {
                this.doNegativeClick();
            } else if (btn == positiveLayout) {
                this.doPositiveClick();
            }
        }
    }

    /**
     * Empty by default; subclasses override it to act on the right button.
     */
    protected void doPositiveClick() {

    }

    protected void doNegativeClick() {
        goBack();
    }

    protected void setTitle(int resid) {
        this.titleTv.setText(resid);
    }

    protected void setTitle(String title) {
        // Null and empty strings both end up as an empty title, so callers need not check either.
        if (title != null && !title.isEmpty()) {
            this.titleTv.setText(title);
        } else {
            this.titleTv.setText("");
        }
    }

    protected String getTitle() {
        return this.titleTv.getText().toString();
    }

    protected void showNegative(int visibility) {
        // Accepts View.VISIBLE, View.INVISIBLE or View.GONE and applies it to the whole button
        // layout, icon and text together.
        this.nagetiveLayout.setVisibility(visibility);
    }

    protected void showPositive(int visibility) {
        this.positiveLayout.setVisibility(visibility);
    }

    protected void showNegativeImg(int visibility) {
        this.nagetiveImg.setVisibility(visibility);
    }

    protected void showPositiveImg(int visibility) {
        this.positiveImg.setVisibility(visibility);
    }

    protected void setNegativeValue(int resId) {
        this.nagetiveTv.setText(resId);
    }

    protected void setPositiveValue(int resId) {
        this.positiveTv.setText(resId);
    }

    protected void setNegativeValue(String value) {
        this.nagetiveTv.setText(value);
    }

    protected void setPositiveValue(String value) {
        this.positiveTv.setText(value);
    }

    protected void setNegativeImg(int resId) {
        nagetiveImg.setImageResource(resId);
    }

    protected void setPositiveImg(int resId) {
        positiveImg.setImageResource(resId);
    }

    @Override
    public void setVisibility(int visibility) {
        // Each time the view is made visible, the bar background is fetched again from the
        // activity's background helper, so a change made while hidden shows on return; other
        // values skip this.
        actionBarView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            actionBar
                    .setBackgroundResource(context.getBackgroundHelper().getCurrentActionBarBg());
        }
    }

    protected void movePageTop() {
        // Posting queues the scroll behind pending layout work instead of running it at once.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });

    }

    /**
     * 隐藏按钮只显示标题
     */
    protected void showTile() {
        // GONE removes both buttons from the layout rather than leaving empty space.
        nagetiveLayout.setVisibility(View.GONE);
        positiveLayout.setVisibility(View.GONE);
    }

    /**
     * 显示帮助
     */
    protected void showHelp() {
        // The left button keeps its space while hidden; clearing the right text leaves only the
        // help icon, and the right layout's visibility is not changed.
        showNegative(View.INVISIBLE);
        positiveTv.setText(null);
        positiveImg
                .setImageResource(R.drawable.ico_help_w);
    }

    /**
     * 显示取消
     */
    protected void showCancel() {
        showPositive(View.INVISIBLE);
        nagetiveTv.setText(R.string.cancel);
        nagetiveImg.setImageResource(R.drawable.ico_back);
    }

    /**
     * 显示取消+确定
     */
    protected void showCancelAndSure() {
        // None of these presets restores a button that an earlier call hid: after showCancel,
        // calling showCancelAndSure leaves the right button invisible until
        // showPositive(View.VISIBLE).
        nagetiveTv.setText(R.string.cancel);
        nagetiveImg.setImageResource(R.drawable.ico_back);
        positiveTv.setText(R.string.sure);
        positiveImg.setImageResource(R.drawable.ico_ok);
    }

    /**
     * 显示返回
     */
    protected void showBack() {
        showPositive(View.INVISIBLE);
        nagetiveTv.setText(R.string.back);
        nagetiveImg.setImageResource(R.drawable.ico_back);
    }

    /**
     * 显示关闭
     */
    protected void showClose() {
        showPositive(View.INVISIBLE);
        nagetiveTv.setText(R.string.close);
        nagetiveImg.setImageResource(R.drawable.ico_cancel);
    }

    /**
     * 显示取消+保存
     */
    protected void showCancelAndSave() {
        nagetiveTv.setText(R.string.cancel);
        nagetiveImg.setImageResource(R.drawable.ico_cancel);
        positiveTv.setText(R.string.save);
        positiveImg.setImageResource(R.drawable.ico_ok);
    }

    public boolean isHidden() {
        // True for both INVISIBLE and GONE.
        return actionBarView.getVisibility() != View.VISIBLE;
    }

    protected TextView getTitleView() {
        return titleTv;
    }

    /**
     * Called once from the constructor; the returned view must not be null, because
     * ViewGroup.addView rejects a null child.
     */
    public abstract View initChildView();

    /**
     * Runs last in init, when titleTv already exists, so setTitle works here.
     */
    public abstract void initTitle();

}
