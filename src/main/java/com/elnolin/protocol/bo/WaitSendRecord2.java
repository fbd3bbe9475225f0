/*
 * Concrete WAITSENDRECORD2 row; its columns and mapping come from BaseWaitSendRecord2.
 */
package com.elnolin.protocol.bo;

import com.elnolin.protocol.bo.base.BaseWaitSendRecord2;

public class  WaitSendRecord2 extends BaseWaitSendRecord2{
	 private static final long serialVersionUID = 1L;

	 public  WaitSendRecord2(){
	     	
	 }
	 
}
