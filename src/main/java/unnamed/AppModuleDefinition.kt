/*
 * Defines a module body that, run on a DiModule receiver, registers two root-scoped definitions.
 * It binds AppSingletonComponent through a SingletonInstanceFactory and AppFactoryComponent
 * through a PerCallInstanceFactory, neither with secondary types.
 */
package unnamed

/**
 * 注册一个单例组件和一个每次新建的工厂组件
 */
val appModuleDeclaration: DiModule.() -> Unit = {
    val rootQualifier = ScopeRegistry.rootScopeQualifier
    val singletonFactory = SingletonInstanceFactory(
        DefinitionSpec(
            rootQualifier,
            AppSingletonComponent::class,
            SingletonComponentDefinition.instance,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    registerFactory(singletonFactory)
    if (createdAtStart) {
        // Only the singleton factory is queued for eager creation, and only when the module's
        // createdAtStart flag is set.
        eagerInstances.add(singletonFactory)
    }
    val perCallFactory = PerCallInstanceFactory(
        DefinitionSpec(
            rootQualifier,
            AppFactoryComponent::class,
            FactoryComponentDefinition.instance,
            DefinitionKind.Factory,
            emptyList()
        )
    )
    registerFactory(perCallFactory)
}
