/*
 * Shows the About screen. initChildView inflates a layout and keeps its version and year labels,
 * and initTitle shows a back button with the about title. goBack returns to the settings view.
 * initViewData writes into the labels that initChildView looks up, so it must run after it; it
 * shows the installed package's version name and the vendor line stamped with the current year.
 */
package com.elnolin.firewaiter.setting;

import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnolin.embed.util.DateUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;

import java.util.Date;

/**
 * 关于
 */
public class AboutView extends ActionBarView {

    private TextView versionTxt;
    private TextView yearTxt;

    public AboutView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context, FrameLayout mainContainer,
                     IViewModule viewModule) {
        super(application, inflater, context, mainContainer, viewModule);
    }

    @Override
    public View initChildView() {
        View view = inflater.inflate(R.layout.setting_about_view, null);

        versionTxt = (TextView) view.findViewById(R.id.txt_version);
        yearTxt = (TextView) view.findViewById(R.id.txt_year);
        return view;
    }

    @Override
    public void initTitle() {
        showBack();
        setTitle(R.string.about);
    }

    @Override
    public void goBack() {
        viewModule.showView(IViewModule.SETTING_VIEW);
    }

    public void initViewData() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // The version is prefixed with "V", so a version name of 2.3.1 shows as V2.3.1. If the
            // package lookup throws, the shared exception handler gets the error and the label
            // keeps its old text, but the year below is still filled.
            versionTxt.setText("V" + versionName);
        } catch (Exception e) {
            exceptionHandler.handlerException(e);
        }
        // The "yyyy" pattern gives a four-digit year, which fills the format slot of the vendor
        // string resource.
        String year = DateUtils.format(new Date(), "yyyy");
        yearTxt.setText(String.format(context.getString(R.string.vendor), year));
    }

}
