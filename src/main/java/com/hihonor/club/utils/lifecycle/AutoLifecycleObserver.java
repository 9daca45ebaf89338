/*
 * Logs every lifecycle event it receives and removes itself from the lifecycle given to its
 * constructor once ON_DESTROY arrives. The constructor does not subscribe it, so the caller must
 * add it to that same lifecycle.
 */
package com.hihonor.club.utils.lifecycle;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

final class AutoLifecycleObserver implements LifecycleEventObserver {
    final Lifecycle lifecycle;

    public AutoLifecycleObserver(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        Log.e("Lifecycle", "Lifecycle: " + event.name());
        if (Lifecycle.Event.ON_DESTROY == event) {
            lifecycle.removeObserver(this);
        }
    }
}
