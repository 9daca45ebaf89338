/*
 * Implements the RC4 stream cipher: initState runs key scheduling over a 256-byte permutation,
 * reset zeroes both indexes, and nextKeystreamByte yields one keystream byte per call while
 * further permuting the table. The static helpers build a fresh instance per call and XOR data
 * with the keystream, so the same call both encrypts and decrypts.
 */
package unnamed;

public final class Rc4Cipher {
    public final byte[] sBox = new byte[256];
    public int j = 0;
    public int i = 0;

    /**
     * Works in place on buffer; throws when start is negative or start+len runs past the end, so
     * for a 10-byte buffer, start 8 with len 3 gives 11 and fails.
     */
    public static void xorRange(byte[] key, byte[] buffer, int start, int len) {
        if(start < 0 || start > buffer.length || ((start + len) > buffer.length)) {
            throw new IllegalArgumentException(StringHelper2.concatPair("start = ", start, " len = ", len));
        }
        Rc4Cipher cipher = new Rc4Cipher();
        cipher.initState(key);
        cipher.reset();
        for (int i = 0; i < len; i++) {
            buffer[(start + i)] ^= cipher.nextKeystreamByte();
        }
    }

    /**
     * The result is the key bytes, one '_' byte, then the salt in the platform default charset; a
     * 2-byte key and a 3-byte salt give 6 bytes with '_' at index 2.
     */
    public static byte[] joinKeyAndSalt(String key, String salt) {
        byte[] secretKey = StringBytes.toBytes(key);
        byte[] saltBytes = salt.getBytes();
        byte[] keyBytes = new byte[secretKey.length + 1 + saltBytes.length];
        for (int i = 0; i < secretKey.length; i++) {
            keyBytes[i] = secretKey[i];
        }
        keyBytes[secretKey.length] = '_';
        for (int i = 0; i < saltBytes.length; i++) {
            keyBytes[i + secretKey.length + 1] = saltBytes[i];
        }
        return keyBytes;
    }

    public static byte[] rc4Transform(byte[] key, byte[] data) {
        byte[] output = new byte[data.length];
        Rc4Cipher cipher = new Rc4Cipher();
        cipher.initState(key);
        cipher.reset();
        for (int i = 0; i < data.length; i++) {
            output[i] = (byte) (data[i] ^ cipher.nextKeystreamByte());
        }
        return output;
    }

    public final byte nextKeystreamByte() {
        this.i = ((this.i + 1) % 256);
        // Masking with 0xFF reads the signed byte as 0..255, so the index sum never goes negative.
        this.j = ((256 + this.j + (this.sBox[this.i] & 0xFF)) % 256);

        byte temp = this.sBox[this.i];
        this.sBox[this.i] = this.sBox[this.j];
        this.sBox[this.j] = temp;

        return this.sBox[((this.sBox[this.i] & 0xFF) + (this.sBox[this.j] & 0xFF)) % 256];
    }

    public final void initState(byte[] key) {
        int keyLen = key.length;
        for (int i = 0; i < 256; i++) {
            this.sBox[i] = ((byte) i);
        }
        this.j = 0;
        for (this.i = 0; this.i < 256; this.i += 1) {
            // An empty key throws ArithmeticException here, from the modulo by a zero length.
            this.j = (256 + this.j + (this.sBox[this.i] & 0xFF) + (key[(this.i % keyLen)] & 0xFF)) % 256;
            byte temp = this.sBox[this.i];
            this.sBox[this.i] = this.sBox[this.j];
            this.sBox[this.j] = temp;
        }
    }

    /**
     * Called after initState because key scheduling leaves i at 256 and j at an arbitrary value,
     * while keystream generation must start with both at 0.
     */
    public final void reset() {
        j = 0;
        i = 0;
    }
}
