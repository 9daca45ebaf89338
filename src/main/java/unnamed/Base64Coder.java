/*
 * Encodes and decodes standard Base64 with the A-Z, a-z, 0-9, '+', '/' alphabet and '=' padding.
 * CA maps 6-bit values to characters. IA, filled once in the static block, maps characters back,
 * with -1 marking anything outside the alphabet.
 */
package unnamed;

public final class Base64Coder {
    public static final char[] CA = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'};
    /**
     * Sized 128 so any ASCII char can index it, and decode rejects higher chars before the lookup.
     */
    public static final byte[] IA = new byte[128];

    static {
        System.getProperty("line.separator");
        for (int i = 0; i < IA.length; i = i + 1) {
            IA[i] = -1;
        }
        for (int i = 0, iS = CA.length; i < iS; i = i + 1) {
            IA[CA[i]] = (byte) i;
        }
    }

    // ****************************************************************************************
    // * public methods
    // ****************************************************************************************

    /**
     * Decodes a Base64 data into octects
     *
     * @param src String containing Base64 data
     * @return Array containing decoded data.
     */
    public static byte[] decode(String src) {
        char[] src2 = src.toCharArray();
        int i = 0, is = src2.length, iLen = is - 0, oCur = 0;
        // Line breaks or other whitespace make the length or the lookup fail, and a null src
        // throws before this check.
        if (is % 4 != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        // Trailing '=' chars are dropped, so an input made only of '=' yields an empty array.
        while (iLen > 0 && src2[iLen + 0 - 1] == '=') {
            iLen = iLen - 1;
        }

        // Example: a 4-char input ending in one '=' gives iLen 3 and oLen 9/4 = 2 bytes.
        int oLen = (iLen * 3) / 4;
        byte[] out = new byte[oLen];
        while (i < iLen) {
            int i0 = src2[i++];
            int i1 = src2[i++];
            // Chars missing from the last group are read as 'A', which is value 0, so the bit math
            // below stays the same for every group.
            int i2 = i < iLen ? src2[i++] : 'A';
            int i3 = i < iLen ? src2[i++] : 'A';

            if (i0 > '\u007f' || i1 > '\u007f' || i2 > '\u007f' || i3 > '\u007f') {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            int b0 = IA[i0];
            int b1 = IA[i1];
            int b2 = IA[i2];
            int b3 = IA[i3];
            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            int o0 = (b0 << 2) | (b1 >>> 4);
            int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
            int o2 = ((b2 & 3) << 6) | b3;
            out[oCur++] = (byte) o0;
            // These guards keep the padded tail of the final group from writing past oLen.
            if (oCur < oLen) {
                out[oCur++] = (byte) o1;
            }
            if (oCur < oLen) {
                out[oCur++] = (byte) o2;
            }
        }
        return out;
    }

    public static char[] encode(byte[] src) {
        // len2 counts the non-padding output chars. For 2 input bytes it is (8+2)/3 = 3, so the
        // 4th char of the group becomes '='. For 1 byte it is 2, giving two '='.
        int len2 = (src.length * 4 + 2) / 3;
        char[] out = new char[((src.length + 2) / 3) * 4];
        int i = 0, is = src.length, oCur = 0;
        while (i < is) {
            int i0 = src[i++] & 0xff;
            int i1 = i < is ? src[i++] & 0xff : 0;
            int i2 = i < is ? src[i++] & 0xff : 0;
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3f;
            out[oCur++] = CA[o0];
            out[oCur++] = CA[o1];
            out[oCur] = oCur < len2 ? CA[o2] : '=';
            oCur++;
            out[oCur] = oCur < len2 ? CA[o3] : '=';
            oCur++;
        }
        return out;
    }
}
