/*
 * Loads named configuration entries from an in-memory cache backed by a persisted key-value store
 * and fetches the rest from two remote endpoints. A load first calls loadCachedConfigs, which
 * keeps only entries stamped after a validity cutoff; splitByRequestType then divides the missing
 * keys into two request groups. Each group's Retrofit response goes through handleConfigResponse,
 * and its "configs" object is merged into one ConfigSuccess. saveConfigs then writes that result
 * to memory and storage with one shared timestamp before the callbacks run. paramsCache and
 * timestampCache are shared by the load and save paths, and both of those methods are
 * @Synchronized on the instance.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.dorbebex.health.library.network.CommonResponse
import com.dorbebex.research.library.remoteconfig.jsonadapter.DynamicJsonAdapter
import com.dorbebex.research.library.remoteconfig.request.CommonConfigInfoRequest
import java.io.Serializable
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * The constructor is private, so the only instance comes from getInstance in the companion.
 */
class ConfigManager private constructor() {
    var callback: (() -> Unit)? = null
    /**
     * Parsed config values by key, filled from storage in loadCachedConfigs and from remote
     * results in saveConfigs; an entry is removed when storage has no value for it.
     */
    val paramsCache = mutableMapOf<String, Any>()
    /**
     * Epoch-millisecond save time per key; an entry in paramsCache is returned only while its time
     * here is later than the cutoff.
     */
    internal val timestampCache = mutableMapOf<String, Long>()
    /**
     * The Moshi instance with DynamicJsonAdapter is built on the first successful response and
     * reused afterwards.
     */
    private val jsonAdapterLazy =
        lazy { com.squareup.moshi.Moshi.Builder().add(DynamicJsonAdapter()).build() }

    /**
     * 处理请求响应
     */
    private fun handleConfigResponse(
        httpResponse: Response<String>?,
        onSuccess: (CommonResponse<Map<String, Any?>?>) -> Unit,
        onError: (ApiResult.ApiError<Map<String, Any?>>) -> Unit,
    ) {
        // A null response means the request threw, which is reported as an error.
        if (httpResponse == null) {
            // Code -1 stands apart from any HTTP status, so callers can tell a thrown request from
            // a server reply.
            onError(ApiResult.ApiError("request exception error ", -1))
            return
        }
        if (httpResponse.isSuccessful) {
            val responseJson = httpResponse.body()
            // A 2xx reply whose body is null or "" is reported with code 204, and nothing is
            // parsed.
            if (responseJson.isNullOrEmpty()) {
                onError(ApiResult.ApiError("empty response body error ", 204))
            } else {
                AppLogger.logDebug(TAG, "ConfigRequest ResponseJson: $responseJson")
                val type = com.squareup.moshi.Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
                // The whole body is read as a loose string-keyed map; a body that is the JSON
                // literal null gives a null map, so every field below becomes null and code falls
                // back to "-1".
                val commonResponse: MutableMap<String, Any?>? =
                    jsonAdapterLazy.value.adapter<Map<String, Any?>>(type).fromJson(responseJson)?.toMutableMap()
                // Each field is read with a safe cast, so a value of another JSON type becomes
                // null; timestamp is used only when it arrives as a string, and a non-numeric
                // string makes toLong throw.
                val response =
                    CommonResponse<Map<String, Any?>?>(
                        commonResponse?.get("msg") as? String?,
                        commonResponse?.get("time") as? String?,
                        (commonResponse?.get("timestamp") as? String?)?.toLong(),
                        commonResponse?.get("code") as? String? ?: "-1",
                        commonResponse?.get("responseId") as? String?,
                        commonResponse?.get("total"),
                        commonResponse?.get("data") as? Map<String, Any?>,
                    )
                // Only the exact string "200" counts as success; code "500" gives an ApiError with
                // 500, while "abc" gives -1, and the parsed response is attached in both cases.
                if (response.code != "200") {
                    onError(
                        ApiResult.ApiError(
                            "RC error code : ${response.code}, error msg: ${response.msg}, responseId: ${response.responseId}",
                            response.code.toIntOrNull() ?: -1,
                            response,
                        ),
                    )
                } else {
                    onSuccess(response)
                }
            }
        } else {
            val responseErrorBody = httpResponse.errorBody()
            // The error body is read once into this value and reused below, because a
            // Retrofit/OkHttp body can be consumed only once.
            val responseErrorText = responseErrorBody?.string()
            val errorMsg = responseErrorText ?: "未知错误"

            AppLogger.logDebug(TAG, "FetchRemoteConfigInfo Failed ErrorCode: ${httpResponse.code()}, ErrorMsg: $errorMsg")

            // The message falls back from the error body text to the HTTP reason phrase, then to
            // "unknown error"; a 404 with an empty body and reason "Not Found" yields "status code
            // :  404 \n error message: Not Found".
            val errorMessage = (responseErrorText).let {
                if (it.isNullOrEmpty()) httpResponse.message() else it
            }.let {
                if (it.isNullOrEmpty()) "unknown error" else it
            }
            val apiErrorMessage = "status code :  ${httpResponse.code()} \n error message: $errorMessage"
            val apiError = ApiResult.ApiError<Map<String, Any?>>(apiErrorMessage, httpResponse.code())
            onError(apiError)
        }
    }

    /**
     * Copies data["configs"] into a new map; a null data or a missing key gives an empty map, and
     * a "configs" value that is not a map makes the cast throw.
     */
    fun extractConfigs(data: Map<String, Any?>?): MutableMap<String, Any?> {
        val configs = mutableMapOf<String, Any?>()
        data?.get("configs")?.let { configs.putAll(it as Map<String, Any?>) }
        return configs
    }

    /**
     * Callback form: isExpired is passed as the remote flag, which forces a re-read from storage,
     * and validTime is the cache window in minutes. When nothing is missing, onSuccess runs on the
     * caller's thread; otherwise it runs later on an IO thread.
     */
    fun loadConfigs(keys: List<String>, onSuccess: (Map<String, Any?>) -> Unit, onFailure: ((ConfigFailure) -> Unit)?, isExpired: Boolean, validTime: Int?) {
        val configsFromCache: MutableMap<String, Any?> = loadCachedConfigs(keys, isExpired, validTime).toMutableMap()
        // The cache map is keyed by ConfigKeys.key(type), while the raw type is what gets
        // requested, so the check must use the converted form.
        val configsFromRemote = keys.filterNot { configsFromCache.containsKey(ConfigKeys.key(it)) }
        if (configsFromRemote.isNotEmpty()) {
            AppLogger.logDebug(TAG, "configsFromRemote: $configsFromRemote")
            // The remote path calls this even after a failed request, so onSuccess then receives
            // the cached part plus whatever arrived, and onFailure is called afterwards.
            val callback: (ConfigSuccess) -> Unit = { success ->
                configsFromCache.putAll(success.configs.toMap())
                onSuccess(configsFromCache)
            }
            loadRemoteConfigs(configsFromRemote, callback, onFailure)
        } else {
            onSuccess(configsFromCache)
        }
    }

    /**
     * Suspending form: it finishes inside the caller's coroutine and has no failure callback. With
     * the defaults the cutoff is 0, so any stored timestamp is accepted.
     */
    suspend fun loadConfigsSuspend(typeList: List<String>, onSuccess: (Map<String, Any?>) -> Unit, remote: Boolean = false, cacheMinutes: Int? = null) {
        val configsFromCache: MutableMap<String, Any?> = loadCachedConfigs(typeList, remote, cacheMinutes).toMutableMap()
        val configsFromRemote = typeList.filterNot { configsFromCache.containsKey(ConfigKeys.key(it)) }
        if (configsFromRemote.isNotEmpty()) {
            AppLogger.logDebug(TAG, "configsFromRemote: $configsFromRemote")
            val callback: (ConfigSuccess) -> Unit = { success ->
                configsFromCache.putAll(success.configs.toMap())
                onSuccess(configsFromCache)
            }
            loadRemoteConfigsSuspend(configsFromRemote, callback, null)
        } else {
            onSuccess(configsFromCache)
        }
    }

    /**
     * Gives the configs of keys to onSuccess, fetching the ones not cached; waits at most the
     * timeout (seconds) when one is given.
     */
    suspend fun fetchMissingConfigs(
        keys: List<String>,
        onSuccess: (Map<String, Any?>) -> Unit,
        timeout: Int = 0,
        timeoutSeconds: Int = timeout,
    ) {
        // Seconds become milliseconds, so 3 gives 3000; when the time runs out, withTimeoutOrNull
        // cancels the load and onSuccess is not called.
        if (timeoutSeconds > 0) {
            kotlinx.coroutines.withTimeoutOrNull(timeoutSeconds * 1000L) { loadConfigsSuspend(keys, onSuccess) }
        } else {
            // A timeout of zero or less waits for the load without a limit.
            loadConfigsSuspend(keys, onSuccess)
        }
    }

    /**
     * The two groups are requested one after the other, and both merge into the same
     * ConfigSuccess; each group's failure fills only its own field of ConfigFailure.
     */
    private suspend fun loadRemoteConfigsSuspend(typeList: List<String>, successCallback: ((ConfigSuccess) -> Unit)?, errorCallback: ((ConfigFailure) -> Unit)?) {
        val (typesV1, typesV2) = splitByRequestType(typeList)
        val success = ConfigSuccess()
        val failure = ConfigFailure()
        if (typesV1.isNotEmpty()) {
            AppLogger.logDebug(TAG, "ConfigRequestV1: $typesV1")
            val commonConfigInfoRequest = CommonConfigInfoRequest(typesV1)
            val responseV1 = requestConfigV1(commonConfigInfoRequest)
            handleConfigResponse(
                responseV1,
                { response ->
                    success.configs.putAll(extractConfigs(response.data))
                },
                { apiError ->
                    failure.v1Error = apiError
                },
            )
        }

        if (typesV2.isNotEmpty()) {
            AppLogger.logDebug(TAG, "ConfigRequestV2: $typesV2")
            val commonConfigInfoRequest = CommonConfigInfoRequest(typesV2)
            val responseV2 = requestConfigV2(commonConfigInfoRequest)
            handleConfigResponse(
                responseV2,
                { response ->
                    success.configs.putAll(extractConfigs(response.data))
                },
                { apiError ->
                    failure.v2Error = apiError
                },
            )
        }
        // Saving comes before the callbacks, so a callback that reads paramsCache already sees the
        // new values; an empty result stores nothing.
        saveConfigs(success.configs.toMap())

        // The success callback is called even when both requests failed, with only the configs
        // that were collected.
        successCallback?.invoke(success)
        if (failure.v1Error != null || failure.v2Error != null) {
            errorCallback?.invoke(failure)
        }
        AppLogger.logDebug(TAG, "loadConfigFromRemoteSuspend Request Finish")
    }

    /**
     * Returns at once: the requests run in a new IO coroutine scope whose job is not returned to
     * the caller.
     */
    fun loadRemoteConfigs(typeList: List<String>, onSuccess: ((ConfigSuccess) -> Unit)?, onFailure: ((ConfigFailure) -> Unit)?) {
        val (typesV1, typesV2) = splitByRequestType(typeList)
        CoroutineScope(Dispatchers.IO).launch {
            val success = ConfigSuccess()
            val failure = ConfigFailure()
            // Both groups start concurrently in separate async blocks and write into the same
            // success and failure objects.
            val getV1Response =
                async {
                    if (typesV1.isNotEmpty()) {
                        AppLogger.logDebug(TAG, "ConfigRequestV1: $typesV1")
                        val commonConfigInfoRequest = CommonConfigInfoRequest(typesV1)
                        val responseV1 = requestConfigV1(commonConfigInfoRequest)
                        handleConfigResponse(
                            responseV1,
                            { response ->
                                success.configs.putAll(extractConfigs(response.data))
                            },
                            { apiError ->
                                failure.v1Error = apiError
                            },
                        )
                    }
                }
            val getV2Response =
                async {
                    if (typesV2.isNotEmpty()) {
                        AppLogger.logDebug(TAG, "ConfigRequestV2: $typesV2")
                        val commonConfigInfoRequest = CommonConfigInfoRequest(typesV2)
                        val responseV2 = requestConfigV2(commonConfigInfoRequest)
                        handleConfigResponse(
                            responseV2,
                            { response ->
                                success.configs.putAll(extractConfigs(response.data))
                            },
                            { apiError ->
                                failure.v2Error = apiError
                            },
                        )
                    }
                }
            // Both requests are awaited before anything is saved or reported, so a single save and
            // one callback round cover both groups.
            getV1Response.await()
            getV2Response.await()
            saveConfigs(success.configs.toMap())
            onSuccess?.invoke(success)
            if (failure.v1Error != null || failure.v2Error != null) {
                onFailure?.invoke(failure)
            }
            AppLogger.logDebug(TAG, "loadConfigFromRemote Request Finish")
        }
    }

    @Synchronized
    private fun loadCachedConfigs(typeList: List<String>, remote: Boolean, cacheMinutes: Int?): MutableMap<String, Any?> {
        AppLogger.logDebug(TAG, "loadConfigFromCacheOrMMKV: $typeList")
        val map = mutableMapOf<String, Any?>()
        // The cutoff is now minus the window; cacheMinutes 30 at now=10,000,000 gives 8,200,000,
        // and null gives 0.
        val cacheTime: Long = cacheMinutes?.let { System.currentTimeMillis() - it * 60 * 1000 } ?: 0
        typeList.forEach { type ->
            val typeName = ConfigKeys.key(type)
            // Storage is read only when memory has no timestamp for the key or a reload is forced;
            // a stored -1 means no value.
            if (!timestampCache.containsKey(typeName) || remote) {
                SpUtils.cache.getLong(
                    buildCacheKey(typeName) + "_timestamp",
                    -1L,
                ).takeIf { it != -1L }
                    ?.let { timestamp ->
                        timestampCache[typeName] = timestamp
                        // an expired entry is neither loaded nor returned
                        if (timestamp < cacheTime) return@forEach
                    } ?: run {
                    timestampCache.remove(typeName)
                }
            }

            // A stored "" means no value, and so does a stored JSON null, because jsonToNative
            // then returns null and the run block removes the entry.
            if (!paramsCache.containsKey(typeName) || remote) {
                SpUtils.cache.getString(
                    buildCacheKey(typeName),
                    "",
                ).takeIf { it != "" }?.let { cachedJson ->
                    jsonToNative(JsonParser.parseString(cachedJson))?.let { parsed ->
                        AppLogger.logDebug(TAG, "loadConfigFromMMKV configKey:$typeName, value:$parsed")
                        paramsCache[typeName] = parsed
                    }
                } ?: run {
                    paramsCache.remove(typeName)
                }
            }
            // The check is strict: with a cutoff of 8,200,000, a timestamp of exactly 8,200,000
            // passes the expiry skip above but is not returned here.
            if (paramsCache.containsKey(typeName) && timestampCache.containsKey(typeName) && timestampCache[typeName]!! > cacheTime) {
                map[typeName] = paramsCache[typeName]!!
            }
        }
        AppLogger.logDebug(TAG, "getConfigFromCacheOrMMKV: $map")
        return map
    }

    /**
     * Converts a Gson tree into maps, lists, Booleans, Numbers and Strings; a JsonNull becomes
     * null, even when nested inside a map or list.
     */
    private fun jsonToNative(element: JsonElement?): Serializable? {
        return when (element) {
            is JsonObject -> element.entrySet().associate { (k, v) -> k to jsonToNative(v) } as Serializable
            is JsonArray -> element.map { jsonToNative(it) } as Serializable
            is JsonPrimitive -> when {
                element.isBoolean -> element.asBoolean
                element.isNumber -> element.asNumber
                element.isString -> element.asString
                else -> null
            }
            else -> null // JsonNull / null
        }
    }

    /**
     * A type in both key lists goes to both requests; a type in neither is logged and never
     * requested.
     */
    private fun splitByRequestType(types: List<String>): Pair<List<String>, List<String>> {
        val typesV1 = types.filter { it in ConfigKeys.requestV1Keys }
        val typesV2 = types.filter { it in ConfigKeys.requestV2Keys }
        val unknownTypes = types.filter { it !in ConfigKeys.requestV1Keys && it !in ConfigKeys.requestV2Keys }
        if (unknownTypes.isNotEmpty()) {
            AppLogger.logDebug(TAG, "Cannot determine RequestMethod: $unknownTypes")
        }
        return Pair(typesV1, typesV2)
    }

    /**
     * Any exception becomes a null response, which handleConfigResponse reports with code -1.
     */
    private suspend fun requestConfigV1(request: CommonConfigInfoRequest): Response<String>? =
        try {
            val response = ApiServiceRegistry.getOrCreateApi(ConfigApi::class.java).getConfigInfo(request)
            response
        } catch (e: Exception) {
            AppLogger.logError(TAG, "getConfigInfoV1 error: ${e.message}")
            null
        }

    /**
     * Same as requestConfigV1, but calls getEncryptedConfigInfo for the second group.
     */
    private suspend fun requestConfigV2(request: CommonConfigInfoRequest): Response<String>? =
        try {
            val response = ApiServiceRegistry.getOrCreateApi(ConfigApi::class.java).getEncryptedConfigInfo(request)
            response
        } catch (e: Exception) {
            AppLogger.logError(TAG, "getConfigInfoV2 error: ${e.message}")
            null
        }

    @Synchronized
    private fun saveConfigs(configs: Map<String, Any>) {
        paramsCache.putAll(configs)
        val time = System.currentTimeMillis()
        configs.forEach { (key, value) ->
            Gson().toJson(value).also { json ->
                SpUtils.cache.putString(
                    buildCacheKey(key),
                    json,
                )
            }
            SpUtils.cache.putLong(buildCacheKey(key) + "_timestamp", time)
            timestampCache[key] = time
        }
        AppLogger.logDebug(TAG, "config store sp: $configs")
    }

    /**
     * For example, "theme" is stored under "ConfigManager_theme", with its time under
     * "ConfigManager_theme_timestamp".
     */
    private fun buildCacheKey(key: String): String = "ConfigManager_" + key + ""

    companion object {
        private const val TAG: String = "ConfigManger"

        /** The companion itself, for callers that reach getInstance through it. */
        val holder get() = this
        private var instance: ConfigManager? = null

        @Synchronized
        fun getInstance(): ConfigManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = ConfigManager()
                    }
                }
            }
            return instance!!
        }
    }
}
