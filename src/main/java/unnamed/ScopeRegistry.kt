/*
 * Holds one scope's registrations: bean definitions, factories indexed by a qualified key,
 * callbacks, linked scopes and eager singletons. Identity is a random UUID string set at
 * construction, and equals and hashCode use only scopeId. Two separately built registries
 * therefore compare unequal even when their contents are identical.
 */
package unnamed

import java.util.UUID

/** @suppress */
public class ScopeRegistry(val isRoot: Boolean = false) {
    val scopeId: String = UUID.randomUUID().toString()

    val definitions: HashSet<BeanDefinition<*>> = hashSetOf()

    val factories: HashMap<String, InstanceFactory<*>> = hashMapOf()

    val callbacks: HashSet<ScopeEntry> = hashSetOf()

    val scopeLinks: ArrayList<ScopeRegistry> = arrayListOf()

    var createdAtStart: Boolean = false

    val eagerInstances: HashSet<SingleInstance<*>> = hashSetOf()

    fun registerFactory(instanceFactory: InstanceFactory<*>): Unit {
        val beanDefinition = instanceFactory.beanDefinition
        val qualifiedKey = KeyUtils.indexKey(
            beanDefinition.primaryType,
            beanDefinition.qualifier,
            beanDefinition.scopeQualifier,
        )
        // A later factory with the same type, qualifier and scope qualifier replaces the earlier
        // one under this key.
        factories.put(qualifiedKey, instanceFactory)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other != null && ScopeRegistry::class.java == other.javaClass) {
            val that = other as ScopeRegistry
            return scopeId == that.scopeId
        }
        return false
    }

    override fun hashCode(): Int {
        return scopeId.hashCode()
    }

    companion object {
        val rootScopeQualifier: Qualifier = RootKey()
    }
}
