/*
 * Base for fragments that rebuild their data in loadData and draw it in refreshUi. Its two
 * optional async task fields are cancelled in onDestroy. Subclasses cannot override the tracked
 * lifecycle hooks, because they are final.
 */
package com.hihonor.android.support.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.BaseAsyncTask;

/**
 * Fragment whose data can be loaded and shown again
 */
public abstract class UpdatableFragment<T> extends Fragment {

    public BaseAsyncTask<?> refreshTask;

    public BaseAsyncTask<?> loadTask;

    public abstract void refreshUi();

    public abstract void loadData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null tasks are skipped and each task that is set gets cancel(true), so a subclass
        // overriding onDestroy must call super to stop them.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
    }

    @Override
    @NBSInstrumented
    public final void onViewCreated(View view, Bundle bundle) {
        // Calls the framework method, then reports the event to FragmentTrackHelper.
        super.onViewCreated(view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @NBSInstrumented
    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        FragmentTrackHelper.trackOnHiddenChanged(this, z);
    }

    @Override
    @NBSInstrumented
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, z);
    }

    @Override
    @NBSInstrumented
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }
}
