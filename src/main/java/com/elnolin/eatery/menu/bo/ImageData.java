package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.IImageData;

import java.util.Objects;

/**
 * 图片数据
 * 
 */
public class ImageData implements IImageData {

	private String server;

	private String path;
	
	

	public ImageData() {
		super();
	}

	/**
	 * @param server
	 * @param path
	 */
	public ImageData(String server, String path) {
		super();
		this.server = server;
		this.path = path;
	}

	/**
	 * server
	 * 
	 * @param server
	 */
	public void setServer(String server) {
		this.server = server;
	}

	/**
	 * path
	 * 
	 * @param path
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * server
	 * 
	 * @return server
	 */
	@Override
	public String getServer() {
		return server;
	}

	/**
	 * path
	 * 
	 * @return path
	 */
	@Override
	public String getPath() {
		return path;
	}

	@Override
	public boolean equals(Object other) {
		// Any other type falls back to identity comparison.
		if (other instanceof ImageData) {
			ImageData that = (ImageData) other;
			// Equal when server and path each match; null parts match only null.
			return Objects.equals(this.server, that.getServer())
					&& Objects.equals(this.path, that.getPath());
		} return super.equals(other);
	}

	@Override
	public int hashCode() {
		return Objects.hash(server, path);
	}

}
