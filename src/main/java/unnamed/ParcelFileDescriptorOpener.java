/*
 * A FileLoader opener that yields a ParcelFileDescriptor for the file and closes it when done.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class ParcelFileDescriptorOpener implements FileLoader.FileOpener {
    @Override
    public final Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public final void close(Object descriptor) throws IOException {
        ((ParcelFileDescriptor) descriptor).close();
    }

    @Override
    public final Object open(File file) throws FileNotFoundException {
        // The second argument is the mode flags passed to ParcelFileDescriptor.open, and a file
        // that cannot be opened raises FileNotFoundException.
        return ParcelFileDescriptor.open(file, 268435456);
    }
}
