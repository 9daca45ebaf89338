/*
 * Parses element 392 from the information bits, throwing the shared exception when fewer than 48
 * bits are present.
 */
package unnamed;

public final class Gs1Element392 extends ElementBase {

    @Override
    public final String parse() throws CachedException, ConnectionException {
        if (information.size < 48) {
            throw CachedException.getInstance();
        }
        StringBuilder buffer = new StringBuilder();
        appendNumber(buffer, 8);
        ElementReader elementReader = this.reader;
        // Two bits at position 48 give the digit appended after 392, and the text from bit 50
        // onward follows the parenthesis.
        int methodPricePrefix = elementReader.readInt(48, 2);
        return buffer.append("(392").append(methodPricePrefix).append(')').append(elementReader.decodeFrom(50, null).text).toString();
    }

}
