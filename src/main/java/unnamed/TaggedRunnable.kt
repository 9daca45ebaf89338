/*
 * Runs one of two deferred actions, chosen by kind, casting target and payload to the types that
 * action needs. A target or payload of the wrong type throws ClassCastException when run.
 */
package unnamed

import android.app.Activity
import androidx.camera.core.MetadataImageReader
import androidx.camera.core.impl.ImageReaderProxy
import androidx.core.view.WindowInsetsControllerCompat

// kind为0时分发图像可用回调，否则按payload设置状态栏文字颜色
class TaggedRunnable(val kind: Int, val target: Any, val payload: Any) : Runnable {
  override fun run() {
    when (kind) {
      0 -> (payload as ImageReaderProxy.OnImageAvailableListener).onImageAvailable(
        target as MetadataImageReader,
      )
      else -> {
        val activity = target as Activity
        WindowInsetsControllerCompat(
          activity.window,
          activity.window.decorView,
        ).isAppearanceLightStatusBars = (payload as String) == "dark"
      }
    }
  }
}
