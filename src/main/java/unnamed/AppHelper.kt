/*
 * Collects static helpers for the app, and also acts as a Retrofit converter, log printer, list
 * item animation and sign-out callback. The helpers resolve app identity (app id, package name,
 * version name and code) lazily from InstanceDataAccess.appConfig and store what they find back
 * there. They also convert between ints, bytes and hex, append UTM query parameters, turn
 * drawables into bitmaps, hash files and register React Native packages. newArray, setElement,
 * readTableEntry, smearedHash and findEntry together make up a compact open hash table whose
 * bucket array is a byte, short or int array sized to the capacity.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.WorkerThread
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.animation.BaseAnimation
import coil.size.Size
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.Event
import com.hihonor.honorid.lite.result.ResultCallback
import com.hihonor.honorid.lite.result.SignOutResult
import com.dorbebex.research.module.rn.modules.packages.HnBasePackage
import com.reactnative.ivpusic.imagepicker.PickerPackage
import com.reactnativecommunity.blurview.BlurViewPackage
import com.reactnativecommunity.netinfo.NetInfoPackage
import com.reactnativecommunity.webview.RNCWebViewPackage
import com.shopify.reactnative.flash_list.ReactNativeFlashListPackage
import fr.greweb.reactnativeviewshot.RNViewShotPackage
import okhttp3.ResponseBody
import org.pgsqlite.SQLitePluginPackage
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.math.roundToInt
import retrofit2.Converter

object AppHelper : Converter<Any?, Any?>, McLogPrinter, BaseAnimation, ResultCallback<SignOutResult> {

    /**
     * Writes value into a table made by newArray, truncating it to the element width;
     * readTableEntry reads it back unsigned, so 200 stored in a ByteArray becomes -56 and is read
     * back as 200.
     */
    @JvmStatic
    fun setElement(arr: Any, index: Int, value: Int) {
        if (arr is ByteArray) arr[index] = value.toByte()
        else if (arr is ShortArray) arr[index] = value.toShort()
        else (arr as IntArray)[index] = value
    }

    /**
     * Decodes four bytes as a big-endian int, the inverse of intToBytes; for example [0x01, 0x02,
     * 0x03, 0x04] gives 0x01020304.
     */
    @JvmStatic
    fun bytesToInt(bytes: ByteArray): Int {
        if (bytes.size != 4) {
            throw IllegalArgumentException("the length of bytes must be 4")
        }
        // Masking with 0xFF stops sign extension, so byte 0x80 adds 0x80 rather than 0xFFFFFF80.
        return bytes[0].toInt() and 0xFF shl 24 or (bytes[1].toInt() and 0xFF shl 16) or (bytes[2].toInt() and 0xFF shl 8) or (bytes[3].toInt() and 0xFF)
    }

    /**
     * Resolves an app id from the instance registered under tag str. When the tag is empty,
     * unknown, or maps to an empty id, it falls back to the configured appId, then to the package
     * name. The package name is cached in appConfig the first time it is read.
     */
    @JvmStatic
    fun getAppId(str: String?): String? {
        var appId: String? = if (!TextUtils.isEmpty(str)) {
            val instanceData = InstanceDataAccess.find(str!!)
            if (instanceData != null) {
                instanceData.appId
            } else {
                SdkLogger.logDebug(
                    "InstanceDataAccess",
                    "getAppid tag=$str not exist"
                )
                ""
            }
        } else ""

        if (TextUtils.isEmpty(appId)) {
            val appConfig = InstanceDataAccess.appConfig
            if (TextUtils.isEmpty(appConfig.appId)) {
                if (TextUtils.isEmpty(appConfig.packageName)) {
                    val appContext = AppContext.appContext
                    // Stores an empty string when there is no application context, so a later call
                    // looks it up again.
                    appConfig.packageName = if (appContext != null) appContext.packageName else ""
                }
                appId = appConfig.packageName
            } else {
                appId = appConfig.appId
            }
        }
        return appId
    }

    @JvmStatic
    fun buildTagKey(str: String?, i: Int): String {
        return if ("_default_config_tag" == str) {
            str.toString()
        } else {
            str + "-" + i
        }
    }

    @JvmStatic
    fun createDecoder(block: DataBlock): Decoder? {
        if (block.skip) return null
        val data: ByteArray = block.payloadBytes()
        val type: BlockType = block.type
        val isEmptyBlock: Boolean = block.skipDecode
        // The cases are 1-based, so case n matches ordinal n - 1; cases 7 and 10 both map to
        // RleDecoder.
        val decoder = when (type.ordinal + 1) {
            1 -> PlainDecoder()
            2 -> DeflateDecoder()
            3 -> GzipDecoder()
            4 -> Base64Decoder()
            5 -> HexDecoder()
            6 -> LzmaDecoder()
            7 -> RleDecoder()
            8 -> PassthroughDecoder()
            9 -> if (isEmptyBlock) {
                EmptyDecoder()
            } else {
                val compressedDecoder = CompressedDecoder()
                // The compressed decoder is parsed after its data is attached.
                compressedDecoder
            }
            10 -> RleDecoder()
            else -> null
        }
        if (decoder != null) {
            DecodeUtils.attach(decoder, data)
            // Decompression must run after attach because it works on the attached payload.
            if (decoder is CompressedDecoder) decoder.decompress()
        }
        return decoder
    }

    @JvmStatic
    fun intToBytes(value: Int): ByteArray {
        val bytes = ByteArray(4)
        bytes[0] = (value shr 24).toByte()
        bytes[1] = (value shr 16).toByte()
        bytes[2] = (value shr 8).toByte()
        bytes[3] = value.toByte()
        return bytes
    }

    @JvmStatic
    fun securityTag(str: String?): String {
        return java.lang.StringBuilder("SecurityComp10200303: ").append(str).toString()
    }

    /**
     * Adds fixed utm_source and utm_medium parameters, but only to web URLs whose host equals the
     * configured host string, either as stored or as normalized by toHost. Other URLs are returned
     * unchanged.
     */
    @JvmStatic
    fun addUtmParams(str: String?): String? {
        McCardLogger.logDebug("addParamsUTM url original:$str")
        val host: String? = ArrayUtil.extractHost(str)
        val hostIt = CookieRegexUtil.toHost(LocalizedStrings.lookup("HONOR_HOST"))
        val lookup =
            LocalizedStrings.lookup("HONOR_HOST")
        val matchesUrl = CookieRegexUtil.isWebUrl(str)
        var urlWithParams = str
        if (matchesUrl && (TextUtils.equals(
                lookup,
                host
            ) || TextUtils.equals(hostIt, host))
        ) {
            val map = HashMap<String, String>()
            map["utm_source"] = "myhonor"
            map["utm_medium"] = "honorapp"
            // The map always holds two entries, so a non-null URL always goes through the rebuild
            // branch.
            if (urlWithParams == null) {
                urlWithParams = ""
            } else if (map.isEmpty()) {
                urlWithParams = urlWithParams.trim { it <= ' ' }
            } else {
                var url: String = urlWithParams
                val buffer = StringBuffer("")
                for (key in map.keys) {
                    // an existing parameter gets its value replaced, a missing one is appended
                    if (url.contains(key)) {
                        url = url.replace(Regex("($key=[^&]*)"), key + "=" + map[key])
                        continue
                    }
                    buffer.append(key)
                    buffer.append("=")
                    buffer.append(map[key])
                    buffer.append("&")
                }
                if (buffer.length > 0) {
                    // Drops the trailing '&' left by the loop.
                    buffer.deleteCharAt(buffer.length - 1)
                }
                url = url.trim { it <= ' ' }
                val length = url.length
                val indexOf = url.indexOf("?")
                if (!TextUtils.isEmpty(buffer.toString())) {
                    url = if (indexOf > -1) {
                        if (length - 1 == indexOf) {
                            url + buffer.toString()
                        } else {
                            url + "&" + buffer.toString()
                        }
                    } else {
                        url + "?" + buffer.toString()
                    }
                }
                urlWithParams = url
            }
            McCardLogger.logDebug("addParamsUTM url UTM_PARAMS:$urlWithParams")
        }
        return urlWithParams
    }

    /**
     * Returns lowercase hex with two digits per byte, or null for null input.
     */
    @JvmStatic
    fun bytesToHex(bytes: ByteArray?): String? {
        if (bytes == null) {
            return null
        }
        val stringBuffer = StringBuffer()
        for (i in bytes.indices) {
            // OR-ing in 256 forces three hex digits, and substring(1) drops the leading '1'; 0x0A
            // gives "10a", which becomes "0a".
            val formatted = Integer.toHexString(bytes[i].toInt() and 255 or 256)
                .substring(1)
            stringBuffer.append(formatted)
        }
        return stringBuffer.toString()
    }

    @JvmStatic
    fun logError(tag: String?, message: String?) {
        Log.e(securityTag(tag), message.toString())
    }

    @JvmStatic
    fun logInfo(tag: String?, message: String?) {
        val securityTag = securityTag(tag)
        Log.i(securityTag, message.toString())
    }

    /**
     * Produces a bitmap of the drawable at the size and scale requested. An existing
     * BitmapDrawable bitmap is returned as is when its config already matches and either an
     * inexact size is allowed or the computed scale is exactly 1.0. Otherwise the drawable is
     * drawn into a new bitmap.
     */
    @WorkerThread
    @JvmStatic
    fun drawableToBitmap(
        drawable: Drawable,
        config: Bitmap.Config?,
        size: Size,
        scale: ScaleType,
        allowInexactSize: Boolean
    ): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            val targetConfig: Bitmap.Config =
                if (config != null && config != Bitmap.Config.HARDWARE) config else Bitmap.Config.ARGB_8888
            if (bitmap.config == targetConfig && (allowInexactSize || ScaleCalculator.calculateScale(
                    bitmap.width,
                    bitmap.height,
                    if (DimensionChecks.isOriginalSize(size)) bitmap.width else size.width.getSizeDimension(scale),
                    if (DimensionChecks.isOriginalSize(size)) bitmap.height else size.height.getSizeDimension(scale),
                    scale
                ) == 1.0)
            ) {
                return bitmap
            }
        }
        val mutableDrawable =
            drawable.mutate()
        val widthSource = mutableDrawable as? BitmapDrawable
        val width = widthSource?.bitmap?.width ?: mutableDrawable.intrinsicWidth
        // Drawables with no intrinsic size, such as colors, report -1; 512 pixels is used instead.
        val intrinsicWidth = if (width > 0) width else 512
        val heightSource = mutableDrawable as? BitmapDrawable
        val height = heightSource?.bitmap?.height ?: mutableDrawable.intrinsicHeight
        val intrinsicHeight = if (height > 0) height else 512
        val calculateScale = ScaleCalculator.calculateScale(
            intrinsicWidth,
            intrinsicHeight,
            if (DimensionChecks.isOriginalSize(size)) intrinsicWidth else size.width.getSizeDimension(scale),
            if (DimensionChecks.isOriginalSize(size)) intrinsicHeight else size.height.getSizeDimension(scale),
            scale
        )
        // The scale from ScaleCalculator is applied to both sides and rounded; for example, 100x50
        // at scale 2.0 gives a 200x100 bitmap.
        val bitmapWidth = (intrinsicWidth * calculateScale).roundToInt()
        val bitmapHeight = (calculateScale * intrinsicHeight).roundToInt()

        val bitmapConfig: Bitmap.Config =
            if (config == null || config == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else config
        val createBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, bitmapConfig)
        val bounds: Rect = mutableDrawable.bounds
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom
        mutableDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight)
        mutableDrawable.draw(Canvas(createBitmap))
        // Restores the caller's bounds, since draw used the temporary bitmap-sized ones.
        mutableDrawable.setBounds(left, top, right, bottom)
        return createBitmap
    }

    @JvmStatic
    fun newArray(i: Int): Any {
        return if (i < 2 || i > 1073741824 || Integer.highestOneBit(i) != i) {
            throw IllegalArgumentException(FormatUtils.format(52, "must be power of 2 between 2^1 and 2^30: ", i))
        } else if (i <= 256) {
            ByteArray(i)
        } else if (i <= 65536) {
            ShortArray(i)
        } else IntArray(i)
    }

    @JvmStatic
    fun getAppVersionName(): String? {
        val appConfig = InstanceDataAccess.appConfig
        if (TextUtils.isEmpty(appConfig.versionName)) {
            val currentContext = AppContext.currentContext()
            var str: String? = ""
            if (currentContext == null) {
                SdkLogger.logWarn("DeviceIdUtils", "getVersion context is null!")
            } else {
                try {
                    val packageManager = currentContext.packageManager
                    val appContext = AppContext.appContext
                    val packageInfo = packageManager.getPackageInfo(
                        if (appContext != null) appContext.packageName else "",
                        0
                    )
                    if (packageInfo != null) {
                        str = packageInfo.versionName
                    } else {
                        SdkLogger.logWarn("DeviceIdUtils", "getVersion PackageInfo is null!")
                    }
                } catch (e: Exception) {
                    SdkLogger.logError("DeviceIdUtils", "getVersion The package name is not correct!")
                }
            }
            appConfig.versionName = str
        }
        return appConfig.versionName
    }

    @JvmStatic
    fun sendEvent(context: ReactApplicationContext, event: Event<*>) {
        try {
            val nativeModule = context.getNativeModule(UIManagerModule::class.java)
            nativeModule!!.getEventDispatcher().dispatchEvent(event)
        } catch (e: NullPointerException) {
            throw Exception(
                "Couldn't get an instance of UIManagerModule. Gesture Handler is unable to send an event.",
                e
            )
        }
    }

    @JvmStatic
    fun createPackages(
        activity: AppCompatActivity,
        instanceManager: () -> Any?
    ): ArrayList<ReactPackage> {
        return arrayListOf(
            PickerPackage(),
            HnBasePackage(activity),
            ReactNativeFlashListPackage(),
            RNCWebViewPackage(),
            RNViewShotPackage(),
            SQLitePluginPackage(),
            NetInfoPackage(),
            BlurViewPackage()
        )
    }

    @JvmStatic
    fun fileDigest(file: File, str: String): String? {
        if (!file.exists()) {
            println("file not exist")
            return null
        }
        var fileInputStream: FileInputStream? = null
        try {
            fileInputStream = FileInputStream(file)
            val buffer = ByteArray(2048)
            val messageDigest = MessageDigest.getInstance(str)
            while (true) {
                val read = fileInputStream.read(buffer)
                if (read == -1) {
                    break
                }
                messageDigest.update(buffer, 0, read)
            }
            return bytesToHex(messageDigest.digest())
        } catch (e: NoSuchAlgorithmException) {
            println(e.message)
        } catch (e: FileNotFoundException) {
            println(e.message)
        } catch (e: IOException) {
            println(e.message)
        } finally {
            try {
                fileInputStream?.close()
            } catch (e: IOException) {
                val message = e.message
                val sb = StringBuilder()
                sb.append("IOException ")
                sb.append(message)
                println(sb.toString())
            }
        }
        return null
    }

    @JvmStatic
    fun bytesToUtf8String(bytes: ByteArray?): String? {
        return if (bytes == null) {
            null
        } else String(bytes, StandardCharsets.UTF_8)
    }

    /**
     * Reads app_ver from the global_v2 preferences the first time and caches it in appConfig; the
     * lock keeps concurrent callers from reading the preference at the same moment.
     */
    @Synchronized
    @JvmStatic
    fun getCachedVersion(): String? {
        val appConfig = InstanceDataAccess.appConfig
        if (TextUtils.isEmpty(appConfig.cachedVersion)) {
            appConfig.cachedVersion = PreferenceUtils.readPreference(
                "global_v2",
                "app_ver"
            )
        }
        return appConfig.cachedVersion
    }

    @JvmStatic
    fun getPackageName(): String? {
        val appConfig = InstanceDataAccess.appConfig
        if (TextUtils.isEmpty(appConfig.packageName)) {
            val appContext = AppContext.appContext
            appConfig.packageName = if (appContext != null) appContext.packageName else ""
        }
        return appConfig.packageName
    }

    @JvmStatic
    fun getVersionCode(): Int {
        val cardLevel = ConfigHolder2.getInstance().getCardLevel()
        val i = if (cardLevel == null) {
            -1
        } else {
            val baseVersion = cardLevel.baseVersion
            if (baseVersion == 0) 0
            else if (baseVersion >= 60) {
                val offsetVersion = cardLevel.offsetVersion
                if (offsetVersion <= 0 || offsetVersion > baseVersion) baseVersion else baseVersion + offsetVersion
            } else -1
        }
        if (i != -1) {
            return i
        }
        val appConfig = InstanceDataAccess.appConfig
        return appConfig.versionCodeBase + appConfig.versionCodeOffset
    }

    // Unlinks the matching entry from its hash bucket chain and returns its index, or -1 if absent.
    @JvmStatic
    fun findEntry(
        key: Any?,
        value: Any?,
        mask: Int,
        table: Any,
        entries: IntArray,
        keys: Array<Any?>,
        values: Array<Any?>?
    ): Int {
        // The low bits (hash & mask) pick the bucket, and the high bits are stored in each entry
        // so that most non-matching keys fail without an equals call. For example, with mask 7 and
        // hash 0x2B, the bucket is 3 and the stored prefix is 0x28.
        val hash = smearedHash(key)
        val tableIndex = hash and mask
        // Table slots and entry links hold entryIndex + 1, so 0 means an empty bucket or the end
        // of the chain.
        var next = readTableEntry(tableIndex, table)
        if (next == 0) {
            return -1
        }
        val hashPrefixMask = mask.inv()
        val hashPrefix = hash and hashPrefixMask
        var lastEntryIndex = -1
        while (true) {
            val entryIndex = next - 1
            val entry = entries[entryIndex]
            if ((entry and hashPrefixMask) == hashPrefix && key == keys[entryIndex] && (values == null || value == values[entryIndex])
            ) {
                val newNext = entry and mask
                if (lastEntryIndex == -1) {
                    // Removing the head of a chain writes its successor into the bucket; removing
                    // a later entry rewrites the previous entry's link bits and keeps its hash
                    // prefix.
                    setElement(table, tableIndex, newNext)
                } else {
                    entries[lastEntryIndex] = (newNext and mask) or (entries[lastEntryIndex] and hashPrefixMask)
                }
                return entryIndex
            }
            next = entry and mask
            if (next == 0) {
                return -1
            }
            lastEntryIndex = entryIndex
        }
    }

    @JvmStatic
    fun smearedHash(obj: Any?): Int {
        return smear(obj?.hashCode() ?: 0)
    }

    @JvmStatic
    fun smear(hashCode: Int): Int {
        return (java.lang.Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
    }

    @JvmStatic
    fun readTableEntry(i: Int, obj: Any): Int {
        if (obj is ByteArray) {
            return obj[i].toInt() and 255
        }
        return if (obj is ShortArray) {
            obj[i].toInt() and 65535
        } else (obj as IntArray)[i]
    }

    /**
     * Slides the item up from one measured height below its final spot to its resting position
     * over 400 ms, slowing near the end.
     */
    override fun animators(view: View): Array<Animator> {
        val objectAnimator = ObjectAnimator.ofFloat(
            view, "translationY", view.getMeasuredHeight()
                .toFloat(), 0.0f
        )
        objectAnimator.setDuration(400)
        objectAnimator.interpolator = DecelerateInterpolator(1.3f)
        return arrayOf(objectAnimator)
    }

    /**
     * Sends to the shared app logger under a fixed tag, with "MemberCard" prefixed to the caller's
     * tag.
     */
    override fun log(tag: String, message: String) {
        AppLogger.logWithFallback(
            "MineModuleService",
            "MemberCard$tag:$message",
            null
        )
    }

    override fun callback(result: SignOutResult?) {
        AppLogger.logInfo(
            "HealthAccount_LiteSdkApiProxy",
            "signOut() callback() signOutResult code=" + result?.statusCode + ", msg=" + result?.statusMessage + ", isSuccess=" + result?.statusMessage
        )
    }

    @Throws(IOException::class)
    override fun convert(value: Any?): Any? {
        return (value as ResponseBody).string()
    }

}
