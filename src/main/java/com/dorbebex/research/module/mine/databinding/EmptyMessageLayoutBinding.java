/*
 * Holds the views of empty_message_layout using plain view binding, with no data binding or
 * rebinding. bind looks up each required child by id under the root and throws if one is missing,
 * and inflate creates the layout then delegates to bind. The root must be a ConstraintLayout, and
 * it is exposed both as clEmpty and through getRoot.
 */
package com.dorbebex.research.module.mine.databinding;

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

public final class EmptyMessageLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout clEmpty;

    @NonNull
    public final AppCompatImageView emptyImageView;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvEmpty;

    private EmptyMessageLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull AppCompatImageView appCompatImageView, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.clEmpty = constraintLayout2;
        this.emptyImageView = appCompatImageView;
        this.tvEmpty = textView;
    }

    @NonNull
    public static EmptyMessageLayoutBinding bind(@NonNull View view) {
        // Casting the root itself means a layout whose root is not a ConstraintLayout fails here
        // with ClassCastException. The same object becomes both rootView and clEmpty.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i always holds the id being looked up. When a lookup returns null, the exception reports
        // that id's resource name: for example, tv_empty when only the text view is absent.
        int i = R.id.emptyImageView;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
        if (appCompatImageView != null) {
            i = R.id.tv_empty;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                return new EmptyMessageLayoutBinding(constraintLayout, constraintLayout, appCompatImageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static EmptyMessageLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static EmptyMessageLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with attachToParent false lets viewGroup supply layout params without adding
        // the view. It is added by hand below, so z true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.empty_message_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
