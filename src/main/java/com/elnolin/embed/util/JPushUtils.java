/*
 * Thin wrappers that register this device's push alias, tags, or both with JPush. The varargs tags
 * are first gathered into a HashSet. Each call passes a callback that logs only when the result
 * code is 0 and ignores other codes. The calls take a Context and can be made in any order.
 */
package com.elnolin.embed.util;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds static helpers only, with no state shared between calls.
 */
public class JPushUtils {

    public static void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> strings) {
                // Only code 0 is logged, so a failed registration leaves no trace here.
                if (i == 0) {
                    Log.i("CashDesk", "设置别名成功");
                }
            }
        });
    }

    /**
     * 设置标签
     */
    public static void setTags(Context context, String ...tags) {
        // Duplicate tags collapse in the set, so setTags(ctx, "a", "a") registers one tag; no tags
        // gives an empty set.
        Set<String> tagSet = new HashSet<String>();
        for (String tag : tags) {
            tagSet.add(tag);
        }
        JPushInterface.setTags(context, tagSet, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> strings) {
                if (i == 0) {
                    Log.i("CashDesk", "设置标签成功");
                }
            }
        });
    }

    /**
     * 设置别名和标签
     */
    public static void setAliasAndTags(Context context, String alias, String ...tags) {
        Set<String> tagSet = new HashSet<String>();
        for (String tag : tags) {
            tagSet.add(tag);
        }
        // Alias and tags go in one request, and its callback logs under a different tag than the
        // other two methods.
        JPushInterface.setAliasAndTags(context, alias, tagSet, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> strings) {
                if (i == 0) {
                    Log.i("Jpush", "设置别名和标签成功");
                }
            }
        });
    }

}
