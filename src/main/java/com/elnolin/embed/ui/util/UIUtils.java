/*
 * Helpers that apply one view change, such as adding a child or setting a background, visibility
 * or layout params, through Activity.runOnUiThread, so background threads can call them.
 * runOnUiThread runs the change at once on the UI thread and otherwise queues it, so a change may
 * not be done yet when the helper returns. movePageTop posts to the ScrollView's own queue
 * instead.
 */
package com.elnolin.embed.ui.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class UIUtils {

	/**
	 * 向UI中添加界面
	 * 
	 * @param activity
	 * @param container
	 * @param view
	 */
	public static void addView(Activity activity, final ViewGroup container, final View view) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// addView throws IllegalStateException if the view already has a parent, and the
				// throw happens on the UI thread, not in the caller.
				container.addView(view);
			}
		});

	}

	/**
	 * 向UI中添加界面
	 * 
	 * @param activity
	 * @param container
	 * @param view
	 * @param pos
	 */
	public static void addView(Activity activity, final ViewGroup container, final View view, final int pos) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// pos is the child index, and -1 appends at the end. An index past the current
				// child count throws on the UI thread.
				container.addView(view, pos);
			}
		});

	}

	/**
	 * 设置背景
	 * 
	 * @param activity
	 * @param view
	 * @param resource
	 */
	public static void setBackgroundResource(Activity activity, final View view, final int resource) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// resource is a drawable resource id, resolved when this runs on the UI thread.
				view.setBackgroundResource(resource);
			}
		});

	}

	public static void setBackgroundDrawable(Activity activity, final View view, final Drawable resource) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				view.setBackgroundDrawable(resource);
			}
		});

	}

	public static void setVisibility(Activity activity, final View view, final int visibility) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// visibility is meant to be View.VISIBLE, View.INVISIBLE or View.GONE.
				view.setVisibility(visibility);
			}
		});

	}
	
	public static void setLayoutParams(Activity activity, final View view, final LinearLayout.LayoutParams params) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				view.setLayoutParams(params);
			}
		});

	}
	
	public static void movePageTop(final ScrollView scrollView){
		scrollView.post(new Runnable() {
            public void run() {
            	// Posted rather than called directly, so the scroll runs on the UI thread after
            	// messages already queued. FOCUS_UP scrolls to the top of the content.
            	scrollView.fullScroll(View.FOCUS_UP);
            }
        });
	}
}
