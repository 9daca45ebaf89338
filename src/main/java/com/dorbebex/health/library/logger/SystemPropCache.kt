/*
 * Reads the ro.logsystem.usertype system property through reflection on
 * android.os.SystemProperties and keeps the answer in a static map, so later calls skip
 * reflection.
 */
package com.dorbebex.health.library.logger

import android.text.TextUtils
import unnamed.AppLogger

class SystemPropCache {

    companion object SystemPropReader {
        val propCache = HashMap<String, String>()

        fun getUserType(): String {
            val keyUserType = "ro.logsystem.usertype"
            return when {
                TextUtils.isEmpty(keyUserType) ->{ "" }
                // Returns the cached string, falling back to empty if the stored value is null.
                propCache.containsKey(keyUserType) ->{  propCache[keyUserType] ?: ""}
                else ->{
                with (keyUserType) {
                    val result = try {
                        val sysProps = Class.forName("android.os.SystemProperties")
                        sysProps.getDeclaredMethod("get", String::class.java, String::class.java)
                            .invoke(sysProps, keyUserType, "") as String
                    } catch (throwable: Throwable) {
                        AppLogger.logDebug("HnSystemUtil", "getSysProp key=$keyUserType fail=${AppLogger.describeError(throwable)}")
                        ""
                    }
                    AppLogger.logInfo("HnSystemUtil","getSystemProp--->key:$keyUserType; result:$result")
                    // Inside with, this is the key. The empty result of a failed lookup is cached
                    // too, so a failure is never retried.
                    propCache[this] = result
                    result
                }
            }
            }
        }
    }
}
