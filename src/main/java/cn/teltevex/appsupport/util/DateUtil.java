/*
 * Formats and reparses date strings with SimpleDateFormat in the China locale, creating a new
 * formatter on each call. Parsing always expects yyyy-MM-dd HH:mm and falls back to the input text
 * when it fails.
 */
package cn.teltevex.appsupport.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 描述：日期时间格式化
 */
public class DateUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getStringTime() {
        return getStringTime(DEFAULT_PATTERN);
    }

    public static String getStringTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm" 取日期部分，如 "2018年05月20日"
     */
    public static String getFormatString(String time) {
        return reformat(time, "yyyy年MM月dd日");
    }

    /**
     * "yyyy-MM-dd HH:mm" 取时间部分，如 "08:30"
     */
    public static String getFormatString2(String time) {
        return reformat(time, "HH:mm");
    }

    /**
     * 毫秒时长按给定格式显示，如 (95000, "mm:ss") 为 "01:35"
     */
    public static String getTime(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // GMT keeps a duration from shifting by the device's zone offset: with pattern HH:mm:ss,
        // 95000 ms would read 08:01:35 in a UTC+8 zone instead of 00:01:35.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }

    private static String reformat(String time, String pattern) {
        try {
            // parse(String) reads from the start and ignores trailing text such as seconds, while
            // text that does not begin in the expected form throws ParseException.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            // Unparseable input is returned unchanged instead of failing the caller.
            return time;
        }
    }
}
