/*
 * Acts as a Glide ResourceTranscoder that turns a GifDrawable's buffer into a byte-array resource,
 * and carries unrelated static helpers in its companion. These are constant tables, a
 * coroutine-style stack frame builder, pattern scanners for a BitMatrix, and view geometry
 * helpers. findPatternPositions drives findRatioRun row by row, sharing one counter buffer that
 * each call clears before counting, while patternMismatch scores every candidate window of runs.
 * getVisibleInsets measures how far the window's system insets overlap a view's visible area.
 */
package unnamed

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.bumptech.glide.load.resource.gif.GifDrawable
import java.nio.Buffer
import java.util.Arrays
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ImageUtils : ResourceTranscoder<GifDrawable, ByteArray> {

    companion object {
        @JvmField
        val LOCALE_MATCHER_VALUES = arrayOf("best fit", "lookup")

        @JvmField
        val SENSITIVITY_VALUES = arrayOf("base", "accent", "case", "variant")

        @JvmField
        val CASE_FIRST_VALUES = arrayOf("upper", "lower", "false")

        @JvmField
        val USAGE_VALUES = arrayOf("sort", "search")

        @JvmField
        val FIRST_INDEX_ORDER = intArrayOf(0, 4, 1, 5)

        @JvmField
        val SECOND_INDEX_ORDER = intArrayOf(6, 2, 7, 3)

        @JvmField
        val FIRST_WIDTH_PATTERN = intArrayOf(8, 1, 1, 1, 1, 1, 1, 3)

        @JvmField
        val SECOND_WIDTH_PATTERN = intArrayOf(7, 1, 1, 3, 1, 1, 1, 2, 1)

        @JvmField
        val ROTATION_DEGREES = intArrayOf(0, 180, 270, 90)

        /**
         * 生成一个以 "_COROUTINE." 开头、位置取自 [exception] 栈顶的栈帧。
         */
        @JvmStatic
        fun coroutineStackFrame(name: String, exception: Exception): StackTraceElement {
            // The exception must carry at least one stack frame, since index 0 supplies the file
            // name and line number; the method name is always "_".
            val element = exception.stackTrace[0]
            return StackTraceElement("_COROUTINE.$name", "_", element.fileName, element.lineNumber)
        }

        /**
         * 在 [matrix] 的第 [miniat] 行，从第 [from] 列到第 [mode] 列之间，
         * 寻找黑白宽度比例与 [pattern] 相符的一段。
         *
         * @param original 计数用的缓冲区，长度与 [pattern] 相同
         * @return [起始列, 结束列]，找不到时为 null
         */
        @JvmStatic
        fun findRatioRun(
            matrix: BitMatrix,
            from: Int, miniat: Int, mode: Int,
            pattern: IntArray,
            original: IntArray
        ): IntArray? {
            // findPatternPositions passes the same buffer on every call, so earlier counts are
            // cleared first.
            Arrays.fill(original, 0, original.size, 0)
            var fromX = from
            //当前点为黑色时，最多向左回退 3 个像素
            var something = 0
            // The step counter is tested last, so it only advances while the pixel is black and x
            // is above 0; the scan can land on the white pixel just left of the black run.
            while (matrix[fromX, miniat] && fromX > 0 && something++ < 3) {
                //向左
                fromX--
            }
            val size = pattern.size

            // currentCount indexes the run being counted and currentHint is the column where the
            // first counted run starts. ret holds the opposite of the current run's color, so the
            // first run counted is black; if the start pixel is white, run 0 keeps width 0 and
            // counting moves on to index 1.
            var currentCount = 0
            var currentHint = fromX
            var ret = false
            while (fromX < mode) {
                if (matrix[fromX, miniat] != ret) {
                    //颜色与当前计数段相同
                    original[currentCount]++
                } else {
                    //颜色变化，进入下一段
                    //已经找到数量刚好与模式一样
                    if (currentCount == size - 1) {
                        //比例与 pattern 相符时返回
                        if (patternMismatch(
                                original,
                                pattern
                            ) < 0.42f
                        ) {
                            // The end column is the first pixel of the run that follows the match.
                            return intArrayOf(
                                currentHint,
                                fromX
                            )
                        }
                        // No match, so the window slides by one black-white pair: with 8 runs,
                        // counts 2..7 move to 0..5, slots 6 and 7 are cleared, and the run just
                        // starting is counted at index 6, which keeps black runs at even indexes.
                        currentHint += original[0] + original[1]
                        //在 original 中去掉前面的两位
                        System.arraycopy(
                            original, 2, original, 0,
                            currentCount - 1
                        )
                        original[currentCount - 1] = 0
                        original[currentCount] = 0
                        currentCount--
                    } else {
                        currentCount++
                    }
                    original[currentCount] = 1
                    ret = !ret
                }
                fromX++
            }
            // At the end column the last run is still open; a match here reports mode - 1, the
            // last column scanned, as its end.
            return if (currentCount == size - 1 && patternMismatch(
                    original,
                    pattern
                ) < 0.42f
            ) {
                intArrayOf(
                    currentHint,
                    fromX - 1
                )
            } else null
        }

        /**
         * 计算 [counter] 与 [countArray] 所给比例之间的平均偏差，
         * 任一项偏差超过允许值时返回正无穷。
         */
        @JvmStatic
        fun patternMismatch(
            counter: IntArray,
            countArray: IntArray
        ): Float {
            val numCounters = counter.size
            var total = 0
            var patternLength = 0
            for (i in 0 until numCounters) {
                total += counter[i]
                patternLength += countArray[i]
            }
            // Runs narrower than one pixel per pattern unit can never match.
            if (total < patternLength) {
                return Float.POSITIVE_INFINITY
            } else {
                // Example: counts [16,2,2,2,2,2,2,6] against [8,1,1,1,1,1,1,3] give 34 pixels over
                // 17 units, 2 pixels per unit and an allowed deviation of 1.6 per run; every run
                // fits exactly, so the result is 0, while any run off by more than 1.6 returns
                // infinity.
                val unitBarWidth = total.toFloat() / patternLength
                val variance = 0.8f * unitBarWidth
                var totalVariance = 0.0f

                for (i in 0 until numCounters) {
                    val scaledCount = countArray[i] * unitBarWidth
                    val counterCount = counter[i].toFloat()
                    val d = if (counterCount > scaledCount) counterCount - scaledCount else scaledCount - counterCount
                    if (d > variance) {
                        return Float.POSITIVE_INFINITY
                    } else {
                        totalVariance += d
                    }
                }
                // The result is the mean absolute deviation per pixel; findRatioRun accepts values
                // below 0.42.
                return totalVariance / total.toFloat()
            }
        }

        /**
         * 从第 [defaultBufferOffset] 行起到第 [to] 行之前，以第 [maxRuns] 列为起点逐行寻找与 [pattern] 相符的区段，
         * 返回该区段首行与末行两端的四个点；区段不足 10 行时全部为 null。
         */
        @JvmStatic
        fun findPatternPositions(
            matrix: BitMatrix,
            to: Int,
            from: Int,
            defaultBufferOffset: Int,
            maxRuns: Int,
            pattern: IntArray
        ): Array<ResultPoint?> {

            val ret = arrayOfNulls<ResultPoint>(4)
            val original = IntArray(pattern.size)
            var i: Int = defaultBufferOffset
            var mode: IntArray? = null

            //按行寻找满足条件的点
            while (i < to) {
                // Rows are probed every 5 rows; on the first hit the inner loop walks up one row
                // at a time while rows still match, so i ends on the topmost matching row and that
                // row's run gives the first two points.
                val ratioRun = findRatioRun(
                    matrix,
                    maxRuns,
                    i,
                    from,
                    pattern,
                    original
                )
                if (ratioRun != null) {
                    var run: IntArray = ratioRun
                    while (i > 0) {
                        val intArray = findRatioRun(
                            matrix,
                            maxRuns,
                            --i,
                            from,
                            pattern,
                            original
                        )
                        if (intArray != null) {
                            run = intArray
                            //继续向上
                        } else {
                            i++
                            break
                        }
                    }
                    mode = run
                    //第一个点
                    ret[0] = ResultPoint(run[0].toFloat(), i.toFloat())
                    //第二个点
                    ret[1] = ResultPoint(run[1].toFloat(), i.toFloat())
                    break
                }
                // A matching band shorter than 5 rows can fall between probes and be missed.
                i += 5
            }

            //第三个点，第四个点
            var j = i + 1
            // Without any match mode stays null, and the span check below leaves all four points
            // null.
            if (mode != null) {
                var lastRange = intArrayOf(
                    ret[0]!!.x.toInt(),
                    ret[1]!!.x.toInt()
                )
                var skippedRows = 0
                while (j < to) {

                    // Each row is searched from the previous accepted left edge and is accepted
                    // only when both ends move by at most 4 pixels; anything else counts as a
                    // missed row.
                    val intArray =
                        findRatioRun(
                            matrix,
                            lastRange[0],
                            j,
                            from,
                            pattern,
                            original
                        )
                    if (intArray != null && abs(lastRange[0] - intArray[0]) < 5 && abs(
                            lastRange[1] - intArray[1]
                        ) < 5
                    ) {
                        lastRange = intArray
                        skippedRows = 0
                    } else {
                        // Up to 26 consecutive missed rows are tolerated; the next miss stops the
                        // scan.
                        if (skippedRows > 25) {
                            break
                        }
                        ++skippedRows
                    }
                    j++
                }
                // Steps j back over the trailing misses to the last accepted row. Example: last
                // accepted row 40, misses at 41 to 66, then the miss at 67 breaks with j at 67 and
                // 26 skipped, so j becomes 40.
                j -= skippedRows + 1
                //最后一个点 和 倒数第二个点
                ret[2] = ResultPoint(lastRange[0].toFloat(), j.toFloat())
                ret[3] = ResultPoint(lastRange[1].toFloat(), j.toFloat())
            }

            // A span under 10 rows from top row to bottom row yields four nulls.
            if (j - i < 10) {
                Arrays.fill(ret, null)
            }

            return ret
        }

        /**
         * view 在 [root] 中的位置和大小；view 未挂载或不在 [root] 之下时返回 null
         */
        @JvmStatic
        fun getViewBounds(
            root: ViewGroup,
            view: View
        ): ViewBounds? {
            if (view.parent == null) return null
            val location = Rect()
            //将view的绘制区域返回到location
            view.getDrawingRect(location)
            // offsetDescendantRectToMyCoords throws IllegalArgumentException when view is not a
            // descendant of root, which is turned into null.
            try {
                //将view的绘制区域换算为root中的坐标
                root.offsetDescendantRectToMyCoords(view, location)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                return null
            }
            // Width and height are the view's own size, taken from the view rather than the
            // rectangle.
            return ViewBounds(
                location.left, location.top, view.width,
                view.height
            )
        }

        /**
         * 可视区域inset
         */
        @JvmStatic
        fun getVisibleInsets(ref: View): EdgeInsets? {
            // A zero-height view, or a root with no window insets available, gives null.
            if (ref.height == 0) return null
            val root = ref.rootView

            //ViewRootImpl所在区域的信息
            val rootInsets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                root.rootWindowInsets?.getInsets(
                    WindowInsets.Type.statusBars() or
                        WindowInsets.Type.displayCutout() or
                        WindowInsets.Type.navigationBars()
                )?.let {
                    EdgeInsets(
                        top = it.top.toFloat(),
                        right = it.right.toFloat(),
                        bottom = it.bottom.toFloat(),
                        left = it.left.toFloat()
                    )
                }
            } else {
                // Before API level R the bottom inset is the smaller of the system-window and
                // stable bottom insets.
                root.rootWindowInsets?.let {
                    EdgeInsets(
                        top = it.systemWindowInsetTop.toFloat(),
                        right = it.systemWindowInsetRight.toFloat(),
                        bottom = Math.min(
                            it.systemWindowInsetBottom, it.stableInsetBottom
                        ).toFloat(),
                        left = it.systemWindowInsetLeft.toFloat()
                    )
                }
            } ?: return null
            val rootW = root.width.toFloat()
            val rootH = root.height.toFloat()

            //view相对于root（ViewRootImpl）的位置
            val visibleRect = Rect()
            ref.getGlobalVisibleRect(visibleRect)

            //view在rootview中的两个边可能为负数
            val topOverlap = visibleRect.top.toFloat()
            // Each side keeps only the part of the root inset that covers the view. Example: root
            // 1080 by 2340 with insets top 100 and bottom 130, and a view visible from top 60 with
            // height 500. The top side gives 100 - 60 = 40. The bottom overlap is min(560 - 2340,
            // 0) = -1780, so the bottom side gives max(130 - 1780, 0) = 0.
            val topInset = max(rootInsets.top - topOverlap, 0f)
            val rightOverlap =
                min(visibleRect.left + ref.width - rootW, 0f)
            val rightInset = max(rootInsets.right + rightOverlap, 0f)
            val bottomOverlap =
                min(visibleRect.top + ref.height - rootH, 0f)
            val bottomInset = max(rootInsets.bottom + bottomOverlap, 0f)
            val leftOverlap = visibleRect.left.toFloat()

            //只要view的左上角点在root区域内，leftOverlap就不会是负数
            val leftInset = max(rootInsets.left - leftOverlap, 0f)
            return EdgeInsets(
                top = topInset,
                right = rightInset,
                bottom = bottomInset,
                left = leftInset
            )
        }
    }

    override fun transcode(
        resource: Resource<GifDrawable>,
        options: Options
    ): Resource<ByteArray>? {
        val model = resource.get()
        val buffer = model.buffer
        val safeArray = if (!buffer.isReadOnly && buffer.hasArray()) {
            ByteBufferUtil.SafeArray(buffer.array(), buffer.arrayOffset(), buffer.limit())
        } else {
            null
        }
        // 底层数组恰好就是全部内容时直接使用，否则复制一份
        val data = if (safeArray != null && safeArray.offset == 0 && safeArray.limit == safeArray.data.size) {
            // Shares the buffer's own array without copying, so the result and the GIF buffer hold
            // the same bytes.
            buffer.array()
        } else {
            // Otherwise the bytes from 0 to the limit are copied through a read-only duplicate,
            // which leaves the original buffer's position untouched.
            val readOnlyBuffer = buffer.asReadOnlyBuffer()
            val bytes = ByteArray(readOnlyBuffer.limit())
            (readOnlyBuffer as Buffer).position(0)
            readOnlyBuffer.get(bytes)
            bytes
        }

        return BytesResource(data)
    }
}
