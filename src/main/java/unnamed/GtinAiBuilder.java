/*
 * Builds the data string from an "(01)" prefix: appends a number extracted through generalDecoder,
 * then GTIN digits placed relative to the prefix's end, and passes the buffer to decodeFrom with
 * 48.
 */
package unnamed;

public final class GtinAiBuilder extends ElementBase {
    private static final int GTIN_PREFIX = 4;

    @Override // unnamed.ElementBase
    public final String buildData() throws zolozMobile, zolozViTencentExceptions {
        StringBuilder buf = BufferUtils2.newBuilder("(01)");
        int start = buf.length();
        buf.append(generalDecoder.extractNumber(GTIN_PREFIX, 4));
        appendGtinDigits(buf, 8, start);
        return generalDecoder.decodeFrom(buf, 48);
    }
}
