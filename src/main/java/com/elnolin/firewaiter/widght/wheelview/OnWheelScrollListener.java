package com.elnolin.firewaiter.widght.wheelview;

/**
 * 描述:Wheel scrolled listener interface
 * 页面:WheelView
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started
	 * @param wheel 滚动Wheeel对象
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended
	 * @param wheel 滚动Wheeel对象
	 */
	void onScrollingFinished(WheelView wheel);
}
