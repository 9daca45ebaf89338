/*
 * Binds the views of base_title_layout to typed fields: a ConstraintLayout root, alpha_view and a
 * title bar named toolbar. Every inflate overload ends in bind, and bind can also take a view
 * inflated elsewhere. bind looks each child up by id in a fixed order and builds the holder only
 * when both children are found.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.HnTitleBar;

public final class BaseTitleLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View alphaView;

    @NonNull
    public final HnTitleBar toolbar;

    private BaseTitleLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View alphaView, @NonNull HnTitleBar toolbar) {
        this.rootView = rootView;
        this.alphaView = alphaView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }


    @NonNull
    public static BaseTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static BaseTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params from it, but attachToRoot
        // stays false. The view is added by hand only when attachToParent is true, which then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.base_title_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseTitleLayoutBinding bind(@NonNull View rootView) {
        // Id of the view currently looked up, reported if it is missing
        int missingId = R.id.alpha_view;
        // If alpha_view is absent, the error names alpha_view and toolbar is never looked up. If
        // alpha_view is found but toolbar is not, missingId has already moved to toolbar, so the
        // message names the first absent view in lookup order.
        View alphaView = ViewBindings.findChildViewById(rootView, R.id.alpha_view);
        if (alphaView != null) {
            missingId = R.id.toolbar;
            HnTitleBar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar != null) {
                // The cast needs the layout root to be a ConstraintLayout; any other root type
                // throws ClassCastException.
                return new BaseTitleLayoutBinding((ConstraintLayout) rootView, alphaView, toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
