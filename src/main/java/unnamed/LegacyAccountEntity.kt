/*
 * Holds static helpers inside a deprecated Room entity. They make a once-only reflective call to
 * InitEntry(Context), read and write strings in a SharedPreferences file through McSingle's
 * configured context, and check whether an encoded image is large enough for a target size once
 * rotation is taken into account.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.text.TextUtils
import androidx.room.Entity
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.EncodedImage
import com.hihonor.membercard.McSingle
import kotlin.jvm.JvmStatic

@Deprecated(message = "此数据库文件是6.1.0的数据库，因为未做数据库加密，所以需要迁移。增加此类是为了将6.1.0版本上的帐号数据，迁移到6.1.1之后的加密数据库中。其他业务不要使用！")
@Entity
class LegacyAccountEntity(resources: Resources) : ResourceAware {

    companion object {
        // Set before the first attempt so the entry point is invoked at most once
        @JvmField
        @Volatile
        var initEntryLoaded = false

        @JvmStatic
        fun loadInitEntry(context: Context, entryClass: Class<*>) {
            // Failures are only logged, and the flag is already set by then, so a failed load is
            // not retried by later calls.
            if (!initEntryLoaded) {
                try {
                    initEntryLoaded = true
                    // Any Throwable lands in the catch, including a missing method or an exception
                    // thrown inside InitEntry.
                    entryClass.getDeclaredMethod("InitEntry", Context::class.java).invoke(entryClass, context)
                } catch (e: Throwable) {
                    MdidLogger.log("mdid:load lib error $e")
                }
            }
        }

        @JvmStatic
        fun getSafeString(key: String, value: String?): String {
            val application: Application? = McSingle.config.context
            if (application != null) {
                // Returns an empty string both when there is no context and when SharePrefUtil
                // yields null; value is passed as the fallback.
                return SharePrefUtil.getString(application, "mc_safe_info_filename", key, value) ?: ""
            }
            return ""
        }

        // Each side is scaled by 4/3 before comparing against the target (or 2048 without one)
        @JvmStatic
        fun isBigEnough(width: Int, height: Int, targetSize: ResizeOptions?): Boolean {
            if (targetSize == null) {
                // For example, 1536×1600 scales to 2048×2133 and passes, while a width of 1535
                // scales to 2046 and fails.
                return (width * 1.3333334f).toInt() >= 2048 && (height * 1.3333334f).toInt() >= 2048
            }
            return (width * 1.3333334f).toInt() >= targetSize.width &&
                (height * 1.3333334f).toInt() >= targetSize.height
        }

        @JvmStatic
        fun isImageBigEnough(image: EncodedImage?, targetSize: ResizeOptions?): Boolean {
            // A null image is never big enough.
            if (image == null) {
                return false
            }
            image.ensureMetadata()
            val rotation = image.rotationAngle
            // At 0 or 180 degrees the stored width and height are used as they are.
            if (rotation != 90 && rotation != 270) {
                image.ensureMetadata()
                val width = image.width
                image.ensureMetadata()
                return isBigEnough(width, image.height, targetSize)
            }
            // Rotated by a quarter turn: width and height swap
            image.ensureMetadata()
            // For example, a 3000×1000 image rotated 90 degrees is checked as 1000 wide and 3000
            // high.
            val height = image.height
            image.ensureMetadata()
            return isBigEnough(height, image.width, targetSize)
        }

        @JvmStatic
        fun putSafeString(key: String, value: String?) {
            val context: Context? = McSingle.config.context
            if (context != null) {
                // The literal is never empty, so fileName is always mc_safe_info_filename, the
                // same name getSafeString passes.
                val fileName = if (TextUtils.isEmpty("mc_safe_info_filename")) "common_file" else "mc_safe_info_filename"
                try {
                    // Mode 0 is MODE_PRIVATE. apply() writes asynchronously, and exceptions go to
                    // ErrorReporter instead of the caller.
                    val editor: SharedPreferences.Editor = context.getSharedPreferences(fileName, 0).edit()
                    editor.putString(key, value)
                    editor.apply()
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
        }
    }
}
