package unnamed

import android.content.Context
import org.koin.core.parameter.ParametersHolder as InjectedParameters
import org.koin.core.scope.Scope as DefinitionScope

class AndroidContextDefinition(
    private val androidContext: Context,
) : Function2<DefinitionScope, InjectedParameters, Context> {

    override fun invoke(scope: DefinitionScope, params: InjectedParameters): Context {
        return androidContext
    }
}
