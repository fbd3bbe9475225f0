package com.elnolin.firewaiter.widght.wheelview;

/**
 * 描述:Wheel clicked listener interface
 * 页面:WheelView
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when current item clicked
	 * 
	 * @param wheel 滚动Wheel对象
	 * @param itemIndex 条目坐标
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
