/*
 * Shows a one-column wheel picker over a container. The view is inflated and attached once at
 * construction. Each show call rebuilds the wheel adapter from the given items, preselects the
 * item whose id matches currentId, and brings the view to the front. Confirm hides the picker and
 * reports the item at the wheel's current index, with the type tag from show, to the callback;
 * cancel or a tap on the empty area only hides it. Color setters take effect on the next show, and
 * an optional title-right button passes all items to its own listener.
 */
package com.elnolin.firewaiter.widght.wheelview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.firewaiter.R;

/**
 * WidgetSinglePickerBox
 * 单条box
 *
 */
public class WidgetSinglePickerBox extends AnimBackView implements View.OnClickListener {


    /**
     * ARGB values: the text default is opaque black, and the wheel and selection defaults share
     * one red with alpha 0x4C and 0x66, so both are partly transparent.
     */
    public static final int DEFAULT_TEXT_COLOR = 0xFF000000;
    public static final int DEFAULT_WHEEL_COLOR = 0x4CCC0000;
    public static final int DEFAULT_ITEM_SELECT_COLOR = 0x66CC0000;
    /**
     * Tag from the latest show, passed back unchanged to both callbacks.
     */
    private String type;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 布局加载器
     */
    private LayoutInflater inflater;
    /**
     * 当前视图
     */
    private View singlePickerView;
    private ViewGroup globalContainer;
    private ArrayWheelAdapter<INameItem> dateAdapter;
    private INameItem[] nameItems;
    /**
     * Id to preselect; set by show and matched again by setDate.
     */
    private String currentId;
    private IWidgetCallBack widgetCallBack;
    private String titleRightText;
    private IWidgetTitleBtnClickListener titleRightBtnClickListener;
    private int [] shadows_colors = new int[3];
    private int bg_color_item = DEFAULT_ITEM_SELECT_COLOR;
    private int bg_color_wheel = DEFAULT_WHEEL_COLOR;
    private int text_color = DEFAULT_TEXT_COLOR;

    public WidgetSinglePickerBox(Context context, LayoutInflater inflater, ViewGroup globalContainer,IWidgetCallBack widgetCallBack){
        this.context = context;
        this.inflater = inflater;
        this.globalContainer = globalContainer;
        this.widgetCallBack = widgetCallBack;
        initMainView();
    }

    /**
     * 初始化布局
     */
    public void initMainView() {
        // Inflated without a parent and added to globalContainer at once, so the picker stays
        // attached and is only switched between visible and gone.
        singlePickerView = inflater.inflate(R.layout.widget_single_select_view, null);
        globalContainer.addView(singlePickerView);

        mTitleTxt = (TextView) singlePickerView.findViewById(R.id.txt_title);
        mWheelView = (WheelView) singlePickerView.findViewById(R.id.picker_wheel_date);
        mItemselectview= singlePickerView.findViewById(R.id.itemselectview);
        mWheelLayout = (RelativeLayout) singlePickerView.findViewById(R.id.wheel_layout);
        titile_btn_layout = (RelativeLayout) singlePickerView.findViewById(R.id.titile_btn_layout);
        txt_title_left = (TextView) singlePickerView.findViewById(R.id.txt_title_left);
        txt_title_right = (TextView) singlePickerView.findViewById(R.id.txt_title_right);

        Button btn_cancel = (Button) singlePickerView.findViewById(R.id.btn_cancel);
        View empty_view = singlePickerView.findViewById(R.id.empty_view);
        Button btn_confirm = (Button) singlePickerView.findViewById(R.id.btn_confirm);
        LinearLayout linerlay_control = (LinearLayout) singlePickerView.findViewById(R.id.linerlay_control);
        btn_cancel.setOnClickListener(this);
        empty_view.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // Taps on linerlay_control go to undo, which is empty, so they neither hide nor confirm
        // the picker.
        linerlay_control.setOnClickListener(this);
        txt_title_right.setOnClickListener(this);

        // 可见条目数，获取判断中心
        mWheelView.setVisibleItems(4);

        mWheelView.setShadowColor(shadows_colors);
    }

    /**
     * This setter and the two below only store the color. initDay applies them, so a change
     * appears on the next show; setDate applies the text color only.
     */
    public void setmItemselectviewColor(int color){
        this.bg_color_item = color ;
    }

    public void setmWheelViewColor(int color){
        this.bg_color_wheel = color ;
    }

    public void setTextColor(int color){
        this.text_color = color ;
    }

    public void show(INameItem[] nameItems, String title, String currentId,String type) {
        this.show(nameItems,title,currentId,type,false);
    }

    /**
     *
     * @param nameItems
     * @param title
     * @param currentId 主键
     */
    public void show(INameItem[] nameItems, String title, String currentId,String type,boolean isShowBtn) {
        // With isShowBtn the button title bar replaces the plain title. Left and right texts are
        // only overwritten when non-empty, so earlier text stays otherwise. Without it, a null or
        // empty title hides the title line.
        if(isShowBtn){
            titile_btn_layout.setVisibility(View.VISIBLE);
            mTitleTxt.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(title)){
                txt_title_left.setText(title);
            }
            if(!TextUtils.isEmpty(titleRightText)){
                txt_title_right.setText(titleRightText);
            }
        }else{
            titile_btn_layout.setVisibility(View.GONE);
            if(title==null||title.isEmpty()){
                mTitleTxt.setVisibility(View.GONE);
            }else{
                mTitleTxt.setText(title);
                mTitleTxt.setVisibility(View.VISIBLE);
            }
        }

        // Brings the picker above sibling views in the container before it is shown.
        singlePickerView.bringToFront();
        singlePickerView.setVisibility(View.VISIBLE);
        this.nameItems = nameItems;
        this.currentId = currentId;
        this.type = type;
        // Must run after nameItems and currentId are stored, since initDay builds the adapter and
        // preselects from them.
        initDay();
        addInAnim(context,singlePickerView);
    }
    /**
     * 取消
     */
    public void undo() {

    }

    public void doConfirm(){
        hide();
        // The index comes from the wheel, so it points into the array from the latest show or
        // setDate. A null or empty array skips the callback, but the picker is still hidden.
        if(widgetCallBack!=null && nameItems != null && nameItems.length>0) {
            widgetCallBack.onItemCallBack(nameItems[mWheelView.getCurrentItem()], type);
        }
    }
    /**
     * 隐藏
     */
    public void hide() {
        // Only a visible picker is hidden and animated, so repeated calls do not replay the out
        // animation.
        if (singlePickerView.getVisibility() == View.VISIBLE) {
            singlePickerView.setVisibility(View.GONE);
            addOutAnim(context, singlePickerView);
        }
    }


    /**
     * 描述:滚动Wheel
     */
    WheelView mWheelView;
    View mItemselectview;
    TextView mTitleTxt,txt_title_left,txt_title_right;
    RelativeLayout mWheelLayout,titile_btn_layout;

    private void initDay() {
        dateAdapter = new ArrayWheelAdapter<INameItem>(context, nameItems);
        dateAdapter.setTextColor(text_color);
        mWheelLayout.setBackgroundColor(bg_color_wheel);
        mWheelView.invalidate();//刷新wheel的界面，得到setBackgroundColor
        mWheelView.setViewAdapter(dateAdapter);
        mItemselectview.setBackgroundColor(bg_color_item);
        // Without a currentId the first item is chosen. Otherwise every match calls
        // setCurrentItem, so the last match wins: for ids [a, b, a] and currentId a, index 2 is
        // selected. If nothing matches, this loop selects nothing.
        if(currentId == null){
            mWheelView.setCurrentItem(0);
        }else{
            for (int i = 0; i < nameItems.length; i++) {
                INameItem nameItem = nameItems[i];
                // Calling equals on currentId lets items with a null id simply not match.
                if(currentId.equals(nameItem.getItemId())){
                    mWheelView.setCurrentItem(i);
                }
            }
        }
    }
    /**
     * 更新条目数据，并定位到当前选中项
     */
    public void setDate(INameItem[] nameItems) {
        // Unlike initDay, this replaces the items without touching the background colors. Items
        // with a null id are skipped, and a null currentId selects nothing.
        this.nameItems = nameItems;

        dateAdapter = new ArrayWheelAdapter<INameItem>(context, nameItems);
        dateAdapter.setTextColor(text_color);
        mWheelView.setViewAdapter(dateAdapter);
        for (int i = 0; i < nameItems.length; i++) {
            INameItem nameItem = nameItems[i];
            if(nameItem.getItemId() != null && nameItem.getItemId().equals(currentId)){
                mWheelView.setCurrentItem(i);
            }
        }
    }

    /**
     * Passes the whole item array, not the selection, with the type tag. Nothing happens until a
     * listener is set through setTitelBtnEvent.
     */
    public void titleRightBtnClick(){
        if(titleRightBtnClickListener !=null){
            titleRightBtnClickListener.onRightClickCallBack(nameItems,type);
        }
    }

    /**
     * The right-hand text is applied on the next show with isShowBtn true.
     */
    public void setTitelBtnEvent(String titleRightText, IWidgetTitleBtnClickListener titleBtnClickListener){
        this.titleRightText = titleRightText;
        this.titleRightBtnClickListener = titleBtnClickListener;
    }

    @Override
    public void onClick(View v) {
        // Cancel and empty_view only hide the picker and send no callback.
        if(v.getId()==R.id.btn_cancel || v.getId()==R.id.empty_view){
            hide();
        }else if(v.getId()==R.id.btn_confirm){
            doConfirm();
        }else if(v.getId()==R.id.linerlay_control){
            undo();
        }else if(v.getId()==R.id.txt_title_right){
            titleRightBtnClick();
        }

    }
}
