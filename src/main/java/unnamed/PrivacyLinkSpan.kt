/*
 * Clickable text span that logs its URL when tapped and opens it in the simple web activity route
 * through ARouter, with the title extra set to "no". It draws the link in the accent color with no
 * underline or shadow.
 */
package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.dorbebex.research.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class PrivacyLinkSpan(val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        // The enter and exit instrumentation calls bracket the handler and must stay paired around
        // the navigation.
        NBSActionInstrumentation.onClickEventEnter(widget)
        AppLogger.logInfo(
            "ProjectPrivacyClick", "click $url"
        )
        ARouter.getInstance()
            .build("/web_module/web_simple_activity")
            .withString("key_web_url", this.url)
            .withString("key_web_title", "no")
            .navigation()
        NBSActionInstrumentation.onClickEventExit();
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The color is resolved from the application context held by AppContextHolder, not from
        // the widget's context.
        ds.color = ContextCompat.getColor(AppContextHolder.getContext(), R.color.magic_accent)
        ds.isUnderlineText = false  //去除连接下划线
        ds.clearShadowLayer()
    }
}
