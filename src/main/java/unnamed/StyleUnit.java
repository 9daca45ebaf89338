package unnamed;

/** Unit of a layout style value. */
public enum StyleUnit {
    UNDEFINED,
    POINT,
    PERCENT,
    AUTO;

    public int intValue() {
        return ordinal();
    }
}
