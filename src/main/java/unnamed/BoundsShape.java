/*
 * A layer that draws nothing and always reports an empty bounding rectangle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class BoundsShape extends BaseLayer {
    @Override
    public final void drawContent(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // Runs after super, so whatever the base class computed is discarded and callers get (0,
        // 0, 0, 0).
        outBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    protected BoundsShape() {
        super(null, null);
    }
}
