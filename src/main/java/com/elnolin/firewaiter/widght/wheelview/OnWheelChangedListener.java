package com.elnolin.firewaiter.widght.wheelview;

/**
 * 描述:Wheel changed listener interface<br>
 * <p>
 * The onChanged() entry notifies about the updates of the wheel We can't use
 * EventListener because arguments of onChanged entry are differ
 * 页面:WheelView
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * 
	 * @param wheel 滚动View
	 * @param oldValue 初始值
	 * @param newValue 新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
