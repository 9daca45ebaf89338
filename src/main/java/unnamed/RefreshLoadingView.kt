package unnamed

import android.view.View

/**
 * The loading view a pull-to-refresh layout drives while a list loads more items.
 */
interface RefreshLoadingView {
    fun getView(): View

    fun onPull(percent: Float, progress: Float)

    fun startLoading()

    fun stopLoading()

    fun onRelease()

    fun reset()
}
