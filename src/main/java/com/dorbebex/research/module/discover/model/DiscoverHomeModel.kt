/*
 * Holds the banner articles and the Scopes categories that FieldAdapter rows render.
 */
package com.dorbebex.research.module.discover.model

import androidx.annotation.Keep

@Keep
class DiscoverHomeModel {
    var banners: MutableList<ArticlesBean>? = null
    var scopes: MutableList<Scopes>? = null
}
