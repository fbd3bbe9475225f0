package com.elnolin.firewaiter.util;

/**
 * 同 com.elnolin.embed.util.ConvertUtils
 */
public class ConvertUtils extends com.elnolin.embed.util.ConvertUtils {
}
