/*
 * Value pair of a definition module and a factory. Equality and hashing combine both, and toString
 * prints them under a KoinDefinition label.
 */
package unnamed

class MappingBuilder<R>(val module: DefinitionModule, factory: SingletonDefinitionFactory<R>) {
    /**
     * Stored under the broader DefinitionFactory type, which equality compares.
     */
    val factory: DefinitionFactory<R> = factory

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MappingBuilder<*>) return false

        if (module != other.module) return false
        if (factory != other.factory) return false

        return true
    }

    override fun hashCode(): Int {
        var result = module.hashCode()
        // Standard 31-multiplier combination, consistent with equals.
        result = 31 * result + factory.hashCode()
        return result
    }

    override fun toString(): String = "KoinDefinition(module=$module, factory=$factory)"
}
