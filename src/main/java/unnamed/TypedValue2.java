/*
 * Immutable carrier of a single int, exposed as a ShadowProvider.
 */
package unnamed;

public final class TypedValue2 implements ShadowProvider {
    public final int value;

    public TypedValue2(int i) {
        this.value = i;
    }
}
