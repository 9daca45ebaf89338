package unnamed

import android.widget.TextView

/** The label of a switch row for its accessibility text: the row's title as shown. */
class SwitchDescription(private val titleView: TextView) : () -> String {
    override fun invoke(): String = titleView.text.toString()
}
