/*
 * Walks the cache keys in order and looks up each key's file in the disk cache, paired with the
 * helper's signature. For the first file found, it tries the file loaders in registry order until
 * one builds a request whose data class has a load path. It starts that request's fetcher with
 * this object as callback, so onDataReady and onLoadFailed pass results to the owner's callback,
 * tagged as disk-cache data. The indices persist between calls, so a later startNext resumes with
 * the next loader or the next key.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

/**
 * Tries the cached file of each key in turn with the loaders registered for files.
 */
public final class DiskCacheDataFetcherGenerator implements DataFetcherGenerator, DataFetcherOwner.ResultCallback<Object> {

    public final List<CacheKey> cacheKeys;
    public final LoadHelper<?> helper;
    public final DataFetcherGenerator.DataFetcherCallback callback;

    /**
     * Starts at -1 so the first increment in startNext selects key 0.
     */
    public int sourceIndex = -1;
    public CacheKey currentKey;
    public List<ResourceLoader<File, ?>> modelLoaders;
    public int loaderIndex;
    public volatile ResourceLoader.LoadRequest<?> loadData;
    public File cacheFile;

    public DiskCacheDataFetcherGenerator(List<CacheKey> cacheKeys, LoadHelper<?> helper, DataFetcherGenerator.DataFetcherCallback callback) {
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final boolean startNext() {
        while (true) {
            // With no loader list, or one used up, the next key is looked up; a key with no cached
            // file leaves the list as it was, so the loop moves on to the following key.
            if (modelLoaders == null || !(loaderIndex < modelLoaders.size())) {
                sourceIndex++;
                if (sourceIndex >= cacheKeys.size()) {
                    return false;
                }
                CacheKey sourceId = cacheKeys.get(sourceIndex);
                OriginalDataKey originalKey = new OriginalDataKey(sourceId, helper.signature);
                cacheFile = helper.diskCacheProvider.getDiskCache().get(originalKey);
                if (cacheFile != null) {
                    this.currentKey = sourceId;
                    modelLoaders = helper.context.getRegistry().getLoaders(cacheFile);
                    loaderIndex = 0;
                }
            } else {
                loadData = null;
                boolean started = false;
                // Loaders that give no request, or whose data class has no load path, are skipped.
                // The loop stops at the first started fetch or when the list runs out, and in that
                // case false is returned without trying further keys.
                while (!started && (loaderIndex < modelLoaders.size())) {
                    ResourceLoader<File, ?> modelLoader = modelLoaders.get(loaderIndex++);
                    loadData = modelLoader.buildLoadRequest(cacheFile, helper.width, helper.height, helper.options);
                    if (loadData != null && (helper.findLoadPath(loadData.fetcher.getDataClass()) != null)) {
                        loadData.fetcher.loadData(helper.priority, this);
                        started = true;
                    }
                }
                return started;
            }
        }
    }

    @Override
    public final void onLoadFailed(@NonNull Exception e) {
        callback.onDataFetcherFailed(currentKey, e, loadData.fetcher, DataOrigin.DATA_DISK_CACHE);
    }

    @Override
    public final void cancel() {
        // The volatile field is read once, so the null check and the cancel act on the same
        // request.
        ResourceLoader.LoadRequest<?> local = this.loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public final void onDataReady(Object data) {
        // The current key is passed both as the source key and as the attempted key.
        callback.onDataFetcherReady(currentKey, data, loadData.fetcher, DataOrigin.DATA_DISK_CACHE, currentKey);
    }
}
