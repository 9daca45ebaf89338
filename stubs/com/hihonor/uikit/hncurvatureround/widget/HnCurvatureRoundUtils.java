/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's rounded-corner helper;
 * corners are plain circular arcs here (round type 0).
 */
package com.hihonor.uikit.hncurvatureround.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public final class HnCurvatureRoundUtils {
    private HnCurvatureRoundUtils() {
    }

    public static int getWidgetsRoundType(View view) {
        return 0;
    }

    /** Puts the rounded rectangle (eight radii, as Path takes them) into path and clips canvas to it. */
    public static void clipCanvasWithType(Context context, Canvas canvas, Path path, int roundType, RectF rect,
            float[] radii) {
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(path);
    }
}
