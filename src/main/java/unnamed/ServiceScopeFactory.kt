package unnamed

import android.app.Service

/**
 * 获取 Service 对应的 Scope，不存在时创建
 */
fun Service.getServiceScope(): Scope {
    // Throws IllegalStateException when the service is not a ScopeOwner.
    check(this is ScopeOwner) { "Service should implement AndroidScopeComponent" }
    val koin = CommonHelper.resolveKoin(this)

    // An existing scope with this id is reused, so repeated calls get the same scope.
    return koin.getScopeOrNull(AccountLogger.getScopeId(this))
        ?: koin.createScope(AccountLogger.getScopeId(this), AccountLogger.getScopeQualifier(this), this)
}
