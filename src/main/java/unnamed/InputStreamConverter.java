/*
 * Converter for the byte-array loader that exposes the array as a ByteArrayInputStream, which
 * reads the array directly without copying it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class InputStreamConverter implements ByteArrayLoader.ByteArrayConverter<InputStream> {
    @Override // unnamed.ByteArrayLoader.ByteArrayConverter
    public final InputStream convert(byte[] bArr) {
        return new ByteArrayInputStream(bArr);
    }

    @Override // unnamed.ByteArrayLoader.ByteArrayConverter
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
