package unnamed

import android.app.Application
import com.dorbebex.research.app.BaseDIApplication

/**
 * Registers the application as a singleton that is also bound to [android.content.Context].
 */
class ApplicationModule(private val androidContext: BaseDIApplication) :
    Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Created lazily on first request; binding Context lets the same instance resolve as
        // either type.
        module
            .single<Application>(
                createdAtStart = false,
            ) { androidContext as Application }.bind<android.content.Context>()
    }
}
