/*
 * Drives the "more" screen. initChildView binds the widgets, initButtonEvent routes their clicks
 * to onClick, and initDataView fills in the WeChat profile, waiter rating, last update time, shop,
 * role and seat count. Network calls for the WeChat user and the waiter run on ThreadUtils worker
 * threads and post their results back with runOnUiThread. One shared MessageBox serves logout,
 * clear data, data download and the missing-shop prompt; messageBoxType records which one is open,
 * so the confirm click picks the right action. The print, download and seat entries first check
 * hasWorkingShop and otherwise offer to add a shop.
 */
package com.elnolin.firewaiter.setting;

import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralsalor.ap.storage.IDatabaseProvider;
import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.ActionBarSrcollView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.MessageBox;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.image.GlideCircleTransform;
import com.elnolin.firewaiter.module.SettingModule;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.waiter.bo.Waiter;
import com.elnolin.weichat.bo.WXUser;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * SettingView
 * 更多
 */
public class SettingView extends ActionBarSrcollView {

    // 消息框类型
    private static final int MESSAGEBOX_CLERN = 1; // 清除数据
    /**
     * These codes are stored in messageBoxType before the shared box is shown, and they are read
     * when its confirm button is clicked.
     */
    private static final int MESSAGEBOX_UPDATA = 2; // 下载数据
    private static final int MESSAGEBOX_LOGOUT = 3; // 退出
    private static final int MESSAGE_NO_SHOP_TIP = 4;// 没有选择门店
    // 服务员信息
    private TextView nameTxt;
    private TextView phoneTxt;
    // 微信用户
    private WXUser wxUser;
    // 服务员
    private Waiter waiter;
    private ImageView photoImg;
    private LinearLayout myShopBtn;
    private LinearLayout mySeatBtn;
    private LinearLayout myEvaluationBtn;
    private TextView myShopTxt;
    private TextView myTableTxt;
    private Button changeBgBtn;
    private Button infoBtn;
    private Button feedbackBtn;
    private Button aboutBtn;
    private Button logoutBtn;
    private Button cashNotificationBtn;
    private Button printBtn;
    // 现金连接
    private LinearLayout cashConnetBtn;
    private TextView connectTipTxt;
    private ImageView connectTipImg;
    // 更新数据
    private LinearLayout updataDataLayout;
    private TextView updataTimeTxt;
    // 清除数据
    private Button clearDataBtn;
    // 服务 依赖
    private IBaseService baseService = platform.getBeanFactory().getBean(IBaseService.class);
    private ICacheService cacheService = platform.getBeanFactory().getBean(ICacheService.class);

    private ICloudTaskService cloudTaskService = platform.getBeanFactory().getBean(ICloudTaskService.class);

    // 消息框
    private MessageBox messageBox;
    private ProgressBox progressBox;
    private ToastBox toastBox;
    /**
     * Code of the prompt last shown in the shared messageBox, one of the values above; the confirm
     * branch of onClick dispatches on it.
     */
    private short messageBoxType;
    // 共享首选项
    private SharedPreferences sp;
    // 角色
    private TextView roleTxt;
    // 评价
    private TextView gradeTxt;
    private TextView evalTxt;
    private TextView evalNumTxt;
    /**
     * setExperience leaves exactly one of the crown, diamond and heart bars visible; barStar shows
     * the service quality.
     */
    private RatingBar barCrown;
    private RatingBar barDiamond;
    private RatingBar barHeart;
    private RatingBar barStar;

	public SettingView(FireWaiterApplication application,
			LayoutInflater inflater, MainActivity context,
			FrameLayout mainContainer, SettingModule viewModule) {
		super(application, inflater, context, mainContainer, viewModule);
		sp = ShareUtils.getSP(context);
		messageBox = application.getMainBoxRegister().getMessageBox();
		progressBox = application.getMainBoxRegister().getProgressBox();
		toastBox = application.getMainBoxRegister().getToastBox();
		cloudTaskService = platform.getBeanFactory().getBean(
				ICloudTaskService.class);
	}
	
	@Override
	public View initChildView() {
		// The widget fields stay null until this runs, so initButtonEvent and initDataView depend
		// on it having run first.
		View view = inflater.inflate(R.layout.setting_view, null);
		nameTxt = (TextView) view.findViewById(R.id.txt_name);
		phoneTxt = (TextView) view.findViewById(R.id.txt_phone);
		photoImg = (ImageView) view.findViewById(R.id.img_photo);
		cashNotificationBtn = (Button) view
				.findViewById(R.id.btn_cash_notification);
		printBtn = (Button) view.findViewById(R.id.btn_print_setting);
		connectTipTxt = (TextView) view.findViewById(R.id.txt_connect);
		connectTipImg = (ImageView) view.findViewById(R.id.img_connect);
		cashConnetBtn = (LinearLayout) view.findViewById(R.id.btn_cash_connect);
		
		updataDataLayout = (LinearLayout) view
				.findViewById(R.id.layout_updata_data);
		updataTimeTxt = (TextView) view.findViewById(R.id.txt_updata_time);
		clearDataBtn = (Button) view.findViewById(R.id.btn_clear_data);
		
		changeBgBtn = (Button) view.findViewById(R.id.btn_change_bg);
		feedbackBtn = (Button) view.findViewById(R.id.btn_feedback);
		aboutBtn = (Button) view.findViewById(R.id.btn_about);
		logoutBtn = (Button) view.findViewById(R.id.btn_logout);

		myShopBtn = (LinearLayout) view.findViewById(R.id.layout_my_work_shop);
		myShopTxt = (TextView) view.findViewById(R.id.txt_my_shop);

		infoBtn = (Button) view.findViewById(R.id.btn_my_info);

		mySeatBtn = (LinearLayout) view.findViewById(R.id.layout_my_table);
		myTableTxt = (TextView) view.findViewById(R.id.txt_my_table);

		roleTxt = (TextView) view.findViewById(R.id.txt_role);

		gradeTxt = (TextView) view.findViewById(R.id.txt_grade);
		evalNumTxt = (TextView) view.findViewById(R.id.txt_evaluation_num);
		evalTxt = (TextView) view.findViewById(R.id.txt_evaluation);
		barCrown = (RatingBar) view.findViewById(R.id.rb_crown);
		barDiamond = (RatingBar) view.findViewById(R.id.rb_diamond);
		barHeart = (RatingBar) view.findViewById(R.id.rb_heart);
		barStar = (RatingBar) view.findViewById(R.id.rb_star);
		myEvaluationBtn = (LinearLayout) view
				.findViewById(R.id.layout_my_evaluation);
		return view;
	}


	@Override
	protected void initButtonEvent() {
		super.initButtonEvent();
		mySeatBtn.setOnClickListener(this);
		cashNotificationBtn.setOnClickListener(this);
		printBtn.setOnClickListener(this);
		updataDataLayout.setOnClickListener(this);
		clearDataBtn.setOnClickListener(this);
		changeBgBtn.setOnClickListener(this);
		feedbackBtn.setOnClickListener(this);
		aboutBtn.setOnClickListener(this);
		logoutBtn.setOnClickListener(this);
		myShopBtn.setOnClickListener(this);
		infoBtn.setOnClickListener(this);
		// photoImg is the only ImageView this class registers, so it is the view the ImageView
		// branch of onClick handles.
		photoImg.setOnClickListener(this);
		myEvaluationBtn.setOnClickListener(this);
	}

	@Override
	public void initTitle() {
		showTile();
		setTitle(R.string.more);
	}


    public void initDataView() {
        // On the first call there is no WeChat user yet. getWXUserInfo fetches it, and initInfo
        // calls initDataView again once it is set, so the second pass takes the else branch. If
        // the fetch returns null, only a toast is shown, and the name and photo stay as they are.
        if (wxUser == null) {
            getWXUserInfo();
        } else {
            initWXPhotoImage(wxUser.getUrl());
            nameTxt.setText(wxUser.getUserName());
        }

        // This runs on every call, so the waiter rating is refreshed each time, including the
        // second pass after the WeChat user loads.
        initWaiterInfo();

        // 初始化最后更新时间
        String time = ShareUtils.getValue(sp, "LAST_UPDATE_TIME");
        if (StringUtils.isNotBlank(time)) {
            time = context.getString(R.string.last_update_time, time);
        } else {
            time = "";
        }
        updataTimeTxt.setText(time);

        // 初始化角色 门店
        MemberUser memberUser = application.getNormalMemberUser();
        if (memberUser != null) {
            if (StringUtils.isBlank(memberUser.getShopName())) {
                myShopTxt.setText(R.string.no);
            } else {
                myShopTxt.setText(memberUser.getShopName());
            }
            roleTxt.setText(memberUser.getRoleName());

            // getSeatNum returns null when no seat ids are cached, which clears the label.
            myTableTxt.setText(getSeatNum());
        } else {
            // Without a member user, the shop reads as "no" and the role and table labels are
            // cleared.
            myShopTxt.setText(R.string.no);
            roleTxt.setText(null);
            myTableTxt.setText(null);
        }

    }

    /**
     * 是否有加入门店
     *
     * @return
     */
    private boolean hasWorkingShop() {
        // A shop counts as joined when the platform has a non-blank entity id.
        return StringUtils.isNotBlank(platform.getEntityId());
    }

    /**
     * 微信用户头像
     */
    private void initWXPhotoImage(String imgUrl) {
        // A blank URL leaves the current image untouched. Otherwise Glide shows the default user
        // picture while loading or on error, and crops the result to a circle.
        if (StringUtils.isNotBlank(imgUrl)) {
            Glide.with(context)
                    .load(imgUrl)
                    .placeholder(R.drawable.img_nopic_user)
                    .error(R.drawable.img_nopic_user)
                    .transform(new GlideCircleTransform(context, 0,GlideCircleTransform.GlideTransType.CIRCLE))
                    .into(photoImg);

        }
    }

    /**
     * 统计餐座数目
     *
     * @return
     */
    private String getSeatNum() {
        // Counts the seat ids cached by the activity, so five ids give "5个". A null or empty list
        // gives null rather than "0".
        List<String> seatsId = context.getMyCacheSeatIds();
        String s = null;
        if (seatsId != null && !seatsId.isEmpty()) {
            Log.i("seat", "local seat count=" + seatsId.size());
            s = new StringBuilder().append(seatsId.size()).append("个").toString();
        } else {
            Log.i("seat", "local seat count=0");
        }
        return s;
    }

    /**
     * 请求服务员
     */
    private void initWaiterInfo() {
        // The spinner appears only while waiter is still null, so later refreshes run without it.
        // initWatierInfo hides the box in either case.
        if (waiter == null) {
            progressBox.show();
        }
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    String memberId = application.getMemberId();
                    if (StringUtils.isBlank(memberId)) {
                        // A blank member id is reported as an invalid login and goes to the catch
                        // block, the same as a failed query.
                        throw new RuntimeException(context.getString(R.string.login_invalid));
                    }
                    // The field is assigned on the worker thread before the UI update is posted,
                    // so setExperience and the evaluation click read this same object.
                    waiter = cloudTaskService.queryWaiterInfo(memberId, true, true);
                    initWatierInfo(waiter);
                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                    // Passing null keeps the labels and ratings from the last successful load and
                    // only hides the progress box.
                    initWatierInfo(null);
                }
            }
        });
    }

    /**
     * 填充数据
     */
    private void initWatierInfo(final Waiter waiter) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (waiter != null) {
                    application.setWaiter(waiter);
                    setExperience();
                    // The good percent fills evaluation_good_rating2. Service quality and total
                    // comments fill evaluation_my_report, and the service quality also becomes the
                    // star rating.
                    gradeTxt.setText(String.format(context.getString(R.string.evaluation_good_rating2), waiter.getGoodPercent()));
                    evalTxt.setText(String.format(context.getString(R.string.evaluation_my_report),
                            String.valueOf(waiter.getPerServiceQuality()), String.valueOf(waiter.getTotalComment())));
                    barStar.setVisibility(View.VISIBLE);
                    barStar.setRating((float) waiter.getPerServiceQuality());
                    // For example, 12 comments give "12" followed by the evaluation_ge text.
                    evalNumTxt.setText(String.format("%s%s", String.valueOf(waiter.getTotalComment()), context.getString(R.string.evaluation_ge)));
                }
                progressBox.hide();
            }
        });
    }

    /**
     * 设置服务员 等级
     */
    private void setExperience() {
        // Reads the field waiter, which initWaiterInfo assigned just before posting this update.
        String experienceType = waiter.getExperienceType();
        // All three bars are hidden first, so after a refresh only the bar chosen below is
        // visible.
        barCrown.setVisibility(View.GONE);
        barDiamond.setVisibility(View.GONE);
        barHeart.setVisibility(View.GONE);
        // "yellow" selects the crown bar and "blue" the diamond bar; any other value, null
        // included, falls back to the heart bar. The experience count sets both the number of
        // stars and the rating, so a count of 3 shows three full icons.
        if ("yellow".equals(experienceType)) {
            barCrown.setVisibility(View.VISIBLE);
            barCrown.setNumStars(waiter.getExperienceCount());
            barCrown.setRating(waiter.getExperienceCount());
        } else if ("blue".equals(experienceType)) {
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
	 * When connected, the warning icon is hidden; when disconnected, it is shown next to the
	 * cash_unconnect text.
	 */
	public void initNetworkConnected(boolean isConnect) {
		if (isConnect) {
			connectTipTxt.setText(context.getString(R.string.cash_connect));
			connectTipImg.setVisibility(View.GONE);
		} else {
			connectTipTxt.setText(context.getString(R.string.cash_unconnect));
			connectTipImg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void goBack() {
		// On this screen, back opens the activity's exit prompt instead of switching to another
		// view.
		context.showExitBox();
	}

	@Override
	public void onClick(View v) {
		// super handles its own clicks first. After that, the view's type picks the branch and a
		// reference comparison picks the exact control.
		super.onClick(v);
		if (v instanceof Button) {
			Button btn = (Button) v;
			if (btn == printBtn) {
				// Print settings need a joined shop. After switching views, the print view, if the
				// UI provider returns one, reloads its data.
				if (hasWorkingShop()) {
					viewModule.showView(IViewModule.PRINT_VIEW);
					printView printView1 = application.getUiProvider().getUI(printView.class);
					if(printView1 != null){
						printView1.initDataView();
					}
				} else {
					showNoShopMsgBox();
				}

			} else if (btn == feedbackBtn) {
				viewModule.showView(IViewModule.FEEDBACK_VIEW);
			} else if (btn == aboutBtn) {
				viewModule.showView(IViewModule.ABOUT_VIEW);
			} else if (btn == logoutBtn) {

				// Each prompt registers this view as the confirm listener and sets messageBoxType
				// before the confirm click can arrive.
				messageBox.setConfirmListener(this);
				messageBoxType = MESSAGEBOX_LOGOUT;
				messageBox.show(context.getString(R.string.exit_login_tip),
						context.getString(R.string.confirm));

			} else if (btn == changeBgBtn) {
				viewModule.showView(IViewModule.CHANGE_BG_VIEW);
			} else if (btn == clearDataBtn) {
				messageBox.setConfirmListener(this);
				messageBoxType = MESSAGEBOX_CLERN;
				messageBox.show(context.getString(R.string.tip_4),
						context.getString(R.string.confirm));
			} else if (btn == messageBox.getConfirmBtn()) {
				// Clicks on the shared box's confirm button arrive here because this view is its
				// listener; messageBoxType chooses between clearing data, downloading, logging out
				// and adding a shop.
				messageBox.hide();
				if (messageBoxType == MESSAGEBOX_CLERN) {
					clearData();
				} else if (messageBoxType == MESSAGEBOX_UPDATA) {
					// Drops the stored data version and counts, then calls context.updata().
					ShareUtils.clearValue(sp, "dataVersion");
					ShareUtils.clearValue(sp, "mDataCounts");
					context.updata();
				} else if (messageBoxType == MESSAGEBOX_LOGOUT) {
					// Removes the saved user id and the application's member id before the
					// activity logs out.
					ShareUtils.clearValue(sp, "userId");
					application.setMemberId(null);
					context.logout();
				} else if (messageBoxType == MESSAGE_NO_SHOP_TIP) {
					context.goToShopView(MainActivity.SETTING_MODULE);
				}
			} else if (btn == infoBtn) {
				viewModule.showView(IViewModule.MY_INFO_VIEW);
			}

		} else if (v instanceof LinearLayout) {
			LinearLayout btn = (LinearLayout) v;
			if (btn == cashConnetBtn) {
				viewModule.showView(IViewModule.NETWORK_VIEW);
			} else if (btn == updataDataLayout) {
				// 下载数据
				if (hasWorkingShop()) {
					messageBox.setConfirmListener(this);
					messageBoxType = MESSAGEBOX_UPDATA;
					messageBox.show(context.getString(R.string.tip_5),
							context.getString(R.string.confirm));
				} else {
					showNoShopMsgBox();
				}

			} else if (btn == myShopBtn) {
				context.goToShopView(MainActivity.SETTING_MODULE);

			} else if (btn == mySeatBtn) {
				if (hasWorkingShop()) {
					viewModule.showView((short) 402);
					MySeatView mySeatView = uiProvider.getUI(MySeatView.class);
					if (mySeatView != null) {
						// Makes the seat view return to the settings view on back, then calls
						// addOldAreaMap on it.
						mySeatView.setBackIndex(IViewModule.SETTING_VIEW);
						mySeatView.addOldAreaMap();
					}
				} else {
					showNoShopMsgBox();
				}
			} else if (btn == myEvaluationBtn) {
				viewModule.showView(IViewModule.EVALUATION_VIEW);
				MyEvaluationView evaluationView = application.getUiProvider().getUI(MyEvaluationView.class);
				if (evaluationView != null) {
					// Zero is passed while no waiter has been loaded yet.
					int num = 0;
					if (waiter != null) {
						num = waiter.getTotalComment();
					}
					evaluationView.initData(num);
				}
			}
		} else if (v instanceof ImageView) {
			viewModule.showView(IViewModule.LEVEL_VIEW);
		}
	}

	private void showNoShopMsgBox() {
		// Here the listener is registered after show, but the type is still set first.
		messageBoxType = MESSAGE_NO_SHOP_TIP;
		messageBox.show(context.getString(R.string.no_working_shop_tip),
				context.getString(R.string.shop_add));
		messageBox.setConfirmListener(this);
	}

	public void clearData() {
		// 清除
		ShareUtils.clearValue(ShareUtils.getSP(context), "eId");
		ShareUtils.clearValue(ShareUtils.getSP(context), "shopCode");
		ShareUtils.clearValue(ShareUtils.getSP(context), "sId");

		ShareUtils.clearValue(ShareUtils.getSP(context), "serverRingTimeStamp");
		ShareUtils.clearValue(ShareUtils.getSP(context), "loginUserPwd");
		ShareUtils.clearValue(ShareUtils.getSP(context), "loginUserName");
		ShareUtils.clearValue(ShareUtils.getSP(context), "loginSystemKey");
		ShareUtils.clearValue(ShareUtils.getSP(context), "waitingTaskId");

		// The key is the entity id followed directly by the operator user id, so "E1" and "U2"
		// give "E1U2"; the warnMap key appends "warnMap" to that.
		ShareUtils.clearValue(
				ShareUtils.getSP(context),
				new StringBuilder().append(platform.getEntityId())
						.append(platform.getOpUserId()).toString());

		ShareUtils.clearValue(
				ShareUtils.getSP(context),
				new StringBuilder().append(platform.getEntityId())
						.append(platform.getOpUserId()).append("warnMap").toString());

		//清除数据库
		platform.getBeanFactory().getBean(IDatabaseProvider.class).resetDB(false, sp, platform);

		ShareUtils.clearValue(
				ShareUtils.getSP(context),
				new StringBuilder().append(platform.getEntityId())
						.append(platform.getOpUserId()).append("warnMap").toString());

		// 清除sd卡中的文件
		File sdDir = Environment.getExternalStorageDirectory();
		File file = new File(sdDir, "zm_firewaiter_cache");

		if (file.exists()) {
			MainActivity.deleteDir(file);
		}

		// The activity clears its own data and then logs out, so clearing data always ends with a
		// logout.
		context.clearData();
		context.logout();

	}

    private void getWXUserInfo() {
        // Hidden again in initInfo once the query returns.
        progressBox.show();
        ThreadUtils.run(new Runnable() {

            @Override
            public void run() {
                String memberId = application.getMemberId();
                if (StringUtils.isBlank(memberId)) {
                    // Throwing ends the task before the query. ThreadUtils.run receives
                    // exceptionHandler along with the task.
                    throw new RuntimeException(context.getString(R.string.login_invalid));
                }
                // Assigned on the worker thread; initInfo reads it on the UI thread.
                wxUser = cloudTaskService.getWXUserByMemberId(memberId);
                // 加载信息
                initInfo();
            }
        }, exceptionHandler);
    }


    private void initInfo() {
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 进度条隐藏
                progressBox.hide();
                if (wxUser == null) {
                    // initDataView is not called when the user is null, so a missing user cannot
                    // trigger another fetch through the null branch there.
                    toastBox.show(context.getString(R.string.no_wx_info));
                } else {
                    // 将wxUser放入缓存中
                    platform.setWxUser(wxUser);
                    // 加载数据
                    initDataView();
                }
            }
        });
    }
	
}
