/*
 * Base for pop-up widgets, with six animation hooks for showing, hiding, moving down or up, and
 * entering or leaving from the right. Every hook is empty until a subclass overrides it.
 */
package com.elnolin.firewaiter.widght.wheelview;

import android.content.Context;
import android.view.View;

/**
 * 描述:标题动画回调类
 */
public abstract class AnimBackView {
	
	protected void addInAnim(Context context, final View widgetView){};
	
	protected void addOutAnim(Context context, final View widgetView){};
	
	protected void addDownAnim(Context context, final View widgetView){};
	
	protected void addUpAnim(Context context, final View widgetView){};
	
	protected void rightInAnim(Context context, final View widgetView){};
	
	protected void rightOutAnim(Context context, final View widgetView){};
}
