/*
 * View binding for card_item_singleline_right_arrow_nobg, a ConstraintLayout row with a text, a
 * badge and a right arrow. inflate inflates without attaching, adds the root to the parent only on
 * request and delegates to bind. bind finds the badge, the arrow and the text by id and takes the
 * root as item. The first missing child ends the labeled block and becomes a NullPointerException
 * naming its resource, so a returned binding holds all four views.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.hweventbadge.widget.HwEventBadge;
import com.dorbebex.research.R;

public final class CardItemSinglelineRightArrowNobgBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final HwEventBadge badge;
    @NonNull
    public final AppCompatImageView hwlistpatternArrow;
    /**
     * The same ConstraintLayout as rootView, taken directly from the root.
     */
    @NonNull
    public final ConstraintLayout item;
    @NonNull
    public final AppCompatTextView text;

    private CardItemSinglelineRightArrowNobgBinding(@NonNull ConstraintLayout rootView, @NonNull HwEventBadge badge, @NonNull AppCompatImageView hwlistpatternArrow, @NonNull ConstraintLayout item, @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.badge = badge;
        this.hwlistpatternArrow = hwlistpatternArrow;
        this.item = item;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation, so the caller adds getRoot() to a hierarchy.
     */
    @NonNull
    public static CardItemSinglelineRightArrowNobgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardItemSinglelineRightArrowNobgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the root is attached below, at most once.
        View root = inflater.inflate(R.layout.card_item_singleline_right_arrow_nobg, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemSinglelineRightArrowNobgBinding bind(@NonNull View rootView) {
        // Holds the last id tried, so after a break it names the missing view.
        int id;
        missingId: {
            id = R.id.badge;
            HwEventBadge badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.hwlistpattern_arrow;
            AppCompatImageView hwlistpatternArrow = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternArrow == null) {
                break missingId;
            }

            // No lookup is needed for the root; a root of another type throws ClassCastException.
            ConstraintLayout item = (ConstraintLayout) rootView;

            id = R.id.text;
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new CardItemSinglelineRightArrowNobgBinding((ConstraintLayout) rootView, badge,
                    hwlistpatternArrow, item, text);
        }
        // For example, if text is missing after badge and the arrow were found, id is R.id.text
        // and getResourceName gives its package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
