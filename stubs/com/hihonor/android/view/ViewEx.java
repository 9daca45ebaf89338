/*
 * Stand-in for the vendor's system extensions (com.hihonor.android.view, part of the vendor's
 * system image, not served): view blur, which this host does not draw.
 */
package com.hihonor.android.view;

import android.view.View;

public final class ViewEx {
    private ViewEx() {
    }

    public static void setBlurEnabled(View view, boolean enabled) {
        view.invalidate();
    }
}
