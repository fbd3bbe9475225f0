/*
 * Renders one seat tile in the seat view: name, suggested head count and seat kind, a status line,
 * and hints for the time limit and open time. Taps on the tile are forwarded to the SeatView.
 * refreshSeatstatus is the main entry: it puts the tile back to its unopened look, fills in the
 * seat data, computes the time hints from the seat status, and switches to the opened look when
 * the status is opened. reset blanks the tile for reuse. itemSelect passes the stored seat and
 * seat status back to the SeatView.
 */
package com.elnolin.firewaiter.order.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.utils.Log;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.OrderTimeInfo;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.order.SeatView;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class OrderSeatItem implements IViewItem,View.OnClickListener {

	private View itemView;

	/* view component*/

	private TextView peopleCountTxt;
	private TextView seatNameTxt;
	private TextView seatStatusTxt;
	private TextView limitTimeTxt;
	private TextView openTimeTxt;
	private TextView printInfoTxt;
	private LinearLayout itemContainer;
	private LinearLayout bgContainer;
	private ImageView peopleImg;
	
	/**
	 * Starts as STATUS_UNOPEN, and reset sets it back. refreshSeatstatus overwrites it only when a
	 * status is present, so a null status keeps the previous value.
	 */
	private short status = SeatStatus.STATUS_UNOPEN;
	
	private Seat seat;
	/**
	 * Kept only so itemSelect can pass it on; may be null.
	 */
	private SeatStatus seatStatus;

	private MainActivity context;
	private Platform platform;
	private LayoutInflater inflater;
	private SeatView mySeatView;
	
	private IExceptionHandler exceptionHandler;
	
	public OrderSeatItem(MainActivity context,Platform platform,LayoutInflater inflater,SeatView mySeatView){
		this.context = context;
		this.platform = platform;
		this.inflater = inflater;
		this.mySeatView = mySeatView;
		this.exceptionHandler = this.platform.getExceptionHandler();
		init();
	}
	
	@Override
	public void init() {
		initMainView();
		initButtonEvent();
	}

	@Override
	public void initMainView() {
		this.itemView = this.inflater.inflate(R.layout.order_seat_item, null);
		this.itemView.setTag(this);
		this.itemContainer = (LinearLayout) itemView.findViewById(R.id.seat_container);
		this.bgContainer = (LinearLayout)  itemView.findViewById(R.id.bg_container);
		this.peopleImg = (ImageView) itemView.findViewById(R.id.txt_people_img);
		this.peopleCountTxt = (TextView) itemView.findViewById(R.id.txt_people_count);
		this.seatNameTxt = (TextView) itemView.findViewById(R.id.txt_seat_name);
		this.seatStatusTxt = (TextView) itemView.findViewById(R.id.txt_seat_status);
		this.limitTimeTxt = (TextView) itemView.findViewById(R.id.txt_limitTime);
		this.openTimeTxt = (TextView) itemView.findViewById(R.id.txt_openTime);
		this.printInfoTxt = (TextView) itemView.findViewById(R.id.txt_print_info);
	}
	
	/**
	 * A null seat only clears the stored reference and leaves the texts as they were. Example:
	 * advise number 4 on a balcony seat shows "4" followed by the people string and the balcony
	 * type string; an unknown kind appends nothing.
	 */
	public void initWithData(Seat seat){
		this.seat = seat;
		if(seat != null){
			this.seatNameTxt.setText(seat.getName());
			String seatType = "";
			if (Seat.SEAT_KIND_BALCONY.equals(seat.getSeatKind())) {
				seatType = context.getString(R.string.seat_type1);
			} else if (Seat.SEAT_KIND_CARD.equals(seat.getSeatKind())) {
				seatType = context.getString(R.string.seat_type2);
			} else if (Seat.SEAT_KIND_COMMON.equals(seat.getSeatKind())) {
				seatType = context.getString(R.string.seat_type3);
			}
			this.peopleCountTxt.setText(seat.getAdviseNum() + context.getString(R.string.people) + seatType);
		}
	}
	
	public void refreshSeatstatus(Seat seat,SeatStatus seatStatus,OrderTimeInfo orderTimeInfo){
		initWithData(seat);
		// These defaults are applied first so a seat that is no longer open never keeps the opened
		// look from an earlier refresh.
		this.bgContainer.setBackgroundResource(R.drawable.panel_bdr_b);
		this.peopleImg.setImageResource(R.drawable.img_table_guests);
		this.seatStatusTxt.setTextColor(context.getResources().getColor(R.color.status_arrive_shop));
		this.seatStatusTxt.setText(context.getString(R.string.status_null));
		this.printInfoTxt.setVisibility(View.GONE);
		this.seatStatus = seatStatus;
		// The time hints are computed before the status branch. That branch may later blank the
		// status text, but it leaves the hints alone.
		showLimitTimeAndOpenTime(seatStatus);
		if(seatStatus != null && seatStatus.getStatus() != null){
			this.status = seatStatus.getStatus();
			if(this.status == SeatStatus.STATUS_OPENED){
				this.bgContainer.setBackgroundResource(R.drawable.img_table);
				this.peopleImg.setImageResource(R.drawable.img_table_guests_on);
				if(seatStatus.getOpenTime() == null || seatStatus.getOpenTime() == 0){
					this.seatStatusTxt.setText(null);
				}else{
					//如果当前时间与开台时间相差12小时（43200000ms），则认为超时了。
					if((System.currentTimeMillis()-seatStatus.getOpenTime()) >= 43200000){
						// Example: a seat opened at 08:00 and checked at 20:00 or later is
						// 43200000 ms or more past opening, so it gets the timeout text in the
						// warning colour.
						this.seatStatusTxt.setTextColor(context.getResources().getColor(R.color.status_no_accept));
						this.seatStatusTxt.setText(context.getString(R.string.has_timeout));
						if(seat != null){
							String info = new StringBuilder(String.valueOf(seat.getName())).append(context.getString(R.string.has_timeout)).toString();
							Log.i("SEAT_STATUS", info);
						}
					}else{
						this.seatStatusTxt.setTextColor(context.getResources().getColor(R.color.status_arrive_shop));
						this.seatStatusTxt.setText(context.getString(R.string.status_opened));
						if(seat != null){
							String info = new StringBuilder(String.valueOf(seat.getName())).append(context.getString(R.string.status_opened)).toString();
							Log.i("SEAT_STATUS", info);
						}
					}
				}
				// In the opened state this line switches from suggested capacity to the actual
				// people count from the seat status.
				this.peopleCountTxt.setText(new StringBuilder(String.valueOf(String.valueOf(seatStatus.getPeopleCount()))).append(context.getString(R.string.people_seat)).toString());
				// The print hint shows only for opened seats with at least one print; otherwise it
				// stays hidden from the defaults.
				if(seatStatus.getPrintCount()>0){
					this.printInfoTxt.setVisibility(View.VISIBLE);
				}
			}else if(this.status == SeatStatus.STATUS_UNOPEN){
				// Unopened and any unrecognised status blank the status text.
				this.seatStatusTxt.setText(null);
			}else if(this.status == SeatStatus.STATUS_UNCLEAR){
				// status 3 keeps the status text set above
			}else{
				this.seatStatusTxt.setText(null);
			}
		}
	}
	
	/**
	 * Changes only the status text and its colour, leaving the background and icons alone. true
	 * shows the unopened label, false the null-status label.
	 */
	public void seatOrderStatus(boolean b){
		this.seatStatusTxt.setTextColor(context.getResources().getColor(R.color.status_arrive_shop));
		if(b){
			this.seatStatusTxt.setText(context.getString(R.string.status_unopen));
		}else{
			this.seatStatusTxt.setText(context.getString(R.string.status_null));
		}
	}
	
	private void initButtonEvent(){
		this.itemContainer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any throwable from the selection callback goes to the platform handler instead of
		// escaping the click listener.
		try {
			if (v instanceof LinearLayout) {
				LinearLayout btn = (LinearLayout) v;
				if (btn == this.itemContainer) {
					itemSelect();
				}
			}
		} catch (Throwable t) {
			this.exceptionHandler.handlerException(t);
		}
	}
	
	@Override
	public void itemSelect() {
		// The third argument is always null from this tile.
		this.mySeatView.seatItemSelect(this.seat, this.seatStatus, null);
	}
	
	/**
	 * Puts the tile back to the look refreshSeatstatus starts from and clears the texts. The seat
	 * and seatStatus references are kept, so a click before the next refresh still reports the
	 * previous seat.
	 */
	public void reset(){
		this.status = SeatStatus.STATUS_UNOPEN;
		this.seatNameTxt.setText("");
		this.peopleCountTxt.setText("");
		this.limitTimeTxt.setText("");
		this.openTimeTxt.setText("");
		this.bgContainer.setBackgroundResource(R.drawable.panel_bdr_b);
		this.peopleImg.setImageResource(R.drawable.img_table_guests);
		this.seatStatusTxt.setText(context.getString(R.string.status_null));
		this.printInfoTxt.setVisibility(View.GONE);
	}

	@Override
	public View getItemView() {
		return this.itemView;
	}

	@Override
	public void setVisibility(int visibility) {
		this.itemView.setVisibility(visibility);
	}

	public Seat getSeat() {
		return seat;
	}
	
	/**
	 * Uses the same hint rules as the SeatStatus overload, but counts minutes from the order's
	 * creation time. Hints appear only when the seat found in seatStatusMap by the order's seat id
	 * is opened and the order is marked as time-limited.
	 */
	@Deprecated
	public void showLimitTimeAndOpenTime(OrderTimeInfo orderTimeInfo, Map<String, SeatStatus> seatStatusMap) {
		this.limitTimeTxt.setVisibility(View.GONE);
		this.limitTimeTxt.setTextColor(context.getResources().getColor(R.color.blue_font));
		this.openTimeTxt.setTextColor(context.getResources().getColor(R.color.blue_font));
		// 开台时间
		this.openTimeTxt.setText("");
		if (seatStatusMap == null || orderTimeInfo == null) {
			return;
		}
		if(!StringUtils.isNotBlank(orderTimeInfo.getSeatId())){
			return;
		}
		SeatStatus seatStatus = seatStatusMap.get(orderTimeInfo.getSeatId());
		if (seatStatus == null || seatStatus.getStatus() == null || SeatStatus.STATUS_OPENED != seatStatus.getStatus()) {
			return;
		}
		if (this.platform.isLimitTime() && orderTimeInfo != null
				&& orderTimeInfo.getCreateTime() != null&&Order.TRUE.equals(orderTimeInfo.getIsLimitTime())) {
			// 当前时间
			long currentTime = System.currentTimeMillis();
			// 下单时间
			int betweenTime = (int) (((currentTime - orderTimeInfo
					.getCreateTime()) / 1000) / 60);
			if (betweenTime >= 0) {
				if (betweenTime <this.platform.getLimitTimeEnd()) {
					if (betweenTime >= this.platform.getLimitTimeWarn()) {
						this.limitTimeTxt.setVisibility(View.VISIBLE);
						this.limitTimeTxt.setText(context.getString(
								R.string.limit_time_tip1, this.platform.getLimitTimeEnd() - betweenTime));
					}
				} else {
					this.limitTimeTxt.setVisibility(View.VISIBLE);
					this.limitTimeTxt.setTextColor(context.getResources()
							.getColor(R.color.red));
					this.openTimeTxt.setTextColor(context.getResources()
							.getColor(R.color.red));
					this.limitTimeTxt.setText(context.getString(
							R.string.limit_time_tip2, betweenTime - this.platform.getLimitTimeEnd()));
				}
			}
		}
		// 下单时间距离现在的分钟数
		if(orderTimeInfo != null && orderTimeInfo.getCreateTime() != null){
			//当前的时间
			long currentTime = System.currentTimeMillis();
			//开台时间
			int betweenTime = (int) (((currentTime - orderTimeInfo
					.getCreateTime()) / 1000) / 60);
			this.openTimeTxt.setText(this.getOpenTime(betweenTime));
		}
	}
	
	public void showLimitTimeAndOpenTime(SeatStatus seatStatus) {
		// Reset first, so every early return below leaves the limit hint hidden, both colours blue
		// and the open time empty.
		this.limitTimeTxt.setVisibility(View.GONE);
		this.limitTimeTxt.setTextColor(context.getResources().getColor(R.color.blue_font));
		this.openTimeTxt.setTextColor(context.getResources().getColor(R.color.blue_font));
		// 开台时间
		this.openTimeTxt.setText("");
		if (seatStatus == null || seatStatus.getStatus()==null) {
			return;
		}
		//如果是不是开台中的状态,则不显示(隐藏)点单限时与开台时间信息
		if (SeatStatus.STATUS_OPENED != seatStatus.getStatus()) {
			this.openTimeTxt.setText(null);
			return;
		}
		//如果未开台，则设置开台时间为空
		if (seatStatus.getOpenTime()==null || seatStatus.getOpenTime() == 0) {
			this.openTimeTxt.setText(null);
			return;
		}
		//当前时间
		long currentTime = System.currentTimeMillis();
		// 开台距离现在的时间(分钟)
		int betweenTime = (int) (((currentTime - seatStatus
				.getOpenTime()) / 1000) / 60);
		// Example with limit end 120 and warn 100: at 110 minutes tip1 shows 10 minutes left; at
		// 130 minutes both texts turn red and tip2 shows 10 minutes over; below 100 only the open
		// time shows. With limits off, only the open time is set.
		if ( this.platform.isLimitTime() && betweenTime >= 0) {
			if (betweenTime < this.platform.getLimitTimeEnd()) {
				if (betweenTime >=  this.platform.getLimitTimeWarn()) {
					this.limitTimeTxt.setVisibility(View.VISIBLE);
					this.limitTimeTxt.setText(context.getString(
							R.string.limit_time_tip1,  this.platform.getLimitTimeEnd() - betweenTime));
				}
			} else {
				this.limitTimeTxt.setVisibility(View.VISIBLE);
				this.limitTimeTxt.setTextColor(context.getResources()
						.getColor(R.color.red));
				this.openTimeTxt.setTextColor(context.getResources()
						.getColor(R.color.red));
				this.limitTimeTxt.setText(context.getString(
						R.string.limit_time_tip2, betweenTime -  this.platform.getLimitTimeEnd()));
			}
		}
		this.openTimeTxt.setText(this.getOpenTime(betweenTime));
	}
	
	/**
	 * The wording depends on whether the limit hint is visible, so this must run after visibility
	 * is decided: tip2 when it is shown, tip1 otherwise. Both receive the minute count.
	 */
	private String getOpenTime(int time){
		if(this.limitTimeTxt.getVisibility() == View.VISIBLE){
			Log.i("getOpenTime", context.getString(R.string.open_time_tip2,time));
			return this.context.getString(R.string.open_time_tip2,time);
		}else{
			Log.i("getOpenTime", context.getString(R.string.open_time_tip1,time));
			return this.context.getString(R.string.open_time_tip1,time);
		}
	}
}
