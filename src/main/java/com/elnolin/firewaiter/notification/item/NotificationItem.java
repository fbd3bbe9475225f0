/*
 * Renders one row of the message list and reacts to taps on it. The constructor inflates the
 * layout, tags the root view with this object so the list can recycle it, and wires both click
 * targets. initDataItem binds a MessageVo and fills the time, the title and the detail text from
 * it. A tap on the row loads the message's order on worker threads and, if its seat belongs to
 * this user, opens the order screen. A tap on the retry button opens the failure view for the same
 * message instead.
 */
package com.elnolin.firewaiter.notification.item;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.bo.Base;
import com.elnolin.eatery.vo.SendResult;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IOrderPoService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.RepeatUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.module.NotificationModule;
import com.elnolin.firewaiter.notification.NotificationFailView;
import com.elnolin.message.bo.MessageVo;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.mobile.task.util.ParseContentUtils;
import com.elnolin.task.bo.ResultMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 消息记录
 */
public class NotificationItem implements IViewItem, View.OnClickListener {

    private TextView timeTxt;
    private TextView msg1Txt;
    private TextView msg2Txt;
    private Button operationBtn;
    private LayoutInflater inflater;
    private MainActivity context;
    private FireWaiterApplication application;
    private IOrderPoService orderPoService;
    private ToastBox toastBox;
    private View itemView;
    private IExceptionHandler exceptionHandler;
    private IInstanceService instanceService;
    private ICacheService cacheService;
    private ImageView msgImg;
    private ICloudTaskService cloudTaskService;
    /**
     * Message last bound. Both click paths read it, so they act on whatever record the row
     * currently shows.
     */
    private MessageVo messageVo;

    public NotificationItem(FireWaiterApplication application,
                            MainActivity context, LayoutInflater inflater) {
        super();
        this.inflater = inflater;
        this.context = context;
        this.application = application;
        orderPoService = application.getPlatform().getBeanFactory()
                .getBean(IOrderPoService.class);
        toastBox = application.getMainBoxRegister().getToastBox();
        exceptionHandler = application.getExceptionHandler();
        instanceService = application.getPlatform().getBeanFactory()
                .getBean(IInstanceService.class);
        cacheService = application.getPlatform().getBeanFactory()
                .getBean(ICacheService.class);
        cloudTaskService = application.getPlatform().getBeanFactory()
                .getBean(ICloudTaskService.class);
        // Called last because inflating needs the inflater assigned above.
        init();
    }

    @Override
    public void init() {
        initMainView();
        initButtonEvent();
    }

    @SuppressLint("InflateParams")
    @Override
    public void initMainView() {
        itemView = inflater.inflate(R.layout.notification_item, null);
        // The list finds this item again through the tag when it recycles rows.
        itemView.setTag(this);
        timeTxt = (TextView) itemView.findViewById(R.id.txt_time_notification);
        msg1Txt = (TextView) itemView.findViewById(R.id.txt_msg1_notification);
        msg2Txt = (TextView) itemView.findViewById(R.id.txt_msg2_notification);
        operationBtn = (Button) itemView
                .findViewById(R.id.img_operation_notification);
        msgImg = (ImageView) itemView.findViewById(R.id.img_msg_notification);
    }

    private void initButtonEvent() {
        itemView.setOnClickListener(this);
        operationBtn.setOnClickListener(this);
    }

    /**
     * A null message keeps the reference but leaves every view untouched.
     */
    public void initDataItem(MessageVo messageVo) {
        this.messageVo = messageVo;
        if (messageVo != null) {
            initCreateTime();
            initMessageTitle();
            initMessage();

        }
    }

    private void initCreateTime() {
        // Only hour and minute are shown, e.g. a creation time of 14:05 on any day shows "14:05".
        // The default time zone applies.
        String createTime = DateFormatUtils.format(messageVo.getCreate_time(), "HH:mm");
        timeTxt.setText(createTime);
    }

    private void initMessageTitle() {
        Integer taskType = messageVo.getType();
        StringBuffer sb = new StringBuffer();
        // The seat is looked up by code in the cache. An unknown code adds no seat prefix.
        if (StringUtils.isNotBlank(messageVo.getSeat_code())) {
            Seat seat = cacheService.getSeatByCode(messageVo.getSeat_code());
            if (seat != null) {
                sb.append("桌号:" + seat.getName()).append(",");
            }
        }
        // Picks one string resource per type code. Codes matched by an empty branch, or by no
        // branch at all, add nothing here, so the title then holds only the seat prefix and the
        // status word.
        if (1010 == taskType.intValue()) {
            sb.append(context.getString(R.string.openorder));
        } else if (1001 == taskType.intValue()
                || 1002 == taskType.intValue()) {
            sb.append(context.getString(R.string.add_instance));
        } else if (1003 == taskType
                .intValue()) {
            sb.append(context.getString(R.string.push_order));
        } else if (1004 == taskType.intValue()) {
            sb.append(context.getString(R.string.instance_push));
        } else if (1005 == taskType.intValue()) {
            sb.append(context.getString(R.string.update_price));
        } else if (1006 == taskType.intValue()) {
            sb.append(context.getString(R.string.instance_cancel));
        }  else if (1007 == taskType.intValue()) {
            sb.append(context.getString(R.string.update_weight));
        } else if (1009 == taskType.intValue()) {
            sb.append(context.getString(R.string.draw_instance));
        } else if (1008 == taskType.intValue()) {
            // 该类型不显示标题
        } else if (1011 == taskType.intValue()) {
            sb.append(context.getString(R.string.update_order));
        } else if (1012 == taskType.intValue()) {
            sb.append(context.getString(R.string.cancel_order));
        } else if (1021 == taskType.intValue() || 1022 == taskType.intValue() ||
                1023 == taskType.intValue()) {
            // 这些类型不显示标题
        } else if (1031 == taskType.intValue()) {
            sb.append(context.getString(R.string.print_customer));
        } else if (1032 == taskType.intValue()) {
            sb.append(context.getString(R.string.print_order));
        } else if (1033 == taskType.intValue()
                || 1041 == taskType.intValue()) {
            // 这些类型不显示标题
        } else if (1101 == taskType.intValue()) {
            sb.append(context.getString(R.string.card_add_instance));
        } else if (1102 == taskType
                .intValue()) {
            sb.append(context.getString(R.string.card_add_instance_by_seat));
        } else if (1103 == taskType.intValue()) {
            sb.append(context.getString(R.string.card_urge_order));
        } else if (1104 == taskType.intValue()) {
            sb.append(context.getString(R.string.card_urge_instance));
        } else if (1105 == taskType
                .intValue()) {
            sb.append(context.getString(R.string.card_cancel_instance));
        }

        // 状态 4 为失败、2 为成功、1 为处理中；失败时非卡类任务可重新提交
        operationBtn.setVisibility(View.GONE);
        // Hidden first so a recycled row never keeps a button from its previous message. Codes
        // 1101–1105 keep it hidden for any status, while every other code shows it only for status
        // "4".
        switch (taskType) {
            case 1101:
            case 1102:
            case 1103:
            case 1104:
            case 1105:
                break;
            default:
                if (String.valueOf(4).equals(messageVo.getStatus())) {
                    operationBtn.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Status is compared as text. Example: seat "A1", code 1010, status "4" gives "桌号:A1,"
        // followed by the openorder and fail strings, in red with the red icon.
        if (String.valueOf(4).equals(messageVo.getStatus())) {
            msg1Txt.setTextColor(context.getResources().getColor(R.color.red));
            msgImg.setImageResource(R.drawable.ico_warning_red);
            sb.append(context.getString(R.string.fail));
        } else if (String.valueOf(2).equals(messageVo.getStatus())) {
            msg1Txt.setTextColor(context.getResources().getColor(R.color.green));
            msgImg.setImageResource(R.drawable.ico_warning_green);
            sb.append(context.getString(R.string.success));
        } else if (String.valueOf(1).equals(messageVo.getStatus())) {
            msg1Txt.setTextColor(context.getResources().getColor(R.color.status_cancel));
            msgImg.setImageResource(R.drawable.ico_pending_r);
            sb.append(context.getString(R.string.ing));
        }

        // Sets the whole title at once, replacing whatever text the row held before.
        msg1Txt.setText(sb);
    }

    /**
     * Fills the second line from the JSON result message. When parsing gives null, or the status
     * is neither "4" nor "2", the line keeps its current text, which resetItem cleared if the row
     * was recycled.
     */
    private void initMessage() {

        // Parsed with the application's shared ObjectMapper.
        ResultMessage rm = ParseContentUtils.parseRsultMessage(messageVo.getResult_message(), application.getObjectMapper());
        if (rm != null) {
            if (String.valueOf(4).equals(messageVo.getStatus())) {
                if (StringUtils.isNotBlank(rm.getEm())) {
                    String reason = context.getString(R.string.reason2);
                    msg2Txt.setText(reason + rm.getEm());
                } else {
                    msg2Txt.setText(null);
                }
            } else if (String.valueOf(2).equals(messageVo.getStatus())) {
                // For successes the nested rm field is parsed again as a SendResult.
                SendResult sendResult = ParseContentUtils.parseSendResult(rm.getRm(), application.getObjectMapper());
                if (sendResult != null) {
                    String[] msg = sendResult.getErrorMsgs();
                    if (msg != null) {
                        // Messages are joined with no separator, e.g. ["a", "b"] shows "ab"; an
                        // empty array shows an empty line.
                        String showContent = "";
                        if (msg != null) {
                            for (int i = 0; i < msg.length; i++) {
                                showContent += msg[i];
                            }
                        }
                        msg2Txt.setText(showContent);
                    }
                }
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        itemView.setVisibility(visibility);

    }

    @Override
    public View getItemView() {
        return itemView;
    }

    /**
     * Routes both click targets: the retry button goes to commitAgain and the row body goes to
     * itemSelect.
     */
    @Override
    public void onClick(View view) {
        // Repeated taps in quick succession are ignored, so one tap starts at most one action.
        if (!RepeatUtils.isFastDoubleClick()) {
            if (view instanceof Button) {
                Button btn = (Button) view;
                if (btn == operationBtn) {
                    commitAgain();
                }
            } else {
                itemSelect();
            }
        }
    }

    /**
     * Clears only the three texts. The button, colour and icon are set again on the next bind.
     */
    public void resetItem() {
        timeTxt.setText(null);
        msg1Txt.setText(null);
        msg2Txt.setText(null);
    }

    /**
     * Switches to the failure view first, then hands it the message. Either step is skipped if its
     * UI object is not registered.
     */
    public void commitAgain() {
        IViewModule viewModule = application.getUiProvider().getUI(
                NotificationModule.class);
        if (viewModule != null) {
            viewModule.showView(IViewModule.NOTIFICATION_FAIL_VIEW);
        }
        NotificationFailView notificationFailView = application.getUiProvider()
                .getUI(NotificationFailView.class);
        if (notificationFailView != null) {
            notificationFailView.initWithData(messageVo);
        }
    }

    /**
     * Loads the order behind the message off the UI thread. A missing order does nothing, and any
     * error goes to exceptionHandler.
     */
    @Override
    public void itemSelect() {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    // The message's business id is used as the order id.
                    Order order = cloudTaskService.getOrderById2(messageVo.getBusiness_id());
                    if ((order != null)) {
                        Order oldOrder = context.getCurrentOrder();
                        renderOrderItem(order, oldOrder);
                    }
                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                }
            }

        });
    }

    /**
     * Runs on another worker thread. Clean-up errors are reported, but the finally block still
     * moves on to the UI step.
     */
    public void renderOrderItem(final Order order, final Order oldOrder) {
        ThreadUtils.run(new Runnable() {

            @Override
            public void run() {
                try {
                    // Clean-up only happens when an order is already current and its id differs
                    // from the tapped one.
                    if (oldOrder != null
                            && !oldOrder.getId().equals(order.getId())) {
                        List<Instance> instances = instanceService
                                .getConfirmInstances(order.getId(), Base.TRUE);
                        if ((instances != null) && !instances.isEmpty()) {
                            List<Instance> deleteInstances = new ArrayList<Instance>();
                            for (Instance instance : instances) {
                                if (Instance.STATUS_CANCEL.equals(instance
                                        .getStatus())
                                        || Instance.STATUS_NORMAL
                                        .equals(instance.getStatus())) {
                                    deleteInstances.add(instance);
                                }
                            }
                            // Deletes the confirm instances of the tapped order whose status is
                            // cancel or normal, in a single call.
                            orderPoService.deleteInstances(deleteInstances);
                        }
                    }
                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                } finally {
                    // UI state may only be touched on the main thread, so the navigation decision
                    // is posted there.
                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // 判断当前点的单所在的座位是否是自己的
                            if (context.getMyCacheSeatIds().contains(
                                    order.getSeatId())) {
                                // Current order, remote flag and seat are all set before
                                // navigating, so the bill view opens on them.
                                context.setCurrentOrder(order);
                                context.setRemoteOrder(true);
                                Seat seat = cacheService.getSeatById(order
                                        .getSeatId());
                                context.setCurrentSeat(seat);
                                // 去点单
                                context.goToOrderBillView(IViewModule.NOTIFICATION_VIEW);
                            } else {
                                // Orders on another user's seat are not opened; the user only sees
                                // a toast.
                                toastBox.show(context.getString(R.string.tip_3));
                            }
                        }
                    });
                }
            }
        });
    }

}
