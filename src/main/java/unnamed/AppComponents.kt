package unnamed

/** The app module's root-scope singleton (created once, eagerly when the module is createdAtStart). */
class AppSingletonComponent

/** The app module's factory component: a new instance on each request. */
class AppFactoryComponent

/** Definition of [AppSingletonComponent] in appModule. */
class SingletonComponentDefinition : (InjectionScope, InjectionParameters) -> AppSingletonComponent {
    override fun invoke(scope: InjectionScope, parameters: InjectionParameters) = AppSingletonComponent()

    companion object {
        @JvmField
        val instance = SingletonComponentDefinition()
    }
}

/** Definition of [AppFactoryComponent] in appModule. */
class FactoryComponentDefinition : (InjectionScope, InjectionParameters) -> AppFactoryComponent {
    override fun invoke(scope: InjectionScope, parameters: InjectionParameters) = AppFactoryComponent()

    companion object {
        @JvmField
        val instance = FactoryComponentDefinition()
    }
}
