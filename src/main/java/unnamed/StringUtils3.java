package unnamed;

/** Text constants of the JSON fragments. */
public final class StringUtils3 {
    /** Key under which a serialized object names its type; interned up front. */
    public static final String DEFAULT_TEXT = "@type";

    private StringUtils3() {
    }
}
