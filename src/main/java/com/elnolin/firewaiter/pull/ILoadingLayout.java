/*
 * Declares setters that a loading layout exposes for its pull, release, refreshing and
 * last-updated labels, its loading drawable and its text typeface.
 */
package com.elnolin.firewaiter.pull;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 设置文本控件的显示文字
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    /**
     * 设置文本的字体
     */
    void setTextTypeface(Typeface tf);
}
