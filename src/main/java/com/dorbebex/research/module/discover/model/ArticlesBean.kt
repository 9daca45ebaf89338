/*
 * Holds a single article's fields, and @Keep preserves the class when code is shrunk.
 */
package com.dorbebex.research.module.discover.model

import androidx.annotation.Keep

@Keep
class ArticlesBean {
    var id: String? = null
    var image: String? = null
    var url: String? = null
    var title: String? = null
    var auth: String? = null
    var category:String? = null

}
