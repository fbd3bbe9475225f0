/*
 * Collects a new password twice on a view added to the login activity's container, then sends its
 * MD5 hash to the cloud service on a worker thread. A phone that is already registered resets its
 * password with the stored code; a new phone only sets its password. On success it saves the phone
 * and account identifiers to shared preferences, updates the application and platform, and posts a
 * delayed message. The handler for that message opens the sync page when the result has an entity
 * id and the shop choice page otherwise. resetData supplies the code before a submit, and the
 * progress box and button are restored on the UI thread whatever the outcome.
 */
package com.elnolin.firewaiter.wechat;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralsalor.sdk.util.MD5Util;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewBack;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.WeChatLoginActivity;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.util.CharUtil;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.firewaiter.widght.ClearEditText;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.weichat.bo.UserStatusInfo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * WeChatSetPassword
 * 设置密码
 *
 */
public class WeChatSetPassword implements IViewBack, View.OnClickListener {

    private WeChatLoginActivity context;
    private ICloudTaskService cloudTaskService;
    private LayoutInflater inflater;
    private ToastBox toastBox;
    private FrameLayout container;
    private ClearEditText etInputPwd;
    private ClearEditText etRepeatPwd;
    private Button btnComplete;
    private LinearLayout completeLayout;
    /**
     * Code passed in through resetData; only the reset-password branch of register sends it to the
     * service.
     */
    private String code;
    /**
     * Set in onClick and read by the worker thread in register; resetData clears it.
     */
    private String pwd;

    private View pwdView;

    private Platform platform;
    private SharedPreferences sp;
    // 跳转延迟(毫秒)
    private long delay = 10l;
    private FireWaiterApplication application;
    private ExceptionHandler exceptionHandler;
    private ProgressBox progressBox;
    /**
     * Set just before a navigation message is posted, so handleMessage can log how long the
     * message took to arrive.
     */
    private long startTime = 0l;
    /**
     * Built with the no-argument constructor, so it dispatches on the Looper of the thread that
     * creates this object, and the worker thread's messages are handled there. what 1 goes to the
     * sync page, what 2 goes to the shop choice page, and other values are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long endTime = System.currentTimeMillis();
            Log.d(context.getPackageName(), "time=" + (endTime - startTime));
            switch (msg.what) {
                case 1:
                    context.gotoSyncPage();
                    break;
                case 2:
                    context.gotoShopChoicePage(null);
                    break;
            }
        }
    };

    public WeChatSetPassword(WeChatLoginActivity context,FrameLayout container, ICloudTaskService cloudTaskService,ProgressBox progressBox){
        this.context = context;
        inflater = context.getLayoutInflater();
        this.container = container;
        this.cloudTaskService = cloudTaskService;
        this.progressBox = progressBox;
        this.application = context.getFireWaiterApplication();
        toastBox = application.getMainBoxRegister().getToastBox();

        exceptionHandler = application.getExceptionHandler();
        platform = application.getPlatform();
        sp = ShareUtils.getSP(context);
        // init inflates the view and adds it to container at once, so inflater and container must
        // already be set above.
        init();
    }


    @Override
    public void init() {
        initMainView();
        initButtonEvent();
    }

    @Override
    public void initMainView() {
        pwdView = inflater.inflate(R.layout.wechat_set_password, null);

        etInputPwd = (ClearEditText)pwdView.findViewById(R.id.et_inupt_pwd);
        etRepeatPwd = (ClearEditText)pwdView.findViewById(R.id.et_repeat_pwd);
        btnComplete = (Button)pwdView.findViewById(R.id.btn_complete);
        completeLayout = (LinearLayout)pwdView.findViewById(R.id.complete_layout);

        container.addView(pwdView);
    }

    private void initButtonEvent() {
        btnComplete.setOnClickListener(this);
    }

    @Override
    public void setVisibility(int view) {
        pwdView.setVisibility(view);
    }

    /**
     * Hides the keyboard, resets the activity tag to the phone-register value and switches back to
     * the phone entry module.
     */
    @Override
    public void goBack() {
        SystemUtil.hideKeyboard(context, etRepeatPwd);
        context.setTag(WeChatLoginActivity.TAG_PHONE_REGISTER);
        // 返回手机注册模块
        context.switchMoudle(WeChatLoginActivity.MODULE_INSERT_PHONE);
    }

    /**
     * Stores the code for the next submission and empties both inputs and the stored password.
     */
    public void resetData(String code){
        this.code = code;
        this.pwd = "";
        etInputPwd.setText("");
        etRepeatPwd.setText("");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_complete:
                pwd = etInputPwd.getText().toString().trim();
                // Length is counted after trimming, so "  abc12  " has 5 characters and is
                // rejected. break ends the case without registering.
                if(StringUtils.isBlank(pwd) || pwd.length()< 6){
                    toastBox.show(context.getString(R.string.phone_short_pwd_tip));
                    etInputPwd.requestFocus();
                    break;
                }
                // Runs only after the length check passes; whether the text counts as Chinese is
                // decided by CharUtil.isChinese.
                if(CharUtil.isChinese(pwd)) {
                    toastBox.show(context.getString(R.string.phone_pwd_must_no_chinese));
                    etInputPwd.requestFocus();
                    break;
                }

                // The repeat field is trimmed the same way, so leading or trailing spaces in
                // either field do not cause a mismatch.
                String repeatPwd = etRepeatPwd.getText().toString().trim();
                if(pwd.equals(repeatPwd)) {
                    register();
                }else{
                    toastBox.show(context.getString(R.string.phone_wrong_pwd_tip));
                }
                break;
        }
    }

    /**
     * 进行注册
     */
    private void register(){

        progressBox.show();
        SystemUtil.hideKeyboard(context, etRepeatPwd);
        // Disabled so a second submit can't start while the request runs; showRegisterStatusView
        // enables it again on both success and failure.
        btnComplete.setEnabled(false);
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    UserStatusInfo statusInfo = null;
                    // Both branches send only the MD5 hash of pwd. The reset branch also sends the
                    // code from resetData.
                    if(context.isRegistered()) {
                        statusInfo = cloudTaskService.resetPassword(context.getPhoneNum(), MD5Util.encode(pwd), code);
                    }else{
                       statusInfo = cloudTaskService.setRegisterPhonePassWord(context.getPhoneNum(), MD5Util.encode(pwd));
                    }
                    // Turning a null result into an exception sends it down the same path as a
                    // service error: the catch hides progress and passes the error to the
                    // exception handler.
                    if(statusInfo == null) {
                        throw new RuntimeException(context.getString(R.string.phone_start_fail));
                    }
                    // 申请成功，先设置数据，
                    ShareUtils.updateValue(sp, "userPhone", context.getPhoneNum());

                    String entityId = statusInfo.getEntityId();
                    // A non-blank entity id saves shop code, entity id and user id and leads to
                    // the sync page (message 1). Otherwise user id and shop code are cleared, the
                    // member's users are fetched onto the platform, and the shop choice page
                    // follows (message 2).
                    if(StringUtils.isNotBlank(entityId)){
                        // 直接用该实体进入餐厅
                        application.setMemberId(statusInfo.getMemberId());
                        ShareUtils.updateValue(sp, "shopCode", statusInfo.getShopCode());
                        ShareUtils.updateValue(sp, "eId", entityId);
                        ShareUtils.updateValue(sp, "userId", statusInfo.getUserId());
                        platform.setEntityId(entityId);

                        startTime = System.currentTimeMillis();
                        Message msg = mHandler.obtainMessage(1);
                        mHandler.sendMessageDelayed(msg, delay);
                    }else{
                        ShareUtils.updateValue(sp, "userId", null);
                        // 间接不进入
                        ShareUtils.updateValue(sp, "shopCode", null);
                        ShareUtils.updateValue(sp, "eId", entityId);
                        application.setMemberId(statusInfo.getMemberId());
                        // This second service call is inside the try, so if it fails the catch
                        // runs after the preferences above were already written.
                        List<MemberUser> memberUsers = cloudTaskService.getListByMemberId(statusInfo.getMemberId());
                        platform.setMemberUsers(memberUsers);
                        startTime = System.currentTimeMillis();
                        Message msg = mHandler.obtainMessage(2);
                        mHandler.sendMessageDelayed(msg, delay);
                    }
                    // Called after the navigation message is queued.
                    showRegisterStatusView(true);
                }catch (Exception e){
                    showRegisterStatusView(false);
                    exceptionHandler.handlerException(e);
                }
            }
        });

    }

    /**
     * 显示注册结果
     * @param isSuccess
     */
    private void showRegisterStatusView(final boolean isSuccess){

        // register calls this from the worker thread, so the view changes are posted to the UI
        // thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBox.hide();
                btnComplete.setEnabled(true);
                if(isSuccess){
                    completeLayout.setVisibility(View.VISIBLE);
                }else{
                    completeLayout.setVisibility(View.GONE);
                }
            }
        });
    }


}
