package unnamed

import androidx.activity.ComponentActivity

class ActivityScopeLambda(private val activity: ComponentActivity) : () -> ActivityScope {
    override fun invoke(): ActivityScope {
        // Reuses the scope for this activity's qualifier, or creates one bound to its lifecycle;
        // other activities throw.
        if (activity is ScopeComponent) {
            return activity.scope.getScopeOrNull(activity.getQualifier()) ?: registerScopeForLifecycle(
                activity,
                activity,
            )
        } else {
            throw IllegalStateException("Activity should implement AndroidScopeComponent".toString())
        }
    }
}
