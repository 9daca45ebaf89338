/*
 * Provides an entry animation that slides a view in from the left edge, plus a companion of
 * independent Java-static helpers for hashing, merging JSON service lists, joining and masking
 * strings, argument checks, a CMAC subkey step, unit conversion, permissions and push message
 * statistics. Apart from md5 and sha1 encoding their input through toUtf8Bytes, the helpers do not
 * call one another and keep no state between calls.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.animation.BaseAnimation
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.mode.MessageStat

import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Random

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CommonUtils2 : BaseAnimation {

    /**
     * The view starts one root-view width to the left of its resting place and settles at
     * translationX 0, slowing as it arrives.
     */
    override fun animators(view: View): Array<Animator> {
        return arrayOf(
            ObjectAnimator.ofFloat(
                view, "translationX",
                -view.rootView.width.toFloat(), 0f
            ).apply {
                duration = 400
                interpolator = DecelerateInterpolator(1.8f)
            }
        )
    }

    companion object {
        /**
         * Mutable process-wide holder, exposed to Java as a plain static field with no
         * synchronization.
         */
        @JvmField
        var cachedList: List<DapTracker>? = null

        @JvmField
        var appContext: Context? = null

        /**
         * Each character is drawn independently from the 62 letters and digits; a len of zero or
         * less yields "".
         */
        @JvmStatic
        fun randomString(len: Int): String {
            val base =
                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
            val random = Random()
            val sb = StringBuffer()
            for (i in 0 until len) {
                val number: Int = random.nextInt(base.length)
                sb.append(base[number])
            }
            return sb.toString()
        }

        /**
         * Null or empty input returns "" without hashing.
         */
        @JvmStatic
        fun md5(str: String?): String {
            var re = str
            if (TextUtils.isEmpty(str)) {
                return ""
            }
            try {
                val md5 = MessageDigest.getInstance("MD5")
                val byte = str!!.toUtf8Bytes()
                md5.update(byte)
                // Formats the digest as a positive BigInteger in uppercase hex, zero-padded to 32
                // digits so leading zero bytes are kept.
                re = String.format("%1\$032X", BigInteger(1, md5.digest()))
            } catch (e: NoSuchAlgorithmException) {
            }
            // If MD5 is unavailable, re still holds the input, so the unhashed string is returned.
            return re.orEmpty()
        }

        /*
        * service 集合合并
        * */
        @JvmStatic
        @Throws(JSONException::class)
        fun mergeServices(begin: String, end: String?): String {
            // Identical inputs, including two empty strings, are returned as-is without being
            // parsed.
            if (begin == end) {
                return begin
            }

            // The set removes duplicates, and its iteration order decides the output order, so the
            // original order is not preserved.
            val serviceSet: Set<String> = HashSet()
            if (!TextUtils.isEmpty(begin)) {
                // A non-empty input without a "services" array, or one that is not JSON, throws
                // JSONException.
                val jo = JSONObject(begin)
                val beginJa = jo.getJSONArray("services")
                var i = 0
                while (i < beginJa.length()) {
                    (serviceSet as HashSet<String>).add(beginJa.getString(i))
                    i++
                }
            }

            if (!TextUtils.isEmpty(end)) {
                val jo = JSONObject(end)
                val endJa = jo.getJSONArray("services")
                var i = 0
                while (i < endJa.length()) {
                    (serviceSet as HashSet<String>).add(endJa.getString(i))
                    i++
                }
            }

            // Both sides empty, or both arrays empty, gives "" rather than an empty services
            // object.
            if (serviceSet.isEmpty()) {
                return ""
            }

            val outJo = JSONObject()
            val outJa = JSONArray()
            for (service in serviceSet) {
                outJa.put(service)
            }
            outJo.put("services", outJa)
            return outJo.toString()
        }

        /**
         * 将collection的元素join成String,用逗号分割
         *
         */
        @JvmStatic
        fun joinCollection(c: Collection<*>?): String? {
            if (c == null) {
                return null
            }

            val itr = c.iterator() ?: return null
            if (!itr.hasNext()) {
                return ""
            }

            // A lone element is returned by itself; a lone null gives "".
            val first = itr.next()
            if (!itr.hasNext()) {
                return first?.toString() ?: ""
            }

            val sb = StringBuffer(256)
            // Null elements add nothing, but their commas stay, so [a, null, b] becomes "a,,b".
            first?.let {
                sb.append(it)
            }
            while (itr.hasNext()) {
                sb.append(",")
                val next = itr.next()
                next?.let {
                    sb.append(it)
                }
            }
            return sb.toString()
        }

        /**
         * 将范围转为字符串，多个范围之间用空格分隔
         */
        @JvmStatic
        fun scopesToString(scopes: List<String>?): String {
            val scopesStrBuilder = StringBuilder()
            if (scopes != null && scopes.isNotEmpty()) {
                scopes.forEach {
                    // Elements are trimmed, but blank ones still add a separator, so ["a", " ",
                    // "b"] gives "a  b" with two spaces; only the outer ends are trimmed.
                    scopesStrBuilder.append(it.trim()).append(" ")
                }
                HealthLogger.logInfoIfEnabled(
                    "HnIDCloudServiceUtils",
                    "scopesToStr scopes : ${scopesStrBuilder.toString().trim()}",
                    true
                )
                return scopesStrBuilder.toString().trim()
            }
            return ""
        }

        /**
         * 将范围转为字符串，多个范围之间用空格分隔
         */
        @JvmStatic
        fun scopesToString(scopes: Array<String>?): String {
            val scopesStrBuilder = StringBuilder()
            if (scopes != null && scopes.isNotEmpty()) {
                scopes.forEach {
                    scopesStrBuilder.append(it.trim()).append(" ")
                }
                HealthLogger.logInfoIfEnabled(
                    "HnIDCloudServiceUtils",
                    "scopesToStr scopes : ${scopesStrBuilder.toString().trim()}",
                    true
                )
                return scopesStrBuilder.toString().trim()
            }
            return ""
        }

        /**
         * 以UTF-8字符集编码字符串
         */
        @JvmStatic
        fun String.toUtf8Bytes(): ByteArray {
            // Falls back to the platform default charset if UTF-8 is reported unsupported.
            return try {
                this.toByteArray(charset("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                this.toByteArray()
            }
        }


        /**
         * desc:将传入的字符串进行掩码处理，每第3个字符替换为星号，长度不足3时全部替换为星号
         */
        @JvmStatic
        fun maskString(string: String?): String {
            if (TextUtils.isEmpty(string)) {
                return ""
            }
            val stringBuilder = StringBuilder()
            var divideNum = 3
            val length = string!!.length
            // For lengths 1 and 2, length / 3 is 0, so it is clamped to 1 and every character is
            // masked: "ab" becomes "**".
            if (length < 3) {
                divideNum = length / 3
                if (divideNum <= 1) {
                    divideNum = 1
                }
                if (divideNum > 3) {
                    divideNum = 3
                }
            }
            // Positions count from 1; with divideNum 3, "abcdef" becomes "ab*de*".
            for ((index, char) in string.withIndex()) {
                val number = index + 1
                //字符序号对divideNum取余为0时，替换为星号
                if (number % divideNum == 0) {
                    stringBuilder.append("*")
                } else {
                    stringBuilder.append(char)
                }
            }
            return stringBuilder.toString()
        }

        /**
         * 获取传入字符串的SHA1单向哈希
         */
        @JvmStatic
        fun sha1(str: String?): String? {
            // Unlike md5, an empty string is hashed here; only null returns null.
            var re = str
            return if (re != null) {
                try {
                    val md5 = MessageDigest.getInstance("SHA1")
                    val byte = re.toUtf8Bytes()
                    md5.update(byte)
                    // Uppercase hex, zero-padded to 40 digits; if SHA1 is unavailable, the input
                    // is returned unhashed.
                    re = String.format("%1\$040X", BigInteger(1, md5.digest()))
                    re
                } catch (ignored: NoSuchAlgorithmException) {
                    re
                }
            } else {
                null
            }
        }

        /*
        * 字节数组转为utf-8字符串
        * */
        @JvmStatic
        fun bytesToUtf8String(bytes: ByteArray?): String? {
            // Null and zero-length arrays both return null, not "".
            if (bytes != null && bytes.isNotEmpty()) {
                try {
                    return String(bytes, Charset.forName("UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    return String(bytes)
                }
            }
            return null
        }


        @JvmStatic
        fun checkArgument(@NonNull str: String, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(str)
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Int, label: String) {
            if (value < 0) {
                throw IllegalArgumentException("$label cannot be negative but was: $value")
            }
        }

        @NonNull
        @JvmStatic
        fun checkNotNull(@Nullable obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Argument must not be null")
            }
        }

        /*
        * 子密钥对x生成CMAC子密钥：
        * 0x87 = 10000111 多项式
        * */
        @JvmStatic
        fun cmacSubkey(x: ByteArray): ByteArray {
            // Shifts the 16-byte block left by one bit across byte boundaries and, if the top bit
            // of the first byte was set, XORs 0x87 into the last byte.
            require(x.size == 16) { "value must be a block." }
            val z = ByteArray(16)
            for (idx in 0 until 16) {
                // toInt sign-extends, so a byte with its high bit set gives -1 after shr 7;
                // masking with 1 or 0x87 turns that into the carry bit or the full constant, and
                // gives 0 otherwise.
                z[idx] = (0xff and (x[idx].toInt() shl 1)).toByte()
                if (idx < 0xf) {
                    z[idx] = (0xff and
                            z[idx].toInt() or
                            (x[idx + 1].toInt() shr 7 and 0x1)
                        ).toByte()
                }
            }
            z[0x10 - 1] = (0xff and
                    z[0x10 - 1].toInt() xor
                    (x[0].toInt() shr 7 and 0x87)
                ).toByte()
            return z
        }

        /**
         * 将 dp 单位转换为 px 单位
         */
        @JvmStatic
        fun dpToPx(context: Context, value: Float): Int {
            // Adding 0.5 rounds non-negative results to the nearest pixel: 10 dp at density 2.75
            // is 27.5, which becomes 28.
            val densityDpi = context.resources.displayMetrics.density
            return (value * densityDpi + 0.5f).toInt()
        }

        // 从next之后依次查找可用的候选项：0始终可用，1、2分别需要mask的第0、1位
        @JvmStatic
        fun nextCandidate(next: Int, mask: Int): Int {
            // Tries the next two indices in a cycle of three. For next 2, index 0 is tried first
            // and always returned; for next 0 and mask 0, indices 1 and 2 both fail, so 0 is
            // returned unchanged.
            for (offset in 1..2) {
                val candIdx = (next + offset) % 3
                val ok = when (candIdx) {
                    0 -> true
                    1 -> (mask and 1) != 0
                    2 -> (mask and 2) != 0
                    else -> false
                }
                if (ok) return candIdx
            }
            return next
        }

        @JvmStatic
        fun buildJsonPath(
            depth: Int,
            names: Array<String?>,
            containers: IntArray,
            indices: IntArray
        ): String {
            // Container codes 1 and 2 add an index and codes 3 to 5 add a dot name; other codes
            // add nothing. With depth 2, codes [3, 1], names ["a", null] and indices [0, 4], the
            // result is "$.a[4]".
            val sb = StringBuilder("$")
            for (i in 0 until depth) {
                when (containers[i]) {
                    1, 2 -> sb.append('[').append(indices[i]).append(']')
                    3, 4, 5 -> {
                        sb.append('.')
                        names[i]?.let { sb.append(it) }
                    }
                }
            }
            return sb.toString()
        }

        /** 检查所有权限是否都已授予 */
        @JvmStatic
        fun hasAllPermissions(context: Context, permissions: Array<String>): Boolean {
            // Stops at the first permission that is not granted; an empty array returns true.
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun Uri?.isMediaUri(): Boolean {
            // Null, a non-content scheme or any authority other than MediaStore's gives false.
            return this != null && this.scheme == ContentResolver.SCHEME_CONTENT &&
                    this.authority == MediaStore.AUTHORITY
        }



        @JvmStatic
        fun AppCompatActivity.registerPermissionRequest(
            block: CallbackHolder.() -> Unit
        ): ActivityResultLauncher<Array<String>> {
            // The callbacks are read once at registration, so changing the holder later has no
            // effect. As with any Activity Result registration, this must happen before the
            // activity is started.
            val callbackHolder = CallbackHolder().apply(block)
            val onComplete = callbackHolder.onComplete
            val onFailure = callbackHolder.onFailure
            // 全部授权时回调onComplete，否则以被拒绝的权限回调onFailure
            return registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
                val denied = result.filterValues { !it }.keys.toList()
                // Only permissions mapped to false count as denied: {camera: true, mic: false}
                // calls onFailure with [mic], and an empty result map calls onComplete.
                if (denied.isEmpty()) onComplete?.invoke() else onFailure?.invoke(denied)
            }
        }

        /**
         * 上报消息统计数据
         *
         * @param context 上下文对象
         * @param event 事件类型
         * @param msg 消息数据对象，如果为null则使用默认的MessageStat构造方式
         */
        @JvmStatic
        fun reportMessageStat(
            context: Context,
            event: String,
            msg: DataMessage?
        ) {
            val list = ArrayList<MessageStat>()
            val packageName = context.packageName

            // Without a message, only the package name and event are reported; otherwise the
            // message's type, ids and extras are copied, and the sixth argument is passed as null.
            val item = if (msg == null) {
                MessageStat(packageName, event)
            } else {
                MessageStat(
                    msg.messageType, packageName, msg.globalId,
                    msg.taskID, event, null,
                    msg.statisticsExtra, msg.dataExtra
                )
            }

            list.add(item)
            // 上报统计信息
            HealthLogger.reportMessageStats(context, list)
        }
    }
}
