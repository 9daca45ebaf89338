/*
 * Runs registered Runnable tasks when the observed lifecycle emits the matching event. The
 * constructors subscribe the object to the lifecycle and may queue one ON_DESTROY task.
 * registerEvent and its two shortcuts append tasks to per-event lists. onStateChanged runs the
 * tasks for the event and, on ON_DESTROY, unsubscribes the object and drops every task, after
 * which new registrations are ignored.
 */
package com.hihonor.club.utils.lifecycle;

import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LifecycleImpl implements LifecycleEventObserver {

    /**
     * One list per event, each in registration order; duplicates stay and each runs once per
     * event. It is emptied on destroy.
     */
    Map<Lifecycle.Event, List<Runnable>> maps = new ArrayMap<>();

    /**
     * Becomes true only after ON_DESTROY is handled; from then on registerEvent returns without
     * storing anything.
     */
    boolean isDestroy = false;

    public LifecycleImpl(@NonNull LifecycleOwner lifecycle) {
        this(lifecycle.getLifecycle(), null);
    }

    public LifecycleImpl(@NonNull Lifecycle lifecycle) {
        this(lifecycle, null);
    }

    public LifecycleImpl(@NonNull Lifecycle lifecycle, @Nullable Runnable onDestroy) {
        lifecycle.addObserver(this);
        registerDestroyEvent(onDestroy);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        for (Map.Entry<Lifecycle.Event, List<Runnable>> lifecycleEventListEntry : maps.entrySet()) {
            if (lifecycleEventListEntry.getKey() == event) {
                for (Runnable eventRunnable : lifecycleEventListEntry.getValue()) {
                    try {
                        // A throwing task is only logged, so the later tasks for the same event
                        // still run.
                        eventRunnable.run();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Cleanup comes after the loop, so the ON_DESTROY tasks run before the map is cleared.
        if (Lifecycle.Event.ON_DESTROY == event) {
            isDestroy = true;
            source.getLifecycle().removeObserver(this);
            maps.clear();
        }
    }

    public void registerDestroyEvent(Runnable event) {
        registerEvent(Lifecycle.Event.ON_DESTROY, event);
    }

    public void registerEvent(@NonNull Lifecycle.Event eventType, Runnable event) {
        if (event == null || isDestroy)
            return;
        // On the first registration for an event, getOrDefault supplies a new list and put stores
        // it; later calls append to that stored list.
        List<Runnable> eventList = maps.getOrDefault(eventType, new ArrayList<>());
        eventList.add(event);
        maps.put(eventType, eventList);
    }

    public void registerResumeEvent(Runnable event) {
        registerEvent(Lifecycle.Event.ON_RESUME, event);
    }

}
