/*
 * Serializable result carrying a status code, a server root string and an optional message.
 * CODE_SUCCESS and CODE_ERROR are the two defined code values.
 */
package com.elnolin.embed.orderpo;

import java.io.Serializable;

public class AssignResult implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public static final int CODE_SUCCESS=1;
	public static final int CODE_ERROR=2;
	
	private int code;
	private String serverRoot;
	private String message;
	/**
	 * Leaves code at 0, which matches neither constant.
	 */
	public AssignResult(){
		
	}
	
	/**
	 * message stays null.
	 */
	public AssignResult(int code,String serverRoot){
		super();
		this.code=code;
		this.serverRoot=serverRoot;
		
	}
	
	public AssignResult(int code,String serverRoot,String message){
		super();
		this.code=code;
		this.serverRoot=serverRoot;
		this.message=message;
		
	}
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getServerRoot() {
		return serverRoot;
	}
	public void setServerRoot(String serverRoot) {
		this.serverRoot = serverRoot;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	
}
