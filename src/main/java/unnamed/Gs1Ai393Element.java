/*
 * Renders one element as text that starts with "(393", then a value read from the data, a closing
 * parenthesis, a zero-padded number and a decoded trailing field.
 */
package unnamed;

public final class Gs1Ai393Element extends ElementBase {
    @Override // unnamed.ElementBase
    public final String toDataString() throws CachedException, ConnectionException {
        // At least 48 units of data are needed before the first read at offset 48; shorter input
        // throws the cached exception.
        if (information.size < 48) {
            throw CachedException.getInstance();
        }
        StringBuilder sb = new StringBuilder();
        appendEncoded(sb, 8);
        ElementReader elementReader = this.reader;
        // The value read at offset 48 goes straight after "(393", so a result of 3 gives "(3933)".
        int c = elementReader.readNumber(48, 2);
        sb.append("(393");
        sb.append(c);
        sb.append(')');
        int c2 = elementReader.readNumber(50, 10);
        // Pad the three-digit value with leading zeros
        if (c2 / 100 == 0) {
            sb.append('0');
        }
        if (c2 / 10 == 0) {
            sb.append('0');
        }
        // For example, 7 gets two zeros and prints "007", and 45 prints "045"; values of 100 and
        // above get no padding.
        sb.append(c2);
        sb.append(elementReader.decodeField(60, null).text);
        return sb.toString();
    }
}
