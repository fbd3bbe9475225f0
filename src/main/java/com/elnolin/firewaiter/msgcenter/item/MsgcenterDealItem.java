/*
 * Builds and fills one list row for a message that is already handled. The constructor inflates
 * the row layout and makes the whole row clickable. Callers must then pass a MessageVo to
 * initDataItem. It fills, in order, the time, seat label, title and icon chosen by the message's
 * type code, the content text, and a coloured status label chosen by the status string. For type
 * 123 the message content is parsed as a prepay order, and a dish count and fee total are shown.
 * Clicking a row of type 101, 102 or 123 hands the message to DealMsgView.
 */
package com.elnolin.firewaiter.msgcenter.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.msgcenter.DealMsgView;
import com.elnolin.message.bo.MessageVo;
import com.elnolin.mobile.task.util.ParseContentUtils;
import com.elnolin.mobile.task.vo.CustomerPayOrder;
import com.elnolin.mobile.task.vo.PayOrder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 消息已处理view
 */
public class MsgcenterDealItem implements IViewItem, View.OnClickListener {
	private MainActivity context;
	private LayoutInflater inflater;

	private View itemView;

	private TextView timeTxt;// 时间
	private TextView titleTxt;// title
	private TextView msgTxt;// 内容2
	private TextView stateTxt;// 处理状态
	private ImageView msgImg;// 消息tips
	private ImageView detailedImg;// 查看详情的图标
	private TextView payInfoTxt;// 预付信息显示
	private TextView seatTxt;// 台位号
	/**
	 * Set by initDataItem and read by every fill step and by itemSelect; while it is null, the
	 * fill steps do nothing.
	 */
	private MessageVo messageVo;// message消息包装

	private ObjectMapper objectMapper;
	private IExceptionHandler exceptionHandler;
	private ICacheService cacheService;
	private DealMsgView dealMsgView;

	/**
	 * 构造函数
	 * 
	 * @param platform
	 * @param context
	 * @param inflater
	 * @param dealMsgView
	 */
	public MsgcenterDealItem(Platform platform, MainActivity context,
			LayoutInflater inflater, DealMsgView dealMsgView) {
		this.inflater = inflater;
		this.context = context;
		this.dealMsgView = dealMsgView;

		objectMapper = platform.getObjectMapper();
		exceptionHandler = platform.getExceptionHandler();
		// Looked up once from the platform's bean factory; it is used only to resolve a seat code
		// into a Seat for the seat label.
		cacheService = platform.getBeanFactory().getBean( ICacheService.class);
		// Runs last because initMainView needs the inflater assigned above.
		this.init();
	}

	@Override
	public void init() {
		this.initMainView();
		this.initButtonEvent();
	}

	@Override
	public void initMainView() {
		// With a null root, the layout_* attributes on the layout's root element are not applied
		// until a parent adds the view. The tag lets code that holds only the View get back to
		// this item through getTag.
		itemView = inflater.inflate(R.layout.msgcenter_deal_item, null);
		itemView.setTag(this);

		timeTxt = (TextView) itemView.findViewById(R.id.txt_time_deal);
		titleTxt = (TextView) itemView.findViewById(R.id.txt_msg1_deal);
		msgTxt = (TextView) itemView.findViewById(R.id.txt_msg2_deal);
		stateTxt = (TextView) itemView.findViewById(R.id.txt_state_deal);
		msgImg = (ImageView) itemView.findViewById(R.id.img_msg_deal);
		detailedImg = (ImageView) itemView.findViewById(R.id.img_detailed_deal);
		payInfoTxt = (TextView) itemView.findViewById(R.id.txt_msg_pay);
		seatTxt = (TextView) itemView.findViewById(R.id.txt_msg_seat);
	}

	private void initButtonEvent() {
		// The listener sits on the whole row, so a tap anywhere on it reaches onClick and then
		// itemSelect.
		this.itemView.setOnClickListener(this);

	}

	/**
	 * 初始化每个消息
	 * 
	 * @param messageVo
	 */
	public void initDataItem(MessageVo messageVo) {
		// The message is stored before the three fill steps because each of them reads the field
		// rather than taking a parameter; resetItem is not called here.
		this.messageVo = messageVo;
		this.initData();
		this.initMsg();
		this.initStatus();
	}

	private void initData() {
		if (this.messageVo != null) {
			// Only hour and minute in 24-hour form are shown, so an afternoon message reads like
			// 14:05 and its date is dropped.
			String timeMsg = DateFormatUtils.format(messageVo.getCreate_time(),
					"HH:mm");
			timeTxt.setText(timeMsg);
			// The icon is hidden first and made visible only in the 101/102 branch, so an earlier
			// message shown in this row cannot leave it visible.
			detailedImg.setVisibility(View.INVISIBLE);
			this.initSeatName();

			// The type is unboxed with intValue, so getType must not return null here.
			Integer taskTypeDataField = messageVo.getType();
			if (101 == taskTypeDataField.intValue()
					|| 102 == taskTypeDataField
							.intValue()) {// 下单
				titleTxt.setText(context.getString(R.string.add_instance));
				msgImg.setImageResource(R.drawable.icon_service_bill);
				detailedImg.setVisibility(View.VISIBLE);
			} else if (103 == taskTypeDataField.intValue()) {// 下单促进
				titleTxt.setText(context.getString(R.string.order_push));
				msgImg.setImageResource(R.drawable.icon_service_hurry);
			} else if (104 == taskTypeDataField
					.intValue()) {// 加菜督促
				titleTxt.setText(context.getString(R.string.instance_push));
				msgImg.setImageResource(R.drawable.icon_service_hurry);
			} else if (105 == taskTypeDataField
					.intValue()) {// 加菜取消
				titleTxt.setText(context.getString(R.string.instance_cancel));
			} else if (111 == taskTypeDataField.intValue()) {// 呼叫服务员
				msgImg.setImageResource(R.drawable.icon_service_bell);
			} else if (141 == taskTypeDataField
					.intValue()) {// 已经在线支付
				titleTxt.setText(context.getString(R.string.has_paied));
				msgImg.setImageResource(R.drawable.icon_service_wallet);
			} else if (112 == taskTypeDataField
					.intValue()) {// 现金结账
				titleTxt.setText(context.getString(R.string.checkout_by_cash));
				msgImg.setImageResource(R.drawable.icon_service_wallet);

			} else if (123 == taskTypeDataField.intValue()) {// 预付单
				titleTxt.setText(R.string.prepay_order);
				msgImg.setImageResource(R.drawable.icon_service_bill);

				// The prepay summary text is written only for type 123; for other types payInfoTxt
				// keeps whatever it already held.
				payInfoTxt.setText(getPrepayInfo(messageVo));
			}

		}
	}

	private void initMsg() {
		if (this.messageVo != null) {
			try {
				Integer taskTypeDataField = messageVo.getType();
				if (141 == taskTypeDataField
						.intValue()) {// 已经在线支付
					// Blank content leaves msgTxt unchanged instead of clearing it.
					if (StringUtils.isNotBlank(messageVo.getContent())) {
						msgTxt.setText(messageVo.getContent());
					}
				}
			} catch (Exception e) {
				// Any exception in this step, such as a null type, goes to the platform handler,
				// so the row still gets its status filled afterwards.
				exceptionHandler.handlerException(e);
			}
		}

	}

	private void initStatus() {
		if (this.messageVo != null) {
			// 处理的消息内容
			String replayStatus = messageVo.getStatus();
			// Status is a string compared against "2", "3", "4" and "5". The constants are the
			// receivers of equals, so a null status matches no branch and the label stays as it
			// was.
			if (String.valueOf(2).equals(replayStatus)) {
				stateTxt.setTextColor(context.getResources().getColor(
						R.color.green));

				Integer taskTypeDataField = messageVo.getType();

				if (101 == taskTypeDataField.intValue()
						|| 102 == taskTypeDataField
								.intValue()) {// 下单
					stateTxt.setText(context.getString(R.string.has_agree));
				} else if (103 == taskTypeDataField
						.intValue()) {// 下单促进
					stateTxt.setText(context.getString(R.string.has_agree));
				} else if (104 == taskTypeDataField
						.intValue()) {// 加菜督促
					stateTxt.setText(context.getString(R.string.has_agree));
				} else if (105 == taskTypeDataField
						.intValue()) {// 加菜取消
					stateTxt.setText(context.getString(R.string.has_agree));
				} else if (141 == taskTypeDataField
						.intValue() || 112 == taskTypeDataField
								.intValue()) {// 在线支付或现金结账
					stateTxt.setText(context.getString(R.string.has_dealed));
				} else if (123 == taskTypeDataField.intValue()) {// 预付单
					stateTxt.setText(context.getString(R.string.has_agree));
				} else {
					// Types not listed above get an empty status text, but the green colour has
					// already been applied.
					stateTxt.setText(null);
				}
			} else if (String.valueOf(4).equals(
					replayStatus)
					|| String.valueOf(3).equals(
							replayStatus)
					|| String.valueOf(5).equals(
							replayStatus)) {
				// For status "3", "4" or "5" the label is red by default; the payment branch below
				// overrides this with green.
				stateTxt.setTextColor(context.getResources().getColor(
						R.color.red));

				Integer taskTypeDataField = messageVo.getType();
				if (101 == taskTypeDataField.intValue()
						|| 102 == taskTypeDataField
								.intValue()) {// 下单
					stateTxt.setText(context.getString(R.string.has_refuse));
				} else if (103 == taskTypeDataField
						.intValue()) {// 下单促进
					stateTxt.setText(context.getString(R.string.has_refuse));

				} else if (104 == taskTypeDataField
						.intValue()) {// 加菜督促
					stateTxt.setText(context.getString(R.string.has_refuse));

				} else if (105 == taskTypeDataField
						.intValue()) {// 加菜取消
					stateTxt.setText(context.getString(R.string.has_refuse));

				} else if (141 == taskTypeDataField
						.intValue() || 112 == taskTypeDataField
								.intValue()) {// 在线支付或现金结账
					// For payment types (141, 112) a non-"2" status still shows green "dealt"
					// text, the same as status "2".
					stateTxt.setTextColor(context.getResources().getColor(
							R.color.green));
					stateTxt.setText(context.getString(R.string.has_dealed));

				} else {
					stateTxt.setText(null);
				}
			}
		}

	}

	/**
	 * 几号台消息详情
	 */
	private void initSeatName() {
		if (this.messageVo != null) {
			String seatCode = messageVo.getSeat_code();
			if (StringUtils.isNotBlank(seatCode)) {
				// Nothing is written when the seat code is blank or the cache has no matching
				// seat, so the label then keeps its previous text.
				Seat seat = cacheService.getSeatByCode(seatCode);
				if (seat != null) {
					StringBuilder sbMsg = new StringBuilder(
							context.getString(R.string.seat_code3));
					sbMsg.append(seat.getName());
					seatTxt.setText(sbMsg.toString());
				}
			}
		}
	}

	/**
	 * 选中时候触发的事件
	 */
	@Override
	public void itemSelect() {

		// There is no null check, so this must only run after initDataItem has set a message with
		// a non-null type.
		Integer taskTypeDataField = messageVo.getType();
		if (101 == taskTypeDataField.intValue()
				|| 102 == taskTypeDataField
						.intValue()
				|| 123 == taskTypeDataField.intValue()) {// 查看详情
			this.dealMsgView.showAddFoodDetailView(messageVo);

		}
	}

	@Override
	public void setVisibility(int visiable) {
		itemView.setVisibility(visiable);
	}

	@Override
	public View getItemView() {
		return itemView;
	}

	@Override
	public void onClick(View v) {
		this.itemSelect();
	}

	/**
	 * 清空显示内容
	 */
	public void resetItem() {
		// Only the five text fields are cleared; the icons, the status label and its colour, and
		// visibility are left as set.
		titleTxt.setText(null);
		timeTxt.setText(null);
		msgTxt.setText(null);
		seatTxt.setText(null);
		payInfoTxt.setText(null);
	}

	/***
	 * task类型是预下单的时候显示消息
	 * 
	 * @param messageVo
	 * @return
	 */
	private String getPrepayInfo(MessageVo messageVo) {
		if (messageVo != null) {
			// 加菜内容
			CustomerPayOrder customerPayOrder = ParseContentUtils
					.parseCustomerPayOrder(messageVo.getContent(), objectMapper);
			List<PayOrder> payOrders = customerPayOrder.getPayOrders();
			// Sums the fee of every pay order. A null or empty list gives 0; for example, fees
			// 12.5 and 7.5 give 20.0.
			double sum = 0;
			if (payOrders != null && payOrders != null && !payOrders.isEmpty()) {
				for (PayOrder payOrder : payOrders) {
					sum += payOrder.getFee();
				}
			}

			List<WaitingInstance> instances = customerPayOrder
					.getCustomerOrder().getWaitingInstances();
			int instanceCount = 0;
			// Counts waiting instances that have a non-null status other than STATUS_DELETE. Three
			// instances with one deleted give 2. The list itself must be non-null for the loop.
			for (WaitingInstance instance : instances) {
				if (instance != null && instance.getStatus() != null
						&& !instance.getStatus().equals(WaitingInstance.STATUS_DELETE)) {
					instanceCount++;
				}
			}

			// The count and the total, formatted by NumberUtils.format2, fill the two placeholders
			// of prepay_format, and the result is trimmed.
			return String.format(context.getString(R.string.prepay_format),
					String.valueOf(instanceCount),
					NumberUtils.format2(sum)).trim();
		}
		return null;
	}
}
