package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public final class CharacterCodec implements ObjectWriter, Deserializer {
    public static final CharacterCodec instance = new CharacterCodec();

    @Override
    public final void write(FilterContext filterContext, Object obj, Object obj2, Type type, int i) throws IOException {
        JsonWriter2 jsonWriter2 = filterContext.writer;
        Character ch = (Character) obj;
        if (ch == null) {
            jsonWriter2.writeString("");
        } else if (ch.charValue() == 0) {
            jsonWriter2.writeString("\u0000");
        } else {
            jsonWriter2.writeString(ch.toString());
        }
    }

    @Override
    public final <T> T deserialize(ConversionContext conversionContext, Type type, Object obj) {
        Object parsed = conversionContext.parse(null);
        if (parsed != null) {
            return (T) TypeUtils.castToChar(parsed);
        }
        return null;
    }

    @Override
    public final int getFastMatchToken() {
        return 4;
    }
}
