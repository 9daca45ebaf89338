/*
 * STAND-IN for the vendor account lite SDK (not in the first commit): the installed browsers that
 * serve custom tabs.
 */
package com.hihonor.honorid.lite.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsService;

import java.util.ArrayList;
import java.util.List;

public final class BrowserUtils {
    public static List<String> getCustomTabsPackages(Context context) {
        List<String> packages = new ArrayList<>();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(view, 0)) {
            Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
                    .setPackage(info.activityInfo.packageName);
            if (context.getPackageManager().resolveService(service, 0) != null) {
                packages.add(info.activityInfo.packageName);
            }
        }
        return packages;
    }
}
