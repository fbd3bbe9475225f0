/*
 * Puts up a username and password prompt over the global container, used in two modes that init
 * chooses. In permission mode, validatePermission first asks the config service whether the
 * current operator holds the permission. If so, it reports success at once; if not, it shows the
 * prompt, and confirm checks the typed credentials against the permission. In account mode,
 * confirm passes the typed username and password to the account callback without checking them.
 * The isAccountValidate flag set by init decides which path confirm takes.
 */
package com.elnolin.firewaiter.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.listener.OnClickListenerProxy;
import com.elnolin.embed.service.internal.IConfigService;
import com.elnolin.embed.vo.CheckPermissionResult;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IAccountValidate;
import com.elnolin.firewaiter.IPermissionValidate;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.util.SystemUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 权限验证框
 */
public class PermissionBox {

    private View permissionView;
    private Activity context;
    private FrameLayout globalContainer;
    private LayoutInflater inflater;
    private EditText usernameBtn;
    private EditText passwordBtn;
    private TextView cancelBtn;
    private TextView confrimBtn;
    private FireWaiterApplication application;
    private ToastBox toastBox;

    private IExceptionHandler exceptionHandler;
    // 权限验证
    private IPermissionValidate permissionValidate;
    // 权限ID
    private String permission;
    /**
     * Last values read from the inputs by prepareValidateInfo; confirm uses them right after
     * reading.
     */
    private String username;
    private String password;
    // 配置服务
    private IConfigService configService;
    // 平台信息
    private Platform platform;
    // 是否是账户验证
    private boolean isAccountValidate = false;

    private IAccountValidate accountValidate;

    public PermissionBox(FireWaiterApplication application,
                         Activity context, LayoutInflater inflater, FrameLayout globalContainer) {
        this.application = application;
        this.platform = this.application.getPlatform();
        this.context = context;
        this.globalContainer = globalContainer;
        this.inflater = inflater;
        // The config service is looked up once; it handles both the operator check and the
        // credential check.
        this.configService = platform.getBeanFactory().getBean(IConfigService.class);
        this.permissionView = this.inflater.inflate(R.layout.permission_view, null);
        // The view is attached here, so the box has only one view for its whole life, and show and
        // hide just toggle it.
        this.globalContainer.addView(permissionView);
        this.usernameBtn = (EditText) permissionView.findViewById(R.id.btn_username);
        this.passwordBtn = (EditText) permissionView.findViewById(R.id.btn_password);
        this.cancelBtn = (TextView) permissionView.findViewById(R.id.btn_cancel);
        this.confrimBtn = (TextView) permissionView.findViewById(R.id.btn_confirm);
        this.exceptionHandler = this.application.getExceptionHandler();
        // The toast box must already be registered on the application before this box is built.
        this.toastBox = this.application.getMainBoxRegister().getToastBox();
        init();
    }


    /**
     * 初始化权限
     */
    public void init(IPermissionValidate permissionValidate) {
        // Clears the inputs, then selects permission mode, so a later confirm takes the
        // credential-check path.
        initData();
        setAccountValidate(false);
        setPermissionValidate(permissionValidate);
    }

    /**
     * 初始化账户
     */
    public void init(IAccountValidate accountValidate) {
        initData();
        setAccountValidate(true);
        // The two setAccountValidate overloads differ: the boolean one sets the mode, this one
        // stores the callback.
        setAccountValidate(accountValidate);
    }

    /**
     * 初始化
     */
    private void init() {
        initButtonEvent();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        usernameBtn.setText("");
        passwordBtn.setText("");
    }

    /**
     * 初始化按钮事件
     */
    private void initButtonEvent() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionBox.this.hide();
            }
        });
        // Only confirm goes through the proxy with the exception handler; cancel just hides the
        // box.
        confrimBtn.setOnClickListener(new OnClickListenerProxy(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirm();
            }
        }, exceptionHandler));
    }

    /**
     * 验证权限
     *
     * @param permission
     */
    public void validatePermission(String permission) {
        // Hides any earlier prompt and stores the permission, which a later credential check
        // needs.
        this.hide();
        this.permission = permission;
        boolean hasPermission = configService.isUserHasPermission(
                platform.getOpUserId(), permission);
        if (!hasPermission) {
            this.show();
        } else {
            // The operator already holds the permission: the callback gets the operator's own id
            // and no prompt is shown.
            permissionValidate.permissionValidated(platform.getOpUserId(), permission);
        }
    }

    /**
     * 验证权限
     */
    private void permissionValidated() {
        if (this.prepareValidateInfo()) {
            // Checks the typed credentials against the stored permission; on success the callback
            // gets the id from the result, which may belong to another user than the operator.
            CheckPermissionResult result = configService.checkPermission(username, password, permission);
            if (result.isSuccess()) {
                permissionValidate.permissionValidated(result.getUserId(), permission);
                this.hide();
            } else {
                // On failure the prompt stays open and shows the service's message.
                toastBox.show(result.getMessage());
            }
        }
    }

    private void accountValidated() {
        if (this.prepareValidateInfo()) {
            // Account mode makes no check here and leaves the prompt visible; the callback decides
            // what follows.
            accountValidate.accountValidated(username, password);
        }
    }

    /**
     * 确定验证
     */
    private void confirm() {
        if (isAccountValidate) {
            accountValidated();
        } else {
            permissionValidated();
        }
    }

    /**
     * 准备验证信息
     */
    private boolean prepareValidateInfo() {
        // The username is checked first, so if both are blank only the username tip shows; text
        // made only of spaces counts as blank. Returns false after showing the tip.
        boolean valid = false;
        username = String.valueOf(usernameBtn.getText());
        password = String.valueOf(passwordBtn.getText());
        if (StringUtils.isBlank(username)) {
            toastBox.show(context.getString(R.string.please_input_username_tip));
        } else if (StringUtils.isBlank(password)) {
            toastBox.show(context.getString(R.string.please_input_password_tip));
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 显示
     */
    public void show() {
        // Brought to front before it is made visible so it appears above the other overlays.
        permissionView.bringToFront();
        permissionView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Hides the keyboard that may be open on the password input; INVISIBLE keeps the view's
        // space in the layout.
        SystemUtil.hideKeyboard(context, passwordBtn);
        permissionView.setVisibility(View.INVISIBLE);
    }

    /**
     * 是否是账号验证
     *
     * @param isAccountValidate
     */
    public void setAccountValidate(boolean isAccountValidate) {
        this.isAccountValidate = isAccountValidate;
    }


    /**
     * 设置权限验证
     *
     * @param permissionValidate
     */
    public void setPermissionValidate(IPermissionValidate permissionValidate) {
        this.permissionValidate = permissionValidate;
    }

    /**
     * 设置用户名验证类
     *
     * @param accountValidate
     */
    public void setAccountValidate(IAccountValidate accountValidate) {
        this.accountValidate = accountValidate;
    }

    /**
     * 判断页面是否可见
     */
    public boolean isVisibility() {
        return permissionView.getVisibility() == View.VISIBLE;
    }

}
