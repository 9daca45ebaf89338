/*
 * Pull-to-refresh header that fades and scales a loading icon while the user pulls, spins it in
 * onCancel, and labels itself with the last sync time from shared preferences. syncType, fixed at
 * construction, selects the preference key that is read. Only type 1 writes the current time in
 * seconds back to LAST_SYNC_TIME. The animation is created lazily once and then reused.
 */
package unnamed

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.dorbebex.research.R
import java.util.Locale

class PullToRefreshHeader : PressableView {
    private val context: Context
    private lateinit var headerView: View
    private lateinit var loadingView: ImageView
    private lateinit var headerText: TextView
    private var rotateAnimation: RotateAnimation? = null
    /**
     * The default 1 reads and writes LAST_SYNC_TIME; the two-argument constructor selects 5, the
     * message-center key.
     */
    private var syncType: Int = 1

    constructor(context: Context) {
        this.context = context
        // Inflated without a parent, so the caller attaches the view returned by getView.
        headerView = LayoutInflater.from(context).inflate(R.layout.headview_pulltorefreshlayout, null)
        loadingView = headerView.findViewById<ImageView>(R.id.iv_loading) as ImageView
        headerText = headerView.findViewById<TextView>(R.id.header_tv) as TextView
    }

    constructor(context: Context, type: Int) {
        this.context = context
        syncType = 5
        headerView = LayoutInflater.from(context).inflate(R.layout.headview_pulltorefreshlayout, null)
        loadingView = headerView.findViewById<ImageView>(R.id.iv_loading) as ImageView
        headerText = headerView.findViewById<TextView>(R.id.header_tv) as TextView
    }

    override fun getView() = headerView

    override fun onMove(y: Float, progress: Float) {
        // Below y = 16 the icon keeps its last values. From there, alpha and scale grow as y / 80,
        // capped at 1, so y = 40 gives 0.5 and y = 120 gives 1.
        if (y >= 16) {
            var alpha: Float = y / 80f
            if (alpha >= 1.0f) {
                alpha = 1f
            }
            loadingView.alpha = alpha
            loadingView.scaleX = alpha
            loadingView.scaleY = alpha
        }
    }

    override fun onRelease() {
        // Stops the spin and refreshes the label.
        loadingView.clearAnimation()
        updateTimeText()
    }

    override fun onStart() {
    }

    override fun onPress() {
    }

    override fun onCancel() {
        updateTimeText()

        if (syncType == 1) {
            // Stores seconds as an Int, which updateTimeText multiplies back by 1000.
            val time = (System.currentTimeMillis() / 1000).toInt()
            SpUtils.putInt(SpUtils.getDefault(), "LAST_SYNC_TIME", time)
        }

        if (rotateAnimation == null) {
            rotateAnimation = PushUtils.createRotateAnimation()
        }

        loadingView.startAnimation(rotateAnimation)
    }

    fun updateTimeText() {
        // Unknown types fall back to LAST_SYNC_TIME, and -1 marks a key that was never written.
        val preUpdateTime: Int = when (syncType) {
            2 -> {
                SpUtils.getDefault().getInt("last_sync_from_server_time", -1)
            }

            3 -> {
                SpUtils.getDefault().getInt("last_sync_device_time", -1)
            }

            4 -> {
                SpUtils.getDefault().getInt("last_sync_sport_time", -1)
            }

            5 -> {
                SpUtils.getDefault().getInt("last_sync_message_center_time", -1)
            }

            else -> {
                SpUtils.getDefault().getInt("LAST_SYNC_TIME", -1)
            }
        }

        // With no stored time the label shows the refreshing text. Otherwise the seconds become
        // milliseconds and are formatted as a numeric date with year and 24-hour time inside the
        // last_update_time template.
        headerText.text = if (preUpdateTime < 0) {
            context.resources.getString(R.string.refreshing)
        } else {
            String.format(
                Locale.getDefault(),
                context.resources.getString(R.string.last_update_time),
                DateUtils.formatDateTime(
                    AppContextHolder.appContext,
                    1000L * preUpdateTime,
                    DateUtils.FORMAT_SHOW_TIME or
                        DateUtils.FORMAT_SHOW_YEAR or
                        DateUtils.FORMAT_SHOW_DATE or
                        DateUtils.FORMAT_24HOUR or
                        DateUtils.FORMAT_NUMERIC_DATE
                )
            )
        }
    }
}
