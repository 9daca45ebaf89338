/*
 * Wraps a Moshi-based Retrofit converter factory. Any exception thrown while creating a request or
 * response converter is logged and turned into null, which Retrofit reads as this factory
 * declining the type.
 */
package unnamed

import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class ApiMoshiConverterFactory : Converter.Factory() {
    /**
     * Built when the factory is constructed, so JsonHolder.moshi must already be set or
     * construction throws NullPointerException.
     */
    val delegate = MoshiBodyConverterFactory(
        JsonHolder.moshi ?: throw NullPointerException("moshi == null")
    )

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return try {
            delegate.responseBodyConverter(type, annotations, retrofit)
        } catch (e: Exception) {
            AppLogger.logError("ApiMoshiConverterFactory",
                "responseBodyConverter error: ${e.message}")
            // Returning null lets Retrofit fall through to the next registered converter factory.
            null
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {

        return try {
            delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        } catch (e: Exception) {
            AppLogger.logError("ApiMoshiConverterFactory",
                "requestBodyConverter error: ${e.message}")
            null
        }
    }
}
