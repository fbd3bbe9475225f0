/*
 * Shows the signed-in waiter's service level page: WeChat name and round photo, good and bad
 * review counts, good-review rate, growth value, service quality as text and stars, shop ranking,
 * and one of three level bars. initChildView binds every widget field, and initDataView must run
 * after it. initDataView reads the WeChat user from the platform and the waiter from the
 * application, then hands the waiter to showWaiter. showWaiter fills the stats and calls
 * setExperience to pick the bar. Back returns to the settings view, and the positive title button
 * opens the grade description view.
 */
package com.elnolin.firewaiter.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.firewaiter.ActionBarSrcollView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.image.GlideCircleTransform;
import com.elnolin.firewaiter.module.SettingModule;
import com.elnolin.waiter.bo.Waiter;
import com.elnolin.weichat.bo.WXUser;

import org.apache.commons.lang3.StringUtils;

/**
 * 服务评定视图
 * 
 */
public class LevelView extends ActionBarSrcollView {
	/**
	 * 服务质量
	 */
	private RatingBar qualityBar;

	/**
	 * 我的等级基础服务实现
	 * 
	 */
	private IBaseService baseService;

	/**
	 * 缓存服务
	 */
	private ICacheService cacheService;

	/**
	 * 头像
	 */
	private ImageView photoImg;

	/**
	 * Text views that showWaiter fills from the waiter's counts; each shows "0" when no waiter is
	 * loaded.
	 */
	private TextView goodTxt;
	private TextView badtxt;
	private TextView goodRatingTxt;
	private TextView growthTxt;
	private TextView qualityTxt;

	/**
	 * Level bars, of which setExperience lets at most one be visible, chosen by the waiter's
	 * experience type.
	 */
	private RatingBar heartBar;
	private RatingBar diamondBar;
	private RatingBar crownbar;

	/**
	 * 我的排名
	 */
	private TextView myNumTxt;

	/**
	 * 用户名称
	 */
	private TextView nameTxt;

	/**
	 * 服务等级
	 * 
	 * @param application
	 *            上下文
	 * @param inflater
	 *            布局填充器
	 * @param context
	 *            主界面
	 * @param mainContainer
	 *            主视图容器
	 * @param viewModule
	 *            视图接口调取
	 */
	public LevelView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context, FrameLayout mainContainer,
			SettingModule viewModule) {
		super(application, inflater, context, mainContainer, viewModule);
		// Both services are looked up once per view instance through the platform's bean factory.
		baseService = platform.getBeanFactory().getBean(IBaseService.class);
		cacheService = platform.getBeanFactory().getBean(ICacheService.class);
	}

	@Override
	public void goBack() {
		viewModule.showView(IViewModule.SETTING_VIEW);
	}

	@Override
	protected void doPositiveClick() {
		// The grade description page is requested before the base class handles the positive
		// click.
		viewModule.showView(IViewModule.GRADE_DECSRIPTION_VIEW);
		super.doPositiveClick();
	}

	@Override
	public View initChildView() {
		// All widget fields are bound here, so initDataView, showWaiter and setExperience must not
		// run before this method.
		View view = inflater.inflate(R.layout.setting_level_view, null);
		photoImg = (ImageView) view.findViewById(R.id.img_photo);
		nameTxt = (TextView) view.findViewById(R.id.txt_name);
		goodTxt = (TextView) view.findViewById(R.id.txt_good);
		badtxt = (TextView) view.findViewById(R.id.txt_bad);

		goodRatingTxt = (TextView) view.findViewById(R.id.txt_good_rating);
		growthTxt = (TextView) view.findViewById(R.id.txt_growth);
		qualityTxt = (TextView) view.findViewById(R.id.txt_quality);
		myNumTxt = (TextView) view.findViewById(R.id.txt_charts);

		heartBar = (RatingBar) view.findViewById(R.id.rb_heart);
		diamondBar = (RatingBar) view.findViewById(R.id.rb_diamond);
		crownbar = (RatingBar) view.findViewById(R.id.rb_crown);


		qualityBar = (RatingBar) view.findViewById(R.id.rb_star);
		return view;
	}

	@Override
	public void initTitle() {
		setTitle(R.string.evaluation_my_level);
		setNegativeValue(R.string.back);
		showPositiveImg(View.GONE);
		setPositiveValue(R.string.evaluation_level);
	}

	public void initDataView() {

		// Without a WeChat user, name and photo keep whatever the layout already shows, while the
		// waiter stats below are still filled.
		WXUser wxUser = platform.getWxUser();
		if (wxUser != null) {
			nameTxt.setText(wxUser.getUserName());
			initWXPhotoImage(wxUser.getUrl());
		}
		Waiter waiter = application.getWaiter();
		showWaiter(waiter);


	}

	private void showWaiter(Waiter waiter) {
		if (null != waiter) {
			goodTxt.setText(String.valueOf(waiter.getCommentsGoodCount()));// 好评

			badtxt.setText(String.valueOf(waiter.getCommentsBadCount()));// 差评

			// A value such as "98.5%" becomes "98.5". With no "%", indexOf gives -1, so substring
			// throws, the catch logs it and the raw string is shown. A blank or null value reaches
			// setText unchanged.
			String goodPercent = waiter.getGoodPercent();
			if (StringUtils.isNotBlank(goodPercent)) {
				try {
					goodPercent = goodPercent.substring(0, goodPercent.indexOf("%"));// 去掉百分号
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			goodRatingTxt.setText(goodPercent);// 好评率（百分数）

			growthTxt.setText(String.valueOf(waiter.getExperience()));// 成长值

			qualityTxt.setText(String.valueOf(waiter.getPerServiceQuality()));// 服务质量

			// A ranking of 0 means no rank and shows "-"; a ranking of 5 shows "5".
			myNumTxt.setText(waiter.getShopRanking() == 0?"-":String.valueOf(waiter.getShopRanking()));// 排行

			//服务质量
			qualityBar.setRating((float) waiter.getPerServiceQuality());
			setExperience(waiter);
		} else {
			// With no waiter every stat shows a zero or "-" placeholder, and setExperience(null)
			// hides all level bars.
			goodTxt.setText("0");// 好评
			badtxt.setText("0");// 差评
			goodRatingTxt.setText("0");// 好评率（百分数）
			growthTxt.setText("0");// 成长值
			qualityTxt.setText("0");// 服务质量
			myNumTxt.setText("-");// 排行
			qualityBar.setRating(0);//服务质量
			setExperience(null);
		}
	}

	/**
	 * 服务等级
	 *
	 * @param waiter
	 */
	private void setExperience(Waiter waiter) {
		// Only the bar that matches the type is made visible. In this branch all three bars are
		// hidden first, and a null waiter hides all three.
		if (null != waiter) {
			String experienceType = waiter.getExperienceType();
			crownbar.setVisibility(View.GONE);
			diamondBar.setVisibility(View.GONE);
			heartBar.setVisibility(View.GONE);
			// "yellow" shows crowns, "blue" shows diamonds, and any other type, null included,
			// shows hearts. numStars and rating both take experienceCount, so a count of 3 shows
			// three filled icons with no empty ones.
			if ("yellow".equals(experienceType)) {
				crownbar.setVisibility(View.VISIBLE);
				crownbar.setNumStars(waiter.getExperienceCount());
				crownbar.setRating(waiter.getExperienceCount());
			} else if ("blue".equals(experienceType)) {
				diamondBar.setNumStars(waiter.getExperienceCount());
				diamondBar.setRating(waiter.getExperienceCount());
				diamondBar.setVisibility(View.VISIBLE);
			} else {
				heartBar.setNumStars(waiter.getExperienceCount());
				heartBar.setRating(waiter.getExperienceCount());
				heartBar.setVisibility(View.VISIBLE);
			}
		} else {
			crownbar.setVisibility(View.GONE);
			diamondBar.setVisibility(View.GONE);
			heartBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示微信头像
	 */
	private void initWXPhotoImage(String imgUrl) {
		// A blank URL skips loading, so the view keeps its current picture. Otherwise the default
		// user picture is shown while loading and on failure, and the loaded image is cropped to a
		// circle.
		if (StringUtils.isNotBlank(imgUrl)) {
			Glide.with(context)
					.load(imgUrl).placeholder(R.drawable.img_nopic_user).error(R.drawable.img_nopic_user)
					.transform(new GlideCircleTransform(context, 0, GlideCircleTransform.GlideTransType.CIRCLE)).into(photoImg);


		}
	}
}
