/*
 * Callback contract for scroll offset changes of an ObservableScrollView, also exposing that view.
 */
package com.elnolin.ui.widget.layouts;

public interface ScrollViewListener {

	void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);

    ObservableScrollView getObservableScrollView();
}
