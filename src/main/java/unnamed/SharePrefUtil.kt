package unnamed

import android.content.Context

/** The member card's SharedPreferences reads; a null or empty file name means "common_file". */
object SharePrefUtil {
    @JvmStatic
    fun getString(context: Context, fileName: String?, key: String, defValue: String?): String? =
        context.getSharedPreferences(if (fileName.isNullOrEmpty()) "common_file" else fileName, Context.MODE_PRIVATE)
            .getString(key, defValue)
}
