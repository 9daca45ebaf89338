/*
 * Adapts research-kit network requests to OkHttp, sending every request as a POST through the
 * shared client from ApiServiceRegistry. Both methods build the same request: a JSON body or an
 * empty body, the caller's headers with empty values dropped, and an isEncrypt header forced to
 * false. execute returns a NetworkResponse or throws on a non-2xx status. enqueue runs the call on
 * the calling thread and reports success through the NetworkCallback, wrapping any failure in a
 * RuntimeException.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.bridge.callback.NetworkCallback
import com.hihonor.mcs.fitness.researchkit.bridge.model.NetworkRequest
import com.hihonor.mcs.fitness.researchkit.bridge.model.NetworkResponse
import com.hihonor.mcs.fitness.researchkit.common.di.NetworkClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class ResearchKitNetworkClientImpl: NetworkClient {


    override fun execute(networkRequest: NetworkRequest): NetworkResponse {
        // OkHttp rejects a POST with a null body, so a missing payload becomes a zero-length body
        // with no media type.
        val requestBody = if (networkRequest.data != null) {
            val mediaType = "application/json".toMediaTypeOrNull()
            networkRequest.data.toRequestBody(mediaType)
        } else {
            ByteArray(0).toRequestBody(null, 0, 0)
        }

        val requestBuilder = Request.Builder()
            .url(networkRequest.requestUrl)
            .method("POST", requestBody)

        AppLogger.logWarn("ResearchKitNetworkClientImpl_TAG", "networkRequest=$networkRequest")

        // Headers with null or empty values are skipped; repeated names are all kept, because
        // addHeader appends instead of replacing.
        networkRequest.headers?.forEach { (key, value) ->
            if (!value.isNullOrEmpty()) {
                requestBuilder.addHeader(key, value)
            }
        }
        // header replaces any isEncrypt value copied from the caller's headers above, so the built
        // request always carries false.
        requestBuilder.header("isEncrypt", "false")
        val request = requestBuilder.build()

        AppLogger.logWarn("ResearchKitNetworkClientImpl_TAG", "okHttpRequest=$request")

        val okHttpClientBuilder = ApiServiceRegistry.apiFactory.honorHostHttpClientLazy.value as OkHttpClient

        val response = okHttpClientBuilder.newCall(request).execute()
        // isSuccessful means a 2xx code, and string() reads and closes the body; only the failure
        // path closes the response itself, so a 404, for example, closes the response and then
        // throws.
        if (response.isSuccessful) {
            val responseBody = response.body?.string()
            val networkResponse = NetworkResponse(0, response.code, responseBody)
            return networkResponse
        } else {
            response.close()
            throw Exception("Failed to execute request")
        }

    }


    override fun enqueue(networkRequest: NetworkRequest, networkCallback: NetworkCallback) {
        val requestBody = if (networkRequest.data != null) {
            val mediaType = "application/json".toMediaTypeOrNull()
            networkRequest.data.toRequestBody(mediaType)
        } else {
            ByteArray(0).toRequestBody(null, 0, 0)
        }
        val request = Request.Builder()
            .url(networkRequest.requestUrl).method("POST", requestBody)
        AppLogger.logWarn("ResearchKitNetworkClientImpl_TAG", "networkRequest=$networkRequest")

        networkRequest.headers?.forEach { (key, value) ->
            if (!value.isNullOrEmpty()) {
                request.addHeader(key, value)
            }
        }
        val okHttpRequest = request.header("isEncrypt", "false").build()

        AppLogger.logWarn("ResearchKitNetworkClientImpl_TAG", "okHttpRequest=$okHttpRequest")
        try {
            val okHttpClientBuilder = ApiServiceRegistry.apiFactory.honorHostHttpClientLazy.value as OkHttpClient

            // use closes the response whether onResponse returns normally or the status check
            // throws.
            okHttpClientBuilder.newCall(okHttpRequest).execute()
                .use { response: Response ->
                    if (!response.isSuccessful) throw Exception("Failed to fetch data: ${response.code}")
                    networkCallback.onResponse(true, response.code, response.body!!.string())
                }
        } catch (e: Exception) {
            AppLogger.logInfo(
                "ResearchKitNetworkClientImpl_TAG",
                ThrowableFormat.appendMessage(e, StringBuilder("exception="))
            )
            // Every failure, including a non-2xx status or an exception thrown inside onResponse,
            // reaches the caller as a RuntimeException; the callback never receives a failure
            // report.
            throw RuntimeException(e)
        }

    }
}
