/*
 * Binds message records to rows of a message-center list, using a view holder so each row's child
 * views are looked up once per inflation. For each row, getView casts the item to MessageVo.
 * initData then sets the time, title, icon and action button from the numeric message type, and
 * initMsg clears the body text and may fill it. Button styling goes through initBtn, which
 * initData calls with true for types awaiting handling (101 to 105) and with false for notice
 * types (111, 112, 141).
 */
package com.elnolin.firewaiter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.embed.util.DateUtils;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.adapter.base.AdapterBase;
import com.elnolin.message.bo.MessageVo;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @ClassName: MessageAdapter
 */
public class MessageAdapter extends AdapterBase {
    private ObjectMapper objectMapper;

    private ExceptionHandler exceptionHandler;

    @SuppressWarnings("rawtypes")
    public MessageAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row inflates the layout and caches its views in a MessageHolder stored as the
        // view's tag. A recycled row reuses that tag, so every view below must be set on each bind
        // or it keeps the previous message's value.
        MessageHolder holder = null;
        if (convertView == null) {
            holder = new MessageHolder();
            convertView = this.getLayoutInflater().inflate(
                    R.layout.msgcenter_new_item, null);
            holder.dealBottomTxt = (TextView) convertView
                    .findViewById(R.id.txt_bottom_new);
            holder.dealTopTxt = (TextView) convertView
                    .findViewById(R.id.txt_top_new);
            holder.msgImg = (ImageView) convertView
                    .findViewById(R.id.img_msg_new);
            holder.msgTxt = (TextView) convertView
                    .findViewById(R.id.txt_msg2_new);
            holder.timeTxt = (TextView) convertView
                    .findViewById(R.id.txt_time_new);
            holder.titleTxt = (TextView) convertView
                    .findViewById(R.id.txt_msg1_new);
            holder.btnBg = (LinearLayout) convertView
                    .findViewById(R.id.layout_right);
            convertView.setTag(holder);
        } else {
            holder = (MessageHolder) convertView.getTag();
        }
        MessageVo vo = (MessageVo) this.getItem(position);

        // A null item leaves the recycled row untouched, still showing whatever message it last
        // bound.
        if (vo != null) {
            initData(vo, holder);
            initMsg(vo, holder);
        }
        return convertView;
    }

    /**
     * 经return true; 的item都会显示“立即处理”按钮
     */
    private void initData(MessageVo vo, MessageHolder holder) {
        if (vo != null) {
            // create_time is taken as epoch milliseconds and formatted through
            // DateUtils.dateToShortString.
            String time = DateUtils.dateToShortString(new Date(vo
                    .getCreate_time()));
            holder.timeTxt.setText(time);

            // Types 101 to 105 get the pending-action button and 111, 112 and 141 get the
            // signed-style button. Any other type sets no title, icon or button, so those views
            // keep their last values.
            int type = vo.getType();
            //addInstance
            if (101 == type || 102 == type) {
                initBtn(vo, holder, true);
                holder.titleTxt.setText(context.getString(R.string.add_instance));
                holder.msgImg.setImageResource(R.drawable.icon_service_bill);
            }
            //orderPush
            else if (103 == type) {
                initBtn(vo, holder, true);
                holder.titleTxt.setText(context.getString(R.string.order_push));
                holder.msgImg.setImageResource(R.drawable.icon_service_hurry);
            }
            //rushSeat
            else if (104 == type) {
                initBtn(vo, holder, true);
                holder.titleTxt.setText(context.getString(R.string.instance_push));
                holder.msgImg.setImageResource(R.drawable.icon_service_hurry);
            }
            //cancleSeat
            else if (105 == type) {
                initBtn(vo, holder, true);
                holder.titleTxt.setText(context.getString(R.string.instance_cancel));
                // Cancellation rows show no icon; clearing it matters because a recycled row may
                // still hold another type's icon.
                holder.msgImg.setImageDrawable(null);
            }
            //ringBell
            else if (111 == type) {
                initBtn(vo, holder, false);
                holder.titleTxt.setText(context.getString(R.string.order_ring));
                holder.msgImg.setImageResource(R.drawable.icon_service_bell);
            }
            //payFinish
            else if (141 == type) {
                initBtn(vo, holder, false);
                holder.titleTxt.setText(context.getString(R.string.has_paied));
                holder.msgImg.setImageResource(R.drawable.icon_service_wallet);
            }
            //checkout ByCash
            else if (112 == type) {
                initBtn(vo, holder, false);
                holder.titleTxt.setText(context.getString(R.string.checkout_by_cash));
                holder.msgImg.setImageResource(R.drawable.icon_service_wallet);
            }
        }
    }

    private void initBtn(MessageVo vo, MessageHolder holder, boolean dealNow) {
        // Pending types use the bordered background and hide the lower caption. The top caption
        // reads as in progress when status equals the string "1", and as handle-now in red for any
        // other status, including null.
        if (dealNow) {
            holder.btnBg.setBackgroundResource(R.drawable.ico_rnd_bdr);
            holder.dealBottomTxt.setVisibility(View.GONE);
            if (String.valueOf(1).equals(vo.getStatus())) {
                //处理中
                holder.dealTopTxt.setTextColor(context.getResources().getColor(R.color.status_cancel));
                holder.dealTopTxt.setText(context.getString(R.string.dealing));
            } else {
                //立即处理
                holder.dealTopTxt.setText(context.getString(R.string.deal_rightnow));
                holder.dealTopTxt.setTextColor(context.getResources().getColor(R.color.red));
            }
        } else {
            // Notice types switch to the green background, show the lower caption and set the top
            // caption to the signed text in green, so each branch resets every styled view a
            // recycled row may carry.
            holder.btnBg.setBackgroundResource(R.drawable.ico_rnd_bdr_green);
            holder.dealBottomTxt.setVisibility(View.VISIBLE);
            holder.dealTopTxt.setText(context.getString(R.string.msg_signed));
            holder.dealTopTxt.setTextColor(context.getResources().getColor(R.color.green));
        }
    }

    /**
     * Only type 141 writes the message text, and only when the content is not blank. Every other
     * case leaves msgTxt empty.
     */
    private void initMsg(MessageVo vo, MessageHolder holder) {
        if (vo != null) {
            try {
                // Clearing first means a row recycled from a type-141 message does not keep its
                // old body text.
                holder.msgTxt.setText("");
                int type = vo.getType();
                //addInstance
                if (101 == type || 102 == type) {
                }
                //orderPush
                else if (103 == type) {
                }
                //rushSeat
                else if (104 == type) {
                }
                //cancleSeat
                else if (105 == type) {
                }
                //ringBell
                else if (111 == type) {
                }
                //payFinish
                else if (141 == type) {
                    // Blank content, such as whitespace only, leaves the text empty as set above.
                    if (StringUtils.isNotBlank(vo.getContent())) {
                        holder.msgTxt.setText(vo.getContent());
                    }
                }
            } catch (Exception e) {
                exceptionHandler.handlerException(e);
            }
        }
    }

    /**
     * Holds one row's child views so getView can rebind them without repeated findViewById calls.
     */
    public final class MessageHolder {
        public ImageView msgImg;
        public TextView msgTxt;
        public TextView timeTxt;
        public TextView titleTxt;

        public TextView dealTopTxt;
        public TextView dealBottomTxt;

        public LinearLayout btnBg;
    }
}
