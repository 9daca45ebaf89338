/*
 * Creates a Koin scope from this component's scope id and name and ties its lifetime to a
 * lifecycle owner. The owner's onDestroy closes the scope, and closing the scope calls back into
 * the owner's onCloseScope.
 */
package unnamed

import android.content.ComponentCallbacks
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback

/** @suppress */
public fun ComponentCallbacks.createScopeForLifecycle(owner: LifecycleOwner): Scope {
  val scope = getKoin().createScope(getScopeId(), getScopeName(), this)
  val scopeCallback = object : ScopeCallback {
    // The owner must also implement AndroidScopeComponent, or this cast fails when the scope
    // closes.
    override fun onScopeClose(scope: Scope) {
      (owner as AndroidScopeComponent).onCloseScope()
    }
  }
  scope.registerCallback(scopeCallback)
  owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
      scope.close()
    }
  })
  return scope
}
