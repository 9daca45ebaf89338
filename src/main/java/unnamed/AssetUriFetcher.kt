/*
 * Loads data from app assets addressed by file URIs. The nested Factory accepts only file URIs
 * whose first path segment is android_asset. load opens the rest of the path from the asset
 * manager, wraps it in a DiskLoader using the cache directory, and pairs it with a MIME type
 * guessed from the path.
 */
package unnamed

import android.net.Uri
import android.webkit.MimeTypeMap
import coil.request.Options

class AssetUriFetcher(
    private val uri: Uri,
    private val assetSource: Options,
) : DataLoader {
    override suspend fun load(): DrawableSpec2 {
        val path = uri.pathSegments.drop(1).joinToString("/")

        val source = assetSource.context.assets.open(path).inputSource().wrapSource()

        checkNotNull(uri.lastPathSegment)
        val metadata = Options3()

        val diskChannel = DiskLoader(
            source,
            assetSource.context.cacheDir.apply { mkdirs() },
            metadata
        )
        val mimeType = getMimeType(
            MimeTypeMap.getSingleton(),
            path
        )
        return PairKey(diskChannel, mimeType, 3)
    }

    class Factory : DataLoaderFactory<Uri> {
        override fun create(
            data: Uri,
            options: Options,
        ): DataLoader? {
            if (data.scheme != "file" || data.pathSegments.firstOrNull() != "android_asset") return null
            return AssetUriFetcher(data, options)
        }
    }
}
