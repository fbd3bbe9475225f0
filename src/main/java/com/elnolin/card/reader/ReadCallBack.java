/*
 * Callback taking a success flag plus a card number or an error message.
 */
package com.elnolin.card.reader;

public interface ReadCallBack {

	public void doHandleBack(boolean issuccess,String message);
	
}
