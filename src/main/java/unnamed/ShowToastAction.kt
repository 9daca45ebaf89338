/*
 * Shows a long-duration toast whose default view is replaced by an inflated custom layout carrying
 * the message. The toast is shown only if inflation returns a view.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.dorbebex.research.R

class ShowToastAction(
    private val message: String,
) {
    fun show() {
        Toast
            .makeText(
                AppContextHolder.context,
                message,
                Toast.LENGTH_LONG,
            )?.apply {
                LayoutInflater
                    .from(
                        AppContextHolder.context,
                    ).inflate(R.layout.layout_custom_toast, null)
                    ?.apply {
                        // If the layout has no view with this id, the text stays unset but the
                        // toast still shows.
                        this.findViewById<TextView>(com.networkbench.R.id.message)?.text = message
                    }?.also {
                        this.view = it
                        // Resolves to the Toast receiver from the outer apply, not this class's
                        // own show, so it does not recurse.
                        show()
                    }
            }
    }
}
