/*
 * Provides a Koin scope for a ComponentActivity and keeps it in a ScopeHandlerViewModel. As a
 * result, the scope lives as long as that view model does. On each call it requires the activity
 * to be an AndroidScopeComponent and fetches the view model using the activity's store, factory
 * and extras. It creates the scope from the activity's scope id and name only when none is stored
 * yet.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelLazy
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.ScopeHandlerViewModel
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.koin.core.scope.Scope

class ActivityScopeProvider(private val activity: ComponentActivity) : () -> Scope {
    override fun invoke(): Scope {
        // Activities that are not an AndroidScopeComponent fail here.
        if (activity !is AndroidScopeComponent) {
            throw IllegalStateException("Activity should implement AndroidScopeComponent")
        }

        val viewModel = ViewModelLazy(
            ScopeHandlerViewModel::class,
            ViewModelStoreProvider(activity),
            ViewModelFactoryProvider(activity),
            ViewModelExtrasLambda(activity)
        ).value

        // A scope is created only when this view model has none, so later calls return the same
        // scope.
        if (viewModel.scope == null) {
            val koin = activity.getKoin()
            viewModel.scope = koin.createScope(
                activity.getScopeId(),
                activity.getScopeName(),
                null
            )
        }

        return viewModel.scope!!
    }
}
