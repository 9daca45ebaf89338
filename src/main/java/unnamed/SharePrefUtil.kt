package unnamed

import android.content.Context

/** The member card's SharedPreferences reads; a null or empty file name means "common_file". */
object SharePrefUtil {
    @JvmStatic
    fun getString(context: Context, fileName: String?, key: String, defValue: String?): String? =
        context.getSharedPreferences(if (fileName.isNullOrEmpty()) "common_file" else fileName, Context.MODE_PRIVATE)
            .getString(key, defValue)

    /** Stores that the user let the member pages under [key] (ArrayUtil.toKey of the page) use the location. */
    @JvmStatic
    fun setLocationUrl(context: Context, key: String?) {
        context.getSharedPreferences("WEB_AGREE_LOCATION", Context.MODE_PRIVATE).edit().putBoolean(key, true).apply()
    }
}
