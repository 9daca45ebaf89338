/*
 * Base deserializer whose short form delegates to the full form with no field path and list level
 * 0, so subclasses implement only the five-argument method.
 */
package unnamed;

import java.lang.reflect.Type;

public abstract class AbstractDeserializer implements Deserializer {


    @Override
    public <T> T deserialize(ConversionContext context, Type type, Object json) {
        return deserialize(context, type, json, null, 0);
    }

    public abstract <T> T deserialize(ConversionContext context,
                                      Type type,
                                      Object json,
                                      String fieldPath,
                                      int listLevel);
}
