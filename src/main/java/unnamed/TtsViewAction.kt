package unnamed

import android.view.View
import com.dorbebex.health.library.util.TtsUtil

/**
 * Creates a function that hands [view] and a [ContentDescriptionSetter] built from [block] to [TtsUtil].
 */
fun ttsViewAction(view: View, block: () -> CharSequence?): () -> Unit = {
    UiFacade.getHelper()
    TtsUtil.setPopulateCallback(view, ContentDescriptionSetter(view, block))
}
