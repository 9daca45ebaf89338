/*
 * Gives typed access to the four required children of the about page's bottom layout, whose root
 * is a ConstraintLayout. Both inflate overloads end in bind, which looks up each child by ID under
 * the root. It builds the holder only when every lookup succeeds; otherwise it throws and names
 * the first ID that was not found. The fields are final and set once in the private constructor,
 * so a binding always reflects the view tree it was built from.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.dorbebex.research.R;

public final class AboutBottomLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView allRightsReservedContents;

    @NonNull
    public final ImageView ivFiling;

    @NonNull
    public final HwColumnLinearLayout llCopyrightNotice;

    @NonNull
    public final TextView tvFilingInformation;

    @NonNull
    public static AboutBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container's layout parameters are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false and adds the root by hand only when asked; with
        // attachToParent true the parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.about_bottom_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private AboutBottomLayoutBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView allRightsReservedContents, @NonNull ImageView ivFiling,
        @NonNull HwColumnLinearLayout llCopyrightNotice, @NonNull TextView tvFilingInformation) {
        this.rootView = rootView;
        this.allRightsReservedContents = allRightsReservedContents;
        this.ivFiling = ivFiling;
        this.llCopyrightNotice = llCopyrightNotice;
        this.tvFilingInformation = tvFilingInformation;
    }

    @NonNull
    public static AboutBottomLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path while id still
        // holds the ID being searched; for example, a missing iv_filing leaves id equal to
        // R.id.iv_filing.
        missingId: {
            id = R.id.allRightsReservedContents;
            TextView allRightsReservedContents = ViewBindings.findChildViewById(rootView, id);
            if (allRightsReservedContents == null) {
                break missingId;
            }

            id = R.id.iv_filing;
            ImageView ivFiling = ViewBindings.findChildViewById(rootView, id);
            if (ivFiling == null) {
                break missingId;
            }

            id = R.id.ll_copyright_notice;
            HwColumnLinearLayout llCopyrightNotice = ViewBindings.findChildViewById(rootView, id);
            if (llCopyrightNotice == null) {
                break missingId;
            }

            id = R.id.tv_filing_information;
            TextView tvFilingInformation = ViewBindings.findChildViewById(rootView, id);
            if (tvFilingInformation == null) {
                break missingId;
            }

            // The cast assumes the given view is the layout's ConstraintLayout root; any other
            // view type throws ClassCastException.
            return new AboutBottomLayoutBinding((ConstraintLayout) rootView,
                allRightsReservedContents, ivFiling, llCopyrightNotice, tvFilingInformation);
        }
        // Converts the numeric ID into its resource name so the exception message shows the
        // layout's ID rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
