/*
 * When invoked, returns the activity's default ViewModel factory, so it can be passed where a
 * factory-producing function is expected.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(
    ): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
