/*
 * Derives a key of the requested bit length from a password and salt with PBKDF2 at a fixed 10,000
 * iterations. It uses HMAC-SHA256 when the flag is true and HMAC-SHA1 otherwise. A missing
 * algorithm or a rejected key spec is logged and returns a zero-length array instead of throwing,
 * so callers must check the length.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public abstract class Pbkdf2KeyDerivation {
    public static byte[] derivePbkdf2Key(char[] cArr, byte[] bArr, int i, boolean z) {
        byte[] encoded;
        try {
            PBEKeySpec pBEKeySpec = new PBEKeySpec(cArr, bArr, 10000, i);
            // The length i is in bits, so 256 gives a 32-byte array.
            encoded = (z ? SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256") : SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")).generateSecret(pBEKeySpec).getEncoded();
            return encoded;
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            DnsCacheHelper.logSecurityError("PBKDF2", "pbkdf exception : " + e.getMessage());
            return new byte[0];
        }
    }
}
