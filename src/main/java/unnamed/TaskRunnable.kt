/*
 * Runs one of several deferred actions chosen by type, casting owner to the class that case
 * expects, so a mismatched owner throws ClassCastException. Any type outside 0 to 5 falls through
 * to the cancel/save layout check.
 */
package unnamed

import androidx.activity.ComponentDialog
import androidx.core.view.ViewKt
import androidx.room.AutoCloser
import com.hihonor.club.utils.FragmentBuilder
import kotlin.jvm.functions.Function0

class TaskRunnable(
    val owner: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                ComponentDialog.a(owner as ComponentDialog)
            }

            1 -> {
                ViewKt.a(owner as Function0<*>)
            }

            2 -> {
                AutoCloser.a(owner as AutoCloser)
            }

            3 -> {
                (owner as AnimationValueSink).run {
                    animator.start()
                    // The runnable fires 2000 ms after the animator has been started.
                    handler.postDelayed(runnable, 2000L)
                }
            }

            4 -> {
                (owner as FragmentBuilder).run {
                    fragmentManager.beginTransaction().run {
                        fragmentKeys.forEach {
                            // Tags with no attached fragment are skipped, and every fragment that
                            // is found is removed in this single transaction.
                            fragmentManager.findFragmentByTag(it)?.run {
                                remove(this)
                            }
                        }
                        commitNowAllowingStateLoss()
                    }
                    // The keys are cleared only after the synchronous commit, so the next batch of
                    // fragments starts from an empty list.
                    fragmentKeys.clear()
                    fragmentKeys.clear()
                }
            }

            5 -> {
                (owner as Refreshable).refresh()
            }

            else -> {
                // 根据取消、保存按钮是否溢出切换按钮容器的布局
                (owner as CancelSavePanel).run {
                    // The default layout is kept only when neither label overflows the container;
                    // if either one overflows, the overflow layout is applied.
                    if (!ButtonLayoutHelper.isOverflowing(binding.tvCancel, binding.llCancelAndSave) &&
                        !ButtonLayoutHelper.isOverflowing(binding.tvSave, binding.llCancelAndSave)
                    ) {
                        ButtonLayoutHelper.applyDefaultLayout(binding.llCancelAndSave)
                    } else {
                        ButtonLayoutHelper.applyOverflowLayout(binding.llCancelAndSave)
                    }
                }
            }
        }
    }
}
