/*
 * Writes its text to the stream as bytes in the chosen charset, which is GB2312 when null is
 * passed. Encoding and I/O failures become PrintException.
 */
package com.elnolin.embed.print;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 文字单元
 *
 */
public class StringUnit implements IUnit {
	/** 内容 */
	private String content;
	/** 字符编码 */
	private static final String DEFAULT_CHARSET = "GB2312";
	private String charset = DEFAULT_CHARSET;

	/**
	 * 构造
	 * 
	 * @param content
	 *            内容
	 */
	public StringUnit(String content, String charset) {
		super();
		this.content = content;
		if (charset != null) {
			this.charset = charset;
		}
	}

	public void print(OutputStream out,ICommonProvider commonProvider){
		try {
			// An unsupported charset name is only caught here at print time, not in the
			// constructor.
			out.write(this.content.getBytes(this.charset));
		} catch (UnsupportedEncodingException e) {
			throw new PrintException("MULTI_003313,MULTI_003249="+this.charset,e);
		} catch (IOException e) {
			throw new PrintException("MULTI_003313,MULTI_003314="+this.content,e);
		}
	}
}
