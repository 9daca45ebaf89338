/*
 * Applied to a dependency module, this binds the application object as the singleton Context.
 */
package unnamed

import android.content.Context
import com.dorbebex.research.app.BaseDIApplication

internal class AndroidContextModule(private val androidContext: BaseDIApplication) : Function1<Module, Unit> {
    override operator fun invoke(module: Module) {
        module.single<Context> { androidContext }
    }
}
