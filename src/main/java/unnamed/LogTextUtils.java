/*
 * Helpers for log text: copying a message, masking a string, and logging errors only when there is
 * a message.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public final class LogTextUtils {
    /**
     * Tested against one character, this matches a digit, an ASCII letter, '|' or a character in
     * the CJK ideograph range, because each part may be empty.
     */
    public static final Pattern validCharPattern = Pattern.compile("[0-9]*[a-z|A-Z]*[一-龥]*");

    public static String copyNonEmpty(String str) {
        StringBuilder sb = new StringBuilder(512);
        if (!TextUtils.isEmpty(str)) {
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * Replaces every second matching character with '*', counting only matches; other characters
     * pass through unchanged. Example: "ab-cd" becomes "a*-c*". A one-character string always
     * becomes "*", and null or empty input is returned as is.
     */
    public static String maskString(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int length = str.length();
        if (1 == length) {
            return String.valueOf('*');
        }
        StringBuilder sb = new StringBuilder(length);
        int i = 1;
        for (int i2 = 0; i2 < length; i2++) {
            char charAt = str.charAt(i2);
            if (validCharPattern.matcher(String.valueOf(charAt)).matches()) {
                if (i % 2 == 0) {
                    charAt = '*';
                }
                i++;
            }
            sb.append(charAt);
        }
        return sb.toString();
    }

    public static void logError(String str, String str2) {
        if (!TextUtils.isEmpty(str2)) {
            Log.e(str, copyNonEmpty(str2));
        }
    }
}
