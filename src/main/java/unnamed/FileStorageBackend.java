/*
 * Abstract storage backend that resolves paths to files and opens descriptors with a mode and a
 * thread policy; setMode does nothing unless overridden, and toString returns getName.
 */
package unnamed;

import android.os.StrictMode;

import java.io.File;
import java.io.IOException;

public abstract class FileStorageBackend {
    public abstract File resolveFile(String path) throws IOException;

    public void setMode(int mode) throws IOException {
    }

    public abstract int openDescriptor(String path, int mode,
                                       StrictMode.ThreadPolicy lockPolicy) throws IOException;

    public abstract String getName();

    @Override
    public String toString() {
        return getName();
    }
}
