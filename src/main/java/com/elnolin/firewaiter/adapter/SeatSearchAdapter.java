/*
 * Renders rows of seats, each showing its name, capacity and kind. From its SeatStatus, each row
 * also shows whether the seat is open, how long it has been open and whether a time limit is near
 * or exceeded. Status data arrives in three maps: seat statuses, plus temporary orders and
 * instances whose presence marks a seat as awaiting opening. refreshAdapter replaces the seats and
 * all three maps together, then redraws. getView calls initSeat, which calls initSeatStatus, which
 * calls getOpenTime; the time-limit thresholds come from the platform held by the application.
 */
package com.elnolin.firewaiter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.adapter.base.AdapterBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 桌位列表
 * @ClassName: SeatSearchAdapter
 */
public class SeatSearchAdapter extends AdapterBase {

    /**
     * Twelve hours in milliseconds (12 × 60 × 60 × 1000 = 43,200,000); an open seat past this age
     * is shown as timed out.
     */
    private static final long SEAT_LIMIT_TIME = 12 * 60 * 60 * 1000;
    /**
     * Looked up by Seat.getId(). tempInstances and tempOrders are looked up by SeatStatus.getId(),
     * and only the presence of a key is tested.
     */
    private Map<String, SeatStatus> seatStatusMap;
    private Map<String, List<Instance>> tempInstances;
    private Map<String, List<Order>>    tempOrders;
    private Platform                    platform;


    /**
     * Sets no maps; the platform is taken from the application. Every non-null seat reads
     * seatStatusMap, so refreshAdapter must supply the maps before rows are bound.
     */
    @SuppressWarnings("rawtypes")
    public SeatSearchAdapter(Context context, List list) {
        super(context, list);
        platform = ((FireWaiterApplication) context.getApplicationContext()).getPlatform();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public SeatSearchAdapter(Context context, List list, Map<String, SeatStatus> maps,
                             Map<String, List<Order>> tempOrders, Map<String, List<Instance>> tempInstances) {
        super(context, list);
        // Null maps become empty maps so the lookups in initSeatStatus never dereference null.
        this.seatStatusMap = (maps == null) ? new HashMap<String, SeatStatus>() : maps;
        this.tempInstances = (tempInstances == null) ? new HashMap<String, List<Instance>>() : tempInstances;
        this.tempOrders = (tempOrders == null) ? new HashMap<String, List<Order>>() : tempOrders;
        // The context must be a MainActivity here, or this cast throws ClassCastException.
        platform = ((FireWaiterApplication) ((MainActivity) context)
                .getApplication()).getPlatform();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SeatHolder holder = null;
        if (convertView == null) {
            holder = new SeatHolder();
            convertView = this.getLayoutInflater().inflate(
                    R.layout.order_seat_item, null);

            holder.bgLayout = (LinearLayout) convertView.findViewById(R.id.bg_container);
            holder.peopleImage = (ImageView) convertView
                    .findViewById(R.id.txt_people_img);

            holder.limitTime = (TextView) convertView.findViewById(R.id.txt_limitTime);

            holder.openTime = (TextView) convertView
                    .findViewById(R.id.txt_openTime);
            holder.peopleCount = (TextView) convertView
                    .findViewById(R.id.txt_people_count);
            holder.printInfo = (TextView) convertView
                    .findViewById(R.id.txt_print_info);
            holder.seatName = (TextView) convertView
                    .findViewById(R.id.txt_seat_name);
            holder.seatStatus = (TextView) convertView
                    .findViewById(R.id.txt_seat_status);

            convertView.setTag(holder);
        } else {
            holder = (SeatHolder) convertView.getTag();
        }

        Seat seat = (Seat) this.getItem(position);
        initSeat(holder, seat);

        return convertView;
    }

    @SuppressWarnings({"deprecation"})
    private void initSeat(SeatHolder holder, Seat seat) {
        if (seat != null) {
            holder.seatName.setText(seat.getName());

            // The kind tag stays empty when the kind matches none of the three constants. The
            // capacity line is the advised count, then the people label, then the tag, such as 4
            // followed by both strings.
            String tag = "";
            if (Seat.SEAT_KIND_BALCONY.equals(seat.getSeatKind())) {
                tag = context.getString(R.string.seat_type1);
            } else if (Seat.SEAT_KIND_CARD.equals(seat.getSeatKind())) {
                tag = context.getString(R.string.seat_type2);
            } else if (Seat.SEAT_KIND_COMMON.equals(seat.getSeatKind())) {
                tag = context.getString(R.string.seat_type3);
            }
            holder.peopleCount.setText(seat.getAdviseNum() + context.getString(R.string.people) + tag);
            // A seat with no status entry gets a null status, which initSeatStatus draws with the
            // empty-seat defaults.
            SeatStatus seatStatus = seatStatusMap.get(seat.getId());
            initSeatStatus(holder, seatStatus);
        }
    }


    private void initSeatStatus(SeatHolder holder, SeatStatus seatStatus) {
        // Every view is first reset to the empty-seat look, so a recycled row carries nothing from
        // its previous seat; the branches below only override.
        holder.bgLayout.setBackgroundResource(R.drawable.panel_bdr_b);
        holder.peopleImage.setImageResource(R.drawable.img_table_guests);

        holder.seatStatus.setText(context.getString(R.string.status_null));
        holder.seatStatus.setTextColor(context.getResources().getColor(R.color.status_arrive_shop));
        holder.printInfo.setVisibility(View.GONE);

        holder.limitTime.setVisibility(View.GONE);
        holder.limitTime.setTextColor(context.getResources().getColor(R.color.blue_font));
        holder.openTime.setTextColor(context.getResources().getColor(R.color.blue_font));

        holder.openTime.setText("");
        if (seatStatus != null) {
            int status = seatStatus.getStatus().shortValue();

            // 2: 已开台
            if (SeatStatus.STATUS_OPENED == status) {
                holder.bgLayout.setBackgroundResource(R.drawable.img_table);
                holder.peopleImage.setImageResource(R.drawable.img_table_guests_on);

                // Compares the wall clock with openTime in milliseconds: at or past
                // SEAT_LIMIT_TIME the row reads as timed out, otherwise as opened. A missing or
                // zero open time clears the text.
                if (seatStatus.getOpenTime() != null && seatStatus.getOpenTime() != 0) {
                    if (System.currentTimeMillis() - seatStatus.getOpenTime() >= SEAT_LIMIT_TIME) {
                        holder.seatStatus.setTextColor(context.getResources().getColor(R.color.status_no_accept));
                        holder.seatStatus.setText(context.getString(R.string.has_timeout));
                    } else {
                        holder.seatStatus.setTextColor(context.getResources().getColor(R.color.status_arrive_shop));
                        holder.seatStatus.setText(context.getString(R.string.status_opened));
                    }
                } else {
                    holder.seatStatus.setText(null);
                }

                // 设置人数
                holder.peopleCount.setText(String
                        .valueOf(seatStatus.getPeopleCount())
                        + context.getString(R.string.people_seat));

                // 设置打印次数
                if (seatStatus.getPrintCount().intValue() > 0) {
                    holder.printInfo.setVisibility(View.VISIBLE);
                } else {
                    holder.printInfo.setVisibility(View.GONE);
                }
                //limitTime
                if (seatStatus.getOpenTime() != null && seatStatus.getOpenTime() != 0) {
                    long nowMsec = System.currentTimeMillis();
                    // Elapsed minutes truncate toward zero: for example, 125,000 ms gives 125 s
                    // and then 2 min. An open time in the future gives a negative value, which
                    // skips the limit checks below.
                    int openedMin = (int) ((nowMsec - seatStatus.getOpenTime()) / 1000 / 60);
                    // For example, with limit end 90 and warn 80, a seat open 85 minutes shows the
                    // remaining 5 in the warning tip and one open 70 minutes shows no tip. One
                    // open 95 minutes turns both texts red and reports 5 minutes over.
                    if (platform.isLimitTime() && openedMin >= 0) { // 平台为限时服务的时间段
                        if (openedMin < platform.getLimitTimeEnd()) {
                            if (openedMin >= platform.getLimitTimeWarn()) {
                                holder.limitTime.setVisibility(View.VISIBLE);
                                holder.limitTime.setText(context.getString(R.string.limit_time_tip1,
                                        platform.getLimitTimeEnd() - openedMin));
                            }
                        } else {
                            holder.limitTime.setVisibility(View.VISIBLE);
                            holder.limitTime.setTextColor(context.getResources().getColor(R.color.red));
                            holder.openTime.setTextColor(context.getResources().getColor(R.color.red));
                            holder.limitTime.setText(context.getString(R.string.limit_time_tip2,
                                    openedMin - platform.getLimitTimeEnd()));
                        }
                    }
                    // This must follow the limit checks, since getOpenTime picks its wording from
                    // whether the limit tip was just made visible.
                    holder.openTime.setText(getOpenTime(openedMin, holder));
                    // A pending instance for this seat overrides the opened or timed-out text with
                    // the unopened status.
                    if (tempInstances.containsKey(seatStatus.getId())) {
                        holder.seatStatus.setTextColor(context.getResources()
                                .getColor(R.color.status_arrive_shop));
                        holder.seatStatus.setText(context
                                .getString(R.string.status_unopen));
                    }
                } else {
                    holder.openTime.setText(null);
                }


            } else {
                // Any non-open status shows no open time. A pending order for the seat switches
                // the text to unopened; otherwise the empty-seat default set above remains.
                holder.openTime.setText(null);
                if (tempOrders.containsKey(seatStatus.getId())) {
                    holder.seatStatus.setTextColor(context.getResources()
                            .getColor(R.color.status_arrive_shop));
                    holder.seatStatus.setText(context
                            .getString(R.string.status_unopen));
                }
            }

        }
    }

    /**
     * 根据限时服务提示是否显示选择开台时间描述语
     */
    private String getOpenTime(int time, SeatHolder holder) {
        // The choice reflects this bind rather than the recycled row's old state, because
        // initSeatStatus hides limitTime before deciding whether to show it.
        if (holder.limitTime.getVisibility() == View.VISIBLE) {
            return context.getString(R.string.open_time_tip2, time);
        }
        return context.getString(R.string.open_time_tip1, time);
    }


    /**
     * 刷新列表
     */
    @SuppressWarnings("unchecked")
    public void refreshAdapter(List<Seat> seats, Map<String, SeatStatus> maps,
                               Map<String, List<Order>> tempOrders, Map<String, List<Instance>> tempInstances) {
        // The caller's maps are kept by reference, not copied, and null maps are replaced with
        // empty ones before the redraw.
        setList(seats);
        if (null != maps) {
            seatStatusMap = maps;
        } else {
            seatStatusMap = new HashMap<String, SeatStatus>();
        }
        if (null != tempInstances) {
            this.tempInstances = tempInstances;
        } else {
            this.tempInstances = new HashMap<String, List<Instance>>();
        }
        if (null != tempOrders) {
            this.tempOrders = tempOrders;
        } else {
            this.tempOrders = new HashMap<String, List<Order>>();
        }
        notifyDataSetChanged();
    }


    /**
     * Caches one row's views; openTime holds the elapsed-time text and seatStatus the status text.
     */
    public final class SeatHolder {
        public TextView seatName;
        public TextView limitTime;
        public TextView openTime;   // 已开台
        public TextView seatStatus;    // 空
        public TextView printInfo;
        public LinearLayout bgLayout;

        public TextView peopleCount;
        public ImageView peopleImage;
    }
}
