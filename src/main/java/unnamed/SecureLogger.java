/*
 * Logs messages at error level under a tag made of a fixed security component label plus the
 * caller's tag, either verbatim or partly starred out by mask. Both logging methods skip null or
 * empty messages.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public final class SecureLogger {
    /**
     * Matched against one character at a time. It accepts a digit, an ASCII letter, a CJK
     * ideograph from 一 to 龥, or '|', which is literal inside a character class.
     */
    public static final Pattern allowedCharPattern = Pattern.compile("[0-9]*[a-z|A-Z]*[一-龥]*");

    public static void logMasked(String str, String str2) {
        if (!TextUtils.isEmpty(str2)) {
            Log.e(StringConcatUtils.concat("SecurityComp10105302: ", str), mask(str2, true));
        }
    }

    public static void logPlain(String str, String str2) {
        if (!TextUtils.isEmpty(str2)) {
            Log.e(StringConcatUtils.concat("SecurityComp10105302: ", str), mask(str2, false));
        }
    }

    // Replaces every second letter, digit or CJK character with '*'
    public static String mask(String str, boolean shouldMask) {
        StringBuilder sb = new StringBuilder(512);
        String valueOf = String.valueOf('*');
        // Null or empty input yields an empty string.
        if (!TextUtils.isEmpty(str)) {
            if (!shouldMask) {
                sb.append(str);
            } else if (TextUtils.isEmpty(str)) {
                sb.append(str);
            } else {
                int length = str.length();
                int i = 1;
                // A one-character string becomes a single '*', even if that character is
                // punctuation.
                if (1 == length) {
                    sb.append(valueOf);
                } else {
                    StringBuilder sb2 = new StringBuilder(length);
                    int i2 = 0;
                    int i3 = 1;
                    // i3 counts only matching characters, so the 2nd, 4th and later even-numbered
                    // matches are starred and all other characters are copied unchanged. For
                    // example, "ab-c1" becomes "a*-c*".
                    while (i <= length) {
                        char charAt = str.charAt(i2);
                        if (allowedCharPattern.matcher(String.valueOf(charAt)).matches()) {
                            if (i3 % 2 == 0) {
                                charAt = '*';
                            }
                            i3++;
                        }
                        sb2.append(charAt);
                        i++;
                        i2++;
                    }
                    sb.append(sb2.toString());
                }
            }
        }
        return sb.toString();
    }
}
