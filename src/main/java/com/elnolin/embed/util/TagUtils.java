/*
 * Measures elapsed time per named tag on each thread. start records a start time and message in a
 * map held in a ThreadLocal, and end on the same thread logs the milliseconds since then and drops
 * the tag. With isDebug false, both calls do nothing.
 */
package com.elnolin.embed.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TagUtils {

	public static boolean isDebug = true;
	
	private static ThreadLocal<Map<String, Tag>> tagStartMap = new ThreadLocal<Map<String, Tag>>();
	
	public static void start(String tag, String msg) {
		if (!isDebug) {
			return;
		}
		if (tagStartMap.get() == null) {
			Map<String, Tag> tagMap = new HashMap<String, Tag>();
			tagStartMap.set(tagMap);
		}
		Map<String, Tag> tagMap = tagStartMap.get();
		// A repeat start for a tag that is still open keeps the first start time and message.
		if (!tagMap.containsKey(tag)) {
			Tag tagInfo = new Tag(msg);
			tagMap.put(tag, tagInfo);
		}
	}
	
	public static void end(String tag) {
		if (!isDebug) {
			return;
		}
		long end = System.currentTimeMillis();
		if (tagStartMap.get() == null) {
			Log.i("TagUtils", String.format("TAG:%s，没有开始点", tag));
		} else {
			Map<String, Tag> tagMap = tagStartMap.get();
			if (!tagMap.containsKey(tag)) {
				Log.i("TagUtils", String.format("TAG:%s，没有开始点", tag));
				return;
			}
			Tag tagInfo = tagMap.get(tag);
			Log.i("TagUtils", String.format("TAG:%s,MSG:%s, time:%d ms", tag,
					tagInfo.message, end - tagInfo.begin));
			// Removing the tag lets a later start on this thread time it afresh.
			tagMap.remove(tag);
		}
	}

	private static class Tag{
		long begin;
		String message;
		
		public Tag(String message) {
			this.message = message;
			this.begin = System.currentTimeMillis();
		}
	}
}
