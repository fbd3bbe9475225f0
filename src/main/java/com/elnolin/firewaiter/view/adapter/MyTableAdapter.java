/*
 * Binds a sectioned table list where each row is either an area header or a seat. One inflated
 * layout serves both kinds, and getView toggles which half is visible. Items come from setItems
 * through generateDataset. A separate SeatStatus list from setData is read at the same position to
 * colour the seat and show its status, so the two lists must line up index for index, header rows
 * included.
 */
package com.elnolin.firewaiter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.adapter.base.BasePinnedAdapter;
import com.elnolin.firewaiter.adapter.base.Item;
import com.elnolin.firewaiter.adapter.base.PinnedSectionListAdapter;
import com.elnolin.firewaiter.order.SeatView;
import com.elnolin.firewaiter.util.ViewHolder;

import java.util.List;

public class MyTableAdapter extends BasePinnedAdapter implements PinnedSectionListAdapter {

	private SeatView myTableView;
	/**
	 * Indexed by adapter position in getView, so it must be set before the list draws and hold at
	 * least as many entries as there are items; a null entry skips status styling for that row.
	 */
	private List<SeatStatus> seatStatusList;

	
	public MyTableAdapter(Context context, Item[] params) {
        super(context, params);
    }

	public void setView(SeatView myTableView) {
		this.myTableView = myTableView;
	}
	
	public void setItems(Item[] params) {
        generateDataset(params, true);
    }

	public void setData(List<SeatStatus> list)
	{
		seatStatusList = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = null;
		// One layout serves both row kinds, so a recycled view of either type can be reused and
		// only a missing view is inflated.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.order_my_table_adapter, null);

		}
        // ViewHolder.get looks each child view up by id on the row view.
        RelativeLayout areaLay = ViewHolder.get(convertView, R.id.area_container);
        final LinearLayout seatLay = ViewHolder.get(convertView, R.id.seat_container);
		final LinearLayout bgLay = ViewHolder.get(convertView, R.id.bg_container);
        TextView tvAreaName = ViewHolder.get(convertView, R.id.txt_area_name);
        ImageView peopleImg = ViewHolder.get(convertView, R.id.txt_people_img);
        TextView tvPeopleCount = ViewHolder.get(convertView, R.id.txt_people_count);
        final TextView tvSeatName = ViewHolder.get(convertView, R.id.txt_seat_name);
        final TextView tvSeatStatus = ViewHolder.get(convertView, R.id.txt_seat_status);
        TextView tvTimeInfo = ViewHolder.get(convertView, R.id.txt_time_info);
        TextView tvPrintInfo = ViewHolder.get(convertView, R.id.txt_print_info);

		Item item = getItem(position);
		// type 1: area header, type 0: seat
		if (item.type == 1) {
            areaLay.setVisibility(View.VISIBLE);
            seatLay.setVisibility(View.GONE);
			Area area = (Area) item.getParams().get(0);
			if (area != null) {
                tvAreaName.setText(area.getName());
			}
			// A header row may reach here invisible, so it is shown again before reuse.
			if (convertView.getVisibility() == View.INVISIBLE) {
				convertView.setVisibility(View.VISIBLE);
			}
		} else if (item.type == 0) {
            areaLay.setVisibility(View.GONE);
            seatLay.setVisibility(View.VISIBLE);
			Seat seat = (Seat) item.getParams().get(0);
			if (seat != null) {
                tvSeatName.setText(seat.getName());
                // Shows the advised seat count followed by the people suffix, e.g. an advised
                // count of 4 gives "4" plus that string; an opened status below replaces this with
                // the actual head count.
                tvPeopleCount.setText(seat.getAdviseNum() + context.getString(R.string.people));
				seatLay.setOnClickListener(new View.OnClickListener() {
                    @Override
					public void onClick(View v) {

					}
				});
			}
		}

           // Read for every row, headers included, because the same position indexes both the item
           // list and this status list.
           SeatStatus seatStatus = seatStatusList.get(position);
            if(seatStatus != null)
            {
                if(seatStatus.getStatus() == SeatStatus.STATUS_OPENED)
                {
                    bgLay.setBackgroundResource(R.drawable.img_table);
                    peopleImg.setBackgroundResource(R.drawable.img_table_guests_on);
                    tvSeatStatus.setText(context.getString(R.string.status_opened));
                    // For an opened seat the count line switches from the advised number to the
                    // people actually seated, with a different suffix string.
                    tvPeopleCount.setText(String.valueOf(seatStatus.getPeopleCount()) + context.getString(R.string.people_seat));

                    // The print line is shown only once at least one print has been counted.
                    if (seatStatus.getPrintCount() > 0) {
                        tvPrintInfo.setVisibility(View.VISIBLE);
                    } else {
                        tvPrintInfo.setVisibility(View.GONE);
                    }
                }
                else if(seatStatus.getStatus() == SeatStatus.STATUS_UNOPEN)
                {
                    // An unopened seat gets the plain panel background and the empty-guests icon,
                    // and the print line is hidden.
                    bgLay.setBackgroundResource(R.drawable.panel_bdr_b);
                    peopleImg.setBackgroundResource(R.drawable.img_table_guests);
                    tvSeatStatus.setText(context.getString(R.string.status_null));
                    tvPrintInfo.setVisibility(View.GONE);
                }
                else if(seatStatus.getStatus() == SeatStatus.STATUS_UNCLEAR)
                {
                    bgLay.setBackgroundResource(R.drawable.panel_bdr_b);
                    peopleImg.setBackgroundResource(R.drawable.img_table_guests);
                    // Unclear status is styled like unopened but with a blank status text; any
                    // other status value leaves background, icon and texts unchanged.
                    tvSeatStatus.setText("");
                    tvPrintInfo.setVisibility(View.GONE);
                }
        }
        return convertView;
	}

}
