/*
 * Inflates one summary row for a single report and fills it from a Report. The row shows the
 * title, the good and bad counts and the service quality score. Three trend icons each show up,
 * down or unchanged according to a numeric status. The constructor inflates the views straight
 * away, so initWithData can be called as soon as the object exists. The row is reused, so every
 * fill overwrites the previous values.
 */
package com.elnolin.firewaiter.report.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.waiter.bo.Report;

public class ReportHeadCommentItem implements IViewItem {

	// 摘要信息
	private TextView summaryNameTxt;
	private TextView ringNumTxt;
	private TextView deskNumTxt;
	private TextView goodNumTxt;
	private TextView badNumTxt;
	private TextView qualityTxt;

	private ImageView ringNumImg;
	private ImageView deskNumImg;
	private ImageView goodNumImg;
	private ImageView badNumImg;
	private ImageView qualityImg;

	private LayoutInflater inflater;
	private IExceptionHandler exceptionHandler;
	private ReportHeadLayout headItemViewHeadItem;

	// 数据信息
	private Report report;
	private View itemView;
	private MainActivity context;
	private Platform platform;

	public ReportHeadCommentItem(MainActivity context, Platform platform,
								 ReportHeadLayout headItemViewHeadItem) {
		this.context = context;
		this.platform = platform;
		this.headItemViewHeadItem = headItemViewHeadItem;
		this.inflater = context.getLayoutInflater();
		this.exceptionHandler = platform.getExceptionHandler();
		// init inflates itemView and looks up every child view here, so getItemView and
		// initWithData never see null views after construction.
		this.init();
	}

	@Override
	public void init() {
		initMainView();
	}

	@Override
	public void initMainView() {
		itemView = inflater.inflate(R.layout.comment_summary_item, null);
		summaryNameTxt = (TextView) itemView
				.findViewById(R.id.txt_summary_name);
		ringNumTxt = (TextView) itemView.findViewById(R.id.txt_summary_ring_num);
		deskNumTxt = (TextView) itemView.findViewById(R.id.txt_desk_num);
		goodNumTxt = (TextView) itemView
				.findViewById(R.id.txt_fav_comment_num);
		badNumTxt = (TextView) itemView
				.findViewById(R.id.txt_bad_num);
		qualityTxt = (TextView) itemView.findViewById(R.id.txt_quality_score);
		ringNumImg = (ImageView) itemView.findViewById(R.id.img_ring_num);
		deskNumImg = (ImageView) itemView.findViewById(R.id.img_desk_num);
		goodNumImg = (ImageView) itemView
				.findViewById(R.id.img_eval_good);
		badNumImg = (ImageView) itemView.findViewById(R.id.img_eval_bad);
		qualityImg = (ImageView) itemView
				.findViewById(R.id.img_eval_quality);
		
	}

	@Override
	public void setVisibility(int visibility) {
		itemView.setVisibility(visibility);
	}

	/**
	 * A null report is ignored, so the row keeps whatever it showed before. Counts and quality go
	 * through String.valueOf because setText with an int would be taken as a resource id.
	 */
	public void initWithData(Report report_param) {
		if(report_param != null) {
			report = report_param;
			summaryNameTxt.setText(report.getTitle());
			goodNumTxt.setText(String.valueOf( report.getGoodCount()));
			badNumTxt.setText(String.valueOf(report.getBadCount()));
			qualityTxt.setText(String.valueOf(report.getPerServiceQuality()));

			setImageStatus(goodNumImg , report.getGoodStatus());
			setImageStatus(badNumImg , report.getBadStatus());
			setImageStatus(qualityImg , report.getServiceStatus());
		}
	}

	/**
	 * Makes the icon visible first, so a reused row that was hidden by an earlier status of 0
	 * reappears. Status 0 hides the icon, and statuses 1, 2 and 3 pick the up, down and unchanged
	 * icons. For example, a status of 2 makes the icon visible and sets ico_lvl_down. Any other
	 * value leaves the icon visible with its current image.
	 */
	private void setImageStatus(ImageView imageView , int status) {
		imageView.setVisibility(View.VISIBLE);
		switch (status) {
			case 0:
				imageView.setVisibility(View.GONE);
				break;

			case 1:
				imageView.setImageResource(R.drawable.ico_lvl_up);
				break;

			case 2:
				imageView.setImageResource(R.drawable.ico_lvl_down);
				break;

			case 3:
				imageView.setImageResource(R.drawable.ico_lvl_unchange);
				break;
		}
	}

	@Override
	public void itemSelect() {

	}

	@Override
	public View getItemView() {
		return itemView;
	}
}
