package unnamed

import coil.map.Mapper
import coil.request.Options
import android.content.ContentResolver
import android.net.Uri

/**
 * 将 android.resource:// URI 中的资源名解析为真实资源 ID。
 */
class AndroidResourceUriResolver : Mapper<Uri, Uri> {
    override fun map(model: Uri, options: Options): Uri? {
        val hasResourceUri = model.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE
        val isValid = hasResourceUri && !model.authority.isNullOrBlank() && model.pathSegments.size == 2

        return if (!isValid) {
            null
        } else {
            val authority = model.authority.orEmpty()
            // getResourcesForApplication throws if the package is not installed, and that
            // exception propagates out of map.
            val resources = options.context.packageManager.getResourcesForApplication(authority)
            val type = model.pathSegments[0]
            val name = model.pathSegments[1]
            val resId = resources.getIdentifier(name, type, authority)

            // getIdentifier returns 0 when no resource with that type and name exists, so an
            // unknown name fails loudly instead of producing ID 0.
            if (resId == 0) {
                throw IllegalStateException("Invalid android.resource URI: $model")
            }

            Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$resId")
        }
    }
}
