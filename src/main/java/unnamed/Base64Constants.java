package unnamed;

/**
 * Standard Base64 alphabet, ending in '+' and '/', kept as raw bytes.
 */
public final class Base64Constants {
    public static final byte[] standardAlphabet;

    static {
        byte[] alphabet;
        Base64Codec base64Codec = Base64Codec.DEFAULT;
        alphabet = Base64Codec.FACTORY.of("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        standardAlphabet = alphabet;
        Base64Codec.FACTORY.of("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
