/*
 * Sets up the whole process at startup. The class initializer installs the JCA provider, and
 * attachBaseContext runs the DI bootstrap wrapped in instrumentation calls. onCreate then
 * initializes routing, lifecycle reporting, sensors, WorkManager and the common startup before any
 * privacy handling. Work that needs user consent runs only when a stored agreement value is
 * positive; on Android Q and later the post-agreement step waits for the first activity's
 * pre-create callback. initPrivacyAgr fills the AgreementCache tables and, for each environment,
 * the agreement URLs, then registers the agreement config objects.
 */
package com.dorbebex.research.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.WorkManager
import com.hihonor.mcs.fitness.researchkit.sensor.SensorManager
import com.dorbebex.research.init.startup.AppStartReport
import com.dorbebex.research.init.startup.CommonFirstStartup
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.security.Security
import java.util.concurrent.ConcurrentHashMap
import org.bouncycastle.jce.provider.BouncyCastleProvider
import unnamed.AgreementState
import unnamed.AppContext
import unnamed.AppLifecycleTracker
import unnamed.AppLogger
import unnamed.CacheAccessor
import unnamed.InitManager
import unnamed.InterceptorService
import unnamed.PersonalInfoAgreementConfig
import unnamed.AgreementCache
import unnamed.PrivacyAgreementConfig
import unnamed.PrivacyExcerptaAgreementConfig
import unnamed.PrivacyPlatform
import unnamed.ProcessInfoUtil
import unnamed.RouteCenter
import unnamed.RouterCore
import unnamed.RouterProvider
import unnamed.ThirdPartyShareAgreementConfig
import unnamed.UserAgreementConfig

@NBSInstrumented
class ResearchApplication : BaseDIApplication(), Configuration.Provider {
    override fun attachBaseContext(base: Context) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base)
        super.attachBaseContext(base)
        NBSAppInstrumentation.attachBaseContextEndIns()
    }

    /**
     * 配置WorkManager
     */
    override val workManagerConfiguration: Configuration get() {
        AppLogger.info(TAG, "getWorkManagerConfiguration")
        return Configuration.Builder()
            .setMinimumLoggingLevel(android.util.Log.INFO)
            .build()
    }

    override fun onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns()
        super.onCreate()

        AppLogger.info("test log", "false")

        // 初始化路由
        if (!RouterProvider.hasInit) {
            RouterProvider.logger = RouterCore.logger
            synchronized(RouterCore::class.java) {
                RouterCore.context = this
                RouteCenter.init(this, RouterCore.executor)
                RouterCore.hasInit = true
                RouterCore.mainHandler = Handler(Looper.getMainLooper())
            }
            RouterProvider.hasInit = true
            if (RouterProvider.hasInit) {
                RouterProvider.getInstance()
                // The interceptor service is looked up through the router itself, so this must
                // come after the setup above; a null result stays null through the nullable cast.
                RouterCore.interceptorService =
                    RouterProvider.build("/arouter/service/interceptor").navigation(null, null) as InterceptorService?
            }
        }

        // 增加启动生命周期状态监听
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        AppStartReport.observerAppLifecycle(lifecycle)

        SensorManager.initContext(this)
        // WorkManager配置
        val config = Configuration.Builder().setMinimumLoggingLevel(android.util.Log.INFO).build()
        WorkManager.initialize(this, config)
        // initCommon runs only when the flag is not already set; both branches log the flag and
        // the process name.
        if (CommonFirstStartup.isInitCommon) {
            Log.i(
                "CommonFirstStartup",
                "checkAndInitCommon value=" + CommonFirstStartup.isInitCommon + ",name=" + ProcessInfoUtil.getProcessName()
            )
        } else {
            CommonFirstStartup().initCommon()
            Log.i(
                "CommonFirstStartup",
                "checkAndInitCommon initEnd=" + CommonFirstStartup.isInitCommon + ",name=" + ProcessInfoUtil.getProcessName()
            )
        }

        registerActivityLifecycleCallbacks(AppLifecycleTracker())

        // 已同意隐私协议时才初始化
        if (CacheAccessor.default().getLong(AgreementState.key(), -1L) > 0L) {
            InitManager.initBaseAgreement(this)
        }

        // This runs after initBaseAgreement, so the agreement tables are filled only after that
        // call in this onCreate.
        initPrivacyAgr()

        // onActivityPreCreated exists only from API 29 (Q), so older versions run the
        // post-agreement step at once instead of waiting for an activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (CacheAccessor.default().getLong(AgreementState.key(), -1L) > 0L) {
                InitManager.initAfterAgreement(this)
            }
        } else {
            registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                    AppLogger.info(TAG, "onActivityPreCreated $activity")
                    val application: Application = this@ResearchApplication
                    // The agreement value is read again here, just before the first activity is
                    // created, not at onCreate time.
                    if (CacheAccessor.default().getLong(AgreementState.key(), -1L) > 0L) {
                        InitManager.initAfterAgreement(application)
                    }
                    // Unregistering makes this a one-shot hook: only the first activity runs the
                    // check, even if consent is given later.
                    application.unregisterActivityLifecycleCallbacks(this)
                }

                // The other callbacks are required by the interface and do nothing.
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle
                ) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
        }

        NBSAppInstrumentation.applicationCreateEndIns()
    }

    /**
     * A stateless function object used as a singleton; the private constructor makes INSTANCE the
     * only instance.
     */
    private class PrivacyAgrRegistrar private constructor() : (ConcurrentHashMap<String, PrivacyPlatform>) -> Unit {

        companion object {
            val INSTANCE = PrivacyAgrRegistrar()
        }

        /**
         * Map assignment replaces any existing entry, so calling this again puts fresh config
         * objects under the same five keys.
         */
        override fun invoke(privacyAgrInstanceMap: ConcurrentHashMap<String, PrivacyPlatform>) {
            privacyAgrInstanceMap["PRIVACY_AGR"] = PrivacyAgreementConfig()
            privacyAgrInstanceMap["PRIVACY_AGR_EXCERPTA"] = PrivacyExcerptaAgreementConfig()
            privacyAgrInstanceMap["USER_AGR"] = UserAgreementConfig()
            privacyAgrInstanceMap["THIRD_PARTY_SHARE_AGR"] = ThirdPartyShareAgreementConfig()
            privacyAgrInstanceMap["PERSONAL_INFO_AGR"] = PersonalInfoAgreementConfig()
        }
    }

    private fun initPrivacyAgr() {
        // The update values and ids use the same name strings as the keys of privacyAgreements.
        // THIRD_PARTY_SDK_AGR gets an update value and an id but no config object, while
        // PRIVACY_AGR_EXCERPTA gets an id and a config but no update value.
        AgreementCache.lastUpdateTimes["PRIVACY_AGR"] = 20240919L
        AgreementCache.lastUpdateTimes["USER_AGR"] = 20240919L
        AgreementCache.lastUpdateTimes["THIRD_PARTY_SHARE_AGR"] = 20241011L
        AgreementCache.lastUpdateTimes["THIRD_PARTY_SDK_AGR"] = 20220216L
        AgreementCache.lastUpdateTimes["PERSONAL_INFO_AGR"] = 20220216L
        AgreementCache.idToName[1111] = "PERSONAL_INFO_AGR"
        AgreementCache.idToName[1214] = "THIRD_PARTY_SDK_AGR"
        AgreementCache.idToName[1544] = "THIRD_PARTY_SHARE_AGR"
        AgreementCache.idToName[1539] = "PRIVACY_AGR"
        AgreementCache.idToName[1540] = "USER_AGR"
        AgreementCache.idToName[1004] = "PRIVACY_AGR_EXCERPTA"
        // sit and dev reinitialize the URLs while prd and demo initialize them; any other
        // environment string runs neither.
        when (AppContext.environment()) {
            "sit" -> {
                AgreementCache.PrivacyHelper.reinitPrivacyUrls()
            }

            "prd" -> {
                AgreementCache.PrivacyHelper.initPrivacyUrls()
            }

            "dev" -> {
                AgreementCache.PrivacyHelper.reinitPrivacyUrls()
            }

            "demo" -> {
                AgreementCache.PrivacyHelper.initPrivacyUrls()
            }
        }
        PrivacyAgrRegistrar.INSTANCE(AgreementCache.privacyAgreements)
    }

    companion object {
        private const val TAG = "ResearchApplication"
        /**
         * This runs when the class is initialized, before the instance exists and before
         * attachBaseContext.
         */
        init {
            Log.i(TAG, "removeProvider start")
            // Any provider named BC is removed first so that addProvider is not skipped as a
            // duplicate; the bundled BouncyCastleProvider is then added at the lowest preference
            // position.
            Security.removeProvider("BC")
            Log.i(TAG, "removeProvider end, addProvider start")
            Security.addProvider(BouncyCastleProvider())
            Log.i(TAG, "addProvider end")
        }
    }
}
