/*
 * Sets the scope's radii to a RectF whose left and top are cornerRadius and whose right and bottom
 * are zero.
 */
package unnamed

import android.graphics.RectF

/** @suppress */
public class CornerRadiusLambda(val cornerRadius: Float) : (ImageLoader.DialogScope) -> Unit {
    override fun invoke(scope: ImageLoader.DialogScope) {
        val radii = RectF(cornerRadius, cornerRadius, 0.0f, 0.0f)
        scope.radii = radii
    }
}
