/*
 * Stand-in for the vendor GRS SDK (com.hihonor.framework.network.grs), which is not served.
 * Initialisation has nothing to prepare: GrsClient reads its setting on each lookup.
 */
package com.hihonor.framework.network.grs;

import android.content.Context;

public final class GrsApi {
    private GrsApi() {
    }

    public static int grsSdkInit(Context context, GrsBaseInfo baseInfo) {
        return 0;
    }
}
