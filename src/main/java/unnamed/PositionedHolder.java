/*
 * Metadata that carries one int value, fixed at construction.
 */
package unnamed;

public final class PositionedHolder extends ImageSource.Metadata {
    public final int value;

    public PositionedHolder(int value) {
        this.value = value;
    }
}
