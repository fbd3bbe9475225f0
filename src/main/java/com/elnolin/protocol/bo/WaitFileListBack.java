/*
 * Concrete WAITFILELISTBACK row; its columns and mapping come from BaseWaitFileListBack.
 */
package com.elnolin.protocol.bo;

import com.elnolin.protocol.bo.base.BaseWaitFileListBack;

public class  WaitFileListBack extends BaseWaitFileListBack{
	 private static final long serialVersionUID = 1L;

	 public  WaitFileListBack(){
	     	
	 }
	 
}
