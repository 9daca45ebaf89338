/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's helper for the vendor's
 * side-by-side window mode, which this host does not have, so it is never active.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.view.View;

public class YoYoBesideHelper {
    public YoYoBesideHelper(Context context) {
    }

    public boolean isActive() {
        return false;
    }

    public void updateLayout(View view) {
    }
}
