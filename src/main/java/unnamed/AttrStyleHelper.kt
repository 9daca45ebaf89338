package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View

/** Keeps a view's styled attributes for the layout inspector (API 29+), as MultiscreenStyleHelper does for the help SDK's copy. */
object AttrStyleHelper {
    @JvmStatic
    fun applyStyleable(view: View, context: Context, attrs: IntArray, set: AttributeSet?, a: TypedArray, defStyleAttr: Int) {
        view.saveAttributeDataForStyleable(context, attrs, set, a, defStyleAttr, 0)
    }
}
