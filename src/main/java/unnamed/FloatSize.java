/*
 * Mutable pair of float width and height.
 */
package unnamed;

public final class FloatSize {
    public float width;
    public float height;

    public FloatSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Defaults to 1x1.
     */
    public FloatSize() {
        this(1.0f, 1.0f);
    }

    @Override
    public final String toString() {
        // For example, width 2 and height 3.5 print as "2.0x3.5".
        return width + "x" + height;
    }
}
