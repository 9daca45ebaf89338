/*
 * Codec subclass that passes null for both constructor arguments and adds nothing.
 */
package unnamed;

public final class NoOpConfig extends AbstractCodec
{
    protected NoOpConfig() {
        super(null, null);
    }

}
