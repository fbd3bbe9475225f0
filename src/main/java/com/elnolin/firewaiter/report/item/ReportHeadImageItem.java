/*
 * Builds the profile header of the report page. It shows the user's circular photo and name, the
 * good-rating percentage, the average service quality as text and as a star bar, the comment
 * count, and one experience bar. The waiter statistics come from the application object and the
 * name and photo come from the platform. Each source is applied only when it is non-null. The
 * constructor inflates the views and fetches two services from the platform bean factory. initData
 * can be called repeatedly to refresh the header.
 */
package com.elnolin.firewaiter.report.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnolin.eatery.Platform;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.image.GlideCircleTransform;
import com.elnolin.waiter.bo.Waiter;
import com.elnolin.weichat.bo.WXUser;

import org.apache.commons.lang3.StringUtils;

public class ReportHeadImageItem implements IViewItem {

	private TextView nameTxt;
	private TextView gradeTxt;
	private TextView evalTxt;
	private TextView evalNumTxt;
	private ImageView photoImg;
	private ICacheService cacheService;
	private IBaseService baseService;

	private RatingBar barHeart;
	private RatingBar barDiamond;
	private RatingBar barCrown;
	private RatingBar barStar;

	private LayoutInflater inflater;
	private IExceptionHandler exceptionHandler;
	private ReportHeadLayout headItemViewHeadItem;

	private View itemView;
	private MainActivity context;
	private Platform platform;

	public ReportHeadImageItem(MainActivity context, Platform platform,
							   ReportHeadLayout headItemViewHeadItem) {
		this.context = context;
		this.platform = platform;
		this.headItemViewHeadItem = headItemViewHeadItem;
		this.inflater = context.getLayoutInflater();
		this.exceptionHandler = platform.getExceptionHandler();
		this.baseService = platform.getBeanFactory().getBean(IBaseService.class);
		this.cacheService = platform.getBeanFactory().getBean(ICacheService.class);
		this.init();
	}

	@Override
	public void init() {
		initMainView();
	}

	@Override
	public void initMainView() {
		itemView = inflater.inflate(R.layout.comment_head_item, null);
		photoImg = (ImageView) itemView.findViewById(R.id.img_photo);
		nameTxt = (TextView) itemView.findViewById(R.id.txt_name);
		gradeTxt = (TextView) itemView.findViewById(R.id.txt_grade);
		evalTxt = (TextView) itemView.findViewById(R.id.txt_evaluation);
		evalNumTxt = (TextView) itemView.findViewById(R.id.txt_evaluation_num);

		barHeart = (RatingBar) itemView.findViewById(R.id.rb_heart);
		barDiamond = (RatingBar) itemView.findViewById(R.id.rb_diamond);
		barCrown = (RatingBar) itemView.findViewById(R.id.rb_crown);
		barStar = (RatingBar) itemView.findViewById(R.id.rb_evaluation);
	}

	/**
	 * The waiter and the WeChat user are checked separately, so one missing source still lets the
	 * other's fields update. A missing source leaves its views as they were.
	 */
	public void initData() {
		Waiter waiter = ((FireWaiterApplication) context.getApplication()).getWaiter();
		if (waiter != null) {
			showWaiter(waiter);
		}
		WXUser wxUser = platform.getWxUser();
		if (wxUser != null) {
			nameTxt.setText(wxUser.getUserName());
			initWXPhotoImage(wxUser.getUrl());
		}
	}
	
	/**
	 * String.format fills the placeholders in the localized templates. The quality text is the
	 * quality value followed directly by the unit string, so a quality of 4.5 gives "4.5" plus
	 * that unit. The same value, cast to float, becomes the star bar's rating.
	 */
	private void showWaiter(Waiter waiter) {
		this.gradeTxt.setText(String.format(context.getString(R.string.evaluation_good_rating2), waiter.getGoodPercent()));
		this.evalTxt.setText(String.format("%s%s", String.valueOf(waiter.getPerServiceQuality()), context.getString(R.string.evaluation_fen)));
		this.evalNumTxt.setText(String.format(context.getString(R.string.evaluation_my_report2), String.valueOf(waiter.getTotalComment())));
		this.barStar.setRating((float) waiter.getPerServiceQuality());
		setExperience(waiter);
	}

	/**
	 * All three bars are hidden first, so exactly one is visible afterwards. Calling
	 * "yellow".equals rather than experience.equals keeps a null type from throwing; a null type
	 * falls through to the heart bar. The number of stars and the rating are both set to the
	 * experience count, so the shown bar is always full. For example, "blue" with a count of 3
	 * shows the diamond bar with three filled icons.
	 */
	private void setExperience(Waiter waiter) {
		String experience = waiter.getExperienceType();
		barCrown.setVisibility(View.GONE);
		barDiamond.setVisibility(View.GONE);
		barHeart.setVisibility(View.GONE);
		if ("yellow".equals(experience)) {
			barCrown.setVisibility(View.VISIBLE);
			barCrown.setNumStars(waiter.getExperienceCount());
			barCrown.setRating(waiter.getExperienceCount());
		} else if ("blue".equals(experience)) {
			barDiamond.setNumStars(waiter.getExperienceCount());
			barDiamond.setRating(waiter.getExperienceCount());
			barDiamond.setVisibility(View.VISIBLE);
		} else {
			barHeart.setNumStars(waiter.getExperienceCount());
			barHeart.setRating(waiter.getExperienceCount());
			barHeart.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A null or whitespace URL skips loading, leaving the photo view unchanged. Otherwise Glide
	 * shows the default user picture while loading and also on failure, then crops the result to a
	 * circle.
	 */
	private void initWXPhotoImage(String photoImage) {
        // 检测图片内容
        if (StringUtils.isNotBlank(photoImage)) {
            Glide.with(context).load(photoImage)
						.placeholder(R.drawable.img_nopic_user).error(R.drawable.img_nopic_user)
						.transform(new GlideCircleTransform(context, 0, GlideCircleTransform.GlideTransType.CIRCLE))
						.into(photoImg);

        }
	}

	@Override
	public void setVisibility(int visibility) {
		itemView.setVisibility(visibility);
	}

	@Override
	public void itemSelect() {

	}

	@Override
	public View getItemView() {
		return itemView;
	}
}
