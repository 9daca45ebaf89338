/*
 * Converts between hexadecimal text and bytes, producing upper-case output, and offers an encoder
 * that writes the decoded bytes to a sink.
 */
package unnamed;

public final class HexUtil {
	public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/** Hexadecimal text to bytes; answers the count written. */
	public static final ByteCodec encoder = (text, out) -> {
		byte[] bytes = hexToBytes(text);
		out.write(bytes);
		return bytes.length;
	};

	public static byte[] hexToBytes(String hex) {
		char[] chars = hex.toCharArray();
		// Each byte needs two digits, so an odd length is rejected.
		if ((chars.length & 1) != 0) {
			throw new IllegalArgumentException("Odd number of characters.");
		}
		byte[] bytes = new byte[chars.length >> 1];
		for (int i = 0, j = 0; i < chars.length; i++) {
			int x = Character.digit(chars[i], 16);
			if (x == -1) {
				throw new IllegalArgumentException(
						"Illegal hexadecimal character at index " + i);
			}
			int y = Character.digit(chars[++i], 16);
			if (y == -1) {
				throw new IllegalArgumentException(
						"Illegal hexadecimal character at index " + i);
			}
			// For "1F", x = 1 and y = 15 give (1 << 4 | 15) = 31.
			bytes[j++] = (byte) (((x << 4 | y) & 0xff));
		}
		return bytes;
	}

	public static String bytesToHex(byte[] bytes) {
		StringBuilder result = new StringBuilder(bytes.length * 2);
		// Bytes widen to sign-extended ints, so the mask keeps only the high nibble: -1 yields 15
		// twice and prints "FF".
		for (int b : bytes) {
			result.append(HEX_DIGITS[(b >> 4) & 0x0f]);
			result.append(HEX_DIGITS[b & 0x0f]);
		}
		return result.toString();
	}

}
