/*
 * Initialises the support SDK from a decoded app key and the account's home country. run picks the
 * key resource by environment, derives the language codes, builds a SupportConfig, stores it in
 * CacheDirProvider, and copies its fields into GlobalConfig and the request parameters. It also
 * schedules WebView preloading once, registers one default network callback and installs the user
 * and module callbacks. All results go into shared holders, so their readers depend on run having
 * finished. HelpSdkInitializer is the entry point that builds the class and calls run.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import com.dorbebex.health.library.account.HnAccountManager
import java.io.File
import java.util.Locale
import java.util.Stack

/**
 * 支持SDK 初始化
 */
class SupportSdkInitCoroutine(private val mineModule: MineModuleServiceImpl, private val onGetKeySuccess: () -> Unit, private val appContextParam: Context) {

    fun run() {
        // 区分开发和生产环境
        val environment = AppContextHolder.environment
        // Only "dev" and "sit" select the test key resource; any other value, including an unset
        // one, selects the production key.
        val supportAppKeyId =
            if ((environment == "dev" || environment == "sit")) {
                com.dorbebex.research.R.string.honor_support_app_key_enc
            } else {
                com.dorbebex.research.R.string.honor_support_prd_app_key_enc
            }

        val supportAppKey = AppContextHolder.context.getString(supportAppKeyId).decodeKey()
        // The callback runs before the emptiness check, so it fires even when initialisation then
        // stops for lack of a key.
        onGetKeySuccess()
        if (supportAppKey.isNullOrEmpty()) {
            AppLogger.logInfo("MineModuleService","SupportSDK appKey isNullOrEmpty")
            return
        }
        AppLogger.logInfo("MineModuleService","SupportSDK appKey init success")
        // 配置国家、语言
        val homeCountry = HnAccountManager.getAccountModel().value?.homeCountry ?: "CN"
        var language = "en-us"
        var defaultLanguage = "zh-cn"
        // With an empty home country the language stays "en-us". Otherwise it starts as the
        // system's two-letter code, which remains unchanged if no supported entry contains it.
        if (!TextUtils.isEmpty(homeCountry)) {
            //获取系统默认语言
            language = Locale.getDefault().language
            // Only the first entry whose text contains the system code is used. For example,
            // system "zh" with homeCountry "tw" gives "zh-tw", and system "zh" with "CN" gives
            // "zh-cn".
            for (s in LanguageCodes.supportedLocales) { //判断该语言是否受支撑
                if (s.contains(language)) {
                    when (language) {
                        "zh" -> {
                            language = when (homeCountry) {
                                "hk" -> "zh-hk"
                                "tw" -> "zh-tw"
                                else -> "zh-cn"
                            }
                        }

                        "pt" -> {
                            // With system "pt", "br" gives "pt-br" and "pt" gives "pt-pt"; any
                            // other country keeps the bare "pt".
                            language = if ("br" == homeCountry) {
                                "pt-br"
                            } else if ("pt" == homeCountry) {
                                "pt-pt"
                            } else {
                                language
                            }
                        }

                        else -> {
                            // For other languages the matched supported entry itself becomes the
                            // language code.
                            language = s
                        }
                    }
                    break
                }
            }
        }

        //设置默认语言
        if (AppContextHolder.enabled == false) {
            // Only an explicit false switches the fallback to English; otherwise it stays zh-cn.
            defaultLanguage = "en-us"
        }
        // The log path is the external files path, or a fixed path when that is null or empty,
        // plus "/Log/". The directory is created while the builder chain runs, before build.
        val config: SupportConfig = SupportConfig.SupportRequestBuilder()
            .setAppCode(AppContextHolder.context.packageName)
            .setAppKey(supportAppKey)
            .setCountryCode(homeCountry)
            .setLanguageCode(language)
            .setDefaultLanguageCode(defaultLanguage)
            .setSupportServerUrl(BridgeEnvProvider.getHostUrl(ConfigScope.SUPPORT) ?: "")
            .setLogPath(
                (StoragePathProvider.getExternalFilesPath()
                    ?.takeIf { it.isNotEmpty() }
                    ?: "/storage/emulated/0/Android/data/com.example.research/files")
                    .plus(File.separator).plus("Log").plus(File.separator)
                    .apply { FileUtil.ensureDirectory(this) }
            )
            .build()
        AppLogger.logInfo("MineModuleService","countryCode:$homeCountry"+",language:$language"+",defaultLanguage:$defaultLanguage")
        val context = AppContextHolder.context
        // A second config copies the first but turns SDK logging off and clears the log listener;
        // only this copy is stored and used below.
        val sdkConfig: SupportConfig = SupportConfig.SupportRequestBuilder(config)
            .setLogEnabled(false)
            .setLogListener(null)
            .build()
        Log.d("SupportSDK", " 进程名称：" + context.applicationInfo.processName)
        Log.i("SupportSDK", "SupportSDK init " + sdkConfig.appCode)
        val applicationContext = context.applicationContext
        // Everything below reads from CacheDirProvider.supportRequest, so it must be assigned first.
        CacheDirProvider.supportRequest = sdkConfig
        // The flag is set right after the request is stored, so anything checking it sees a filled
        // supportRequest.
        CacheDirProvider.initFlag = true
        if (CacheDirProvider.supportRequest.isInitWebView) {
            val webViews: Stack<WebView> = WebViewCacheHolder.webViewPool
            WebViewCacheHolder.appContext = context.applicationContext
            // The idle handler is registered only once per process. Looper.myQueue uses the
            // calling thread's looper, so this needs a thread that has one.
            if (!WebViewCacheHolder.initialized) {
                WebViewCacheHolder.initialized = true
                Looper.myQueue().addIdleHandler(WebViewPreloadHandler())
            }
        }
        // GlobalConfig gets its server URL, context, ids and tags from the stored request. The app
        // id and key are a fixed prefix joined to a string resource.
        GlobalConfig.serverUrl = CacheDirProvider.supportRequest.supportServerUrl
        GlobalConfig.appContext = applicationContext
        GlobalConfig.appId = "<APP_ID_PREFIX>" + applicationContext.getString(com.dorbebex.research.R.string.app_id_end)
        GlobalConfig.appKey = "<APP_KEY_PREFIX>" + applicationContext.getString(com.dorbebex.research.R.string.app_key_end)
        GlobalConfig.betaTag = CacheDirProvider.supportRequest.betaTag
        GlobalConfig.yoBotCode = CacheDirProvider.supportRequest.yoBotCode
        GlobalConfig.configFileName = CacheDirProvider.supportRequest.configFileName
        val requestParams = SupportRequestParams()
        requestParams.setAppKey(CacheDirProvider.supportRequest.appKey)
        requestParams.setAppCode(CacheDirProvider.supportRequest.appCode)
        requestParams.setCountryCode(CacheDirProvider.supportRequest.countryCode)
        GlobalConfig.requestParams = requestParams
        // 注册默认网络回调
        if (NetworkUtil.registered) {
            Log.i("NetworkUtil", "Already registered.")
        } else {
            try {
                val connectivityManager =
                    applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Double-checked locking creates the shared callback instance at most once, even
                // if several threads reach this point.
                if (NetworkUtil.DefaultNetworkCallback.instance == null) {
                    synchronized(NetworkUtil.DefaultNetworkCallback::class.java) {
                        if (NetworkUtil.DefaultNetworkCallback.instance == null) {
                            NetworkUtil.DefaultNetworkCallback.instance = NetworkUtil.DefaultNetworkCallback()
                        }
                    }
                }
                connectivityManager.registerDefaultNetworkCallback(NetworkUtil.DefaultNetworkCallback.instance)
                Log.i("NetworkUtil", "Register success.")
                // The flag is set only after registration succeeds, so a failed attempt is only
                // logged and a later run tries again.
                NetworkUtil.registered = true
            } catch (e: Exception) {
                Log.e("NetworkUtil", "Register failed.$e")
            }
        }
        // A user callback supplied with the request is wrapped and kept. Otherwise the check below
        // installs the default callback, and the module callback is always replaced with one bound
        // to mineModule.
        if (CacheDirProvider.supportRequest.userCallback != null) {
            val userCallback: UserCallback = CacheDirProvider.supportRequest.userCallback
            CacheDirProvider.userCallbackAdapter = UserCallbackAdapter(userCallback)
        }
        val defaultUserCallback = DefaultUserCallback()
        CacheDirProvider.moduleCallback = MineModuleSupportCallback(mineModule)
        if (CacheDirProvider.supportRequest.userCallback == null) {
            CacheDirProvider.userCallbackAdapter = UserCallbackAdapter(defaultUserCallback)
        }
    }
}

/** The name MineModuleServiceImpl starts the help SDK under (after login, on the main thread). */
object HelpSdkInitializer {
    /**
     * The work runs synchronously on the calling thread; nothing here launches a coroutine.
     */
    fun initHelpSdk(service: MineModuleServiceImpl, onGetKeySuccess: () -> Unit, context: Context) =
        SupportSdkInitCoroutine(service, onGetKeySuccess, context).run()
}
