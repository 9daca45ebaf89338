package unnamed

import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The body converters of the app's Retrofit: a String body is taken and sent as it is (the config
 * APIs parse it themselves); everything else goes through the app's Moshi, as the beans carry
 * Moshi's @Json names.
 */
class StringOrMoshiConverterFactory : Converter.Factory() {
    private val moshi = ApiMoshiConverterFactory()

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        if (type == String::class.java) Converter<ResponseBody, String> { it.use { body -> body.string() } }
        else moshi.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? =
        if (type == String::class.java) Converter<String, RequestBody> { it.toRequestBody(TEXT) }
        else moshi.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    private companion object {
        val TEXT = "text/plain; charset=UTF-8".toMediaType()
    }
}
