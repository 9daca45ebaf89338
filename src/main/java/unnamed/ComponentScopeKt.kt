package unnamed

import android.content.ComponentCallbacks
import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.scope.`ComponentActivityExtKt$registerScopeForLifecycle$1`

/** @suppress */
public fun ComponentCallbacks.createScopeForLifecycle(owner: LifecycleOwner): Scope {
  val scope = resolveKoin().createScope(scopeId(), scopeQualifier(), this)
  val scopeCallback = object : ScopeCallback {
    override fun onScopeClosed(scope: Scope) {
      (owner as AndroidScopeComponent).onCloseScope()
    }
  }
  scope.callbacks.add(scopeCallback)
  // The close callback is added before the lifecycle observer is attached.
  owner.lifecycle.addObserver(`ComponentActivityExtKt$registerScopeForLifecycle$1`(scope))
  return scope
}
