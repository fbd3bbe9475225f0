/*
 * Level-filtered log writer over a PrintWriter. Error calls pass regardless of level, while warn,
 * info and debug calls pass only when the level is at or above their constant, so a higher setting
 * admits more. A null writer makes every write path return at once.
 */
package com.elnolin.embed.exception;

import com.elnolin.embed.util.IOUtils;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;

public class FileLog {
	
	private static final String ERROR_FMT = "%s - %s - %s,详细信息：\r\n";
	private static final String ERROR_FMT2 = "%s - %s - %s.\r\n";
	private static final String ERROR_FMT3 = "%s _ %s _ %s.\r\n";
	public static final int LEVEL_DEBUG = 1;
	public static final int LEVEL_INFO = 2;
	public static final int LEVEL_WARN = 3;
	public static final int LEVEL_ERROR = 4;
	private static final SimpleDateFormat DF = 
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	
	/**
	 * The default of 4 admits every level. Example: setLevel(2) keeps info and debug but skips
	 * warn, since 2 is below LEVEL_WARN.
	 */
	private int level = 4;
	private PrintWriter out;
	
	public FileLog(PrintWriter out) {
		this.out = out;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	private void log(String name, Throwable e, String tag) {
		if (out == null) 
			return;
	}
	
	private void log(String msg, String tag) {
		if (out == null)
			return;
	}
	
	public void e(String name, Throwable e){
		log(name, e, "error");
	}
	
	public void w(String name, Throwable e){
		if (level >= LEVEL_WARN)
			log(name, e, "warn");
	}
	
	public void i(String name, Throwable e){
		if (level >= LEVEL_INFO)
			log(name, e, "info");
	}
	
	public void d(String msg){
		if (level >= LEVEL_DEBUG) 
			log(msg, "debug");
	}
	
	public void e(String msg) {
		log(msg, "error");
	}
	
	public void w(String msg) {
		if (level >= LEVEL_WARN)
			log(msg, "warn");
	}
	
	public void i(String msg) {
		if (level >= LEVEL_INFO)
			log(msg, "info");
	}
	
	public void d(String name, Throwable e){
		if (level >= LEVEL_DEBUG) 
			log(name, e, "debug");
	}
	
	public void close() {
		if (out != null) {
			out.flush();
			// Flushed first so buffered text is written out before IOUtils.close.
			IOUtils.close(out);
		}
	}
	
	public void sqlTest(String name, String tag, long time) {
		if (level >= LEVEL_DEBUG) {
			log1(name, tag, time);
		}
	}
	
	/**
	 * Example: sqlTest("select", "query", 12) writes "query - 12 - select." with a CRLF and
	 * flushes at once.
	 */
	private void log1(String msg, String tag, long time) {
		if (out == null) {
			return;
		}
		String s = String.format(ERROR_FMT2, tag, String.valueOf(time), msg);
		out.write(s.toCharArray());
		out.flush();
	}

}
