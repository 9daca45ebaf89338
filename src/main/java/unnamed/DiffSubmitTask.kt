/*
 * Computes a DiffUtil result between the old and new lists on the thread that runs this task. It
 * then posts a DiffCommitTask to the differ's main executor, carrying the generation, the new
 * list, the result and the commit callback.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.hihonor.android.support.adapter.base.diff.SubmitListDiffCallback

class DiffSubmitTask(
    val differ: AdapterDiffer,
    val oldList: List<*>?,
    val newList: List<*>?,
    val generation: Int,
    val commitCallback: Runnable
) : Runnable {

    override fun run() {
        val diffResult = DiffUtil.calculateDiff(
            SubmitListDiffCallback(oldList, newList, differ)
        )
        differ.mainExecutor.execute(
            DiffCommitTask(
                differ,
                generation,
                newList,
                diffResult,
                commitCallback
            )
        )
    }
}
