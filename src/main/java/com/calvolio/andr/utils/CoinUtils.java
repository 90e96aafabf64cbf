package com.calvolio.andr.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class CoinUtils {

    /**
     * Returns (val1 + val2) as a double, or 0 if either value is empty.
     *
     * @param val1
     *            被加数
     * @param val2
     *            加数
     * @return 两个参数的和
     */
    public static double getDoubleAfterAdd(String val1, String val2) {
        if (TextUtils.isEmpty(val1) || TextUtils.isEmpty(val2)) {
            return 0d;
        }
        // Only empty or null input gives 0; non-numeric text makes the BigDecimal constructor
        // throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(val1);
        BigDecimal b2 = new BigDecimal(val2);

        // The sum is exact and only converted to double at the end, so "0.1" + "0.2" gives 0.3.
        return b1.add(b2).doubleValue();
    }

    /**
     * Returns (val1 - val2) as a double, or 0 if either value is empty.
     *
     * @param val1
     *            被减数
     * @param val2
     *            减数
     * @return 两个参数的差
     */
    public static double getDoubleAfterSubtract(String val1, String val2) {
        if (TextUtils.isEmpty(val1) || TextUtils.isEmpty(val2)) {
            return 0d;
        }
        BigDecimal b1 = new BigDecimal(val1);
        BigDecimal b2 = new BigDecimal(val2);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Returns (val1 * val2) as a double, or 0 if either value is empty.
     *
     * @param val1
     *            被乘数
     * @param val2
     *            乘数
     * @return 两个参数的积
     */
    public static double getDoubleAfterMultiply(String val1, String val2) {
        if (TextUtils.isEmpty(val1) || TextUtils.isEmpty(val2)) {
            return 0d;
        }
        BigDecimal b1 = new BigDecimal(val1);
        BigDecimal b2 = new BigDecimal(val2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * Returns (val1 * val2) as an int, or 0 if either value is empty.
     *
     * @param val1
     *            被乘数
     * @param val2
     *            乘数
     * @return 两个参数的积
     */
    public static int getIntAfterMultiply(String val1, String val2) {
        if (TextUtils.isEmpty(val1) || TextUtils.isEmpty(val2)) {
            return 0;
        }
        BigDecimal b1 = new BigDecimal(val1);
        BigDecimal b2 = new BigDecimal(val2);
        // intValue drops the fraction and wraps on overflow: "2.5" * "3" gives 7.
        return b1.multiply(b2).intValue();
    }

    /**
     * Returns (val1 / val2) rounded half up to the given scale, or 0 if either
     * value is empty.
     *
     * @param val1
     *            被除数
     * @param val2
     *            除数
     * @param scale
     *            number of digits after the decimal point, must not be negative.
     * @return 两个参数的商
     */
    public static double getDoubleAfterDivide(String val1, String val2, int scale) {
        // Checked before the empty test, so a negative scale throws even for empty input.
        if (scale < 0)
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        if (TextUtils.isEmpty(val1) || TextUtils.isEmpty(val2)) {
            return 0d;
        }
        BigDecimal b1 = new BigDecimal(val1);
        BigDecimal b2 = new BigDecimal(val2);
        // A divisor of "0" throws ArithmeticException. "1" / "3" with scale 2 gives 0.33.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 按指定位数保留小数,四舍五入.
     *
     * @return the {@code double}, or 0 if {@code val1} is empty.
     */
    public static double getDoubleTwoPlacesOfDecimals(String val1, int scale) {
        if (scale < 0)
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        if (!TextUtils.isEmpty(val1)) {
            BigDecimal b1 = new BigDecimal(val1);
            return b1.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return 0d;
    }

    /**
     * 按指定位数保留小数,多余位数直接舍去.
     *
     * @return the {@code double}, or 0 if {@code val1} is empty.
     */
    public static double getDoubleRoundDownOfDecimals(String val1, int scale) {
        if (scale < 0)
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        if (!TextUtils.isEmpty(val1)) {
            BigDecimal b1 = new BigDecimal(val1);
            // Truncates toward zero: "-2.349" at scale 2 gives -2.34.
            return b1.setScale(scale, BigDecimal.ROUND_DOWN).doubleValue();
        }
        return 0d;
    }

    /**
     * 按指定位数对数值四舍五入.
     *
     * @param v 需要四舍五入的数值
     *
     * @param scale 表示需要精确到小数点以后几位。
     *
     * @return 四舍五入后的结果
     */
    public static double round(double v, int scale) {
        if (scale < 0)
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        // Uses the decimal string of v rather than new BigDecimal(v), so 2.675 rounds to 2.68; the
        // exact binary value of 2.675 is slightly below it and would round to 2.67.
        BigDecimal b1 = new BigDecimal(Double.toString(v));
        BigDecimal b2 = new BigDecimal("1");
        // Dividing by 1 only applies the scale and HALF_UP rounding, e.g. 1.005 with scale 2 gives
        // 1.01.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 将数据保留两位小数
     */
    public static String getDoubleTwoPlaces(Double dataNum) {
        DecimalFormat df = null;
        try {
            // Locale.CHINA uses '.' as the decimal separator. If the cast fails, the unformatted
            // String.valueOf text is returned instead.
            df = (DecimalFormat) NumberFormat.getInstance(Locale.CHINA);
            df.applyPattern("0.00");
        } catch (ClassCastException e) {

        }

        return df == null ? String.valueOf(dataNum) : df.format(dataNum);
    }

    /**
     * double类型截取如果是整数,就截取或保留小数点后面原数值
     */
    public static String doubleTrans(double val1) {
        // Whole values print without ".0": 3.0 gives "3", 3.5 gives "3.5". NaN and infinities fail
        // this test and print as themselves.
        if (val1 % 1.0 == 0) {
            return String.valueOf((long) val1);
        }
        return String.valueOf(val1);
    }
}
