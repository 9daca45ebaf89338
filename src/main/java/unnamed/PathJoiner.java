package unnamed;

/** Appends path parts to a builder in order. */
public final class PathJoiner {
    private PathJoiner() {
    }

    public static void appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
    }
}
