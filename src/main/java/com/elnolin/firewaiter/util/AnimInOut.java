/*
 * Static helpers that animate views for an Activity: inAnim and outAnim attach the push_in and
 * slide_out XML animations to a view, while the notification pair builds a 300 ms vertical
 * TranslateAnimation in code between 60 dp above the view and its own place, converting that
 * offset with dip2px.
 */
package com.elnolin.firewaiter.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.elnolin.firewaiter.R;

/**
 * 动画
 * 
 */
public class AnimInOut {

	// 进入
	public static void inAnim(Activity context, View animView) {

		// A null view is skipped, and the animation is attached with setAnimation rather than
		// started with startAnimation as the notification methods do.
		if (animView != null) {
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.push_in);
			animView.setAnimation(animation);
		}
	}

	// 出去
	public static void outAnim(Activity context, View animView) {

		if (animView != null) {
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.slide_out);
			animView.setAnimation(animation);
		}
	}
	
	//notification进入
	public static void notificationInAnim(Activity context, View animView){
		TranslateAnimation animation = new TranslateAnimation(
		        0f,  
		        0f,  
		        -dip2px(context, 60),  
		        0f);  
		      animation.setDuration(300); 
		      // Fill-after keeps the view drawn at its final offset once the 300 ms run ends.
		      animation.setFillAfter(true);
		      animView.startAnimation(animation);
	}
	
	//notification出动画
	public static void notificationOutAnim(Activity context, View animView){
		TranslateAnimation animation = new TranslateAnimation(0f,  
			      0f, 0f, // 起点位置  
			 -dip2px(context, 60)); // 结束位置  
			      animation.setDuration(300); // 动画时间  
			      animation.setFillAfter(true); // 保持动画结束时的状态  
			      animView.startAnimation(animation); // 启动动画  
	}
	
	public static int dip2px(Activity context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds dp to whole pixels: at density 2.0, 60 dp gives 120 + 0.5, truncated to 120; at
		// density 1.75, 10 dp gives 17.5 + 0.5 = 18.
		return (int) (dipValue * scale + 0.5f);
	}
}
