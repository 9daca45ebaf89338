package unnamed;

/** Appends the last parts to a StringBuilder and gives its text. */
public final class StringBuilderAppender {
    private StringBuilderAppender() {
    }

    public static String concat(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }
}
