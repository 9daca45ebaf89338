/*
 * Passes styleable attribute data on to a MultiscreenLayout, forwarding the caller's int argument
 * and always adding 0 as the last argument.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.hihonor.android.support.utils.multiscreen.widget.MultiscreenLayout;

public final class MultiscreenStyleHelper {
    public static void saveStyleableAttributes(MultiscreenLayout multiscreenLayout, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray, int i) {
        multiscreenLayout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, i, 0);
    }
}
