package com.elnolin.firewaiter.widght.wheelview;

/**
 * IWidgetTitleBtnClickListener
 * 控件右上角按钮点击监听
 *
 */
public interface IWidgetTitleBtnClickListener {
    /**
     * 右上角按钮点击回调
     * @param nameItems
     */
    public  void onRightClickCallBack(INameItem[] nameItems,String type);
}
