/*
 * Bridges network access into React Native JavaScript: GET/POST requests, common request headers,
 * the connectivity state, an OBS host URL and connectivity-change events. doGet and doPost take
 * queries and headers as flat JSON strings, turn them into maps through simpleParseJson, run the
 * request through the registry's ApiService on an IO coroutine and settle the JS promise with the
 * response text. Connectivity events need registerNetWorkChangeListener to be called first; it
 * keeps a ConnectionChangeReceiver whose callback emits to JS until
 * unRegisterNetWorkChangeListener releases it.
 */
package com.dorbebex.research.module.rn.modules.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.dorbebex.health.library.util.network.ConnectionChangeReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ApiService
import unnamed.ApiServiceRegistry
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.HnGrsManager
import unnamed.LogMessageBuilder
import unnamed.ActiveNetworkUtils
import unnamed.ApmVendor
import java.util.HashMap
import java.util.Locale
import java.util.UUID

class HnNetworkModule(val context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    /**
     * Set by registerNetWorkChangeListener and cleared by unRegisterNetWorkChangeListener; null
     * means no change events are sent.
     */
    private var mConnectionChangeReceiver: ConnectionChangeReceiver? = null

    companion object {
        private const val TAG = "HnNetworkModule"
        /**
         * These three strings are both log text and the payload sent with the
         * networkStatusListener event, so the JS side compares against these exact values.
         */
        const val NO_NET = "no_network"
        const val NET_TYPE_WIFI = "network_type_wifi"
        const val NET_TYPE_MOBILE = "network_type_mobile"
        const val NETWORK_STATUS_LISTENER = "networkStatusListener"
    }

    /**
     * React Native exposes the module to JS under this returned name, so changing TAG renames the
     * module there.
     */
    override fun getName(): String {
        return TAG
    }

    /**
     * 获取当前app的环境
     */
    @ReactMethod
    fun getEnviroment(promise: Promise) {
        promise.resolve(AppContextHolder.environment)
    }


    @ReactMethod
    fun doGet(
        hostKey: String, path: String, queries: String?, headers: String?,
        promise: Promise
    ) {
        // Each call starts its own scope on the IO dispatcher, so the request runs off the bridge
        // thread and the promise is settled from that coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            val data: String?
            try {
                val queryMap: Map<String, Any> = simpleParseJson(queries)
                val xxHeaderMap = simpleParseJson(headers)
                val headerMap = HashMap<String, String>()
                // Header values may be numbers or booleans after JSON parsing, so each is turned
                // into a string; for example {"n":1} gives the header n = "1".
                xxHeaderMap.forEach { (k, v) -> headerMap[k] = v.toString() }

                AppLogger.logSimple(TAG, "[test] queries: $queries, headers: $headers; queryMap: $queryMap, headerMap: $headerMap")

                val apiService: ApiService =
                    ApiServiceRegistry.getOrCreateApi(ApiService::class.java)
                // The path and maps go to ApiService unchanged; hostKey is not passed along.
                data = apiService.getData(path, queryMap, headerMap)
                AppLogger.logInfo(TAG, "doGet data size: ${data?.length}")
                AppLogger.logSimple(TAG, "[test] doGet data $data")

            } catch (e: Exception) {
                // A failure during parsing or the request rejects with the code "-1" and returns,
                // so resolve below is reached only on success.
                promise.reject("-1", e)
                return@launch
            }
            promise.resolve(data)
        }
    }


    /**
     * 解析一层格式的json: 暂时支持单层json.
     */
    private fun simpleParseJson(data: String?): Map<String, Any> {
        // Null or empty input gives an empty map, so a call with no queries or headers still goes
        // ahead.
        if (data == null || data.isEmpty()) {
            return mapOf()
        }

        try {
            val json = JSONObject(data)

            val map = HashMap<String, Any>()
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Only the top level is read: a value such as {"a":{"b":1}} stays a JSONObject
                // under key a, and in a header map it becomes its JSON text.
                val value = json[key]
                map[key] = value
            }
            return map
        } catch (e: Exception) {
            // Malformed JSON is logged and treated like no input, so the request proceeds without
            // those queries or headers rather than failing.
            AppLogger.logException(TAG, e)
            return mapOf()
        }
    }

    @ReactMethod
    fun doPost(
        hostKey: String, path: String, body: String?, headers: String?,
        promise: Promise
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val data: String?
            try {

                val xxHeaderMap = simpleParseJson(headers)
                val headerMap = HashMap<String, String>()
                xxHeaderMap.forEach { (k, v) -> headerMap[k] = v.toString() }

                AppLogger.logInfo(TAG, "doPost path: $path")
                AppLogger.logSimple(TAG, "[test] body: $body, headers: $headers; headerMap: $headerMap")
                val apiService: ApiService =
                    ApiServiceRegistry.getOrCreateApi(ApiService::class.java)
                // A null body is sent as an empty string.
                data = apiService.postData(path, body ?: "", headerMap)

                AppLogger.logInfo(TAG, "doPost data size: ${data?.length}")
                AppLogger.logSimple(TAG, "[test] doPost data $data")

            } catch (e: Exception) {
                // Unlike doGet, this reject carries only the exception, with no "-1" code.
                promise.reject(e)
                return@launch
            }
            promise.resolve(data)
        }
    }

    /**
     * 获取req header, 包括language, region, auth-info, appId等字段.
     */
    @ReactMethod
    fun getRequestHeader(promise: Promise) {
        val localeJava = Locale.getDefault()
        // The script is empty for most locales, so the language code stays bare; with zh_CN and
        // script Hans it becomes "zh-Hans".
        val script = localeJava.script
        val language = Pair(
            localeJava.country,
            if (script.isNullOrEmpty()) localeJava.language
            else "${localeJava.language}-${localeJava.script}"
        )
        val (countryCode, langCode) = language
        // Only the part before the first '-' is kept, so "zh-Hans" with country CN gives "zh-CN"
        // and en_US gives "en-US"; an empty country leaves a trailing '-' such as "en-".
        val acceptLanguage = "${langCode.split('-').first()}-${countryCode}"

        val headers = mutableMapOf<String, Any>()
        headers["Region-Code"] = countryCode
        headers["Accept-Language"] = acceptLanguage
        headers["app_version_name"] = ApiServiceRegistry.apiFactory.vendorPlatform.getAppVersionName()
        headers["app_version_code"] = ApiServiceRegistry.apiFactory.vendorPlatform.getAppVersionCode().toString()
        headers["platform"] = "android"
        headers["requestId"] = UUID.randomUUID().toString().replace("-", "")
        // With no private key the header is an empty string; otherwise it joins the prefix AT, the
        // private key and the encoded key with underscores.
        headers["x-auth-info"] = if (ApiServiceRegistry.secretInfo.privateKey == null) ""
        else "AT_${ApiServiceRegistry.secretInfo.privateKey}_${ApiServiceRegistry.secretInfo.encodedKey}"
        headers["appId"] = ApiServiceRegistry.apiFactory.vendorPlatform.getAppId()

        // Only when debugging is enabled and the environment is "prd" is an extra environment
        // header of "beta" added.
        if (AppContextHolder.debugEnabled && AppContextHolder.environment == "prd") {
            headers["environment"] = "beta"
        }

        // The Kotlin map is converted into a bridge map so that JS receives a plain object.
        val wm = Arguments.makeNativeMap(headers)
        promise.resolve(wm)
    }


    @ReactMethod
    fun isNetworkConnected(promise: Promise) {
        val ctx = AppContextHolder.appContext
        var networkConnected = false
        if (ctx != null) {
            val connectivityManager =
                ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // Counts as connected whenever the active network has capabilities; a missing active
            // network gives null capabilities and false, and a missing app context also gives
            // false.
            networkConnected = networkCapabilities != null
        }
        AppLogger.logInfo(TAG, "get network status, connect is ${networkConnected}")
        promise.resolve(networkConnected)
    }


    @ReactMethod
    fun getObsResHostUrl(promise: Promise) {
        // The URL comes from HnGrsManager for ApmVendor.OBS and is passed to JS as returned.
        val host = HnGrsManager.getHostUrl(ApmVendor.OBS)
        AppLogger.logWarn(TAG, LogMessageBuilder.build("getObsResHostUrl, url is ", host))
        promise.resolve(host)
    }

    @ReactMethod
    fun registerNetWorkChangeListener(promise: Promise) {
        AppLogger.logInfo(TAG, "registerNetWorkChangeListener")
        // The receiver is given the callback below, and the reference is kept so unregister can
        // call unObserve on it.
        mConnectionChangeReceiver = ConnectionChangeReceiver(mNetWorkChangeCallback)
        promise.resolve(0)
    }

    @ReactMethod
    fun unRegisterNetWorkChangeListener(promise: Promise) {
        AppLogger.logInfo(TAG, "unRegisterNetWorkChangeListener")
        // unObserve is skipped if nothing was registered, so calling unregister twice resolves
        // normally.
        mConnectionChangeReceiver?.unObserve()
        mConnectionChangeReceiver = null
        promise.resolve(0)
    }

    // Emits a network status event to the JS side.
    private fun ReactContext.sendTransMission(eventName: String, params: String) {
        AppLogger.logInfo("ReactHelper_TAG", "sendTransMission $eventName and $params")
        // The event name and its string payload go through RCTDeviceEventEmitter; if the JS module
        // is unavailable, nothing is emitted.
        getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit(eventName, params)
    }

    private val mNetWorkChangeCallback = object : ConnectionChangeReceiver.Callback2 {
        override fun onConnectionChanged(connect: Boolean) {
            if (!connect) {
                AppLogger.logInfo(TAG, NO_NET)
                context.sendTransMission(NETWORK_STATUS_LISTENER, NO_NET)

            } else {
                // Wi-Fi is detected from the active network's transports; a missing context,
                // active network or capabilities each count as not Wi-Fi.
                val isWifiConnect: Boolean = (AppContextHolder.appContext)?.let {
                    val cm =
                        it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val currentNetwork = cm.activeNetwork
                    if (currentNetwork != null) {
                        val caps = cm.getNetworkCapabilities(currentNetwork)
                        caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
                    } else false
                } ?: false

                if (isWifiConnect) {
                    AppLogger.logInfo(TAG, NET_TYPE_WIFI)
                    context.sendTransMission(NETWORK_STATUS_LISTENER, NET_TYPE_WIFI)
                } else if (ActiveNetworkUtils.isMobileNetwork()) {
                    AppLogger.logInfo(TAG, NET_TYPE_MOBILE)
                    context.sendTransMission(NETWORK_STATUS_LISTENER, NET_TYPE_MOBILE)
                }
            }
        }
    }

}
