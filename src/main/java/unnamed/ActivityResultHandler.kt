/*
 * Turns an activity result into a yes/no flag and hands it to every callback queued on the
 * launcher. It then empties the queue, so each queued callback runs once per result.
 */
package unnamed

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ActivityResultHandler constructor(val bluetoothEnableLauncher: BluetoothEnableLauncher) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        var enabled = false
        // -1 is Activity.RESULT_OK; any other code, including a cancel, reports false.
        if (result.resultCode == -1) {
            enabled = true
        }
        // Locking the shared list stops other threads from adding or removing callbacks while it
        // is walked and cleared.
        synchronized(bluetoothEnableLauncher.callbacks) {
            val iterator: Iterator<*> = bluetoothEnableLauncher.callbacks.iterator()
            while (iterator.hasNext()) {
                (iterator.next() as (Boolean) -> Unit).invoke(enabled)
            }
            bluetoothEnableLauncher.callbacks.clear()
        }
    }
}
