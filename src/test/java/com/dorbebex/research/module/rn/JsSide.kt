package com.dorbebex.research.module.rn

import android.os.Looper
import android.app.Application
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import java.lang.reflect.Proxy
import java.util.Collections
import java.util.concurrent.CompletableFuture
import org.robolectric.Shadows.shadowOf

/**
 * The JS side of a bundle, as the native modules see it: the app's React context with the event
 * emitter a bundle listens on (the JS engine itself does not run here), and promises it awaits.
 */
class JsSide(app: Application) {
    /** Events the modules emitted, oldest first: name and payload. */
    val events: MutableList<Pair<String, Any?>> = Collections.synchronizedList(ArrayList())

    private val emitter = proxy(RCTDeviceEventEmitter::class.java) { name, args ->
        if (name == "emit") events += args[0] as String to args.getOrNull(1)
        null
    }

    /** The app's React context; JS modules it is asked for are the bundle's event emitter. */
    val context: ReactApplicationContext = object : ReactApplicationContext(app) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = emitter as T
    }

    /** A promise's rejection, with its code. */
    class Rejected(val code: String?, cause: Throwable?) : Exception("rejected $code", cause)

    /** A promise as the bridge hands it to a module; the future completes when it is settled. */
    fun promise(answer: CompletableFuture<Any?>): Promise = proxy(Promise::class.java) { name, args ->
        if (name == "resolve") answer.complete(args.firstOrNull())
        else answer.completeExceptionally(Rejected(args.firstOrNull() as? String, args.firstNotNullOfOrNull { it as? Throwable }))
        null
    }

    /** Calls a module method with a promise and waits for it, running the main looper meanwhile. */
    fun call(method: (Promise) -> Unit): Any? {
        val answer = CompletableFuture<Any?>()
        method(promise(answer))
        awaitUntil("an answer") { answer.isDone }
        return try {
            answer.getNow(null)
        } catch (e: java.util.concurrent.CompletionException) {
            throw e.cause!!
        }
    }

    fun awaitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("no $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            when (method.name) {
                "equals" -> false
                "hashCode" -> 0
                "toString" -> type.simpleName
                else -> answer(method.name, args ?: emptyArray())
            }
        } as T
}
