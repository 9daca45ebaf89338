/*
 * Converts integer values to and from JSON. write emits null, a long or an int, and adds a
 * one-letter suffix for Byte and Short when class names are enabled. deserialize reads the current
 * lexer token and converts plain numbers, decimals, objects or any other parsed value to an
 * Integer. It can also wrap the result in an AtomicInteger. One shared INSTANCE is created at
 * class load.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

public final class IntegerSerializer implements ObjectWriter, Deserializer
{
    public final static IntegerSerializer INSTANCE;

    static{
        INSTANCE = new IntegerSerializer();
    }

    @Override
    public final void write(FilterContext serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException
    {
        final JsonWriter2 out = serializer.out;
        Number value = (Number) object;

        if (value == null) {
            // A null number is written under the WriteNullNumberAsZero feature setting.
            out.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }

        // Only Long keeps full width; every other Number goes through intValue, so a Double 3.7 is
        // written as 3.
        if (object instanceof Long) {
            out.writeLong(value.longValue());
        } else {
            out.writeInt(value.intValue());
        }

        boolean writeClassName = out.isEnabled(SerializerFeature.WriteClassName);
        if (writeClassName) {
            Class<?> clazz = value.getClass();
            // The suffix follows the digits, so a Byte 5 is written as 5B and a Short 5 as 5S.
            if (clazz == Byte.class) {
                out.write('B');
            } else if (clazz == Short.class) {
                out.write('S');
            }
        }
    }

    @Override
    public final <T> T deserialize(ConversionContext parser, Type clazz, Object fieldName) {
        final JsonReader2 input = parser.lexer;
        int t = input.token();
        // Token 8 stands for a null value.
        if (t == 8) {
            input.nextToken(16);
            return null;
        }
        Integer intValue = null;
        try {
            // Each branch leaves the lexer past the consumed value. Token 2 is read directly as an
            // int, token 3 through its decimal value, and token 12 is parsed into a JsonBuffer
            // first; everything else goes through the generic parse.
            if (t == 2) {
                int val = input.intValue();
                input.nextToken(16);
                intValue = val;
            } else if (t == 3) {
                intValue = NumberUtils.intValueOf(input.decimalValue());
                input.nextToken(16);
            } else if (t == 12) {
                JsonBuffer object = new JsonBuffer(true);
                parser.parseObject(object, null);
                intValue = NumberUtils.castToInt(object);
            } else {
                Object value = parser.parse(null);
                intValue = NumberUtils.castToInt(value);
            }
        } catch (Exception ex) {
            // The field name is appended when known, e.g. "parseInt error, field : age".
            throw new JsonException("parseInt error" + (fieldName != null ? ", field : " + fieldName : ""), ex);
        }

        // An AtomicInteger target gets a new wrapper; any other requested type receives the
        // Integer itself.
        if (clazz == AtomicInteger.class) {
            return (T) new AtomicInteger(intValue.intValue());
        }

        return (T) intValue;
    }

    @Override
    public final int getFastMatchToken()
    {
        // This is the same token that deserialize's first branch reads directly as an int.
        return 2;
    }
}
