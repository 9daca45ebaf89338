package unnamed;

/**
 * String helpers.
 */
public final class TextUtil {
    private TextUtil() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
