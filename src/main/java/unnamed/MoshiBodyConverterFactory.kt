package unnamed

import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/** Retrofit body converters through the app's shared Moshi, as GsonConverterFactory does through Gson. */
class MoshiBodyConverterFactory(private val moshi: Lazy<Moshi>) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        val adapter = moshi.value.adapter<Any>(type)
        return Converter<ResponseBody, Any?> { body -> body.use { adapter.fromJson(it.source()) } }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> {
        val adapter = moshi.value.adapter<Any>(type)
        return Converter<Any?, RequestBody> { value -> adapter.toJson(value).toRequestBody(JSON) }
    }

    private companion object {
        val JSON = "application/json; charset=UTF-8".toMediaType()
    }
}
