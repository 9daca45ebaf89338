/*
 * STAND-IN for the vendor account lite SDK (not in the first commit): a string resource looked up
 * by name; a missing name throws Resources.NotFoundException, as the callers expect.
 */
package com.hihonor.honorid.lite.utils;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtils {
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            throw new Resources.NotFoundException(name);
        }
        return context.getString(id);
    }
}
