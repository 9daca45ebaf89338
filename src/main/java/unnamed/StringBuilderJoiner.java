package unnamed;

/** Appends each part to a StringBuilder, in order. */
public final class StringBuilderJoiner {
    private StringBuilderJoiner() {
    }

    public static StringBuilder append(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
