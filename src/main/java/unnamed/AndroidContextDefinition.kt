/*
 * Koin definition function that ignores the scope and parameters and always returns the Context it
 * was built with.
 */
package unnamed

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AndroidContextDefinition(
    private val androidContext: Context,
) : Function2<Scope, ParametersHolder, Context> {

    override fun invoke(scope: Scope, params: ParametersHolder): Context {
        return androidContext
    }
}
