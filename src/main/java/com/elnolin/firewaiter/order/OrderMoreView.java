/*
 * Lists several orders as bill rows and lets one of them be opened as the current order.
 * renderMoreView recycles every existing row into a stack pool, then binds one OrderBillItem per
 * order, reusing pooled rows first. refreshOrderBill switches the activity's current order,
 * re-renders the seat of the order being replaced, marks the order as remote and opens the bill
 * view. Back navigation goes to the seat view index held by OrderModule.
 */
package com.elnolin.firewaiter.order;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.module.OrderModule;
import com.elnolin.firewaiter.order.item.OrderBillItem;

import java.util.List;
import java.util.Stack;

/**
 * 订单更多界面
 */
public class OrderMoreView extends ActionBarView{
    /**
     * 订单显示view
     */
    private View orderView;
    /**
     * 订单内容container
     */
    private LinearLayout orderContainer;
    /**
     * 订单item池
     */
    private Stack<OrderBillItem> itemPool=new Stack<OrderBillItem>();
    /**
     * 缓存Service
     */
    private ICacheService cacheService;
    public OrderMoreView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
        super(application, inflater, context, mainContainer, viewModule);
        cacheService=application.getPlatform().getBeanFactory().getBean(ICacheService.class);
    }

    @Override
    public void goBack() {
        // The cast requires the view module to be an OrderModule.
        this.viewModule.showView(((OrderModule)this.viewModule).getSeatViewIndex());
    }

    @Override
    public View initChildView() {
        //获取订单详情view
        orderView=inflater.inflate(R.layout.order_more_bill_view,null);
        orderContainer=(LinearLayout)orderView.findViewById(R.id.orderbill_container);
        return orderView;
    }

    @Override
    public void initTitle() {
        this.setTitle(context.getString(R.string.more_order_bill));
        this.showBack();
    }

    /**
     * 渲染更多界面
     * @param orders
     */
    public void renderMoreView(List<Order> orders){
        //先回收
        this.resetItemPool();
        //再添加
        if(orders!=null&&orders.size()>0){
            for(Order order:orders){
                //初始化Model
                OrderBillItem orderBillItem=null;
                if(!itemPool.isEmpty()){
                    orderBillItem=this.itemPool.pop();
                }else{
                    orderBillItem=new OrderBillItem(this.application,this.context,this.platform,this.inflater,this);
                }
                // Each row is inserted at index 0, so rows show in reverse list order: orders [A,
                // B, C] appear from top to bottom as C, B, A.
                orderBillItem.initWithData(order);
                //把View添加到容器中
                orderContainer.addView(orderBillItem.getItemView(),0);
            }
        }
    }

    private void resetItemPool(){
        //将所有Model放回itemPool
        for(int i=0;i<orderContainer.getChildCount();i++){
            // Each child's tag is cast to OrderBillItem, so only rows added by renderMoreView may
            // be in this container.
            OrderBillItem model=(OrderBillItem)orderContainer.getChildAt(i).getTag();
            model.reset();
            itemPool.push(model);
        }
        //去除容器所有View
        orderContainer.removeAllViews();
    }

    /**
     * 刷新订单
     * @param order
     */
    public void refreshOrderBill(Order order){
        Order oldOrder=this.context.getCurrentOrder();
        // The old order's seat is re-rendered only when a different order was current; with no
        // current order, or the same id, this step is skipped.
        if(oldOrder!=null&&!oldOrder.getId().equals(order.getId())){
            //刷新原座位
            SeatView seatView=this.uiProvider.getUI(SeatView.class);
            if(seatView!=null){
                seatView.renderOrderItem(oldOrder);
            }
        }
        this.context.setCurrentOrder(order);
        // The current order and the remote flag are both set before
        // OrderBillView.initDataWithRemoteOrder is called and the bill view is shown.
        this.context.setRemoteOrder(true);
        OrderBillView orderBillView=this.uiProvider.getUI(OrderBillView.class);
        if(orderBillView!=null){
            orderBillView.initDataWithRemoteOrder(IViewModule.SEAT_VIEW);
        }
        this.viewModule.showView(IViewModule.ORDER_BILL_VIEW);
    }
}
