/*
 * Summary row for one order. Seat, open time, order code and head count are written at once, and
 * the order's instances are then fetched on a background thread and shown as a text list, an entry
 * count and a fee total. The services come from the platform's bean factory and the progress box
 * from the application, both at construction. The fetched totals sit in a field shared between the
 * worker and the UI-thread runnable that renders them. Tapping the row container hands the stored
 * order to the owning OrderMoreView's refreshOrderBill.
 */
package com.elnolin.firewaiter.order.item;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.eatery.work.vo.TotalOrderInfoVo;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IOrderPoService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.DateUtils;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.order.OrderMoreView;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 点菜清单自定义view
 */
public class OrderBillItem implements IViewItem, OnClickListener {
	
	private MainActivity context;
	private LayoutInflater inflater;
	private View itemView;
	private TextView timeTxt;
	private TextView seatNameTxt;
	private TextView peopleNumTxt;
	private TextView orderNoTxt;
	private TextView instancesTxt;
	private TextView sumNumTxt;
	private TextView sumFeeTxt;
	private Order order;
	private LinearLayout itemContainer;
	private OrderMoreView orderMoreView;
	private IExceptionHandler exceptionHandler;
	private ProgressBox progressBox;
	private IOrderPoService orderPoService;
	/**
	 * Written on the worker thread and read back in the UI runnable that renders it.
	 */
	private TotalOrderInfoVo totalOrderInfoVo;
	private ICacheService cacheService;

	public OrderBillItem(FireWaiterApplication app, MainActivity context, Platform platform, LayoutInflater inflater,
						 OrderMoreView orderView) {
		this.context = context;
		this.inflater = inflater;
		this.orderMoreView = orderView;
		this.exceptionHandler = platform.getExceptionHandler();
		this.progressBox = app.getMainBoxRegister().getProgressBox();
		orderPoService = platform.getBeanFactory().getBean(IOrderPoService.class);
		cacheService = platform.getBeanFactory().getBean(ICacheService.class);
		init();
	}

	@Override
	public void init() {
		initMainView();
		initButtonEvent();
	}

	@Override
	@SuppressLint("InflateParams")
	public void initMainView() {
		itemView = inflater.inflate(R.layout.order_bill_item_view, null);
		itemView.setTag(this);
		itemContainer = (LinearLayout) itemView.findViewById(R.id.item_container);
		timeTxt = (TextView) itemView.findViewById(R.id.txt_time);
		seatNameTxt = (TextView) itemView.findViewById(R.id.txt_seatcode);
		peopleNumTxt = (TextView) itemView.findViewById(R.id.txt_peoplecount);
		orderNoTxt = (TextView) itemView.findViewById(R.id.txt_order_no);
		instancesTxt = (TextView) itemView.findViewById(R.id.txt_instances);
		sumNumTxt = (TextView) itemView.findViewById(R.id.txt_sum_num);
		sumFeeTxt = (TextView) itemView.findViewById(R.id.txt_sum_price);
	}
	
	public void initWithData(Order order) {
		if (order != null) {
			this.order = order;
			// 设置餐位
			if (StringUtils.isNotBlank(order.getSeatId())) {
				Seat seat = cacheService.getSeatById(order.getSeatId());
				String seatName = "";
				if (seat != null) {
					seatName = seat.getName();
				}
				// 设置座位标记
				String seatMark = order.getSeatMark();
				if (StringUtils.isNotBlank(seatMark)) {
					seatNameTxt.setText(seatName + "-" + seatMark);
				} else {
					seatNameTxt.setText(seatName);
				}
				
			} else {
				// No seat id clears any seat text left from an earlier order.
				seatNameTxt.setText("");
			}
			// 设置时间
			timeTxt.setText(DateUtils.format(new Date(order.getOpenTime()), "MM月dd日  HH:mm"));
			// 设置流水号
			orderNoTxt.setText("No." + order.getCode());
			// 设置人数
			peopleNumTxt.setText(String.valueOf(order.getPeopleCount()));
			
			// The instance texts fill in later, after the fetch returns.
			getInstances(order.getId());
		}
	}
	
	// 获取实例信息
	private void getInstances(final String orderId) {
		if (orderId != null) {
			// The service call runs off the UI thread. The progress box is shown for its duration
			// and hidden afterwards even when the call throws, because the catch passes the error
			// to the handler and falls through.
			ThreadUtils.run(new Runnable() {
				
				@Override
				public void run() {
					progressBox.show();
					if (order != null) {
						try {
							totalOrderInfoVo = orderPoService.getTotalOrderInfoVoByOrderId(orderId);
							// Android views may only be changed on the UI thread, so rendering is
							// posted to it.
							context.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									if (totalOrderInfoVo != null) {
										renderInstance(totalOrderInfoVo.getInstances());
									}
								}
							});
						} catch (Throwable e) {
							exceptionHandler.handlerException(e);
						}
					}
					progressBox.hide();
				}
			});

		}
	}

	private void renderInstance(List<Instance> instances) {
		if (instances != null) {
			// An empty list renders nothing, so texts from an earlier order stay until reset.
			if (instances.size() > 0) {
				instancesTxt.setText(getContent(instances));
				sumNumTxt.setText(getAllNum(instances));
				sumFeeTxt.setText(NumberUtils.format(getPrice(instances)));
			}
		}
	}

	/**
	 * Sums each instance's fee, so fees of 12.5 and 8 give 20.5, which is formatted before
	 * display.
	 */
	private double getPrice(List<Instance> instances) {
		if (instances != null) {
			double price = 0.0d;
			for(Instance i : instances){
				 price = price + i.getFee();
			}
			
			return price;
		}
		
		return 0.0d;
	}

	/**
	 * Counts entries, not their quantities: instances with nums 2, 1 and 1 give "3".
	 */
	private String getAllNum(List<Instance> instances) {
		if (instances != null) {
			int sum = 0;
			for(@SuppressWarnings("unused") Instance i : instances){
				 sum++;
			}
			return String.valueOf(sum);
		}
		return "0";
	}

	/**
	 * Writes name, num and unit for each instance with no spaces, separating entries with commas
	 * and adding none after the last.
	 */
	private String getContent(List<Instance> instances) {
		
		StringBuffer sb = new StringBuffer();
		if (instances != null) {
			for (int i = 0; i < instances.size(); i++) {
				Instance in = instances.get(i);
				if (i == instances.size() - 1) {
					sb.append(in.getName()).append(in.getNum()).append(in.getUnit());
				} else {
					sb.append(in.getName()).append(in.getNum()).append(in.getUnit()).append(",");
				}
			}
		}
		return sb.toString();
	}

	private void initButtonEvent() {
		itemContainer.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Only a tap on this row's container selects it.
		if (v instanceof LinearLayout) {
			LinearLayout btn = (LinearLayout) v;
			if (btn == itemContainer) {
				itemSelect();
			}
		}
	}

	@Override
	public void itemSelect() {
		orderMoreView.refreshOrderBill(order);
	}
	
	/**
	 * Clears every text, including the instance summary that renderInstance leaves alone for an
	 * empty list.
	 */
	public void reset() {
		timeTxt.setText("");
		seatNameTxt.setText("");
		peopleNumTxt.setText("");
		orderNoTxt.setText("");
		instancesTxt.setText("");
		sumNumTxt.setText("");
		sumFeeTxt.setText("");
	}

	@Override
	public View getItemView() {
		return itemView;
	}

	@Override
	public void setVisibility(int isVisibility) {
		itemView.setVisibility(isVisibility);
	}
}
