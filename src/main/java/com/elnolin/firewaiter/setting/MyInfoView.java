/*
 * Shows the current WeChat user's photo, phone, name and sex, with a link to reset the password.
 * initChildView binds the widgets, and initButtonEvent then hooks the reset link to onClick.
 * initData fills the fields, or shows a toast when the platform has no WeChat user. Back returns
 * to the settings view.
 */
package com.elnolin.firewaiter.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnolin.eatery.Platform;
import com.elnolin.firewaiter.ActionBarSrcollView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.image.GlideCircleTransform;
import com.elnolin.weichat.bo.WXUser;

import org.apache.commons.lang3.StringUtils;

public class MyInfoView extends ActionBarSrcollView {
	/**
	 * 头像
	 */
	private ImageView headImg;

	/**
	 * 手机号
	 */
	private TextView telTxt;

	/**
	 * 用户名
	 */
	private TextView nameTxt;

	/**
	 * 性别
	 */
	private TextView sexTxt;
	private TextView resetPwdTxt;

	/**
	 * 微信用户
	 */
	private WXUser wxUser;

	/**
	 * 平台对象
	 */
	private Platform platform;
	/**
	 * 文字提示框
	 */
	private ToastBox toastBox;

	/**
	 * 我的信息视图
	 * 
	 * @param application
	 *            上下文
	 * @param inflater
	 *            布局填充器
	 * @param context
	 *            当前界面
	 * @param mainContainer
	 *            主视图容器
	 * @param viewModule
	 *            视图接口调取
	 */
	public MyInfoView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context,
			FrameLayout mainContainer, IViewModule viewModule) {
		super(application, inflater, context, mainContainer, viewModule);
		// The platform and toast box are fetched once here, and initData uses them later.
		platform = application.getPlatform();
		toastBox = application.getMainBoxRegister().getToastBox();
	}

	@Override
	public void goBack() {
		viewModule.showView(IViewModule.SETTING_VIEW);
	}

	@Override
	public View initChildView() {
		View view = inflater.inflate(R.layout.setting_my_info_view, null);
		headImg = (ImageView) view.findViewById(R.id.img_photo);
		telTxt = (TextView) view.findViewById(R.id.txt_telephone);
		nameTxt = (TextView) view.findViewById(R.id.txt_name);
		sexTxt = (TextView) view.findViewById(R.id.txt_sex);
		// The reset-password text is the only widget here that is given a click listener.
		resetPwdTxt = (TextView) view.findViewById(R.id.tv_reset_pwd);
		return view;
	}

	/**
	 * 标题
	 */
	@Override
	public void initTitle() {
		showBack();
		setTitle(R.string.personal_info);
	}
	
	@Override
	protected void initButtonEvent() {
		// This view is registered as the listener, and onClick routes the reset-password id. The
		// field must already be bound by initChildView.
		resetPwdTxt.setOnClickListener(this);
		super.initButtonEvent();
	}

	/**
	 * 获取我的信息
	 */
	public void initData() {
		// The user is read again on each call, so repeated calls show the platform's current
		// WeChat user.
		wxUser = platform.getWxUser();
		if (wxUser != null) {
			initWXPhotoImage(wxUser.getUrl());
			telTxt.setText(wxUser.getPhone());
			nameTxt.setText(wxUser.getUserName());
			// 2 为女性，1 为男性
			if (2 == wxUser.getSex()) {
				sexTxt.setText(R.string.female);
			} else if (1 == wxUser.getSex()) {
				sexTxt.setText(R.string.male);
			} else {
				sexTxt.setText(R.string.sex_unset);
			}
		} else {
			// Without a WeChat user no field is changed, and only the toast is shown.
			toastBox.show(context.getString(R.string.no_wx_info));
		}
	}

	/**
	 * 展示微信头像
	 */
	private void initWXPhotoImage(String imgUrl) {
		// A blank URL leaves the photo as it is. Otherwise the default picture shows while loading
		// and on failure, and the result is cropped to a circle.
		if (StringUtils.isNotBlank(imgUrl)) {
			Glide.with(context)
					.load(imgUrl).placeholder(R.drawable.img_nopic_user).error(R.drawable.img_nopic_user)
					.transform(new GlideCircleTransform(context, 0, GlideCircleTransform.GlideTransType.CIRCLE)).into(headImg);


		}
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles the click first. After that, only the reset-password id gets
		// extra handling, and it opens the reset view.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_reset_pwd:
			viewModule.showView(IViewModule.RESET_PASSWORD_VIEW);
			break;
		}
	}
}
