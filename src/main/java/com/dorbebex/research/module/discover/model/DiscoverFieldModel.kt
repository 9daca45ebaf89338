/*
 * Pairs a scope number with its list of ArticlesBean entries.
 */
package com.dorbebex.research.module.discover.model

import androidx.annotation.Keep

@Keep
class DiscoverFieldModel {
    var scope:Int?=0
    var articles: List<ArticlesBean>? = null
}
