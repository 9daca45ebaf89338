/*
 * Resolves by handing every request straight to create, with no caching of its own.
 */
package unnamed

public class FactoryBeanDefinition<T>(
    beanDefinition: InstanceKey<T>
) : DefinitionFactory<T>(beanDefinition) {

    override fun resolve(context: ResolveContext): T = create(context)
}
