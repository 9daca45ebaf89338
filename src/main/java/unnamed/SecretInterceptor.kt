/*
 * OkHttp interceptor that stamps every request with region, language, app version, request id and
 * auth headers. Unless the request's isEncrypt header says otherwise, it also encrypts with the
 * key material in the shared SecretInfo. On first use it loads the server public key, from SpUtils
 * or a blocking getCloudPublicKey call, under a lock on secretInfo. Once the public key, key pair
 * and secret key are all present, it adds an encrypted device id and the client public key and
 * encrypts POST bodies with AES-GCM. Responses are then Base64-decoded and decrypted, falling back
 * to the raw text when that fails.
 */
package unnamed

import com.dorbebex.health.library.network.interceptor.PublicInfoAuthEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.util.Base64
import java.util.Locale
import java.util.UUID

class SecretInterceptor(
    val vendor: DeviceInfoProvider,
    val secretInfo: SecretInfo
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()

        AppLogger.logInfo("SecretInterceptor", "start request on version ${vendor.getAppVersionName()}")

        request.addHeader("Region-Code", getRegionAndLanguage().first)
        // Keeps only the language part and appends the country. For example, zh with script Hans
        // in CN gives zh-CN, and en in US gives en-US.
        val language = getRegionAndLanguage().second.split("-").first() + "-" + getRegionAndLanguage().first
        request.addHeader("Accept-Language", language)
        request.addHeader("app_version_name", vendor.getAppVersionName())
        request.addHeader("app_version_code", vendor.getAppVersionCode().toString())
        request.addHeader("platform", "android")
        //链路追踪
        val requestId = UUID.randomUUID().toString()
        request.addHeader("requestId",requestId.replace("-",""))

        // Empty when there is no private key; otherwise the header joins AT_, the private key and
        // the encoded key with underscores.
        val xAuthInfo: String = if (secretInfo.privateKey == null) {
            ""
        } else {
            "AT_" + secretInfo.privateKey + "_" + secretInfo.encodedKey
        }
        request.addHeader("x-auth-info", xAuthInfo)
        // header replaces any existing appId value, whereas addHeader appends another one.
        request.header("appId", vendor.getAppId())

        // Production requests are marked as beta while the flag is set
        if (
            AppContextHolder.isDebugEnabled
            && AppContextHolder.environment() == "prd"
        ) {
            request.addHeader("environment", "beta")
        }

        var mainRequest = request.build()
        // A missing header or any casing of true means encrypt; any other value, such as false,
        // sends the request as is.
        val isEncrypt = mainRequest.header("isEncrypt")?.toBoolean() ?: true
        if (isEncrypt) {
            // Requests to the getCloudPublicKey path never trigger key loading, so that call can
            // go out before a key exists.
            if (!mainRequest.url.encodedPath.contains("getCloudPublicKey") && !secretInfo.initialized) {
                synchronized(secretInfo) {
                    // Checked again inside the lock, so threads that waited skip loading if
                    // initialized was set meanwhile.
                    if (!secretInfo.initialized) {
                        val publicKey = SpUtils.getInstance().getString("key_net_public_key", "") ?: ""
                        AppLogger.logInfo("SecretUtils", "getCachePublicKey() publicKey=" + AppLogger.encodeMessage(publicKey))
                        if (publicKey.isNotEmpty()) {
                            secretInfo.setPublicKey(publicKey)
                        } else {
                            // A blocking call made while holding the lock. A non-200 response or
                            // missing data sets no key here, and the request still proceeds.
                            val cloudPublicKeyAction =
                                ApiServiceRegistry.getOrCreateApi(
                                    CloudKeyApi::class.java,
                                )
                                    .getCloudPublicKey().execute()
                            val cloudPublicKeyResult =
                                if (cloudPublicKeyAction.code() == 200) cloudPublicKeyAction else null
                            cloudPublicKeyResult?.body()?.let { commonResponse ->
                                commonResponse.data?.let { cloudPublicKey ->
                                    AppLogger.logInfo("SecretInterceptor", "checkPublicKey() getCloudPublicKey=" + AppLogger.encodeMessage(cloudPublicKey))
                                    // Saving runs in the background on IO, while setPublicKey
                                    // applies the key to this request right away.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        SavePublicKeyCoroutine(cloudPublicKey)
                                    }
                                    secretInfo.setPublicKey(cloudPublicKey)
                                }
                            }
                        }
                    }
                }
            }
            val builder = mainRequest.newBuilder()
            val secret = secretInfo.let {
                // All three values must be present; otherwise the request is sent with only the
                // plain headers and an unencrypted body.
                return@let if (it.publicKey != null && it.keyPair != null && it.secretKey != null) {
                    it
                } else {
                    null
                }

            }
            if (secret != null) {
                val deviceID = DeviceIdUtils.getAndroidId(AppContextHolder.getContext())
                // The deviceId header carries the Base64 AES-GCM ciphertext of the Android ID,
                // never the plain ID.
                val encryptAesGcm = CommonUtils3.encryptAesGcm(secretInfo.secretKey!!, deviceID.toByteArray())
                val deviceEnToken = Base64.getEncoder().encodeToString(encryptAesGcm)
                builder.addHeader("deviceId", deviceEnToken)
                secretInfo.keyPair?.also { keyPair ->
                    builder.addHeader("x-ap", keyPair.publicKey)
                }
                val isEncrypt = mainRequest.header("isEncrypt")?.toBoolean() ?: true
                // Only POST bodies are encrypted; other methods keep their original body.
                if (mainRequest.method.equals("POST", ignoreCase = true) && isEncrypt) {
                    val originBody = mainRequest.body
                    var newBody: RequestBody? = null
                    if (originBody != null) {
                        val buffer = okio.Buffer()
                        buffer.use { originBody.writeTo(it) }
                        val sourceString = buffer.readString(Charsets.UTF_8).let {
                            // An empty body is encrypted as {}, so the server always receives a
                            // JSON object to decrypt.
                            if (it.isEmpty()) "{}" else it
                        }
                        val encryptKey =
                            CommonUtils3.encryptAesGcm(secretInfo.secretKey!!, sourceString.toByteArray())
                        val base64Key2 = Base64.getEncoder().encodeToString(encryptKey)
                        // The ciphertext is Base64-encoded and wrapped in a PublicInfoAuthEntity
                        // JSON body that keeps the original content type.
                        newBody =
                            com.squareup.moshi.Moshi.Builder().build().adapter(PublicInfoAuthEntity::class.java)
                                .toJson(PublicInfoAuthEntity(base64Key2))
                                .toRequestBody(originBody.contentType())
                    }
                    builder.method(mainRequest.method, newBody)
                }
            }
            mainRequest = builder.build()
        }

        var mainRsp = chain.proceed(mainRequest)
        // Response decryption depends only on isEncrypt and a present secret key, not on whether
        // this request body was encrypted.
        if (isEncrypt) {
            val builder = mainRsp.newBuilder()
            secretInfo.let { secret ->
                secret.secretKey?.also { secretKey ->
                    val body = mainRsp.body
                    if (body != null) {
                        // string() consumes the body, so a replacement must be set even when
                        // decryption fails.
                        val bodyStr = body.string()

                        val newBody = try {
                            // Strips quotes so that a Base64 payload sent as a JSON string literal
                            // decodes cleanly.
                            val base64 = bodyStr.replace("\"", "")
                            val bytes = Base64.getDecoder().decode(base64)
                            val bytesDe = CommonUtils3.decryptAesGcm(secretKey, bytes)
                            val deEncryptStr = String(bytesDe, Charsets.UTF_8)
                            AppLogger.logWithFallback("SecretUtils", "decrypt deEncryptStr=$deEncryptStr", null)
                            deEncryptStr.toResponseBody(body.contentType())
                        } catch (e: Exception) {
                            // On failure the original text is passed on unchanged, such as a plain
                            // JSON error body.
                            AppLogger.logDebug("SecretUtils", "decrypt response fail! cause: ${e.message}")
                            bodyStr.toResponseBody(body.contentType())
                        }
                        if (newBody != null) builder.body(newBody)
                    }
                }
            }
            mainRsp = builder.build()
        }
        return mainRsp
    }

    companion object {
        @JvmStatic
        fun getRegionAndLanguage(): Pair<String, String> {
            val locale = Locale.getDefault()
            // The country comes first, then the language, with the script appended when present.
            // For example, zh with Hans in CN gives (CN, zh-Hans).
            return locale.country to if (locale.script.isNullOrEmpty()) locale.language else "${locale.language}-${locale.script}"
        }
    }
}
