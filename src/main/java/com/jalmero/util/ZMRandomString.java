/*
 * Builds random strings from SecureRandom. gen mixes uppercase letters and digits and redraws
 * until both kinds appear. gen2 draws digits only. checkCodeLength is a public mutable length that
 * neither method reads.
 */
package com.jalmero.util;

import java.security.SecureRandom;

public class ZMRandomString {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static Integer checkCodeLength = 6;


    /**
     * 获取随机大写字母和数字的组合字符串，两者至少各出现一次
     *
     * @param length 长度
     * @return 随机字符串
     */
    public static String gen(int length) {
        char[] ss = new char[length];
        int flag[] = new int[]{0, 0};

        // Fills positions 0 to length-1 once. It then wraps around through the modulo, overwriting
        // earlier characters until the rescan finds both a letter and a digit.
        for (int i = 0; (flag[0] == 0 || flag[1] == 0) || i < length; i++) {
            i = i % length;

            int f = RANDOM.nextInt(2);
            if (f == 0) {//字母
                ss[i] = (char) (65 + RANDOM.nextInt(26));
            } else {//数字
                ss[i] = (char) (48 + RANDOM.nextInt(10));
            }
            // Flags are reset and recomputed from the whole array after each draw, so overwriting
            // the only digit clears its flag.
            flag[0] = 0;
            flag[1] = 0;
            for (char c : ss) {
                if (c >= 'A' && c <= 'Z') {
                    flag[0] = 1;
                } else if (c >= '0' && c <= '9') {
                    flag[1] = 1;
                }
            }
        }

        return new String(ss);
    }


    /**
     * 获取随机数字字符串
     *
     * @param length 长度
     * @return 随机字符串
     */
    public static String gen2(int length) {
        char[] ss = new char[length];
        for (int i = 0; i < length; i++) {
            ss[i] = (char) (48 + RANDOM.nextInt(10));
        }
        return new String(ss);

    }

}
