package unnamed;

/** ChaCha20 with a 96-bit nonce and a 32-bit block counter (RFC 8439). */
public final class AesKeyImpl extends KeyMaterial {
    public AesKeyImpl(byte[] key, int initialCounter) {
        super(key, initialCounter);
    }

    @Override
    public int[] initState(int counter, int[] nonce) {
        if (nonce.length != 3) {
            throw new IllegalArgumentException(
                    String.format("ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", nonce.length * 32));
        }
        int[] state = new int[16];
        System.arraycopy(SIGMA, 0, state, 0, SIGMA.length);
        System.arraycopy(keyWords, 0, state, SIGMA.length, 8);
        state[12] = counter;
        System.arraycopy(nonce, 0, state, 13, 3);
        return state;
    }

    @Override
    public int getNonceLength() {
        return 12;
    }
}
