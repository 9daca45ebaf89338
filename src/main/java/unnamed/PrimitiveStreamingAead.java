/*
 * Presents a group of StreamingAeadCipher primitives as a single cipher. Encryption always goes
 * through the group's primary primitive. Decryption instead hands the whole group, not just the
 * primary, to DecryptingInputStream together with the input stream and associated data.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

public final class PrimitiveStreamingAead implements StreamingAeadCipher {
    public final PrimitiveGroup<StreamingAeadCipher> primitiveSet;

    /**
     * Rejects a group with no primary up front, so newEncryptingStream can dereference primary
     * without its own null check.
     */
    public PrimitiveStreamingAead(PrimitiveGroup<StreamingAeadCipher> primitiveSet) throws GeneralSecurityException {
        if (primitiveSet.primary == null) {
            throw new GeneralSecurityException("Missing primary primitive.");
        }
        this.primitiveSet = primitiveSet;
    }

    @Override
    public final OutputStream newEncryptingStream(FileOutputStream fileOutputStream, byte[] associatedData) throws GeneralSecurityException, IOException {
        return ((StreamingAeadCipher) this.primitiveSet.primary.primitive).newEncryptingStream(fileOutputStream, associatedData);
    }

    @Override
    public final InputStream newDecryptingStream(InputStream inputStream, byte[] associatedData) throws GeneralSecurityException, IOException {
        return new DecryptingInputStream(this.primitiveSet, inputStream, associatedData);
    }
}
