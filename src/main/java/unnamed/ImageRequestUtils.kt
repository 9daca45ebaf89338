/*
 * Provides helpers for image load requests. One decides from the precision ordinal whether a
 * request's target can be reused, and the other picks a placeholder drawable from a drawable, a
 * resource id or a fallback.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

@JvmField
val defaultImageRequestDefaults = ImageRequestDefaults(0)

// 按precision的类型判断；第三种类型时根据尺寸解析器和目标View决定
fun ImageLoadRequest.canReuseTarget(): Boolean {
    // Ordinal 0 always gives false and ordinal 1 always gives true. Any ordinal outside 0 to 2
    // throws.
    return when (EnumOrdinals.ordinalOf(precision)) {
        0 -> false
        1 -> true
        2 -> {
            val definedSizeResolver = defined.sizeResolver
            val resolver = sizeResolver
            // This branch gives true when no size resolver was explicitly defined and the resolver
            // in use is a DisplayMetricsCacheProvider.
            if (definedSizeResolver == null && resolver is DisplayMetricsCacheProvider) {
                return true
            }
            val requestTarget = target
            if (requestTarget is ViewBoundTarget<*> && resolver is LayoutSizedView) {
                // The check uses reference equality, so the target's view must be the very
                // ImageView the resolver measures.
                if (requestTarget.view is ImageView && requestTarget.view === resolver.view) {
                    return true
                }
            }
            false
        }
        else -> throw NoWhenBranchMatchedException()
    }
}

// 优先使用drawable，其次资源ID（0表示无），否则使用fallback
fun ImageLoadRequest.resolveDrawable(
    placeholder: Drawable?,
    @DrawableRes placeholderResId: Int?,
    fallback: Drawable?,
): Drawable? {
    // With placeholder null, resource id 0 and a non-null fallback, the result is null and not the
    // fallback. A non-zero id that fails to load makes checkNotNull throw IllegalStateException.
    return placeholder ?: if (placeholderResId != null) {
        if (placeholderResId == 0) {
            null
        } else {
            checkNotNull(AppCompatResources.getDrawable(context, placeholderResId)) {
                "Invalid resource ID: $placeholderResId"
            }
        }
    } else {
        fallback
    }
}
