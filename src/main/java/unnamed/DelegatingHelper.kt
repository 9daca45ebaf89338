/*
 * Wraps another AppServiceApi and forwards every interface call unchanged to it. No result is
 * altered and no state of its own is kept. register and isSupported are extra entry points that
 * simply route through shutdown and isEnabled, so they behave exactly as the wrapped helper does.
 */
package unnamed

import android.content.Context

/**
 * helper is public, so callers can also reach the wrapped implementation directly and bypass this
 * wrapper.
 */
class DelegatingHelper(val helper: AppServiceApi) : AppServiceApi {
    override fun <T> newRequest(request: T): PushMessage? {
        return helper.newRequest(request)
    }

    override fun initialize2(context: Context) {
        helper.initialize2(context)
    }

    override fun shutdown(context: Context) {
        helper.shutdown(context)
    }

    override fun fetchWithCallbacks(
        context: Context,
        execute: Function1<String, Unit>,
        getTokenNull: Function0<Unit>
    ) {
        helper.fetchWithCallbacks(context, execute, getTokenNull)
    }

    override fun subscribe(token: String, context: Context, subtopic: Boolean, execute: PushExecuteCallback) {
        helper.subscribe(token, context, subtopic, execute)
    }

    override fun attach(context: Context, execute: TokenDeleteListener) {
        helper.attach(context, execute)
    }

    override fun isEnabled(context: Context): Boolean {
        return helper.isEnabled(context)
    }

    /** InitManager's names: the clients register in shutdown and tell support in isEnabled. */
    fun register(context: Context) = shutdown(context)

    /**
     * Gives the same answer as isEnabled for the same context, since both end in the wrapped
     * helper.
     */
    fun isSupported(context: Context) = isEnabled(context)
}
