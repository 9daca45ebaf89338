/*
 * String helpers. layoutAnimationName maps a 1-based layout animation type to a lowercase name,
 * and typeName gives the uppercase form used in its error text; the rest are small concatenation
 * helpers.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

public final class LayoutAnimationUtil {
    public static String layoutAnimationName(int i) {
        // Type 0 reaches throw null, which raises a NullPointerException; 1, 2 and 3 give create,
        // update and delete. Any other value, e.g. 5, throws IllegalArgumentException whose
        // message ends in "null", because typeName only knows 1 to 3.
        if (i != 0) {
            int i2 = i - 1;
            if (i2 == 0) {
                return "create";
            }
            if (i2 == 1) {
                return "update";
            }
            if (i2 == 2) {
                return "delete";
            }
            throw new IllegalArgumentException("Unsupported LayoutAnimationType: ".concat(typeName(i)));
        }
        throw null;
    }

    public static String concatWithInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Appends to the caller's builder, mutating it, and the returned string includes whatever the
     * builder already held.
     */
    public static String appendIntAndChar(StringBuilder sb, int value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    public static String appendStringAndChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Only the runtime class name of key is used; e.g. prefix "x" with a key of class a.B gives
     * "xa.B".
     */
    public static String prefixWithClassName(CipherParameters key, String prefix) {
        return prefix.concat(key.getClass().getName());
    }

    public static String typeName(int type) {
        if (type == 1) {
            return "CREATE";
        }
        if (type == 2) {
            return "UPDATE";
        }
        if (type == 3) {
            return "DELETE";
        }
        return "null";
    }
}
