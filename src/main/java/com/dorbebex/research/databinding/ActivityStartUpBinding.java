/*
 * View binding for the start-up activity layout, whose root is a single FrameLayout that is also
 * exposed as activityStartUp. Both inflate overloads inflate without attaching, add the root to
 * the parent themselves when asked, and end in bind, which wraps the root without any id lookups.
 */
package com.dorbebex.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbebex.research.R;

/**
 * Generated class public final class ActivityStartUpBinding implements ViewBinding data binding
 */
public final class ActivityStartUpBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout activityStartUp;

    /**
     * When built by bind, both arguments are the same view.
     */
    private ActivityStartUpBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout activityStartUp) {
      this.rootView = rootView;
      this.activityStartUp = activityStartUp;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStartUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStartUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater take layout parameters from it; when
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_start_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressWarnings("ResourceType")
    @NonNull
    public static ActivityStartUpBinding bind(@NonNull View rootView) {
            // A null root fails here with the message rootView; a root that is not a FrameLayout
            // fails at the cast below with ClassCastException.
            if (rootView == null) {
                throw new NullPointerException("rootView");
            }

            FrameLayout activityStartUp = (FrameLayout)rootView;

            return new ActivityStartUpBinding((FrameLayout) rootView, activityStartUp);
    }
}
