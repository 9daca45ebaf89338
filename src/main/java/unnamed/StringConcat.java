package unnamed;

/** String building for log lines and keys. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    /** capacity is the expected length, so the builder is sized once. */
    public static String concat(int capacity, String... parts) {
        StringBuilder builder = new StringBuilder(Math.max(capacity, 0));
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
