package unnamed;

import java.io.File;

public final class FileCacheKeyGenerator implements CacheKeyer {
    public final boolean useModifiedTime;

    public FileCacheKeyGenerator(boolean useModifiedTime) {
        this.useModifiedTime = useModifiedTime;
    }

    @Override // unnamed.CacheKeyer
    public final String getCacheKey(Object obj, LoadOptions loadOptions) {
        // obj must be a File, or the cast throws.
        File file = (File) obj;
        // With modified time, an edited file gets a new key, e.g. "/a.png:1234".
        return this.useModifiedTime ? file.getPath() + ":" + file.lastModified() : file.getPath();
    }
}
