/*
 * Interface for objects that give an image as a path string and a server string.
 */
package com.elnolin.eatery.menu.bo.base;

public interface IImageData {

	String getPath();
	String getServer();
}
