/*
 * Injection factory that ignores its scope and parameters and builds a new HealthLoggerImpl on
 * every call.
 */
package unnamed

object ModuleFactoryLambda : (InjectionScope, InjectionParameters) -> HealthLoggerImpl {
    override fun invoke(scope: InjectionScope, parametersHolder: InjectionParameters) =
        HealthLoggerImpl()
}
