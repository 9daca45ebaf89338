/*
 * Writes Java object arrays as JSON arrays and reads JSON arrays, or a byte value, back into typed
 * Java arrays. Reading first resolves the component class from the target type. It then parses the
 * elements into a JsonArray2, and buildArray converts them, recursing for nested arrays. Writing
 * has a pretty-printed path and a compact path. Both run inside a serial context entry that is
 * restored on every exit.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class ArrayCodec implements ObjectWriter, Deserializer {
    public static final ArrayCodec INSTANCE = new ArrayCodec();

    /**
     * Returns null for a null list. Any element that is the list itself becomes the new array
     * itself, so self-referencing input stays cyclic in the result.
     */
    public static Object buildArray(ConversionContext context, Class componentType, JsonArray2 array) {
        if (array == null) {
            return null;
        }

        int length = array.size();
        Object dest = Array.newInstance(componentType, length);

        for (int i = 0; i < length; ++i) {
            Object elementValue = array.get(i);
            if (elementValue == array) { // array cyclic.
                Array.set(dest, i, dest);
                continue;
            }

            // Nested array components reuse an element that already has the right array type;
            // otherwise the element is treated as a JsonArray2 and converted recursively.
            if (componentType.isArray()) {
                Object nested;
                if (componentType.isInstance(elementValue)) {
                    nested = elementValue;
                } else {
                    nested = buildArray(
                            context,
                            componentType.getComponentType(),
                            (JsonArray2) elementValue
                    );
                }
                Array.set(dest, i, nested);
                continue;
            }

            Object element = null;
            // Inner lists that point back at the outer list are rewritten in place to point at the
            // new array. Only such changed lists are turned into a plain array here; every other
            // element goes through NumberUtils.cast.
            if (elementValue instanceof JsonArray2) {
                JsonArray2 innerArray = (JsonArray2) elementValue;
                int innerArrayLength = innerArray.size();
                boolean changed = false;
                for (int j = 0; j < innerArrayLength; ++j) {
                    Object innerElement = innerArray.get(j);
                    if (innerElement == array) {
                        innerArray.set(j, dest);
                        changed = true;
                    }
                }
                if (changed) {
                    element = innerArray.toArray();
                }
            }
            if (element == null) {
                element = NumberUtils.cast(elementValue, componentType, context.config);
            }

            Array.set(dest, i, element);
        }

        // Records the built array and its component class on the source list after conversion.
        array.relatedArray = dest;
        array.componentType = componentType;
        return dest;
    }

    @Override
    public final void write(
            FilterContext context,
            Object object, Object fieldName, Type fieldType, int features
    ) throws IOException {
        JsonWriter2 writer = context.out;

        // Casting null is allowed, so the null check that follows still runs.
        Object[] array = (Object[]) object;
        if (object == null) {
            writer.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }

        int size = array.length;
        int end = size - 1;

        // An empty array writes "[]" and returns before the serial context is touched.
        if (end == -1) {
            writer.append("[]");
            return;
        }

        SerialContext context1 = context.serialContext;
        // Pushes an entry for this array. The finally block puts back the previous context on
        // every return or exception.
        context.setContext(context1, object, fieldName);

        try {
            writer.write('[');

            // Pretty output raises the indent for the elements and lowers it again before the
            // closing bracket. Each element is written with its index as its field name.
            if (writer.isEnabled(SerializerFeature.PrettyFormat)) {
                context.indentCount++; // Keep indent count
                context.println();

                for (int i = 0; i < size; ++i) {
                    if (i != 0) {
                        writer.write(',');
                        context.println();
                    }

                    Object item = array[i];
                    context.writeWithFieldName(item, i);
                }

                context.indentCount--; // Keep indent count
                context.println();
                writer.write(']');

                return;
            }

            // Caches the writer of the previous non-null item's class. For [1, 2, "a"], the
            // Integer writer is looked up once at index 0 and reused at index 1.
            Class<?> lastClass = null;
            ObjectWriter lastWriter = null;

            // Stops before the last element, so every item in this loop can be followed by a
            // comma.
            for (int i = 0; i < end; ++i) {
                Object item = array[i];

                if (item == null) {
                    writer.append("null,");
                    continue;
                }

                // Objects already seen in this serialization are written as references instead of
                // being serialized again.
                if (context.containsReference(item)) {
                    context.writeReference(item);
                } else {
                    Class<?> clazz = item.getClass();
                    if (clazz == lastClass) {
                        lastWriter.write(context, item, i, null, 0);
                    } else {
                        ObjectWriter itemWriter = context.getObjectWriter(clazz);
                        itemWriter.write(context, item, i, null, 0);

                        lastClass = clazz;
                        lastWriter = itemWriter;
                    }
                }

                writer.write(',');
            }

            // The last element is written separately so that ']' follows it with no trailing
            // comma. A null last element closes the array in the same append.
            Object item = array[end];

            if (item == null) {
                writer.append("null]");
                return;
            }

            if (context.containsReference(item)) {
                context.writeReference(item);
            } else {
                context.writeWithFieldName(item, end);
            }

            writer.write(']');
        } finally {
            context.serialContext = context1;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T deserialize(
            ConversionContext context, Type type, Object fieldName
    ) {
        JsonReader2 lexer = context.lexer;

        // On token 8 the lexer advances with argument 16 and the result is null.
        if (lexer.token() == 8) {
            lexer.nextToken(16);
            return null;
        }

        if (lexer.token() == 4 || lexer.token() == 26) {
            byte[] bytes = lexer.bytesValue();
            lexer.nextToken(16);
            // An empty byte value yields null unless the target is exactly byte[]. Non-empty bytes
            // are returned whatever the target type.
            if ((bytes.length == 0) && (type != byte[].class)) {
                return null;
            }
            return (T) bytes;
        }

        Type componentType = null;
        Class<?> componentClass;
        if (type instanceof GenericArrayType) {
            componentType = ((GenericArrayType) type).getGenericComponentType();
            // A type-variable component is resolved by matching its name against the type
            // parameters of the enclosing parse type. For example, T[] inside Box<String> resolves
            // to String. A match that is not a Class, or no match at all, falls back to Object.
            if (componentType instanceof TypeVariable) {
                TypeVariable<?> componentVar = (TypeVariable<?>) componentType;
                Type contextType = context.parseContext.type;
                if (contextType instanceof ParameterizedType) {
                    ParameterizedType contextParamType = (ParameterizedType) contextType;
                    Type actualType = null;

                    Type rawType = contextParamType.getRawType();
                    if (rawType instanceof Class<?>) {
                        TypeVariable<?>[] contextTypeVars = ((Class<?>) rawType).getTypeParameters();
                        for (int j = 0; j < contextTypeVars.length; ++j) {
                            TypeVariable<?> contextTypeVar = contextTypeVars[j];
                            if (contextTypeVar.getName().equals(componentVar.getName())) {
                                actualType = contextParamType.getActualTypeArguments()[j];
                            }
                        }
                    }
                    if (actualType instanceof Class<?>) {
                        componentClass = (Class<?>) actualType;
                    } else {
                        componentClass = Object.class;
                    }
                } else {
                    // Without a parameterized enclosing type, the variable's first bound decides
                    // the class.
                    componentClass = NumberUtils.toClass(componentVar.getBounds()[0]);
                }
            } else {
                componentClass = NumberUtils.toClass(componentType);
            }
        } else {
            componentClass = ((Class<?>) type).getComponentType();
            componentType = componentClass;
        }

        // Elements are parsed using the generic component type. buildArray then converts them
        // using only the resolved class.
        JsonArray2 array = new JsonArray2();
        context.parseArray(componentType, array, fieldName);

        return (T) buildArray(context, componentClass, array);
    }

    @Override
    public final int getFastMatchToken() {
        return 14;
    }
}
