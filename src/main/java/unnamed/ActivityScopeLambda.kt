/*
 * Supplies a Koin scope for an activity on demand. It reuses the scope already registered under
 * the activity's scope id, or creates one tied to the activity's lifecycle.
 */
package unnamed

import androidx.activity.ComponentActivity
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.getScopeId
import org.koin.core.scope.Scope

class ActivityScopeLambda(private val activity: ComponentActivity) : () -> Scope {
    override fun invoke(): Scope {
        if (activity is AndroidScopeComponent) {
            return activity.getKoin().getScopeOrNull(activity.getScopeId()) ?: activity.createScopeForLifecycle(
                activity,
            )
        } else {
            // An activity that does not implement AndroidScopeComponent fails here on the first
            // invoke.
            throw IllegalStateException("Activity should implement AndroidScopeComponent".toString())
        }
    }
}
