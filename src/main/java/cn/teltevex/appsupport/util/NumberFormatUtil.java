/*
 * Formats numbers with BigDecimal for exact decimal handling, and file sizes by repeated division
 * by 1024.
 */
package cn.teltevex.appsupport.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 描述：数字、分数与文件大小的格式化
 */
public class NumberFormatUtil {

    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB"};

    /**
     * 去掉多余的小数0，如 "10.0" 为 "10"，"5.50" 为 "5.5"
     */
    public static String getFormatNumber(String number) {
        // Non-numeric text throws NumberFormatException, and toPlainString avoids scientific
        // notation, so "100" stays "100" rather than 1E+2.
        return new BigDecimal(number).stripTrailingZeros().toPlainString();
    }

    /**
     * 评分保留一位小数，如 "4.56" 为 "4.6"；空值为 "0"
     */
    public static String getPfFormatNumber(CharSequence score) {
        if (TextUtils.isEmpty(score)) {
            return "0";
        }
        return new BigDecimal(score.toString()).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 文件大小，如 1536 为 "1.5KB"
     */
    public static String getFileSizeFormat(long size) {
        double value = size;
        int unit = 0;
        // Stops at GB, so 5 TB shows as 5120GB; 1536 divides once to 1.5 with unit index 1, giving
        // "1.5KB".
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#.##").format(value) + SIZE_UNITS[unit];
    }

    /**
     * size（字节）是否大于 number 个单位；unit 1 为B，2 为KB，3 为MB，4 为GB
     */
    public static boolean isGreaterThan(long size, int number, int unit) {
        // unit is an exponent offset: with unit 3 and number 2 the limit is 2 × 1024² = 2097152
        // bytes, computed in double so it cannot overflow int.
        return size > number * Math.pow(1024, unit - 1);
    }
}
