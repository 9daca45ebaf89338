/*
 * String helpers: an emptiness check, and masking that keeps only the last four characters behind
 * a fixed run of ten asterisks, used when logging device IDs.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.utils;

/**
 * 字符转换器
 */
public class TextUtil {
    private static final String PRIVACY_STR = "**********";

    private static final int RESERVE_COUNT = 4;

    /**
     * 判断是否为空字符串
     */
    public static boolean isEmpty(String content) {
        if (content == null
                || content.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 脱敏替换
     */
    public static String privacyReplace(String content) {
        // Null and "" are returned as given.
        if (isEmpty(content)) {
            return content;
        }
        int total = content.length();
        // Inputs of four or fewer characters are fully masked, so "ABCD" becomes the asterisks
        // alone.
        if (total <= RESERVE_COUNT) {
            return PRIVACY_STR;
        }
        // For example, "ABCDEFG" gives ten asterisks followed by "DEFG", so longer inputs always
        // produce 14 characters.
        return PRIVACY_STR + content.substring(total - RESERVE_COUNT);
    }
}
