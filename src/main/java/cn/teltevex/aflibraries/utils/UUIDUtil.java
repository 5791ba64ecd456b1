/*
 * Returns a fresh random UUID as lowercase hex, with the hyphens removed.
 */
package cn.teltevex.aflibraries.utils;

import java.util.UUID;

public class UUIDUtil {

    /**
     * 描述：生成 32 位无连字符的 UUID
     */
    public static String generator() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
