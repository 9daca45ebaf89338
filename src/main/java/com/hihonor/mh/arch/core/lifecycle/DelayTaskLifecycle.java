/*
 * Posts tasks to a shared main-thread Handler on behalf of a LifecycleOwner and cancels those
 * still pending when the owner is destroyed. Each task is wrapped by track, which records the
 * wrapper in mList and removes it again when it runs. On ON_DESTROY every remaining wrapper is
 * removed from the handler, the list is cleared and the observer unregisters itself. After that,
 * further posts are dropped.
 */
package com.hihonor.mh.arch.core.lifecycle;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * 延迟任务的生命周期管理，降低内存泄露
 */
public class DelayTaskLifecycle implements LifecycleEventObserver {
    private final List<Runnable> mList = new ArrayList<>();
    private boolean isDestroyed;

    /**
     * @param lifecycle 生命周期
     */
    public DelayTaskLifecycle(@NonNull LifecycleOwner lifecycle) {
        lifecycle.getLifecycle().addObserver(this);
        // Reading the current state means an owner that is already destroyed never accepts tasks.
        isDestroyed = lifecycle.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    public static Handler getMainLooper() {
        return MainHandlerHolder.handler;
    }

    private boolean isValid(Runnable runnable) {
        return !isDestroyed && runnable != null;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
        if (Lifecycle.Event.ON_DESTROY == event) {
            isDestroyed = true;
            for (Runnable item : mList) {
                if (item != null) {
                    // The wrappers, not the caller's runnables, were posted, so those are what
                    // must be removed.
                    getMainLooper().removeCallbacks(item);
                }
            }
            mList.clear();
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }

    /**
     * 立即执行任务
     *
     * @param r 任务
     */
    public void post(Runnable r) {
        // A delay of 0 queues the task behind messages already waiting on the main looper.
        postDelay(r, 0);
    }

    /**
     * 执行任务
     *
     * @param r           任务
     * @param uptimeMills 执行时间
     */
    public void postAtTime(Runnable r, long uptimeMills) {
        if (isValid(r)) {
            // Handler.postAtTime expects a time on the SystemClock.uptimeMillis base.
            getMainLooper().postAtTime(track(r), uptimeMills);
        }
    }

    /**
     * 延迟多少毫秒执行
     *
     * @param r      任务
     * @param millis 毫秒
     */
    public void postDelay(Runnable r, long millis) {
        if (isValid(r)) {
            getMainLooper().postDelayed(track(r), millis);
        }
    }

    /**
     * Wraps the task so that it leaves the list once it has run.
     */
    private Runnable track(Runnable r) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The wrapper removes itself before running the task, so mList holds only tasks
                // that have not run yet.
                mList.remove(this);
                r.run();
            }
        };
        this.mList.add(task);
        return task;
    }

    /**
     * Main Handler
     */
    public static final class MainHandlerHolder {
        /**
         * Created when the holder class is first initialized, and shared by every instance.
         */
        public static final Handler handler
            = new Handler(Looper.getMainLooper());

    }
}
