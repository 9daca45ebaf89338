/*
 * Converts ByteBuffer values to and from a JSON object with array, limit and position fields, and
 * one shared INSTANCE serves both directions.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferCodec implements ObjectSerializer, ObjectDeserializer {
    public static final ByteBufferCodec INSTANCE = new ByteBufferCodec();

    @Override
    public final void write(SerializeContext serializeContext, Object obj, Object fieldName, Type type, int features) throws IOException {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        // The buffer needs an accessible backing array, and the whole array is written, not only
        // the bytes between position and limit.
        byte[] array = byteBuffer.array();
        JsonWriter2 jsonWriter2 = serializeContext.writer;
        // Written as character codes, 123 and 125 are the opening and closing braces of the
        // object.
        jsonWriter2.write(123);
        jsonWriter2.writeFieldName("array");
        jsonWriter2.writeBytes(array);
        jsonWriter2.writeIntField(',', "limit", byteBuffer.limit());
        jsonWriter2.writeIntField(',', "position", byteBuffer.position());
        jsonWriter2.write(125);
    }

    @Override
    public final <T> T read(JsonParser2 defaultJSONParser, Type type, Object fieldName) {
        // The values come from a Marker taken from the parser's context, and getClass throws
        // NullPointerException if there is none.
        Marker marker = (Marker) defaultJSONParser.getContext(Marker.class, null);
        marker.getClass();
        // The marker's array is wrapped, and the limit is restored before the position because
        // Buffer.position rejects a position beyond the current limit.
        ByteBuffer wrap = ByteBuffer.wrap(marker.array);
        ((Buffer) wrap).limit(marker.limit);
        ((Buffer) wrap).position(marker.position);
        return (T) wrap;
    }

    @Override
    public final int getFastMatchToken() {
        return 14;
    }

    /**
     * The fields write puts out, as read reads them back: the array, the limit and the position.
     */
    public static final class Marker {
        public byte[] array;
        public int limit;
        public int position;
    }
}
