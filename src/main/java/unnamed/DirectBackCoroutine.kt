/*
 * Wraps the observer's direct-back action so it can be called as a suspend function.
 */
package unnamed

import com.dorbebex.health.library.util.deeplink.PageJumpDirectBackObserver

class DirectBackCoroutine(private val mPageJumpDirectBackObserver: PageJumpDirectBackObserver) {
    suspend operator fun invoke() {
        mPageJumpDirectBackObserver.doDirectBack()
    }
}
