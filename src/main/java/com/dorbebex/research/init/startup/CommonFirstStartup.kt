/*
 * Runs the app's first initialisation on the main thread: it stores the context and start time,
 * sets fixed parameters, starts MMKV and logging, picks the environment and country, configures
 * the GRS client and installs the crash handler. The steps share state through AppContextHolder,
 * so their order matters. isInitCommon becomes true only after every step has returned without
 * throwing.
 */
package com.dorbebex.research.init.startup

import android.content.Context
import android.os.SystemClock
import com.hihonor.framework.network.grs.GrsApp
import com.hihonor.framework.network.grs.GrsBaseInfo
import com.dorbebex.health.library.logger.XlogUtils
import com.tencent.mmkv.MMKV
import unnamed.AppContextHolder
import unnamed.AppInitializer
import unnamed.AppLogger
import unnamed.CrashHandler
import unnamed.ExceptionFormatter
import unnamed.HnGrsManager
import unnamed.MmkvStore
import unnamed.SpUtils

class CommonFirstStartup : AppInitializer<Void?>() {

    override fun create(context: Context): Void? {
        AppContextHolder.context = context
        AppContextHolder.startTime = SystemClock.elapsedRealtime()
        // initLog inside initCommon reads AppContextHolder.context, so the context must be stored
        // first.
        initCommon()
        return null
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = false

    fun initCommon() {
        // Must run before initLog, which reads the version name and encrypt flag set here.
        initParam() // 初始化非隐私变量、配置
        initMMKV() // 初始化持久化SP配置(此处为传值)
        initLog(AppContextHolder.context) // 初始化log
        // Has to run before initGrs, which checks the environment for the test setting.
        initEnvironment() // 初始化环境变量
        initGrs() // 初始化grs
        initCrashHandler() // 初始化异常处理
        isInitCommon = true
    }

    private fun initCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler)
    }

    private fun initEnvironment() {
        var environment = SpUtils.getDefault().getString(ACCOUNTENVIRONMENT, "")
        if (environment.isNullOrEmpty()) {
            // A null or empty stored value falls back to the production environment prd.
            environment = "prd"
        }
        AppContextHolder.environment = environment
        AppLogger.log(TAG, "initEnvironment sEnvironment=" + AppContextHolder.environment)
    }

    private fun initLog(context: Context) {
        AppContextHolder.versionName.also { AppLogger.logPrefix = "HONOR_RESEARCH_$it  >>>" }
        // Passes the inverse of encryptEnabled; initParam sets that to true, so false is passed
        // here.
        XlogUtils.initXlog(context, !AppLogger.encryptEnabled, true, 10, "")
    }

    private fun initMMKV() {
        // The check keeps MMKV from being initialised again when the flag was already set.
        if (!MmkvStore.isInitialized.get()) {
            MMKV.initialize(AppContextHolder.context)
        }
        MmkvStore.isInitialized.compareAndSet(false, true)
    }


    /**
     * 初始化GRS
     */
    fun initGrs() {
        AppLogger.info("HnGrsManager", "init() sEnvironment=" + AppContextHolder.environment)
        if ("sit" == AppContextHolder.environment) {
            val instance = GrsApp.getInstance()
            // 通过反射开启GRS测试环境
            try {
                // The method is looked up by name and invoked on the instance; any failure is only
                // logged, and startup continues.
                GrsApp::class.java.getMethod("enableTestEnv", Boolean::class.javaObjectType).invoke(instance, true)
                AppLogger.info("GrsSDK", "grs enableTestEnv api success")
            } catch (e: Exception) {
                AppLogger.error("GrsSDK", ExceptionFormatter.appendMessage(e, StringBuilder("grs enableTestEnv api error: ")))
            }
        }
        // Country lookup order is the current country, then the cached GRS country, then the issue
        // country from GrsBaseInfo, which is cached under sp_key_grs_country for later launches.
        var country = SpUtils.getDefault().getString("sp_key_current_country", "")
        if (country.isNullOrEmpty()) {
            country = SpUtils.getDefault().getString("sp_key_grs_country", "")
            if (country.isNullOrEmpty()) {
                val issueCountry = GrsBaseInfo(AppContextHolder.context).issueCountry
                SpUtils.putString(SpUtils.getDefault(), "sp_key_grs_country", issueCountry)
                AppLogger.info("HnGrsManager", "getDefaultCountry() GrsBaseInfo issueCountry")
                country = issueCountry!!
            } else {
                AppLogger.info("HnGrsManager", "getDefaultCountry() Grs sp")
            }
        }
        // The country is stored before the GRS client is initialised.
        AppContextHolder.country = country
        HnGrsManager.initClient()
        AppLogger.info("HnGrsManager", "getCountry() country=" + country + "  region=" + AppContextHolder.region)
    }

    /**
     * 初始化参数
     */
    fun initParam() {
        AppContextHolder.versionName = "1.2.5.300"
        AppContextHolder.paramsReady = true
        AppLogger.encryptEnabled = true
        AppContextHolder.isDebug = false
        AppContextHolder.isOverseas = true
    }



    companion object {
        private const val TAG = "CommonFirstStartup"
        private const val ACCOUNTENVIRONMENT = "AccountEnvironment"
        var isInitCommon = false
    }
}
