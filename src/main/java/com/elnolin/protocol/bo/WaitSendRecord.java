/*
 * Concrete WAITSENDRECORD row; its columns and mapping come from BaseWaitSendRecord.
 */
package com.elnolin.protocol.bo;

import com.elnolin.protocol.bo.base.BaseWaitSendRecord;

public class WaitSendRecord extends BaseWaitSendRecord{
	 private static final long serialVersionUID = 1L;

	 public  WaitSendRecord(){
	     	
	 }
	 
}
