/*
 * Asks the user to turn Bluetooth on through the system enable dialog, storing each caller's
 * callback in a shared set before launching; results go to the ActivityResultHandler built with
 * this object.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

class BluetoothEnableLauncher(activity: AppCompatActivity) : BluetoothHandler {

    /**
     * Registered in the constructor, so this object must be created before its activity is
     * started.
     */
    val launcher: ActivityResultLauncher<Intent> = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this)
    )

    val callbacks = HashSet<(Boolean) -> Unit>()

    override fun requestEnable(callback: (Boolean) -> Unit) {
        synchronized(callbacks) {
            callbacks.add(callback)
        }
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        launcher.launch(intent)
    }

}
