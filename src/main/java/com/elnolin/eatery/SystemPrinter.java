/*
 * Holds one network printer's address, port, characters per line and paper width. init sets all
 * four at once, and setters exist for every one of them except the port.
 */
package com.elnolin.eatery;

/**
 * 当前用户的网络打印机设置(IP、纸宽、每行字数)
 */
public class SystemPrinter {

	private String printerIp;

	/**
	 * Changed only through init, since the class has no setter for it.
	 */
	private int port;

	private int charWidth;

	private String paperWidth;

	/**
	 * name、usbPrinterId 与 type 调用方都传 null/0，不保存
	 */
	public void init(String name, String usbPrinterId, String printerIp, int port, int charWidth,
			String paperWidth, int type) {
		this.printerIp = printerIp;
		this.port = port;
		this.charWidth = charWidth;
		this.paperWidth = paperWidth;
	}

	public String getPrinterIp() {
		return printerIp;
	}

	public void setPrinterIp(String printerIp) {
		this.printerIp = printerIp;
	}

	public int getPort() {
		return port;
	}

	public int getCharWidth() {
		return charWidth;
	}

	public void setCharWidth(int charWidth) {
		this.charWidth = charWidth;
	}

	public String getPaperWidth() {
		return paperWidth;
	}

	public void setPaperWidth(String paperWidth) {
		this.paperWidth = paperWidth;
	}
}
