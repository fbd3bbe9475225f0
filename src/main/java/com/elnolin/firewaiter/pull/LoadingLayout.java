/*
 * Header or footer strip for the pull-to-refresh container: a small progress spinner beside a main
 * label and an optional second line. PullToRefreshBase drives it through pulling(), refreshing()
 * and reset(), which switch the spinner and pick among three stored captions. The label setters
 * only replace a caption, so a change shows at the next such call.
 */
package com.elnolin.firewaiter.pull;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnolin.firewaiter.R;

/**
 * 下拉（上拉）刷新的头部（尾部）：进度圈 + 提示文字 + 上次更新时间
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final ProgressBar progress;
	private final TextView label;
	private final TextView subLabel;
	private CharSequence pullLabel, releaseLabel, refreshingLabel;

	public LoadingLayout(Context context, int pullLabelRes) {
		super(context);
		setGravity(Gravity.CENTER);
		// The spinner starts hidden and is shown only while refreshing.
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(View.GONE);
		addView(progress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		label = new TextView(context);
		subLabel = new TextView(context);
		subLabel.setVisibility(View.GONE);
		texts.addView(label);
		texts.addView(subLabel);
		addView(texts);
		setTextColor(0xFF666666);
		// The pull caption comes from the caller so header and footer can word it differently; the
		// release and refreshing captions come from shared resources.
		pullLabel = context.getString(pullLabelRes);
		releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
		refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
		// Leaves the strip showing the pull caption with no spinner.
		reset();
	}

	public void setTextColor(int color) {
		label.setTextColor(color);
		subLabel.setTextColor(color);
	}

	/** 拉动中，是否已超过触发距离 */
	void pulling(boolean overThreshold) {
		progress.setVisibility(View.GONE);
		label.setText(overThreshold ? releaseLabel : pullLabel);
	}

	void refreshing() {
		progress.setVisibility(View.VISIBLE);
		label.setText(refreshingLabel);
	}

	void reset() {
		pulling(false);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		subLabel.setText(label);
		// Passing null hides the second line instead of leaving an empty row.
		subLabel.setVisibility(label == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		// The drawable goes to the left of the main label only.
		label.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		// Only the main label takes the typeface; the second line keeps its default.
		label.setTypeface(tf);
	}
}
