package unnamed

import com.squareup.moshi.Moshi

/** The app's one Moshi instance (built by MoshiFactory, held by JsonHolder) under the names its callers use. */
object HnJsonUtil {
    val moshi: Moshi
        get() = JsonHolder.moshi.value

    val jsonParser: Moshi
        get() = moshi

    val jsonEngine: Moshi
        get() = moshi

    val jsonMapper: Moshi
        get() = moshi
}

/** The same Moshi holder under the name the weekly-report share reads. */
typealias JsonAdapters = HnJsonUtil
