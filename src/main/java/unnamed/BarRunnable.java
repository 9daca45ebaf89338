/*
 * Owns one ImmersionBarImpl helper for an activity, a dialog, or a fragment, choosing which helper
 * constructor to call from the type of host. onConfigurationChanged re-reads the bar parameters
 * only while the helper is active. release detaches the helper in a fixed order. It unregisters
 * the layout listener, removes the helper from the BarRegistry list and its navigation listener
 * from the BarHolder listeners. It then restores the parent helper's saved mode when needed, and
 * finally marks the helper inactive and drops it. An unsupported host leaves barHelper null, and
 * each method here then does nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;

@NBSInstrumented
public final class BarRunnable implements Runnable {
    /**
     * Inspection handle for the NBS instrumentation agent; it is transient so serialization skips
     * it.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public ImmersionBarImpl barHelper;
    public int requestCode;
    public ListenerHolder listenerHolder;
    public StateHolder stateHolder;

    /**
     * Dialog-aware variant: the helper is built from both the owning activity and the dialog.
     */
    public BarRunnable(Activity activity, Dialog dialog) {
        if (barHelper == null) {
            barHelper = new ImmersionBarImpl(activity, dialog);
        }
    }

    public final void onConfigurationChanged(Configuration configuration) {
        // The active check keeps a released helper from reacting to configuration changes.
        if (barHelper != null && barHelper.active) {
            barHelper.getBarParams();
        }
    }

    /**
     * Dispatches on the runtime type of obj. androidx and platform fragments are separate class
     * hierarchies and are tested separately.
     */
    public BarRunnable(Object obj) {
        if (obj instanceof Activity) {
            if (barHelper != null) {
                return;
            } else {
                barHelper = new ImmersionBarImpl((Activity) obj);
            }
        } else if (obj instanceof Fragment) {
            if (barHelper != null) {
                return;
            }
            Fragment fragment = (Fragment) obj;
            // DialogFragment is checked before plain Fragment because it is a subclass and needs
            // the dialog-aware helper constructor.
            if (obj instanceof DialogFragment) {
                barHelper = new ImmersionBarImpl((DialogFragment) obj);
            } else {
                barHelper = new ImmersionBarImpl(fragment);
            }
        } else if (!(obj instanceof android.app.Fragment)) {
            return;
        } else if (barHelper != null) {
            return;
        } else {
            android.app.Fragment fragment2 = (android.app.Fragment) obj;
            if (obj instanceof android.app.DialogFragment) {
                barHelper = new ImmersionBarImpl((android.app.DialogFragment) obj);
            } else {
                barHelper = new ImmersionBarImpl(fragment2);
            }
        }
    }

    public final void release() {
        if (barHelper != null) {
            ImmersionBarImpl immersionBar = barHelper;
            // Activity-level cleanup only applies when the helper was bound to an activity.
            if (immersionBar.activity != null) {
                LayoutListener layoutListener = barHelper.layoutListener;
                if (layoutListener != null) {
                    // The registered flag keeps the listener from being removed twice; clearing it
                    // and nulling the field lets a repeat release skip this block.
                    if (layoutListener.registered) {
                        layoutListener.observedView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                        layoutListener.registered = false;
                    }
                    barHelper.layoutListener = null;
                }
                // Static reads that make sure the classes are initialized
                int i = BarStatics.sequence;
                ArrayList helpers = BarRegistry.instance.helpers;
                if (helpers != null) {
                    helpers.remove(barHelper);
                }
                int i2 = WindowHelper.sequence;
                WindowHelper instance2 = BarHolder.instance;
                // Removing the navigation listener from the shared holder stops that holder's list
                // from keeping a reference to the released helper.
                BarListener barListener = barHelper.barParams.navigationListener;
                if (barListener != null) {
                    if (instance2.listeners != null) {
                        instance2.listeners.remove(barListener);
                    }
                }
            }
            // The parent's saved mode is copied back into its params. restore is then applied
            // unless the bar flag is FLAG_SHOW_BAR.
            if (barHelper.needRestore) {
                ImmersionBarImpl immersionBar2 = barHelper.parentHelper;
                if (immersionBar2 != null) {
                    BarParams barParams = immersionBar2.barParams;
                    barParams.savedMode = immersionBar2.savedValue;
                    if (barParams.barFlag != BarFlag.FLAG_SHOW_BAR) {
                        immersionBar2.restore();
                    }
                }
            }
            // Marked inactive before the reference is dropped, so any other holder of this helper
            // sees it as released; the null makes later calls on this object no-ops.
            barHelper.active = false;
            barHelper = null;
        }
    }

    @Override
    public final void run() {
        // The pre and suf calls bracket the runnable body for the NBS agent.
        NBSRunnableInstrumentation.preRunMethod(this);
        if (barHelper != null) {
            Activity activity = barHelper.activity;
            if (activity != null) {
                new StatusBarInfo(activity);
                throw null;
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
