/*
 * Registers the device's alias and tags with the JPush SDK; each call passes a callback that logs
 * only on result code 0 and ignores any other code.
 */
package com.elnolin.firewaiter.util;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashSet;
import java.util.Set;

public class JPushUtils {
	public static void setAlias(Context context,String alias) {
		JPushInterface.setAlias(context, alias, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				if (code == 0) {
					Log.i("JPUSHALIAS","setAlias设置别名成功"+alias);
				}
			}
		});
	}

	public static void setTags(Context context,String... tags) {
		// Varargs go into a HashSet, so duplicates collapse: setTags(ctx, "a", "a", "b") registers
		// the two tags a and b.
		Set<String> tagset = new HashSet<String>();
		for(String tag:tags){
			tagset.add(tag);
		}
		JPushInterface.setTags(context, tagset, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				if (code == 0) {
					Log.i("JPUSHALIAS","设置标签成功"+tags.toString());
				}
			}
		});
	}

	public static void setAliasAndTags(Context context,String alias, String ... tags) {
		Set<String> tagset = new HashSet<String>();
		for(String tag:tags){
			tagset.add(tag);
		}
		// Alias and tags are sent in one call, with tags deduplicated the same way.
		JPushInterface.setAliasAndTags(context, alias, tagset, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				if (code == 0) {
					Log.i("JPUSHALIAS","设置别名和标签成功");
				}
			}
		});
	}
}
