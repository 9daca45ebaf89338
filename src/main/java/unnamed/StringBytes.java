package unnamed;

import java.nio.charset.StandardCharsets;

public final class StringBytes {
    private StringBytes() {
    }

    /** UTF-8 bytes of a key or secret; null gives an empty array. */
    public static byte[] toBytes(String value) {
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }
}
