package unnamed

import com.dorbebex.research.R
import com.dorbebex.research.library.widget.dialog.CommonContentButtonDialog

/** The content of the minors-mode dialog that ChildModeWindowTask shows. */
object ChildContentUnits : (CommonContentButtonDialog) -> CharSequence {
    @JvmStatic
    fun getInstance(): ChildContentUnits = this

    override fun invoke(dialog: CommonContentButtonDialog): CharSequence = ResBridge.getString(R.string.child_mode_content)
}
