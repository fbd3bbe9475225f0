package com.jalmero.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数字工具类
 *
 *
 */
public class NumberUtil {

    protected NumberUtil() {
        //NOTHING
    }

    /**
     * nf
     */
    private static final DecimalFormat NF = new DecimalFormat("#0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
    /**
     * nf2
     */
    private static final DecimalFormat NF2 = new DecimalFormat("#,##0.00");
    /**
     * nf3
     */
    private static final DecimalFormat NF3 = new DecimalFormat("#.00");
    /**
     * floor
     */
    private static final double FLOOR = 0.5;
    public static final double ZERO = 0.00001;
    private static final Pattern PATTERN_NUMBER = Pattern.compile("^\\d*[.]?\\d*$");


    /**
     * <p>
     * <strong></strong>
     * 相等:Integer
     * </p>
     *
     * @param source source
     * @param target target
     * @return boolean
     */

    public static boolean isEquals(Integer source, Integer target) {
        return source == null ? target == null : source.equals(target);
    }

    /**
     * <p>
     * <strong></strong>
     * 相等:Short
     * </p>
     *
     * @param source source
     * @param target target
     * @return boolean
     */
    public static boolean isEquals(Short source, Short target) {
        return source == null ? target == null : source.equals(target);
    }

    /**
     * <p>
     * <strong></strong>
     * 为0
     * </p>
     *
     * @param d d
     * @return boolean
     */
    public static boolean isZero(Double d) {
        return d != null && (Math.abs(d) < ZERO);
    }

    /**
     * <p>
     * <strong></strong>
     * 不为0
     * </p>
     *
     * @param d d
     * @return boolean
     */
    public static boolean isNotZero(Double d) {
        return d != null && (Math.abs(d) > ZERO);
    }


    /**
     * format
     *
     * @param number number
     * @return string
     */
    public static String format(Double number) {
        synchronized (NF) {
            return NF.format(number);
        }
    }

    /**
     * format
     *
     * @param number number
     * @return string
     */
    public static String format2(Double number) {
        synchronized (NF2) {
            return NF2.format(number);
        }
    }


    /**
     * format
     *
     * @param number number
     * @return string
     */
    public static String format3(Double number) {
        synchronized (NF3) {
            return NF3.format(number);
        }
    }

    /**
     * 四舍五入
     *
     * @param number number
     * @return round
     */
    public static Double round(Double number) {
        // 保留两位小数, 半数远离零进位 (1.005 -> 1.01, -0.125 -> -0.13); NaN/Infinity 原样返回
        if (number.isNaN() || number.isInfinite()) {
            return number;
        }
        return BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }


    /**
     * 四舍五入
     *
     * @param number number
     * @return round
     */
    public static long roundLong(Double number) {
        return (long) (Math.floor(number + FLOOR));
    }

    /**
     * null to 0
     *
     * @param source source
     * @return double
     */
    public static double nullToZero(Double source) {
        return source == null ? 0 : source;
    }

    /**
     * null to 0
     *
     * @param source source
     * @return double
     */
    public static Double nullToZero(Short source) {
        return source == null ? 0 : source.doubleValue();
    }


    /**
     * null to 0
     *
     * @param source source
     * @return double
     */
    public static Double nullToZero(Integer source) {
        return source == null ? 0 : source.doubleValue();
    }


    /**
     * 除法
     *
     * @param dividend 分子
     * @param divisor  分母
     * @param scale    精度
     * @return Double
     */
    public static Double div(Double dividend, Double divisor, Integer scale) {
        Double d = null;
        if (scale >= 0 && divisor != 0) {
            BigDecimal b1 = new BigDecimal(Double.toString(dividend));
            BigDecimal b2 = new BigDecimal(Double.toString(divisor));
            d = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return d;
    }

    /**
     * add
     *
     * @param a a
     * @param b b
     * @return Double
     */
    public static Double add(Double a, Double b) {
        return NumberUtil.nullToZero(a) + NumberUtil.nullToZero(b);
    }


    public static boolean isNumber(String source) {
        boolean result = false;
        if (source == null || source.length() == 0) {
            result = true;
        } else {
            Matcher m = PATTERN_NUMBER.matcher(source);
            if (m.find()) {
                int split = source.indexOf('.');
                String first;
                if (split == -1) {
                    first = source;
                } else {
                    first = source.substring(0, split);
                }
                if (first == null || first.length() == 0) {
                    result = true;
                } else {
                    if (first.length() > 1 && first.startsWith("0")) {
                        result = false;
                    } else {
                        result = true;
                    }

                }
            } else {
                result = false;
            }

        }
        return result;
    }
}
