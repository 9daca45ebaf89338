/*
 * Builds the XChaCha20 initial state. The key and the first four nonce words are shuffled to
 * derive a subkey, and that subkey together with the counter and the last two nonce words forms
 * the state.
 */
package unnamed;

import java.util.Arrays;

public final class XChaCha20Engine extends KeyMaterial {

    @Override
    public final int[] initState(int counter, int[] key) {
        // The parameter is the nonce, not the key. It must be six 32-bit words (192 bits), which
        // matches the 24 bytes from getNonceLength.
        if (key.length != 6) {
            throw new IllegalArgumentException(
                    String.format("XChaCha20 uses 192-bit nonces, but got a %d-bit nonce", key.length * 32));
        }

        int[] x = new int[16];
        int[] subKey = new int[16];
        // derive a subkey from the key and the first 16 nonce bytes
        System.arraycopy(SIGMA, 0, subKey, 0, SIGMA.length);
        System.arraycopy(this.keyWords, 0, subKey, SIGMA.length, 8);
        subKey[12] = key[0];
        subKey[13] = key[1];
        subKey[14] = key[2];
        subKey[15] = key[3];
        shuffleState(subKey);

        // Words 0–3 and 12–15 of the shuffled block make up the subkey. Words 12–15 move into
        // slots 4–7 before the copy truncates the block to eight words.
        subKey[4] = subKey[12];
        subKey[5] = subKey[13];
        subKey[6] = subKey[14];
        subKey[7] = subKey[15];

        subKey = Arrays.copyOf(subKey, 8);

        System.arraycopy(SIGMA, 0, x, 0, SIGMA.length);
        System.arraycopy(subKey, 0, x, SIGMA.length, 8);
        x[12] = counter;
        // Word 13 is zero, so the block counter uses only word 12.
        x[13] = 0;
        x[14] = key[4];
        x[15] = key[5];
        return x;
    }

    protected XChaCha20Engine() {
        super(null,0);
    }

    @Override
    public final int getNonceLength() {
        return 24;
    }
}
