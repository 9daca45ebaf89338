/*
 * Wraps a File so that equality and hashing follow File.equals and File.hashCode, letting
 * instances act as map or set keys.
 */
package unnamed;

import java.io.File;

public final class FileKey {
    public final File file;

    /**
     * The file must be non-null, since equals and hashCode dereference it.
     */
    public FileKey(File file) {
        this.file = file;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null || !(o instanceof FileKey)) {
            return false;
        }
        return this.file.equals(((FileKey) o).file);
    }

    @Override
    public final int hashCode() {
        return this.file.hashCode();
    }
}
