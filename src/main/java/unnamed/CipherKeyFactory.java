/*
 * Produces AES key objects by passing each key's raw bytes and integer argument to AesKeyImpl, and
 * passes null to the base factory.
 */
package unnamed;

import java.security.InvalidKeyException;

public final class CipherKeyFactory extends BaseKeyFactory {
    protected CipherKeyFactory() {
        super(null);
    }

    @Override // unnamed.BaseKeyFactory
    public final KeyMaterial createKey(int i, byte[] bArr) throws InvalidKeyException {
        return new AesKeyImpl(bArr, i);
    }
}
