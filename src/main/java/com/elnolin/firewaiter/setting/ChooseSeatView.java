/*
 * Lets the user pick which seats appear in their service desk. initDataView recycles the current
 * rows into two pools. For each cached area that has seats, it then adds a title row followed by
 * one row per seat. A seat is checked when the activity's cached seat ids contain it, and a title
 * is checked only when every seat in its area is. setChooseSeatByAreaId, refreshChooseSeatTitle
 * and the choose-all and choose-none buttons change rows from outside, and each seat change is
 * recorded in SettingModule through addChangedSeat. Save groups the checked seats by area into the
 * application's area map and drops the warnings of unchecked seats. Cancel clears the recorded
 * changes, and both return to view 402.
 */
package com.elnolin.firewaiter.setting;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.module.SettingModule;
import com.elnolin.firewaiter.setting.item.ChooseSeatItem;
import com.elnolin.firewaiter.setting.item.ChooseSeatTitleItem;
import com.elnolin.firewaiter.util.AnimInOut;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class ChooseSeatView extends ActionBarView {

    /**
     * Title rows taken off the screen by resetDataView wait here, and addSeatTitleItem pops from
     * this pool before it builds a new row.
     */
    private Stack<ChooseSeatTitleItem> seatTitleItemPool = new Stack<ChooseSeatTitleItem>();

    /**
     * Maps each area id to the title row shown for it. It is cleared and rebuilt on each
     * initDataView.
     */
    private Map<String, ChooseSeatTitleItem> seatTitleItemMap = new HashMap<String, ChooseSeatTitleItem>();

    /**
     * Maps each area id to its seat rows in display order. Rows are grouped by the seat's own area
     * id, and the map backs the per-area toggling and the title recalculation.
     */
    private Map<String, List<ChooseSeatItem>> seatItemMapByAreaId = new HashMap<String, List<ChooseSeatItem>>();

    private Stack<ChooseSeatItem> seatItemPool = new Stack<ChooseSeatItem>();

    /**
     * Maps each seat id to its displayed row, and it is cleared on each reset.
     */
    private Map<String, ChooseSeatItem> seatItemMap = new HashMap<String, ChooseSeatItem>();

    private LinearLayout seatContainer;
    private LinearLayout chooseAllBtn;
    private LinearLayout noChooseBtn;

    /**
     * Holds warning flags keyed by seat code. It is taken from the application on each
     * initDataView and handed back on save, with the entries of unchecked seats removed.
     */
    private Map<String, Boolean> warnMap;// 服务警告是否开启

    private ICacheService cacheService;

    private SharedPreferences sp;

    private ProgressBox progressBox;

    private View view;

    private ScrollView scrollView;

    public ChooseSeatView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context, FrameLayout mainContainer,
                          IViewModule viewModule) {
        super(application, inflater, context, mainContainer, viewModule);
        cacheService = platform.getBeanFactory().getBean(ICacheService.class);
        sp = ShareUtils.getSP(application);
        progressBox = application.getMainBoxRegister().getProgressBox();
    }

    @Override
    public View initChildView() {
        view = inflater.inflate(R.layout.setting_choose_seat_view, null);
        seatContainer = (LinearLayout) view.findViewById(R.id.layout_seatContainer);
        chooseAllBtn = (LinearLayout) view.findViewById(R.id.btn_chooseAll);
        noChooseBtn = (LinearLayout) view.findViewById(R.id.btn_nochoose);
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        return view;
    }

    @Override
    protected void initButtonEvent() {
        super.initButtonEvent();
        chooseAllBtn.setOnClickListener(this);
        noChooseBtn.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        showCancelAndSave();
        setTitle(R.string.choose_seat);
    }

    public IViewModule getIViewModule() {
        return viewModule;
    }

    /**
     * The order matters: resetting first fills the pools that addSeatTitleItem and addSeatItem pop
     * from. The finally block hides the progress box even when loading throws.
     */
    public void initDataView() {
        movePageTop();
        resetDataView();
        warnMap = application.getMyServiceWarnMap();
        progressBox.show();
        try {
            List<Area> areas = cacheService.getAreaData();
            if (areas != null && !areas.isEmpty()) {
                seatItemMapByAreaId.clear();
                List<Seat> seats;
                for (Area area : areas) {
                    seats = cacheService.getSeatsByAreaId(area.getId());
                    if (seats != null && !seats.isEmpty()) {
                        // The title starts checked and turns unchecked at the first seat not in
                        // the user's list. For example, in an area with seats A and B where only A
                        // is the user's, the title ends up unchecked.
                        boolean isCheck = true;
                        ChooseSeatTitleItem chooseSeatTitleItem = addSeatTitleItem(area.getId());
                        chooseSeatTitleItem.initDataItem(area);
                        for (Seat seat : seats) {
                            ChooseSeatItem chooseSeatItem = addSeatItem(seat.getId());
                            /**要在我的服务台处展示，应该在我的服务台里面有这个座位*/
                            List<String> mySeatIDs = context.getMyCacheSeatIds();
                            if (mySeatIDs == null || mySeatIDs.isEmpty() || !mySeatIDs.contains(seat.getId())) {
                                chooseSeatItem.initDataItem(seat, false);
                                isCheck = false;
                            } else {
                                chooseSeatItem.initDataItem(seat, true);
                            }

                            if (seatItemMapByAreaId.get(seat.getAreaId()) == null) {
                                seatItemMapByAreaId.put(seat.getAreaId(),
                                        new ArrayList<ChooseSeatItem>());
                            }
                            seatItemMapByAreaId.get(seat.getAreaId()).add(chooseSeatItem);

                        }
                        chooseSeatTitleItem.setCheck(isCheck);
                    }
                }

            }

        } catch (Exception e) {
            exceptionHandler.handlerException(e);
        } finally {
            progressBox.hide();
        }

    }

    /**
     * The base class handles the action-bar buttons first. Here only the two LinearLayout buttons
     * act, and any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            if (v instanceof LinearLayout) {
                LinearLayout btn = (LinearLayout) v;
                if (btn == chooseAllBtn) {
                    setChooseSeat(true);
                } else if (btn == noChooseBtn) {
                    setChooseSeat(false);
                }
            }
        } catch (Exception e) {
            exceptionHandler.handlerException(e);
        }
    }

    /**
     * 增加餐桌标题行
     * 
     * @param areaId
     * @return
     */
    private ChooseSeatTitleItem addSeatTitleItem(String areaId) {
        // A blank area id returns null and adds nothing. Rows are appended to the container, so
        // the order of calls is the display order.
        ChooseSeatTitleItem item = null;
        if (StringUtils.isNotBlank(areaId)) {
            if (!seatTitleItemPool.isEmpty()) {
                item = seatTitleItemPool.pop();
            } else {
                item = new ChooseSeatTitleItem(platform, context, inflater, this);
            }
            seatContainer.addView(item.getItemView());
            seatTitleItemMap.put(areaId, item);
        }
        return item;
    }

    /**
     * 增加餐桌行
     * 
     * @param seatId
     * @return
     */
    private ChooseSeatItem addSeatItem(String seatId) {
        // Same pooling as addSeatTitleItem: a blank seat id returns null, and otherwise a pooled
        // or new row is appended and indexed by seat id.
        ChooseSeatItem item = null;
        if (StringUtils.isNotBlank(seatId)) {
            if (!seatItemPool.isEmpty()) {
                item = seatItemPool.pop();
            } else {
                item = new ChooseSeatItem(application, context, inflater, (short) 1,
                        this);
            }
            seatContainer.addView(item.getItemView());
            seatItemMap.put(seatId, item);
        }
        return item;
    }

    /**
     * The child's tag decides its pool: title rows and seat rows are reset and pushed back, and
     * children with other tags are dropped. removeAllViews runs after the loop, so the indices
     * stay valid while iterating.
     */
    private synchronized void resetDataView() {
        seatTitleItemMap.clear();
        seatItemMap.clear();
        int count = seatContainer.getChildCount();
        if (count != 0) {
            Object item;
            for (int i = 0; i < count; i++) {
                item = seatContainer.getChildAt(i).getTag();
                if (item instanceof ChooseSeatTitleItem) {
                    ChooseSeatTitleItem chooseSeatTitleItem = (ChooseSeatTitleItem) item;
                    chooseSeatTitleItem.resetItem();
                    seatTitleItemPool.push(chooseSeatTitleItem);
                } else if (item instanceof ChooseSeatItem) {
                    ChooseSeatItem chooseSeatItem = (ChooseSeatItem) item;
                    chooseSeatItem.resetItem();
                    seatItemPool.push(chooseSeatItem);
                }
            }
            seatContainer.removeAllViews();
        }
    }

    /**
     * 选择餐桌
     * 
     * @param isCheckAll
     */
    private void setChooseSeat(boolean isCheckAll) {
        // Every row is affected. Titles only change their check, while each seat also gets its
        // valid flag set to Seat.TRUE or Seat.FALSE and is recorded as changed.
        int count = seatContainer.getChildCount();
        Object item;
        if (count >= 0) {
            for (int i = 0; i < count; i++) {
                item = seatContainer.getChildAt(i).getTag();
                if (item instanceof ChooseSeatTitleItem) {
                    ChooseSeatTitleItem chooseSeatTitleItem = (ChooseSeatTitleItem) item;
                    chooseSeatTitleItem.setCheck(isCheckAll);
                } else if (item instanceof ChooseSeatItem) {
                    ChooseSeatItem chooseSeatItem = (ChooseSeatItem) item;
                    chooseSeatItem.setCheck(isCheckAll);
                    Seat seat = chooseSeatItem.getSeat();
                    seat.setIsValid(isCheckAll ? Seat.TRUE : Seat.FALSE);
                    ((SettingModule) viewModule).addChangedSeat(seat);
                }
            }
        }

    }

    /**
     * Does nothing for a blank or unknown area id. Otherwise each seat row of the area gets the
     * check, the matching valid flag and a record in the module's changed seats.
     */
    public void setChooseSeatByAreaId(String areaId, boolean isCheckAll) {
        if (StringUtils.isNotBlank(areaId) && seatItemMapByAreaId.get(areaId) != null) {
            for (ChooseSeatItem item : seatItemMapByAreaId.get(areaId)) {
                item.setCheck(isCheckAll);
                if (isCheckAll) {
                    item.getSeat().setIsValid(Seat.TRUE);
                } else {
                    item.getSeat().setIsValid(Seat.FALSE);
                }
                /**选中修改缓存中的值*/
                ((SettingModule) viewModule).addChangedSeat(item.getSeat());
            }
        }
    }

    /**
     * When a seat becomes checked, the title is checked only if every other seat in the area is
     * already checked. The seat named by seatId is skipped, so its own current state does not
     * count. For example, with seats A, B and C where A and B are checked and C is being checked,
     * the title becomes checked.
     */
    public void refreshChooseSeatTitle(String seatId, String areaId, boolean isCheck) {
        if (isCheck && StringUtils.isNotBlank(areaId) && seatItemMapByAreaId.get(areaId) != null) {
            boolean newCheck = true;
            for (ChooseSeatItem item : seatItemMapByAreaId.get(areaId)) {
                if (!item.isCheck() && !seatId.equals(item.getSeat().getId())) {
                    newCheck = false;
                }
            }
            if (seatTitleItemMap.get(areaId) != null) {
                if (newCheck) {
                    seatTitleItemMap.get(areaId).setCheck(true);
                } else {
                    seatTitleItemMap.get(areaId).setCheck(false);
                }
            }
        } else {
            // Unchecking a seat, or a blank or unknown area id, unchecks the area's title if one
            // is shown.
            if (seatTitleItemMap.get(areaId) != null) {
                seatTitleItemMap.get(areaId).setCheck(false);
            }
        }
    }

    /**
     * 更新我的服务台的显示
     */
    private void updateMyServiceSeat() {
        // The TreeMap orders areas by their id string. Selection is read from each row's check
        // state, not from the seat's valid flag.
        Map<String, List<Seat>> chooseAreaMap = new TreeMap<String, List<Seat>>();
        int count = seatContainer.getChildCount();
        Object object;
        if (count >= 0) {
            for (int i = 0; i < count; i++) {
                object = seatContainer.getChildAt(i).getTag();
                if (object instanceof ChooseSeatItem) {
                    ChooseSeatItem item = (ChooseSeatItem) object;
                    if (item.isCheck()) {
                        if (chooseAreaMap.get(item.getSeat().getAreaId()) == null) {
                            chooseAreaMap.put(item.getSeat().getAreaId(), new ArrayList<Seat>());
                        }
                        chooseAreaMap.get(item.getSeat().getAreaId()).add(item.getSeat());
                    } else if (warnMap != null && warnMap.get(item.getSeat().getCode()) != null) {
                        warnMap.remove(item.getSeat().getCode());
                    }

                }
            }

        }
        application.setAreaMap(chooseAreaMap);
        application.setMyServiceWarnMap(warnMap);
        context.initAreaAndSeatData();// 初始化一次

    }

    @Override
    protected void doPositiveClick() {
        updateMyServiceSeat();
        context.initAreaAndSeatData();
        AnimInOut.outAnim(context, view);
        viewModule.showView((short) 402);
    }

    /**
     * Posting puts the scroll on the UI thread's queue, so it runs after the current work,
     * including the rebuild that follows in initDataView.
     */
    private void movePageTop() {
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    public void goBack() {
        // Cancel sets the module's recorded seat changes to null before leaving for view 402.
        AnimInOut.outAnim(context, view);
        ((SettingModule) viewModule).setChangedSeats(null);
        viewModule.showView((short) 402);
    }

    /**
     * The entry animation plays on each show, matching the exit animation in goBack and
     * doPositiveClick.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            AnimInOut.inAnim(context, view);
        }
    }
}
