/*
 * Lets a signed-in member change their password. initChildView binds the three inputs and the
 * confirm button, onClick checks them in order, and changePassword sends the hashed old and new
 * values through the cloud task service on a worker thread. The oldPwd and pwd fields carry the
 * entered text from the click handler to that worker. Results come back to the UI thread through
 * runOnUiThread. On success an alert is shown, and its confirm calls goBack, which clears the
 * inputs, enables the button again and returns to the my-info view.
 */
package com.elnolin.firewaiter.setting;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ralsalor.sdk.util.MD5Util;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.ActionBarSrcollView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.AlertBox;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.util.CharUtil;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.firewaiter.widght.ClearEditText;
import com.elnolin.mobile.task.service.ICloudTaskService;

import org.apache.commons.lang3.StringUtils;

public class ResetPassWordView extends ActionBarSrcollView{
	
	private Button btnSure;
	private ClearEditText etOldPwd;
	private ClearEditText etNewPwd;
    private ClearEditText etRepeatPwd;
    private String pwd;
    private String oldPwd;
    private ToastBox toastBox;
    private ICloudTaskService cloudTaskService;
    private SharedPreferences sp;
    private ProgressBox progressBox;
    private AlertBox alertBox;
	public ResetPassWordView(FireWaiterApplication application,
			LayoutInflater inflater, MainActivity context,
			FrameLayout mainContainer, IViewModule viewModule) {
		super(application, inflater, context, mainContainer, viewModule);
		// The service comes from the platform's bean factory, and the progress, toast and alert
		// boxes come from the application's shared box register, so other screens use the same
		// boxes.
		cloudTaskService = application.getPlatform().getBeanFactory().getBean(ICloudTaskService.class);
		progressBox = application.getMainBoxRegister().getProgressBox();
		toastBox = application.getMainBoxRegister().getToastBox();
		alertBox = application.getMainBoxRegister().getAlertBox();
		sp = ShareUtils.getSP(application);
	}

	@Override
    public void goBack(){
		SystemUtil.hideKeyboard(context, etRepeatPwd);
		// Enabling the button here covers a failed or abandoned change, so it works when the
		// screen is opened again. Clearing the fields keeps typed passwords from showing the next
		// time.
		setBtnEnable();
		resetView();
		viewModule.showView(IViewModule.MY_INFO_VIEW);
    }
	
	@Override
    public View initChildView(){
    	View view = inflater.inflate(R.layout.setting_reset_password_view, null);
        etOldPwd = (ClearEditText) view.findViewById(R.id.et_old_pwd);
        etNewPwd = (ClearEditText) view.findViewById(R.id.et_new_pwd);
        etRepeatPwd = (ClearEditText) view.findViewById(R.id.et_repeat_pwd);
        btnSure = (Button) view.findViewById(R.id.btn_sure);
    	return view;
    }
	@Override
    protected void initButtonEvent(){
    	btnSure.setOnClickListener(this);
    	super.initButtonEvent();
    }
	@Override
    public void initTitle(){
		showBack();
		setTitle(R.string.personal_change_pwd);
    }
	
    @Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_sure:{
			// Checks stop at the first failure: that field gets focus, a tip is toasted, and break
			// leaves the switch without calling changePassword.
			oldPwd = etOldPwd.getText().toString().trim();
			if(StringUtils.isBlank(oldPwd)){
				etOldPwd.requestFocus();
				toastBox.show(context.getString(R.string.input_old_password));
				break;
			}
			pwd= etNewPwd.getText().toString().trim();
			// Length is counted after trimming, so "  abc12 " has 5 characters and is rejected.
			if (StringUtils.isBlank(pwd) || pwd.length() < 6) {
				 etNewPwd.requestFocus();
				 toastBox.show(context.getString(R.string.phone_short_pwd_tip));
				 break;
			}
			if(CharUtil.isChinese(pwd)){
				 toastBox.show(context.getString(R.string.phone_pwd_must_no_chinese));
				 etNewPwd.requestFocus();
				 break;
			}
			String repeatPwd = etRepeatPwd.getText().toString().trim();
			// Both values are trimmed before this comparison, so leading or trailing spaces in
			// either box do not cause a mismatch.
			if(!pwd.equals(repeatPwd)){
				 etRepeatPwd.requestFocus();
				 toastBox.show(context.getString(R.string.phone_wrong_pwd_tip));
				 break;
			}
			changePassword();
		};break;
		}
	}
	
	private void changePassword(){
		SystemUtil.hideKeyboard(context, etRepeatPwd);
		// The button stays disabled while the request runs, so a second tap cannot start another
		// change. Each path that ends without success calls setBtnEnable.
		btnSure.setEnabled(false);
		progressBox.show();
		ThreadUtils.run(new Runnable() {

			@Override
			public void run() {
				try {
					// Both passwords are passed through MD5Util.encode before they are sent,
					// together with the application's member id.
					boolean success = cloudTaskService.changePassword(MD5Util.encode(oldPwd), MD5Util.encode(pwd), application.getMemberId());
					if (success) {
						showResetPwdBox();
					} else {
						setBtnEnable();
						progressBox.hide();
					}
				} catch (Exception e) {
					setBtnEnable();
					exceptionHandler.handlerException(e);
				}
			}
		});
	}
	
	private void setBtnEnable() {
		// Posted to the UI thread because changePassword calls this from its worker thread as well
		// as from goBack.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				btnSure.setEnabled(true);
			}
		});

	}

	private void resetView(){
		etNewPwd.setText("");
		etOldPwd.setText("");
		etRepeatPwd.setText("");
		
	}
	
	private void showResetPwdBox(){
		context.runOnUiThread(new Runnable() {

	        @Override
	        public void run() {
	        	progressBox.hide();
		    	alertBox.show(context.getString(R.string.change_pwd_success), context.getString(R.string.i_know_tip));
	       	    // The listener is set after show. Confirming hides the alert and runs goBack,
	       	    // which clears the form and leaves this screen.
	       	    alertBox.setConfirmListener(new View.OnClickListener() {
	       	    	@Override
	       	    	public void onClick(View v) {
		       	    	alertBox.hide();
		       	    	goBack();
	   	    		}
	       	    });
	        }
	    });
	}
}
