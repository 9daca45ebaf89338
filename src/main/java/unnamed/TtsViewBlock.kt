/*
 * When invoked, fetches the UI helper and registers the stored block as the view's TTS populate
 * callback.
 */
package unnamed

import android.view.View
import com.dorbebex.health.library.util.TtsUtil

class TtsViewBlock(private val view: View, private val block: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        UiFacade.getHelper()
        TtsUtil.setPopulateCallback(view, block)
    }
}
