/*
 * A one-argument callback that turns off the observer's enabled flag when passed true and does
 * nothing on false.
 */
package unnamed

import com.dorbebex.health.library.util.deeplink.PageJumpDirectBackObserver

class PageJumpResetAction(@JvmField val observer: PageJumpDirectBackObserver) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            observer.enabled = false
        }
    }
}
