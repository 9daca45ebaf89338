package unnamed

import android.animation.Animator
import android.content.Intent
import android.text.Html
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.material.animation.AnimatableView
import com.hihonor.android.support.adapter.base.BaseQuickAdapter
import com.hihonor.android.support.ui.ProblemListActivity
import com.hihonor.android.support.ui.WebViewActivity
import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.j0
import com.hihonor.push.sdk.u
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each method casts target to a different type, so target must match the interface actually in use
 * or the cast throws.
 */
class CallbackAdapter(
    val target: Any
) :
    CallbackToFutureAdapter.Resolver<Any>,
    u,
    AnimatableView.Listener,
    OnItemClickListener,
    CollectionTrigger.Listener,
    ImageAnalysis.Analyzer {

    override fun a(e: j0) {
        HonorMessageService.a(target as HonorMessageService, e)
    }

    override fun onItemClicked(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val problemListActivity = target as ProblemListActivity
        val size = adapter.data.size
        // Positions past the data, such as a footer row, are ignored.
        if (position < size) {
            val item = problemListActivity
                .problemAdapter
                .getItem(position) as HotAskFragment2?
            if (item != null) {
                val intent = Intent(problemListActivity, WebViewActivity::class.java)
                intent.putExtra("url", item.url)
                // The title may hold HTML markup; it is passed on as plain text.
                intent.putExtra("titleName", Html.fromHtml(item.title).toString())
                // SINGLE_TOP reuses a WebViewActivity already at the top instead of stacking
                // another.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                problemListActivity.startActivity(intent)
            }
        }
    }

    override fun analyze(image: ImageProxy) {
        val callback = target as com.king.zxing.b
        // Frame size is recorded on every frame, even when recognition is skipped.
        callback.q = image.width
        callback.r = image.height
        if (callback.j && !callback.k) {
            val recognizer = callback.i
            if (recognizer != null) {
                val result = recognizer.analyze(image, callback.p)
                callback.l.postValue(result)
            }
        }
        // Closed on every path; ImageAnalysis delivers no further frames until the current image
        // is closed.
        image.close()
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any {
        return Camera2CameraControl.e(target as Camera2CameraControl, completer)
    }

    override fun startCollecting() {
        val implementation = target as MineModuleServiceImpl
        CoroutineScope(Dispatchers.Main).launch(block = AccountRefreshCoroutine(null))
    }

    override fun onAnimationEnd() {
        (target as Animator).start()
    }
}
