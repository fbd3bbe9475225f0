/*
 * Lists the shops (member users) the signed-in user belongs to and switches the working shop.
 * initData loads the list from the application into a reused adapter. A tap either just goes back,
 * when the user is already working there, or starts a shop switch on a worker thread through the
 * cloud task service. After a switch the seat data is cleared, the entity id and user id are saved
 * in shared preferences, and the activity refreshes on the UI thread. goBack closes the progress
 * box and leaves to a module or to the seat view.
 */
package com.elnolin.firewaiter.order;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.elnolin.eatery.security.bo.Entity;
import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.eatery.security.bo.ShopSwitch;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.adapter.QuickShopListAdapter;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.module.OrderModule;
import com.elnolin.mobile.task.service.ICloudTaskService;

import java.util.List;

public class QuickShopView extends ActionBarView implements OnItemClickListener {

	/**
	 * 界面索引
	 */
	private short index;

	/** 返回按钮索引 **/
	private short backIndex = MainActivity.ORDER_MODULE;

	/** 布局视图 **/
	private View shopView;

	private ListView listView;

	private QuickShopListAdapter adapter;

	private List<MemberUser> memberUsers;

	private ProgressBox progressBox;

	private ICloudTaskService cloudTaskService;

	private SharedPreferences sp;

	public QuickShopView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context,
			FrameLayout mainContainer, IViewModule viewModule, short index) {
		super(application, inflater, context, mainContainer, viewModule);
		this.index = index;
		cloudTaskService = application.getPlatform().getBeanFactory().getBean(ICloudTaskService.class);
		progressBox = application.getMainBoxRegister().getProgressBox();
		sp = ShareUtils.getSP(context);
	}

	@Override
	public void goBack() {
		// 点击关闭按钮

		if (progressBox != null && progressBox.isVisibility()) {
			progressBox.hide();
		}

		// With no normal member user, the view leaves for the module in backIndex (the order
		// module unless setBackIndex changed it); otherwise it shows the order module's seat view.
		if (application.getNormalMemberUser() == null) {
			context.switchModule(backIndex);
		} else {
			viewModule.showView(((OrderModule) viewModule).getSeatViewIndex());
		}
	}

	@Override
	public View initChildView() {
		// 初始化子视图
		shopView = inflater.inflate(R.layout.order_quick_shop_list_view, null);
		listView = (ListView) shopView.findViewById(R.id.list_shop);
		listView.setOnItemClickListener(this);

		return shopView;
	}

	public void initData() {
		List<MemberUser> users = application.getMemberUsers();
		if (users != null) {
			memberUsers = users;
			// The adapter is created once and then reused; later calls swap its list and scroll to
			// the top. A null user list leaves the current list in place.
			if (adapter == null) {
				adapter = new QuickShopListAdapter(context, memberUsers);
				listView.setAdapter(adapter);
			} else {
				adapter.setList(memberUsers);
				adapter.notifyDataSetChanged();
				listView.setSelection(0);
			}
		}
	}

	@Override
	public void initTitle() {
		setTitle(R.string.shop_choice_title);
		setNegativeValue(R.string.cancel);
		setNegativeImg(R.drawable.ico_cancel);
		setPositiveValue(R.string.manage);
		setPositiveImg(0);
	}

	@Override
	protected void doPositiveClick() {
		// 进入管理店铺界面
		context.goToShopView(index);
		// The shop-management view opens first, and then the superclass's positive-click handling
		// runs.
		super.doPositiveClick();

	}

	/**
	 * 启动工作
	 */
	private void startWork(final MemberUser memberUser) {

		progressBox.show();

		// switchShop runs off the UI thread. Its two failure cases, a null result or a result
		// without an entity, throw RuntimeException inside the task. ThreadUtils.run receives that
		// task together with exceptionHandler.
		ThreadUtils.run(new Runnable() {

			@Override
			public void run() {
				ShopSwitch shopSwitch = cloudTaskService.switchShop(memberUser.getId(), memberUser.getUserId(),
						memberUser.getEntityId(), QuickShopView.this.application.getPlatform().getCallDeviceId());

				if (null != shopSwitch) {
					Entity entity = shopSwitch.getEntity();
					if (null == entity) {
						throw new RuntimeException("无法获取信息");
					}

					// Order matters here: seat data is cleared and the new ids are saved before
					// the UI-thread refresh, so context.updata() sees the new shop.
					context.clearSeatData();

					ShareUtils.updateValue(sp, "eId", entity.getId());
					ShareUtils.updateValue(sp, "userId", memberUser.getUserId());

					// The progress box and activity are views, so their updates are posted to the
					// UI thread instead of being made from the worker.
					context.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							progressBox.hide();
							context.updata();
						}
					});
				} else {
					throw new RuntimeException("无法获取信息");
				}
			}
		}, exceptionHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes memberUsers, the same list handed to the adapter, so list rows and
		// users line up. A work status of 1 means no switch is needed and the view just goes back.
		MemberUser memberUser = memberUsers.get(position);
		// 判断是否需要工作
		if (1 == memberUser.getWorkStatus()) {
			goBack();
		} else {
			// 需要启动工作
			startWork(memberUser);
		}
	}

	/**
	 * 设置返回按钮索引
	 * 
	 * @param index
	 */
	public void setBackIndex(Short index) {
		// Unboxing into the short field throws NullPointerException if index is null.
		this.backIndex = index;
	}
}
