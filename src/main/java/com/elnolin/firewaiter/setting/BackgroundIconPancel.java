/*
 * A selectable background thumbnail that inflates its item layout into itself. A click on its
 * radio button passes this panel's tag to the owning BackgroundView's setBg. setBackgroundView
 * must be called before the first click, because the click handler reads that field.
 */
package com.elnolin.firewaiter.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.elnolin.firewaiter.R;

public class BackgroundIconPancel extends LinearLayout {

    private BackgroundView backgroundView;
    private RadioButton radioButton;

    public BackgroundIconPancel(Context context) {
        super(context);
        initMainView(context);
    }

    public BackgroundIconPancel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMainView(context);
    }

    private void initMainView(Context context) {
        // Inflating with this as root attaches the layout to the panel and returns the panel
        // itself, so view.getTag() below reads this panel's own tag, such as "2" for the second
        // background.
        final View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.background_item, this);

        radioButton = (RadioButton) findViewById(R.id.radiogroup);
        radioButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                backgroundView.setBg((String) view.getTag());
            }
        });
    }

    public void setBackgroundView(BackgroundView backgroundView) {
        this.backgroundView = backgroundView;
    }

    /**
     * setChecked only changes the radio state and does not trigger the click listener, so calling
     * this never calls setBg.
     */
    public void setCheck(boolean isCheck) {
        radioButton.setChecked(isCheck);
    }
}
