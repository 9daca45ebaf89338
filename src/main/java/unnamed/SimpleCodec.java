/*
 * Final AbstractCodec that passes null for both superclass constructor arguments.
 */
package unnamed;

public final class SimpleCodec extends AbstractCodec {
    protected SimpleCodec() {
        super(null, null);
    }
}
