/*
 * Validates mainland mobile numbers with one whole-string pattern, and rejects null.
 */
package cn.teltevex.appsupport.util;

/**
 * 描述：手机号格式校验
 */
public class PhoneFormatCheckUtils {

    /**
     * 11位大陆手机号：1开头，第二位3-9
     */
    public static boolean isPhoneLegal(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
