/*
 * A settings screen that lists the waiter's served seats, grouped under area titles sorted by sort
 * code, each seat with an alert toggle. initDataView rebuilds the list from the activity's area
 * map and reuses item views from two pools. Removing a seat marks it invalid, records it in
 * SettingModule's changed seats and updates the activity. Leaving the screen either exits
 * alert-edit mode or runs updateSeats. updateSeats uploads seat codes and then the changed seats
 * on a worker thread, saves the area and alert maps to preferences, and returns through back() to
 * the screen held in backIndex. The snapshot that addOldAreaMap loads is written back into the
 * application if that thread fails.
 */
package com.elnolin.firewaiter.setting;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.umeng.socialize.utils.Log;
import com.elnolin.bo.Base;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.eatery.work.bo.UserSeat;
import com.elnolin.embed.exception.BizValidateException;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.module.OrderModule;
import com.elnolin.firewaiter.module.SettingModule;
import com.elnolin.firewaiter.setting.item.MySeatItem;
import com.elnolin.firewaiter.setting.item.MySeatTitleItem;
import com.elnolin.mobile.task.service.ICloudTaskService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.apache.commons.lang3.StringUtils;

/**
 * 我的桌位view
 */
public class MySeatView extends ActionBarView {
	// 我的桌位容器
	private LinearLayout seatContainer;
	// 桌位分类条目对象池
	private Stack<MySeatTitleItem> seatTitleItemPool = new Stack<MySeatTitleItem>();
	// 桌位分类条目映射
	private Map<String, MySeatTitleItem> seatTitleItemMap = new HashMap<String, MySeatTitleItem>();
	// 桌位对象池
	private Stack<MySeatItem> seatItemPool = new Stack<MySeatItem>();
	// 桌位条目映射
	private Map<String, MySeatItem> seatItemMap = new HashMap<String, MySeatItem>();
	// 增加按钮
	private TextView addBtn;
	/**
	 * Opens adding seats by code through the activity.
	 */
	private TextView addCodeBtn;
	// 进度提示框
	private ProgressBox progressBox;
	/**
	 * Used only to show the seat-limit tip in updateSeats.
	 */
	private ToastBox toastBox;
	// 记录回退按钮跳转的界面
	private short backIndex = IViewModule.SETTING_VIEW;
	// 滚动容器
	private ScrollView scrollView;
	/**
	 * Its visibility also marks the mode: VISIBLE in list mode, GONE in alert-edit mode, which
	 * goBack reads.
	 */
	private LinearLayout bottomLayout;
	/**
	 * Switches the list into alert-edit mode.
	 */
	private TextView messageSetBtn;
	// 区位映射关系
	private Map<String, java.util.List<Seat>> areaMap;

	/**
	 * Seat code to alert flag; a missing map or a missing code counts as alerts on.
	 */
	private Map<String, Boolean> warnMap;

	/**
	 * Snapshot filled by addOldAreaMap; if the upload thread throws, it is written back into the
	 * application. It is cleared before new state is saved and when alert mode is left.
	 */
	private Map<String, java.util.List<Seat>> oldAreaMap = new HashMap<String, java.util.List<Seat>>();
	private Map<String, Boolean> oldWarnMap = new HashMap<String, Boolean>();

	/**
	 * Resolves area ids to Area objects for titles and sort order.
	 */
	private ICacheService cacheService = platform.getBeanFactory().getBean(
			ICacheService.class);

	/**
	 * Uploads the UserSeat list built in updateSeats.
	 */
	private ICloudTaskService cloudTaskService = platform.getBeanFactory()
			.getBean(ICloudTaskService.class);
	/**
	 * Uploads seat codes, the first step of updateSeats.
	 */
	private ICloudConfigService cloudConfigService;

	public MySeatView(FireWaiterApplication application,
			LayoutInflater inflater, MainActivity context,
			FrameLayout mainContainer, IViewModule viewModule) {
		super(application, inflater, context, mainContainer, viewModule);
		// The progress and toast boxes come from the application's main box register.
		this.progressBox = application.getMainBoxRegister().getProgressBox();
		this.toastBox = application.getMainBoxRegister().getToastBox();
		cloudConfigService = platform.getBeanFactory().getBean(
				ICloudConfigService.class);
	}

	@Override
	public View initChildView() {
		// Inflated with no parent; the caller attaches the returned view.
		View view = inflater.inflate(R.layout.setting_myseat_view, null);
		// 设置view
		seatContainer = (LinearLayout) view
				.findViewById(R.id.layout_seatContainer);
		addBtn = (TextView) view.findViewById(R.id.txt_add);
		addCodeBtn = (TextView) view.findViewById(R.id.txt_code_add);
		scrollView = (ScrollView) view.findViewById(R.id.scrollview);
		messageSetBtn = (TextView) view.findViewById(R.id.txt_messsage_setting);
		bottomLayout = (LinearLayout) view.findViewById(R.id.layout_bottom);
		return view;
	}

	/**
	 * All three buttons route to onClick below.
	 */
	@Override
	protected void initButtonEvent() {
		super.initButtonEvent();
		addBtn.setOnClickListener(this);
		addCodeBtn.setOnClickListener(this);
		messageSetBtn.setOnClickListener(this);
	}

	public IViewModule getIViewModule() {
		return viewModule;
	}

	@Override
	public void initTitle() {
		// 显示回退按钮
		showBack();
		// 设置标题
		setTitle(R.string.my_table);
	}

	/**
	 * 初始化所有桌位数据界面
	 */
	public void initDataView() {
		// 移动界面到顶部
		movePageTop();
		// 重置桌位数据界面
		resetDataView();
		// Rebuilding always returns the screen to list mode.
		bottomLayout.setVisibility(View.VISIBLE);
		// 获取我的服务桌位数据对象
		areaMap = new HashMap<String, java.util.List<Seat>>();
		// Keys are area ids and values are the seats served in that area.
		areaMap = context.getAreaMap();
		warnMap = context.getFireWaiterApplication().getMyServiceWarnMap();
		// A null or empty map leaves the container empty after the reset above.
		if (areaMap != null && !areaMap.isEmpty()) {
			List<Area> areas = new ArrayList<Area>();
			Set<String> keys = areaMap.keySet();
			for (String key : keys) {
				// Area ids missing from the cache are dropped, so their seats are not shown.
				Area area = cacheService.getAreaById(key);
				if (area != null) {
					areas.add(area);
				}
			}
			// Ascending by sort code: areas with codes 3 and 1 are shown in the order 1, 3.
			Collections.sort(areas, new Comparator<Area>() {

				@Override
				public int compare(Area lhs, Area rhs) {
					return lhs.getSortCode().compareTo(rhs.getSortCode());
				}
			});
			for (Area area : areas) {
				String areaId = area.getId();
				if (area != null && StringUtils.isNotBlank(area.getId())) {
					// 获取添加的区位条目
					MySeatTitleItem seatTitleItem = addSeatTitleItem(area
							.getId());
					seatTitleItem.initDataItem(area);
					if (areaMap.get(areaId) != null
							&& !areaMap.get(areaId).isEmpty()) {
						// 添加我的对应区位桌位
						for (Seat seat : areaMap.get(areaId)) {
							// 添加桌位条目
							MySeatItem seatItem = addSeatItem(seat.getId());
							// The alert flag is looked up by seat code, and a seat without an
							// entry starts with alerts on.
							if (warnMap != null && warnMap.get(seat.getCode()) != null) {
								seatItem.initDataItem(seat, warnMap.get(seat.getCode()));
							} else {
								seatItem.initDataItem(seat, true);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 添加桌位分类条目view
	 */
	private MySeatTitleItem addSeatTitleItem(String areaId) {
		// Returns null for a blank id; otherwise it reuses a pooled item before building a new
		// one.
		MySeatTitleItem item = null;
		if (StringUtils.isNotBlank(areaId)) {
			if (!seatTitleItemPool.isEmpty()) {
				item = seatTitleItemPool.pop();
			} else {
				item = new MySeatTitleItem(application, platform, context,
						inflater, this);
			}
			seatContainer.addView(item.getItemView());
			// A repeated areaId adds a second view, and the map keeps only the latest item.
			seatTitleItemMap.put(areaId, item);
		}
		return item;
	}

	/**
	 * 移除指定区位对应的item
	 */
	private void removeSeatTitleItem(String areaId) {
		// The removed item does not go back to the pool; only resetDataView refills the pools.
		if (StringUtils.isNotBlank(areaId)
				&& seatTitleItemMap.get(areaId) != null) {
			MySeatTitleItem item = seatTitleItemMap.get(areaId);
			seatContainer.removeView(item.getItemView());
			seatTitleItemMap.remove(areaId);
		}
	}

	/**
	 * 添加桌位条目view
	 */
	private MySeatItem addSeatItem(String seatId) {
		// Same pooling as addSeatTitleItem: null for a blank id, pooled item first.
		MySeatItem item = null;
		if (StringUtils.isNotBlank(seatId)) {
			if (!seatItemPool.isEmpty()) {
				item = seatItemPool.pop();
			} else {
				item = new MySeatItem(platform, context, inflater, this);
			}
			seatContainer.addView(item.getItemView());
			seatItemMap.put(seatId, item);
		}
		return item;
	}

	/**
	 * 移除指定的子view
	 */
	public void removeSeatItem(String seatId) {
		// Marks the seat invalid and records it as changed, so updateSeats uploads it with isValid
		// "0". It then drops the seat from its area list, removes the area title once that list is
		// empty, and tells the activity.
		if (StringUtils.isNotBlank(seatId) && seatItemMap.get(seatId) != null) {
			MySeatItem item = seatItemMap.get(seatId);
			seatContainer.removeView(item.getItemView());
			seatItemMap.remove(seatId);
			Seat seat = item.getSeat();
			if (seat != null) {
				seat.setIsValid(Seat.FALSE);
			}
			((SettingModule) viewModule).addChangedSeat(seat);
			if (seat != null && StringUtils.isNotBlank(seat.getAreaId())
					&& areaMap != null) {
				List<Seat> seats = areaMap.get(seat.getAreaId());
				// contains and remove rely on Seat equality.
				if (seats != null && !seats.isEmpty() && seats.contains(seat)) {
					seats.remove(seat);
					if (seats.isEmpty()) {
						removeSeatTitleItem(seat.getAreaId());
						areaMap.remove(seat.getAreaId());
					}
					// The message appears only when the seat was found in its area's list.
					exceptionHandler.showMessage(seat.getName() + "已删除");
				}
			}

			context.removeSeatBySeat(seat);
			context.updateMyServiceSeat();
		}
	}

	/**
	 * 刷新我的桌位提醒状态
	 */
	public void refreshSeatWarn(String seatCode, boolean checked) {
		// A blank code is ignored. updateSeats later reads the alert flags from the application's
		// service warn map.
		if (StringUtils.isNotBlank(seatCode)) {
			context.refreshSeatWarn(seatCode, checked);
		}
	}

	/**
	 * 根据AreaId移除对应的桌位数据
	 */
	public void removeAllSeatItemByAreaId(String areaId) {
		// The title and area entry go first, so when each seat's areaId equals the key,
		// removeSeatItem finds no list and skips its list edits and message. It still marks each
		// seat invalid and records it as changed. Since the list is no longer mapped, iterating it
		// is not disturbed by those calls.
		if (StringUtils.isNotBlank(areaId) && areaMap != null
				&& areaMap.get(areaId) != null) {
			List<Seat> seats = areaMap.get(areaId);
			// 移除区位
			removeSeatTitleItem(areaId);
			areaMap.remove(areaId);
			if (seats != null) {
				for (Seat seat : seats) {
					removeSeatItem(seat.getId());
				}
			}
			context.removeSeatByAreaId(areaId);
			context.updateMyServiceSeat();
		}

	}

	/**
	 * 重置桌位界面
	 */
	synchronized private void resetDataView() {
		// Both maps are cleared, then each child's tag decides which pool its item returns to;
		// children with other tags are only removed.
		seatTitleItemMap.clear();
		seatItemMap.clear();
		int count = seatContainer.getChildCount();
		if (count == 0) {
			return;
		}
		for (int i = 0; i < count; i++) {
			Object item = seatContainer.getChildAt(i).getTag();
			if (item instanceof MySeatTitleItem) {
				MySeatTitleItem mySeatTitleItem = (MySeatTitleItem) item;
				mySeatTitleItem.resetItem();
				seatTitleItemPool.push(mySeatTitleItem);
			} else if (item instanceof MySeatItem) {
				MySeatItem mySeatItem = (MySeatItem) item;
				mySeatItem.resetItem();
				seatItemPool.push(mySeatItem);
			}

		}
		// Views are removed after the loop, so getChildAt indices stay valid while walking.
		seatContainer.removeAllViews();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v instanceof TextView) {
			TextView btn = (TextView) v;
			if (btn == addBtn) {

				viewModule.showView(IViewModule.CHOOSE_SEAT);
			} else if (btn == addCodeBtn) {
				context.goToCodeByMyServiceSeatView();
			} else if (btn == messageSetBtn) {
				try {
					// Alert mode needs at least one served area; otherwise the exception handler
					// shows the message.
					if (areaMap == null || areaMap.isEmpty()) {
						throw new BizValidateException("您还没有添加服务的桌位，请先添加服务的桌位！");
					}
					// Shows the toggles and hides the bottom bar; the hidden bar is what goBack
					// reads as alert mode.
					refreshWarnView(true);
					bottomLayout.setVisibility(View.GONE);;
					setTitle("消息提醒");
				} catch (Exception e) {
					exceptionHandler.handlerException(e);
				}
			}
		}
	}

	@Override
	public void goBack() {
		// In alert mode (areas present and bottom bar hidden), back only leaves that mode and
		// clears the snapshot. Otherwise, even with the bar hidden but no areas, changes are
		// saved.
		if (areaMap != null && !areaMap.isEmpty()
				&& bottomLayout.getVisibility() != View.VISIBLE) {
			bottomLayout.setVisibility(View.VISIBLE);
			setTitle(R.string.my_table);
			refreshWarnView(false);
			clearOldMap();
		} else {
			updateSeats();
		}
	}

	/**
	 * 更新桌位信息
	 */
	private void updateSeats() {
		// Filled by removeSeatItem through addChangedSeat; none at all means navigate back at
		// once.
		final Map<String, Seat> changedSeats = ((SettingModule) viewModule)
				.getChangedSeats();
		if (changedSeats != null && changedSeats.size() != 0) {
			// 上传我的接单桌位(只有变化的桌位才上传)

			// 判断上传的桌位数目
			if (context.getUpSeatCodeList().size() > 200) {
				// 数目超过200时不上传，只提示
				toastBox.show(context.getString(R.string.tip_seat_limit));
			} else {
				// 提示上传
				progressBox.show(context.getString(R.string.update_seats_loading));
				// Network work runs off the UI thread; navigation and the failure restore are
				// posted back to it with runOnUiThread.
				ThreadUtils.run(new Runnable() {

					@Override
					public void run() {
						try {
							// The result is stored under "uploadSeatCode_" plus the op user id
							// whether it is true or false.
							boolean result = cloudConfigService
									.cloudUploadSeatCode(platform.getEntityId(),
											platform.getOpUserId(), 2,
											context.getUpCodeList(),"",application.getAppSecret());
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean(
									"uploadSeatCode_" + platform.getOpUserId(),
									result);
							editor.apply();
							// The seat list and the local copies are written only when the code
							// upload returns true; otherwise only the progress box is hidden and
							// the view stays.
							if (result) {
								try {

									// Read again here so toggles changed on this screen are
									// included.
									warnMap = context
											.getFireWaiterApplication()
											.getMyServiceWarnMap();

									// 1.上传已改变的桌位
									List<UserSeat> seats = new ArrayList<UserSeat>();
									Set<String> keySet = changedSeats.keySet();
									for (String key : keySet) {
										Seat seat = changedSeats.get(key);
										UserSeat userSeat = new UserSeat();
										userSeat.setUserId(platform
												.getOpUserId());
										userSeat.setEntityId(platform
												.getEntityId());
										userSeat.setSeatId(seat.getId());
										
										// No map or no entry gives "1"; Boolean true gives "1" and
										// false gives "0".
										userSeat.setAlerts((warnMap == null) ? "1" : (warnMap.get(seat.getCode()) == null ? "1" : (warnMap.get(seat
												.getCode()) ? "1" : "0")));
										userSeat.setAreaId(seat.getAreaId());
										// Seats removed in this view were set to Seat.FALSE, so
										// they are sent as "0".
										userSeat.setIsValid(seat.getIsValid() == Base.TRUE ? "1"
												: "0");
										seats.add(userSeat);
									}
									// On false the progress box is hidden and the exception is
									// handled by the catch below, but the finally still calls
									// back(). The view is left and the changed seats are cleared
									// either way.
									boolean b = cloudTaskService
											.uploadUserSeatList(seats);
									if (!b) {
										progressBox.hide();
										throw new RuntimeException("上传失败");
									}
									try {
										// The keys are entity id plus op user id plus "areaMap" or
										// "warnMap", the same keys addOldAreaMap reads.
										clearOldMap();
										String newAreaMapStr = platform
												.getObjectMapper()
												.writeValueAsString(areaMap);
										ShareUtils
												.updateValue(
														ShareUtils
																.getSP(MySeatView.this.context),
														platform.getEntityId()
																+ platform
																		.getOpUserId()
																+ "areaMap",
														newAreaMapStr);
										String newWarnMapStr = platform
												.getObjectMapper()
												.writeValueAsString(warnMap);
										ShareUtils
												.updateValue(
														ShareUtils
																.getSP(MySeatView.this.context),
														platform.getEntityId()
																+ platform
																		.getOpUserId()
																+ "warnMap",
														newWarnMapStr);

									} catch (JsonProcessingException e) {
										exceptionHandler.handlerException(e);
									}
								} catch (Exception e) {
									exceptionHandler.handlerException(e);
								} finally {
									// Runs whether the seat list and maps were saved or not.
									back();
								}
							} else {
								progressBox.hide();
							}
						} catch (Exception e) {
							// Reached only for failures outside the inner try, such as the code
							// upload. It writes the snapshot back into the application and reloads
							// the activity's seat data, and it does not navigate.
							exceptionHandler.handlerException(e);
							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									progressBox.hide();
									application.setAreaMap(oldAreaMap);
									application.setMyServiceWarnMap(oldWarnMap);
									context.initAreaAndSeatData();
								}
							});
						}
					}
				});
			}
		} else {
			back();
		}
	}

	/**
	 * On the UI thread: hides progress, clears changed seats, refreshes the order module's seat
	 * view if present, then goes where backIndex says. An index matching none of the three cases
	 * navigates nowhere.
	 */
	private void back() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressBox.hide();
				((SettingModule) viewModule).setChangedSeats(null);
				OrderModule orderModule = uiProvider
						.getUI(OrderModule.class);
				if (orderModule != null) {
					orderModule.initSeatView();
				}
				if (IViewModule.SEAT_VIEW == backIndex) {
					context.goToMainView();
				} else if (IViewModule.MSG_NEW_VIEW == backIndex) {
					context.goToNewMsgView();
				} else if (IViewModule.SETTING_VIEW == backIndex) {
					viewModule.showView(IViewModule.SETTING_VIEW);
				}

			}
		});
	}

	/**
	 * 滑动界面到顶部
	 */
	protected void movePageTop() {
		// Posted so the scroll runs after the rebuilt list is laid out.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}

	/**
	 * 设置回退按钮被点击后加载的界面
	 */
	public void setBackIndex(short index) {
		// Defaults to SETTING_VIEW.
		this.backIndex = index;
	}

	/**
	 * Only items currently in seatItemMap are updated.
	 */
	private void refreshWarnView(boolean isChecked) {
		if(seatItemMap != null) {
			for(MySeatItem mySeatItem : seatItemMap.values()) {
				mySeatItem.refreshWarnVisibility(isChecked);
			}
		}
	}
	
	@Deprecated
	private String getDelSeatList() throws JsonProcessingException {
		List<Seat> oldSeats;
		List<String> delSeatList = new ArrayList<String>();
		if (this.oldAreaMap != null) {
			oldSeats = new ArrayList<Seat>();
			Set<String> oldKey = this.oldAreaMap.keySet();
			for (String key : oldKey) {
				oldSeats.addAll(this.oldAreaMap.get(key));
			}
			Map<String, List<Seat>> map = areaMap;
			if (map != null && !map.isEmpty()) {
				List<Seat> seats = new ArrayList<Seat>();
				Set<String> key = map.keySet();
				for (String k : key) {
					seats.addAll(map.get(k));
				}
				for (Seat seat : oldSeats) {
					if (!seats.contains(seat)) {
						delSeatList.add(seat.getCode());
					}
				}
			} else {
				for (Seat seat : oldSeats) {
					delSeatList.add(seat.getCode());
				}
			}
		}
		Log.i("seat", "delete seat count=" + delSeatList.size());
		return platform.getObjectMapper().writeValueAsString(delSeatList);
	}

	@SuppressWarnings("unchecked")
	public void addOldAreaMap() {
		clearOldMap();
		String areaMapStr = ShareUtils.getValue(preferences, platform
				.getEntityId() + platform.getOpUserId() + "areaMap");
		String warnMapStr = ShareUtils.getValue(preferences, platform
				.getEntityId() + platform.getOpUserId() + "warnMap");
		if (StringUtils.isNotBlank(areaMapStr)) {
			try {
				Map<String, java.util.List<Seat>> map = application
						.getObjectMapper().readValue(
								areaMapStr,
								new TypeReference<Map<String, java.util.List<Seat>>>() {
								});
				if (map != null) {
					oldAreaMap.putAll(map);
				}
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (StringUtils.isNotBlank(warnMapStr)) {
			try {
				Map<String, Boolean> wMap = application.getObjectMapper()
						.readValue(warnMapStr,
								new TypeReference<Map<String, Boolean>>() {
								});
				if (wMap != null) {
					oldWarnMap.putAll(wMap);
				}
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Both maps are created at field initialisation; clearing keeps the same instances.
	 */
	public void clearOldMap() {
		if(oldAreaMap != null) {
			oldAreaMap.clear();
		}
		if(oldWarnMap != null) {
			oldWarnMap.clear();
		}
	}

}
