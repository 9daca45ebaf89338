/*
 * A mutable holder for one float, starting at zero.
 */
package unnamed;

public final class FloatBox {
    public float value = 0.0f;

    public FloatBox() {
    }
}
