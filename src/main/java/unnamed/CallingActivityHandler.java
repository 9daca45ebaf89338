/*
 * Application lifecycle callbacks that look for calling information on activities. On a fresh
 * creation, onActivityCreated reads a "__CallingInfo__" bundle extra from the intent, fills a new
 * CallingInfo from it through FileUtils, and consults CallbackRegistry when one is found.
 * onActivityDestroyed reads the intent only for finishing activities. The other callbacks are
 * empty.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public final class CallingActivityHandler {
    /**
     * Static slot for one shared callbacks instance.
     */
    public static CallingInfoCallbacks lifecycleCallbacks;

    public static final class CallingInfoCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            CallingInfo deserializeCallingInfo;
            Intent intent;
            // A non-null saved state means the activity is being recreated, so the extra is read
            // only on a first launch.
            if (savedInstanceState == null) {
                intent = activity.getIntent();
                Bundle bundle = null;
                // Any exception while reading the extra counts as the extra being absent, which
                // leaves bundle null.
                try {
                    bundle = intent.getBundleExtra("__CallingInfo__");
                } catch (Exception ignored) {
                }
                if (bundle != null) {
                    // Fills a fresh CallingInfo from the bundle's contents.
                    deserializeCallingInfo = (CallingInfo) new FileUtils().readFromBundle(bundle, new CallingInfo());
                } else {
                    deserializeCallingInfo = null;
                }
                if (deserializeCallingInfo != null) {
                    activity.getCallingActivity();
                    if (((CallingCallback) ((Map) CallbackRegistry.INSTANCE.callbacks).get(null)) == null) {
                        throw null;
                    }
                    throw null;
                }
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityDestroyed(Activity activity) {
            Intent intent;
            // Acts only when the activity is really finishing, not when it is destroyed for a
            // configuration change.
            if (activity.isFinishing()) {
                intent = activity.getIntent();
            }
        }

        @Override
        public final void onActivityPaused(Activity activity) {
        }

        @Override
        public final void onActivityResumed(Activity activity) {
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
        }

        @Override
        public final void onActivityStopped(Activity activity) {
        }
    }
}
