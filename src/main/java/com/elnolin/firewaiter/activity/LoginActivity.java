/*
 * Login screen that checks a shop code against the cloud service in the background, then signs a
 * waiter in and opens StartupActivity. onCreate wires views, listeners, services and preferences
 * before initDataView restores the saved shop code, user name and password and, if a code was
 * saved, starts a check at once. The serverIpisSuccess flag links the two steps: a successful
 * check sets it so the confirm button logs in directly, and refocusing or re-checking the shop
 * field clears it. Network calls run through ThreadUtils, and the view helpers post their changes
 * back with runOnUiThread.
 */
package com.elnolin.firewaiter.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.security.bo.Shop;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.Assert;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.MainBoxRegister;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.bg.BackgroundHelper;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.firewaiter.widght.ClearEditText;
import com.elnolin.mobile.task.service.ICloudTaskService;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends BaseActivity implements android.view.View.OnClickListener, android.view.View.OnFocusChangeListener {
    private Platform platform;
    /**
     * Taken from the platform's bean factory in initBeanFactory; it serves both the shop lookup
     * and the user login.
     */
    private ICloudTaskService cloudTaskService;
    private TextView infoTxt;
    private TextView versionTxt;
    private ClearEditText serverIpInput;
    private ClearEditText userNameInput;
    private ClearEditText userPwdInput;
    private Button confirmBtn;
    private FrameLayout containerBg;
    private FrameLayout actionBarBg;
    private ImageView tipImg;
    private ProgressBar progressBar;
    private SharedPreferences sp;
    private ProgressBox progressBox;
    private ToastBox toastBox;
    private ExceptionHandler exceptionHandler;
    /**
     * True only after the current shop code was found by getShopByCode; onClick reads it to skip a
     * second lookup.
     */
    private boolean serverIpisSuccess = false;
    /**
     * Makes shop lookups on worker threads run one at a time; the synchronized modifier on
     * checkShopLogin covers only the thread hand-off.
     */
    private Lock lock = new ReentrantLock();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_activity2);
        // Registers the activity with the application before any other setup.
        getFireWaiterApplication().addActivity(this);
        initMainView();
        initButtonEvent();
        // Must run before initDataView, which may start a lookup that uses cloudTaskService.
        initBeanFactory();
        // Creates the MainBoxRegister that initDataView later asks for its toast and progress
        // boxes.
        initInfoBoxRegister();
        initBackGround();
        // Sets the handler before initDataView, because initVersion and the lookup report errors
        // through it.
        initException();
        initSharedPreferences();
        // Runs last, because it needs the views, services, preferences and listeners set above.
        initDataView();
    }

    private void initMainView() {
        containerBg = (FrameLayout) findViewById(R.id.container);
        actionBarBg = (FrameLayout) findViewById(R.id.actionbar);
        serverIpInput = (ClearEditText) findViewById(R.id.input_shop_name);
        tipImg = (ImageView) findViewById(R.id.tip_img);
        infoTxt = (TextView) findViewById(R.id.txt_info);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        userNameInput = (ClearEditText) findViewById(R.id.input_waiter_name);
        userPwdInput = (ClearEditText) findViewById(R.id.input_waiter_password);
        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        versionTxt = (TextView) findViewById(R.id.txt_version);
    }

    /**
     * 注册按钮事件
     */
    private void initButtonEvent() {
        confirmBtn.setOnClickListener(this);
        serverIpInput.setOnFocusChangeListener(this);
        userNameInput.addTextChangedListener(new NewTextChange());
        userPwdInput.addTextChangedListener(new NewTextChange());
        // Each text edit in any of the three fields re-runs setEnabled, including the setText
        // calls made by initDataView.
        serverIpInput.addTextChangedListener(new NewTextChange());
    }

    /**
     * 初始化消息通知
     */
    private void initInfoBoxRegister() {
        MainBoxRegister mainBoxRegister = new MainBoxRegister(getFireWaiterApplication(), this, getLayoutInflater(), containerBg);
        getFireWaiterApplication().setMainBoxRegister(mainBoxRegister);
    }

    private void initBeanFactory() {
        this.platform = getFireWaiterApplication().getPlatform();
        cloudTaskService = platform.getBeanFactory().getBean(ICloudTaskService.class);
    }

    private void initException() {
        this.exceptionHandler = getFireWaiterApplication().getExceptionHandler();
    }

    private void initSharedPreferences() {
        sp = ShareUtils.getSP(this);
    }

    /**
     * 加载背景
     */
    private void initBackGround() {
        BackgroundHelper backgroundHelper = new BackgroundHelper(this);
        containerBg.setBackgroundResource(backgroundHelper.getCurrentBg());
        actionBarBg.setBackgroundResource(backgroundHelper.getCurrentActionBarBg());
    }

    /**
     * 初始化显示
     */
    private void initDataView() {
        initVersion();
        toastBox = getFireWaiterApplication().getMainBoxRegister().getToastBox();
        progressBox = getFireWaiterApplication().getMainBoxRegister().getProgressBox();
        String userName = ShareUtils.getValue(sp, "loginUserName");
        String userPwd = ShareUtils.getValue(sp, "loginUserPwd");
        String shopCode = ShareUtils.getValue(sp, "shopCode");
        // Restores the values that loginToMain stored on the last attempt.
        userNameInput.setText(userName);
        userPwdInput.setText(userPwd);
        serverIpInput.setText(shopCode);
        userPwdInput.requestFocus();
        Intent intent = getIntent();
        if (intent != null && StringUtils.isNotBlank(intent.getStringExtra("errorMsg"))) {
            toastBox = getFireWaiterApplication().getMainBoxRegister().getToastBox();
            toastBox.show(intent.getStringExtra("errorMsg"));
        }
        // A saved shop code is checked at once without opening the main view, so a later tap can
        // log in directly.
        if (StringUtils.isNotBlank(shopCode)) {
            showProgress();
            checkShopLogin(false);
        }
        // Sets the button state explicitly after all fields are filled.
        setEnabled();
    }

    @Override
    public FireWaiterApplication getFireWaiterApplication() {
        return (FireWaiterApplication) this.getApplication();
    }

    @Override
    public void onClick(View v) {
        try {
            // Any throwable here, including a failed cast or an error from loginToMain, goes to
            // the shared exception handler.
            Button btn = (Button) v;
            if (btn == confirmBtn) {
                SystemUtil.hideKeyboard(this, userPwdInput);
                // If the shop is not yet verified, the lookup runs with isGotoMainView true, so a
                // successful check goes on to loginToMain.
                if (serverIpisSuccess) {
                    loginToMain();
                } else {
                    progressBox.show();
                    checkShopLogin(true);
                }
            }
        } catch (Throwable e) {
            exceptionHandler.handlerException(e);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {
            EditText et = (EditText) v;
            if (et == serverIpInput) {
                // Leaving the shop field with text triggers a lookup. Gaining focus or leaving it
                // blank clears the verified flag and hides the tick and name, so an edited code
                // must be checked again.
                if (!hasFocus && StringUtils.isNotBlank(et.getText().toString())) {
                    showProgress();
                    checkShopLogin(false);
                } else {
                    serverIpisSuccess = false;
                    tipImg.setVisibility(View.GONE);
                    infoTxt.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            exceptionHandler.handlerException(e);
        }
    }

    /**
     * 检验餐店登录登录
     * <p/>
     * 请求验证服务器，验证请求时不阻塞主线程
     */
    private synchronized void checkShopLogin(final boolean isGotoMainView) {
        // The flag is cleared before the background work starts, so a tap during the lookup
        // re-checks instead of using an old result.
        serverIpisSuccess = false;
        final String shopCode = String.valueOf(serverIpInput.getText());
        // A blank code starts no lookup and leaves the flag false.
        if (!StringUtils.isBlank(shopCode)) {
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        lock.lock();
                        Shop shop = cloudTaskService.getShopByCode(shopCode);
                        if (shop != null) {
                            updateEntityId(shop.getEntityId());
                            serverIpisSuccess = true;
                            // If the found shop differs from the stored shopCode, the cached
                            // dataVersion and dataCounts are dropped. The new code itself is
                            // stored only later by loginToMain.
                            if (!shopCode.equals(ShareUtils.getValue(sp, "shopCode"))) {
                                ShareUtils.clearValue(sp, "dataVersion");
                                ShareUtils.clearValue(sp, "dataCounts");
                            }
                            showSuccess(shop.getName());
                            hideProgress();
                            // Only the confirm-button path goes on to login; the lookups from
                            // focus loss and startup stop here.
                            if(isGotoMainView){
                                updateAndFinish(isGotoMainView);
                            }
                        } else {
                            hideProgress();
                            toastBox.show("未找到餐店");
                            ipErrorTip();
                        }
                    } catch (Exception e) {
                        hideProgress();
                        ipErrorTip();
                        exceptionHandler.handlerException(e);
                    } finally {
                        lock.unlock();
                    }
                }

            }, exceptionHandler);
        }
    }

    /**
     * Posts loginToMain to the UI thread, since it reads the input fields and shows the progress
     * dialog.
     */
    private void updateAndFinish(final boolean isGotoMainView){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isGotoMainView){
                    loginToMain();
                }
            }
        });
    }

    private void ipErrorTip() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tipImg.setBackgroundResource(R.drawable.ico_warning_red);
                tipImg.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 检验登录登录，校验后成功，不阻塞主线程，弹出对话指示
     */
    private void loginToMain() {
        // Fields are read on the UI thread and captured as finals for the worker thread.
        final String shopCode = serverIpInput.getText().toString();
        final String userName = userNameInput.getText().toString();
        Assert.isNotBlank(userName, getString(R.string.enter_wname));
        final String userPwd = userPwdInput.getText().toString();
        Assert.isNotBlank(userPwd, getString(R.string.enter_pword));
        // Credentials are saved before the network login, so they are restored on the next launch
        // even if the login fails.
        ShareUtils.updateValue(sp, "shopCode", shopCode);
        ShareUtils.updateValue(sp, "loginUserName", userName);
        ShareUtils.updateValue(sp, "loginUserPwd", userPwd);
        progressBox.show();
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    // A non-null user opens StartupActivity; a null user only shows a toast, and
                    // the screen stays open.
                    User user = cloudTaskService.login(shopCode, userName, userPwd);
                    if (user != null) {
                        Intent intent = new Intent(LoginActivity.this, StartupActivity.class);
                        startActivity(intent);
                    } else {
                        toastBox.show("用户不存在");
                    }
                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                } finally {
                    // The progress dialog is hidden on the UI thread whether the login succeeded,
                    // returned null or threw.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBox.hide();
                        }
                    });
                }
            }

        });
    }

    private void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Hides both the inline bar and the dialog, because callers may have shown either one (startup
     * and focus loss use the bar, the confirm button uses the dialog).
     */
    private void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                progressBox.hide();
            }
        });

    }

    /**
     * The shop name replaces the info text, and the icon switches from warning to tick.
     */
    private void showSuccess(final String name) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                infoTxt.setText(name);
                infoTxt.setVisibility(View.VISIBLE);
                tipImg.setBackgroundResource(R.drawable.ico_selected_g);
                tipImg.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private class NewTextChange implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setEnabled();
        }
    }

    /**
     * The button is enabled only when all three fields hold non-whitespace text, e.g. a shop code
     * of "  " keeps it disabled.
     */
    private void setEnabled() {
        if (StringUtils.isNotBlank(userNameInput.getText().toString()) &&
                StringUtils.isNotBlank(userPwdInput.getText().toString()) &&
                StringUtils.isNotBlank(serverIpInput.getText().toString())) {
            confirmBtn.setEnabled(true);
        } else {
            confirmBtn.setEnabled(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event calls the application's exit, not repeats from holding the
        // key. Returning false leaves the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            getFireWaiterApplication().exit();
        }
        return false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the whole process once the activity is destroyed.
        System.exit(0);
    }

    /**
     * 显示版本号
     */
    private void initVersion() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // A versionName of "1.2" is shown as "V1.2"; a lookup failure goes to the exception
            // handler and leaves the text unchanged.
            versionTxt.setText("V" + versionName);
        } catch (Exception e) {
            exceptionHandler.handlerException(e);
        }

    }

    @Override
    public void finish() {
        // Clears the platform's current activity, the registered listeners and the handler's
        // progress box before the activity closes.
        platform.setCurrentActivity(null);
        this.getFireWaiterApplication().getListenerRegister().clearInternalListeners();
        this.getFireWaiterApplication().getListenerRegister().clearListeners();
        this.getFireWaiterApplication().getExceptionHandler().setProgressBox(null);
        super.finish();
    }

    private void updateEntityId(String entityId) {
        // Stores the shop's entity id under "eId" after each successful lookup.
        ShareUtils.updateValue(sp, "eId", entityId);
    }
}
