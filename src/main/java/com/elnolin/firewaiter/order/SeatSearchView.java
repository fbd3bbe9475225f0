/*
 * Lets a waiter find a seat by typing part of its name and hands the tapped seat to SeatView.
 * initData stores the status, order and instance maps and rebuilds the full seat list from the
 * activity's area map. Each text change filters that list into searchSeats. initAdapter then
 * pushes searchSeats and the maps into one reused SeatSearchAdapter and switches between the list
 * and the no-result label. refreshStatus swaps in new maps and re-runs the current search, and the
 * title shows the normal member user's shop name with a shop switcher when there is more than one
 * member user.
 */
package com.elnolin.firewaiter.order;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.adapter.SeatSearchAdapter;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.firewaiter.widght.ClearEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * 座位搜索
 */
public class SeatSearchView extends ActionBarView {
    private ClearEditText editText;
    private ListView listView;
    private TextView tvNoSeat;
    private SeatSearchAdapter adapter;

    /**
     * Every seat of every area, flattened by initMySeats; the search scans this list.
     */
    private List<Seat> seats = new ArrayList<>();
    /**
     * Current matches. The same list object is given to the adapter and indexed by click position,
     * so it is only cleared and refilled in place, never reassigned.
     */
    private List<Seat> searchSeats = new ArrayList<>();
    /**
     * Seat status keyed by seat id, read when a result is tapped; replaced wholesale by initData
     * and refreshStatus.
     */
    private Map<String, SeatStatus> seatStatus;
    private Map<String, List<Order>> tempOrders;
    private Map<String, List<Instance>> tempInstances;

    private SeatView seatView;

    public SeatSearchView(FireWaiterApplication platform, LayoutInflater inflater, MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
        super(platform, inflater, context, mainContainer, viewModule);
        // Fetched once at construction; taps on search results are forwarded to this seat view.
        seatView = platform.getUiProvider().getUI(SeatView.class);
    }

    @Override
    public void goBack() {
        // Hide the keyboard before switching views so it does not stay open over the seat view.
        SystemUtil.hideKeyboard(context,editText);
        viewModule.showView(IViewModule.SEAT_VIEW);
    }

    @Override
    public View initChildView() {
        View view = inflater.inflate(R.layout.order_seat_search_view, null);
        editText = (ClearEditText) view.findViewById(R.id.et_seat_search);
        listView = (ListView) view.findViewById(R.id.lv_seats);
        tvNoSeat = (TextView) view.findViewById(R.id.tv_no_result);
        return view;
    }

    @Override
    public void initTitle() {
        setTitle(context.getString(R.string.find_order));
        setTitle();
        showBack();
    }

    @Override
    protected void initButtonEvent() {
        super.initButtonEvent();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SystemUtil.hideKeyboard(context,editText);
                // The adapter displays searchSeats, so the position indexes into it; with no
                // results there is nothing to select.
                if(searchSeats == null || searchSeats.isEmpty()) {
                    return;
                }
                Seat seat = searchSeats.get(position);
                if (seat != null) {
                    SeatStatus status = seatStatus.get(seat.getId());
                    if (seatView != null) {
                        // status is null when the map has no entry for this seat id.
                        seatView.seatItemSelect(seat, status, null);
                    }
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text filters again; cleared text empties the results so the last
                // matches do not linger.
                if (!TextUtils.isEmpty(s)) {
                    //input name to search
                    searchSeatByName();
                } else {
                    //clear editText to clear searchSeats
                    searchSeats.clear();
                    initAdapter();
                }
            }
        });
    }

    public void initData(Map<String, SeatStatus> seatStatus, Map<String, List<Order>> tempOrders, Map<String, List<Instance>> tempInstances) {
        // The maps are stored before the text is reset because setText("") fires the watcher,
        // whose initAdapter call already reads these fields.
        this.seatStatus = seatStatus;
        this.tempInstances = tempInstances;
        this.tempOrders = tempOrders;

        editText.setText("");
        setTitle();
        // The seat pool is rebuilt on every initData, so changes in the activity's area map become
        // searchable.
        initMySeats();
        initAdapter();
    }

    public void refreshStatus(Map<String, SeatStatus> seatStatus, Map<String, List<Order>> tempOrders, Map<String, List<Instance>> tempInstances){
        this.seatStatus = seatStatus;
        this.tempInstances = tempInstances;
        this.tempOrders = tempOrders;

        // With blank search text, searchSeatByName leaves searchSeats as it is and only redisplays
        // it with the new maps.
        searchSeatByName();
    }

    private void initAdapter() {
        // The adapter is created once and refreshed on later calls; setAdapter runs in both cases.
        if (adapter == null) {
            adapter = new SeatSearchAdapter(context, searchSeats, seatStatus, tempOrders, tempInstances);
        } else {
            adapter.refreshAdapter(searchSeats, seatStatus, tempOrders, tempInstances);
        }
        listView.setAdapter(adapter);

        //set list view show & hide
        if (searchSeats != null && !searchSeats.isEmpty()) {
            listView.setVisibility(View.VISIBLE);
            tvNoSeat.setVisibility(View.GONE);
        } else if (StringUtils.isNotEmpty(editText.getText().toString().trim())) {
            listView.setVisibility(View.GONE);
            tvNoSeat.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            tvNoSeat.setVisibility(View.GONE);
        }
    }

    /**
     * according to seat's name to search seats
     * seats include part of input seat's name
     */
    private void searchSeatByName() {
        String name = editText.getText().toString().trim();
        // When the text is blank or the pool is empty, searchSeats is left uncleared and only
        // redisplayed.
        if (StringUtils.isNotBlank(name) && seats!=null && !seats.isEmpty()) {
            searchSeats.clear();
            for (Seat seat : seats) {
                // Case-insensitive substring match: "a1" keeps "A12" and "Hall a1" but not "B1";
                // seats with blank names never match.
                if (seat != null && StringUtils.isNotBlank(seat.getName()) && seat.getName().toLowerCase().contains(name.toLowerCase())) {
                    searchSeats.add(seat);
                }
            }
        }
        initAdapter();
    }

    /**
     * init all seats from the activity's area map
     */
    private void initMySeats() {
        Map<String, List<Seat>> areaMap = context.getAreaMap();
        // A null or empty area map returns before clearing, so the seats gathered last time stay
        // searchable.
        if (areaMap == null || areaMap.isEmpty()) {
            return;
        }
        seats.clear();
        Set<String> key = areaMap.keySet();
        for (String areaKey : key) {
            List<Seat> areaSeats = areaMap.get(areaKey);
            if (areaSeats != null) {
                seats.addAll(areaSeats);
            }
        }
    }

    public void clearSearchData(){
        if(editText!=null) {
            // Resetting the text fires the watcher, which empties the results and redisplays the
            // list.
            editText.setText("");
        }
    }

    private void setTitle(){
        // Shows the normal member user's shop name, with the drop-down icon only when there is
        // more than one member user. With no member users, or no normal member user, the plain
        // find-order title is shown.
        List<MemberUser> normalMemberUsers=application.getMemberUsers();
        if (null!=normalMemberUsers&&normalMemberUsers.size()!=0){
            MemberUser memberUser=application.getNormalMemberUser();
            if (memberUser!=null) {
                if (normalMemberUsers.size()>1){
                    setTitleView(memberUser.getShopName(),true);
                }else{
                    setTitleView(memberUser.getShopName(),false);
                }
            }else{
                setTitleView(null,false);
            }
        }else{
            setTitleView(null,false);
        }
    }

    private void setTitleView(String title,boolean showImg){
        // A blank shop name falls back to the find-order title with no icon or click action.
        if (StringUtils.isNotBlank(title)){
            setTitle(title);
            if (showImg){
                getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_more_shop, 0);
                getTitleView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the title opens the quick shop view.
                        viewModule.showView(IViewModule.QUICK_SHOP_VIEW);
                    }
                });
            }else{
                // The icon and listener are cleared explicitly because the title view is reused
                // and may still carry them from an earlier call.
                getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
                getTitleView().setOnClickListener(null);
            }
        }else{
            setTitle(context.getString(R.string.find_order));
            getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
            getTitleView().setOnClickListener(null);
        }

    }
}
