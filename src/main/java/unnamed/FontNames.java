package unnamed;

public final class FontNames {
    /**
     * Four field names handed to FieldOptions.of, in the order listed.
     */
    public static final ValueSource.FieldOptions NAMES = ValueSource.FieldOptions.of("fFamily", "fName", "fStyle", "ascent");
}
