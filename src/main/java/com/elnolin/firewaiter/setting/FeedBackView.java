/*
 * A feedback form with a content field and an email field. initViewData clears both fields and
 * stores the app's version name. The save button rejects blank content with a toast. Otherwise,
 * sendMemo shows a progress box and, on a worker thread started by ThreadUtils, gathers device,
 * app, account and shop details and submits them through ICloudTaskService.feedBack. Back on the
 * UI thread, it hides the progress box, shows a success toast, returns to settings and hides the
 * keyboard.
 */
package com.elnolin.firewaiter.setting;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.weichat.bo.WXUser;

import org.apache.commons.lang3.StringUtils;

/**
 * 用户反馈界面
 */
public class FeedBackView extends ActionBarView {

    private ICacheService cacheService;
    private ICloudTaskService cloudTaskService;
    private String versionName;
    private EditText contentInput;
    private EditText emailInput;

    private ToastBox toastBox;
    private ProgressBox progressBox;

    public FeedBackView(FireWaiterApplication application, LayoutInflater inflater,
                        MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
        super(application, inflater, context, mainContainer, viewModule);
        toastBox = application.getMainBoxRegister().getToastBox();
        progressBox = application.getMainBoxRegister().getProgressBox();
        cacheService = platform.getBeanFactory().getBean(ICacheService.class);
        cloudTaskService = platform.getBeanFactory().getBean(ICloudTaskService.class);
    }

    @SuppressLint("InflateParams")
    @Override
    public View initChildView() {
        View view = inflater.inflate(R.layout.setting_feedback_view, null);
        contentInput = (EditText) view.findViewById(R.id.input_feedback);
        emailInput = (EditText) view.findViewById(R.id.input_email);
        return view;
    }

    @Override
    public void initTitle() {
        showCancelAndSave();
        setTitle(R.string.feedback);
    }

    public void initViewData() {
        // Both fields are emptied on each setup, so earlier text does not carry over into the next
        // report.
        contentInput.setText(null);
        emailInput.setText(null);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            exceptionHandler.handlerException(e);
        }
    }

    @Override
    public void goBack() {
        viewModule.showView(IViewModule.SETTING_VIEW);
    }

    @Override
    protected void doPositiveClick() {
        // StringUtils.isBlank treats whitespace as blank, so content of only spaces gets the empty
        // tip. sendMemo trims the text before sending it.
        String content = contentInput.getText().toString();
        if (StringUtils.isBlank(content)) {
            toastBox.show(context.getString(R.string.feedback_empty_tip));
        } else {
            sendMemo();
        }
    }

    /**
     * 发送反馈
     */
    private void sendMemo() {
        // The progress box is shown on the UI thread before the worker starts, and the worker's
        // exceptions go to exceptionHandler.
        progressBox.show();
        ThreadUtils.run(new Runnable() {

            @Override
            public void run() {
                String content = contentInput.getText().toString().trim();
                String email = emailInput.getText().toString().trim();
                String shopName = "";
                String code = "";
                // account defaults to "1". It is replaced by the cached operator's username, or,
                // when no such user exists, by the WeChat user's phone.
                String account = "1";
                User user = cacheService.getUserById(platform.getOpUserId());
                if (user != null) {
                    account = user.getUsername();
                } else {
                    WXUser wxUser = platform.getWxUser();
                    if (wxUser != null) {
                        account = wxUser.getPhone();
                    }
                }
                // Shop name and code stay empty strings when there is no member user.
                MemberUser memberUser = application.getNormalMemberUser();
                if (memberUser != null) {
                    shopName = memberUser.getShopName();
                    code = memberUser.getShopCode();
                }
                // The arguments go in this order: device model, the stored "cashVersion"
                // preference, manufacturer, platform version code as text, app name, email, shop
                // code, shop name, account, content, then "1".
                cloudTaskService.feedBack(Build.MODEL,
                        ShareUtils.getValue(ShareUtils.getSP(context), "cashVersion"),
                        Build.MANUFACTURER,
                        Integer.toString(application.getPlatform().getVersionCode()),
                        context.getString(R.string.app_name), email, code, shopName, account,
                        content, "1");
                // The UI changes must run on the main thread, so they are posted from the worker
                // with runOnUiThread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBox.hide();
                        toastBox.show(context.getString(R.string.feedback_success));
                        viewModule.showView(IViewModule.SETTING_VIEW);
                        // The content field is the view passed for hiding the soft keyboard, after
                        // the form has already been left.
                        SystemUtil.hideKeyboard(context, contentInput);
                    }
                });
            }
        }, exceptionHandler);
    }
}
