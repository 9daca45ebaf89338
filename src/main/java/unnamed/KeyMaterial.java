package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Key state of the ChaCha20 stream ciphers (RFC 8439): the 256-bit key as eight little-endian
 * words, and the 20-round permutation that subclasses run over the state they lay out.
 */
public abstract class KeyMaterial {
    /** "expand 32-byte k" as four little-endian words. */
    public static final int[] SIGMA = {0x61707865, 0x3320646e, 0x79622d32, 0x6b206574};

    public final int[] keyWords;
    public final int initialCounter;

    public KeyMaterial(byte[] key, int initialCounter) {
        if (key != null && key.length != 32) {
            throw new IllegalArgumentException("The key length in bytes must be 32.");
        }
        this.keyWords = key == null ? null : toIntArray(key);
        this.initialCounter = initialCounter;
    }

    /** The 16-word state for block number counter under the given nonce words. */
    public abstract int[] initState(int counter, int[] nonce);

    /** Nonce length in bytes. */
    public abstract int getNonceLength();

    /** Ten double rounds: column rounds, then diagonal rounds. */
    public static void shuffleState(int[] state) {
        for (int i = 0; i < 10; i++) {
            quarterRound(state, 0, 4, 8, 12);
            quarterRound(state, 1, 5, 9, 13);
            quarterRound(state, 2, 6, 10, 14);
            quarterRound(state, 3, 7, 11, 15);
            quarterRound(state, 0, 5, 10, 15);
            quarterRound(state, 1, 6, 11, 12);
            quarterRound(state, 2, 7, 8, 13);
            quarterRound(state, 3, 4, 9, 14);
        }
    }

    private static void quarterRound(int[] x, int a, int b, int c, int d) {
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 16);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 12);
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 8);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 7);
    }

    public static int[] toIntArray(byte[] input) {
        ByteBuffer buffer = ByteBuffer.wrap(input).order(ByteOrder.LITTLE_ENDIAN);
        int[] words = new int[input.length / 4];
        buffer.asIntBuffer().get(words);
        return words;
    }
}
