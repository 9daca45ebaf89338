/*
 * Holds process-wide member-card state: the SDK config, a version string and code built from a
 * fixed string, a flag marking cached data stale, and a registry of login listeners.
 * markCacheExpired sets the flag only when enableSn is on. McCache.setLoginInfo later reads the
 * flag and clears it once the card data is old enough. Listeners are held through weak references,
 * so registering one does not keep it alive, and dead entries are pruned on each add or remove.
 */
package com.hihonor.membercard

import android.app.Application
import android.content.Context
import android.text.TextUtils
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.McCardLogger
import unnamed.SdkConfig
import unnamed.ValueListener

object McSingle {

    /**
     * Set by markCacheExpired and reset by McCache.setLoginInfo after it finds the card data
     * stale.
     */
    var expired: Boolean = false

    @JvmField
    var config: SdkConfig

    init {
        val builder = SdkConfig.Builder()
        // The starting config has the SDK switched off.
        builder.config.enableSdk = false
        config = SdkConfig(builder)
    }

    private var versionName = ""

    @JvmStatic
    val application: Application
        // Throws if context has not been set on the current config.
        get() = config.context!!

    @JvmStatic
    fun getContext(): Context = application

    fun getVersionName(): String {
        if (TextUtils.isEmpty(versionName)) {
            //假设是A.B.C.D-SNAPSHOT_TYPE或者A.B.C.D
            //去除SNAPSHOT_TYPE,提取A.B.C.D
            val name = "1.2.1.413".uppercase(Locale.ROOT)
                .replace("-SNAPSHOT", "")
            versionName = name
                .split("-".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray().let { if (it.isNotEmpty()) it[0] else name }
        }
        return versionName
    }

    fun getVersionCode(): Int {
        return try {
            val versionName = getVersionName().replace(".", "")
            Integer.parseInt(versionName)
        } catch (exc: Exception) {
            McCardLogger.logArgsValue("MemberCard", exc)
            1
        }
    }

    /**
     * 刷新缓存配置
     */
    @JvmStatic
    fun markCacheExpired() {
        if (config.enableSn) {
            expired = true
            config.getImageAgent().refresh()
        }
    }

    /**
     * 登录态
     */
    object LoginListeners {
        /**
         * A copy-on-write list: iterators walk a snapshot, which is why removal goes through the
         * list rather than the iterator, whose remove is unsupported.
         */
        val loginListeners = CopyOnWriteArrayList<WeakReference<ValueListener>>()

        /**
         * 移除并释放已经被清理的引用
         */
        fun removeClearedListeners() {
            val iterator: MutableIterator<WeakReference<ValueListener>> =
                loginListeners.iterator()
            while (iterator.hasNext()) {
                val iteratorWeakReference = iterator.next()
                if (iteratorWeakReference.get() == null) {
                    loginListeners.remove(iteratorWeakReference)
                    McCardLogger.logWithArgs("MemberCard", "LoginResult garbage")
                }
            }
        }

        /**
         * 登录态监听器
         */
        @JvmStatic
        fun addLoginListener(listener: ValueListener) {
            removeClearedListeners()
            for (weakReference in loginListeners) {
                // Comparing referents keeps a listener from being registered twice.
                if (weakReference.get() == listener) {
                    return
                }
            }
            loginListeners.add(WeakReference(listener))
        }

        @JvmStatic
        fun removeLoginListener(listener: ValueListener) {
            removeClearedListeners()
            val iterator = loginListeners.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.get() == listener) {
                    // Only the first matching entry is removed. Since add never stores duplicates,
                    // one removal is enough.
                    loginListeners.remove(next)
                    break
                }
            }
        }
    }
}
