/*
 * View binding for the transfer activity layout, holding only its ConstraintLayout root with no
 * child views exposed. The inflate overloads funnel into bind, which checks for null and casts the
 * root.
 */
package com.dorbebex.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorbebex.research.R;

/**
 * Generated class public final class ActivityTransferBinding implements ViewBinding data binding
 */
public final class ActivityTransferBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityTransferBinding(@NonNull ConstraintLayout rootView) {
      this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout parameters; the root
        // is added by hand when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_transfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressWarnings("ResourceType")
    @NonNull
    public static ActivityTransferBinding bind(@NonNull View rootView) {
            // Null input throws NullPointerException naming rootView; a root of another view type
            // throws ClassCastException at the cast.
            if (rootView == null) {
                throw new NullPointerException("rootView");
            }

            return new ActivityTransferBinding((ConstraintLayout) rootView);
    }
}
