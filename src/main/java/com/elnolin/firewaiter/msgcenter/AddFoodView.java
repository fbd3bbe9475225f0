/*
 * Shows one cloud message about dishes a customer added, or a prepaid order, and lets the waiter
 * accept it, reject it, bind an evaluation or print it. The public initDataView(MessageVo, short)
 * clears the page and returns the item views to itemPool. getCloudMessage then loads the message
 * on a worker thread, and the private initDataView() fetches the CustomerOrder it refers to.
 * initData fills the header and builds one MsgcenterAddItem per WaitingInstance, keyed by instance
 * id in msgMap and waitingInstanceMap. Accepting runs isDeleteAll, checkInstanceNum and
 * checkOrderBindWaiter, then either the bind prompt or comfirmAddFood, and finishes in back().
 * Service calls run through ThreadUtils.run, and the shared fields cloudMessage and customerOrder
 * are written there and read inside context.runOnUiThread.
 */
package com.elnolin.firewaiter.msgcenter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmero.exception.BizException;
import com.elnolin.card.bo.CustomerRegister;
import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.docking.bo.WaitingOrder;
import com.elnolin.eatery.SystemPrinter;
import com.elnolin.eatery.pay.bo.KindPay;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.embed.message.ICloudMessageService;
import com.elnolin.embed.message.bo.MsgOrder;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.ICardService;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.DateUtils;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.embed.util.RepeatUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.AlertBox;
import com.elnolin.firewaiter.common.MessageBox;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.image.GlideCircleTransform;
import com.elnolin.firewaiter.module.MsgModule;
import com.elnolin.firewaiter.msgcenter.item.MsgcenterAddItem;
import com.elnolin.firewaiter.util.UIUtil;
import com.elnolin.message.bo.CloudMessage;
import com.elnolin.message.bo.MessageVo;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.mobile.task.util.ParseContentUtils;
import com.elnolin.mobile.task.vo.CustomerOrder;
import com.elnolin.mobile.task.vo.CustomerPayOrder;
import com.elnolin.mobile.task.vo.PayOrder;
import com.elnolin.task.bo.CloudTask;
import com.elnolin.task.bo.ResultMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.lang3.StringUtils;

/**
 * 功能描述:加菜页面
 */
public class AddFoodView extends ActionBarView {

    /**
     * 页面中的数据共用加菜项
     */
    private Stack<MsgcenterAddItem> itemPool = new Stack<MsgcenterAddItem>();
    /**
     * 桌位名
     */
    private TextView seatNameTxt;
    /**
     * 消息中心的页面的列表中加菜项map<waitingInstanceId,MsgcenterAddItem>
     */
    private Map<String, MsgcenterAddItem> msgMap = new HashMap<String, MsgcenterAddItem>();
    /**
    * 等位中的实例<waitingInstanceId,WaitingInstance>
    */
    private Map<String, WaitingInstance> waitingInstanceMap = new HashMap<String, WaitingInstance>();
    /**
     * 点菜人数
     */
    private TextView peopleTxt;
    /**
     * 获取父页面的加菜项容器
     */
    private LinearLayout addFoodContainer;
    /**
     * 订单编号
     */
    private TextView orderCodeTxt;
    /**
     * 点菜时间
     */
    private TextView timeTxt;
    /**
     * 加菜项展示列表
     */
    private ScrollView scrollView;
    /**
     * 菜单实例对象
     */
    private Order order;
    /**
     * 云消息编号
     */
    private String cloudMessageId;
    /**
     * 确认加菜按钮
     */
    private Button yesBtn;
    /**
     * 拒绝加菜按钮
     */
    private Button noBtn;
    /**
     * 绑定餐评按钮
     */
    private Button bindBtn;
    /**
     * 云消息对象
     */
    private CloudMessage cloudMessage;
    /**
     * Pixel equivalent of 40dp, computed in initTitle once the context can convert
     * density-independent units.
     */
    private int size;
    /**
     * 顾客头像
     */
    private ImageView personImg;
    /**
     * 顾客姓名
     */
    private TextView personNameTxt;
    /**
     * 顾客点菜的时间
     */
    private TextView personTimeTxt;
    /**
     * 消息体
     */
    private MessageVo messageVo;
    /**
     * 菜单状态消息盒子
     */
    private MessageBox messageBox;
    /**
     * 菜单对象
     */
    private CustomerOrder customerOrder;
    /**
     * 用于返回判断页面标识
     */
    private short backIndex = IViewModule.MSG_NEW_VIEW;
    /**
     * 云任务对象
     */
    private CloudTask cloudTask;
    /**
     * 是否有后台订单id
     */
    private boolean hasOrderId = false;
    /**
     * 异常处理
     */
    private ExceptionHandler exceptionHandler;
    /**
     * 缓存获取接口
     */
    private ICacheService cacheService;

    /**
     * Container for item count, real pay, total pay and pay kinds; made visible only in the branch
     * for message type 123 and hidden again whenever a new message is loaded.
     */
    private LinearLayout payInfoLayout;
    private TextView foodCountTxt;
    private TextView realPayTxt;
    private TextView totalPayTxt;
    private TextView payKindInfoTxt;
    /**
     * Pay order parsed from the content of a type 123 message; its pay orders feed getPayKindText.
     */
    private CustomerPayOrder customerPayOrder;
    private Button printBtn;
    private ICloudTaskService cloudTaskService;
    /**
     * Banner for print progress and result: printOrder shows it in the in-progress state and
     * setPrintStatus turns it into a success or failure display.
     */
    private TextView printStatusTxt;
    private AlertBox alertBox;
    private ICardService cardService;
    private ToastBox toastBox;
    /**
     * Application handler, used here to post the delayed hiding of the print success banner.
     */
    private Handler handler;
    /**
     * Seat name resolved in initData from the message seat code; the bind prompts format it into
     * their text.
     */
    private String seatName;
    /**
     * Milliseconds the print success banner stays before it hides itself (5 * 1000 = 5000).
     */
    public static final int DELAY = 5 * 1000;
    private ICloudConfigService cloudConfigService;
    private ICloudMessageService cloudMessageService;
    /**
     * Shared progress dialog; getCloudMessage shows it and the branches of initDataView() hide it.
     */
    private ProgressBox progressBox;

    /**
     * 加菜视图的构造函数
     *
     * @param application 上下文参数
     * @param inflater    布局装配器
     * @param context     调用的Activity实例
     * @param mainView    整个主页面
     */
    public AddFoodView(final FireWaiterApplication application, final LayoutInflater inflater, final MainActivity context, final FrameLayout mainView,
                       final IViewModule viewModule) {
        // Each collaborator is looked up once here and kept in a field, so the click handlers and
        // all worker runnables use the same service and dialog instances.
        super(application, inflater, context, mainView, viewModule);
        exceptionHandler = application.getExceptionHandler();
        cacheService = platform.getBeanFactory().getBean(ICacheService.class);
        cardService = platform.getBeanFactory().getBean(ICardService.class);
        cloudTaskService = platform.getBeanFactory().getBean(ICloudTaskService.class);
        alertBox = application.getMainBoxRegister().getAlertBox();
        toastBox = application.getMainBoxRegister().getToastBox();
        handler = application.getSystemHandler();
        cloudConfigService = platform.getBeanFactory().getBean(ICloudConfigService.class);
        cloudMessageService = platform.getBeanFactory().getBean(ICloudMessageService.class);
        progressBox = application.getMainBoxRegister().getProgressBox();
    }

    @Override
    @SuppressLint("InflateParams")
    public View initChildView() {
        // Inflating with a null root ignores the layout root's parent params until the view is
        // attached, which is why the InflateParams lint warning is suppressed above.
        View view = inflater.inflate(R.layout.msgcenter_add_view, null);
        seatNameTxt = (TextView) view.findViewById(R.id.txt_deskname_add_view);

        peopleTxt = (TextView) view.findViewById(R.id.txt_peoplenumber_add_view);
        orderCodeTxt = (TextView) view.findViewById(R.id.txt_number_add_view);
        timeTxt = (TextView) view.findViewById(R.id.txt_time_add_view);

        yesBtn = (Button) view.findViewById(R.id.img_yes_add_view);
        noBtn = (Button) view.findViewById(R.id.img_no_add_view);
        bindBtn = (Button) view.findViewById(R.id.btn_bind_order);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        addFoodContainer = (LinearLayout) view.findViewById(R.id.layout_instances);

        personImg = (ImageView) view.findViewById(R.id.img_person);
        personNameTxt = (TextView) view.findViewById(R.id.txt_name);
        personTimeTxt = (TextView) view.findViewById(R.id.txt_time);
        payInfoLayout = (LinearLayout) view.findViewById(R.id.layout_pay_info);
        foodCountTxt = (TextView) view.findViewById(R.id.txt_total_count);
        realPayTxt = (TextView) view.findViewById(R.id.txt_real_pay);
        totalPayTxt = (TextView) view.findViewById(R.id.txt_total_pay);
        payKindInfoTxt = (TextView) view.findViewById(R.id.txt_actual_pay_kind);
        // Strike-through is added to the paint's existing flags.
        totalPayTxt.getPaint().setFlags(totalPayTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        printBtn = (Button) view.findViewById(R.id.btn_print);
        printStatusTxt = (TextView) view.findViewById(R.id.txt_print_status);
        return view;
    }

    @Override
    protected void initButtonEvent() {
        // This view is the single click listener for all four buttons, and onClick tells them
        // apart by identity.
        super.initButtonEvent();
        yesBtn.setOnClickListener(this);
        noBtn.setOnClickListener(this);
        bindBtn.setOnClickListener(this);
        printBtn.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        super.showBack();
        super.setTitle(context.getString(R.string.add_instance));
        // Converted here rather than at field initialisation because dip2px needs the context's
        // display density.
        size = UIUtil.dip2px(context, 40);
    }

    /**
     * Public entry point: index is the view goBack returns to. The page is always scrolled up and
     * backIndex stored, but with a null message nothing is reset or loaded, so the earlier content
     * stays on screen.
     */
    public void initDataView(MessageVo messageVo, short index) {
        movePageTop();
        backIndex = index;
        if (messageVo != null) {
            this.messageVo = messageVo;
            resetDataView();
            // Print, bind and pay widgets start hidden for every message; the message type and
            // status decide later which of them reappear.
            printStatusTxt.setVisibility(View.GONE);
            printBtn.setVisibility(View.GONE);
            bindBtn.setVisibility(View.GONE);
            payInfoLayout.setVisibility(View.GONE);
            getCloudMessage(messageVo.getId());
        }
    }

    /**
     * 获取云消息对象
     *
     * @param messageId
     */
    private void getCloudMessage(final String messageId) {
        // Hidden again by one of the branches of initDataView(), which runs after the message
        // arrives.
        progressBox.show();
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                // Assigned on the worker thread; the runnable below reads the field on the UI
                // thread after this call returns.
                cloudMessage = cloudConfigService.getMessageById(platform.getEntityId(),
                        messageId, application.getAppSecret());
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cloudMessage != null) {
                            // Status is compared as the string form of 0: such a message gets both
                            // the accept and reject buttons. Any other status hides them, and
                            // initBindOrderBtn decides whether the bind button appears.
                            if (String.valueOf(0).equals(cloudMessage.getSu())) {
                                yesBtn.setVisibility(View.VISIBLE);
                                noBtn.setVisibility(View.VISIBLE);
                            } else {
                                yesBtn.setVisibility(View.GONE);
                                noBtn.setVisibility(View.GONE);
                                initBindOrderBtn(cloudMessage.getSu());
                            }
                            initDataView();
                        }
                    }
                });

            }
        }, exceptionHandler);
    }


    /**
     * 根据消息状态显示绑定按钮
     *
     * @param status 消息状态
     */
    private void initBindOrderBtn(String status) {
        // For status "3" or "4", types 101 to 105 keep the bind button hidden, while types 141 and
        // 112 ask the server through checkIsBind. Any other type keeps the GONE state set when the
        // message was loaded. For any other status, every type except 123 goes to checkIsBind.
        // Trace: status "4" with type 102 leads to GONE, and status "1" with type 141 leads to
        // checkIsBind.
        if (cloudMessage != null) {
            if (String.valueOf(4).equals(status) || String.valueOf(3).equals(status)) {
                Integer taskType = cloudMessage.getTy();
                if (101 == taskType || 102 == taskType) {
                    bindBtn.setVisibility(View.GONE);
                } else if (103 == taskType || 104 == taskType) {
                    bindBtn.setVisibility(View.GONE);
                } else if (105 == taskType) {
                    bindBtn.setVisibility(View.GONE);
                } else if (141 == taskType || 112 == taskType) {
                    checkIsBind();
                }
            } else if (123 != cloudMessage.getTy()) {
                checkIsBind();
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initDataView() {
        if (cloudMessage != null) {
            // Kept separately so later calls (auto-process, print, evaluation queueing) can use
            // the id without reading cloudMessage again.
            cloudMessageId = cloudMessage.getId();
            int type = cloudMessage.getTy();
            // Types 101 and 102 read a MsgOrder from the message content and fetch the waiting
            // order by its id. Type 123 parses a pay order instead. The progress box shown by
            // getCloudMessage is hidden inside these branches, or at once for any other type.
            if (101 == type
                    || 102 == type) {
                setTitle(context.getString(R.string.add_instance));
                ThreadUtils.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The message content is JSON; only the waiting order id is taken from
                            // it, and the full order comes from the server below.
                            MsgOrder msgOrder = application.getObjectMapper().readValue(cloudMessage.getCot(), MsgOrder.class);
                            if (msgOrder != null) {
                                // customerOrder is reassigned only when the content parsed to a
                                // non-null MsgOrder.
                                customerOrder = cloudMessageService.getWaitingOrderByWaitingOrderId(platform.getEntityId(), msgOrder.getWaitingOrderId(), platform.getAppSecret());
                            }
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initData(customerOrder);
                                    progressBox.hide();
                                }
                            });
                        } catch (Exception e) {
                            exceptionHandler.handlerException(e);
                        }
                    }
                });
            } else if (123 == type) {
                // Prepay orders get their own title and the pay summary block, which stays hidden
                // for every other type.
                setTitle(context.getString(R.string.prepay_order));
                payInfoLayout.setVisibility(View.VISIBLE);
                ThreadUtils.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (cloudMessage != null) {
                                customerPayOrder = ParseContentUtils.parseCustomerPayOrder(cloudMessage.getCot(),
                                        platform.getObjectMapper());
                                if (customerPayOrder != null) {
                                    // The order embedded in the pay content is used first and is
                                    // replaced by the server copy when it names a waiting order,
                                    // so the list shown reflects the server's current instances.
                                    customerOrder = customerPayOrder.getCustomerOrder();
                                    WaitingOrder waitingOrder = customerOrder.getWaitingOrder();
                                    if (waitingOrder != null) {
                                        customerOrder = cloudMessageService.getWaitingOrderByWaitingOrderId(platform.getEntityId(), waitingOrder.getId(), platform.getAppSecret());
                                    }
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            initData(customerOrder);
                                            // initPayData reads the customerOrder field set above,
                                            // so both render from the same order object.
                                            initPayData(customerPayOrder);
                                            progressBox.hide();
                                        }
                                    });
                                }
                            } else {
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetDataView();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            exceptionHandler.handlerException(e);
                        } finally {
                            // Runs on every path of this branch, so the dialog is also closed when
                            // parsing yields no pay order or a call throws.
                            progressBox.hide();
                        }
                    }
                });
            } else {
                progressBox.hide();
            }
        }
    }


    /**
     * 数据初始化
     */
    private void initData(CustomerOrder customerOrder) {
        // Both maps are rebuilt from scratch, so ids from the previous message cannot reach
        // isDeleteAll or updateInstanceStatus; the item views were already returned to the pool by
        // resetDataView.
        msgMap.clear();
        waitingInstanceMap.clear();
        // getCt is used as epoch milliseconds for the Date.
        String createTime = DateUtils.dateToShortString(new Date(cloudMessage.getCt()));
        timeTxt.setText(createTime);
        if (StringUtils.isNotBlank(cloudMessage.getSc())) {
            // The seat name comes from the local cache by seat code; with a blank code or an
            // unknown seat, the header field stays as resetDataView left it.
            Seat seat = cacheService.getSeatByCode(cloudMessage.getSc());
            if (seat != null) {
                seatName = seat.getName();
                seatNameTxt.setText(seatName);
            }
        }
        if (customerOrder != null) {
            WaitingOrder waitingOrder = customerOrder.getWaitingOrder();
            if (waitingOrder != null) {
                peopleTxt.setText(String.valueOf(waitingOrder.getPeopleCount()));
                 /*--------------------获取顾客信息：时间，img，name---------------------------------------------------*/
                String time = DateUtils.dateToShortString(new Date(waitingOrder.getCreateTime()));
                personTimeTxt.setText(time);
                // Name and avatar load asynchronously and fill in after the rest of the header.
                initHeadInfo(waitingOrder.getCustomerRegisterId());
            }
            List<WaitingInstance> waitingInstances = customerOrder.getWaitingInstances();
            if (waitingInstances != null) {
                for (WaitingInstance waitingInstance : waitingInstances) {
                    MsgcenterAddItem addItem;
                    // Pooled item views are reused before new ones are created; each new item
                    // receives this view so it can call back into it.
                    if (!itemPool.isEmpty()) {
                        addItem = itemPool.pop();
                    } else {
                        addItem = new MsgcenterAddItem(platform, context, inflater, AddFoodView.this);
                    }
                    addItem.initDataItem(waitingInstance, cloudMessage);
                    addFoodContainer.addView(addItem.getItemView());
                    // Both maps use the instance id as key; with a duplicate id both views are
                    // added to the container, but only the last one stays in the maps that
                    // isDeleteAll and updateInstanceStatus consult.
                    msgMap.put(waitingInstance.getId(), addItem);
                    waitingInstanceMap.put(waitingInstance.getId(), waitingInstance);
                }
            }
            // The order code is fetched by the message's b_id, and that lookup is also what
            // re-enables the accept button.
            initOrderCode(cloudMessage.getB_id());
            // Stamps the current operator on the order before the printer settings are copied in.
            customerOrder.setOperatorId(platform.getOpUserId());
            initcustomerOrder();
        }
    }

    /**
     * Copies the printer's character width, IP and auto-print flag into customerOrder only when a
     * system printer is configured; otherwise these fields are left untouched. Callers must
     * already hold a non-null customerOrder, as initData guarantees.
     */
    private void initcustomerOrder() {
        SystemPrinter systemPrinter = platform.getSystemPrinter();
        if (systemPrinter != null) {
            customerOrder.setCharNum(systemPrinter.getCharWidth());
            customerOrder.setPrinterIp(systemPrinter.getPrinterIp());
            customerOrder.setPrintOrder(platform.getIsAutoPrintOrder());
        }
    }

    /**
     * Real pay sums fees of STATUS_WORK instances only, while the count shows every instance.
     * Example: fees 12.5 and 8 in work status plus 20 in another status give 20.5, formatted by
     * NumberUtils.format2 and followed by the yuan string, with a count of 3. An empty list sets
     * the count to "0" and leaves real pay blank.
     */
    private void initPayData(CustomerPayOrder customerPayOrder) {
        printBtn.setVisibility(View.VISIBLE);
        payKindInfoTxt.setText(getPayKindText(customerPayOrder.getPayOrders()));
        if (customerOrder != null) {
            List<WaitingInstance> waitingInstances = customerOrder.getWaitingInstances();
            if (waitingInstances != null && !waitingInstances.isEmpty()) {
                double realFee = 0;
                for (WaitingInstance instance : waitingInstances) {
                    if (instance.getStatus() == WaitingInstance.STATUS_WORK) {
                        realFee += instance.getFee();
                    }
                }
                realPayTxt.setText(new StringBuilder(String.valueOf(
                        NumberUtils.format2(realFee)))
                        .append(context.getString(R.string.yuan)).toString());
                foodCountTxt.setText(String.valueOf(waitingInstances.size()));
            } else {
                foodCountTxt.setText("0");
            }
        }
    }


    /**
     * 获取订单编号
     *
     * @param orderId
     */
    private void initOrderCode(final String orderId) {
        // order is cleared before the fetch so a failed lookup leaves no earlier order behind. The
        // finally block enables the accept button whether the lookup succeeded or not;
        // resetDataView disables it, so accept stays blocked until this attempt ends. Failures are
        // only printed.
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    order = null;
                    order = cloudTaskService.getOrderById2(orderId);
                    if (order != null) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                orderCodeTxt.setText("No." + order.getCode());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            yesBtn.setEnabled(true);
                        }
                    });
                }
            }
        });

    }

    /**
     * 初始化用户头像信息
     *
     * @param customerRegisterId
     */
    private void initHeadInfo(final String customerRegisterId) {
        // The profile is fetched off the UI thread and applied on it; nothing changes when no
        // profile is returned.
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                final CustomerRegister customerRegister = cardService.getCustomerRegister(customerRegisterId);
                if (customerRegister != null) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            personNameTxt.setText(customerRegister.getName());
                            String userPicPath = null;
                            String server = customerRegister.getServer();
                            String path = customerRegister.getPath();
                            // A picture address is built only when both server and path are
                            // non-blank; otherwise null is passed, and Glide falls back to the
                            // default user drawable set as placeholder and error image.
                            if (StringUtils.isNotBlank(server) && StringUtils.isNotBlank(path)) {
                                userPicPath = String.format("http://%s/upload_files/%s", server, path);
                            }
                            setHeadShot(userPicPath);
                        }
                    });
                }
            }
        }, exceptionHandler);
    }

    /**
     * 设置头像
     *
     * @param userPicPath
     */
    private void setHeadShot(String userPicPath) {
        // The avatar is cropped to a circle by GlideCircleTransform; the placeholder shows while
        // loading and the error image if loading fails.
        Glide.with(context).load(userPicPath)
                .placeholder(R.drawable.img_nopic_user)
                .error(R.drawable.img_nopic_user)
                .transform(new GlideCircleTransform(context, 0, GlideCircleTransform.GlideTransType.CIRCLE))
                .into(personImg);
    }

    @Override
    public void onClick(View v) {
        // The superclass sees every click first; after that, only Button instances are matched
        // against the four fields here.
        super.onClick(v);
        if (v instanceof Button) {
            Button btn = (Button) v;
            if (btn == yesBtn) {
                // When every item has been deleted, and also when there are no items at all,
                // accepting is refused with an alert.
                if (isDeleteAll()) {
                    alertBox.show(context.getString(R.string.tip_1),
                            context.getString(R.string.i_know_tip));
                } else {
                    // RepeatUtils filters rapid double taps so the accept chain does not start
                    // twice.
                    if (!RepeatUtils.isFastDoubleClick()) {
                        agreeAddInstancesByCheckNum();
                    }
                }
            } else if (btn == noBtn) {
                // The shared message box is stored in the field so goBack, refuseAddFood and the
                // bind prompts can close the same instance; its confirm button is rewired each
                // time to reject.
                messageBox = application.getMainBoxRegister().getMessageBox();

                messageBox.show(context.getString(R.string.tip_2),
                        context.getString(R.string.sure));

                messageBox.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refuseAddFood();
                    }
                });
            } else if (btn == bindBtn) {
                showBindOrder();
            } else if (btn == printBtn) {
                printOrder();
            }
        }
    }

    /**
     * 如果实例总数超过二十份，则跳出是否加菜提醒
     *
     * @param customerOrder
     * @return
     */
    private boolean checkInstanceNum(CustomerOrder customerOrder) {
        // Sums getNum over instances not in STATUS_DELETE and reports more than twenty. Example:
        // quantities 8, 10 and 5 with the 5 deleted give 18, so false; a total of exactly 20 is
        // also false, and 21 is true. A null order or an empty list gives false.
        if (customerOrder != null) {
            List<WaitingInstance> waitingInstances = customerOrder.getWaitingInstances();
            if (waitingInstances != null && !waitingInstances.isEmpty()) {
                int count = 0;
                for (WaitingInstance waitingInstance : waitingInstances) {
                    if (!WaitingInstance.STATUS_DELETE.equals(waitingInstance.getStatus())) {
                        count += waitingInstance.getNum();
                    }
                }
                if (count > 20) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 同意加菜
     */
    private synchronized void agreeAddInstancesByCheckNum() {
        // Does nothing without an order. Large orders first need an extra confirmation, and
        // confirming hides the box before continuing. The box is held in a local variable here, so
        // the messageBox field is not updated by this path.
        if (customerOrder != null) {
            if (checkInstanceNum(customerOrder)) {
                final MessageBox messageBox = application.getMainBoxRegister().getMessageBox();
                messageBox.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageBox.hide();
                        checkOrderBindWaiter();
                    }
                });
                messageBox.show(context.getString(R.string.instance_num_tip), context.getString(R.string.comfire_addinstance));
            } else {
                checkOrderBindWaiter();
            }
        }
    }

    /**
     * 显示是否绑定点评的提示框
     */
    private void showBindEvaluationView() {
        // Called from the worker thread in checkOrderBindWaiter, so the dialog work is posted to
        // the UI thread. The cancel button is relabeled and recoloured, and both choices lead to
        // addFoodBindEvaluation with opposite flags.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (messageBox == null) {
                    messageBox = application.getMainBoxRegister().getMessageBox();
                }
                messageBox.hide();
                messageBox.getCancelBtn().setText(R.string.evaluation_unaccept);
                messageBox.getCancelBtn().setTextColor(context.getResources().getColor(R.color.black_6alpha));
                messageBox.show(String.format(context.getString(R.string.evaluation_accept_message), seatName), context.getString(R.string.evaluation_accept));
                messageBox.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addFoodBindEvaluation(true);
                    }
                });
                messageBox.getCancelBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addFoodBindEvaluation(false);
                    }
                });
            }
        });
    }

    /**
     * Reached from the bind button. Confirming only binds the evaluation and does not touch the
     * add-dish message; the box is hidden first so it reopens with the new text.
     */
    private void showBindOrder() {
        if (messageBox == null) {
            messageBox = application.getMainBoxRegister().getMessageBox();
        }
        messageBox.hide();
        messageBox.show(String.format(context.getString(R.string.evaluation_accept_message), seatName), context.getString(R.string.sure));
        messageBox.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindOrderWaiter();
            }
        });
    }

    /**
     * 检测有无绑定服务员及显示绑定提示
     */
    private synchronized void checkOrderBindWaiter() {
        // Branches on the server status for the message's b_id. For 1, hasOrderId becomes true and
        // the bind prompt shows. For 2, hasOrderId becomes true and the dishes are accepted with
        // no prompt. For 3, hasOrderId becomes false and the prompt shows. Any other value becomes
        // a RuntimeException passed to exceptionHandler. hasOrderId later decides how
        // addFoodBindEvaluation binds.
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    int status = cloudTaskService.isOrderWaiterExit(cloudMessage.getB_id());
                    Log.i("bindWaiter", "cloudmessageId=" + cloudMessageId + ",cloudmessage b_id=" + cloudMessage.getB_id());
                    if (status == 1) {
                        hasOrderId = true;
                        showBindEvaluationView();
                    } else if (status == 2) {
                        hasOrderId = true;
                        comfirmAddFood();
                    } else if (status == 3) {
                        hasOrderId = false;
                        showBindEvaluationView();
                    } else {
                        throw new RuntimeException("未知订单错误");
                    }

                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                }
            }
        });
    }

    /**
     * 判断是否绑定了评价
     */
    private synchronized void checkIsBind() {
        // Status 1 shows the bind button and any other status hides it; when the call throws, the
        // exception is only printed and the button keeps its current visibility.
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    int status = cloudTaskService.isOrderWaiterExit(cloudMessage.getB_id());
                    if (status == 1) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindBtn.setVisibility(View.VISIBLE);
                            }
                        });

                    } else {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindBtn.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 绑定评价
     */
    private void bindOrderWaiter() {
        // Starts its own worker, so a caller on another worker continues at once without waiting
        // for the binding. On success the bind button is hidden; the finally block closes the
        // message box whether the call succeeded or failed.
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    cloudTaskService.acceptComment(application.getMemberId(), platform.getOpUserId(), cloudMessage.getB_id(), platform.getEntityId());
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindBtn.setVisibility(View.GONE);
                            messageBox.hide();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    exceptionHandler.handlerException(e);
                } finally {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messageBox.hide();
                        }
                    });
                }
            }
        });
    }


    /**
     * 加菜并绑定订单
     *
     * @param isAccept 是否接受绑定
     */
    private void addFoodBindEvaluation(final boolean isAccept) {
        // With accept and a known order, the evaluation is bound at once; with accept and no order
        // yet, the message id is handed to application.addWaiterEvaluate instead. Declining skips
        // both. Every path then marks the message auto-processed and leaves the page; on failure
        // the box closes and the page stays.
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isAccept) {
                        if (hasOrderId) {
                            bindOrderWaiter();
                        } else {
                            application.addWaiterEvaluate(cloudMessageId);
                            Log.i("bindWaiter", "添加绑定cloudmessage=" + cloudMessageId);
                        }
                    }
                    cloudConfigService.updateMessageAutoProcess(platform.getEntityId(), cloudMessageId, platform.getOpUserId());
                    back();
                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messageBox.hide();
                        }
                    });
                }
            }
        });
    }

    /**
     * 确认加菜
     */
    private void comfirmAddFood() {
        // Same finish as addFoodBindEvaluation without any binding: the message is marked
        // auto-processed and the page returns to its caller.
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    cloudConfigService.updateMessageAutoProcess(platform.getEntityId(), cloudMessageId, platform.getOpUserId());
                    back();
                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                }
            }
        }, exceptionHandler);
    }


    /**
     * 拒绝加菜
     */
    private void refuseAddFood() {
        // Works only on a message whose status is "0". The message is locked first, and any
        // non-zero lock result aborts. getRejectedOrder is called with an empty instance id here,
        // where updateInstanceStatus passes one instance's id. Its boolean picks status 5 (true)
        // or 4 (false) for updateMessage, and a false update result becomes a BizException. The
        // finally block closes the box on every path.
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    if (cloudMessage == null || !String.valueOf(0).equals(cloudMessage.getSu())) { //未处理的消息需要锁定
                        return;
                    }
                    String cloudMessageId = cloudMessage.getId();
                    int lockStatus = cloudConfigService.lockMessage(platform.getEntityId(), cloudMessageId, platform.getOpUserId(), "", platform.getAppSecret());
                    if (lockStatus != 0) {
                        throw new BizException(application.getString(R.string.exception_fail));
                    }

                    boolean refuseFood = cloudConfigService.getRejectedOrder(platform.getEntityId(),
                            customerOrder.getWaitingOrder().getId(), "", platform.getAppSecret());
                    boolean processResult;
                    if (refuseFood) {
                        processResult = cloudConfigService.updateMessage(platform.getEntityId(),
                                cloudMessageId, platform.getOpUserId(), 5,
                                "", platform.getOpUserId(), "", platform.getAppSecret());

                    } else {
                        processResult = cloudConfigService.updateMessage(platform.getEntityId(),
                                cloudMessageId, platform.getOpUserId(), 4,
                                "", platform.getOpUserId(), "", platform.getAppSecret());
                    }

                    if (!processResult) {
                        throw new BizException(application
                                .getString(R.string.refused_add_vegetables_fail));
                    }
                    back();
                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                } finally {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (messageBox != null && messageBox.isVisibility()) {
                                messageBox.hide();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 返回操作
     */
    @Override
    public void goBack() {
        // hasOrderId is cleared so the next message starts from the server check again. viewModule
        // is cast to MsgModule here, and the new-message view is told not to refresh before the
        // stored backIndex view is shown.
        if (messageBox != null && messageBox.isVisibility()) {
            messageBox.hide();
        }
        hasOrderId = false;
        ((MsgModule) viewModule).setRefreshNewMsgView(false);
        viewModule.showView(backIndex);
    }

    /*
    * 用来滑动页面到顶部
    * */
    protected void movePageTop() {
        // Posted to the view's queue so the scroll runs after any pending layout, once the new
        // content has its height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * 清空数据
     */
    private void resetDataView() {
        // The accept button is disabled until initOrderCode re-enables it for the next message.
        seatNameTxt.setText(null);
        personTimeTxt.setText(null);
        orderCodeTxt.setText(null);
        yesBtn.setEnabled(false);

        //数据付款信息
        foodCountTxt.setText(null);
        realPayTxt.setText(null);
        totalPayTxt.setText(null);

        timeTxt.setText(null);
        peopleTxt.setText(null);
        personNameTxt.setText(null);
        // The default picture is set as background and the image is cleared, so the previous
        // customer's avatar does not show while the new one loads.
        personImg.setBackgroundResource(R.drawable.img_nopic_user);
        personImg.setImageDrawable(null);

        // Children whose tag is a MsgcenterAddItem are reset and pushed to itemPool for initData
        // to reuse; other children are simply dropped. All views are removed only after the loop,
        // because removing inside it would shift the indices being read.
        int count = addFoodContainer.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Object object = addFoodContainer.getChildAt(i).getTag();
                if (object instanceof MsgcenterAddItem) {
                    MsgcenterAddItem msg = (MsgcenterAddItem) object;
                    msg.resetItem();
                    itemPool.push(msg);
                }
            }
            addFoodContainer.removeAllViews();
        }

    }

    /**
     * 更具不同状态修改instance的状态
     */

    public void updateInstanceStatus(final WaitingInstance waitingInstance, final CloudMessage message) {
        // Public callback for a single instance. The message is locked first; lock results 1 to 5
        // each raise a BizException with their own text, shown through exceptionHandler, and any
        // other non-zero value does nothing. On 0, if the server call returns true, the instance
        // is marked STATUS_DELETE and its item is redrawn from msgMap on the UI thread.
        if (waitingInstance != null && message != null) {
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        int status = cloudConfigService.lockMessage(platform.getEntityId(),
                                message.getId(), platform.getOpUserId(), "", platform.getAppSecret());
                        if (status == 5) {
                            throw new BizException(application.getString(R.string.exception_fail));
                        } else if (status == 4) {
                            throw new BizException(application.getString(R.string.exception_locked));
                        } else if (status == 3) {
                            throw new BizException(application.getString(R.string.exception_processed));
                        } else if (status == 2) {
                            throw new BizException(application.getString(R.string.exception_timeout));
                        } else if (status == 1) {
                            throw new BizException(application.getString(R.string.exception_not_exist));
                        } else if (status == 0) {
                            boolean updateInstance = cloudConfigService
                                    .getRejectedOrder(platform.getEntityId(),
                                            waitingInstance.getOrderId(), waitingInstance.getId(), platform.getAppSecret());

                            if (updateInstance) {
                                waitingInstance.setStatus(WaitingInstance.STATUS_DELETE);
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (msgMap != null && !msgMap.isEmpty()) {
                                            MsgcenterAddItem addItem = msgMap.get(waitingInstance.getId());
                                            if (addItem != null) {
                                                addItem.initDataItem(waitingInstance, message);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    }
                }
            });
        }

    }

    /**
     * 加菜具体操作，包括修改[确认加菜]，删除等
     */
    public void msgCenterAddItemClick(WaitingInstance waitingInstance, CloudMessage message) {
        // The operate view is shown before it is fetched and filled; if the provider returns null,
        // the view still switches but gets no data.
        viewModule.showView(IViewModule.MSG_INSTANCE_OPEATE_VIEW);
        MsgInstanceoOpeateView instanceoOpeateView = uiProvider.getUI(MsgInstanceoOpeateView.class);
        if (instanceoOpeateView != null) {
            instanceoOpeateView.initWithData(waitingInstance, message);
        }
    }

    /**
     * 是否全部加菜项都已删除
     *
     * @return
     */
    private boolean isDeleteAll() {
        // Returns true for an empty or null map as well, so a message with no items counts as
        // fully deleted. Otherwise a single item that is not deleted is enough to return false.
        if (msgMap != null && !msgMap.isEmpty()) {
            Collection<MsgcenterAddItem> msgcenterAddItems = msgMap.values();
            for (MsgcenterAddItem addItem : msgcenterAddItems) {
                if (!addItem.isDelete()) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * 更新cloudTask状态
     */
    private void updateCloudTaskContent(boolean isDeleteAll) {
        // Rebuilds the order's instance list from waitingInstanceMap in HashMap order, not display
        // order, and optionally marks every instance deleted first. The order is serialised to
        // JSON on a worker and written into the local cloud task, whose other fields are passed
        // back unchanged. Nothing is written while cloudTask is null, and customerOrder must be
        // non-null.
        List<WaitingInstance> waitingInstances = new ArrayList<WaitingInstance>();
        if (waitingInstanceMap != null && !waitingInstanceMap.isEmpty()) {
            Collection<WaitingInstance> instances = waitingInstanceMap.values();
            for (WaitingInstance instance : instances) {
                if (isDeleteAll) {
                    instance.setStatus(WaitingInstance.STATUS_DELETE);
                }
                waitingInstances.add(instance);
            }
        }
        customerOrder.setWaitingInstances(waitingInstances);
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    if (cloudTask != null) {
                        cloudTaskService.updateLocalTask(cloudTask.getId(),
                                cloudTask.getStatus(),
                                application.getObjectMapper().writeValueAsString(customerOrder),
                                cloudTask.getErrorMsg(),
                                cloudTask.getShowContent(),
                                cloudTask.getResultMessage(),
                                cloudTask.getShowResult(), null);
                    }
                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                }
            }
        }, exceptionHandler);
    }

    /**
     * Does nothing without a loaded message. The print request uses the message id, seat code and
     * operator; a true result only shows the in-progress banner with no icon and no click action,
     * and the final result arrives later through refreshPrintStatus.
     */
    private void printOrder() {
        if (cloudMessage != null) {
            progressBox.show(context.getString(R.string.print_order_ing));
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean status = cloudMessageService.printConfirmOrder(cloudMessageId
                                , cloudMessage.getSc(), platform.getOpUserId());
                        if (status) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    printStatusTxt.setText(R.string.print_order_ing);
                                    printStatusTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    printStatusTxt.setBackgroundColor(context.getResources().getColor(R.color.yellow_9alpha));
                                    printStatusTxt.setVisibility(View.VISIBLE);
                                    printStatusTxt.setOnClickListener(null);
                                }
                            });
                        }
                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    } finally {
                        progressBox.hide();
                    }
                }
            });

        }
    }

    /**
     * 确认打印消息，需要显示订单打印结果标识状态
     *
     * @param messageVo 消息体对象
     */
    private void setPrintStatus(final MessageVo messageVo) {
        // Status "2" turns the banner green with a close icon and success text; it hides after
        // DELAY milliseconds or when tapped, and its visibility is not set here. Any other status
        // shows the result message's em text as a toast when it is non-blank, then hides the
        // banner at once.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String status = messageVo.getStatus();
                if (String.valueOf(2).equals(status)) {  //成功显示
                    printStatusTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_cancel, 0);
                    printStatusTxt.setBackgroundColor(context.getResources().getColor(R.color.green_9alpha));
                    printStatusTxt.setText(R.string.print_order_success);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            printStatusTxt.setVisibility(View.GONE);
                        }
                    }, DELAY);
                    printStatusTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            printStatusTxt.setVisibility(View.GONE);
                        }
                    });
                } else { //失败显示
                    ResultMessage rm = ParseContentUtils.parseRsultMessage(messageVo.getResult_message(), platform.getObjectMapper());
                    if (rm != null) {
                        String msg = rm.getEm();
                        if (StringUtils.isNotBlank(msg)) {
                            toastBox.show(msg);
                        }
                    }
                    printStatusTxt.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 主要更新打印订单是否成功的标识状态
     *
     * @param messageVo
     */
    public void refreshPrintStatus(MessageVo messageVo) {
        // Only message type 1042 changes the print banner; every other type is ignored.
        if (messageVo.getType() == 1042) {
            setPrintStatus(messageVo);
        }
    }

    /**
     * Builds name:fee pairs joined by commas and then drops the trailing comma. Example: a cached
     * kind named A with fee 30 and an uncached type with fee 12.5 give "A:" + format2(30) + "," +
     * "网络支付:" + format2(12.5). Null entries are skipped, a list holding only nulls yields "", and
     * a null or empty list yields null.
     */
    private String getPayKindText(List<PayOrder> payOrders) {
        if (payOrders != null && !payOrders.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (PayOrder payOrder : payOrders) {
                if (payOrder != null) {
                    KindPay kindPay = cacheService.getKindPayByThirdType(payOrder.getType());
                    String kindPayName = "网络支付";
                    if (kindPay != null) {
                        kindPayName = kindPay.getName();
                    }
                    sb.append(kindPayName).append(":").append(NumberUtils.format2(payOrder.getFee())).append(",");
                }
            }
            String s = sb.toString();
            if (s.length() > 0) {
                s = s.substring(0, s.length() - 1);
            }
            return s;
        }
        return null;
    }

    /**
     * Callable from worker threads: on the UI thread it removes the handled message from the
     * new-message list, when that view exists, and then runs goBack.
     */
    private void back() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NewMsgView msgView = application.getUiProvider().getUI(NewMsgView.class);
                if (msgView != null) {
                    msgView.removeItem(messageVo);
                }
                goBack();
            }
        });
    }
}
