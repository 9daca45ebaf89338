/*
 * Builds Coil cache keys for files from their path, optionally with the last-modified time
 * appended so that an edited file gets a new key.
 */
package unnamed;

import coil.key.Keyer;
import coil.request.Options;
import java.io.File;

public final class FileCacheKeyGenerator implements Keyer {
    public final boolean useModifiedTime;

    public FileCacheKeyGenerator(boolean useModifiedTime) {
        this.useModifiedTime = useModifiedTime;
    }

    @Override // coil.key.Keyer
    public final String key(Object obj, Options loadOptions) {
        File file = (File) obj;
        // Example: path /a/b.png with lastModified 1700 gives "/a/b.png:1700"; with the flag off
        // the key is "/a/b.png".
        return this.useModifiedTime ? file.getPath() + ":" + file.lastModified() : file.getPath();
    }
}
