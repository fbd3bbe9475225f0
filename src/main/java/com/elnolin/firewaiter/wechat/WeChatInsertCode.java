/*
 * Drives the verification-code step of the WeChat login flow. It inflates the code-entry view into
 * the given container and enables the Complete button only while exactly four characters are
 * entered. The code is verified on a background thread: registration and password-recovery tags
 * use the phone-only check, and every other tag uses the WeChat-bound check. startTiming must run
 * first, because it is the only place phoneNum is assigned, and initWX must supply the WeChat user
 * before the WeChat path verifies or resends. A java.util.Timer ticks once a second and hands each
 * tick to a main-thread Handler, which updates the countdown text and finally swaps it for the
 * resend link.
 */
package com.elnolin.firewaiter.wechat;

import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewBack;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.WeChatLoginActivity;
import com.elnolin.firewaiter.common.MessageBox;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.weichat.bo.WXUser;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * 微信登录验证码界面
 */
public class WeChatInsertCode implements IViewBack, View.OnClickListener {

	/** 计时器消息 */
	private static final int MSG_TASK_RUNNING = 0x2500;
	/** 计时器结束消息 */
	private static final int MSG_TASK_FINISH = 0x1100;
	/** Context */
	private WeChatLoginActivity context;
	/** 视图管理器 */
	private LayoutInflater inflater;
	/** 填加视图的容器 */
	private FrameLayout container;

	/** 验证码界面 */
	private View insertView;
	/** 输入验证码 */
	private EditText etInsert;
	/** 完成 */
	private Button btnComplete;
	/** 框架服务接口 */
	private ICloudTaskService cloudTaskService;
	/** 计时器 */
	private Timer timer;
	/** 倒计时时间60秒 */
	private int timerTime = 60;
	/** 倒计时 */
	private TextView txtCountDown;
	/** 验证码发送到的手机号 */
	private TextView txtSendPhone;
	/** 重新发送 */
	private TextView btnReSend;

	/** 验证码 */
	private String code;
	/** 手机号 */
	private String phoneNum;
	/** 会员ID */
	private String memberId;

	/** 微信用户信息 */
	private WXUser wxUser;

	private FireWaiterApplication application;
	/** 装置设备 */
	private Platform platform;
	/** 等待层 */
	private ProgressBox progressBox;
	/** 确认层 */
	private MessageBox messageBox;
	private ToastBox toastBox;
	private ExceptionHandler exceptionHandler;
	private SharedPreferences sp;
	
	/**
	 * 构造
	 * 
	 * @param context
	 */
	public WeChatInsertCode(WeChatLoginActivity context, FrameLayout container, ICloudTaskService cloudTaskService, ProgressBox progressBox, SharedPreferences sp) {
		super();
		this.context = context;
		this.inflater = context.getLayoutInflater();
		this.container = container;
		this.cloudTaskService = cloudTaskService;
		this.application = context.getFireWaiterApplication();
		this.platform = this.application.getPlatform();
		this.progressBox = progressBox;
		this.messageBox = application.getMainBoxRegister().getMessageBox();
		this.toastBox = this.application.getMainBoxRegister().getToastBox();
		this.exceptionHandler = this.application.getExceptionHandler();
		this.sp = sp;
		// Views are inflated, attached and wired here, so every other method can assume the
		// widgets exist once the constructor returns.
		init();
	}

	@Override
	public void init() {
		initMainView();
		initButtonEvent();
	}

	@Override
	public void initMainView() {
		insertView = inflater.inflate(R.layout.wechat_login_insert_code, null);
		etInsert = (EditText) insertView.findViewById(R.id.et_insert_code);
		btnComplete = (Button) insertView.findViewById(R.id.btn_complete);
		txtCountDown = (TextView) insertView.findViewById(R.id.txt_countdown);
		txtSendPhone = (TextView) insertView.findViewById(R.id.txt_send_to_phone);
		btnReSend = (TextView) insertView.findViewById(R.id.txt_resend);
		// setFlags replaces every flag on that paint with the underline flag alone, rather than
		// adding it to the existing ones.
		btnReSend.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 文字加下划线

		container.addView(insertView);
	}

	private void initButtonEvent() {
		btnComplete.setOnClickListener(this);
		btnReSend.setOnClickListener(this);
		// The watcher keeps the latest text from onTextChanged and decides in afterTextChanged, so
		// code only holds a value while Complete is enabled. For example, typing "1234" stores
		// "1234", and deleting one character resets code to "" and disables the button.
		etInsert.addTextChangedListener(new TextWatcher() {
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
				if (StringUtils.isNotBlank(charSequence) && charSequence.length() == 4) { // 4位长度才可点击确认
																							// 按钮
					code = charSequence.toString().trim();
					btnComplete.setEnabled(true);
				} else {
					code = "";
					btnComplete.setEnabled(false);
				}
			}
		});
		// Setting empty text fires the watcher once, so the Complete button starts disabled and
		// code starts as an empty string.
		etInsert.setText("");
	}

	@Override
	public void setVisibility(int visibility) {
		insertView.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// showGoBackBox registers this object as the message box's confirm listener, so that click
		// arrives here; this case hides the box and returns to the phone-entry module.
		case R.id.btn_confirm:
			messageBox.hide();
			context.switchMoudle(WeChatLoginActivity.MODULE_INSERT_PHONE);
			break;
		case R.id.btn_complete: // 完成
			SystemUtil.hideKeyboard(context, etInsert);
			// Registration and password recovery store the code on the activity before the
			// phone-only check; every other tag goes through the WeChat-bound verification.
			if (context.getTag() == WeChatLoginActivity.TAG_PHONE_REGISTER || context.getTag() == WeChatLoginActivity.TAG_RETRIEVE_PWD) {
				context.setCode(code);
				verifyCodeByPhone();
			} else {
				verifyCode();
			}
			break;
		case R.id.txt_resend: // 重新发送
			resend();
			break;
		default:
			break;
		}
	}

	private void verifyCode() {
		progressBox.show();
		ThreadUtils.run(new Runnable() {

			@Override
			public void run() {
				try {
					// The service receives the phone number, the WeChat user's union id, nickname,
					// avatar URL and sex, the code and the device id; a non-blank member id counts
					// as success.
					memberId = cloudTaskService.verifyCode(phoneNum, wxUser.getUnionid(), wxUser.getNickname(), wxUser.getHeadimgurl(), String.valueOf(wxUser.getSex()), code,platform.getCallDeviceId());
					// On success the member id and that member's user list are stored before
					// moving to shop choice. A blank id is thrown so it reaches the same exception
					// handler as a failed call.
					if (StringUtils.isNotBlank(memberId)) {
						application.setMemberId(memberId);
						List<MemberUser> members = cloudTaskService.getListByMemberId(memberId);
						platform.setMemberUsers(members);
						context.gotoShopChoicePage(null);
					} else {
						throw new RuntimeException("无法获取员工ID");
					}
				} catch (Exception e) {
					exceptionHandler.handlerException(e);
				}
			}
		});
	}

	/** 手机注册、重置密码时验证验证码 */
	private void verifyCodeByPhone() {
		progressBox.show();
		ThreadUtils.run(new Runnable() {
			@Override
			public void run() {
				try {
					// A true result switches to the password module on the UI thread. False shows
					// the retry toast through resendError, which also hides the progress box.
					boolean verifyZipCode = cloudTaskService.verifyCode(phoneNum, code);
					if (verifyZipCode) {
						context.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								context.switchMoudle(WeChatLoginActivity.MODULE_SET_PASSWORD);
							}
						});
					} else {
						resendError();
					}
				} catch (Exception e) {
					exceptionHandler.handlerException(e);
				}

			}

		});
	}

	/** 重发验证码 */
	private synchronized void resend() {
		progressBox.show();
		ThreadUtils.run(new Runnable() {
			@Override
			public void run() {
				try {
					boolean resend;
					// The tag picks the send call the same way onClick picks the verify call; on
					// success the countdown restarts for the same number.
					if (context.getTag() == WeChatLoginActivity.TAG_PHONE_REGISTER || context.getTag() == WeChatLoginActivity.TAG_RETRIEVE_PWD) {
						resend = cloudTaskService.sendVerCode(phoneNum); // 发送验证码
					} else {
						resend = cloudTaskService.sendVerCode(phoneNum, wxUser.getUnionid());
					}

					if (resend) {
						startTiming(phoneNum);
					} else {
						resendError();
					}

				} catch (Exception e) {
					exceptionHandler.handlerException(e);
				}
			}
		});
	}

	/**
	 * Runs on the UI thread because it touches views. It records the phone number later used by
	 * verification and resend, clears the entered code (which disables Complete through the
	 * watcher), and restarts the 60-second countdown with the resend link hidden.
	 */
	public void startTiming(final String text) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				phoneNum = text;
				etInsert.setText("");
				txtSendPhone.setText(String.format(context.getString(R.string.weichat_receive_msg_tip_one), phoneNum)); // 重置电话号码
				timerTime = 60; // 重置时间

				btnReSend.setVisibility(View.GONE);
				txtCountDown.setVisibility(View.VISIBLE);
				startTimer();
				progressBox.hide();
			}
		});
	}

	private void resendError() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressBox.hide();
				toastBox.show(context.getString(R.string.weichat_retry));
			}
		});
	}

	/**
	 * 初始化
	 * 
	 * @param wxUser
	 */
	public void initWX(WXUser wxUser) {
		this.wxUser = wxUser;

	}

	/**
	 * Does nothing when no timer exists, so both startTimer and the finish message can call it.
	 */
	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void startTimer() {
		// Cancelling first keeps one countdown task alive, so a resend never leaves two tasks
		// decrementing timerTime.
		cancelTimer();
		this.timer = new Timer();
		this.timer.schedule(new CountdownTask(), 0, 1000);
	}

	private class CountdownTask extends TimerTask {

		@Override
		public void run() {
			// Runs on the timer thread and only posts messages; the views are changed by
			// taskHandler. With timerTime at 60, the ticks at 0 through 58 seconds send 59 running
			// messages while the value falls to 1, and the tick at 59 seconds sends the finish
			// message.
			if (timerTime > 1) {
				taskHandler.sendEmptyMessage(MSG_TASK_RUNNING);
				timerTime--;
			} else {
				taskHandler.sendEmptyMessage(MSG_TASK_FINISH);
			}
		}

	}

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that constructs this
	 * object, and that must be the UI thread for these view updates.
	 */
	private Handler taskHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TASK_FINISH:
				// Cancelling stops further ticks; the countdown is then hidden and the resend link
				// shown.
				cancelTimer();
				btnReSend.setVisibility(View.VISIBLE);
				txtCountDown.setVisibility(View.GONE);
				break;
			case MSG_TASK_RUNNING:
				txtCountDown.setText(String.format(context.getString(R.string.weichat_receive_msg_tip_two), String.valueOf(timerTime)));
				break;
			}
		}
	};

	@Override
	public void goBack() {
		showGoBackBox();
	}

	private void showGoBackBox() {
		SystemUtil.hideKeyboard(context, etInsert);
		// Asks for confirmation before leaving; the confirm click comes back through onClick.
		messageBox.show(context.getString(R.string.phone_code_back_tip), context.getString(R.string.confirm));
		messageBox.setConfirmListener(this);
	}
}
