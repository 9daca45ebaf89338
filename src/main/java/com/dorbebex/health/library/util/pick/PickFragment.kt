/*
 * Runs one image pick for a caller: when the view is created, start registers a result launcher
 * for the given type and, for gallery or camera, launches the system picker or camera at once.
 * Each result goes to a static companion handler, which passes URIs to the callback set through
 * cropCameraResult or selectResults and then removes the fragment. Those callbacks must be set
 * before the view is created, because the camera path can report failure from inside start. Camera
 * shots go to a fresh file under the cache directory, shared as a content URI through a
 * FileProvider.
 */
package com.dorbebex.health.library.util.pick

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.File
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.PickParam

/**
 * Fragment with no layout that runs one pick flow, hands the result to a callback and then removes
 * itself. The defaults give it the no-argument constructor the framework re-creates it with after
 * a restore; a re-created one starts no flow.
 */
@NBSInstrumented
class PickFragment(private val pickType: String = "", param: PickParam? = null) : Fragment() {

    /**
     * These are lateinit: only the launcher whose register function start calls is ever assigned,
     * and reading any other one throws UninitializedPropertyAccessException.
     */
    private lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    private lateinit var galleryLauncher: ActivityResultLauncher<Intent>
    private lateinit var cropLauncher: ActivityResultLauncher<Intent>
    /**
     * Content URI of the file handed to the camera; kept here because onCameraResult returns this
     * URI and reads nothing from the result intent.
     */
    private var photoUri: Uri? = null
    /**
     * Gets the camera or crop URI, or null on cancel or failure; cleared in onDestroy.
     */
    private var cropCameraCallback: ((Uri?) -> Unit)? = null
    /**
     * Gets gallery picks; a non-OK result never calls it.
     */
    private var selectCallback: ((List<Uri>?) -> Unit)? = null

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        AppLogger.logInfo(TAG, "onCreateView() pickIntent")
        // Registering and launching happen here, while the fragment is still in its created state,
        // which registerForActivityResult requires; a call made later would throw
        // IllegalStateException.
        start(pickType)
        val view = super.onCreateView(inflater, container, savedInstanceState)
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.logInfo(TAG, "onDestroy() ")
        // After this, a handler that still runs finds null callbacks and invokes nothing, and the
        // caller's lambdas are no longer held.
        cropCameraCallback = null
        selectCallback = null
    }

    @NBSInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @NBSInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    @NBSInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @NBSInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    fun getParam(): PickParam? = null

    fun getType(): String = pickType

    private fun registerCameraLauncher() {
        cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onCameraResult(this, result)
        }
    }

    private fun registerCropLauncher() {
        cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onCropResult(this, result)
        }
    }

    private fun registerGalleryLauncher() {
        galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onGalleryResult(this, result)
        }
    }

    /**
     * Sets the callback that receives the camera or crop result.
     *
     */
    fun cropCameraResult(callBack: (Uri?) -> Unit) {
        cropCameraCallback = callBack
    }

    /**
     * The caller's lambda takes List<Uri?>?, yet it fits the List<Uri>? field, because a function
     * that accepts the wider list type also accepts the narrower one.
     */
    fun selectResults(callBack: (List<Uri?>?) -> Unit) {
        selectCallback = callBack
    }

    /**
     * Starts the specified method.
     *
     * TYPE_CAMERA: Start the camera.
     * TYPE_CAMERA_VIDEO: Video is not supported at present.
     * TYPE_GALLERY: Start the system gallery.
     * TYPE_CROP: Register the crop result handler.
     */
    fun start(type: String) {
        when (type) {
            TYPE_CAMERA_VIDEO -> {
                // 暂不支持视频录制
            }

            TYPE_GALLERY -> {
                registerGalleryLauncher()
                AppLogger.logInfo(TAG, "startToGallery")
                // Below Android 13 the generic pick action is used with the local-only and
                // single-item extras; from 13 on, the photo-picker action gets no extras.
                val intent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    Intent(Intent.ACTION_PICK).apply {
                        putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                        putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 1)
                    }
                } else {
                    // 当前android版本≥13，推荐使用 PhotoPicker 访问相册。
                    Intent(MediaStore.ACTION_PICK_IMAGES)
                }
                // Set after the branch so that either intent is limited to images.
                intent.setType("image/*")
                galleryLauncher.launch(intent)
            }

            TYPE_CAMERA -> {
                registerCameraLauncher()
                try {
                    // Named by the current millisecond; createTempUri deletes any file of the same
                    // name, so a clash still yields a new empty file.
                    photoUri = createTempUri("${System.currentTimeMillis()}.png")
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    cameraLauncher.launch(takePictureIntent)
                } catch (e: Throwable) {
                    AppLogger.logDebug(TAG, "ex ${e.message}")
                    cropCameraCallback?.invoke(null)
                    parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                }
            }

            TYPE_CROP -> {
                registerCropLauncher()
            }
        }
    }


    companion object {
        private const val TAG = "HnPickUtil-PickFragment"
        const val TYPE_CAMERA = "TYPE_CAMERA"

        // Video is not supported at present.
        const val TYPE_CAMERA_VIDEO = "TYPE_CAMERA_VIDEO"
        const val TYPE_GALLERY = "TYPE_GALLERY"
        const val TYPE_CROP = "TYPE_CROP"

        private fun onGalleryResult(fragment: PickFragment, result: ActivityResult) {
            // A cancelled or failed pick calls no callback; the fragment is still removed at the
            // end.
            if (result.resultCode == RESULT_OK) {
                // Clip data is read first; without it the single data URI is used, or null if absent.
                if (result.data?.clipData != null) {
                    // Multiple selection arrives as clip data, and items without a URI are
                    // skipped: three items with one null URI give a two-element list, and this
                    // path never passes null.
                    val clipData = result.data?.clipData
                    val count = clipData?.itemCount ?: 0
                    val uriList = ArrayList<Uri>()
                    for (i in 0 until count) {
                        val imageUri = clipData?.getItemAt(i)?.uri
                        // 获取文件最后一段路径名字
                        val filName = imageUri?.lastPathSegment
                        AppLogger.logInfo(
                            "selectPhoto", "多选图片 $i :${imageUri?.path} $filName"
                        )
                        imageUri?.let {
                            uriList.add(it)
                        }
                    }
                    fragment.selectCallback?.invoke(uriList)
                } else {
                    fragment.selectCallback?.invoke(result.data?.data?.let { listOf(it) })
                }
            }
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state, where commit would throw.
            fragment.parentFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }

        private fun onCameraResult(fragment: PickFragment, result: ActivityResult) {
            AppLogger.logWarn(TAG, "onActivityResult() result:$result")
            // Success needs both RESULT_OK and a photoUri; the URI passed on is the one created
            // before launch, not anything from the result intent.
            if (result.resultCode == RESULT_OK && fragment.photoUri != null) {
                AppLogger.logInfo(TAG, "photoUri ${fragment.photoUri}")
                fragment.cropCameraCallback?.invoke(fragment.photoUri)
            } else {
                fragment.cropCameraCallback?.invoke(null)
                AppLogger.logInfo(TAG, "selectList path isNullOrEmpty")
            }
            fragment.parentFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }

        private fun onCropResult(fragment: PickFragment, result: ActivityResult) {
            AppLogger.logWarn(TAG, "initCrop() result:$result")
            if (result.resultCode == RESULT_OK) {
                // The crop URI is read from the returned intent, so RESULT_OK without data still
                // passes null.
                val uri = result.data?.data
                AppLogger.logInfo(TAG, "crop $uri")
                fragment.cropCameraCallback?.invoke(uri)
            } else {
                fragment.cropCameraCallback?.invoke(null)
            }
            fragment.parentFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }

        private fun createTempUri(fileName: String): Uri {
            // The watchface folder under cacheDir is created on first use; mkdirs also makes any
            // missing parents.
            val dir = File(AppContextHolder.getContext().cacheDir, "watchface")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val pickFile = File(dir, fileName)
            if (pickFile.exists()) {
                pickFile.delete()
            }
            pickFile.createNewFile()
            // getUriForFile throws IllegalArgumentException if the provider's configured paths do
            // not cover this file; the catch in start turns that into a null result.
            return FileProvider.getUriForFile(
                AppContextHolder.getContext(),
                "com.hihonor.health.watchface.provider",
                pickFile
            )
        }

    }
}
