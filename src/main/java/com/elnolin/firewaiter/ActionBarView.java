/*
 * Provides an abstract base for screens with a title bar, holding a left and a right button layout
 * plus an extra image button, above a content area supplied by the subclass. Each constructor
 * stores the application services, registers the instance with the UiProvider and calls init. init
 * inflates actionbar_view into mainContainer, wires all three buttons to onClick, asks the
 * subclass for its title and finally loads shared preferences. Taps reach doNegativeClick,
 * doPositiveClick or doRightButtonClick, which subclasses override. The show* presets and setters
 * switch labels, icons and visibility, and the bar background is reapplied from the activity's
 * background helper.
 */
package com.elnolin.firewaiter;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.core.ui.UiProvider;
import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.activity.MainActivity;

/**
 * 带ActionBar的基类
 *
 */
public abstract class ActionBarView implements IView, View.OnClickListener,
        IViewBack {

    protected Platform platform;
    protected ExceptionHandler exceptionHandler;
    protected UiProvider uiProvider;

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
     * Looked up in initMainView; showSuitInstanceIntroduceLayout is the only method here that
     * changes its visibility.
     */
    protected LinearLayout suitInstanceIntroduceLayout;

    protected SharedPreferences preferences;

    private TextView titleTv;
    private TextView nagetiveTv;
    private TextView positiveTv;
    private ImageView nagetiveImg;
    private ImageView positiveImg;
    private LinearLayout nagetiveLayout;
    private LinearLayout positiveLayout;
    private RelativeLayout actionBar;
    /**
     * The extra image button beside the two layouts; it has its own branch in onClick and is
     * switched by hideBtn, showTile and showBackAndMenukind.
     */
    private ImageButton rightButton;

    public ActionBarView(FireWaiterApplication application,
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

        // init runs inside the constructor, before any subclass field has been assigned, so
        // subclass overrides called from it must not rely on those fields.
        init();

    }

    public ActionBarView(FireWaiterApplication application,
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

        init();

    }

    @Override
    public void init() {
        // The order matters: initButtonEvent needs the views found by initMainView, and initTitle
        // needs titleTv.
        this.initMainView();
        this.initButtonEvent();
        this.initTitle();

        // Obtained from ShareUtils.getSP with the activity as the last step, so preferences is
        // still null while initChildView and initTitle run.
        preferences = ShareUtils.getSP(context);
    }

    @Override
    public void initMainView() {
        // Inflated without a parent, so the root element's layout attributes are dropped and
        // addView then gives it FrameLayout's default match-parent size.
        actionBarView = inflater.inflate(R.layout.actionbar_view, null);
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
        // The subclass content is created here, during construction, and added to the container
        // filling both width and height.
        actionBarContainer.addView(this.initChildView(),
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        actionBar = (RelativeLayout) actionBarView.findViewById(R.id.actionbar);
        suitInstanceIntroduceLayout = (LinearLayout) actionBarView
                .findViewById(R.id.suit_instance_introduce);

        rightButton = (ImageButton) actionBarView.findViewById(R.id.ib_right);
    }

    protected void initButtonEvent() {
        nagetiveLayout.setOnClickListener(this);
        positiveLayout.setOnClickListener(this);
        // rightButton gets the same listener, which is why onClick also branches on ImageButton.
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Layouts and the image button are told apart first by type and then by reference; clicks
        // from any other view do nothing.
        if (v instanceof LinearLayout) {
            LinearLayout btn = (LinearLayout) v;
            if (btn == nagetiveLayout) {
                this.doNegativeClick();
            } else if (btn == positiveLayout) {
                this.doPositiveClick();
            }
        } else if (v instanceof ImageButton) {
            ImageButton button = (ImageButton) v;
            if (button == rightButton) {
                this.doRightButtonClick();
            }
        }
    }

    /**
     * Empty by default; subclasses override it to act on the right button layout.
     */
    protected void doPositiveClick() {

    }

    /**
     * Left-button taps go back unless a subclass overrides this.
     */
    protected void doNegativeClick() {
        goBack();
    }

    /**
     * Empty by default; override to handle rightButton.
     */
    protected void doRightButtonClick() {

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

    protected TextView getTitleView() {
        return titleTv;
    }

    /**
     * Accepts View.VISIBLE, View.INVISIBLE or View.GONE and applies it to the whole button layout,
     * icon and text together.
     */
    protected void showNegative(int visibility) {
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
        // Unlike the text setters, this also forces the layout visible, undoing an earlier
        // showNegative(View.GONE) or hideBtn.
        nagetiveImg.setImageResource(resId);
        nagetiveLayout.setVisibility(View.VISIBLE);
    }

    protected void setPositiveImg(int resId) {
        // Likewise makes the right layout visible, so setting an icon is enough to bring the
        // button back after showCancel or showBack.
        positiveImg.setImageResource(resId);
        positiveLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        // Each time the view is made visible, the bar background is fetched again from the
        // background helper, so a change made while hidden shows on return; other values skip
        // this.
        actionBarView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            actionBar
                    .setBackgroundResource(context.getBackgroundHelper().getCurrentActionBarBg());
        }
    }

    /**
     * 更改背景色
     */
    public void changeBackGround() {
        // Lets callers outside the class reapply the current bar background at any time without
        // changing visibility.
        actionBar
                .setBackgroundResource(context.getBackgroundHelper().getCurrentActionBarBg());

    }

    protected void setBackground(int resId) {
        // Applies to the whole inflated view, not to the actionBar strip that setVisibility and
        // changeBackGround colour.
        actionBarView.setBackgroundResource(resId);
    }

    /**
     * 隐藏所有按钮
     */
    protected void hideBtn() {
        // GONE removes all three buttons from the layout rather than leaving empty space.
        nagetiveLayout.setVisibility(View.GONE);
        positiveLayout.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
    }


    /**
     * 隐藏按钮只显示标题
     */
    protected void showTile() {
        // Makes the same three calls as hideBtn.
        nagetiveLayout.setVisibility(View.GONE);
        positiveLayout.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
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
        // showPositive(View.VISIBLE) or setPositiveImg.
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
        // Uses the cancel icon with the close label, whereas showCancel and showBack use the back
        // icon.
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


    /**
     * 显示返回+菜类
     */
    protected void showBackAndMenukind() {
        // Sets both buttons' labels and icons and also shows rightButton; the visibility of the
        // two layouts is left as it is.
        nagetiveTv.setText(R.string.back);
        nagetiveImg.setImageResource(R.drawable.ico_back);
        positiveTv.setText(R.string.menu_kind);
        positiveImg.setImageResource(R.drawable.ico_cate);
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * 判断是否隐藏
     */
    public boolean isHidden() {
        // True for both INVISIBLE and GONE.
        return actionBarView.getVisibility() != View.VISIBLE;
    }

    /**
     * 实例简介
     */
    protected void showSuitInstanceIntroduceLayout() {
        // The right button only becomes INVISIBLE, keeping its space, while the introduction
        // layout is shown; nothing in this class hides that layout again.
        showPositive(View.INVISIBLE);
        suitInstanceIntroduceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called once from the constructor; the returned view must not be null, because
     * ViewGroup.addView rejects a null child.
     */
    public abstract View initChildView();

    /**
     * Runs after the views exist but before preferences is set.
     */
    public abstract void initTitle();

}
