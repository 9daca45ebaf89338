package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.dorbebex.research.module.mine.mainmodule.view.AddMemberByScanningQRCodeActivity
import com.hihonor.library.widget.permission.HnPermissionLayout
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KMutableProperty0

/** Asks the user to turn Bluetooth on (HnDeviceModule.enableBluetooth); the callback hears whether it is on. */
interface BluetoothHandler {
    fun requestEnable(callback: (Boolean) -> Unit)
}

/** Whether the bound watch is a Watch 5, by the name it reports. */
fun HealthDeviceProxy.isWatch5(): Boolean = getConnectedDevice()?.name?.contains("WATCH 5", ignoreCase = true) == true

/** Where the location of HnLocalModule comes from: NativeLocationHelper asks for it, an adapter registers for it. */
interface CallbackSource {
    fun registerCallback(callBack: (String, Int) -> Unit) {
        requestLocation(callBack)
    }

    fun requestLocation(callBack: (String, Int) -> Unit) {
        registerCallback(callBack)
    }
}

typealias CallbackHelper = CallbackSource

/**
 * The location request of HnLocalModule: the permission launcher and location source of the React
 * activity (HnBasePackage sets them), and the JS side's callback (address, result code).
 */
class LocalManager {
    lateinit var mLauncher: ActivityResultLauncher<Array<String>>
    lateinit var localHelper: CallbackSource
    var mCallback: (String, Int) -> Unit = { _, _ -> }

    /** A denial the user can no longer be asked about goes to the JS side as well. */
    val errorCallback: ((String, Int) -> Unit)? get() = mCallback

    object LocationPermissionHolderInstance {
        val instance = LocalManager()
    }
}

/** Registers a request for several permissions whose answer goes to the holder's callbacks. */
fun AppCompatActivity.requestPermissions(block: CallbackHolder.() -> Unit): ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionResultCallback(this, CallbackHolder().apply(block)))

/** The QR page's camera request: the answer closes the page's banner and goes to its callbacks. */
fun AddMemberByScanningQRCodeActivity.requestPermissions(block: CallbackHolder.() -> Unit): ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), CameraPermissionResultCallback(this, CallbackHolder().apply(block), ::mHnPermissionLayout))

/** Large page parameters React Native hands to a native page by type (HnRouterModule puts, the weekly report's share preview takes). */
object BigDataParamsCache {
    val params = ConcurrentHashMap<String, String>()
}

/** Hears the QR code scans (AddMemberByScanningQRCodeActivity through ScanQrCodeDispatcher). */
interface ScanListener {
    fun onCancel()

    fun onMsgStateChanged(msgInfo: String)

    fun onStart() {}

    fun onResult(msgInfo: String) = onMsgStateChanged(msgInfo)
}

/** The camera request's answer: the banner closes, then the holder hears granted or the denied permissions. */
class CameraPermissionResultCallback(
    private val activity: AppCompatActivity,
    private val callbacks: CallbackHolder,
    private val banner: KMutableProperty0<HnPermissionLayout?>,
) : ActivityResultCallback<Map<String, Boolean>> {
    constructor(activity: AppCompatActivity, callbacks: CallbackHolder, handler: CameraPermissionHandler) :
        this(activity, callbacks, handler::permissionLayout)

    override fun onActivityResult(result: Map<String, Boolean>) {
        banner.get()?.dismiss()
        banner.set(null)
        val denied = result.filterValues { !it }.keys.toList()
        if (result.isNotEmpty() && denied.isEmpty()) callbacks.onComplete.invoke() else callbacks.onFailure.invoke(denied)
    }
}

/** Shows the camera permission's banner while the system asks. */
class MainThreadTask(private val handler: CameraPermissionHandler, private val kind: Int) : Runnable {
    override fun run() {
        handler.permissionLayout = PermissionBanner.PermissionBannerFactory.showBanner(handler.activity, "CAMERA")
    }
}
