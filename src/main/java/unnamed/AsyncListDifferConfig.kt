package unnamed

import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * Holds the executors and item callback used for diffing lists.
 *
 * @param T Type of items in the lists, and being compared.
 */
class AsyncListDifferConfig<T> constructor(backgroundThreadExecutor: Executor, diffCallback: DiffUtil.ItemCallback<T>) {
    /**
     * Builder class for {@link AsyncListDifferConfig}.
     *
     * @param <T> Type of the lists that will be diffed.
     */
    class Builder<T>(mDiffCallback: DiffUtil.ItemCallback<T>) {
        /**
         * The diff callback is required. The background executor may stay null.
         */
        @JvmField
        val mDiffCallback: DiffUtil.ItemCallback<T> = mDiffCallback
        @JvmField
        var mBackgroundThreadExecutor: Executor? = null

        companion object {
            /**
             * Companion fields, so every Builder shares them whatever its T.
             */
            @JvmField
            val sExecutorLock = Any()
            @JvmField
            var sDefaultExecutor: ExecutorService? = null
        }
    }

    /**
     * Main thread executor; this config never sets one.
     */
    @JvmField
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    val mainThreadExecutor: Executor? = null
    @JvmField
    val backgroundExecutor: Executor
    @JvmField
    val diffCallback: DiffUtil.ItemCallback<T>

    /**
     * Keeps both constructor arguments as public fields.
     */
    init {
        this.backgroundExecutor = backgroundThreadExecutor
        this.diffCallback = diffCallback
    }
}
