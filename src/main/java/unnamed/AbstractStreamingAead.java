/*
 * Base for segmented stream ciphers. A subclass supplies the header length, the segment sizes, the
 * ciphertext offset, and the factories for per-segment encrypters and decrypters. The two final
 * methods wrap a caller's stream in an encrypting or decrypting stream and pass this object to it,
 * so those streams take their framing and segment ciphers from here.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

public abstract class AbstractStreamingAead implements StreamingCipher {
    public abstract int getHeaderLength();
    public abstract int getCiphertextSegmentSize();
    public abstract int getPlaintextSegmentSize();
    public abstract int getCiphertextOffset();

    public abstract SegmentEncrypter createSegmentEncrypter() throws GeneralSecurityException;
    public abstract SegmentDecrypter createSegmentDecrypter(byte[] header) throws GeneralSecurityException;

    @Override
    public final OutputStream newEncryptingStream(FileOutputStream outputStream, byte[] associatedData) throws GeneralSecurityException, IOException {
        return new EncryptingOutputStream(this, outputStream, associatedData);
    }

    @Override
    public final InputStream newDecryptingStream(InputStream inputStream, byte[] associatedData) throws GeneralSecurityException, IOException {
        return new DecryptingInputStream2(this, inputStream, associatedData);
    }
}
