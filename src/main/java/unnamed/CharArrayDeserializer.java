/*
 * Deserializer that produces a char[] from the reader's current token. When the token is 4 the
 * characters of its string value are used, and when it is 2 the characters of its number's text
 * form. Anything else is parsed as an object and converted according to its type. The result is
 * returned unchecked as T, so the caller must ask for char[].
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Iterator;

public final class CharArrayDeserializer implements Deserializer {
    @Override // unnamed.Deserializer
    public final <T> T deserialize(ConversionContext conversionContext, Type type, Object obj) {
        char[] cArr = null;
        JsonReader2 jsonReader2 = conversionContext.reader;
        if (jsonReader2.token() == 4) {
            String stringValue = jsonReader2.stringValue();
            jsonReader2.nextToken(16);
            cArr = stringValue.toCharArray();
        } else if (jsonReader2.token() == 2) {
            Number numberValue = jsonReader2.numberValue();
            jsonReader2.nextToken(16);
            // For example, a number value of 12.5 becomes {'1','2','.','5'}.
            cArr = numberValue.toString().toCharArray();
        } else {
            Object parseObject = conversionContext.parseObject();
            if (parseObject instanceof String) {
                cArr = ((String) parseObject).toCharArray();
            } else if (parseObject instanceof Collection) {
                Collection collection = (Collection) parseObject;
                Iterator it = collection.iterator();
                boolean z = true;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    // Each String element must be exactly one character: ["a","b"] gives
                    // {'a','b'}, while ["ab"] throws JsonException.
                    if ((next instanceof String) && ((String) next).length() != 1) {
                        z = false;
                        break;
                    }
                }
                if (z) {
                    cArr = new char[collection.size()];
                    int i = 0;
                    Iterator it2 = collection.iterator();
                    while (it2.hasNext()) {
                        cArr[i] = ((String) it2.next()).charAt(0);
                        i++;
                    }
                } else {
                    throw new JsonException("can not cast to char[]");
                }
            } else if (parseObject != null) {
                cArr = StringUtils3.valueOf(parseObject).toCharArray();
            }
        }
        return (T) cArr;
    }

    @Override // unnamed.Deserializer
    public final int getFastMatchToken() {
        // Same token number as the branch that reads stringValue.
        return 4;
    }
}
