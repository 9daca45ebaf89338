package unnamed

import com.dorbebex.health.library.network.CommonResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Call adapters for API methods that return ApiResult or SuspendApiResult (blocking as
 * Call<ApiResult<T>>, or suspend): the body is decoded as the app's envelope
 * CommonResponse<T> and handed back through a ProxyWithFlag as the result type, so HTTP and
 * transport errors arrive as results instead of exceptions.
 */
class RequestInterceptor(private val loadRequest: LoadRequest? = null) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        val resultClass = getRawType(resultType)
        if (resultClass != ApiResult::class.java && resultClass != SuspendApiResult::class.java) return null
        val dataType = if (resultType is ParameterizedType) getParameterUpperBound(0, resultType) else Any::class.java
        val envelope = TypeOf(CommonResponse::class.java, dataType)
        return object : CallAdapter<Any?, Any?> {
            override fun responseType(): Type = envelope

            override fun adapt(call: Call<Any?>): Any? {
                val proxy = ProxyWithFlag(call, true, loadRequest).also { it.responseType = envelope }
                return if (resultClass == SuspendApiResult::class.java) Result2Call(proxy) else proxy
            }
        }
    }

    /** CommonResponse<T> as a reflected type, for the converter. */
    private class TypeOf(private val raw: Type, private val arg: Type) : ParameterizedType {
        override fun getRawType(): Type = raw
        override fun getActualTypeArguments(): Array<Type> = arrayOf(arg)
        override fun getOwnerType(): Type? = null
        override fun equals(other: Any?): Boolean =
            other is ParameterizedType && other.rawType == raw && other.ownerType == null &&
                other.actualTypeArguments.contentEquals(arrayOf(arg))
        override fun hashCode(): Int = raw.hashCode() xor arg.hashCode()
        override fun toString(): String = "${raw.typeName}<${arg.typeName}>"
    }

    /** The ApiResult of the proxy, handed on as SuspendApiResult. */
    private class Result2Call(private val proxy: ProxyWithFlag) : Call<Any?> {
        private fun map(response: Response<Any?>): Response<Any?> =
            Response.success(SuspendApiResult.of(response.body() as ApiResult<*>))

        override fun execute(): Response<Any?> = map(proxy.execute())

        override fun enqueue(callback: Callback<Any?>) {
            proxy.enqueue(object : Callback<Any?> {
                override fun onResponse(call: Call<Any?>, response: Response<Any?>) =
                    callback.onResponse(this@Result2Call, map(response))

                override fun onFailure(call: Call<Any?>, t: Throwable) = callback.onFailure(this@Result2Call, t)
            })
        }

        override fun clone(): Call<Any?> = Result2Call(proxy.clone() as ProxyWithFlag)
        override fun isExecuted(): Boolean = proxy.isExecuted
        override fun cancel() = proxy.cancel()
        override fun isCanceled(): Boolean = proxy.isCanceled
        override fun request(): Request = proxy.request()
        override fun timeout(): Timeout = proxy.timeout()
    }
}
