/*
 * Stand-in for the vendor network framework's string helper (com.hihonor.framework.common),
 * which is not served.
 */
package com.hihonor.framework.common;

public final class StringUtils {
    private StringUtils() {
    }

    /** Masks digits and the letters after each word's first, so no id or address is reported. */
    public static String anonymizeMessage(String message) {
        if (message == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(message.length());
        boolean wordStart = true;
        for (char c : message.toCharArray()) {
            if (Character.isDigit(c) || (Character.isLetter(c) && !wordStart)) {
                sb.append('*');
            } else {
                sb.append(c);
            }
            wordStart = !Character.isLetterOrDigit(c);
        }
        return sb.toString();
    }
}
