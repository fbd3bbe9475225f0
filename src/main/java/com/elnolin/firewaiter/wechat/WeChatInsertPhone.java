/*
 * Collects the phone number for the WeChat login flow and, depending on the tag set by
 * initDataView, registers it, requests a password reset or sends a WeChat-bound verification code.
 * The Send button is enabled only for 11-character input, the number is checked again with
 * PhoneUtil on click, and the button is then disabled while the service call runs on a background
 * thread. Each background path ends on the UI thread by hiding the progress box and re-enabling
 * the button. From there it either switches the activity to the code-entry or password module or
 * shows a reset-success alert. initData must supply the WeChat user before the default tag's send
 * path runs.
 */
package com.elnolin.firewaiter.wechat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.firewaiter.IViewBack;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.WeChatLoginActivity;
import com.elnolin.firewaiter.common.AlertBox;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.util.PhoneUtil;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.firewaiter.widght.ClearEditText;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.weichat.bo.WXUser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * 微信登录输入手机号码界面
 */
public class WeChatInsertPhone implements IViewBack, View.OnClickListener {

	/** Context */
	private WeChatLoginActivity context;
	/** 视图管理器 */
	private LayoutInflater inflater;
	/** 填加视图的容器 */
	private FrameLayout container;

	/** 手机号码界面 */
	private View insertView;
	/** 输入手机号 */
	private ClearEditText etPhone;
	/** 国籍图标 */
	private ImageButton ibCountry;
	/** 发送 */
	private Button btnSend;
	/** 提示 */
	private TextView tvTip;

	/** 框架服务接口 */
	private ICloudTaskService cloudTaskService;

	/** 手机号码 */
	private String phoneNum;
	/** 微信用户信息 */
	private WXUser wxUser;

	/** 等待层 */
	private ProgressBox progressBox;
	/** Toast */
	private ToastBox toastBox;
	private AlertBox alertBox;
	private ExceptionHandler exceptionHandler;

	/** 进入 短信认证页面的标志 */
	private Short tag = WeChatLoginActivity.TAG_WEICHAT_VERCODE;

	/**
	 * 构造
	 * 
	 * @param context
	 */
	public WeChatInsertPhone(WeChatLoginActivity context, FrameLayout container, ICloudTaskService cloudTaskService, ProgressBox progressBox) {
		super();
		this.context = context;
		this.inflater = context.getLayoutInflater();
		this.container = container;
		this.cloudTaskService = cloudTaskService;
		this.progressBox = progressBox;
		this.toastBox = this.context.getFireWaiterApplication().getMainBoxRegister().getToastBox();
		this.alertBox = context.getFireWaiterApplication().getMainBoxRegister().getAlertBox();
		this.exceptionHandler = this.context.getFireWaiterApplication().getExceptionHandler();
		this.context.getFireWaiterApplication().getUiProvider().regist(this);
		init();
	}

	@Override
	public void init() {
		initMainView();
		initButtonEvent();
	}

	@Override
	public void initMainView() {
		insertView = inflater.inflate(R.layout.wechat_login_insert_phone, null);
		etPhone = (ClearEditText) insertView.findViewById(R.id.et_insert);
		ibCountry = (ImageButton) insertView.findViewById(R.id.ib_country);
		btnSend = (Button) insertView.findViewById(R.id.btn_send);
		tvTip = (TextView) insertView.findViewById(R.id.tv_tip);

		container.addView(insertView);
	}

	private void initButtonEvent() {
		btnSend.setOnClickListener(this);

		// Send is enabled only at exactly 11 characters; the full number format is checked in
		// onClick.
		etPhone.addTextChangedListener(new TextWatcher() {
			CharSequence charSequence;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				charSequence = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (StringUtils.isNotBlank(charSequence) && charSequence.length() == 11) { // 11位长度才可点击确认
																							// 按钮
					btnSend.setEnabled(true);
				} else {
					btnSend.setEnabled(false);
				}
			}
		});
		// Setting empty text runs the watcher once, so Send starts disabled.
		etPhone.setText("");
	}

	@Override
	public void setVisibility(int visibility) {
		insertView.setVisibility(visibility);
	}

	/**
	 * 初始化
	 * 
	 * @param wxUser
	 */
	public void initData(WXUser wxUser) {
		this.wxUser = wxUser;
	}

	/**
	 * 初始化数据：
	 * <li>WeChatLoginActivity.TAG_WEICHAT_VERCODE：修改手机号-重新发送验证码</li>
	 * <li>WeChatLoginActivity.TAG_PHONE_REGISTER：手机注册</li>
	 * <li>WeChatLoginActivity.TAG_RETRIEVE_PWD：找回密码</li>
	 * 
	 * @param tag
	 */
	public void initDataView(final Short tag) {
		this.tag = tag; // 进入 短信认证页面的标志
		// The activity's registered flag is cleared each time the screen is set up; registerPhone
		// sets it again from the service result.
		context.setRegistered(false); // 进行注册、找回密码操作，先设置成注册成未功状态

		// Only the title, tip and button text differ per tag here; the action itself is chosen
		// later in onClick.
		if (tag == WeChatLoginActivity.TAG_PHONE_REGISTER) {
			context.setTitle(R.string.phone_register_title);
			tvTip.setVisibility(View.INVISIBLE);
			btnSend.setText(R.string.phone_register);
		} else if (tag == WeChatLoginActivity.TAG_RETRIEVE_PWD) {
			context.setTitle(R.string.phone_retrieve_pwd);
			tvTip.setText(R.string.phone_retrieve_tip);
			tvTip.setVisibility(View.VISIBLE);
			btnSend.setText(R.string.sure);
		} else { // 修改手机号-重新发送验证码
			context.setTitle(R.string.weichat_set_phone_title);
			tvTip.setText(R.string.phone_retrieve_tip);
			tvTip.setVisibility(View.VISIBLE);
			btnSend.setText(R.string.weichat_send_msg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send: // 发送
			SystemUtil.hideKeyboard(context, etPhone);
			phoneNum = etPhone.getText().toString().trim(); // 获取手机号
			// The number is stored on the activity before validation, so an invalid entry is
			// stored too.
			context.setPhoneNum(phoneNum);
			if (PhoneUtil.isMobileNO(phoneNum)) { // 验证手机号
				// Disabling blocks a second tap while the request runs; all paths of the three
				// actions re-enable it on the UI thread.
				btnSend.setEnabled(false); // 按钮设置不可按
				if (tag == WeChatLoginActivity.TAG_PHONE_REGISTER) { // 手机注册
					registerPhone();
				} else if (tag == WeChatLoginActivity.TAG_RETRIEVE_PWD) {// 找回密码
					resetPassowrd();
				} else {// 修改手机后，发送验证码
					sendVerCode();
				}
			} else {
				toastBox.show(context.getString(R.string.weichat_illegal_phone));
			}
			break;
		default:
			break;
		}
	}

	private void sendVerCode() {
		progressBox.show();
		ThreadUtils.run(new Runnable() {

			@Override
			public void run() {
				try {
					// The code is bound to the WeChat union id. Success opens code entry; false or
					// an exception re-enables the button, and only exceptions also go to the
					// handler.
					boolean send = cloudTaskService.sendVerCode(phoneNum, wxUser.getUnionid());
					if (send) {
						gotoInsertCodePage();
					} else {
						setButtonEnable();
					}
				} catch (Exception e) {
					setButtonEnable();
					exceptionHandler.handlerException(e);
				}

			}
		});
	}

	private void gotoInsertCodePage() {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				progressBox.hide();
				btnSend.setEnabled(true);
				context.switchMoudle(WeChatLoginActivity.MODULE_INSERT_CODE);
			}
		});

	}

	private void setButtonEnable() {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				progressBox.hide();
				btnSend.setEnabled(true);
			}
		});
	}

	/** 清空手机号码 */
	public void clearPhoneNum() {
		this.phoneNum = "";
		if (etPhone != null) {
			etPhone.setText("");
		}
	}

	/** 注册 */
	private void registerPhone() {
		progressBox.show();
		ThreadUtils.run(new Runnable() {
			@Override
			public void run() {
				try {
					// The service result is stored on the activity before branching. True sends a
					// code and opens code entry, while false opens the password module directly
					// without a code.
					boolean isRegister = cloudTaskService.registerPhone(phoneNum);
					context.setRegistered(isRegister);
					if (isRegister) { // 注册成功，发送验证码
						boolean sendCode = cloudTaskService.sendVerCode(phoneNum);
						if (sendCode) { // 发送验证码成功，去短信验证页面
							gotoInsertCodePage();
						} else {
							setButtonEnable();
						}
					} else { // 手机号码已注册
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progressBox.hide();
								btnSend.setEnabled(true);
								context.switchMoudle(WeChatLoginActivity.MODULE_SET_PASSWORD);
							}
						});
					}
				} catch (Exception e) {
					setButtonEnable();
					exceptionHandler.handlerException(e);
				}
			}
		});
	}

	/** 找回密码 */
	private void resetPassowrd() {
		progressBox.show();
		ThreadUtils.run(new Runnable() {
			public void run() {
				try {
					boolean isReset = cloudTaskService.resetPassword(phoneNum);
					// Success re-enables the button and then shows the alert; failure only
					// re-enables it, with no message.
					if (isReset) { // 密码重置成功
						setButtonEnable();
						showResetPwdBox();
					} else {
						setButtonEnable();
					}
				} catch (Exception e) {
					exceptionHandler.handlerException(e);
					setButtonEnable();
				}
			}
		});
	}

	/**
	 * 显示重置密码成功箱子
	 */
	private void showResetPwdBox() {
		context.runOnUiThread(new Runnable() {
			public void run() {
				alertBox.show(context.getString(R.string.phone_reset_pwd_success_tip), context.getString(R.string.i_know_tip));
				// Confirming the alert hides it and returns to the phone-login module.
				alertBox.setConfirmListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertBox.hide();
						// 返回初始登录界面
						context.switchMoudle(WeChatLoginActivity.MODULE_PHONE_LOGIN);
					}
				});
			}
		});
	}

	@Override
	public void goBack() {
		SystemUtil.hideKeyboard(context, etPhone);
		// Only registration and recovery return to phone login; with the WeChat code tag, back
		// only hides the keyboard.
		if (tag == WeChatLoginActivity.TAG_PHONE_REGISTER || tag == WeChatLoginActivity.TAG_RETRIEVE_PWD) {
			context.switchMoudle(WeChatLoginActivity.MODULE_PHONE_LOGIN);
		}
	}

	public boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits starting with 13x, 15x other than 154, or 18x. For example,
		// "13812345678" matches, while "15412345678" and "17012345678" do not.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
}
