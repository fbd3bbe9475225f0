/*
 * Phone-number-and-password sign-in screen, shown as one module of the login activity. init
 * inflates the layout, wires the clicks, shows the version and pre-fills the last phone saved in
 * preferences. Login validates both fields and the number format, then calls the cloud service on
 * a background thread with MD5Util.encode of the password. A response with an entity id leads to
 * sync; otherwise the member's shop list is loaded and shop choice opens. Register and
 * forgot-password reuse the insert-phone module under different tags, and goBack returns to WeChat
 * sign-in.
 */
package com.elnolin.firewaiter.wechat;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.elnolin.firewaiter.util.PhoneUtil;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.firewaiter.widght.ClearEditText;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.weichat.bo.UserStatusInfo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WeChatPhoneLogin implements IViewBack, View.OnClickListener {
    private WeChatLoginActivity context;
    private LayoutInflater inflater;
    private FrameLayout container;
    private View loginView;

    private ClearEditText etPhoneNum;
    private ClearEditText etPwd;

    private Button btnLogin;

    private TextView tvForgetPwd;
    private TextView tvRegister;
    private TextView tvWeichatLogin;
    private TextView tvVersion;

    //登陆手机号
    private String phone;

    //登陆密码
    private String pwd;

    private ICloudTaskService cloudTaskService;

    private ProgressBox progressBox;

    private FireWaiterApplication application;

    private Platform platform;

    private ToastBox toastBox;

    private ExceptionHandler exceptionHandler;

    /**
     * Obtained from ShareUtils rather than passed in; holds userPhone plus the shop keys written
     * on login.
     */
    private SharedPreferences sp;

    public WeChatPhoneLogin(WeChatLoginActivity context, FrameLayout container, ICloudTaskService cloudTaskService, ProgressBox progressBox) {
        this.context = context;
        this.inflater = context.getLayoutInflater();
        this.container=container;
        this.cloudTaskService=cloudTaskService;
        this.progressBox=progressBox;
        this.application=context.getFireWaiterApplication();
        this.platform=application.getPlatform();
        this.toastBox = application.getMainBoxRegister().getToastBox();
        this.exceptionHandler = application.getExceptionHandler();
        this.sp= ShareUtils.getSP(context);
        this.init();
    }

    @Override
    public void init() {
        initMainView();
        initButtonEvent();
        initVersion();
        initData();

    }

    @Override
    public void initMainView() {
        loginView = inflater.inflate(R.layout.wechat_phone_login,null);
        etPhoneNum = (ClearEditText)loginView.findViewById(R.id.et_phone_num);
        etPwd = (ClearEditText)loginView.findViewById(R.id.et_pwd);
        btnLogin = (Button)loginView.findViewById(R.id.btn_login);
        tvForgetPwd = (TextView)loginView.findViewById(R.id.tv_forget_pwd);
        tvRegister = (TextView)loginView.findViewById(R.id.tv_register);
        tvWeichatLogin = (TextView)loginView.findViewById(R.id.txt_weichat_login);
        tvVersion = (TextView)loginView.findViewById(R.id.txt_version);
        container.addView(loginView);
    }

    private void initButtonEvent() {
        btnLogin.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvWeichatLogin.setOnClickListener(this);
    }

    @Override
    public void setVisibility(int visibility) {
        loginView.setVisibility(visibility);
    }

    /**
     * Pre-fills the phone saved under userPhone and focuses the password field; with none saved,
     * focus goes to the phone field. clearInsert also calls this to reset the form.
     */
    private void initData() {
        phone= ShareUtils.getValue(sp,"userPhone");
        if(StringUtils.isNotBlank(phone)){
            etPhoneNum.setText(phone);
            etPwd.requestFocus();
        }else{
            etPhoneNum.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // checkInput shows its own toast and sets focus; the number is read and
                // format-checked only after both fields are non-blank.
                if (checkInput()) {
                    phone = etPhoneNum.getText().toString().trim();
                    if (PhoneUtil.isMobileNO(phone)) {
                        SystemUtil.hideKeyboard(context, etPhoneNum);
                        // Both values are trimmed, so a password with leading or trailing spaces
                        // is sent without them.
                        pwd = etPwd.getText().toString().trim();
                        login();
                    } else {
                        etPhoneNum.requestFocus();
                        toastBox.show(context.getString(R.string.phone_worng_num));
                    }
                }
                break;
            case R.id.tv_register:
                // The tag tells the shared insert-phone module which flow it serves; register and
                // forgot-password differ only in this tag.
                context.setTag(WeChatLoginActivity.TAG_PHONE_REGISTER);
                context.switchMoudle(WeChatLoginActivity.MODULE_INSERT_PHONE);
                WeChatInsertPhone weichatInsertPhone = application.getUiProvider().getUI(WeChatInsertPhone.class);
                if (weichatInsertPhone != null) {
                    weichatInsertPhone.clearPhoneNum();
                }
                break;
            case R.id.tv_forget_pwd:
                context.setTag(WeChatLoginActivity.TAG_RETRIEVE_PWD);
                context.switchMoudle(WeChatLoginActivity.MODULE_INSERT_PHONE);
                WeChatInsertPhone weichatInsertPhone2 = application.getUiProvider().getUI(WeChatInsertPhone.class);
                if (weichatInsertPhone2 != null) {
                    weichatInsertPhone2.clearPhoneNum();
                }
                break;
            case R.id.txt_weichat_login:
                goBack();
                break;
            default:break;
        }
    }

    private void initVersion() {
        tvVersion.setText("v"+platform.getVersionName());
    }

    @Override
    public void goBack() {
        // Switches back to WeChat sign-in, then resets this form so a later return shows an empty
        // password and the saved phone.
        context.switchMoudle(WeChatLoginActivity.MODULE_WEICHAT_LOGIN);
        clearInsert();
    }

    private void clearInsert() {
        etPwd.setText("");
        initData();
        SystemUtil.hideKeyboard(context, etPhoneNum);
    }

    private boolean checkInput() {
        // Short-circuits: a blank phone stops before the password is checked, so only one toast
        // appears.
        return !(etNull(etPhoneNum, context.getString(R.string.input_phone_number)) || etNull(etPwd, context.getString(R.string.input_phone_pwd)));
    }

    /**
     * Returns true, focuses the field and shows the toast when the trimmed text is blank; a null
     * field counts as filled.
     */
    private boolean etNull(EditText editText, String alert) {
        boolean isNull = false;
        if (editText != null) {
            if (StringUtils.isBlank(editText.getText().toString().trim())) {
                isNull = true;
                editText.requestFocus();
                toastBox.show(alert);
            }
        }
        return isNull;
    }

    private void login(){
        progressBox.show(context.getString(R.string.weichat_login_loading));
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try{
                    // Runs on a background thread; a null response is turned into an exception so
                    // the catch below hides the progress box and reports it.
                    UserStatusInfo userStatusInfo=  cloudTaskService.loginByPhone(phone, MD5Util.encode(pwd), application.getPlatform().getCallDeviceId());
                    if(userStatusInfo==null){
                        throw new RuntimeException(context.getString(R.string.phone_start_fail));
                    }
                    // The phone is saved only after the service returns a response, so initData
                    // pre-fills the last number that got one.
                    ShareUtils.updateValue(sp, "userPhone", phone);
                    //判断是否选择了门店
                    String entityId=userStatusInfo.getEntityId();
                    // A non-blank entity id means a shop is already chosen; it is saved under the
                    // same keys as the WeChat status 3 path, and the platform entity id is set
                    // before sync.
                    if(StringUtils.isNotBlank(entityId)){
                        application.setMemberId(userStatusInfo.getMemberId());
                        ShareUtils.updateValue(sp, "shopCode", userStatusInfo.getShopCode());
                        ShareUtils.updateValue(sp, "eId", entityId);
                        ShareUtils.updateValue(sp, "userId", userStatusInfo.getUserId());
                        platform.setEntityId(entityId);
                        context.gotoSyncPage();
                    }else {
                        // Without a shop, userId and shopCode are cleared and eId takes the blank
                        // value, so earlier shop data is not carried over; the member's shop list
                        // is loaded before shop choice opens.
                        ShareUtils.updateValue(sp, "userId", null);
                        ShareUtils.updateValue(sp, "shopCode", null);
                        ShareUtils.updateValue(sp, "eId", entityId);
                        application.setMemberId(userStatusInfo.getMemberId());
                        List<MemberUser> userList= cloudTaskService.getListByMemberId(userStatusInfo.getMemberId());
                        platform.setMemberUsers(userList);
                        context.gotoShopChoicePage(null);
                    }
                    progressBox.hide();
                }catch (Exception e){
                    progressBox.hide();
                    exceptionHandler.handlerException(e);
                }

            }
        });

    }

}
