/*
 * A scrolling screen that shows the rating-level description layout, with the evaluation level
 * title and a back button. Going back shows the level view and then calls movePageTop. Its
 * constructor requires a SettingModule rather than any IViewModule.
 */
package com.elnolin.firewaiter.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elnolin.firewaiter.ActionBarSrcollView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.module.SettingModule;

/**
 * 评级说明
 */
public class GradeDescriptionView extends ActionBarSrcollView {

    public GradeDescriptionView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context, FrameLayout mainContainer,
                                SettingModule viewModule) {
        super(application, inflater, context, mainContainer, viewModule);
    }

    @Override
    public void goBack() {
        viewModule.showView(IViewModule.LEVEL_VIEW);
        // This runs after showView, while the screen is already being left, so the scroll applies
        // to the next time the screen opens.
        movePageTop();
    }

    @Override
    public View initChildView() {
        View view = inflater.inflate(R.layout.setting_grade_description_view, null);
        return view;
    }

    @Override
    public void initTitle() {
        // The title is set before the back button is shown, which is the reverse of the other
        // settings screens.
        setTitle(R.string.evaluation_level);
        showBack();
    }
}
