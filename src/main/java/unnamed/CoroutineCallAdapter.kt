/*
 * Turns a service method call into an HttpCall and hands it to a subclass to adapt. adapt builds
 * the HttpCall from the request factory, the call factory and the response converter.
 * SyncCallAdapter returns its CallAdapter's result directly. The two suspend variants adapt the
 * call to a retrofit2.Call, enqueue it inside a cancellable coroutine and resume the caller's
 * continuation through the callbacks. Cancelling the coroutine reaches the call through an
 * invokeOnCancellation handler.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.ResponseBody

/**
 * ResponseT is the converted body type; ReturnT is what the service method returns to its caller.
 */
abstract class CoroutineCallAdapter<ResponseT : Any?, ReturnT>(
    val requestFactory: HttpRequestFactory,
    val callFactory: Call.Factory,
    val responseConverter: BodyConverter<ResponseBody, ResponseT>
) : ApiMethod<ReturnT>() {

    /**
     * The raw args array is passed on as well, because the suspend variants read the continuation
     * from its last slot.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun adapt(args: Array<Any?>): ReturnT = adaptCall(
        HttpCall(requestFactory, args, callFactory, responseConverter), args
    ) as ReturnT

    abstract fun adaptCall(call: HttpCall<ResponseT>, args: Array<Any?>): Any?

    class SuspendCallAdapter<ResponseT : Any>(
        requestFactory: HttpRequestFactory,
        callFactory: Call.Factory,
        responseConverter: BodyConverter<ResponseBody, ResponseT>,
        val callAdapter: CallAdapter<ResponseT, retrofit2.Call<ResponseT>>
    ) : CoroutineCallAdapter<ResponseT, Any?>(requestFactory, callFactory, responseConverter) {
        override fun adaptCall(call: HttpCall<ResponseT>, args: Array<Any?>): Any? {
            val apiCall = callAdapter.adapt(call)

            // the coroutine continuation is always passed as the last argument
            @Suppress("UNCHECKED_CAST")
            val continuation = args[args.size - 1] as Continuation<Any?>

            // startCoroutineUninterceptedOrReturn runs the lambda on the caller's continuation. It
            // returns COROUTINE_SUSPENDED while the request is pending, which tells the caller to
            // wait, or the value itself if the call completed without suspending.
            return try {
                val awaitCall: suspend () -> Any? = {
                    suspendCancellableCoroutine<Any?> { cancellable ->
                        cancellable.invokeOnCancellation(SuspendCancelHandler(apiCall))
                        apiCall.enqueue(SuspendCallback(cancellable))
                    }
                }
                awaitCall.startCoroutineUninterceptedOrReturn(continuation)
            } catch (e: Exception) {
                // A synchronous failure while starting is passed with the continuation to
                // ConfigFileParser.resumeWithException instead of being thrown from adaptCall.
                ConfigFileParser.resumeWithException(continuation, e)
            }
        }
    }

    class SuspendResponseCallAdapter<ResponseT : Any>(
        requestFactory: HttpRequestFactory,
        callFactory: Call.Factory,
        responseConverter: BodyConverter<ResponseBody, ResponseT>,
        val callAdapter: CallAdapter<ResponseT, retrofit2.Call<ResponseT>>,
    ) : CoroutineCallAdapter<ResponseT, Any?>(requestFactory, callFactory, responseConverter) {
        val returnsResponse: Boolean = false

        override fun adaptCall(call: HttpCall<ResponseT>, args: Array<Any?>): Any? {
            val apiCall = callAdapter.adapt(call)

            // the coroutine continuation is always passed as the last argument
            @Suppress("UNCHECKED_CAST")
            val continuation = args[args.size - 1] as Continuation<Any?>

            // returnsResponse chooses between the Await and the AwaitNullable handler pairs.
            // Because it is declared false, this adapter uses the AwaitNullable callbacks.
            return try {
                val result: Any?
                if (returnsResponse) {
                    val awaitCall: suspend () -> Any? = {
                        suspendCancellableCoroutine<Any?> { cancellable ->
                            cancellable.invokeOnCancellation(AwaitCancelHandler(apiCall))
                            apiCall.enqueue(AwaitCallback(cancellable))
                        }
                    }
                    result = awaitCall.startCoroutineUninterceptedOrReturn(continuation)
                } else {
                    val awaitNullableCall: suspend () -> Any? = {
                        suspendCancellableCoroutine<Any?> { cancellable ->
                            cancellable.invokeOnCancellation(AwaitNullableCancelHandler(apiCall))
                            apiCall.enqueue(AwaitNullableCallback(cancellable))
                        }
                    }
                    result = awaitNullableCall.startCoroutineUninterceptedOrReturn(continuation)
                }
                result
            } catch (e: Exception) {
                ConfigFileParser.resumeWithException(continuation, e)
            }
        }
    }

    /**
     * Used for non-suspend methods: the CallAdapter's result is returned as is and the args array
     * is ignored.
     */
    class SyncCallAdapter<ResponseT : Any, ReturnT>(
        requestFactory: HttpRequestFactory,
        callFactory: Call.Factory,
        responseconfig: BodyConverter<ResponseBody, ResponseT>,
        val callAdapter: CallAdapter<ResponseT, ReturnT>
    ) : CoroutineCallAdapter<ResponseT, ReturnT>(requestFactory, callFactory, responseconfig) {
        override fun adaptCall(call: HttpCall<ResponseT>, args: Array<Any?>): Any? =
            callAdapter.adapt(call)
    }
}
