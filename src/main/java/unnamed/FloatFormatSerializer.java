/*
 * Writes and reads float values for the JSON layer. With a DecimalFormat pattern, the text comes
 * from that pattern. Without one, finite floats are formatted straight into the writer's char
 * buffer, and NaN or infinities become null. Reading accepts either numeric token, or any value
 * the parser can cast to a float.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;

public final class FloatFormatSerializer
        implements ObjectWriter, Deserializer {

    /**
     * Shared instance with no pattern, so it always takes the direct formatting path.
     */
    public static final FloatFormatSerializer DEFAULT = new FloatFormatSerializer();

    public final DecimalFormat format;

    public FloatFormatSerializer() {
        this.format = null;
    }

    public FloatFormatSerializer(String format) {
        this.format = new DecimalFormat(format);
    }

    @Override
    public final void write(
            FilterContext serializer, Object object, Object fieldName, Type fieldType, int features)
            throws IOException {
        final JsonWriter2 out = serializer.writer;

        if (object == null) {
            out.writeNullAs(WriterFeature.WriteNullNumberAsZero);
            return;
        }

        float floatValue = (Float) object;

        if (format != null) {
            String floatText = format.format(floatValue);
            out.write(floatText);
        } else {
            // NaN and infinities are written as null
            if (!Float.isNaN(floatValue) && !Float.isInfinite(floatValue)) {
                // 15 chars are reserved for the formatted float. With count 100 and a 110-char
                // buffer, 115 exceeds the room: a writer that streams to an output gets a
                // temporary array instead, and otherwise the buffer is expanded for 115.
                int newCount = out.count + 15;
                if (newCount > out.buf.length) {
                    if (out.writer != null) {
                        char[] chars = new char[15];
                        int len = FloatChars.format(floatValue, chars, 0);
                        String text = new String(chars, 0, len);
                        out.write(text, 0, text.length());
                        // When WriteClassName is on, code 70 is written right after the number.
                        if (out.isEnabled(WriterFeature.WriteClassName)) {
                            out.write(70);
                        }
                        return;
                    }
                    out.expandCapacity(newCount);
                }
                int len = FloatChars.format(floatValue, out.buf, out.count);
                out.count += len;
                if (out.isEnabled(WriterFeature.WriteClassName)) {
                    out.write(70);
                }
            } else {
                out.writeNull();
            }
        }
    }

    @Override
    public final <T> T read(ConversionContext parser, Type clazz, Object fieldName) {
        try {
            JsonReader2 lexer = parser.lexer;

            Float floatValue;
            // Token 2 is re-parsed from its text with Float.parseFloat, and token 3 uses the
            // lexer's own float value; both then advance with nextToken(16).
            if (lexer.token() == 2) {
                String val = lexer.numberString();
                lexer.nextToken(16);
                floatValue = Float.parseFloat(val);
            } else if (lexer.token() == 3) {
                float val = lexer.floatValue();
                lexer.nextToken(16);
                floatValue = val;
            } else {
                // Any other token is parsed generically. Null stays null, anything else goes
                // through castToFloat, and every failure becomes a JsonException naming the field.
                Object value = parser.parse();
                floatValue = value == null ? null : NumberUtils.castToFloat(value);
            }

            return (T) floatValue;
        } catch (Exception e) {
            throw new JsonException(TextUtil.concat("parseLong error, field : ", fieldName), e);
        }
    }

    @Override
    public final int getToken() {
        return 2;
    }
}
