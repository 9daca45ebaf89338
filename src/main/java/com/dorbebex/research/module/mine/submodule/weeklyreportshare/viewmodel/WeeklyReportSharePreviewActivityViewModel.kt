/*
 * Looks up a JSON payload cached under a caller-given key, parses it into a weekly report, and
 * turns each report image's Base64 screenshot into a bitmap. The decoded bitmaps are stacked top
 * to bottom into one bitmap, which is published on a state flow. getBitmap does all of this in
 * launchOnIO and returns at once. Readers observe bitmapPrepareFlow or read
 * weeklyReportShowBitmap. The key is remembered so that onDestroy can remove its cache entry.
 */
package com.dorbebex.research.module.mine.submodule.weeklyreportshare.viewmodel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import com.dorbebex.research.contract.BaseViewModel
import com.dorbebex.research.module.mine.submodule.weeklyreportshare.bean.WeeklyReportBean
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.BigDataParamsCache
import unnamed.ExceptionMessage
import unnamed.JsonAdapters
import unnamed.AppLogger
import unnamed.StringConcatUtils

class WeeklyReportSharePreviewActivityViewModel : BaseViewModel() {
    /**
     * Set only once a non-empty payload has been found for the key, so onDestroy removes only
     * entries that this view model actually read.
     */
    private var saveJsonKey: String? = null
    /**
     * Starts as null, and only a non-null stitched bitmap is ever emitted, so a failed run leaves
     * any earlier value in place.
     */
    private val _bitmapPrepareFlow = MutableStateFlow<Bitmap?>(null)
    val bitmapPrepareFlow = _bitmapPrepareFlow.asStateFlow()
    companion object {
        private const val TAG = "WeeklyReportViewModel"
    }

    /**
     * A snapshot of the flow's current value: null until a stitched bitmap has been emitted.
     */
    val weeklyReportShowBitmap: Bitmap?
        get() = bitmapPrepareFlow.value

    /**
     * Every early exit below only logs and returns. Nothing is emitted in those cases, so
     * observers see no signal of the failure.
     */
    fun getBitmap(bigDataType: String?) {
        launchOnIO {
            AppLogger.logWarn(
                TAG,
                "bigDataType=$bigDataType"
            )
            if (bigDataType.isNullOrEmpty()) {
                AppLogger.logError(
                    TAG,
                    "bigDataType is null or empty"
                )
                return@launchOnIO
            }
            // A missing or empty entry ends the job before saveJsonKey is set, so onDestroy has
            // nothing to remove for this key.
            val bigDataParams = BigDataParamsCache.params[bigDataType.toString()]
            if (bigDataParams.isNullOrEmpty()) {
                AppLogger.logError(
                    TAG,
                    "bigDataParams is null or empty"
                )
                return@launchOnIO
            }
            saveJsonKey = bigDataType
            // A parse failure is logged together with the raw payload and yields null, which skips
            // the whole image step.
            val weeklyReportBean = try {
                val adapter = JsonAdapters.moshi.adapter(WeeklyReportBean::class.java)
                adapter.fromJson(bigDataParams)
            } catch (e: Exception) {
                AppLogger.logException(
                    "HnJsonUtil",
                    ExceptionMessage.appendMessage(
                        e,
                        StringConcatUtils.logWithPrefix(
                            "HnJsonUtil",
                            StringConcatUtils.concat("fromJson json:", bigDataParams),
                            emptyArray<Any>(),
                            "fromJson Exception:"
                        )
                    )
                )
                null
            }
            // This is null when the bean or its image list is null. An empty list gives an empty
            // array, which decodes nothing and emits nothing.
            val weeklyReportImages =
                weeklyReportBean?.images?.map { it.screenshotPath }?.toTypedArray()
            if (weeklyReportImages != null) {
                val weeklyReportImagesArray = weeklyReportImages.clone()
                val bitmapsList = ArrayList<Bitmap>()
                for (base64 in weeklyReportImagesArray) {
                    // Each image arrives as a Base64 string; undecodable ones are skipped
                    val bitmap = try {
                        val bytes = Base64.decode(base64, Base64.DEFAULT)
                        NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.size)
                    } catch (e: IllegalArgumentException) {
                        AppLogger.logException("SharePreviewUtils", AppLogger.stackTraceOf(e))
                        null
                    }
                    if (bitmap != null) {
                        bitmapsList.add(bitmap)
                    }
                }
                var bitmapShow: Bitmap? = null
                if (bitmapsList.isNotEmpty()) {
                    // The output is as wide as the widest image and as tall as all images
                    // together. For example, 720x400 and 600x300 give a 720x700 bitmap with the
                    // second image drawn at top 400. Narrower images are left-aligned, and the
                    // rest of their row stays transparent.
                    val maxWith =
                        bitmapsList.maxOf { it.width }
                    val totalHeight =
                        bitmapsList.sumOf { it.height }

                    bitmapShow = totalHeight.let {
                        Bitmap.createBitmap(maxWith,
                            it,
                            Bitmap.Config.ARGB_8888)
                    }
                    bitmapShow.let {
                        val canvas = Canvas(it!!)
                        var top = 0
                        bitmapsList.forEach { bitmap ->
                            canvas.drawBitmap(
                                bitmap,
                                0f,
                                top.toFloat(),
                                null
                            )
                            top += bitmap.height
                            // Each source bitmap is recycled right after it is drawn, so only the
                            // stitched bitmap stays usable.
                            bitmap.recycle()
                        }
                    }
                }
                // This is reached with a non-null bitmap only when at least one image decoded.
                if (bitmapShow != null) {
                    _bitmapPrepareFlow.emit(bitmapShow)
                }
            }
        }
    }

    /**
     * If getBitmap never got past the cache lookup, saveJsonKey is still null and the cache is
     * left untouched.
     */
    override fun onDestroy() {
        super.onDestroy()
        saveJsonKey?.let {
            BigDataParamsCache.params.remove(it)
        }
    }
}
