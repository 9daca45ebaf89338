package unnamed

import android.view.View
import com.dorbebex.health.library.util.TtsUtil

/** Creates a function that tags [view] under its own id and adds it to [TtsUtil.focusQueue]. */
fun ttsTagViewAction(view: View): () -> Unit = {
    view.setTag(view.id, true)
    TtsUtil.focusQueue.add(view)
}
