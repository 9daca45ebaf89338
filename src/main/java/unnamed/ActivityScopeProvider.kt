package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelLazy
import org.koin.androidx.scope.ScopeHandlerViewModel

/**
 * Gives the activity's scope, kept in a ScopeHandlerViewModel so one scope is reused while its
 * ViewModelStore lives.
 */
class ActivityScopeProvider(private val activity: ComponentActivity) : () -> kt2 {
    override fun invoke(): kt2 {
        // Activities that are not a ScopeOwner fail here.
        if (activity !is ScopeOwner) {
            throw IllegalStateException("Activity should implement AndroidScopeComponent")
        }

        val viewModel = ViewModelLazy(
            ScopeHandlerViewModel::class,
            ViewModelStoreProvider(activity),
            ViewModelFactoryProvider(activity),
            ViewModelExtrasLambda(activity)
        ).value

        // The scope is created only once, and later calls return the stored one.
        if (viewModel.scope == null) {
            val koin = UserController.resolveKoin(activity)
            viewModel.scope = koin.b(
                AccountLogger.scopeId(activity),
                AccountLogger.scopeQualifier(activity),
                null
            )
        }

        return viewModel.scope!!
    }
}
