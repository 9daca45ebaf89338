/*
 * Groups static helpers in the companion: ROM and vendor detection from system properties and
 * Build.MANUFACTURER, conversions between RectF and flat corner-point arrays, an integer clamp,
 * per-line text metrics for React Native layouts, and posting an auth event. An instance serves as
 * a ServiceConnectionListener that forwards a state service's connect and disconnect to
 * HealthDeviceProxy. The three ROM version checks all read through getSystemProperty, which yields
 * an empty string on any failure, and each treats empty as false. appContext is shared mutable
 * state that initAppContext sets once.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.TextPaint
import android.text.TextUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableArray
import com.hihonor.mcs.fitness.researchkit.sensor.listener.ServiceConnectionListener
import com.hihonor.membercard.McSingle
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class DeviceTextUtils : ServiceConnectionListener {

    companion object {
        @JvmField
        var appContext: Context? = null

        /**
         * Calls android.os.SystemProperties.get(key, "") by reflection, so an unset key yields the
         * empty default; a reflection or cast failure is logged and also returns an empty string,
         * so callers cannot tell a missing value from a failed read.
         */
        @JvmStatic
        fun getSystemProperty(key: String?): String {
            return try {
                val cls = Class.forName("android.os.SystemProperties")
                cls.getMethod("get", String::class.java, String::class.java).invoke(cls, key, "")
                        as String
            } catch (e: Exception) {
                AppLogger.logThrowable(e)
                ""
            }
        }

        /**
         * Posts AuthEvent 37001 to the main thread only when the serviceUnit of McSingle.config equals "INNOVATION".
         * Otherwise it only logs.
         */
        @JvmStatic
        fun sendInnovationAuthEvent(mcSingle: McSingle, userId: String, accessToken: String) {
            if ("INNOVATION" == McSingle.config.serviceUnit) {
                val authEvent = AuthEvent(37001, userId, accessToken)
                EventBus.getInstance().postToMainThread(authEvent)
            } else {
                AppLogger.logInfo("MineModuleService", "McSingle serviceUnit not honorhealth")
            }
        }

        /**
         * Clamps value into [min, 1073741823]; because the upper bound is fixed, a min above it is
         * rejected with IllegalArgumentException. For example, value 5 with min 10 gives 10, and
         * value 2000000000 with min 0 gives 1073741823.
         */
        @JvmStatic
        fun clampToMaxInt(value: Int, min: Int): Int {
            if (min > 1073741823) {
                throw IllegalArgumentException(
                    FormatUtils.format("min (%s) must be less than or equal to max (%s)", min, 1073741823)
                )
            }
            return Math.min(Math.max(value, min), 1073741823)
        }

        /**
         * Emits the corners as x/y pairs in the order top-left, top-right, bottom-right,
         * bottom-left, which is the flat layout pointsToRect reads back.
         */
        @JvmStatic
        fun rectToPoints(rect: RectF): FloatArray {
            return floatArrayOf(
                rect.left, rect.top,
                rect.right, rect.top,
                rect.right, rect.bottom,
                rect.left, rect.bottom
            )
        }

        /**
         * Builds one map per layout line and converts pixel values to density-independent units by
         * dividing by display density; cap height and x-height are measured once, from the glyphs
         * T and x, and shared by every line.
         */
        @JvmStatic
        fun getLineMetrics(
            attributedText: Spannable,
            layout: Layout,
            paint: TextPaint,
            context: ReactContext
        ): WritableArray {
            val scale = context.resources.displayMetrics.density
            val linesInfo = Arguments.createArray()
            // Copying the paint keeps the caller's paint from being scaled.
            val metrics = TextPaint(paint)
            // Measure at 100x size for better precision, then scale back down
            metrics.textSize = metrics.textSize * 100f

            var bounds = Rect()
            metrics.getTextBounds("T", 0, 1, bounds)
            // Undoes both the 100x scale and the density; for example, a 1400px bound at density 2
            // gives 7.0.
            val capHeight = (bounds.height() / 100f / scale).toDouble()

            bounds = Rect()
            metrics.getTextBounds("x", 0, 1, bounds)
            val xHeight = (bounds.height() / 100f / scale).toDouble()

            for (i in 0 until layout.lineCount) {
                var lineBounds = Rect()
                layout.getLineBounds(i, lineBounds)
                val lineInfo = Arguments.createMap()
                lineInfo.putDouble("x", (layout.getLineLeft(i) / scale).toDouble())
                lineInfo.putDouble("y", (lineBounds.top / scale).toDouble())
                lineInfo.putDouble("width", (layout.getLineWidth(i) / scale).toDouble())
                lineInfo.putDouble("height", (lineBounds.height() / scale).toDouble())
                lineInfo.putDouble("descender", (layout.getLineDescent(i) / scale).toDouble())
                // getLineAscent is negative because it lies above the baseline, so it is negated
                // to report a positive ascender.
                lineInfo.putDouble("ascender", (-layout.getLineAscent(i) / scale).toDouble())
                lineInfo.putDouble("baseline", (layout.getLineBaseline(i) / scale).toDouble())
                lineInfo.putDouble("capHeight", capHeight)
                lineInfo.putDouble("xHeight", xHeight)

                lineInfo.putString(
                    "text",
                    attributedText.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString()
                )

                linesInfo.pushMap(lineInfo)
            }

            return linesInfo
        }

        /**
         * Returns true when the emui property contains "EmotionUI_3.0" or "EmotionUI_3.1", or
         * equals "EmotionUI 3"; the property is re-read for each test.
         */
        @JvmStatic
        fun isEmotionUi3(): Boolean {
            val betaUi3 = "EmotionUI 3"
            val version3 = "EmotionUI_3.0"
            val version3_1 = "EmotionUI_3.1"
            var str = ""
            val versionEmotionUi =
                if (TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) str else getSystemProperty(
                    "ro.build.version.emui"
                )

            if (versionEmotionUi.contains(version3)) {
                return true
            }
            if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
                str = getSystemProperty("ro.build.version.emui")
            }
            return betaUi3 == str || str.contains(version3_1)
        }

        /**
         * Only display ids containing "flyme" are checked. The major version is one digit at a
         * fixed index: 9 when the id contains "os", otherwise 6. So "Flyme OS 4.5" reads '4' and
         * "Flyme 5.1" reads '5'. A non-digit at that index gives false.
         */
        @JvmStatic
        fun isFlymeAtLeast4(): Boolean {
            val displayId =
                if (getSystemProperty("ro.build.display.id").lowercase(
                        Locale.getDefault()
                    ).contains("flyme")
                )
                    getSystemProperty("ro.build.display.id")
                else
                    ""
            if (displayId.isEmpty()) return false
            return try {
                if (displayId.lowercase(Locale.getDefault()).contains("os"))
                    displayId.substring(9, 10).toInt() >= 4
                else
                    displayId.substring(6, 7).toInt() >= 4
            } catch (ignored: NumberFormatException) {
                false
            }
        }

        @JvmStatic
        fun isManufacturerMatch(): Boolean {
            val s = android.os.Build.MANUFACTURER.lowercase(Locale.getDefault())
            // Only the manufacturer is lowercased, so the looked-up value matches only where it is
            // itself lower case.
            return s.contains(StringTable.Lookup.decoded())
        }

        /**
         * Drops the first character of the MIUI version name and parses the rest, so "V12" gives
         * 12 and passes while "V5" fails; a remainder that is not an int gives false.
         */
        @JvmStatic
        fun isMiuiAtLeast6(): Boolean {
            val vName =
                if (TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) ""
                else getSystemProperty("ro.miui.ui.version.name")
            if(vName.isEmpty()) {
                return false
            }
            return try {
                vName.substring(1).toInt() >= 6
            } catch (ignored: NumberFormatException) {
                false
            }
        }

        /**
         * The manufacturer checks are substring tests on the lowercased Build.MANUFACTURER,
         * recomputed on every access.
         */
        @JvmStatic
        val isOppo: Boolean
            get() = android.os.Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("oppo")
        @JvmStatic
        val isSamsung: Boolean
            get() = android.os.Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("samsung")

        @JvmStatic
        fun isNotANumber(float: Float): Boolean {
            return float.isNaN()
        }

        @JvmStatic
        val isVivo: Boolean
            get() = android.os.Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("vivo")
        @JvmStatic
        val isXiaomi: Boolean
            get() = android.os.Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("xiaomi")

        /**
         * Keeps only the first non-null context seen, and stores its application context rather
         * than the context passed in; later calls change nothing.
         */
        @JvmStatic
        fun initAppContext(context: Context?) {
            if (context != null && appContext == null) {
                appContext = context.applicationContext
            }
        }

        // Bounding rect of x/y point pairs, each coordinate rounded to one decimal
        @JvmStatic
        fun pointsToRect(points: FloatArray): RectF {

            // Starts inverted at the infinities, so the first point sets every edge through min
            // and max.
            val result = RectF(
                Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY
            )

            // Reads pairs (i-1, i), and an odd trailing value is ignored. Rounding works as
            // follows: 1.26 becomes round(12.6) = 13, then 1.3.
            for (i in 1 until points.size step 2) {
                val x = Math.round(points[i - 1] * 10f) / 10f
                val y = Math.round(points[i] * 10f) / 10f

                result.left = min(x, result.left)
                result.top = min(y, result.top)
                result.right = max(x, result.right)
                result.bottom = max(y, result.bottom)
            }

            // With no points the edges remain at +inf and -inf; sort swaps them, which gives left
            // -inf and right +inf.
            result.sort()

            return result
        }
    }

    /**
     * Passes the proxy's singleton instance to onStateServiceConnected.
     */
    override fun onServiceConnect() {
        AppLogger.logInfo("HealthDeviceProxy", "bindStateService success")
        HealthDeviceProxy.onStateServiceConnected(HealthDeviceProxy.instance)
    }

    override fun onServiceDisconnect() {
        AppLogger.logInfo("HealthDeviceProxy", "bindStateService fail")
        HealthDeviceProxy.releaseDevices()
    }
}
