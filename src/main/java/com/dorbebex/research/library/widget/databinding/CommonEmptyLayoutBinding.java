/*
 * Binds common_empty_layout to typed fields: a ConstraintLayout root holding emptyImageView and
 * tv_empty, with the root also exposed as clEmpty. inflate always ends in bind. bind looks up the
 * image, then the text view, and throws naming the first one missing.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.research.R;

public final class CommonEmptyLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as the root view, not a child found by id.
     */
    @NonNull
    public final ConstraintLayout clEmpty;

    @NonNull
    public final AppCompatImageView emptyImageView;

    @NonNull
    public final TextView tvEmpty;

    private CommonEmptyLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clEmpty, @NonNull AppCompatImageView emptyImageView, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.clEmpty = clEmpty;
        this.emptyImageView = emptyImageView;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }


    @NonNull
    public static CommonEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static CommonEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params without attaching. The view is
        // added by hand only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.common_empty_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonEmptyLayoutBinding bind(@NonNull View rootView) {
        // The cast comes before any lookup. A root that is not a ConstraintLayout therefore fails
        // with ClassCastException rather than the missing-view error.
        ConstraintLayout clEmpty = (ConstraintLayout)rootView;
        // Id of the view currently looked up, reported if it is missing
        int missingId = R.id.emptyImageView;
        // Example: if emptyImageView is found but tv_empty is not, missingId has moved to
        // tv_empty, and the message names tv_empty.
        AppCompatImageView emptyImageView = ViewBindings.findChildViewById(rootView, R.id.emptyImageView);
        if (emptyImageView != null) {
            missingId = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, R.id.tv_empty);
            if (tvEmpty != null) {
                return new CommonEmptyLayoutBinding((ConstraintLayout) rootView, clEmpty, emptyImageView, tvEmpty);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
