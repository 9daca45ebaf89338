/*
 * A FileLoader opener that reads a file as a FileInputStream and closes it afterwards. open throws
 * FileNotFoundException when the file is missing or cannot be read, and FileLoader reports that as
 * a load failure.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class InputStreamOpener implements FileLoader.FileOpener {
    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final void close(Object data) throws IOException {
        ((InputStream) data).close();
    }

    @Override
    public final Object open(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }
}
