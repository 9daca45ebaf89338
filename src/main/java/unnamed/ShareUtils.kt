/*
 * Static helpers for sharing. They encode a bitmap as PNG bytes, build a file-provider authority
 * from the app's package name, and show a localized not-installed toast on the main thread.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.dorbebex.research.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NBSInstrumented
open class ShareUtils {
    companion object {
    fun compressToPngBytes(bitmap: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the encoder ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val byteArray = baos.toByteArray()
        try {
            // The bytes are taken before closing, so a close failure is only logged and the array
            // is still returned.
            baos.close()
        } catch (e: IOException) {
            AppLogger.logDebug("share", MessageFormatter.format("bmpToByteArray error is ", e))
        }
        return byteArray
    }

    @JvmStatic
    fun getFileProviderAuthority(context: Context): String {
        // A package of com.example.app gives com.example.app.fileprovider.
        return context.applicationContext.packageName + ".fileprovider"
    }

    @JvmStatic
    fun showAppNotInstalledToast(appName: String) {
        // The tip string is a format pattern, filled with appName under the default locale.
        val toastMessage = String.format(
            Locale.getDefault(),
            CommonLibrary.getString(R.string.app_no_install_tip),
            appName
        )
        // Formatting runs on the calling thread. Only the toast task runs, in a new
        // Main-dispatcher scope that is not tied to any lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            NetworkErrorToastTask(toastMessage, false).run()
        }
    }
}
}
