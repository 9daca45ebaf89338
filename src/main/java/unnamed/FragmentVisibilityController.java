/*
 * Holds a fragment manager and a list of pending fragments, and ties itself to a lifecycle owner
 * by running a DispatchRunnable2 on the owner's destroy event. The static helper shows or hides a
 * fragment within a transaction.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.mh.arch.core.lifecycle.LifecycleEvent;

import java.util.ArrayList;

public final class FragmentVisibilityController {
    public final FragmentManager fragmentManager;
    public final ArrayList pendingFragments;

    public interface Callback {
    }

    public static void setFragmentVisible(FragmentTransaction fragmentTransaction, Fragment fragment, boolean z) {
        fragment.setMenuVisibility(z);
        // A visible fragment gets its menu shown and may reach RESUMED, while a hidden one has its
        // menu hidden and is capped at STARTED, so it stays started but is not resumed.
        fragmentTransaction.setMaxLifecycle(fragment, z ? Lifecycle.State.RESUMED : Lifecycle.State.STARTED);
    }

    public FragmentVisibilityController(@NonNull LifecycleOwner lifecycleOwner, FragmentManager fragmentManager) {
        this.pendingFragments = new ArrayList();
        this.fragmentManager = fragmentManager;
        DispatchRunnable2 bindingRunnable = new DispatchRunnable2(this, 1);
        // A new LifecycleEvent registers the runnable for the owner's destroy event, and the
        // controller passes itself to the runnable together with the value 1.
        new LifecycleEvent().onDestroy(bindingRunnable).observer(lifecycleOwner);
    }
}
