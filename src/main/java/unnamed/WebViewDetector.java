/*
 * Walks a view tree depth-first and adds a marker to the list when it finds a view tagged "fake
 * webView".
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

@SuppressLint({"WebViewApiAvailability"})
public final class WebViewDetector {
    public static boolean webViewDetected;
    public static boolean fakeWebViewFound;

    public static void collectFakeWebViews(final View view, final ArrayList<Integer> list) {
        // Once the list holds an entry, every later call returns at once, so a walk that starts
        // with an empty list adds at most one 1.
        if (!list.isEmpty()) {
            return;
        }
        if ("fake webView".equals(view.getTag())) {
            list.add(1);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                collectFakeWebViews(((ViewGroup) view).getChildAt(i), list);
            }
        }
    }

}
