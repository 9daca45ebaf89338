/*
 * Sets up and holds the single HiAnalytics instance used for reporting. initAnalytics picks an
 * environment and configures the manager. It then either refreshes the existing instance with a
 * new config, or builds one, attaching an auto-track cache config by reflection and flushing
 * pending events. The device id is computed lazily on first init and reused afterwards.
 * trackFragment depends on init having run, since it reads the instance that init assigns.
 */
package unnamed

import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import com.hihonor.hianalytics.process.HiAnalyticsInstance
import com.hihonor.hianalytics.process.HiAnalyticsManager

object AnalyticsBridge {
    private const val TAG = "BiUtils"

    @JvmField
    val deviceId = lazy {
        // Prefers the primary udid; the fallback provider is asked only when the stored agreement
        // value is above zero, which excludes the -1 default used when no value is saved.
        val udid = UdidProvider.getUdid().takeIf { !it.isNullOrEmpty() }
            ?: if (SpUtils.getDefault().getLong(AgreementState.agreementKey(), -1L) > 0L) FallbackUdidProvider.getUdid() else null
        // An empty or missing result becomes the literal unknown udid text, so the lazy value is
        // never null or empty.
        udid.takeIf { !it.isNullOrEmpty() } ?: "unknown udid"
    }

    @JvmField
    var cachedUdid: String = ""

    @JvmField
    val brandLazy = lazy { Build.BRAND }

    /** Null until init builds it. */
    @JvmField
    var hiAnalyticsInstance: HiAnalyticsInstance? = null

    @JvmStatic
    fun requireInstance(): HiAnalyticsInstance = hiAnalyticsInstance!!

    @JvmField
    var analyticsEnabled = true

    @JvmField
    var isOverseas = true

    @JvmStatic
    fun trackFragment(fragment: Fragment, resumed: Boolean) {
        // Calls made before init assigns haInstance are logged and dropped, because the instance is
        // still null.
        if (hiAnalyticsInstance == null) {
            AppLogger.logInfo(TAG, "haInstance isInitialized false")
            return
        }
        if (resumed) {
            requireInstance().onFragmentResume(fragment)
        } else {
            requireInstance().onFragmentPause(fragment)
        }
    }

    fun initAnalytics(context: Context, grsHost: String) {
        AppLogger.logInfo(TAG, "HiAnalytics init start")
        // A blank host returns before any state changes, so isOverseas keeps its previous value
        // and no instance is created or refreshed.
        if (grsHost.isBlank()) {
            AppLogger.logInfo(TAG, "HiAnalytics grsHost isBlank")
            return
        }
        isOverseas = !DemoEnvUtil.isDemoVersion()
        // The lock makes the null check and the build below one step, so concurrent init calls
        // cannot both create an instance.
        synchronized(this) {
            val env = when {
                // The appContext check comes first so getEnv is only consulted when a context
                // exists; sit or a test environment both select 3.
                AppContextHolder.appContext != null && AppContextHolder.getEnv() == "sit" -> 3
                AppContextHolder.isTestEnv() -> 3
                else -> if (AppLogger.DEBUG) 5 else 4
            }
            HiAnalyticsManager.a().apply {
                b(context, env)
                m = ParamChecker.checkRange(20480, 10 * 1024 * 1024, 200 * 1024)
                SdkLogger.debug(
                    "HiAnalyticsManager",
                    "setDbCacheSize dbCacheSize=" + 20480 + ",newNum=" + m
                )
                a()
            }
            val hiAnalyticsConfig = AnalyticsConfig.InitBuilder().apply {
                setHost(grsHost)
                SdkLogger.info("HiAnalyticsConfig", "setEnableUUID isEnableUUID=true")
                enableUUID = true
                setDeviceId(deviceId.value)
            }.build()
            // Later init calls keep the same instance and only push the new config, such as a
            // changed host, through refresh for 0 and 1.
            if (hiAnalyticsInstance != null) {
                requireInstance().refresh(0, hiAnalyticsConfig)
                requireInstance().refresh(1, hiAnalyticsConfig)
            } else {
                val builder = HiAnalyticsInstance.a(context)
                builder.b = hiAnalyticsConfig
                builder.c = hiAnalyticsConfig
                SdkLogger.info(
                    "HiAnalyticsInstance_Builder",
                    "setAppid appid=" + LogFormat.safe("com.dorbebex.research")
                )
                builder.e = ParamChecker.checkString("com.dorbebex.research", "")
                builder.d(Build.BRAND)
                builder.c(Build.MANUFACTURER)
                builder.b(context.packageName)
                try {
                    val autoConfig = CacheConfig.Builder().apply {
                        SdkLogger.debug(
                            "HiAnalyticsAutoConfig_Builder",
                            "setAutoTrackType autoTrackType=0,nowValue=$maxEntries"
                        )
                        maxEntries = 0
                        SdkLogger.debug(
                            "HiAnalyticsAutoConfig_Builder",
                            "setClickAutoEvent isClickAutoEvent=true,nowValue=$verbose"
                        )
                        verbose = true
                        SdkLogger.debug(
                            "HiAnalyticsAutoConfig_Builder",
                            "setFragmentAutoEvent isFragmentAutoEvent=false,nowValue=$logEnabled"
                        )
                        logEnabled = false
                        SdkLogger.debug(
                            "HiAnalyticsAutoConfig_Builder",
                            "setAutoSessionConfig isOpen=true,time=300000"
                        )
                        offlineEnabled = true
                        expireMillis = 300000L
                    }.let {
                        // maxEntries was just set to 0, inside 0..3, so a CacheConfig is built
                        // here; an out-of-range value would give null after a warning.
                        if (it.maxEntries in 0..3) {
                            CacheConfig(it)
                        } else {
                            SdkLogger.warn(
                                "HiAnalyticsAutoConfig_Builder",
                                "builder illegal autoTrackType=" + it.maxEntries
                            )
                            null
                        }
                    }
                    // the auto-track config is written into the builder through reflection
                    val field = HiAnalyticsInstance.a::class.java.getDeclaredField("d")
                    field.isAccessible = true
                    field.set(builder, autoConfig)
                } catch (t: Throwable) {
                    AppLogger.logError(
                        TAG,
                        "createOrUpdate failE=${LogFormat.throwableInfo(t)}"
                    )
                }
                hiAnalyticsInstance = builder.a("research_config_tag")
                // Flushing happens only after the first build, not on the refresh path.
                PendingEventRegistry.flush()
            }
        }
    }
}
