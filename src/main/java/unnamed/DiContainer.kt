package unnamed

import kotlin.reflect.KClass

/**
 * The app's Koin-style container: modules ([ScopeRegistry]) hold instance factories keyed by
 * type, qualifier and scope; loading them copies their factories into the root registry.
 */
class DiContainer {
    val logger: AbstractLogger = SilentDiLogger()

    /** Root registry: every loaded definition and its factory. */
    val registry = ScopeRegistry(true)

    private val eagerInstances = LinkedHashSet<SingleInstance<*>>()

    fun loadModules(modules: List<ModuleBuilder>, allowOverride: Boolean, createEagerInstances: Boolean) {
        for (module in modules) {
            for ((key, factory) in module.factories) {
                if (!allowOverride && registry.factories.containsKey(key)) {
                    throw DefinitionOverrideException("Already existing definition for $key")
                }
                registry.factories[key] = factory
                registry.definitions.add(factory.beanDefinition)
            }
            eagerInstances.addAll(module.eagerInstances)
        }
        if (createEagerInstances) createEagerInstances()
    }

    fun createEagerInstances() {
        val context = InstanceContext(InjectionScope(this), InjectionParameters())
        eagerInstances.forEach { it.get(context) }
        eagerInstances.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: KClass<*>, qualifier: Qualifier? = null, parameters: InjectionParameters = InjectionParameters()): T {
        val key = KeyUtils.indexKey(type, qualifier, ScopeRegistry.rootScopeQualifier)
        val factory = registry.factories[key] ?: throw NoDefinitionFoundException("No definition found for $key")
        return factory.get(InstanceContext(InjectionScope(this), parameters)) as T
    }
}

class DiApplication {
    val container = DiContainer()
    var allowOverride = true
}

object GlobalDiContext {
    @JvmField
    val lock = Any()

    @Volatile
    @JvmStatic
    var current: DiContainer? = null
}

class AlreadyStartedException : IllegalStateException("A DI container is already started")

class DefinitionOverrideException(msg: String) : IllegalStateException(msg)

class NoDefinitionFoundException(msg: String) : IllegalStateException(msg)

/** Logs nothing: the container's logger is at the NONE level. */
private class SilentDiLogger : AbstractLogger(LogLevel.LevelNone) {
    override fun write(lvl: LogLevel, msg: String) {}
}

typealias ModuleBuilder = ScopeRegistry
typealias DiModule = ScopeRegistry
typealias Module = ScopeRegistry
typealias DefinitionModule = ScopeRegistry
typealias InjectionParameters = ParametersHolder
typealias Definition<T> = InjectionScope.(InjectionParameters) -> T

object ModuleDsl {
    fun module(moduleDeclaration: ModuleBuilder.() -> Unit, createdAtStart: Boolean = false): ModuleBuilder =
        unnamed.module(moduleDeclaration, createdAtStart)
}

fun module(moduleDeclaration: ModuleBuilder.() -> Unit, createdAtStart: Boolean = false): ModuleBuilder {
    val module = ScopeRegistry()
    module.createdAtStart = createdAtStart
    module.moduleDeclaration()
    return module
}

/** A single definition in the root scope; eager when it or its module is createdAtStart. */
inline fun <reified T> ScopeRegistry.single(
    qualifier: Qualifier? = null,
    createdAtStart: Boolean = false,
    noinline definition: Definition<T>,
): MappingBuilder<T> {
    val beanDefinition = BeanDefinition(ScopeRegistry.rootScopeQualifier, T::class, definition, DefinitionKind.Singleton, emptyList())
    beanDefinition.qualifier = qualifier
    val factory = SingleInstance(beanDefinition)
    registerFactory(factory)
    if (createdAtStart || this.createdAtStart) eagerInstances.add(factory)
    return MappingBuilder(this, factory)
}

/** Makes the definition also resolvable as [S]. */
inline fun <reified S> MappingBuilder<out S>.bind(): MappingBuilder<out S> {
    val definition = factory.beanDefinition
    definition.secondaryTypes = definition.secondaryTypes + S::class
    module.factories[KeyUtils.indexKey(S::class, definition.qualifier, definition.scopeQualifier)] = factory
    return this
}

enum class DefinitionKind { Singleton, Factory }

interface Qualifier {
    val value: String
}

data class BeanDefinition<T>(
    val scopeQualifier: Qualifier,
    val primaryType: KClass<*>,
    val definition: Definition<T>,
    val kind: DefinitionKind,
    var secondaryTypes: List<KClass<*>>,
) {
    var qualifier: Qualifier? = null
}

typealias DefinitionSpec<T> = BeanDefinition<T>
typealias InstanceKey<T> = BeanDefinition<T>

/** The scope a definition runs in: it resolves further instances from its container. */
class InjectionScope(val container: DiContainer) {
    inline fun <reified T> get(qualifier: Qualifier? = null): T = container.get(T::class, qualifier)
}

class InstanceContext(val scope: InjectionScope, val parameters: InjectionParameters)

typealias ResolveContext = InstanceContext

abstract class InstanceFactory<T>(val beanDefinition: BeanDefinition<T>) {
    open fun create(context: InstanceContext): T = beanDefinition.definition(context.scope, context.parameters)

    open fun resolve(context: InstanceContext): T = create(context)

    open fun get(context: InstanceContext): T = resolve(context)
}

typealias DefinitionFactory<T> = InstanceFactory<T>
typealias SingletonDefinitionFactory<T> = SingleInstance<T>
typealias SingletonInstanceFactory<T> = SingleInstance<T>
typealias PerCallInstanceFactory<T> = FactoryBeanDefinition<T>

object KeyUtils {
    fun indexKey(type: KClass<*>, qualifier: Qualifier?, scopeQualifier: Qualifier): String =
        type.java.name + ":" + (qualifier?.value ?: "") + ":" + scopeQualifier.value
}

/** Called when a scope closes. */
fun interface ScopeEntry {
    fun onScopeClose(scope: InjectionScope)
}
