/*
 * Encodes only packets whose type is 60 and throws otherwise. The output string is built by
 * appendLength and then appendChecksum, both with fixed arguments.
 */
package unnamed;

public abstract class PacketEncoder extends BaseEncoder {
    @Override
    public final String encode() throws CachedException {
        if (this.packet.type != 60) {
            throw CachedException.getInstance();
        }
        StringBuilder sb = new StringBuilder();
        appendLength(sb, 5);
        appendChecksum(sb, 45, 15);
        return sb.toString();
    }
}
