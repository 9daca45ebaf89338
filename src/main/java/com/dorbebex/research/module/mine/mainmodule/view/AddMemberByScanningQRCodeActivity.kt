/*
 * Lets a user add a member by scanning a QR code, either live through the camera or from one
 * picture picked in the gallery. Every outcome is reported as a numbered ScanResultEventBean,
 * serialized to JSON and dispatched through ScanQrCodeDispatcher, and then the activity finishes.
 * Camera scanning starts only once the CAMERA permission is held; otherwise a banner and a
 * permission request are shown, and a denial leads to a dialog that can open the app settings.
 * Decoded text is split by AppUtils.parsePair; when its first part is "1", the full text goes to
 * the view model's getScanBaseInfo, and addObserver turns the returned userInfo into the final
 * result code. The camera scan is released in onStop and rebuilt in onResume, and two flags carry
 * visible dialogs across saved instance state.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.PersistableBundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.Result
import com.hihonor.library.widget.permission.HnPermissionLayout
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.library.widget.HnTitleBar
import com.dorbebex.research.module.mine.databinding.ActivityAddMemberByScanningQrCodeBinding
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.FetchUserInfoResp
import com.dorbebex.research.module.mine.mainmodule.view.bean.rnevent.ScanResultEventBean
import com.dorbebex.research.module.mine.mainmodule.viewmodule.AddMemberByScanningQRCodeActivityViewModel
import com.king.zxing.CameraScan
import com.king.zxing.DefaultCameraScan
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.EnumMap
import unnamed.AppContext
import unnamed.CommonAlertDialog
import unnamed.DensityUtil
import unnamed.DialogWindowHelper
import unnamed.FilePaths
import unnamed.HnJsonUtil
import unnamed.HnLog
import unnamed.PermissionBanner
import unnamed.HnResourceUtil
import unnamed.NavigationBarUtil
import unnamed.AppUtils
import unnamed.CommonUtils2
import unnamed.McCardLogger
import unnamed.ScanQrCodeDispatcher
import unnamed.clickNoRepeat
import unnamed.getUserId
import unnamed.hnString
import unnamed.onLayoutReady
import unnamed.requestPermissions
import unnamed.visible

@NBSInstrumented
class AddMemberByScanningQRCodeActivity :
    BaseBVMActivity<ActivityAddMemberByScanningQrCodeBinding, AddMemberByScanningQRCodeActivityViewModel>(),
    CameraScan.OnScanResultCallback {

    /**
     * Created only by initCameraScan, which runs once the permission is held, so the release calls
     * check isInitialized first.
     */
    private lateinit var mCameraScan: DefaultCameraScan
    /**
     * Set when the user leaves for the app settings page from the denied dialog; onResume then
     * checks the permission again and clears it.
     */
    private var isJump = false
    /**
     * Set in every onStop so onResume knows the camera was released and must be rebuilt.
     */
    private var isBackgroud = false
    private var mDialogNotFoundUser: CommonAlertDialog? = null
    /**
     * Holds only CAMERA after initData; it is turned into the array passed to mPermissionLauncher.
     */
    private val permissionList = mutableListOf<String>()
    var mHnPermissionLayout: HnPermissionLayout? = null
    private var mPermissionDeniedDialog: CommonAlertDialog? = null
    private lateinit var mPermissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * These two flags mirror whether each dialog was showing when state was saved, and onCreate
     * reads them back to show that dialog again.
     */
    private var mShowNotFoundUserDialog = false
    private var mShowPermissionDeniedDialog = false
    private var mToolBar: HnTitleBar? = null
    /**
     * Registered in onCreate; if registration throws, the property stays uninitialized and the
     * generic catch in startToGallery logs the failure on launch.
     */
    private lateinit var startActivityToGallery: ActivityResultLauncher<Intent>

    override fun createViewModel(): AddMemberByScanningQRCodeActivityViewModel =
        AddMemberByScanningQRCodeActivityViewModel()

    override fun getLayoutId(): Int = R.layout.activity_add_member_by_scanning_qr_code

    /**
     * Registers the permission launcher. onCreate launches it after super.onCreate, so this
     * registration has to have run by then. A grant starts the camera and the click listeners, and
     * a denial shows the settings dialog.
     */
    override fun initData() {
        permissionList.add(Manifest.permission.CAMERA)
        mPermissionLauncher = requestPermissions {
            onGranted {
                initCameraScan()
                initListener()
            }
            onDenied {
                showPermissionDeniedDialog(this@AddMemberByScanningQRCodeActivity)
            }
        }
    }

    override fun isShowToolbar(): Boolean = false

    /**
     * Reads each dialog's isShowing at save time, so a dismissed dialog, whose field is null, is
     * stored as false.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mShowPermissionDeniedDialog = mPermissionDeniedDialog?.isShowing ?: false
        mShowNotFoundUserDialog = mDialogNotFoundUser?.isShowing ?: false
        outState.putBoolean(SHOW_PERMISSION_DENIED_DIALOG, mShowPermissionDeniedDialog)
        outState.putBoolean(SHOW_NOT_FOUND_DIALOG, mShowNotFoundUserDialog)
    }

    /**
     * Same as the single-argument overload, for the persistable variant.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        mShowPermissionDeniedDialog = mPermissionDeniedDialog?.isShowing ?: false
        mShowNotFoundUserDialog = mDialogNotFoundUser?.isShowing ?: false
        outState.putBoolean(SHOW_PERMISSION_DENIED_DIALOG, mShowPermissionDeniedDialog)
        outState.putBoolean(SHOW_NOT_FOUND_DIALOG, mShowNotFoundUserDialog)
    }

    /**
     * Both dialogs are redrawn for the new configuration; the permission dialog's window is set up
     * again before it reshows.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mDialogNotFoundUser?.reshow()
        mPermissionDeniedDialog?.window?.let {
            DialogWindowHelper.setupWindow(it, false, 7)
        }
        mPermissionDeniedDialog?.reshow()
    }

    /**
     * Handles the picture returned by the gallery; results other than RESULT_OK are ignored and
     * the activity stays open. It sends code 2 and finishes when the path cannot be resolved,
     * points inside this app's package, holds no QR code, or does not parse into a pair with first
     * part "1" and a second part. It sends code 4 when the copy fails or any throwable escapes.
     * Only a valid pair is handed to getScanBaseInfo, whose answer arrives through addObserver.
     */
    private fun galleryResult(it: ActivityResult) {
        val resultCode = it.resultCode
        HnLog.info(TAG, "onActivityResult  resultCode = $resultCode")
        if (resultCode == Activity.RESULT_OK) {
            var savePath: String? = ""
            try {
                val uri = it.data?.data
                val rawPath = McCardLogger.getPathFromUri(AppContext.get(), uri)
                if (rawPath.isNullOrBlank()) {
                    sendResultEvent(ScanResultEventBean(2))
                    finish()
                    return
                }
                // The path is made canonical so relative segments and links are resolved before
                // the package-name check; a file under the app's own data directory, whose path
                // contains the package name, is rejected with code 2.
                val canonicalPath = File(rawPath).canonicalPath
                val packageName: String? = this.packageName
                HnLog.debug(TAG, "galleryResult path:$canonicalPath")
                if (packageName != null && canonicalPath.contains(packageName)) {
                    sendResultEvent(ScanResultEventBean(2))
                    finish()
                    return
                }
                // Reads the content through the content resolver into a private copy, which the
                // finally block deletes after decoding.
                savePath = saveContentToExternalAppFilesPath(AppContext.get(), uri)
                HnLog.warn(
                    TAG,
                    "galleryResult uri = $uri, path = $savePath",
                )
                if (savePath != null) {
                    val bitmap = decodeSampledBitmapFromPath(savePath)
                    val bitmapResult = getZxingResult(bitmap)
                    if (bitmapResult != null) {
                        val pair = AppUtils.parsePair(bitmapResult)
                        if (pair != null) {
                            if (pair.first == "1") {
                                HnLog.info(
                                    TAG,
                                    "galleryResult pair.second = ${pair.second}",
                                )
                                // When the first part is "1" but the second is null, code 2 is
                                // sent and the activity finishes.
                                if (pair.second != null) {
                                    mViewModel.getScanBaseInfo(bitmapResult)
                                } else {
                                    sendResultEvent(ScanResultEventBean(2))
                                    finish()
                                }
                            } else {
                                sendResultEvent(ScanResultEventBean(2))
                                finish()
                                HnLog.info(
                                    TAG,
                                    "galleryResult pair.first = ${pair.first}",
                                )
                            }
                        } else {
                            sendResultEvent(ScanResultEventBean(2))
                            finish()
                            HnLog.info(TAG, "galleryResult pair is null")
                        }
                    } else {
                        sendResultEvent(ScanResultEventBean(2))
                        finish()
                        HnLog.info(TAG, "galleryResult bitmapResult is null")
                    }
                } else {
                    sendResultEvent(ScanResultEventBean(4))
                    finish()
                    HnLog.info(TAG, "galleryResult path isNullOrEmpty")
                }
            } catch (e: Throwable) {
                sendResultEvent(ScanResultEventBean(4))
                finish()
                HnLog.error(TAG, "onActivityResult ex ${e.message}")
            } finally {
                // Runs on success and on failure alike, so the temporary copy does not outlive
                // this call.
                com.blankj.utilcode.util.FileUtils.delete(savePath)
            }
        }
    }

    /**
     * The first decode only fills the options' outWidth and outHeight without allocating pixels.
     * The second decode uses the same options with bounds-only turned off and returns the full
     * bitmap, or null if decoding throws.
     */
    private fun decodeSampledBitmapFromPath(path: String): Bitmap? {
        return try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            NBSBitmapFactoryInstrumentation.decodeFile(path, options)
            options.inJustDecodeBounds = false
            NBSBitmapFactoryInstrumentation.decodeFile(path, options)
        } catch (e: Exception) {
            HnLog.printException(e)
            null
        }
    }

    /**
     * Copies all ARGB pixels into an int array (a 1080 by 1920 image needs 2,073,600 entries),
     * binarizes them with HybridBinarizer and runs a QR-only reader with UTF-8 and TRY_HARDER
     * hints. The reader's exceptions are caught and logged, so the result is the decoded text, or
     * null when the bitmap is null or no code is found.
     */
    private fun getZxingResult(bitmap: Bitmap?): String? {
        bitmap ?: return null
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        val source = RGBLuminanceSource(width, height, pixels)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))

        val reader = QRCodeReader()

        val hints = EnumMap<DecodeHintType, Any>(
            DecodeHintType::class.java,
        )
        hints[DecodeHintType.CHARACTER_SET] = "utf-8"
        hints[DecodeHintType.TRY_HARDER] = true
        try {
            val result = reader.decode(binaryBitmap, hints).toString()
            HnLog.info(TAG, "getZxingResult result = $result")
            return result
        } catch (e: Exception) {
            HnLog.error(TAG, HnLog.getStackTraceString(e))
        }
        return null
    }

    /**
     * Builds a new DefaultCameraScan on each call, which is why onResume can call it again after
     * onStop released the previous one.
     */
    fun initCameraScan() {
        // Converts the width to dp with rounding to nearest: 1080 px at density 3.0 gives 360.5,
        // truncated to 360. The value is only logged.
        val screenWidth =
            (AppContext.get().resources.displayMetrics.widthPixels / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        HnLog.info(TAG, "screenWidth=$screenWidth")
        // Waits for layout so the view positions are real. The scan line runs between llCenter's
        // top and bottom; without llCenter it starts below scanTv plus its bottom margin and ends
        // 235 dp further down.
        mBinding.root.onLayoutReady {
            val firstHeight = mBinding.scanTv.bottom + ((mBinding.scanTv.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            HnLog.info(TAG, "topOffset=$firstHeight")
            mBinding.viewfinderView.scannerStart = mBinding.llCenter?.top ?: firstHeight
            mBinding.viewfinderView.scannerEnd = mBinding.llCenter?.bottom ?: (firstHeight + DensityUtil.dpToPx(235f))
            mBinding.viewfinderView.visible()
        }
        // Single-result decoding over all formats, with no inverted-luminance pass; beeping is off
        // and auto zoom is on.
        val c = DecodeConfig()
        c.hints = DecodeFormatManager.ALL_HINTS
        c.isMultiDecode = false
        c.isSupportLuminanceInvert = false
        mCameraScan =
            DefaultCameraScan(
                this,
                mBinding.previewView,
            )
        mCameraScan.apply {
            setOnScanResultCallback(this@AddMemberByScanningQRCodeActivity)
            setAnalyzer(MultiFormatAnalyzer(c))
            setPlayBeep(false)
            setNeedAutoZoom(true)
            setCameraConfig(com.king.zxing.config.ResolutionCameraConfig(this@AddMemberByScanningQRCodeActivity))
            startCamera()
        }
    }

    /**
     * Turns the view model's userInfo into a result code and always finishes. A false first part
     * gives 4, and a null second part gives 2. By checkCode, 1 gives 1 when the scanned userId
     * equals the signed-in user's id, and otherwise 5 with the id, account, nickname and avatar,
     * where nulls become empty strings. A checkCode of 2 gives 2, 5 gives 1, 3 and 4 give 3, and
     * any other value gives 2.
     */
    private fun addObserver() {
        mViewModel.userInfo.observe(this) {
            if (it.first) {
                val second = it.second
                if (second != null) {
                    when (second.checkCode) {
                        1 -> {
                            sendResultEvent(
                                if (second.userId == HnAccountManager.getUserId()) {
                                    ScanResultEventBean(1)
                                } else {
                                    ScanResultEventBean(
                                        5,
                                        FetchUserInfoResp(
                                            second.userId.orEmpty(),
                                            second.userAccount.orEmpty(),
                                            second.nickname.orEmpty(),
                                            second.avatar.orEmpty(),
                                        ),
                                    )
                                },
                            )
                            this@AddMemberByScanningQRCodeActivity.finish()
                        }
                        2 -> {
                            sendResultEvent(ScanResultEventBean(2))
                            this@AddMemberByScanningQRCodeActivity.finish()
                        }
                        5 -> {
                            sendResultEvent(ScanResultEventBean(1))
                            this@AddMemberByScanningQRCodeActivity.finish()
                        }
                        3, 4 -> {
                            HnLog.info(TAG, "addObserver() result = $it")
                            sendResultEvent(ScanResultEventBean(3))
                            this@AddMemberByScanningQRCodeActivity.finish()
                        }
                        else -> {
                            sendResultEvent(ScanResultEventBean(2))
                            this@AddMemberByScanningQRCodeActivity.finish()
                        }
                    }
                } else {
                    HnLog.info(TAG, "addObserver() it.second is null")
                    sendResultEvent(ScanResultEventBean(2))
                    this@AddMemberByScanningQRCodeActivity.finish()
                }
            } else {
                HnLog.info(TAG, "addObserver() it.first = false")
                sendResultEvent(ScanResultEventBean(4))
                this@AddMemberByScanningQRCodeActivity.finish()
            }
        }
    }

    // Serializes the bean and hands it to the RN event channel; an empty string is sent when serialization fails.
    private fun sendResultEvent(bean: ScanResultEventBean) {
        val json = try {
            HnJsonUtil.jsonEngine.adapter(ScanResultEventBean::class.java).toJson(bean)
        } catch (e: Exception) {
            HnLog.error(
                "HnJsonUtil",
                "toJson Exception:${HnLog.getStackTraceString(e)} ${ScanResultEventBean::class.java}",
            )
            null
        }
        ScanQrCodeDispatcher.dispatchScanResult(json ?: "")
    }

    /**
     * Copies the uri's bytes in 4 KB chunks into a file under the external Pictures files
     * directory, named by the current time in milliseconds with a .jpg suffix. A null uri returns
     * null. An IOException deletes the partial file and returns null. Other exceptions, such as a
     * NullPointerException when openInputStream returns null, reach the caller's catch. Both
     * streams are closed in every case.
     */
    private fun saveContentToExternalAppFilesPath(context: Context, uri: Uri?): String? {
        var ins: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        var outFilePath: String? = null
        try {
            if (uri == null) {
                HnLog.error(TAG, "saveContentToExternalAppFilesPath uri is null")
                return null
            }
            ins = context.contentResolver.openInputStream(uri)
            val dirPath = StringBuilder()
                .append(
                    when (com.blankj.utilcode.util.SDCardUtils.isSDCardEnableByEnvironment()) {
                        true -> FilePaths.getPath(
                            com.blankj.utilcode.util.Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        )
                        false -> ""
                    },
                ).append(File.separator)
                .toString()
            com.blankj.utilcode.util.FileUtils.createOrExistsDir(dirPath)
            outFilePath = dirPath + System.currentTimeMillis() + ".jpg"

            fileOutputStream = FileOutputStream(outFilePath)
            val buffer = ByteArray(4 * 1024)

            var count: Int
            // read returns -1 at the end of the stream, and each pass writes only the count of
            // bytes actually read.
            while (ins!!.read(buffer).also { count = it } != -1) {
                fileOutputStream.write(buffer, 0, count)
            }
        } catch (e: IOException) {
            HnLog.error(TAG, HnLog.getStackTraceString(e))
            com.blankj.utilcode.util.FileUtils.delete(outFilePath)
            outFilePath = null
        } finally {
            com.blankj.utilcode.util.CloseUtils.closeIOQuietly(ins)
            com.blankj.utilcode.util.CloseUtils.closeIOQuietly(fileOutputStream)
        }
        return outFilePath
    }

    /**
     * Both handlers use clickNoRepeat. The torch toggle reads the current torch state, flips it,
     * and sets the icon, the selected state and the label to match the new state.
     */
    fun initListener() {
        mBinding.llOpenLight.clickNoRepeat {
            val isTorchOn = mCameraScan.isTorchEnabled
            mCameraScan.enableTorch(!isTorchOn)
            mBinding.ivOpenLight.isSelected = !isTorchOn
            if (!isTorchOn) {
                mBinding.ivOpenLight.setImageDrawable(
                    ContextCompat.getDrawable(
                        AppContext.get(),
                        R.drawable.public_flashlight_on_filled,
                    ),
                )
                mBinding.tvOpenLight.text =
                    HnResourceUtil.hnStringId(R.string.family_add_member_scan_light_down)
            } else {
                mBinding.ivOpenLight.setImageDrawable(
                    ContextCompat.getDrawable(
                        AppContext.get(),
                        R.drawable.public_flashlight_filled,
                    ),
                )
                mBinding.tvOpenLight.text =
                    HnResourceUtil.hnStringId(R.string.family_add_member_scan_light)
            }
        }

        mBinding.selectFromGallery.clickNoRepeat {
            startToGallery()
        }
    }

    /**
     * Builds a three-line message of possible reasons with numbered items and shows it with a
     * single acknowledge button. In this file it is shown from onCreate when the saved flag says
     * it was showing.
     */
    private fun showDialogQRCodeNotFoundUser(context: Context) {
        val msg =
            hnString(R.string.possible_reason) + "\n" +
                hnString(R.string.family_add_member_qrcode_invalid_tip, 1, 30) + "\n" +
                hnString(R.string.cannot_add_oversea_user, 2)
        mDialogNotFoundUser =
            CommonAlertDialog(
                context,
                context.getString(R.string.search_user_fail),
                msg,
                arrayOf(context.getString(R.string.Know)),
            )
        (mDialogNotFoundUser)?.show()
    }

    /**
     * Shows a two-button dialog. Cancelling does nothing, while confirming sets isJump and opens
     * this app's details settings, so onResume checks the permission again on return.
     */
    fun showPermissionDeniedDialog(context: Context) {
        val title = hnString(R.string.permission_apply)
        val button2 = hnString(R.string.permission_go_to_setting)
        val msg: String =
            String.format(button2, hnString(R.string.honor_research_app_name), hnString(R.string.permission_related))
        val permissionDeniedDialog = CommonAlertDialog(
            context,
            title,
            msg,
            arrayOf(hnString(R.string.no), hnString(R.string.go_to_set_btn)),
        ).apply {
            // Clearing the field on dismiss lets onSaveInstanceState record false and keeps later
            // reshow calls away from a dismissed dialog.
            setOnDismissListener { _ ->
                mPermissionDeniedDialog = null
            }
            callback =
                object : unnamed.CommonBottomTipDialog.ResultCallback {
                    override fun onFail() { }

                    override fun onSuccess() {
                        isJump = true
                        com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings()
                    }
                }
            show()
        }
        mPermissionDeniedDialog = permissionDeniedDialog
    }

    /**
     * The navigation button finishes the activity; the back icon and the title both use the
     * inverse primary text colour.
     */
    private fun initToolBar() {
        mToolBar = findViewById(R.id.toolbar)
        mBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
        mToolBar?.setBackIconTint(
            ContextCompat.getColor(AppContext.get(), com.hihonor.uikit.hwcommon.R.color.magic_text_primary_inverse),
        )
        mToolBar?.setTitleColor(
            ContextCompat.getColor(AppContext.get(), com.hihonor.uikit.hwcommon.R.color.magic_text_primary_inverse),
        )
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // The saved flags are read before super.onCreate, and a dialog that was showing when state
        // was saved is shown again.
        if (savedInstanceState != null) {
            mShowPermissionDeniedDialog = savedInstanceState.getBoolean(SHOW_PERMISSION_DENIED_DIALOG)
            mShowNotFoundUserDialog = savedInstanceState.getBoolean(SHOW_NOT_FOUND_DIALOG)
        }
        if (mShowNotFoundUserDialog) showDialogQRCodeNotFoundUser(this)
        if (mShowPermissionDeniedDialog) showPermissionDeniedDialog(this)
        super.onCreate(savedInstanceState)
        initToolBar()
        // Makes the status bar transparent and lets the layout draw behind it. From Android Q the
        // navigation bar is made transparent too, and the visibility flags are replaced, which
        // drops LAYOUT_STABLE.
        WeakReference(this@AddMemberByScanningQRCodeActivity).get()?.window?.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NavigationBarUtil.setup(this)
                navigationBarColor = Color.TRANSPARENT
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
        // Without the CAMERA permission a banner is shown and the request is launched; the grant
        // callback registered in initData then starts the camera. With the permission already
        // held, the camera starts right away.
        if (!CommonUtils2.hasAllPermissions(AppContext.get(), arrayOf(Manifest.permission.CAMERA))) {
            mHnPermissionLayout =
                PermissionBanner.PermissionBannerFactory.showBanner(this, "CAMERA")
            mPermissionLauncher.launch(
                permissionList.toTypedArray(),
            )
        } else {
            initCameraScan()
            initListener()
        }
        // Attached once per creation, after the permission branch; it serves both camera and
        // gallery scans.
        addObserver()
        try {
            startActivityToGallery =
                registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult(),
                ) { result ->
                    galleryResult(result)
                }
        } catch (e: Exception) {
            HnLog.logException(TAG, e)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // After a return from the settings page the permission is checked again. isBackgroud is
        // cleared too, because onStop also set it, and a second initCameraScan would otherwise run
        // below.
        if (isJump) {
            if (!CommonUtils2.hasAllPermissions(AppContext.get(), arrayOf(Manifest.permission.CAMERA))) {
                mHnPermissionLayout =
                    PermissionBanner.PermissionBannerFactory.showBanner(this, "CAMERA")
                mPermissionLauncher.launch(
                    permissionList.toTypedArray(),
                )
            } else {
                initCameraScan()
                initListener()
            }
            isJump = false
            isBackgroud = false
        }
        // isBackgroud is set in onStop. The camera is rebuilt and the light icon and label reset to
        // their off state.
        if (isBackgroud) {
            initCameraScan()
            mBinding.ivOpenLight.isSelected = false
            mBinding.ivOpenLight.setImageDrawable(
                ContextCompat.getDrawable(
                    AppContext.get(),
                    R.drawable.public_flashlight_filled,
                ),
            )
            mBinding.tvOpenLight.text = HnResourceUtil.hnStringId(R.string.family_add_member_scan_light)
            isBackgroud = false
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }
    /**
     * Releases the camera whenever the activity leaves the screen; onResume rebuilds it through
     * isBackgroud.
     */
    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
        if (::mCameraScan.isInitialized) {
            mCameraScan.release()
        }
        isBackgroud = true
    }

    /**
     * Releases the camera if it was created and dismisses both dialogs before the window goes
     * away.
     */
    override fun onDestroy() {
        if (::mCameraScan.isInitialized) {
            mCameraScan.release()
        }
        mPermissionDeniedDialog?.dismiss()
        mDialogNotFoundUser?.dismiss()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * Opens the picker for one image from external storage. Unless the manufacturer string
     * contains a certain lowercase vendor name, the intent is pinned to the first system-only
     * activity that can handle it. From Android 13 the ResolveInfoFlags overload of
     * queryIntentActivities is used. Launch failures are only logged, and the scanner stays open.
     */
    private fun startToGallery() {
        HnLog.info(TAG, "startToGallery")
        val intent = Intent(Intent.ACTION_PICK).apply {
            setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*",
            )
            putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 1)
        }
        val isXiaomi =
            Build.MANUFACTURER
                ?.let { !it.isNullOrBlank() && it.contains("xiaomi") }
                ?: false
        if (!isXiaomi) {
            val appList =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.queryIntentActivities(
                        intent,
                        PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_SYSTEM_ONLY.toLong()),
                    )
                } else {
                    packageManager.queryIntentActivities(intent, PackageManager.MATCH_SYSTEM_ONLY)
                }
            val info = appList.firstOrNull()
            val packageName = info?.activityInfo?.packageName
            val className = appList.firstOrNull()?.activityInfo?.name
            if (packageName != null && className != null) {
                intent.component = ComponentName(packageName, className)
            }
        }
        try {
            startActivityToGallery.launch(intent)
        } catch (ex: ActivityNotFoundException) {
            HnLog.logException(TAG, ex)
        } catch (ex: Exception) {
            HnLog.logException(TAG, ex)
        }
    }

    /**
     * A non-null result stops further frame analysis, so only one decoded code is processed. Text
     * whose parsed first part is "1" goes to getScanBaseInfo, and the response is handled in
     * addObserver; any other text sends code 2 and finishes. A null result changes nothing but the
     * log, and the method always returns true.
     */
    override fun onScanResultCallback(result: Result?): Boolean {
        if (result != null) {
            mCameraScan.setAnalyzeImage(false)
            val pair = AppUtils.parsePair(result.text)
            if (pair != null) {
                if (pair.first == "1") {
                    HnLog.info(TAG, "pair.second = ${pair.second}")
                    mViewModel.getScanBaseInfo(
                        result.text.orEmpty(),
                    )
                } else {
                    sendResultEvent(
                        ScanResultEventBean(2),
                    )
                    finish()
                }
            } else {
                sendResultEvent(
                    ScanResultEventBean(2),
                )
                finish()
            }
        }
        HnLog.info(TAG, "onResultCallback result = $result")
        return true
    }

    override fun onScanResultFailure() {
    }

    fun toolbarRequestFocus() {
    }

    companion object {
        const val TAG = "AddMemberByScanningQRCodeActivity_tag"
        /**
         * Bundle keys for the two dialog flags saved in onSaveInstanceState and read back in
         * onCreate.
         */
        private const val SHOW_PERMISSION_DENIED_DIALOG = "show_permission_denied_dialog"
        private const val SHOW_NOT_FOUND_DIALOG = "show_not_found_dialog"
    }
}
