/*
 * Ways to show a message to the user, with an optional title and a numeric type.
 */
package com.elnolin.embed.exception;

public interface IMessageDisplay {
	
	void showMessage(String message, short type);
	
	void showMessage(String title, String message, short type);
	
	void showMessage(String title, String message);

}
