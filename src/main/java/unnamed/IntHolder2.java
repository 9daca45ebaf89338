/*
 * Holds no state: the constructor ignores its int argument and sets no field.
 */
package unnamed;

@SuppressWarnings("ALL")
public final class IntHolder2 {
    public IntHolder2(int i) {
    }
}
