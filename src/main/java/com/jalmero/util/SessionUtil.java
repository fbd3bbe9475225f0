/*
 * Encodes a user ID as an octal session ID by adding a fixed offset. It decodes session IDs and
 * octal activity times back again. Both decoders return null instead of throwing on blank input.
 * Parsing goes through private helpers that swallow every exception and yield 0, which the public
 * methods then treat as failure.
 */
package com.jalmero.util;

import org.apache.commons.lang.StringUtils;

/**
 * session id 和 active time的相关处理，UID为正整数，sid使用8进制表示
 */
public class SessionUtil {

    private static int SESSION_FLAG = 9527;

    public static String createSid(int uid) {
        // Example: uid 1 gives 9528, which in octal is "22470".
        return Integer.toOctalString(SESSION_FLAG + uid);
    }

    /**
     * 获取UID 如果解析失败则为空
     *
     * @param sid sid
     * @return uid
     */
    public static Integer parseSid(String sid) {
        Integer integer = null;
        if (StringUtils.isBlank(sid)) {
            return null;
        }
        Integer uid = parseInteger(sid, 8);
        // A failed parse yields 0, which this check rejects, so the result stays null.
        if (uid > 0) {
            integer = uid - SESSION_FLAG;
        }
        return integer;
    }


    /**
     * 解析失败或不大于0时返回NULL
     *
     * @param active active
     * @return active time
     */
    public static Long parseActiveTime(String active) {
        if (StringUtils.isBlank(active)) {
            return null;
        }

        Long time = parseLong(active, 8);
        if (time > 0) {
            return time;
        }
        return null;
    }

    private static long parseLong(String s, int radix) {
        long l = 0l;
        try {
            l = Long.parseLong(s, radix);
        } catch (Exception ex) {
        }
        return l;
    }

    private static Integer parseInteger(String s, int radix) {
        Integer i = 0;
        try {
            i = Integer.parseInt(s, radix);
        } catch (Exception ex) {
        }
        return i;
    }

    public static void main(String[] args) {
        // Round-trips the current time in seconds through octal as a manual check.
        System.out.println(parseActiveTime(Integer.toOctalString((int) (System.currentTimeMillis() / 1000))));
    }
}
