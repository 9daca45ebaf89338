/*
 * Holds a Koin instance's qualifiers and its scopes keyed by id, seeded with one root scope.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class KoinRegistry(
    val koin: Koin
) {
    /**
     * Koins qualifiers
     */
    val qualifiers = hashSetOf<Qualifier>()

    /**
     * Koins scopes
     */
    val scopes = ConcurrentHashMap<String,Scope>()

    /**
     * Koins scope root
     */
    val rootScope = Scope(rootQualifier, "_root_", true, koin)


    /**
     * Registers the root scope under "_root_" so lookups by id find it at once.
     */
    init {
        qualifiers += rootScope.qualifier
        scopes += rootScope.id to rootScope
    }


    companion object {
        /**
         * Koins scopes root qualifier
         */
        val rootQualifier = RootKey()
    }
}
