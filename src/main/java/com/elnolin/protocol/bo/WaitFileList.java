/*
 * Concrete WAITFILELIST row; its columns and mapping come from BaseWaitFileList.
 */
package com.elnolin.protocol.bo;

import com.elnolin.protocol.bo.base.BaseWaitFileList;

public class  WaitFileList extends BaseWaitFileList{
	 private static final long serialVersionUID = 1L;

	 public  WaitFileList(){
	     	
	 }
	 
}
