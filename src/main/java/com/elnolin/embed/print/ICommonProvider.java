package com.elnolin.embed.print;

import android.graphics.Bitmap;

/**
 * Maps command names to printer byte sequences. Bill and Line expect non-null results for BILL and
 * LINE; CommonUnit accepts null.
 */
public interface ICommonProvider {

	/** 账单 */
	public static final String BILL = "BILL";
	/** 线 */
	public static final String LINE = "LINE";
	/** 切纸 */
	public static final String CUT = "CUT";
	/** 居中 */
	public static final String ALIGN_CENTER = "AC";
	/** 靠右（右对齐） */
	public static final String ALIGN_RIGHT = "AR";
	/** 靠左（左对齐） */
	public static final String ALIGN_LEFT = "AL";
	/** H2 */
	public static final String H2 = "H2";
	/** W2 */
	public static final String W2 = "W2";
	/** H2W2 */
	public static final String H2W2 = "H2W2";
	
	/** W2H2 */
	public static final String W2H2 = "W2H2";

	 /**
	 * 发蜂鸣器蜂鸣
	 * @return
	 */
	public byte[] beep();

	/**
	 * 获得打印指令
	 * @param cmd：打印指令名
	 * @return 指令
	 */
	public Common getCommond(String cmd);

	/**
	 * 初始化打印机
	 * 
	 * @return
	 */
	public byte[] initPrinter();

	/**
	 * 打开钱箱
	 * 
	 * @return
	 */
	public byte[] openCashDrawer();

	/**
	 * 打印结束
	 * 
	 * @return
	 */
	public byte[] endPrint();

	public byte[] transImage(Bitmap bitmap);

	public byte[] transImage8(Bitmap bitmap);

	public byte[] getSelectPrinter();

	/**
	 * 是否允许倍宽打印
	 * 
	 * @return
	 */
	public boolean isAllowWidthMultiple();
}
