/*
 * Holds the standard Base64 alphabet as 64 ASCII bytes, built once when the class loads, so the
 * byte at index n is the character for 6-bit value n (0 → 'A', 26 → 'a', 63 → '/').
 */
package unnamed;

import okio.ByteString;

public final class Base64Constants {
    public static final byte[] standardAlphabet;

    static {
        byte[] alphabet;
        ByteString base64Codec = ByteString.EMPTY;
        alphabet = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        standardAlphabet = alphabet;
        ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
