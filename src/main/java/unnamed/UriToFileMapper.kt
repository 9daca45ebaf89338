package unnamed

import coil.map.Mapper
import coil.request.Options
import android.content.ContentResolver
import android.net.Uri
import java.io.File

internal class UriToFileMapper : Mapper<Uri, File> {
    override fun map(data: Uri, options: Options): File? {
        val isAssetUri = data.scheme == ContentResolver.SCHEME_FILE &&
            data.pathSegments.firstOrNull() == "android_asset"
        return when {
            isAssetUri -> null
            data.scheme == null || data.scheme == ContentResolver.SCHEME_FILE -> {
                // Needs a path starting with '/' and at least one segment. Otherwise, and for every
                // other scheme, the result is null.
                if (data.path.orEmpty().startsWith('/') && data.pathSegments.firstOrNull() != null) {
                    File(data.path!!)
                } else {
                    null
                }
            }
            else -> null
        }
    }
}
