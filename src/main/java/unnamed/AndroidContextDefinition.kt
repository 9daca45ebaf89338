package unnamed

import android.content.Context

class AndroidContextDefinition(
    private val androidContext: Context,
) : Function2<DefinitionScope, InjectedParameters, Context> {

    override fun invoke(scope: DefinitionScope, params: InjectedParameters): Context {
        return androidContext
    }
}
