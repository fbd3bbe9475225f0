/*
 * Shows a full-screen list of name items that the user picks one from, then returns to a previous
 * view of the module. The option view is inflated into the given container at construction and
 * starts hidden. initWithNameItems must run before any selection or back action, because it sets
 * the callback, the module and the return index. Each fill first moves the rows already on screen
 * into two stacks, one for option items and one for divider lines, and then takes rows from those
 * stacks before creating new ones. selectOption passes the chosen item to the callback and then
 * goes back.
 */
package com.elnolin.firewaiter.common;

import android.app.ActionBar;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elnolin.eatery.vo.NameItemVO;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IOptionOper;
import com.elnolin.firewaiter.IOptionSelect;
import com.elnolin.firewaiter.IView;
import com.elnolin.firewaiter.IViewBack;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.bg.BackgroundHelper;
import com.elnolin.firewaiter.common.item.OptionItem;

import java.util.List;
import java.util.Stack;

import org.apache.commons.lang3.StringUtils;

/**
 * 页面业务相关的选项
 */
public class OptionBox implements IOptionOper, IView, View.OnClickListener, IViewBack {

    // 选项项
    private View optionView;
    // 背景
    private ScrollView scrollView;

    /**
     * Parent the option view stays attached to; the page is shown and hidden, never removed.
     */
    private FrameLayout mainContainer;
    private LayoutInflater inflater;
    // 标题
    private TextView titleTv;
    // 否定选择按钮
    private LinearLayout nagetiveLayout;
    // 选项对象池
    private Stack<OptionItem> optionItemPool = new Stack<OptionItem>();
    // 分割线池
    private Stack<View> separateLinePool = new Stack<View>();
    // 业务选项列表
    private LinearLayout optionContainer;
    // 选择事件回调接口
    private IOptionSelect optionSelect;
    // 返回页面标识
    private short backIndex;

    // 上下文
    private Activity context;

    private FrameLayout actionBarLayout;
    private FireWaiterApplication application;

    // view 模块，实现该类要实现历史栈功能
    private IViewModule iViewModule;


    /**
     * 构造器
     *
     */
    public OptionBox(LayoutInflater inflater,
                     FrameLayout mainContainer, Activity context) {
        this.inflater = inflater;
        this.mainContainer = mainContainer;
        this.context = context;
        // The view is built, and hidden, as soon as the object exists.
        init();
    }

    @Override
    public void init() {
        initMainView();
        initButtonEvent();
    }


    private void initButtonEvent() {
        nagetiveLayout.setOnClickListener(this);
    }

    /**
     * 初始化页面视图
     */
    @Override
    public void initMainView() {
        // Inflating with a null root drops the XML root's layout params, so addView gives the view
        // the container's default params.
        optionView = inflater.inflate(R.layout.option_view, null);
        mainContainer.addView(optionView);
        nagetiveLayout = (LinearLayout) optionView.findViewById(R.id.layout_back);
        titleTv = (TextView) optionView.findViewById(R.id.title);
        optionContainer = (LinearLayout) optionView.findViewById(R.id.container);
        scrollView = (ScrollView) optionView.findViewById(R.id.scrollview);
        actionBarLayout = (FrameLayout) optionView.findViewById(R.id.actionbar);
        // Starts hidden; hide posts to the UI thread, so when called on that thread it takes
        // effect at once.
        this.hide();
    }

    @Override
    public void selectOption(NameItemVO nameItem) {
        // Needs optionSelect to be set by initWithNameItems first; after the callback the page
        // returns to backIndex and hides.
        optionSelect.selectOption(nameItem);
        this.goBack();
    }

    /**
     * 初始化数据
     *
     * @param iViewModule
     */
    public void initWithNameItems(FireWaiterApplication application, IViewModule iViewModule,
                                  List<? extends NameItemVO> nameItems, String selectId,
                                  short backIndex, IOptionSelect optionSelect) {
        this.backIndex = backIndex;
        this.optionSelect = optionSelect;
        this.application = application;
        this.iViewModule = iViewModule;
        this.application = application;
        // Order matters: old rows must go back to the pools before new rows are added, or reused
        // views would still have a parent.
        initBackGround();
        resetOptionView();
        movePageTop();
        // A null or empty list still leaves the page reset, with a fresh background and the scroll
        // posted to the top, but with no rows.
        if(nameItems == null || nameItems.isEmpty()){
            return;
        }
        View separateLine = null;
        OptionItem optionItem = null;
        for (int i = 0; i < nameItems.size(); i++) {
            // A divider goes before every item except the first, so n items give n-1 dividers; for
            // example, 3 items give 5 children: item, line, item, line, item.
            if (i > 0 && i < nameItems.size()) {
                if (!separateLinePool.isEmpty()) {
                    separateLine = separateLinePool.pop();
                } else {
                    // New dividers are 2 pixels tall, span the full width and use the white_line
                    // color; they carry no tag, which is how resetOptionView tells them apart
                    // later.
                    separateLine = new View(context);
                    ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 2);
                    separateLine.setLayoutParams(params);
                    separateLine.setBackgroundResource(R.color.white_line);
                }
                optionContainer.addView(separateLine);
            }
            if (!optionItemPool.isEmpty()) {
                optionItem = optionItemPool.pop();
            } else {
                // New items get this box as their operation handler.
                optionItem = new OptionItem(application.getPlatform(), inflater, this);
            }
            optionItem.initDataItem(nameItems.get(i));

            // 如果是已经选中的则设置一个选中状态
            if (StringUtils.equals(selectId, nameItems.get(i).getId())) {
                // Each item's state is set both ways, whether it came from the pool or is new.
                optionItem.setSelected(true);
            } else {
                optionItem.setSelected(false);
            }
            optionContainer.addView(optionItem.getItemView());
        }

    }

    /**
     * 初始化背景颜色
     */
    public void initBackGround() {
        BackgroundHelper backgroundHelper = new BackgroundHelper(context);
        actionBarLayout.setBackgroundResource(backgroundHelper.getCurrentActionBarBg());
        scrollView.setBackgroundResource(backgroundHelper.getCurrentBg());
    }

    /**
     * 重设选项
     */
    private synchronized void resetOptionView() {
        // Sorts children by tag: an OptionItem tag is reset and pooled, a null tag is pooled as a
        // divider, and any other tag is dropped. Views are removed only after the loop, so
        // getChildAt indexes stay valid while it runs.
        OptionItem item = null;
        int count = optionContainer.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Object o = optionContainer.getChildAt(i).getTag();
                if (o != null) {
                    if (o instanceof OptionItem) {
                        item = (OptionItem) o;
                        item.resetItem();
                        optionItemPool.push(item);
                    }
                } else {
                    View view = optionContainer.getChildAt(i);
                    separateLinePool.push(view);
                }
            }
            optionContainer.removeAllViews();
        }

    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the back layout has this listener, so other views are ignored.
        if (v instanceof LinearLayout) {
            LinearLayout btn = (LinearLayout) v;
            if (btn == nagetiveLayout) {
                this.goBack();
            }
        }
    }

    /**
     * 设置页面可见状态
     */
    @Override
    public void setVisibility(int visibility) {
        optionView.setVisibility(visibility);
    }

    /**
     * 滚动条回到顶部
     */
    protected void movePageTop() {
        // Posted so the scroll runs after the rows just added are laid out; scrolling at once
        // could act on the old height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * 设置顶部标题
     */
    public void setTitle(int resid) {
        titleTv.setText(resid);
    }

    /**
     * 设置顶部标题
     */
    public void setTitle(String title) {
        // A null or empty title clears the text.
        if (title != null && !title.isEmpty()) {
            titleTv.setText(title);
        } else {
            titleTv.setText("");
        }
    }

    public void show() {
        // Runs on the UI thread so it can be called from any thread; bringToFront puts the page
        // above its siblings in the container.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.VISIBLE);
                optionView.bringToFront();
            }
        });

    }

    public void hide() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        });

    }

    /**
     * 返回跳转
     */
    @Override
    public void goBack() {
        // Asks the module to show the view stored by initWithNameItems, then hides this page.
        iViewModule.showView(backIndex);
        this.hide();
    }

    public boolean isVisibility() {
        // Reads the current state; a show or hide posted from another thread may not have run yet.
        return optionView.getVisibility() == View.VISIBLE;
    }


}
