/*
 * Single access point for accessibility helpers. Focus, title-bar and content-description changes
 * are each wrapped as an action object and handed to PrivacyGuardedRunner to run.
 */
package unnamed

import android.content.Context
import android.view.View

import com.dorbebex.health.library.util.TtsUtil
import com.dorbebex.research.library.widget.HnTitleBar

object UiFacade {

    private val privacyCore: PrivacyUiHelper by lazy { PrivacyUiHelper() }

    private val ttsUtil: TtsUtil by lazy { TtsUtil }

    private val ctx: (() -> Unit) -> Unit = PrivacyGuardedRunner

    /** Runs a TTS action only while the screen reader is on. */
    val ttsViewHandler: (() -> Unit) -> Unit get() = ctx

    val mAccessibilityDelegate: PrivacyUiHelper get() = privacyCore

    @JvmStatic
    val instance: UiFacade get() = this

    @JvmStatic
    fun getHelper(): PrivacyUiHelper {
        return privacyCore
    }

    /**
     * Returns this so that calls can be chained.
     */
    fun applyToView(view: View, focusable: Boolean): UiFacade {
        ctx(ViewFocusableLambda(view, focusable))
        return this
    }

    fun isTtsEnabled(context: Context): Boolean {
        // getHelper() is called only to force creation of the lazy helper; the result comes from
        // TtsUtil alone.
        getHelper()
        return TtsUtil.isAccessibilityEnabled(context)
    }

    fun applyToTitleBar(style: Int, hnTitleBar: HnTitleBar?) {
        ctx(TitleBarLambda(hnTitleBar, style))
    }

    fun applyTextToView(view: View?, description: String?) {
        ctx(SetContentDescriptionAction(view, description))
    }
}
