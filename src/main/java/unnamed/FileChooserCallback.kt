/*
 * Delivers a file-picker activity result to the single-file and multi-file callbacks held in
 * static fields on WebUtils. On RESULT_OK, the single callback gets the returned URI or Uri.EMPTY.
 * The multi callback gets the clip-data URIs, which are replaced by the data string when one is
 * present. On any other result code, both callbacks get empty values. Each callback field is set
 * to null after use, so a later result never reaches a stale callback.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.net.toUri
import com.hihonor.library.webbridge.core.WebUtils

class FileChooserCallback : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            Log.i(
                "WebUtils",
                "fileLauncher  RESULT_OK  filePathCallback=${WebUtils.fileChooserUriCallback}   filesPathCallback=${WebUtils.fileChooserUrisCallback}"
            )
            WebUtils.fileChooserUriCallback?.let {
                val uri = result.data?.data
                Log.i("WebUtils", "fileLauncher   uri=$uri")
                if (uri != null) {
                    it.onReceiveValue(uri)
                } else {
                    // A missing URI is answered with Uri.EMPTY instead of being skipped, so a
                    // waiting single-file callback always gets a value.
                    it.onReceiveValue(Uri.EMPTY)
                }
            }
            WebUtils.fileChooserUriCallback = null


            WebUtils.fileChooserUrisCallback?.let {
                var uris: Array<Uri> = arrayOf()
                result?.data?.clipData?.apply {
                    Log.i("WebUtils", "fileLauncher   clipData=$this")
                    val itemCount: Int = this.itemCount
                    // The array is sized to the clip item count and filled slot by slot; two
                    // selected items give a two-element array.
                    uris = Array(itemCount) { Uri.EMPTY }
                    for (index in 0 until itemCount) {
                        uris[index] = this.getItemAt(index).uri
                    }
                }
                // This block runs after the clip-data block, so a non-null data string replaces
                // any multi-selection with a one-element array.
                result?.data?.dataString?.apply {
                    Log.i("WebUtils", "fileLauncher   dataString=$this")
                    uris = arrayOf(this.toUri())
                }
                Log.i("WebUtils", "fileLauncher   result=$result")
                it.onReceiveValue(uris)
            }
            // The field is cleared even when no multi-file callback was set.
            WebUtils.fileChooserUrisCallback = null
        } else {
            Log.i(
                "WebUtils",
                "fileLauncher else filePathCallback=${WebUtils.fileChooserUriCallback} filesPathCallback=${WebUtils.fileChooserUrisCallback}"
            )
            WebUtils.fileChooserUriCallback?.onReceiveValue(Uri.EMPTY)
            WebUtils.fileChooserUriCallback = null
            WebUtils.fileChooserUrisCallback?.onReceiveValue(emptyArray())
            WebUtils.fileChooserUrisCallback = null
        }
    }
}
