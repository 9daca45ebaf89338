/*
 * Holds one article's id, title, image, imageBanner, category, auth and url as strings, each
 * defaulting to empty.
 */
package com.dorbebex.research.module.discover.repository.network.bean

import androidx.annotation.Keep

@Keep
data class Article(
    var id: String = "",
    var title: String = "",
    var image: String = "",
    var imageBanner: String = "",
    var category: String = "",
    var auth: String = "",
    var url: String = ""
)
