/*
 * Truncates a numeric string toward zero with BigDecimal and clamps negatives to "0", and
 * non-numeric text throws.
 */
package cn.teltevex.appsupport.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 描述：字符串处理
 */
public class StringUtil {

    /**
     * 数字字符串取整数部分，负数为 "0"，如 "85.6" 为 "85"
     */
    public static String getPositiveIntegerString(CharSequence number) {
        // DOWN truncates, so "-0.5" becomes 0 with signum 0 and returns "0".
        BigDecimal value = new BigDecimal(number.toString()).setScale(0, RoundingMode.DOWN);
        return value.signum() < 0 ? "0" : value.toPlainString();
    }
}
