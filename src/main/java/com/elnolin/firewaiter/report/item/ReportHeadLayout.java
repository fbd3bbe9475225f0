/*
 * Assembles the report page header in a vertical LinearLayout. The header holds a profile item, up
 * to three recent-comment rows, a "more" row and a title row. initData clears the layout and
 * queries the reports for the current member on a worker thread. The result is stored in the
 * reports field and then applied on the UI thread, so that field is shared between the two
 * threads. The list size decides which comment rows get data and stay attached. itemSelect,
 * triggered from the "more" row, rebuilds the layout with all three comment rows and no "more"
 * row. All child items are created once in the constructor and reused on every refresh.
 */
package com.elnolin.firewaiter.report.item;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.setting.item.TitleItem;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.waiter.bo.Report;

import java.util.List;

/**
 * 功能描述：评论页面布局
 */
public class ReportHeadLayout implements IViewItem {

	private LinearLayout headLayout;
	private LayoutInflater inflater;
	private MainActivity context;
	private Platform platform;
	private IExceptionHandler exceptionHandler;
	private ReportHeadImageItem headImageItem;

	// 最近三条评价情况布局
	private ReportHeadCommentItem commentItem1;
	private ReportHeadCommentItem commentItem2;
	private ReportHeadCommentItem commentItem3;
	private ReportHeadMoreItem headMoreItem;

	private TitleItem titleItem;
	private ICloudTaskService cloudTaskService;
	private SharedPreferences sp;

	private FireWaiterApplication application;

	// 服务器返回的评论信息最新评论3个
	private List<Report> reports;

	public ReportHeadLayout(MainActivity context, Platform platform) {
		this.context = context;
		this.platform = platform;
		this.inflater = context.getLayoutInflater();
		this.exceptionHandler = context.getFireWaiterApplication()
				.getExceptionHandler();
		this.cloudTaskService = platform.getBeanFactory().getBean(
				ICloudTaskService.class);
		sp = ShareUtils.getSP(context);
		application = context.getFireWaiterApplication();
		init();
	}

	@Override
	public void init() {
		initMainView();
	}

	@Override
	public void initMainView() {
		this.headLayout = (LinearLayout) inflater.inflate(
				R.layout.comment_head_layout, null);
		// Each child receives this layout so it can call back into it; ReportHeadMoreItem uses
		// that reference to call itemSelect.
		headImageItem = new ReportHeadImageItem(context, platform, this);
		commentItem1 = new ReportHeadCommentItem(context, platform, this);
		commentItem2 = new ReportHeadCommentItem(context, platform, this);
		commentItem3 = new ReportHeadCommentItem(context, platform, this);
		headMoreItem = new ReportHeadMoreItem(context, platform, this);
		titleItem = new TitleItem(platform, context, inflater);
		titleItem.initDataItem(context.getString(R.string.evaluation_title));
	}

	@Override
	public void setVisibility(int visibility) {

	}

	/**
	 * Clearing first is required because initCommentItemData adds the same child views again.
	 * Android's addView throws if a child still has a parent, so repeated refreshes would fail
	 * without it.
	 */
	public void initData() {
		headLayout.removeAllViews();
		this.getReports();
	}

	/**
	 * The network query runs off the UI thread. If it throws, the handler receives the exception
	 * and no views are added, so the header stays empty after the clear in initData.
	 */
	private void getReports() {
		ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
				try {
					reports = cloudTaskService.queryReports(application
							.getMemberId());
					initCommentItemData();
				} catch (Exception e) {
					exceptionHandler.handlerException(e);
				}
            }
        });
	}
	
	// 展示服务最新三条评论的数据
	private void initCommentItemData() {
		// View changes must happen on the UI thread, hence runOnUiThread. The head image, first
		// comment, "more" and title rows are added first, then trimmed by size. Size 0 keeps only
		// the head and title. Size 1 fills the first comment row and drops the "more" row. Sizes 2
		// and above keep the "more" row and give data to two or three comment items; items past
		// the third report are ignored. removeView on a view that is not attached does nothing.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any non-null list fills the layout. A null list removes the comment and more
				// rows and adds nothing.
				if(reports == null) {
					headLayout.removeView(commentItem1.getItemView());
					headLayout.removeView(commentItem2.getItemView());
					headLayout.removeView(commentItem3.getItemView());
					headLayout.removeView(headMoreItem.getItemView());
				} else {
					int size = reports.size();
					headLayout.addView(headImageItem.getItemView());
					headLayout.addView(commentItem1.getItemView());
					headLayout.addView(headMoreItem.getItemView());
					headLayout.addView(titleItem.getItemView());
					headImageItem.initData();

					if(size == 0) {
						headLayout.removeView(commentItem1.getItemView());
						headLayout.removeView(commentItem2.getItemView());
						headLayout.removeView(commentItem3.getItemView());
						headLayout.removeView(headMoreItem.getItemView());
					} else if(size == 1) {
						commentItem1.initWithData(reports.get(0));
						headLayout.removeView(commentItem2.getItemView());
						headLayout.removeView(commentItem3.getItemView());
						headLayout.removeView(headMoreItem.getItemView());
					} else if(size == 2) {
						commentItem1.initWithData(reports.get(0));
						commentItem2.initWithData(reports.get(1));
						headLayout.removeView(commentItem3.getItemView());
					} else if( 3 <= size) {
						commentItem1.initWithData(reports.get(0));
						commentItem2.initWithData(reports.get(1));
						commentItem3.initWithData(reports.get(2));
					}
				}
			}
		});
	}

	/**
	 * Removing all views first lets the shared child views be re-added without a parent conflict.
	 * This layout leaves out the "more" row, so the expanded state cannot be triggered again until
	 * initData rebuilds the header.
	 */
	@Override
	public void itemSelect() {
		headLayout.removeAllViews();
		headLayout.addView(headImageItem.getItemView());
		headLayout.addView(commentItem1.getItemView());
		headLayout.addView(commentItem2.getItemView());
		headLayout.addView(commentItem3.getItemView());
		headLayout.addView(titleItem.getItemView());
	}

	@Override
	public View getItemView() {
		return headLayout;
	}
}
