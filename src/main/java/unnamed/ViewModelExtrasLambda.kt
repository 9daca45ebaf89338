/*
 * Lazily supplies CreationExtras for creating a ViewModel tied to the given ComponentActivity.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// 延迟获取CreationExtras：优先使用extrasProducer的结果，否则使用activity默认的CreationExtras
class ViewModelExtrasLambda(
    private val activity: ComponentActivity
) : () -> CreationExtras {

    private val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras {
        extrasProducer?.let { producer ->
            val result = producer.invoke()
            if (result != null) {
                return result
            }
        }
        // The defaults are read at each invocation and not at construction, so they reflect the
        // activity's state when the ViewModel is requested.
        val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
        return defaultViewModelCreationExtras
    }
}
