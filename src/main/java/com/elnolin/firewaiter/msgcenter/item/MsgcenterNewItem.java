/*
 * Builds and fills one list row for a message that is still new. The constructor inflates the row
 * and listens for taps only on its right-hand button area. initDataItem stores the message, plus
 * the list of related messages for the call type 111. It then clears the text fields and fills
 * time, seat, title, icon and button style by type before filling the content. A tap passes the
 * list to NewMsgView.dealWithMessage for type 111, or the single message to dealWithMsg for any
 * other type. initContent is a separate call that joins the contents of the listed type-111
 * messages into the content text.
 */
package com.elnolin.firewaiter.msgcenter.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.util.DateUtils;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.msgcenter.NewMsgView;
import com.elnolin.message.bo.MessageVo;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MsgcenterNewItem implements IViewItem, View.OnClickListener {
	private MainActivity context;
	private LayoutInflater inflater;
	private View itemView;
	private TextView timeTxt;// 时间
	private TextView titleTxt;// title
	private TextView msgTxt;// 内容
	private TextView dealTopTxt;// 处理，大字
	private TextView dealBottomTxt;// 处理，小字
	private ImageView msgImg;// 消息tips
	private LinearLayout btnBg;// 处理按钮
	private TextView seatTxt;// 台位号
	private MessageVo messageVo;

	private ObjectMapper objectMapper;// 解析json

	private IExceptionHandler exceptionHandler;
	private NewMsgView newMsgView;
	private ICacheService cacheService;
	/**
	 * Stored as given by initDataItem and never copied here. It is read by itemSelect for type 111
	 * and by initContent.
	 */
	private List<MessageVo> serviceMessageVos;// 服务铃下面一系列列表

	/**
	 * 构造函数
	 * 
	 * @param platform
	 * @param context
	 * @param inflater
	 * @param newMsgView
	 */
	public MsgcenterNewItem(Platform platform, MainActivity context,
			LayoutInflater inflater, NewMsgView newMsgView) {
		this.inflater = inflater;
		this.context = context;
		objectMapper = platform.getObjectMapper();
		exceptionHandler = platform.getExceptionHandler();
		this.newMsgView = newMsgView;
		cacheService = platform.getBeanFactory().getBean( ICacheService.class);
		// Runs last because initMainView needs the inflater, and initButtonEvent needs btnBg,
		// which initMainView finds.
		this.init();
	}

	@Override
	public void init() {
		this.initMainView();
		this.initButtonEvent();
	}

	@Override
	public void initMainView() {
		itemView = inflater.inflate(R.layout.msgcenter_new_item, null);
		itemView.setTag(this);
		timeTxt = (TextView) itemView.findViewById(R.id.txt_time_new);
		titleTxt = (TextView) itemView.findViewById(R.id.txt_msg1_new);
		msgTxt = (TextView) itemView.findViewById(R.id.txt_msg2_new);
		dealTopTxt = (TextView) itemView.findViewById(R.id.txt_top_new);
		dealBottomTxt = (TextView) itemView.findViewById(R.id.txt_bottom_new);
		msgImg = (ImageView) itemView.findViewById(R.id.img_msg_new);
		btnBg = (LinearLayout) itemView.findViewById(R.id.layout_right);
		seatTxt = (TextView) itemView.findViewById(R.id.txt_msg_seat);
	}

	private void initButtonEvent() {
		// Only the button area is clickable, unlike the whole-row listener in the handled-message
		// row.
		btnBg.setOnClickListener(this);
	}

	/**
	 * 初始化itemView
	 * 
	 * @param messageVo
	 * @param serviceMessageVos
	 */
	public void initDataItem(MessageVo messageVo,
			List<MessageVo> serviceMessageVos) {
		this.messageVo = messageVo;
		// initContent reads this list, so it must be called after this method to see the current
		// list.
		this.serviceMessageVos = serviceMessageVos;
		initData();
		initMsg();
	}

	private void initData() {
		// Clearing first keeps a reused row from showing the previous message's text. For a type
		// matched by no branch, the title stays empty, and the icon and button keep their previous
		// state.
		this.resetItem();
		// 服务铃将跟messageVO一起传
		if (messageVo != null) {
			String dateStr = DateUtils.dateToShortString(new Date(messageVo
					.getCreate_time()));
			timeTxt.setText(dateStr);

			this.initSeatName();

			// Auto-unboxing requires getType to be non-null.
			int type = messageVo.getType();
			if (101 == type
					|| 102 == type) {
				// true marks types 101 to 105, which get an action button; the call and payment
				// types 111, 141 and 112 pass false and get the green acknowledged style.
				this.initBtn(true);
				titleTxt.setText(R.string.add_instance);
				msgImg.setImageResource(R.drawable.icon_service_bill);
			} else if (103 == type) {
				this.initBtn(true);
				titleTxt.setText(R.string.order_push);
				msgImg.setImageResource(R.drawable.icon_service_hurry);
			} else if (104 == type) {
				this.initBtn(true);
				titleTxt.setText(R.string.instance_push);
				msgImg.setImageResource(R.drawable.icon_service_hurry);
			} else if (105 == type) {
				this.initBtn(true);
				titleTxt.setText(context.getString(R.string.instance_cancel));
				// a pooled item must not keep the icon of the message it showed before
				msgImg.setImageDrawable(null);
			} else if (111 == type) {
				this.initBtn(false);
				titleTxt.setText(R.string.order_ring);
				msgImg.setImageResource(R.drawable.icon_service_bell);
			} else if (141 == type) {
				this.initBtn(false);
				titleTxt.setText(R.string.has_paied);
				msgImg.setImageResource(R.drawable.icon_service_wallet);
			} else if (112 == type) {
				this.initBtn(false);
				titleTxt.setText(R.string.checkout_by_cash);
				msgImg.setImageResource(R.drawable.icon_service_wallet);
			}

		}
	}

	/**
	 * 消息处理控制
	 * 
	 * @param show
	 */
	private void initBtn(boolean show) {
		if (show) {
			btnBg.setBackgroundResource(R.drawable.ico_rnd_bdr);
			dealBottomTxt.setVisibility(View.GONE);
			// Status "1" shows "dealing" in status_cancel colour; any other status, null included,
			// shows the red "deal right now" text.
			if (String.valueOf(1).equals(
					messageVo.getStatus())) {
				dealTopTxt.setTextColor(context.getResources().getColor(
						R.color.status_cancel));
				dealTopTxt.setText(context.getString(R.string.dealing));
			} else {
				dealTopTxt.setText(context.getString(R.string.deal_rightnow));
				dealTopTxt.setTextColor(context.getResources().getColor(
						R.color.red));
			}
		} else {
			btnBg.setBackgroundResource(R.drawable.ico_rnd_bdr_green);
			// Only this style shows the lower line of the button; the action style hides it.
			dealBottomTxt.setVisibility(View.VISIBLE);
			dealTopTxt.setText(context.getString(R.string.msg_signed));
			dealTopTxt.setTextColor(context.getResources().getColor(
					R.color.green));
		}
	}

	/**
	 * 初始化消息内容
	 */
	private void initMsg() {
		if (this.messageVo != null) {
			try {
				int type = messageVo.getType();
				// 有消息内容的才显示
				if (101 != type
						&& 102 != type) {
					if (111 == type) {
						String msg = messageVo.getContent();
						if (StringUtils.isNotBlank(msg) && msg.contains("|")) {
							// Keeps the text after the first "|", so "7|water" becomes "water".
							// Content that is just "|" becomes blank and is not written, which
							// leaves the text cleared by resetItem.
							msg = msg.substring(msg.indexOf("|") + 1);
						}
						if (StringUtils.isNotBlank(msg)) {
							msgTxt.setText(msg.trim());
						}
					} else if (141 == type) {
						if (StringUtils.isNotBlank(messageVo.getContent())) {
							msgTxt.setText(messageVo.getContent());
						}
					}
				}
			} catch (Exception e) {
				exceptionHandler.handlerException(e);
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
		if (messageVo != null) {
			int type = messageVo.getType();
			if (111 == type) {
				// The list may be null if the caller passed null; it is forwarded unchanged.
				newMsgView.dealWithMessage(this.serviceMessageVos);
			} else {
				newMsgView.dealWithMsg(messageVo);
			}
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
		// The icon, button texts and button background are not cleared here; initData sets them
		// again only for the types it matches.
		titleTxt.setText(null);
		timeTxt.setText(null);
		msgTxt.setText(null);
		seatTxt.setText(null);
	}

	public MessageVo getMessageVo() {
		return messageVo;
	}

	public void initContent() {
		// A null or empty list leaves msgTxt as it is, so the single-message text set by initMsg
		// stays.
		if (this.serviceMessageVos != null && !this.serviceMessageVos.isEmpty()) {
			StringBuilder contentBuilder = new StringBuilder();
			for (MessageVo vo : this.serviceMessageVos) {
				// getType is unboxed for the comparison, so every listed message needs a non-null
				// type.
				if (111 == vo.getType()) {
					String msg = vo.getContent();
					if (StringUtils.isNotBlank(msg) && msg.contains("|")) {
						msg = msg.substring(msg.indexOf("|") + 1);
					}
					// Null content is skipped, but empty content still adds a space. For example,
					// "1|water" and "bill" join to "water bill " and then trim to "water bill".
					if (msg != null) {
						contentBuilder.append(msg);
						contentBuilder.append(" ");
					}
				}
			}
			String content = contentBuilder.toString();
			msgTxt.setText(content.trim());
		}
	}
}
