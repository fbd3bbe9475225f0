/*
 * Pairs a message version with an array of KitchenMessage entries as one result. The array
 * reference is kept as given, and the no-argument constructor leaves the version at 0 and the
 * array null.
 */
package com.elnolin.eatery.kitchen.vo;

import com.elnolin.bo.InterfaceObject;
import com.elnolin.embed.vo.KitchenMessage;

public class KitchenMessageResult implements InterfaceObject {
	
	private long msgVersion;
	private KitchenMessage[] kitchenMessages;
	public KitchenMessageResult(){
		
	}
	public KitchenMessageResult(long msgVersion,KitchenMessage[] kitchenMessages){
		this.msgVersion=msgVersion;
		this.kitchenMessages=kitchenMessages;
	}
	
	
	public long getMsgVersion() {
		return msgVersion;
	}
	public void setMsgVersion(long msgVersion) {
		this.msgVersion = msgVersion;
	}
	public KitchenMessage[] getKitchenMessages() {
		return kitchenMessages;
	}
	public void setKitchenMessages(KitchenMessage[] kitchenMessages) {
		this.kitchenMessages = kitchenMessages;
	}
		
}
