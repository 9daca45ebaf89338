package unnamed

import android.app.Service
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.koin.core.scope.Scope

/**
 * 获取 Service 对应的 Scope，不存在时创建
 */
fun Service.getServiceScope(): Scope {
    // Throws IllegalStateException when the service is not an AndroidScopeComponent.
    check(this is AndroidScopeComponent) { "Service should implement AndroidScopeComponent" }
    val koin = getKoin()

    // An existing scope with this id is reused, so repeated calls get the same scope.
    return koin.getScopeOrNull(getScopeId())
        ?: koin.createScope(getScopeId(), getScopeName(), this)
}
