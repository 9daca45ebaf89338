/*
 * Gives callers one Handler bound to the main looper, plus a lifecycle observer that cancels a
 * Runnable's pending posts on that handler when its lifecycle is destroyed and then unregisters
 * itself.
 */
package com.hihonor.club.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

public final class DelayKit {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static class DelayLifecycleImpl implements LifecycleEventObserver {

        /**
         * Held weakly so the observer does not keep the Runnable alive; if it has been collected
         * there is nothing to cancel and only the observer is removed.
         */
        private WeakReference<Runnable> mWeak;

        public DelayLifecycleImpl(Runnable runnable) {
            mWeak = new WeakReference<>(runnable);
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (Lifecycle.Event.ON_DESTROY == event) {
                Runnable runnable = null;
                if (mWeak != null) {
                    runnable = mWeak.get();
                }
                if (runnable != null) {
                    mainHandler.removeCallbacks(runnable);
                }
                source.getLifecycle().removeObserver(this);
            }
        }
    }
}
