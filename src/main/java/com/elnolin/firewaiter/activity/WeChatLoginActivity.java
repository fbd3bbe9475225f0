/*
 * Runs a multi-step login and registration flow by swapping several screen objects inside one
 * shared container, keyed by a short module code. onCreate wires application-wide state and then
 * initBean prepares the bean factory on a worker thread; its finally block returns to the UI
 * thread to build preferences, backgrounds, the first screen, the back listener and the WeChat
 * handler. switchMoudle hides every screen, resets the title bar, lazily creates the requested
 * screen and feeds it shared state (phone number, tag, WXUser, code) that the screens store
 * through the public setters beforehand. Back presses are routed to whichever screen is current,
 * and finish detaches the activity from the platform and application listeners.
 */
package com.elnolin.firewaiter.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;
import com.elnolin.eatery.Platform;
import com.elnolin.embed.context.MobileBeanFactory;
import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.embed.util.SleepUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewBack;
import com.elnolin.firewaiter.MainBoxRegister;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.bg.BackgroundHelper;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.wechat.WeChatDownload;
import com.elnolin.firewaiter.wechat.WeChatInsertCode;
import com.elnolin.firewaiter.wechat.WeChatInsertPhone;
import com.elnolin.firewaiter.wechat.WeChatLoginView;
import com.elnolin.firewaiter.wechat.WeChatPhoneLogin;
import com.elnolin.firewaiter.wechat.WeChatSetPassword;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.weichat.bo.WXUser;

import org.apache.commons.lang3.StringUtils;

/**
 * Screens call back into this activity through switchMoudle and the setters, so values they depend
 * on must be set before the switch that reads them.
 */
public class WeChatLoginActivity extends BaseActivity implements
	View.OnClickListener {

	// 第一步登陆
	public static final short MODULE_WEICHAT_LOGIN = 1;

	// 插入手机号码
	public static final short MODULE_INSERT_PHONE = 2;

	// 插入验证码
	public static final short MODULE_INSERT_CODE = 3;

	// app未安装下载页面
	public static final short MODULE_DOWNLOAD_WX = 4;
	
	//手机号码直接登录
	public static final short MODULE_PHONE_LOGIN = 5;
	
	//重置密码
	public static final short MODULE_SET_PASSWORD = 6;
	
	//标识 手机注册
	public static final Short TAG_PHONE_REGISTER = 1;
	
	//标识 微信注册
	public static final Short TAG_WEICHAT_VERCODE = 2;
	
	//标识 找回密码
	public static final Short TAG_RETRIEVE_PWD = 3;

	private TextView titleView;
	private ProgressBox progressBox;
	private ExceptionHandler exceptionHandler;
	private LinearLayout backLayout;
	private TextView backView;
	private RelativeLayout actionbar;
	private FrameLayout container;
	private RelativeLayout loadLayout;
	/**
	 * Assigned on the worker thread in initBean, so it stays null until that thread reaches it;
	 * finish checks for that.
	 */
	private Platform platform;
	private UMWXHandler wxHandler;
	/**
	 * The same service instance is handed to the application in onCreate and to the login screen
	 * when it is built.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.login");
	private WeChatLoginView weChatLoginView;
	private WeChatInsertPhone weChatInsertPhone;
	private ICloudTaskService cloudTaskService;
	private WeChatInsertCode weChatInsertCode;
	private WeChatDownload weChatDownload;
	private WeChatPhoneLogin weChatPhoneLogin;
	private WeChatSetPassword weChatSetPassword;
	private SharedPreferences sp;
	private ToastBox toastBox;
	private short currentModule;
	private String phoneNum;
	/**
	 * Target of both back button and back key; null until the first switchMoudle, in which case
	 * the back key falls through to default handling.
	 */
	private IViewBack currentView;
	private WXUser wxUser;
	/**
	 * Starts as the WeChat verification flow; the insert-phone screen receives it and it decides
	 * whether that screen shows a back button.
	 */
	private Short tag = TAG_WEICHAT_VERCODE; //标识
	private boolean isRegistered = false;
	/**
	 * Read by the set-password screen on each switch to MODULE_SET_PASSWORD, so it must be set
	 * before that switch.
	 */
	private String code;
	
	/**
	 * Must be set before switching to MODULE_INSERT_CODE, because that case passes it to
	 * startTiming.
	 */
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setTag(Short tag) {
		this.tag = tag;
	}

	public Short getTag() {
		return tag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_wechat);
		// 将当前Activity加入application
		getFireWaiterApplication().addActivity(this);
		// Application data is cleared right after registering this activity and before any
		// initialisation writes new values into it.
		getFireWaiterApplication().clearApplicationData();
		// 将UMSocialService加入application
		getFireWaiterApplication().setmController(mController);
		// 允许在非Wifi条件下也进行更新
		UpdateConfig.setUpdateOnlyWifi(false);
		UmengUpdateAgent.forceUpdate(this);
		// Views are looked up first because initInfoBoxRegister needs the container and
		// switchMoudle needs the title, back and loading views.
		initMainView();
		initScreenSize();
		// 初始化提示框
		initInfoBoxRegister();
		// 初始化Bean
		initBean();
		// 检查是否需要显示错误信息
		checkInfo();
	}

	@Override
	public void onStart() {
		// Hides a progress box that may still be showing when the activity becomes visible again.
		if(progressBox!=null){
			progressBox.hide();
		}
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		// Re-enables the login screen's confirm button on every resume, once that screen exists.
		if(weChatLoginView!=null){
			weChatLoginView.setConfirmBtnEnable();
		}
		super.onResume();
	}

	/**
	 * Stores the screen size as a height-first string, e.g. a 1920 by 1080 display gives
	 * "1920*1080", and then calls initApiParamMap.
	 */
	private void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int heightPixels = dm.heightPixels;
		int widthPixels = dm.widthPixels;
		getFireWaiterApplication().setScreenSize(
				Integer.toString(heightPixels) + "*"
						+ Integer.toString(widthPixels));
		getFireWaiterApplication().initApiParamMap();
	}

	/**
	 * A blank or absent errorMsg extra shows nothing; otherwise the toast appears on the UI thread
	 * after a 500 ms wait on a worker thread.
	 */
	private void checkInfo() {
		Intent intent = getIntent();
		final String msg = intent.getStringExtra("errorMsg");
		if (intent != null && StringUtils.isNotBlank(msg)) {
			// initBean may not have assigned toastBox yet, so it is taken from the registered box
			// register here.
			if (toastBox == null) {
				toastBox = this.getFireWaiterApplication()
						.getMainBoxRegister().getToastBox();
			}
			ThreadUtils.run(new Runnable() {

				@Override
				public void run() {
					SleepUtils.sleep(500);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							toastBox.show(msg);
						}

					});
				}

			});
		}

	}

	private void initMainView() {
		actionbar = (RelativeLayout) findViewById(R.id.actionbar);
		titleView = (TextView) findViewById(R.id.txt_title);
		backLayout = (LinearLayout) findViewById(R.id.layout_back);
		container = (FrameLayout) findViewById(R.id.container);
		loadLayout = (RelativeLayout) findViewById(R.id.layout_loading);
		backView = (TextView) findViewById(R.id.back);
	}

	/**
	 * Hides the loading layout shown by initBean, reveals the action bar and opens the WeChat
	 * login screen as the first step.
	 */
	private void initChildView() {
		loadLayout.setVisibility(View.GONE);
		actionbar.setVisibility(View.VISIBLE);
		switchMoudle(MODULE_WEICHAT_LOGIN);
	}

	private void initButtonEvent() {
		backLayout.setOnClickListener(this);
	}

	/**
	 * The loading layout stays visible until the UI callback in the finally block replaces it with
	 * the first screen.
	 */
	private void initBean() {
		loadLayout.setVisibility(View.VISIBLE);
		ThreadUtils.run(new Runnable() {

			@Override
			public void run() {
				try {
					platform = getFireWaiterApplication().getPlatform();
					MobileBeanFactory mbf = (MobileBeanFactory) platform
							.getBeanFactory();
					mbf.initSimple();
					mbf.initAdvanceBeans();
					platform.registBeanFactory(mbf);
					exceptionHandler = getFireWaiterApplication()
							.getExceptionHandler();
					toastBox = getFireWaiterApplication().getMainBoxRegister().getToastBox();
					cloudTaskService = platform.getBeanFactory().getBean(ICloudTaskService.class);
				} catch (Exception e) {
					// A failure is only printed; the finally block still builds the UI, so
					// cloudTaskService and exceptionHandler may be null when screens are created.
					e.printStackTrace();
				} finally {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							initSharedPreferences();
							initBackground();
							initChildView();
							initButtonEvent();
							initWX();
						}

					});
				}
			}
		});

	}

	/**
	 * The register is stored on the application so other code, including checkInfo and initBean,
	 * can fetch its toast and progress boxes.
	 */
	private void initInfoBoxRegister() {
		MainBoxRegister mainBoxRegister = new MainBoxRegister(getFireWaiterApplication(),
				this, getLayoutInflater(), container);
		getFireWaiterApplication().setMainBoxRegister(mainBoxRegister);
		progressBox = mainBoxRegister.getProgressBox();
	}

	private void initSharedPreferences() {
		sp = ShareUtils.getSP(this);
	}

	/**
	 * Each call hides every screen, hides the back button, resets its text and hides the progress
	 * box; the case then shows only what it needs. Screens are built once and reused on later
	 * switches. An unknown code leaves everything hidden and currentView unchanged.
	 */
	public void switchMoudle(short moudle) {
		currentModule = moudle;
		hideAllView();
		showBackBtn(View.INVISIBLE);
		backView.setText(R.string.back);
		progressBox.hide();
		switch (moudle) {
		case MODULE_WEICHAT_LOGIN:
			setTitle(R.string.app_name);
			if (weChatLoginView == null) {
				weChatLoginView = new WeChatLoginView(this, container,
						mController, cloudTaskService, progressBox,sp);
			}
			currentView = weChatLoginView;
			weChatLoginView.setVisibility(View.VISIBLE);
			break;
		// This case sets no title, so the title from the previous screen stays.
		case MODULE_INSERT_PHONE:
			if (weChatInsertPhone == null) {
				weChatInsertPhone = new WeChatInsertPhone(this, container,
						cloudTaskService, progressBox);
			}
			currentView = weChatInsertPhone;
			// Only the phone-register and retrieve-password flows get a back button here; the
			// WeChat verification flow does not.
			if(tag == TAG_PHONE_REGISTER || tag == TAG_RETRIEVE_PWD){
				showBackBtn(View.VISIBLE);
			}
			weChatInsertPhone.initDataView(tag);
			weChatInsertPhone.initData(wxUser);
			weChatInsertPhone.setVisibility(View.VISIBLE);
			break;
		case MODULE_INSERT_CODE:
			setTitle(R.string.weichat_input_code_title);
			showBackBtn(View.VISIBLE);
			if (weChatInsertCode == null) {
				weChatInsertCode = new WeChatInsertCode(this, container,
						cloudTaskService, progressBox, sp);
			}
			currentView = weChatInsertCode;
			weChatInsertCode.setVisibility(View.VISIBLE);
			// The WXUser is passed in before startTiming begins the countdown for the stored phone
			// number.
			weChatInsertCode.initWX(wxUser);
			weChatInsertCode.startTiming(phoneNum);
			break;

		case MODULE_DOWNLOAD_WX:
			setTitle(R.string.app_name);
			if (weChatDownload == null) {
				weChatDownload = new WeChatDownload(this, container);
			}
			currentView = weChatDownload;
			weChatDownload.setVisibility(View.VISIBLE);
			weChatDownload.startDownload();
			break;
		case MODULE_PHONE_LOGIN:
			setTitle(R.string.app_name);
			if(weChatPhoneLogin == null){
				weChatPhoneLogin = new WeChatPhoneLogin(this, container,
						cloudTaskService, progressBox);
			}
			currentView = weChatPhoneLogin;
			weChatPhoneLogin.setVisibility(View.VISIBLE);
			break;
			
		case MODULE_SET_PASSWORD:
			setTitle(R.string.phone_set_pwd_title);
			showBackBtn(View.VISIBLE);
			if(weChatSetPassword == null){
				weChatSetPassword = new WeChatSetPassword(this,container,cloudTaskService,progressBox);
			}
			// The stored code is passed in before the screen is shown, on every switch to this
			// module.
			weChatSetPassword.resetData(code);
			currentView = weChatSetPassword;
			weChatSetPassword.setVisibility(View.VISIBLE);
			break;
			
		default:
			break;
		}
	}

	/**
	 * Screens not yet created are skipped; the last two are set to GONE so they take no layout
	 * space, the others to INVISIBLE.
	 */
	private void hideAllView() {
		if (weChatLoginView != null) {
			weChatLoginView.setVisibility(View.INVISIBLE);
		}
		if (weChatInsertPhone != null) {
			weChatInsertPhone.setVisibility(View.INVISIBLE);
		}
		if (weChatInsertCode != null) {
			weChatInsertCode.setVisibility(View.INVISIBLE);
		}
		if (weChatDownload != null) {
			weChatDownload.setVisibility(View.INVISIBLE);
		}
		if (weChatPhoneLogin != null) {
			weChatPhoneLogin.setVisibility(View.GONE);
		}
		if (weChatSetPassword != null) {
			weChatSetPassword.setVisibility(View.GONE);
		}
	}

	/**
	 * Registers the WeChat handler with the social SDK and turns on SDK logging; any exception
	 * goes to the application's exception handler.
	 */
	private void initWX() {
		try {
			String appId = "YOUR_WECHAT_APP_ID";
			String appSecret = "YOUR_WECHAT_APP_SECRET";
			wxHandler = new UMWXHandler(WeChatLoginActivity.this, appId,
					appSecret);
			wxHandler.addToSocialSDK();
			Log.LOG = true;
		} catch (Exception e) {
			exceptionHandler.handlerException(e);
		}
	}

	/**
	 * Backgrounds for the action bar and container come from BackgroundHelper's current selection.
	 */
	private void initBackground() {
		BackgroundHelper bh = new BackgroundHelper(this);
		actionbar.setBackgroundResource(bh.getCurrentActionBarBg());
		container.setBackgroundResource(bh.getCurrentBg());
	}

	/**
	 * Sends resource titles to the custom title view instead of the window title.
	 */
	@Override
	public void setTitle(int resId) {
		setTitle(getString(resId));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void showBackBtn(int visibility) {
		backLayout.setVisibility(visibility);
	}

	public void setWXUser(WXUser wxUser) {
		this.wxUser = wxUser;
	}

	/**
	 * Null until initWX has run from initBean's UI callback.
	 */
	public UMWXHandler getUMWXHandler() {
		return wxHandler;
	}

	@Override
	public FireWaiterApplication getFireWaiterApplication() {
		return (FireWaiterApplication) getApplication();
	}

	/**
	 * Only the back layout is registered with this listener, in initButtonEvent.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			if (currentView != null) {
				currentView.goBack();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back event (repeat count 0) goes to the current screen; repeats from a
		// held key take default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (currentView != null) {
				currentView.goBack();
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void finish() {
		// Clears the platform's current activity and the application's listeners and progress box
		// before the activity closes.
		if (platform != null) {
			platform.setCurrentActivity(null);
		}
		getFireWaiterApplication().getListenerRegister().clearInternalListeners();
		getFireWaiterApplication().getListenerRegister().clearListeners();
		getFireWaiterApplication().getExceptionHandler().setProgressBox(null);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// The download screen holds a receiver that must be unregistered before the activity is
		// destroyed.
		if (weChatDownload != null) {
			weChatDownload.unregisterReceiver();
		}
		getFireWaiterApplication().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Passes the message under the same errorMsg key that checkInfo reads here.
	 */
	public void gotoShopChoicePage(String msg) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("errorMsg", msg);
		startActivity(intent);
		finish();
	}

	/**
	 * Opens the startup activity with isRestart set to true and closes this one.
	 */
	public void gotoSyncPage() {
		Intent intent = new Intent(this, StartupActivity.class);
		intent.putExtra("isRestart", true);
		startActivity(intent);
		finish();
	}

	public void setCurrentView(IViewBack currentView) {
		this.currentView = currentView;
	}

	public boolean isRegistered() {
		return isRegistered;
	}

	public void setRegistered(boolean isRegistered) {
		this.isRegistered = isRegistered;
	}
	
	/**
	 * A null field is ignored; SHOW_IMPLICIT asks for the keyboard without forcing it.
	 */
	public void showsoftKeyboard(EditText edit){
		if(edit!=null){
			InputMethodManager iMeManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
			iMeManager.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
