/*
 * Holds one waiting-list message along with code constants for its direction, processing status
 * and operation type. It also decides whether another copy differs enough to count as changed.
 */
package com.elnolin.docking.bo;

import com.elnolin.docking.bo.base.BaseWaitingMessage;
import com.elnolin.embed.IChangeObject;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * 等位信息
 * 	status 为 NO_OPERATE 时，表示该消息还未消费；SUCCESS，表示消费成功；FAILURE，表示接收消息失败，再次编译是否处于特殊状态 （如客户取消）
 */
public class WaitingMessage extends BaseWaitingMessage implements
		IChangeObject {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 7961672936643234461L;
	//处理方向
	public static final Short MSGDIRECTION_TO_SHOP = 1;				//向商家端
	public static final Short MSGDIRECTION_TO_CUSTOMER = 2;			//向客户端
	//消息处理状态
	public static final Short STATUS_NO_OPERATE = 1;                //未操作
	public static final Short STATUS_SUCCESS = 2;                   //成功
	public static final Short STATUS_FAILURE = 3;                   //失败
	//操作类型
	public static final Short OPTYPE_RESERVE = 1;                   	//预定成功
	public static final Short OPTYPE_CANCEL_RESERVE = 2;            	//客户取消预定
	public static final Short OPTYPE_CANCEL_CANCEL_RESERVE = 3;     	//客户取消取消预定
	public static final Short OPTYPE_PAY = 4;                       	//支付结果通知
	public static final Short OPTYPE_SCAN_CODE = 5;                 	//扫码通知
	public static final Short OPTYPE_PUSH_MESSAGE = 6;              	//排队消息推送
	public static final Short OPTYPE_AUDIT_SUCCESS = 10;            	//审核通过
	public static final Short OPTYPE_OUT_ORDER = 11;                	//商家出单
	public static final Short OPTYPE_DELIEVE = 12;                  	//已送达
	public static final Short OPTYPE_CANCEL = 13;                   	//商家取消
	public static final Short OPTYPE_END = 14;                      	//圆满结束
	public static final Short OPTYPE_PERSON_CANCEL = 15;            	//客户取消等位
	public static final Short OPTYPE_CANCEL_RESERVE_NO_OK_BY_SHOP = 16; //商家取消预定
	public static final Short OPTYPE_ARRIVE_SHOP_BY_SHOP = 17;      	//商家确认用户到店
    /**
     * These constants are boxed Short values, so compare them with equals rather than ==;
     * autoboxing caches values from -128 to 127, but 1001 to 1003 fall outside that range.
     */
    public static final Short OPTYPE_CONFIRM_WAITINGINSTANCE_FAILED = 1001; //商家确认等位信息无法解析
    public static final Short OPTYPE_CONFIRM_WAITINGINSTANCE_SUCCESS = 1002; //等位信息在商家端合并成功
    public static final Short OPTYPE_PREPAY_UPLOAD_ORDER_AND_WAITINGORDER = 1003;  //预订单上传成功通知
	
	/**
	 * A null argument counts as changed, while an argument of another type leaves the result
	 * false.
	 */
	@Override
	public boolean isChanged(Object newObject) {
			boolean changed = false;
			if(newObject == null)
			{
				changed = true;
			}
			else if(newObject instanceof WaitingMessage)
			{	
				WaitingMessage waitingMessage = (WaitingMessage)newObject;
				
			 	// Only id, isValid and status are compared, so differences in other fields are not
			 	// a change; for example, the same id and isValid with status STATUS_NO_OPERATE (1)
			 	// versus STATUS_SUCCESS (2) gives true.
			 	EqualsBuilder equalsBuilder = new EqualsBuilder();
			 	equalsBuilder.append(this.getId(), waitingMessage.getId());
				equalsBuilder.append(this.getIsValid(),waitingMessage.getIsValid());
				equalsBuilder.append(this.getStatus(),waitingMessage.getStatus());
				if(!equalsBuilder.isEquals())
				{
					changed = true;
				}
			}
			
			return changed;
	}
	
}
