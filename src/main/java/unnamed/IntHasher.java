package unnamed;

/**
 * Small helpers for hash codes and messages.
 */
public final class IntHasher {
    private IntHasher() {
    }

    public static int hashCodeOf(int value) {
        return Integer.hashCode(value);
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
