/*
 * One object serves two roles and casts target for each. As a view task, it resolves the view
 * tagged by target and calls h() only on a ScreenContainer. As a result callback, it hands the
 * result to PickFragment.onGalleryResult. A target of the wrong type throws ClassCastException.
 */
package unnamed

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dorbebex.health.library.util.pick.PickFragment
import com.swmansion.rnscreens.ScreenContainer

class ResultCallbackAdapter(
    val target: Any
) : ActivityResultCallback<ActivityResult>, ViewHierarchyTask {

    override fun execute(viewResolver: ViewResolver) {
        val container = viewResolver.resolveView((target as LayoutChild).tag)
        if (container is ScreenContainer) {
            container.h()
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        PickFragment.onGalleryResult(target as PickFragment, result)
    }
}
