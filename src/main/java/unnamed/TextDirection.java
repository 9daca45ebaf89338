/*
 * Three text directions, each carrying the integer 0, 1 or 2 that getIntValue returns.
 */
package unnamed;

public enum TextDirection {
    INHERIT(0),
    LTR(1),
    RTL(2);

    private final int mIntValue;

    TextDirection(int i) {
        this.mIntValue = i;
    }

    public final int getIntValue() {
        return this.mIntValue;
    }
}
