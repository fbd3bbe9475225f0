/*
 * Lists every area from the cache service as a title row followed by its seats, with the given
 * seat pre-selected, for choosing a new seat for the order. Title rows and seat rows share one
 * container in that interleaved order. They come from two stack pools that resetDataView refills
 * on each load. Picking a seat passes it to ComfirmOrderView and returns to the order-confirm
 * view.
 */
package com.elnolin.firewaiter.order;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.firewaiter.ActionBarSrcollView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.setting.item.ChooseSeatItem;
import com.elnolin.firewaiter.setting.item.TitleItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.lang3.StringUtils;

/**
 * 让菜换台界面
 */
public class OrderUpdateSeatView extends ActionBarSrcollView {

    /**
     * 桌台容器
     */
    private LinearLayout seatContainer;

    /**
     * 区域项对象池
     */
    private Stack<TitleItem> titleItemPool = new Stack<TitleItem>();

    /**
     * 区域项对象map
     */
    private Map<String, TitleItem> titleItemMap = new HashMap<String, TitleItem>();

    /**
     * 座位项对象池
     */
    private Stack<ChooseSeatItem> seatItemPool = new Stack<ChooseSeatItem>();

    /**
     * 座位项对象map
     */
    private Map<String, ChooseSeatItem> seatItemMap = new HashMap<String, ChooseSeatItem>();

    /**
     * 缓存
     */
    private ICacheService cacheService;

    public OrderUpdateSeatView(FireWaiterApplication application, LayoutInflater inflater,
                               MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
        super(application, inflater, context, mainContainer, viewModule);
        //加载缓存
        cacheService = this.platform.getBeanFactory().getBean(ICacheService.class);
    }

    @Override
    public View initChildView() {
        View view = inflater.inflate(R.layout.order_updateseat_view, null);
        seatContainer = (LinearLayout) view.findViewById(R.id.layout_seatContainer);
        return view;
    }

    @Override
    public void initTitle() {
        this.showCancel();
        this.setTitle(context.getString(R.string.choose_seat));
    }

    /**
     * 初始化界面数据
     */
    public void initDataView(String seatId) {
        //初始化滚动到顶部
        this.movePageTop();

        //初始化容器数据
        this.resetDataView();

        //获取座位信息
        List<Area> areas = cacheService.getAreaData();
        // With no areas the container stays empty after the reset.
        if (areas != null && !areas.isEmpty()) {
            // Example: areas [Hall, Patio] with two seats each fill the container as Hall, seat,
            // seat, Patio, seat, seat.
            for (Area area : areas) {

                //初始化区域
                TitleItem titleItem = this.addTitleItem(area.getId());
                titleItem.initDataItem(area.getName());

                //获取座位数据
                List<Seat> seats = cacheService.getSeatsByAreaId(area.getId());
                if (seats != null && !seats.isEmpty()) {

                    // 挑选座位
                    for (Seat seat : seats) {
                        ChooseSeatItem chooseSeatItem = this
                                .addSeatItem(seat.getId());
                        // Only the seat whose id equals seatId is marked; a null or unknown seatId
                        // leaves every seat unselected.
                        if (seat.getId().equals(seatId)) {
                            chooseSeatItem.initDataItem(seat, true);
                        } else {
                            chooseSeatItem.initDataItem(seat, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null seat, and stays on this view if the confirm view is not available.
     */
    public void selectSeatItem(Seat seat) {

        if (seat != null) {
            // 刷新座位选择情况
            ComfirmOrderView comfirmOrderView = uiProvider.getUI(ComfirmOrderView.class);
            if (comfirmOrderView != null) {
                comfirmOrderView.selectSeatItem(seat);
                //返回上一个界面
                this.goBack();
            }
        }
    }

    /**
     * 添加区域项
     *
     * @param areaId 区域ID
     * @return TitleItem
     */
    private TitleItem addTitleItem(String areaId) {
        TitleItem item = null;
        // A blank area id returns null and adds no row.
        if (StringUtils.isNotBlank(areaId)) {
            if (!titleItemPool.isEmpty()) {
                item = titleItemPool.pop();
            } else {
                item = new TitleItem(platform, context, inflater);
            }
            seatContainer.addView(item.getItemView());
        }
        return item;
    }

    /**
     * 添加座位项
     *
     * @param seatId
     * @return ChooseSeatItem
     */
    private ChooseSeatItem addSeatItem(String seatId) {
        ChooseSeatItem item = null;
        // A blank seat id returns null and adds no row.
        if (StringUtils.isNotBlank(seatId)) {
            if (!seatItemPool.isEmpty()) {
                item = seatItemPool.pop();
            } else {
                item = new ChooseSeatItem(application, context, inflater, (short) 2,
                        null);
            }
            seatContainer.addView(item.getItemView());
            // Seat rows are recorded by seat id.
            seatItemMap.put(seatId, item);
        }
        return item;
    }

    /**
     * 清空数据视图
     */
    private synchronized void resetDataView() {
        // Runs under this view's lock. Each child's tag decides which pool it goes back to after
        // being reset, and children with any other tag are detached but not pooled.
        titleItemMap.clear();
        int count = seatContainer.getChildCount();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View view = seatContainer.getChildAt(i);
            Object item = view.getTag();
            if (item instanceof TitleItem) {
                //回收区域items
                TitleItem titleItem = (TitleItem) item;
                titleItem.resetItem();
                titleItemPool.push(titleItem);
            } else if (item instanceof ChooseSeatItem) {
                // 回收座位items
                ChooseSeatItem seatItem = (ChooseSeatItem) item;
                seatItem.resetItem();
                seatItemPool.push(seatItem);
            }
        }
        seatContainer.removeAllViews();
    }

    @Override
    public void goBack() {
        viewModule.showView(IViewModule.ORDER_COMFIRM_VIEW);
    }
}
