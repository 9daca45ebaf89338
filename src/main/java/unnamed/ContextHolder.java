/*
 * Pairs a host context with a data buffer of its own, created fresh with each holder.
 */
package unnamed;

public final class ContextHolder extends HolderBase {
    public final DataBuffer buffer = new DataBuffer();
    public final HostContext host;

    public ContextHolder(HostContext host) {
        this.host = host;
    }
}
