/*
 * Fragment that passes activity results to tasks kept by request code in the shared
 * CallbackRegistry. onActivityResult drops the code from pendingRequestCodes, then removes and
 * runs any task stored under that code; a code with no task does nothing. When the hosting
 * activity is finishing, onDestroy removes the registry entries for all codes still pending, so
 * those tasks never run. The other overrides only pass lifecycle and visibility events to
 * FragmentTrackHelper after calling the superclass.
 */
package com.hihonor.hmf.services.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashSet;
import java.util.Iterator;

import unnamed.ActivityResultTask;
import unnamed.CallbackRegistry;
import unnamed.LoggerFanout;

public class ActivityResultFragment extends Fragment {
    /**
     * Holds Integer request codes; onDestroy casts each element to Integer.
     */
    public final HashSet pendingRequestCodes = new HashSet();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The int is boxed to Integer, so it matches stored elements; removing an absent code does
        // nothing.
        this.pendingRequestCodes.remove(requestCode);
        CallbackRegistry callbackRegistry = CallbackRegistry.INSTANCE;
        getActivity();
        callbackRegistry.getClass();
        new LoggerFanout(intent);
        SparseArray<ActivityResultTask> sparseArray = callbackRegistry.callbacks;
        ActivityResultTask task = sparseArray.get(requestCode);
        if (task == null) {
            return;
        }
        // The task is removed before it runs, so a second result with the same code finds nothing
        // and returns early.
        sparseArray.remove(requestCode);
        task.execute();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Entries are cleared only when the activity is finishing; otherwise, or with no activity
        // attached, pending tasks stay registered.
        if (getActivity() != null && getActivity().isFinishing()) {
            Iterator it = this.pendingRequestCodes.iterator();
            while (it.hasNext()) {
                int requestCode = ((Integer) it.next()).intValue();
                // Removing a code that no longer has a task leaves the SparseArray unchanged.
                CallbackRegistry.INSTANCE.callbacks.remove(requestCode);
            }
            this.pendingRequestCodes.clear();
        }
    }

    @Override
    @NBSInstrumented
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @NBSInstrumented
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
