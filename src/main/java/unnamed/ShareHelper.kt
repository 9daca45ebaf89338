/*
 * Saves bitmaps to the app's external pictures directory, adds saved images to the system gallery,
 * and shares files, text or web pages. saveBitmap returns a path that insertImageToGallery or
 * shareImageFile can then take. Text sharing goes to WeiboShareHandler and web page sharing goes
 * to WeChatShareHelper. The pictures and documents directories are each resolved once, lazily, and
 * created on first use.
 */
package unnamed

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ShareHelper : ShareDelegate, ShareChannel {

    val imageShareDelegate: WeiboShareHandler = WeiboShareHandler
    val webShareDelegate: WeChatShareHelper = WeChatShareHelper
    val fileProviderHelper: FileProviderHelper = FileProviderHelper

    /**
     * 图片存储路径
     */
    private val picturesDir: String by lazy {
        // Without external storage no app directory is prefixed, so only the separator remains.
        val dir = (if (!com.blankj.utilcode.util.SDCardUtils.isSDCardEnableByEnvironment()) "" else FilePaths.getPath(
            com.blankj.utilcode.util.Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )) + File.separator
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(dir)
        dir
    }

    /**
     * 文档存储路径
     */
    private val documentsDir: String by lazy {
        // Resolved the same way as picturesDir, but for the documents directory.
        val dir = (if (!com.blankj.utilcode.util.SDCardUtils.isSDCardEnableByEnvironment()) "" else FilePaths.getPath(
            com.blankj.utilcode.util.Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        )) + File.separator
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(dir)
        dir
    }

    /**
     * 保存bitmap为图片文件，成功返回文件路径，失败返回null
     */
    fun saveBitmap(
        bitmap: Bitmap,
        compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        recycleBitmap: Boolean = false
    ): String? {
        var desPath: String? = null
        // The file name is the current time in milliseconds plus an extension chosen by format:
        // JPEG gives .jpg, PNG gives .png, and any other format gives .webp, so two saves in the
        // same millisecond get the same name.
        var picPath = picturesDir + System.currentTimeMillis() + when (compressFormat) {
            Bitmap.CompressFormat.JPEG -> ".jpg"
            Bitmap.CompressFormat.PNG -> ".png"
            else -> ".webp"
        }
        try {
            val file = File(picPath)
            // use closes the stream even if compress throws; lossless formats such as PNG ignore
            // the quality value of 100.
            FileOutputStream(file).use { fos ->
                bitmap.compress(compressFormat, 100, fos)
            }
            // Recycling happens only after a successful write, so on failure the caller still
            // holds a usable bitmap.
            if (recycleBitmap) {
                bitmap.recycle()
            }
            desPath = picPath
        } catch (e: Exception) {
            // Any failure is logged and null is returned instead of an exception.
            logDebug("ShareHelper", ExceptionText.appendErrorMessage(e, StringBuilder("saveBitMap  Exception:")))
        }
        return desPath
    }

    @JvmStatic
    fun insertImageToGallery(activity: Activity, path: String?) {
        if (path.isNullOrEmpty()) {
            return
        }
        // Gallery insertion runs on IO and its outcome is only logged, so callers get no result
        // back.
        CoroutineScope(Dispatchers.IO).launch {
            val isSuccess = insertMediaPictures(activity, path)
            logInfo(tag = "", message = "share success ${isSuccess}")
        }
    }

    private fun insertMediaPictures(context: Context, path: String): Boolean {
        var success = false
        val file = File(path)
        // On Q and later the file is passed to insertImage; older versions insert a row with the
        // file path and then trigger a media scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (file.exists()) {
                try {
                    // 把文件插入到系统图库
                    MediaStore.Images.Media.insertImage(
                        context.contentResolver, file.canonicalPath, file.name, null
                    )
                    success = true
                } catch (e: FileNotFoundException) {
                    logDebug("ShareHelper", "insertMediaPictures -- FileNotFoundException:${AppLogger.describeError(e)}")
                }
            }
        } else {
            if (file.exists()) {
                try {
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.DATA, file.canonicalPath)
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/*")
                    values.put(MediaStore.Images.Media.DATE_TAKEN, "" + System.currentTimeMillis())
                    context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    MediaScannerConnection.scanFile(
                        context, arrayOf(file.canonicalPath), arrayOf("image/*"), null
                    )
                    success = true
                } catch (e: Exception) {
                    logDebug("ShareHelper", ExceptionText.appendErrorMessage(e, StringBuilder("insertMediaPictures -- Exception:")))
                }
            }
        }
        return success
    }

    fun shareImageFile(context: Context, desPath: String?, type: String = "image/*"): Boolean {
        if (desPath.isNullOrEmpty()) {
            return false
        }
        val file = File(desPath)
        // A missing path or a directory returns false without starting anything.
        if (!file.exists() || !file.isFile) {
            return false
        }
        // Shares through a FileProvider content URI, so the file must lie under a path that the
        // provider authority exposes.
        val uri: Uri = FileProvider.getUriForFile(context, ShareUtils.getFileProviderAuthority(context), file)
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = type
        val title = "Share"
        // Returns true once the chooser is requested; whether the user actually shares is not
        // reported.
        context.safeStartActivity(Intent.createChooser(intent, title))
        return true
    }

    override fun shareText(
        activity: Activity,
        title: String?,
        content: String,
        type: String,
        onShareProcessListener: (() -> Unit)?
    ): Boolean {
        // Delegated to WeiboShareHandler, and its result is returned unchanged.
        return imageShareDelegate.shareText(activity, title, content, type, onShareProcessListener)
    }

    override fun shareWebpage(
        activity: Activity,
        webpageUrl: String,
        title: String,
        description: String,
        thumbBitmap: Bitmap?,
        recycleBitmap: Boolean,
        shareResultListener: (() -> Unit)?
    ) {
        // Delegated to WeChatShareHelper with all arguments passed through.
        webShareDelegate.shareWebpage(activity, webpageUrl, title, description, thumbBitmap, recycleBitmap, shareResultListener)
    }

}
