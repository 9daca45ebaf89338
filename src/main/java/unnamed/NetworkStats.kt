/*
 * Classifies the active connection as mobile (0), Wi-Fi or WiMAX (1), or none and other (-1).
 * Every path of getNetType, the exception path included, also updates the shared wifiId through
 * the synchronized setWifiId. The object also holds MD5 hex helpers, a recursive file delete, and
 * a builder that configures a new ScopeRegistry.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils

import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object NetworkStats {
    var netType: Int = -1
    var dataState: NetStatsData? = null
    @JvmField
    var wifiId: String? = null
    fun getNetType(context: Context): Int {
        try {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = manager.activeNetworkInfo
            // No active network clears the id and reports -1.
            if (activeNetwork == null) {
                NetworkStats.setWifiId(null)
                return -1
            }
            return when {
                activeNetwork.type == ConnectivityManager.TYPE_MOBILE -> {
                    val wifiId = activeNetwork.subtypeName
                    // takeUnless turns an empty or UNKNOWN subtype into null. For example, LTE
                    // stores M-LTE, but UNKNOWN clears the id.
                    setWifiId("M-$wifiId".takeUnless { TextUtils.isEmpty(wifiId) || "UNKNOWN".equals(wifiId, true) })
                    0
                }
                activeNetwork.type == ConnectivityManager.TYPE_WIFI
                    || activeNetwork.type == ConnectivityManager.TYPE_WIMAX -> {
                    // Wi-Fi passes the placeholder, which setWifiId treats as keep-or-clear
                    // instead of storing it.
                    NetworkStats.setWifiId("WIFI-ID-UNKNOWN")
                    1
                }
                else -> {
                    NetworkStats.setWifiId(null)
                    -1
                }
            }
        } catch (e: Exception) {
            // Any exception is logged, clears the id, and falls through to -1.
            PushLogger.info("DisconnectStatsHelper getNetType occurred error: ${e.message}")
            NetworkStats.setWifiId(null)
        }
        return -1
    }

    /**
     * MD5摘要计算.
     *
     * @param src 输入要摘要的字符串.
     * @return String 返回摘要结果,用十六进制编码的字符串表示.
     */
    fun md5(src: String): String? {
        var ret: String? = null
        try {
            // Returns the 32-character lowercase hex MD5 of src's default-charset bytes, or null
            // if MD5 is unavailable.
            val md5Alg = MessageDigest.getInstance("MD5")
            val value = StringBuffer()
            md5Alg.update(src.toByteArray())
            val temp = md5Alg.digest()
            for (i in temp.indices) {
                val b = temp[i]
                var gint = b.toInt()
                if (b < 0) {
                    gint += 0x80
                }
                // Each negative byte gets 0x80 added twice, 0x100 in all, which yields its
                // unsigned value. For example, -1 becomes 255 and prints as ff.
                gint += if (b < 0) {
                    0x80
                } else {
                    0
                }
                // Values below 0x10 get a leading zero so that every byte takes two hex digits; 10
                // prints as 0a.
                value.append(if (gint < 0x10) "0" else "").append(Integer.toHexString(gint).lowercase())
            }
            ret = value.toString()
        } catch (e: NoSuchAlgorithmException) {
        }
        return ret
    }

    fun deleteRecursively(dir: File) {
        if (!dir.exists()) {
            return
        }
        // A null listing (not a directory, or an I/O error) and an empty one both become an empty
        // loop.
        for (f in dir.listFiles()?.takeIf { it.isNullOrEmpty().not() }.orEmpty()) {
            if (f.isDirectory) {
                deleteRecursively(f)
            } else {
                f.delete()
            }
        }
        // Children are deleted first because File.delete removes only an empty directory. Failed
        // deletes are ignored.
        dir.delete()
    }
    fun md5Short(src: String): String {
        // Keeps hex characters 8 to 23, the middle 16 of the 32.
        return md5(src)!!.subSequence(8, 24).toString()
    }
    @Synchronized
    fun setWifiId(id: String?) {
        if ("WIFI-ID-UNKNOWN" == id) {
            // keep an id that starts with 'W-', otherwise clear it
            if (wifiId == null || !wifiId!!.startsWith("W-")) {
                wifiId = null
            }
        } else {
            wifiId = id
        }
    }
    /**
     * Runs the declaration block with a new ScopeRegistry, constructed with false, as its receiver
     * and returns that registry.
     */
    inline fun createModule(
            /** module declaration */
            moduleDeclaration: ScopeRegistry.() -> Unit
    ): ScopeRegistry = ScopeRegistry(false).apply(moduleDeclaration)
}
